package p7;

import android.app.Activity;
import android.content.Intent;

import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.CloseActivity;

/**
 * The exit dialog's answer. The dialog's buttons close the dialog before calling it.
 */
public class DialogCallback {
    public final Activity activity;

    public DialogCallback(Activity activity) {
        this.activity = activity;
    }

    /**
     * Yes: opens the thank-you screen, which closes itself, and finishes the activity.
     */
    public void onPositive() {
        activity.startActivity(new Intent(activity, CloseActivity.class));
        activity.finish();
    }

    /**
     * No: nothing to do, the dialog is already closed and the home screen stays.
     */
    public void onNegative() {
    }
}
