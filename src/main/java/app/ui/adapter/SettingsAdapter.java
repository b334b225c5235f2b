/*
 * Builds the settings rows for a mode: the last label gets a sound spinner, the row at position 2
 * gets a brightness spinner, and every other row gets an on/off switch. Spinner choices go through
 * SoundSpinnerListener and BrightnessSpinnerListener into AddModes.instance. Switch changes go
 * through SwitchCheckListener into AddModes.instance.toggleStates, using the same index shift as
 * the initial states read here. Every row slides in each time it is built.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.norvozo.freeup.space.turbo.speed.gamebooster.R;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;

public final class SettingsAdapter extends BaseAdapter {
    public ArrayList<String> label = new ArrayList<>();
    /**
     * Holds one state per switch row; the brightness row has none, which is why rows after
     * position 2 read one index lower.
     */
    public ArrayList<Boolean> toggleStates;
    public Context context;
	/**
	 * Starting positions for the two spinners, applied when their rows are built.
	 */
	public int soundIndex;
	public int brightnessIndex;
	public SettingsAdapter(Context context, ArrayList<String> items, ArrayList<Boolean> toggleStates, int soundIndex, int brightnessIndex) {
		this.context = context;
		label = items;
		this.toggleStates = toggleStates;
		this.soundIndex = soundIndex;
		this.brightnessIndex = brightnessIndex;
	}

	@Override
	public int getCount() {
		return label.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@SuppressLint({ "ViewHolder", "ClickableViewAccessibility" })
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Animation animation;
	    // Checked before position 2, so with only three labels row 2 becomes the sound row and no
	    // brightness row is built.
	    if(position == label.size()-1) {
			view = LayoutInflater.from(context).inflate(R.layout.list_item_toggle_sound, null);
			TextView titleText = (TextView) view.findViewById(R.id.toggle_title);
			titleText.setTypeface(MainActivity.typeface);
			titleText.setText(label.get(position));
			ToggleButton toggle = (ToggleButton) view.findViewById(R.id.background_changer);
			Spinner sp = (Spinner) view.findViewById(R.id.spinner);
			ArrayAdapter<CharSequence> a2 = ArrayAdapter.createFromResource(context, R.array.sounds_option, R.layout.spinner_item_switch);
			a2.setDropDownViewResource(R.layout.spinner_drop_item);
			sp.setAdapter(a2);
			sp.setOnItemSelectedListener(new SoundSpinnerListener());
			// The listener is attached before the selection is set, so a selection reported for
			// this starting index also reaches AddModes.
			sp.setSelection(soundIndex);
			// Touching the toggle opens the spinner, so the toggle serves as the row's visible
			// control.
			toggle.setOnTouchListener(new SoundSpinnerTouchListener(sp));
		}else if(position == 2) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_toggle_sound, null);
			TextView titleText = view.findViewById(R.id.toggle_title);
			titleText.setTypeface(MainActivity.typeface);
			titleText.setText(label.get(position));
			ToggleButton toggle = view.findViewById(R.id.background_changer);
			Spinner sp = view.findViewById(R.id.spinner);
			ArrayAdapter a2 = ArrayAdapter.createFromResource(context, R.array.brightness_option, R.layout.spinner_item_switch);
			a2.setDropDownViewResource(R.layout.spinner_drop_item);
			sp.setAdapter(a2);
			sp.setOnItemSelectedListener(new BrightnessSpinnerListener());
			sp.setSelection(brightnessIndex);
			toggle.setOnTouchListener(new BrightnessSpinnerTouchListener(sp));
		}else {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_toggle, null);
			TextView titleText = (TextView) view.findViewById(R.id.toggle_title);
			titleText.setTypeface(MainActivity.typeface);
			titleText.setText(label.get(position));
			SwitchButton toggle = (SwitchButton) view.findViewById(R.id.toggle_button);
			// The listener keeps this row's position, so it can write to the same shifted index
			// used below.
			toggle.setOnCheckedChangeListener(new SwitchCheckListener(position));
			toggle.setOnTouchListener(new SwitchTouchListener());
			// Rows after the brightness row (index 2) map to toggle states shifted by one
			if(toggleStates.size() > 0)
				if(position > 2) {
					toggle.setChecked(toggleStates.get(position-1));
				} else {
					toggle.setChecked(toggleStates.get(position));
				}
		}
		animation = AnimationUtils.loadAnimation(context, R.anim.slide_from_left);
		animation.setInterpolator(new AccelerateInterpolator());
		// Unlike the other adapters, the animation runs on every build: row 0 takes 500 ms and row
		// 4 takes 500 + 4*100 = 900 ms.
		animation.setDuration(500+position*100);
		view.startAnimation(animation);
		return view;
	}
}
