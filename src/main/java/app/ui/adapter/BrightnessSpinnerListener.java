package app.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.AddModes;

public final class BrightnessSpinnerListener implements AdapterView.OnItemSelectedListener {
	@Override
	public final void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
		// Stores the chosen index in brightnessIndex and recolors the spinner's shown view, child 0, on
		// each selection.
		AddModes.instance.brightnessIndex = position;
		((TextView) adapter.getChildAt(0)).setTextColor(Color.parseColor("#ad8bfd"));
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapter) {

	}
}
