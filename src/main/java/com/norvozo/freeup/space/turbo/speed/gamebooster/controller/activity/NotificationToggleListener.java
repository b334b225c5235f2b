package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity;

import com.suke.widget.SwitchButton;

import java.util.ArrayList;

/**
 * Stores the switch state in MainActivity.notificationOn and persists it together with the current
 * notification count. Both writes go through MainActivity.currentActivity, which must exist.
 */
public final class NotificationToggleListener implements SwitchButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        MainActivity.notificationOn = !isChecked ? Boolean.valueOf(false) : Boolean.valueOf(true);
        ArrayList list = new ArrayList();
        ArrayList list0 = new ArrayList<>();
        if (MainActivity.notificationOn.booleanValue()) {
        }
        MainActivity.currentActivity.prefsEditor.putBoolean("notification_on", MainActivity.notificationOn).commit();
        MainActivity.currentActivity.prefsEditor.putInt("notification_count", MainActivity.notificationCount).commit();
    }
}
