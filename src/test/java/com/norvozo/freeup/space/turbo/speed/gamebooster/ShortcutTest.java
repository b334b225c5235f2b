package com.norvozo.freeup.space.turbo.speed.gamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.CheckBox;

import app.shortcut.list.AddAppsActivity;

import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.SplashScreen;
import com.norvozo.freeup.space.turbo.speed.gamebooster.model.AppInfo;
import com.norvozo.freeup.space.turbo.speed.gamebooster.shortcut.GameBoosterShortcut;

import java.time.Duration;
import java.util.Arrays;
import java.util.TimerTask;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Job 16: the launcher shortcut's screen. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        AppState.reset();
        install("com.game.one", "One");
        HomeFixtures.saveApps(HomeFixtures.app("com.game.one", "One", 1L, 1L),
                HomeFixtures.app("com.gone", "Uninstalled", 2L, 2L));
    }

    @Test
    public void savedAppsLoadWithAddEntryLastAndEveryThirdLaunchNotifies() throws Exception {
        // The home screen has run and saved its play modes, and there "One" was given Power Play
        // Mode (id 2). Its launch shares the notification count, which starts afresh here.
        HomeFixtures.startMain();
        HomeFixtures.prefs().edit().remove("notification_count").commit();
        AppInfo one = HomeFixtures.app("com.game.one", "One", 1L, 1L);
        one.mode = MainActivity.modeList.get(1);
        HomeFixtures.saveApps(one, HomeFixtures.app("com.gone", "Uninstalled", 2L, 2L));
        int[] posted = new int[6];
        for (int launch = 1; launch <= 5; launch++) {
            // The fourth launch finds notifications switched off.
            HomeFixtures.prefs().edit().putBoolean("notification_on", launch != 4).commit();
            notifications.cancelAll();
            launch();
            posted[launch] = shadowOf(notifications).size();
            // Each launch saves the list it showed, so the next one loads the same apps.
            assertEquals(Arrays.asList("One", context.getString(R.string.add_apps)),
                    HomeFixtures.names(GameBoosterShortcut.appList));
        }
        assertEquals("[0, 1, 0, 0, 0, 1]", Arrays.toString(posted));
        // The home screen had loaded the modes, and the shortcut screen matched against them.
        assertSame(one.mode, GameBoosterShortcut.appList.get(0).mode);
        Intent tap = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
        assertEquals(context.getPackageName() + ".controller.activity.SplashScreen", tap.getComponent().getClassName());

        // Each save kept the app's mode, and the home screen finds it after a restart.
        JSONObject saved = new JSONObject(HomeFixtures.prefs().getString("apps", "")).getJSONArray("apps").getJSONObject(0);
        assertEquals(2, saved.getInt("mode_id"));
        AppState.reset();
        HomeFixtures.startMain();
        assertEquals(2, MainActivity.appList.get(0).mode.id);

        // Opened from the launcher in a new process, with no home screen before it.
        AppState.reset();
        launch().pause().stop().destroy();
        saved = new JSONObject(HomeFixtures.prefs().getString("apps", "")).getJSONArray("apps").getJSONObject(0);
        assertEquals(2, saved.getInt("mode_id"));
        HomeFixtures.startMain();
        assertEquals(2, MainActivity.appList.get(0).mode.id);
    }

    @Test
    public void notificationOpensTheSplashScreenOnEveryTap() throws Exception {
        HomeFixtures.prefs().edit().putBoolean("notification_on", true).putInt("notification_count", 1).commit();
        launch();
        PendingIntent tap = shadowOf(notifications).getNotification(1).contentIntent;
        // The notification has no auto-cancel, so it stays in the shade and can be tapped again.
        for (int send = 0; send < 2; send++) {
            tap.send();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(SplashScreen.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void addAppsEntryOpensThePickerWhichPutsTickedAppsFirst() {
        install("com.game.two", "Two");
        install("com.game.three", "Three");
        GameBoosterShortcut shortcut = launch().get();

        AdapterView<?> grid = shortcut.findViewById(R.id.GridView);
        grid.performItemClick(null, GameBoosterShortcut.appList.size() - 1, 0);
        Intent intent = shadowOf(shortcut).getNextStartedActivity();
        assertEquals(AddAppsActivity.class.getName(), intent.getComponent().getClassName());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AddAppsActivity add = Robolectric.buildActivity(AddAppsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // "One" is on the screen already.
        assertEquals(Arrays.asList("Three", "Two"), HomeFixtures.names(add.adapter.items));
        ((CheckBox) add.adapter.getView(1, null, add.listView).findViewById(R.id.checkBox)).performClick();
        add.findViewById(R.id.btn_add).performClick();

        assertTrue(add.isFinishing());
        assertEquals("com.game.two", GameBoosterShortcut.appList.get(0).packageName);
        assertEquals("com.game.one", GameBoosterShortcut.appList.get(1).packageName);
        assertEquals(3, GameBoosterShortcut.appList.size());
    }

    @Test
    public void tappingAnAppBoostsThenLaunchesIt() throws Exception {
        ActivityController<GameBoosterShortcut> controller = launch();
        GameBoosterShortcut shortcut = controller.get();
        AdapterView<?> grid = shortcut.findViewById(R.id.GridView);
        // The static index still holds a tap from an earlier, longer list.
        GameBoosterShortcut.selectedIndex = 5;
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("One", shortcut.titleView1.getText().toString());

        // A real Timer fills the bar (about 2.7 s), then the boost task runs (1.6 s).
        long deadline = System.currentTimeMillis() + 10_000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Boosted", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(shortcut).getNextStartedActivity();
        assertEquals("com.game.one", started.getComponent().getPackageName());
        assertTrue(shortcut.isFinishing());
        controller.pause().stop().destroy();
        // The boost's progress timer and blink pool stop with the screen.
        assertThrows(IllegalStateException.class, () -> shortcut.timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
        assertTrue(shortcut.fadeExecutor.isShutdown());
    }

    /** An installed game with a launcher activity and a label. */
    private void install(String pkg, String label) {
        HomeFixtures.install(pkg, 0);
        ApplicationInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo;
        info.nonLocalizedLabel = label;
        info.publicSourceDir = "/data/app/" + pkg + "/base.apk";
    }

    private static ActivityController<GameBoosterShortcut> launch() {
        ActivityController<GameBoosterShortcut> controller =
                Robolectric.buildActivity(GameBoosterShortcut.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
