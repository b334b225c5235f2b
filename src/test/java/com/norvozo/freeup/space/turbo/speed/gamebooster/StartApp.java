/*
 * Walks the app's launch flow from the splash screen through the start screen to the main screen,
 * rendering each screen's window to a PNG and printing the texts it shows. start() moves between
 * screens by reading the intent the current activity started and building the next activity from
 * that intent. show() draws and saves the window, then hands the decor view to printTexts, which
 * walks the view tree depth-first.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.SplashScreen;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host: the launcher activity, then each screen it leads to. Saves a PNG of
 * each screen under target/screens and prints the texts it shows. Not part of the test run:
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        show(splash, "1-splash");
        // Advances the main looper's clock past the splash delay so its posted launch runs;
        // StartScreensTest shows nothing is started at 3.8 s and the launch is there at 4 s.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Robolectric records started activities instead of launching them; the recorded intent
        // builds the next screen so it arrives with whatever the previous screen put in it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        show(start, "2-start");
        // The click only records the intent to MainActivity; it is read back on the next line.
        start.findViewById(R.id.getStarted).performClick();
        next = shadowOf(start).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Lets work that the main screen posted to the main looper during setup run before the
        // capture.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(main, "3-main");
    }

    /**
     * Draws the decor view, the whole window and not just the content view, into an ARGB_8888
     * bitmap the size of its laid-out bounds; createBitmap throws if either size is zero.
     */
    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so under mvn it lands in the module's
        // target folder; mkdirs creates missing folders and does nothing when they already exist.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " -> " + file);
        printTexts(root);
    }

    /**
     * Pre-order walk, so a parent's text prints before its children's and output follows layout
     * order; a view that is INVISIBLE or GONE is skipped together with its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextView subclasses, so their labels print too; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
