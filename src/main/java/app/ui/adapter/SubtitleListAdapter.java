/*
 * Builds checkable rows for AppInfo entries showing name, icon and a subtitle picked by mode, with
 * every entry counted. Each checkbox writes its tick back into AppInfo.selected, so the caller
 * reads the choices from the same list it passed in. Rows built in the first second slide in, each
 * one a little slower than the row before.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvozo.freeup.space.turbo.speed.gamebooster.R;
import com.norvozo.freeup.space.turbo.speed.gamebooster.model.AppInfo;

import java.util.ArrayList;

/**
 * List rows with title, icon, a mode-chosen subtitle and a checkbox bound to AppInfo.selected.
 */
public final class SubtitleListAdapter extends BaseAdapter {
	public ArrayList<AppInfo> items;
	public Context context;
	/**
	 * Picks the subtitle field in getView: installedDate for 0 and 2, fileSize for 1.
	 */
	public int mode;
	/**
	 * Construction time in milliseconds, which limits the slide-in to rows built in the first
	 * second.
	 */
	public Long startTime;

	public SubtitleListAdapter(Context context, ArrayList<AppInfo> items, int mode) {
		this.context = context;
		this.items = items;
		this.mode = mode;
		startTime = System.currentTimeMillis();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		view = LayoutInflater.from(context).inflate(R.layout.list_item, null);
		final TextView subtitleText = (TextView) view.findViewById(R.id.subtitle);
		ImageView icon = (ImageView) view.findViewById(R.id.image);
		TextView listText = (TextView) view.findViewById(R.id.title);
		listText.setText(items.get(position).appName);
		// Modes 0 and 2 show installedDate and mode 1 shows fileSize. Any other value leaves the
		// layout's default subtitle.
		switch(mode) {
			case 0:
				subtitleText.setText(items.get(position).installedDate);
				break;
			case 1:
				subtitleText.setText(items.get(position).fileSize);
				break;
			case 2:
				subtitleText.setText(items.get(position).installedDate);
				break;
		}
		icon.setImageDrawable(items.get(position).icon);
		CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkBox);
		// The stored tick is applied before the listener is attached, so rebuilding a row does not
		// fire the listener.
		checkbox.setChecked(items.get(position).selected);
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				items.get(position).selected = isChecked;
			}
		});
		// Rows built after the first second, for example while scrolling, show without animation.
		if(startTime + 1000 >= System.currentTimeMillis()) {
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_from_left);
			int number = position*40;
			// Row 0 slides in over 400 ms and row 5 over 400 + 5*40 = 600 ms.
			animation.setDuration(400+number);
			animation.setInterpolator(new AccelerateInterpolator());
			view.startAnimation(animation);
		}
		return view;
	}
}
