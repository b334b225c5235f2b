/*
 * Robolectric tests for the splash screen, the start screen with its settings panel and menu rows,
 * and the GFX screen reached from the main screen. Each test builds a fresh activity and clicks
 * views. It then checks either the intent the activity recorded, read through next(), or the
 * panel's isOpen flag and the resource the settings icon was drawn from. Delays are driven by
 * advancing the main looper's clock rather than by waiting.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.SplashScreen;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.StartActivity;
import com.norvozo.freeup.space.turbo.speed.gamebooster.gfx.PubgGFXActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import panel.ConfirmPanel;

/** Jobs 1, 2 and 17: splash, start screen and its panel, the GFX screen. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * The exact text the share row must send as its plain-text body.
     */
    private static final String STORE_LINK =
            "https://play.google.com/store/apps/details?id=com.norvozo.freeup.space.turbo.speed.gamebooster";

    @Before
    public void setUp() {
        // Clears the shared static state before each test so results don't depend on test order.
        AppState.reset();
    }

    /** Stands in for a device with no store app: unresolvable intents throw ActivityNotFoundException. */
    private static void noMarketApp() {
        // With checkActivities on, starting an intent that no registered activity resolves throws
        // ActivityNotFoundException, as on a device without a store app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    private static Intent next(Activity activity) {
        // Removes and returns the oldest intent the activity started that has not yet been read,
        // or null if there is none, so each started intent is seen once.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int iconRes(ImageView icon) {
        // Robolectric records the resource id a drawable was loaded from, which lets the icon be
        // compared with R.drawable ids.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void splashOpensStartScreenAfterFourSeconds() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // At 3.8 s nothing has started and the splash is still running; 200 ms more reaches 4 s,
        // where the launch fires and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3800));
        assertNull(next(splash));
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(StartActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void settingsIconTogglesPanelAndEveryRowClosesIt() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ConfirmPanel panel = start.confirmPanel;
        ImageView icon = start.findViewById(R.id.imageViewSettings);

        // The first click opens the panel and swaps the icon to the close drawable; the second
        // closes it and restores the list drawable.
        icon.performClick();
        assertTrue(panel.isOpen);
        assertEquals(R.drawable.ic_round_close, iconRes(icon));
        icon.performClick();
        assertFalse(panel.isOpen);
        assertEquals(R.drawable.ic_round_list, iconRes(icon));

        int[] rows = {R.id.linearLayoutShare, R.id.linearLayoutRate, R.id.linearLayoutFeedback,
                R.id.linearLayoutPrivacy, R.id.linearLayoutApps};
        // Each row first reopens the panel; tapping it must close the panel and restore the icon,
        // and the message names the row's resource entry so a failure shows which row.
        for (int row : rows) {
            icon.performClick();
            assertTrue(panel.isOpen);
            start.findViewById(row).performClick();
            assertFalse("row " + start.getResources().getResourceEntryName(row), panel.isOpen);
            assertEquals(R.drawable.ic_round_list, iconRes(icon));
            // A row tapped with the panel closed leaves it closed.
            start.findViewById(row).performClick();
            assertFalse(panel.isOpen);
        }
    }

    @Test
    public void shareFeedbackAndPrivacyRowsSendTheirIntents() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        // The panel is never opened here; each intent is read straight after its tap, so the three
        // are checked in click order.
        start.findViewById(R.id.linearLayoutShare).performClick();
        Intent chooser = next(start);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));

        start.findViewById(R.id.linearLayoutFeedback).performClick();
        chooser = next(start);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // EXTRA_EMAIL is a string array; only the first address is checked.
        assertEquals("feedback@devstudio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Feedback about Game booster", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        start.findViewById(R.id.linearLayoutPrivacy).performClick();
        Intent privacy = next(start);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://devstudio.example/", privacy.getDataString());
    }

    @Test
    public void rateAndMoreAppsUseTheStoreOrTheirFallbacks() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.linearLayoutRate).performClick();
        Intent rate = next(start);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + start.getPackageName(), rate.getDataString());
        start.findViewById(R.id.linearLayoutApps).performClick();
        assertEquals("market://search?q=pub:Dev+Studio", next(start).getDataString());

        // No store app; a browser only.
        noMarketApp();
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(start.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(start.getPackageManager()).addIntentFilterForActivity(browser, web);

        // Opens the panel first so the test can check that a failed rate tap still closes it.
        start.confirmPanel.toggle(start.findViewById(R.id.imageViewSettings));
        start.findViewById(R.id.linearLayoutRate).performClick();
        // Rate's fallback is a toast (the text includes its leading space), and no intent is
        // recorded.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        assertNull(next(start));
        assertFalse(start.confirmPanel.isOpen);

        start.findViewById(R.id.linearLayoutApps).performClick();
        // More apps falls back to the developer page over http, which the registered browser
        // resolves.
        assertEquals("http://play.google.com/store/apps/developer?id=Dev+Studio", next(start).getDataString());
    }

    @Test
    public void getStartedOpensMainScreenAndFinishes() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.getStarted).performClick();
        assertEquals(MainActivity.class.getName(), next(start).getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void gfxButtonOpensGfxScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.gfx_act).performClick();
        Intent gfx = next(main);
        assertEquals(PubgGFXActivity.class.getName(), gfx.getComponent().getClassName());

        // The recorded intent builds the GFX screen as the main screen would launch it; its title
        // must match the gfx_title string.
        Activity screen = Robolectric.buildActivity(PubgGFXActivity.class, gfx).setup().get();
        assertEquals(screen.getString(R.string.gfx_title),
                ((TextView) screen.findViewById(R.id.activity_title)).getText().toString());
    }
}
