/*
 * Builds rows for ModeInfo entries with title, subtitle and icon, animated as they first appear.
 * With showCheckBoxes on, the last entry is left out and rows from position 3 onward get a
 * checkbox whose ticks are written to ModeInfo.checked. Rows 0 to 2 never get a visible checkbox
 * from this code, so their checked flag is never changed here.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvozo.freeup.space.turbo.speed.gamebooster.R;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;
import com.norvozo.freeup.space.turbo.speed.gamebooster.model.ModeInfo;

import java.util.ArrayList;

/**
 * List of ModeInfo rows showing title, subtitle and iconId, with optional checkboxes bound to
 * ModeInfo.checked.
 */
public final class ModeListAdapter extends BaseAdapter {
	public ArrayList<ModeInfo> items;
	public Boolean showCheckBoxes;
	public Context context;
	/**
	 * Construction time in milliseconds, which limits the slide-in to rows built in the first
	 * second.
	 */
	public Long startTime;

	public ModeListAdapter(Context context, ArrayList<ModeInfo> items, Boolean showCheckBoxes) {
		this.context = context;
		this.items = items;
		this.showCheckBoxes = showCheckBoxes;
		startTime = System.currentTimeMillis();
	}

	@Override
	public int getCount() {
		// With checkboxes on, the last mode is not counted, so four modes give three rows.
		if(showCheckBoxes) return items.size() - 1;
		else return items.size();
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
		// Each call inflates a new row and ignores the recycled view passed in.
		view = LayoutInflater.from(context).inflate(R.layout.list_item_mode, null);
		final TextView titleText = (TextView) view.findViewById(R.id.title);
		final TextView subtitleText = (TextView) view.findViewById(R.id.subtitle);
		ImageView icon = (ImageView) view.findViewById(R.id.image);
		titleText.setTypeface(MainActivity.typeface);
		subtitleText.setTypeface(MainActivity.typeface);
		titleText.setText(items.get(position).title);
		subtitleText.setText(items.get(position).subtitle);
		icon.setImageDrawable(context.getResources().getDrawable(items.get(position).iconId));
		CheckBox check = (CheckBox) view.findViewById(R.id.checkBox);
		// The first three positions are skipped, so a checkbox can only appear from the fourth row
		// on.
		if(position > 2 && showCheckBoxes) {
			check.setVisibility(View.VISIBLE);
			// The stored tick is shown before the listener is attached, so a mode ticked earlier
			// is not deleted unseen.
			check.setChecked(items.get(position).checked);
			check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Writes the tick straight into the shared ModeInfo object, so whoever holds
					// that list sees the change without a callback.
					items.get(position).checked = isChecked;
				}
			});
		}
		// Rows built more than 1000 ms after construction, for example on scroll, appear without
		// animation.
		if(startTime + 1000 >= System.currentTimeMillis()) {
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_from_left);
			int number = position*40;
			// Duration grows with position: row 0 takes 500 ms and row 3 takes 500 + 3*40 = 620
			// ms, so rows arrive one after another.
			animation.setDuration(500+number);
			animation.setInterpolator(new DecelerateInterpolator());
			view.startAnimation(animation);
		}
		return view;
	}
}
