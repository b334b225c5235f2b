/*
 * Builds one row per ModeInfo entry for a list, showing its title in the shared MainActivity
 * typeface next to its small icon. The list widget asks getCount for the row count and then calls
 * getView for each position, which reads the entry straight from items by that position.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvozo.freeup.space.turbo.speed.gamebooster.R;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;
import com.norvozo.freeup.space.turbo.speed.gamebooster.model.ModeInfo;

import java.util.ArrayList;

/**
 * List rows for ModeInfo entries, each showing its title text and smallIconId drawable.
 */
public final class ApplyModeAdapter extends BaseAdapter{
	public ArrayList<ModeInfo> items;
	public Context context;

	public ApplyModeAdapter(Context context, ArrayList<ModeInfo> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// One less than the list size, so the last ModeInfo in items never gets a row; with three
		// entries only positions 0 and 1 are shown.
		return items.size() - 1;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A fresh row is inflated on every call and the recycled view passed in is never reused,
		// so no state carries over between rows.
		view = LayoutInflater.from(context).inflate(R.layout.apply_mode_list_item, null);
		final TextView titleText = (TextView) view.findViewById(R.id.title);
		ImageView icon = (ImageView) view.findViewById(R.id.image);
		titleText.setTypeface(MainActivity.typeface);
		titleText.setText(items.get(position).title);
		icon.setImageDrawable(context.getResources().getDrawable(items.get(position).smallIconId));
		return view;
	}
}
