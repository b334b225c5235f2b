/*
 * Writes a settings switch change into AddModes.instance.toggleStates at its row's index, skipping
 * the brightness row at position 2.
 */
package app.ui.adapter;

import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.AddModes;
import com.suke.widget.SwitchButton;

public final class SwitchCheckListener implements SwitchButton.OnCheckedChangeListener {

	public final int position;

	public SwitchCheckListener(int position) {
		this.position = position;
	}

	@Override
	public final void onCheckedChanged(SwitchButton view, boolean isChecked) {
		if(position > 2) {
			// Row 3 writes index 2 and row 4 writes index 3, the same mapping SettingsAdapter uses
			// to read the starting states.
			AddModes.instance.toggleStates[position-1] = isChecked;
		} else {
			AddModes.instance.toggleStates[position] = isChecked;
		}
	}
}
