// Stand-in for the exit-dialog library's message dialog (the library is outside code no registry serves).
package b8;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norvozo.freeup.space.turbo.speed.gamebooster.R;

import p7.DialogCallback;
import q.DialogStyles;

/**
 * A yes/no dialog: fills its Dialog from a layout (title, icon where the layout has one, the two
 * buttons), wires the buttons to close it and call the DialogCallback, and shows it.
 */
public class MessageDialog {
    /** The dialog being shown, kept for reuse until it closes; the caller sets every field again. */
    public static MessageDialog instance;

    public final Context context;
    public final Dialog dialog;
    public String title;
    /** Drawable resource of the icon, or null for the layout's own. */
    public Integer iconRes;
    /** Colour resource the icon is tinted with, or null for none. */
    public Integer iconColor;
    public String positiveText;
    public String negativeText;
    public boolean cancelable = true;
    public DialogStyles style = DialogStyles.STANDARD;

    public MessageDialog(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
        // Once closed, the dialog frees the shared slot, so the next one is made for the activity
        // that asks for it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface closed) {
                if (instance == MessageDialog.this) {
                    instance = null;
                }
            }
        });
    }

    /**
     * Fills the dialog from layoutRes (R.layout.dialog_standard or R.layout.dialog_ios) and wires
     * its buttons to the callback.
     */
    public void setupLayout(int layoutRes, DialogCallback callback) {
        dialog.setContentView(layoutRes);
        dialog.setCancelable(cancelable);
        TextView titleView = dialog.findViewById(R.id.dialog_title);
        titleView.setText(title);
        ImageView icon = dialog.findViewById(R.id.iv_icon);
        if (icon != null) {
            if (iconRes != null) {
                icon.setImageResource(iconRes);
            }
            if (iconColor != null) {
                icon.setColorFilter(ContextCompat.getColor(context, iconColor), PorterDuff.Mode.SRC_IN);
            }
        }
        Button positiveButton = dialog.findViewById(R.id.dialog_positive);
        positiveButton.setText(positiveText == null ? "Submit" : positiveText);
        final PositiveClickListener positive = new PositiveClickListener(this, callback);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positive.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
        Button negativeButton = dialog.findViewById(R.id.dialog_negative);
        negativeButton.setText(negativeText == null ? "Cancel" : negativeText);
        final NegativeClickListener negative = new NegativeClickListener(this, callback);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                negative.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        });
    }

    /**
     * Sets up one of the typed styles (6, 7 or 8). They all use the standard layout.
     */
    public void setupTyped(int type, DialogCallback callback) {
        setupLayout(R.layout.dialog_standard, callback);
    }

    public void show() {
        dialog.show();
    }
}
