/*
 * Builds grid cells for AppInfo entries, each with name, icon, an optional mode badge and, in
 * checkable mode, a checkbox. Ticking a box writes AppInfo.selected, updates the shared count in
 * MainActivity.selectedCount and asks the current activity to refresh its apply buttons. In
 * non-checkable mode with animate on, cells built in the first second after construction pop in
 * with a fade and scale that grows with position.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvozo.freeup.space.turbo.speed.gamebooster.R;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;
import com.norvozo.freeup.space.turbo.speed.gamebooster.model.AppInfo;

import java.util.ArrayList;

public final class GridItemAdapter extends BaseAdapter {
	public ArrayList<AppInfo> items;
	/**
	 * In checkable mode the last entry of items is left out of the count and every cell shows a
	 * checkbox.
	 */
	public Boolean checkable;
	public Context context;
	public Boolean animate;
	/**
	 * Construction time in milliseconds, used to animate only cells built in the first second.
	 */
	public Long startTime;

	public GridItemAdapter(ArrayList<AppInfo> items, Boolean checkable, Context context, Boolean animate) {
		this.context = context;
		this.checkable = checkable;
		this.items = items;
		this.animate = animate;
		startTime = System.currentTimeMillis();
	}

	@Override
	public int getCount() {
		// Checkable mode hides the last entry, so five items give four cells; otherwise all five
		// are shown.
		if(checkable) return items.size() - 1;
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

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		view = LayoutInflater.from(context).inflate(R.layout.list_item_grid, null);
		final TextView titleText = (TextView) view.findViewById(R.id.title);
		titleText.setTypeface(MainActivity.typeface);
		titleText.setTextColor(Color.BLACK);
		ImageView icon = (ImageView) view.findViewById(R.id.image);
		if(checkable) {
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
			checkBox.setVisibility(View.VISIBLE);
			// A rebuilt cell shows the stored tick; set before the listener, so it is not counted.
			checkBox.setChecked(items.get(position).selected);
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The shared count moves by one per change, so it stays in step only if every
					// tick and untick passes through this listener.
					items.get(position).selected = isChecked;
					int count = MainActivity.selectedCount;
					if(isChecked) count++; else count--;
					MainActivity.selectedCount = count;
					// Refreshes the current activity's apply buttons after each change so they
					// match the new count.
					MainActivity.currentActivity.updateApplyButtons();
				}
			});
			// Recolors the whole cell background when its checkbox is pressed, released or the
			// touch is cancelled.
			checkBox.setOnTouchListener(new TouchHighlightListener(view));
		} else {
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
			checkBox.setVisibility(View.INVISIBLE);
		}
		// With no mode the badge view keeps whatever the layout gives it.
		if(items.get(position).mode != null) {
			ImageView mode_icon = (ImageView) view.findViewById(R.id.mode_icon);
			mode_icon.setImageDrawable(context.getResources().getDrawable(items.get(position).mode.logoId));
		}
		titleText.setText(items.get(position).appName);
		icon.setImageDrawable(items.get(position).icon);
		// Only cells built within 1000 ms of construction animate, so cells built later by
		// scrolling appear without animation.
		if(startTime+1000 >= System.currentTimeMillis() && animate && !checkable) {
			Animation fadeIn = new AlphaAnimation(0, 1);
	        Animation scaleUp = new ScaleAnimation(0, 1.05f, 0, 1.05f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
	        ScaleAnimation scaleDown = new ScaleAnimation(1.05f, 1, 1.05f, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

	        // Later cells take longer: position 0 runs 300 ms and position 5 runs 300 + 5*40 = 500
	        // ms, so the grid fills in a wave.
	        long startOffset = 300+(position)*40;

	        fadeIn.setDuration(startOffset);
	        scaleUp.setDuration(startOffset);
	        scaleDown.setDuration(200);
	        scaleDown.setInterpolator(new AccelerateInterpolator());

	        Animation.AnimationListener listener = new ChainAnimationListener(view, scaleDown);

	        AnimationSet animationSet = new AnimationSet(true);
	        animationSet.addAnimation(fadeIn);
	        animationSet.addAnimation(scaleUp);
	        // Keeps the cell at the end state, faded in and at 1.05 scale, until the chained
	        // scaleDown takes over.
	        animationSet.setFillAfter(true);
	        animationSet.setInterpolator(new DecelerateInterpolator());
	        animationSet.setAnimationListener(listener);

	        view.startAnimation(animationSet);
		}
		return view;
	}
}
