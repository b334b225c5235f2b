/*
 * Persists a change to the notification switch. It sets the static MainActivity.notificationOn and
 * commits it as "notification_on", then commits the current MainActivity.notificationCount,
 * unchanged, as "notification_count", using MainActivity.currentActivity's shared editor.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity;

import com.suke.widget.SwitchButton;

public final class NotificationToggleListener implements SwitchButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        MainActivity.notificationOn = isChecked;
        MainActivity.currentActivity.prefsEditor.putBoolean("notification_on", MainActivity.notificationOn).commit();
        MainActivity.currentActivity.prefsEditor.putInt("notification_count", MainActivity.notificationCount).commit();
    }
}
