/*
 * Robolectric tests of the home screen's back-press exit dialog and its rate and share menu items.
 * Each test clears static state and builds a fresh MainActivity. pressBack returns the newest
 * dialog only after asserting that it is showing. The rate test reads the flag written to the
 * shared preferences file, and the share test unwraps the chooser to reach the send intent inside
 * it. One test destroys the first screen and builds another in the same process, to check that the
 * dialog follows the live screen.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.CloseActivity;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 8 (the exit dialog) and 9 (the options menu) on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ExitAndMenuTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        AppState.reset();
        // setup() drives create, start and resume; the controller is kept so a test can destroy
        // this screen and build another.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private Dialog pressBack() {
        main.onBackPressed();
        // The exit dialog is taken as the latest dialog shown, so nothing else may open a dialog
        // before it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void backShowsExitDialogAndYesOpensThankYouScreen() {
        Dialog dialog = pressBack();
        assertEquals("Are you sure you want to Exit? Have a Nice Day", text(dialog, R.id.dialog_title));
        assertEquals("Yes", text(dialog, R.id.dialog_positive));
        assertEquals("No", text(dialog, R.id.dialog_negative));
        // Not cancelable, so neither the back key nor an outside tap dismisses it; only its
        // buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        Intent thanks = shadowOf(main).getNextStartedActivity();
        assertEquals(CloseActivity.class.getName(), thanks.getComponent().getClassName());
        assertTrue(main.isFinishing());

        // The thank-you screen stays open at first and finishes itself once two seconds of
        // main-looper time have passed.
        Activity close = Robolectric.buildActivity(CloseActivity.class, thanks).setup().get();
        assertFalse(close.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(close.isFinishing());
    }

    @Test
    public void noKeepsHomeScreenAndLaterBacksAskAgain() {
        Dialog dialog = pressBack();
        dialog.findViewById(R.id.dialog_negative).performClick();
        assertFalse(dialog.isShowing());
        // No starts nothing and keeps the home screen alive.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        // A second back press brings the dialog up again, and Yes still finishes the screen.
        pressBack().findViewById(R.id.dialog_positive).performClick();
        assertTrue(main.isFinishing());

        // The app opened again in the same process: the dialog belongs to the new home screen.
        controller.pause().stop().destroy();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        dialog = pressBack();
        // The dialog's context wraps the new activity, so the dialog belongs to the live screen
        // rather than the destroyed one.
        assertSame(main, ((ContextWrapper) dialog.getContext()).getBaseContext());
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateUsOpensStoreAndStoresRateOffEvenWithoutStore() {
        // Rate Us sends a market view intent for this package and stores rate_on as false.
        shadowOf(main).clickMenuItem(R.id.rateUs);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), rate.getDataString());
        assertFalse(main.getSharedPreferences("my_shared_pref", 0).getBoolean("rate_on", true));

        // Removing the flag and turning on activity checks leaves the view intent with nothing to
        // resolve to, as on a device without a store.
        main.getSharedPreferences("my_shared_pref", 0).edit().remove("rate_on").commit();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(main).clickMenuItem(R.id.rateUs);
        // No intent is recorded and no exception reaches the test, yet the flag is still written
        // false.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.getSharedPreferences("my_shared_pref", 0).getBoolean("rate_on", true));
    }

    @Test
    public void shareOpensChooserWithStoreLink() {
        shadowOf(main).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The text is compared with a fixed store address rather than one built from
        // getPackageName().
        assertEquals("https://play.google.com/store/apps/details?id=com.norvozo.freeup.space.turbo.speed.gamebooster",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
