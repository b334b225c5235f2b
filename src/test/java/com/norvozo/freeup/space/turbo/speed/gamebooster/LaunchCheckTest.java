/*
 * Checks that the start-up check MainActivity begins in onCreate refreshes the home title and
 * subtitle and leaves edit mode once it finishes. The paused AsyncTask shadow's executor is
 * swapped for one that only queues, so each task waits in a list until the test runs it. launch()
 * expects exactly one queued task and blanks both titles, so the later assertions can pass only
 * because of what the finished check writes. The second launch shows the titles depend on whether
 * a game sits ahead of the add-apps entry.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;
import com.norvozo.freeup.space.turbo.speed.gamebooster.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Job 18: the start-up check MainActivity.onCreate starts (launch.LaunchHelper) refreshes the home
 * titles and closes edit mode when it finishes. Background work is held back until the test runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchCheckTest {

    /**
     * Tasks handed to the AsyncTask executor, in submission order; nothing here runs until
     * finishCheck takes one.
     */
    private final List<Runnable> background = new ArrayList<>();

    @Before
    public void setUp() {
        AppState.reset();
        // This must happen before any activity is built, or the check would be submitted to the
        // normal executor and not be held back.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
    }

    @After
    public void tearDown() {
        // The override is set through a static method, so it is dropped here rather than left for
        // whatever runs next.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    private MainActivity launch() {
        // Clearing first makes the size check below count only this launch's tasks.
        background.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work onCreate posted to the main looper, so the check has been submitted before the
        // count is taken.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, background.size());
        // With both texts empty, a match after finishCheck can only come from the finished check,
        // not from what onCreate set.
        main.titleText.setText("");
        main.subtitleText.setText("");
        return main;
    }

    private void finishCheck() {
        // The task runs on the test thread; the idle that follows delivers whatever it posted back
        // to the main looper.
        background.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertTitles(MainActivity main, int title, int subtitle) {
        assertEquals(main.getString(title), main.titleText.getText().toString());
        assertEquals(main.getString(subtitle), main.subtitleText.getText().toString());
    }

    @Test
    public void finishedCheckRefreshesTitlesAndClosesEditMode() {
        MainActivity main = launch();
        // Edit mode is switched on before the check finishes, so the test shows the finish is what
        // closes it.
        main.findViewById(R.id.btn_edit).performClick();
        assertTrue(main.editMode);
        finishCheck();
        // Only the "add apps" entry: no games yet.
        assertTitles(main, R.string.gameboost_top_add, R.string.gameboost_top_game);
        assertFalse(main.editMode);
        assertEquals(View.GONE, main.applyModeLayout.getVisibility());

        // A fresh start whose check finishes with a game ahead of the add entry.
        AppState.reset();
        main = launch();
        // Index 0 keeps the add-apps entry last, as the home list has it.
        MainActivity.appList.add(0, new AppInfo("Chess", null));
        finishCheck();
        assertTitles(main, R.string.gameboost_top_boost, R.string.gameboost_top_ready);
    }
}
