// Stand-in for the exit-dialog library's builder (the library is outside code no registry serves).
package b8;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Makes the bare Dialog a MessageDialog fills, for the given activity.
 */
public class DialogBuilder {
    /** A builder kept for the next dialog; the caller takes it and clears the slot. */
    public static DialogBuilder instance;

    public final Context context;
    public final Dialog dialog;

    public DialogBuilder(Activity activity) {
        this.context = activity;
        this.dialog = new Dialog(activity);
        // Must come before the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
