/*
 * Tests the review prompt MainActivity shows: each new launch raises "launch_count" in the
 * "pref_name_review_dialog" preferences, and launches 4 and 8 show ReviewDialogFragment while
 * "is_allow_show_review_dialog" is true, its default. launchUntilPrompt runs launches one to four
 * with a reset between them and returns the launch that shows the prompt, and answer clicks one of
 * its three buttons and checks that the prompt closes and its fragment is removed. Never and
 * Review both clear the flag and Later leaves it set; only Review starts an activity, a view
 * intent for the app's own package. Rebuilding the same screen neither counts as a launch nor
 * shows the prompt again.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.fragment.ReviewDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 10: the review prompt MainActivity shows every fourth launch, and its three answers. */
@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {

    /**
     * The preferences file where the launch count and the on/off flag are stored.
     */
    private SharedPreferences reviewPrefs;

    @Before
    public void setUp() {
        AppState.reset();
        reviewPrefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("pref_name_review_dialog", Context.MODE_PRIVATE);
    }

    private MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment is added through the main looper, so idling here lets a prompt be found.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static ReviewDialogFragment prompt(MainActivity main) {
        // Looks the prompt up by the tag MainActivity adds it under; null means no prompt is on
        // screen.
        return (ReviewDialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
    }

    /** Launches until the prompt shows; returns the launch that shows it. */
    private MainActivity launchUntilPrompt() {
        // Launches one to three store counts 1 to 3 and show nothing; the reset between them makes
        // each one a new start.
        for (int n = 1; n < 4; n++) {
            MainActivity main = launch();
            assertNull("launch " + n, prompt(main));
            assertEquals(n, reviewPrefs.getInt("launch_count", 0));
            AppState.reset();
        }
        MainActivity main = launch();
        assertEquals(4, reviewPrefs.getInt("launch_count", 0));
        // The count reached 4, a launch that shows the prompt.
        Dialog dialog = prompt(main).getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Enjoying Game Booster?",
                ((TextView) dialog.findViewById(R.id.text_title)).getText().toString());
        return main;
    }

    private static void answer(MainActivity main, int button) {
        Dialog dialog = prompt(main).getDialog();
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is closed and the fragment removed, so no prompt lingers on the screen.
        assertFalse(dialog.isShowing());
        assertNull(prompt(main));
    }

    private boolean allowed() {
        // True when the flag was never written, which is why a first install can be prompted.
        return reviewPrefs.getBoolean("is_allow_show_review_dialog", true);
    }

    @Test
    public void fourthLaunchShowsPromptAndNeverTurnsItOff() {
        MainActivity main = launchUntilPrompt();
        answer(main, R.id.button_never);
        assertFalse(allowed());
        // Never turns the prompt off without opening anything.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Launch 8 would be due, but the prompt is off.
        reviewPrefs.edit().putInt("launch_count", 7).commit();
        AppState.reset();
        assertNull(prompt(launch()));
        // The count still rises while the prompt is off, so turning it back on would not restart
        // the cycle.
        assertEquals(8, reviewPrefs.getInt("launch_count", 0));
    }

    @Test
    public void reviewTurnsPromptOffAndOpensStore() {
        MainActivity main = launchUntilPrompt();
        answer(main, R.id.button_review);
        assertFalse(allowed());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Review opens the store page for this app's own package.
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());

        // On a device with no store app, the tap still just closes the prompt.
        reviewPrefs.edit().putInt("launch_count", 3).putBoolean("is_allow_show_review_dialog", true).commit();
        AppState.reset();
        // With activity checks on, an intent that no installed activity handles cannot start, as
        // on a device without a store app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main = launch();
        answer(main, R.id.button_review);
        assertFalse(allowed());
        // The prompt still closed and the flag is still cleared, with nothing started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void laterLeavesPromptOnForLaunchEight() {
        // The next launch is the fourth, so it shows the prompt without running the first three.
        reviewPrefs.edit().putInt("launch_count", 3).commit();
        MainActivity main = launch();
        answer(main, R.id.button_later);
        assertTrue(allowed());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Later left the flag on, so launch 8 prompts again.
        reviewPrefs.edit().putInt("launch_count", 7).commit();
        AppState.reset();
        assertTrue(prompt(launch()).getDialog().isShowing());
    }

    @Test
    public void recreatingTheScreenNeitherCountsNorPromptsAgain() {
        reviewPrefs.edit().putInt("launch_count", 3).commit();
        // The controller is kept so this same screen can be recreated below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        answer(controller.get(), R.id.button_later);
        // Recreation rebuilds the screen as after a configuration change; the count stays 4 and no
        // new prompt is added.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, reviewPrefs.getInt("launch_count", 0));
        assertNull(prompt(controller.get()));
    }
}
