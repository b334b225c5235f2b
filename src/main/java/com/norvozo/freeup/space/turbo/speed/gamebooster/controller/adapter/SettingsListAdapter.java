/*
 * Builds each settings row fresh on every getView call, slides it in from the left, and wires its
 * widget so that user input lands in the shared AddModes.instance. Position picks the row kind:
 * the last row shows a sound spinner, row 2 a brightness spinner, and the rest toggles, each
 * spinner filled from a string-array resource. The constructor's states list and the two indexes
 * only seed the widgets. AddModes.instance must be non-null by the time any listener fires.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.norvozo.freeup.space.turbo.speed.gamebooster.R;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.AddModes;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;

import java.util.ArrayList;

/**
 * Adapter for the mode settings list. The last row is the sound spinner, row 2 is the brightness
 * spinner, and every other row is a toggle. User changes are written straight into
 * AddModes.instance.
 */
public class SettingsListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starting spinner selections only; the listeners write later choices to AddModes.instance,
	 * never back to these fields.
	 */
	public int soundIndex, brightnessIndex;
	/**
	 * Row labels; their count sets the row count, and the last entry labels the sound row.
	 */
	public ArrayList<String> titles = new ArrayList<String>();
	/**
	 * Saved toggle states indexed by toggle slot rather than row, so row p above 2 reads slot p -
	 * 1; an empty list skips restoring.
	 */
	public ArrayList<Boolean> states = new ArrayList<Boolean>();

	public SettingsListAdapter(Context context, ArrayList<String> titles,
			ArrayList<Boolean> states, int soundIndex,
			int brightnessIndex) {
		super();
		this.context = context;
		this.titles = titles;
		this.states = states;
		this.soundIndex = soundIndex;
		this.brightnessIndex = brightnessIndex;
	}

	@Override
	public int getCount() {
		// Counts every row, including the two spinner rows.
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are addressed only by position, so no item object or id is exposed.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so each call inflates a new view and attaches new listeners.
		View v;
		TextView title;
		// The last-row check runs before the row-2 check, so with exactly three titles, row 2
		// becomes the sound row and no brightness row appears.
		if (position == titles.size() - 1) {
			v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_toggle_sound, null);
			title = (TextView) v.findViewById(R.id.toggle_title);
			title.setTypeface(MainActivity.typeface);
			title.setText(titles.get(position));
			final ToggleButton background = (ToggleButton) v
					.findViewById(R.id.background_changer);
			final Spinner spinner = (Spinner) v.findViewById(R.id.spinner);
			final View rowView = v;
			ArrayAdapter<CharSequence> adapter = ArrayAdapter
					.createFromResource(context, R.array.sounds_option,
							R.layout.spinner_item_switch);
			adapter.setDropDownViewResource(R.layout.spinner_drop_item);
			spinner.setAdapter(adapter);
			spinner.setOnItemSelectedListener(new SoundSelectedListener());
			// The spinner is seeded with the stored index. The selection listener then fires and
			// copies that value back into AddModes.instance.soundIndex.
			spinner.setSelection(soundIndex);
			// The ToggleButton acts as the row's press surface; returning false lets it still
			// receive the event.
			background.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						rowView.setBackgroundColor(Color.parseColor("#c6beee"));
						return false;
					case MotionEvent.ACTION_UP:
						// Lifting the finger opens the spinner's dropdown, so the whole row opens
						// the choice list.
						spinner.performClick();
						break;

					default:
						break;
					}
					// Every event but ACTION_DOWN gets here, so the pressed colour lasts until the
					// finger lifts.
					rowView.setBackgroundColor(Color.parseColor("#bbb4e1"));
					return false;
				}
			});

		}

		else if (position == 2) {
			v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_toggle_sound, null);
			title = (TextView) v.findViewById(R.id.toggle_title);
			title.setTypeface(MainActivity.typeface);
			title.setText(titles.get(position));
			final ToggleButton background = (ToggleButton) v
					.findViewById(R.id.background_changer);
			final Spinner spinner = (Spinner) v.findViewById(R.id.spinner);
			final View rowView = v;
			ArrayAdapter<CharSequence> adapter = ArrayAdapter
					.createFromResource(context, R.array.brightness_option,
							R.layout.spinner_item_switch);
			adapter.setDropDownViewResource(R.layout.spinner_drop_item);
			spinner.setAdapter(adapter);
			spinner.setOnItemSelectedListener(new BrightnessSelectedListener());
			// Seeds the brightness choice the same way; its listener writes
			// AddModes.instance.brightnessIndex.
			spinner.setSelection(brightnessIndex);
			background.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						rowView.setBackgroundColor(Color.parseColor("#c6beee"));
						return false;
					case MotionEvent.ACTION_UP:
						spinner.performClick();
						break;

					default:
						break;
					}
					rowView.setBackgroundColor(Color.parseColor("#bbb4e1"));
					return false;
				}
			});

		}

		else {
			v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_toggle, null);
			title = (TextView) v.findViewById(R.id.toggle_title);
			title.setTypeface(MainActivity.typeface);
			title.setText(titles.get(position));
			final ToggleButton toggle = (ToggleButton) v
					.findViewById(R.id.toggle_button);
			final View rowView = v;
			toggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Row 2 is the brightness spinner, so later toggles shift down by one
					if (position > 2) {
						// Position 3 maps to toggleStates[2] because row 2 holds no toggle.
						AddModes.instance.toggleStates[position - 1] = isChecked;
					} else {
						// Rows 0 and 1 come before the brightness row, so they map to the same
						// index.
						AddModes.instance.toggleStates[position] = isChecked;
					}

				}

			});
			// Only recolours the row while pressed; returning false leaves the toggle free to flip
			// itself.
			toggle.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						rowView.setBackgroundColor(Color.parseColor("#c6beee"));
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						// Cancel also restores the resting colour, so a drag off the button does
						// not leave the row highlighted.
						rowView.setBackgroundColor(Color.parseColor("#bbb4e1"));
						break;

					default:
						break;
					}
					return false;
				}

			});
			// The listener is attached before setChecked, so restoring a saved state also writes
			// it back into AddModes.instance.toggleStates.
			if (states.size() > 0) {
				// Uses the same shift as toggleStates: with five titles, toggle rows 0, 1 and 3
				// read slots 0, 1 and 2, so a non-empty list needs at least titles.size() - 2
				// entries.
				if (position > 2) {
					toggle.setChecked(states.get(position - 1));
				} else {
					toggle.setChecked(states.get(position));

				}
			}
		}
		Animation an = AnimationUtils.loadAnimation(context,
				R.anim.slide_from_left);
		an.setInterpolator(new AccelerateInterpolator());
		// Lower rows take longer to arrive: row 0 slides in over 500 ms, row 3 over 800 ms.
		an.setDuration((position * 100) + 500);
		v.startAnimation(an);

		return v;
	}

	class SoundSelectedListener implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Stores the chosen position of the sound options array; child 0 is the spinner's
			// shown item, recoloured to mark it.
			AddModes.instance.soundIndex = position;
			((TextView) parent.getChildAt(0)).setTextColor(Color
					.parseColor("#8b85fe"));

		}

		/**
		 * Leaves the stored index unchanged when the selection clears.
		 */
		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	class BrightnessSelectedListener implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Stores the chosen position of the brightness options array and recolours the shown
			// item the same way.
			AddModes.instance.brightnessIndex = position;
			((TextView) parent.getChildAt(0)).setTextColor(Color
					.parseColor("#8b85fe"));

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

}
