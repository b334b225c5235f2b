// Stand-in for the exit-dialog library's "yes" button listener (the library is outside code no registry serves).
package b8;

import android.content.DialogInterface;

import p7.DialogCallback;

/**
 * Closes the dialog, then calls the callback's onPositive().
 */
public class PositiveClickListener implements DialogInterface.OnClickListener {
    public final MessageDialog messageDialog;
    public final DialogCallback callback;

    public PositiveClickListener(MessageDialog messageDialog, DialogCallback callback) {
        this.messageDialog = messageDialog;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.onPositive();
    }
}
