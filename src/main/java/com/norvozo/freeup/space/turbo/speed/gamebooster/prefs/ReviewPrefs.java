/*
 * Reads and writes the launch counter and the review-dialog permission in a private preferences
 * file named pref_name_review_dialog.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ReviewPrefs {

    public static int getLaunchCount(final SharedPreferences preferences) {
        // When nothing is stored, the defaults are 0 launches and the dialog allowed.
        return preferences.getInt("launch_count", 0);
    }

    /**
     * Setters return the editor for chaining; nothing is saved until the caller commits or applies
     * it.
     */
    public static SharedPreferences.Editor setLaunchCount(SharedPreferences.Editor editor, int count) {
        return editor.putInt("launch_count", count);
    }

    public static SharedPreferences.Editor setReviewDialogAllowed(SharedPreferences.Editor editor, boolean allow) {
        return editor.putBoolean("is_allow_show_review_dialog", allow);
    }

    public static boolean isReviewDialogAllowed(final SharedPreferences preferences) {
        return preferences.getBoolean("is_allow_show_review_dialog", true);
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("pref_name_review_dialog", Context.MODE_PRIVATE);
    }
}
