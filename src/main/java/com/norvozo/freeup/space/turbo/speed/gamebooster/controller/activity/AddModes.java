/*
 * Builds the screen that creates a new custom mode or edits an existing one, taking that choice
 * and the selected mode from static fields of EditModes. A radio group picks a colour, which sets
 * three matching drawable ids together. When editing, the stored mode's switches, colour,
 * brightness and sound are loaded into fields before the settings list is built from them. On
 * save, the fields are either written back into EditModes.modes at modeIndex, with
 * MainActivity.appList updated and saved, or copied into a new ModeInfo inserted before the list's
 * last entry; the screen then finishes.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norvozo.freeup.space.turbo.speed.gamebooster.R;
import com.norvozo.freeup.space.turbo.speed.gamebooster.model.ModeInfo;

import java.util.ArrayList;
import java.util.Arrays;

import app.ui.adapter.SettingsAdapter;
import export.BackupData;

public class AddModes extends BaseActivity {
    /**
     * Set in onCreate, so it points at the most recently created screen and lets other classes
     * reach its public fields.
     */
    public static AddModes instance;
    public EditText nameInput;
    /**
     * Filled only when editing, in the order mobile data, bluetooth, screen rotation, auto sync;
     * it stays empty for a new mode and is handed to SettingsAdapter.
     */
    public ArrayList<Boolean> toggleValues = new ArrayList<Boolean>();
    /**
     * Read by index on save: 0 mobile data, 1 bluetooth, 2 screen rotation, 3 auto sync; a new
     * mode starts with all four on.
     */
    public Boolean[] toggleStates = {true, true, true, true};
    /**
     * Brightness choice in the range 0 to 2, passed to the adapter and saved as autoBrightness.
     */
    public int brightnessIndex = 1;
    public int soundIndex = 0;
    /**
     * Copied once from EditModes.editing in onCreate, so later changes to that static field don't
     * affect this screen.
     */
    public Boolean editing = false;
    /**
     * The three drawable ids are always changed together by the radio listener and default to the
     * orange set.
     */
    public int iconRes = R.drawable.icon_orange;
    public int applyIconRes = R.drawable.applymode_orange;
    public ArrayList<String> toggleNames = new ArrayList<String>();
    /**
     * Position of the edited mode in EditModes.modes; assigned only when editing.
     */
    public int modeIndex;
    public ModeInfo mode;
    public int smallIconRes = R.drawable.small_orange;
    public String modeName;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_modes);
        // Publishing the screen must happen early in onCreate so the static field refers to the
        // screen being built.
        this.instance = this;
        editing = EditModes.editing;
        ((TextView) findViewById(R.id.activity_title)).setText(getResources().getString(R.string.add_modes));
        this.nameInput = (EditText) findViewById(R.id.et_name);
        ((RadioGroup) findViewById(R.id.radio_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id outside these seven cases leaves the previous drawable ids in
                // place.
                switch (checkedId) {
                    case R.id.radio_blue:
                        iconRes = R.drawable.icon_blue;
                        applyIconRes = R.drawable.applymode_blue;
                        smallIconRes = R.drawable.small_blue;
                        break;
                    case R.id.radio_green:
                        iconRes = R.drawable.icon_green;
                        applyIconRes = R.drawable.applymode_green;
                        smallIconRes = R.drawable.small_green;
                        break;
                    case R.id.radio_orange:
                        iconRes = R.drawable.icon_orange;
                        applyIconRes = R.drawable.applymode_orange;
                        smallIconRes = R.drawable.small_orange;
                        break;
                    case R.id.radio_pink:
                        iconRes = R.drawable.icon_pink;
                        applyIconRes = R.drawable.applymode_pink;
                        smallIconRes = R.drawable.small_pink;
                        break;
                    case R.id.radio_purple:
                        iconRes = R.drawable.icon_purp;
                        applyIconRes = R.drawable.applymode_purp;
                        smallIconRes = R.drawable.small_purp;
                        break;
                    case R.id.radio_tan:
                        iconRes = R.drawable.icon_tan;
                        applyIconRes = R.drawable.applymode_tan;
                        smallIconRes = R.drawable.small_tan;
                        break;
                    case R.id.radio_tour:
                        iconRes = R.drawable.icon_tour;
                        applyIconRes = R.drawable.applymode_tour;
                        smallIconRes = R.drawable.small_tour;
                        break;
                }
            }
        });
        // EditModes sets editing, selectedIndex and selectedMode before starting this screen, so
        // they are valid here.
        if (editing) {
            modeIndex = EditModes.selectedIndex;
            mode = EditModes.selectedMode;
            this.nameInput.setText(mode.title);
            // The order of these four adds must match the toggleStates indices used when saving.
            if (mode.mobileData) {
                toggleValues.add(true);
            } else {
                toggleValues.add(false);
            }
            if (mode.bluetooth) {
                toggleValues.add(true);
            } else {
                toggleValues.add(false);
            }
            if (mode.screenRotation) {
                toggleValues.add(true);
            } else {
                toggleValues.add(false);
            }
            if (mode.autoSync) {
                toggleValues.add(true);
            } else {
                toggleValues.add(false);
            }
            // SwitchButton.setChecked does not call the list's listener, so the loaded values are
            // copied into toggleStates here, or saving would store the defaults.
            toggleValues.toArray(toggleStates);
            // If iconId matches none of the seven icons, no button is checked and the orange
            // defaults stay.
            switch (mode.iconId) {
                case R.drawable.icon_blue:
                    ((RadioButton) findViewById(R.id.radio_blue)).setChecked(true);
                    break;
                case R.drawable.icon_green:
                    ((RadioButton) findViewById(R.id.radio_green)).setChecked(true);
                    break;
                case R.drawable.icon_orange:
                    ((RadioButton) findViewById(R.id.radio_orange)).setChecked(true);
                    break;
                case R.drawable.icon_pink:
                    ((RadioButton) findViewById(R.id.radio_pink)).setChecked(true);
                    break;
                case R.drawable.icon_purp:
                    ((RadioButton) findViewById(R.id.radio_purple)).setChecked(true);
                    break;
                case R.drawable.icon_tan:
                    ((RadioButton) findViewById(R.id.radio_tan)).setChecked(true);
                    break;
                case R.drawable.icon_tour:
                    ((RadioButton) findViewById(R.id.radio_tour)).setChecked(true);
                    break;
            }
            // Only 0, 1 and 2 are copied. Any other stored value leaves brightnessIndex at 1 and
            // soundIndex at 0.
            switch (mode.autoBrightness) {
                case 0:
                    brightnessIndex = 0;
                    break;
                case 1:
                    brightnessIndex = 1;
                    break;
                case 2:
                    brightnessIndex = 2;
                    break;
            }
            switch (mode.sound) {
                case 0:
                    soundIndex = 0;
                    break;
                case 1:
                    soundIndex = 1;
                    break;
                case 2:
                    soundIndex = 2;
                    break;
            }
        }
        // Built after the editing branch so the adapter receives the loaded toggle values and the
        // sound and brightness indices.
        this.toggleNames = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.mode_toggles)));
        ((ListView) findViewById(R.id.toggle_list)).setAdapter(new SettingsAdapter(this, toggleNames, toggleValues, soundIndex, brightnessIndex));
        ((ImageButton) findViewById(R.id.btn_save)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With an empty name, the smallest unused number is found by scanning indices 3 to
                // size - 2. Example: 6 modes, with "Custom 1" and "Custom 2" at 3 and 4: num 1
                // stops at 3, num 2 stops at 4, num 3 reaches 5 = size - 1, giving "Custom 3".
                if (nameInput.getText().toString().equals("")) {
                    Boolean done = false;
                    int num = 0;
                    while (!done) {
                        num = num + 1;
                        int modeFound = 3;
                        while (modeFound < EditModes.modes.size() - 1 && !EditModes.modes.get(modeFound).title.equals(getResources().getString(R.string.custom_mode_name) + " " + num)) {
                            modeFound = modeFound + 1;
                        }
                        if (modeFound == EditModes.modes.size() - 1) {
                            done = true;
                        }
                    }
                    modeName = getResources().getString(R.string.custom_mode_name) + " " + num;
                } else {
                    modeName = nameInput.getText().toString();
                }
                // Falls back to the orange icon if no icon id is set.
                if (iconRes == 0) {
                    iconRes = R.drawable.icon_orange;
                }
                // Editing changes the existing ModeInfo in place, so every holder of that object
                // sees the new values.
                if (editing) {
                    EditModes.modes.get(modeIndex).title = modeName;
                    EditModes.modes.get(modeIndex).mobileData = toggleStates[0];
                    EditModes.modes.get(modeIndex).bluetooth = toggleStates[1];
                    EditModes.modes.get(modeIndex).autoBrightness = brightnessIndex;
                    EditModes.modes.get(modeIndex).screenRotation = toggleStates[2];
                    EditModes.modes.get(modeIndex).autoSync = toggleStates[3];
                    EditModes.modes.get(modeIndex).sound = soundIndex;
                    EditModes.modes.get(modeIndex).iconId = iconRes;
                    EditModes.modes.get(modeIndex).logoId = applyIconRes;
                    EditModes.modes.get(modeIndex).smallIconId = smallIconRes;
                    // Apps whose mode has the same id are pointed at the edited object, and
                    // appList is then written as JSON under "apps".
                    for (int i = 0; i < MainActivity.appList.size(); i++) {
                        if (MainActivity.appList.get(i).mode != null) {
                            if (EditModes.modes.get(modeIndex).id == MainActivity.appList.get(i).mode.id) {
                                MainActivity.appList.get(i).mode = EditModes.modes.get(modeIndex);
                            }
                        }
                    }
                    BackupData backup = new BackupData();
                    backup.apps = MainActivity.appList;
                    MainActivity.currentActivity.prefsEditor.putString("apps", backup.toJson()).commit();
                } else {
                    // The new id is the stored "max_mode_id" (default 4) plus 1, written back at
                    // once; the first custom mode gets 5, the next 6.
                    ModeInfo mode = new ModeInfo(modeName, getResources().getString(R.string.custom_mode_desc), MainActivity.currentActivity.prefs.getInt("max_mode_id", 4) + 1);
                    MainActivity.currentActivity.prefsEditor.putInt("max_mode_id", mode.id).commit();
                    mode.mobileData = toggleStates[0];
                    mode.bluetooth = toggleStates[1];
                    mode.autoBrightness = brightnessIndex;
                    mode.screenRotation = toggleStates[2];
                    mode.autoSync = toggleStates[3];
                    mode.sound = soundIndex;
                    mode.iconId = iconRes;
                    mode.logoId = applyIconRes;
                    mode.smallIconId = smallIconRes;
                    mode.sound = soundIndex;
                    // Inserted before the last entry, which EditModes treats as the add row;
                    // EditModes.onResume saves the list when this screen closes.
                    EditModes.modes.add(EditModes.modes.size() - 1, mode);
                }
                finish();
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
