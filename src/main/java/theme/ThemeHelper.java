/*
 * Builds the shared typeface from a bundled font asset on the first getInstance call and hands
 * back that same holder on later calls, whatever context they pass in.
 */
package theme;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Holds the app's one shared typeface, loaded once from assets.
 */
public class ThemeHelper {
    private static ThemeHelper instance;
    public Typeface font;

    private ThemeHelper(Context context) {
        font = Typeface.createFromAsset(context.getAssets(), "alieron_regular.otf");
    }

    public static ThemeHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeHelper(context.getApplicationContext());
        }
        return instance;
    }
}
