/*
 * Shows a settings screen with two switches and a banner ad. The notification switch opens showing
 * MainActivity.notificationOn and passes later changes to NotificationToggleListener, which saves
 * them. The shortcut switch is not read from storage: it always opens unchecked. Each flip of that
 * switch sends the launcher broadcast that adds or removes a home screen shortcut that starts
 * GameBoosterShortcut.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.norvozo.freeup.space.turbo.speed.gamebooster.R;
import com.norvozo.freeup.space.turbo.speed.gamebooster.shortcut.GameBoosterShortcut;
import com.suke.widget.SwitchButton;

import admanager.AdManager;

public class Settings extends BaseActivity {


    public SwitchButton notificationSwitch;
    public SwitchButton shortcutSwitch;

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        FrameLayout frameLayout = findViewById(R.id.nativeAd);
        AdManager.showBanner(this, frameLayout);

        notificationSwitch = findViewById(R.id.noty_switch);
        // toggle() flips this, so the switch opens showing the stored notification state. The
        // listener is attached later, so this does not trigger it.
        notificationSwitch.setChecked(!MainActivity.notificationOn);

        notificationSwitch.toggle();

        notificationSwitch.setShadowEffect(true);
        notificationSwitch.setOnCheckedChangeListener(new NotificationToggleListener());
        shortcutSwitch = findViewById(R.id.switch_button);
        // setChecked(true) followed by toggle() leaves the switch unchecked, and no listener is
        // attached yet, so opening the screen sends no broadcast. Turning the switch on then
        // installs the shortcut, and turning it off afterwards removes it.
        shortcutSwitch.setChecked(true);
        shortcutSwitch.toggle();

        shortcutSwitch.setShadowEffect(true);
        // When unchecked, this broadcasts UNINSTALL_SHORTCUT for "GameBooster". When checked, it
        // broadcasts INSTALL_SHORTCUT for "GameBooster" with the game_launcher icon.
        shortcutSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Both branches build the same inner intent, ACTION_MAIN on GameBoosterShortcut,
                // and the same name, so the remove request describes the same shortcut that the
                // install request created.
                Intent addIntent;
                if (!isChecked) {
                    Intent shortcutIntent = new Intent(getApplicationContext(), GameBoosterShortcut.class);
                    shortcutIntent.setAction(Intent.ACTION_MAIN);
                    addIntent = new Intent();
                    addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                    addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "GameBooster");
                    addIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
                } else {
                    // On API 26 and above launchers ignore the install broadcast below, which is
                    // still sent.
                    if (Build.VERSION.SDK_INT >= 26) {
                        Toast.makeText(Settings.this, "Cannot create shortcut at your device", Toast.LENGTH_LONG).show();
                    }
                    Intent shortcutIntent2 = new Intent(getApplicationContext(), GameBoosterShortcut.class);
                    shortcutIntent2.setAction(Intent.ACTION_MAIN);
                    addIntent = new Intent();
                    addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent2);
                    addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "GameBooster");
                    addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.game_launcher));
                    addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                    // Setting duplicate to false asks the launcher not to add a second copy when a
                    // shortcut with this name already exists.
                    addIntent.putExtra("duplicate", false);
                }
                // The broadcast is sent from the application context, and nothing here checks
                // whether any launcher received it.
                getApplicationContext().sendBroadcast(addIntent);
            }
        });
    }

    @Override
    public final void onDestroy() {

        super.onDestroy();
    }
}
