package panel;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Front layer over a backdrop menu. toggle() slides the front layer down to uncover the menu, or
 * back up to cover it, and swaps the tapped icon between its open and close images.
 */
public class ConfirmPanel {
    public Boolean isOpen = false;
    public View backdropView;
    private View frontView;
    private int openIcon, closeIcon;
    private ImageView iconView;

    public ConfirmPanel(Activity activity, View backdropView, View frontView, int openIcon, int closeIcon, int colour) {
        this.backdropView = backdropView;
        this.frontView = frontView;
        this.openIcon = openIcon;
        this.closeIcon = closeIcon;
        backdropView.setBackgroundColor(ContextCompat.getColor(activity, colour));
    }

    /**
     * The icon tapped last keeps its place, so closing the panel from a menu row restores it too.
     */
    public void toggle(View view) {
        if (view instanceof ImageView) {
            iconView = (ImageView) view;
        }
        isOpen = !isOpen;
        if (iconView != null) {
            iconView.setImageResource(isOpen ? closeIcon : openIcon);
        }
        frontView.animate().translationY(isOpen ? backdropView.getHeight() : 0).setDuration(300).start();
    }
}
