package font;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Applies a typeface to a text view; a null typeface leaves the view's own font.
 */
public class FontUtils {

    public static void apply(TextView view, Typeface font) {
        if (font != null) {
            view.setTypeface(font);
        }
    }
}
