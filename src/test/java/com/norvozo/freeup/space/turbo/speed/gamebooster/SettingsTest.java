package com.norvozo.freeup.space.turbo.speed.gamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;

import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.Settings;
import com.norvozo.freeup.space.turbo.speed.gamebooster.shortcut.GameBoosterShortcut;
import com.suke.widget.SwitchButton;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 15: the settings screen's two switches. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Settings settings;

    @Before
    public void setUp() {
        AppState.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        settings = Robolectric.buildActivity(Settings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationSwitchShowsAndStoresItsState() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("my_shared_pref", Context.MODE_PRIVATE);
        // Notifications are on until the user turns them off, and the switch opens showing so.
        assertTrue(settings.notificationSwitch.isChecked());
        flip(settings.notificationSwitch);
        assertFalse(settings.notificationSwitch.isChecked());
        assertFalse(prefs.getBoolean("notification_on", true));
        assertFalse(MainActivity.notificationOn);
        // The count the home screen stored at launch (1 wraps to 4, stored as 3) is kept.
        assertEquals(3, prefs.getInt("notification_count", 0));

        settings = Robolectric.buildActivity(Settings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(settings.notificationSwitch.isChecked());
        flip(settings.notificationSwitch);
        assertTrue(prefs.getBoolean("notification_on", false));
        assertTrue(MainActivity.notificationOn);
    }

    @Test
    public void shortcutSwitchAsksTheLauncherToAddThenRemoveTheShortcut() {
        flip(settings.shortcutSwitch);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        Intent install = sent.get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        assertEquals("GameBooster", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent target = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(GameBoosterShortcut.class.getName(), target.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, target.getAction());
        // Launchers of API 26 and later ignore the broadcast, and the user is told so.
        assertEquals("Cannot create shortcut at your device", ShadowToast.getTextOfLatestToast());

        flip(settings.shortcutSwitch);
        assertFalse(settings.shortcutSwitch.isChecked());
        sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(2, sent.size());
        assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", sent.get(1).getAction());
        // The launcher matches the shortcut to remove by the name it was added under.
        assertEquals("GameBooster", sent.get(1).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals(1, ShadowToast.shownToastCount());
        Intent removed = sent.get(1).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(GameBoosterShortcut.class.getName(), removed.getComponent().getClassName());
    }

    /**
     * Taps the switch (it toggles on a short touch; it has no click listener) and lets its
     * animation finish, which is when it reports the change.
     */
    private static void flip(SwitchButton button) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
