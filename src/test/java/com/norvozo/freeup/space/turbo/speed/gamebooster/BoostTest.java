/*
 * Robolectric test of the boost that starts when a game on the home grid is tapped. A custom
 * ActivityManager shadow adds every killBackgroundProcesses call to a synchronized list, so the
 * test can check afterwards which packages were killed. The first delay is driven on the paused
 * main looper. The progress bar, however, runs on a real Timer, so the test then polls with real
 * sleeps until the activity finishes. After teardown the test checks that the timer and the fade
 * executor have both been stopped.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster;

import static com.norvozo.freeup.space.turbo.speed.gamebooster.HomeFixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;

import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 5: tapping a game in the grid boosts it and launches it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostTest.KillRecorder.class)
public class BoostTest {

    /** Records every package the app asks the system to kill (Robolectric keeps only the last). */
    @Implements(ActivityManager.class)
    public static class KillRecorder extends ShadowActivityManager {
        /**
         * The list is static so the shadow and the test share it; because it outlives each test,
         * setUp clears it.
         */
        static final List<String> killed = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
        }
    }

    @Before
    public void setUp() {
        AppState.reset();
        KillRecorder.killed.clear();
    }

    @Test
    public void tappingAGameBoostsItThenLaunchesIt() throws Exception {
        // One game to boost, one other user app that should be killed with it, and a system app
        // that must be left alone.
        install("com.game.one", 0);
        install("com.other.user", 0);
        install("com.system.app", ApplicationInfo.FLAG_SYSTEM);
        // Only the game is saved, so grid cell 0 is the game and cell 1 is the add-apps
        // placeholder.
        saveApps(app("com.game.one", "One", 1, 1));
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());

        MainActivity.appGrid.performItemClick(MainActivity.appGrid.getChildAt(0), 0, 0);
        // The boosting label appears after about two seconds: it is still hidden at 1990 ms and
        // shown by 2010 ms.
        looper.idleFor(Duration.ofMillis(1990));
        assertNotEquals(View.VISIBLE, main.boostingText.getVisibility());
        looper.idleFor(Duration.ofMillis(20));
        assertEquals(View.VISIBLE, main.boostingText.getVisibility());
        assertEquals("One", main.titleText.getText().toString());
        // While boosting, a tap on "add apps" opens nothing.
        MainActivity.appGrid.performItemClick(MainActivity.appGrid.getChildAt(1), 1, 0);
        assertNull(shadowOf(main).getNextStartedActivity());

        // The real Timer ticks the bar (90 after about 2.7 s), then BoostTask runs (about 1.6 s).
        long deadline = System.currentTimeMillis() + 10_000;
        // Polls with real sleeps because the Timer ticks on its own thread. Each pass idles the
        // main looper so that the work it posts back can run. The ten-second deadline keeps a
        // stalled boost from hanging the test.
        while (!main.isFinishing() && System.currentTimeMillis() < deadline) {
            looper.idle();
            Thread.sleep(10);
        }

        assertTrue(main.isFinishing());
        assertTrue(main.progressBar.getProgress() >= 90);
        assertEquals("Boosted", ShadowToast.getTextOfLatestToast());
        Intent launched = shadowOf(main).getNextStartedActivity();
        assertEquals("com.game.one", launched.getComponent().getPackageName());
        // Both user apps are killed, the game included, while the system app and this app's own
        // package are spared.
        assertTrue(KillRecorder.killed.contains("com.game.one"));
        assertTrue(KillRecorder.killed.contains("com.other.user"));
        assertFalse(KillRecorder.killed.contains("com.system.app"));
        assertFalse(KillRecorder.killed.contains(main.getString(R.string.package_name)));

        // The boost's progress timer and blink pool stop with the screen.
        controller.pause().stop().destroy();
        // A cancelled java.util.Timer rejects schedule with IllegalStateException, so this shows
        // that destroying the screen cancelled the progress timer.
        assertThrows(IllegalStateException.class, () -> main.progressTimer.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
        assertTrue(main.fadeExecutor.isShutdown());
    }
}
