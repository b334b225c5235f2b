/*
 * Builds one list row per app, showing its name, its icon and an optional mode icon. When skipLast
 * is true, the row's checkbox is shown, each tick is written back to the item's selected flag, and
 * touching the checkbox tints the row. Otherwise, rows built in the adapter's first second can
 * fade and scale in, and an AnimationChainListener then chains a short settle animation onto each
 * one.
 */
package app.shortcut.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvozo.freeup.space.turbo.speed.gamebooster.R;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;
import com.norvozo.freeup.space.turbo.speed.gamebooster.model.AppInfo;
import com.norvozo.freeup.space.turbo.speed.gamebooster.shortcut.GameBoosterShortcut;

import java.util.ArrayList;

public final class ShortcutAdapter extends BaseAdapter {
    /**
     * Items are read by position in getView, so positions must stay within this list.
     */
    public ArrayList<AppInfo> items;
    public Context context;
    public Boolean skipLast;
    /**
     * Creation time in milliseconds; rows built within 1000 ms of it may animate.
     */
    public Long startTime;
    public Boolean animate;

    public ShortcutAdapter(ArrayList<AppInfo> items, Boolean skipLast, Context context, Boolean animate) {
        this.context = context;
        this.skipLast = skipLast;
        this.items = items;
        this.animate = animate;
        startTime = System.currentTimeMillis();
    }

    @Override
    public final int getCount() {
        // When skipLast is true, the final item of the list is never shown.
        return skipLast ? items.size() - 1 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so listeners and
        // animations never carry over from another item.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shortcut_list_item, null);
        TextView text = (TextView) itemView.findViewById(R.id.title);
        text.setTypeface(MainActivity.typeface);
        text.setTextColor(Color.BLACK);
        ImageView image = (ImageView) itemView.findViewById(R.id.image);
        if (skipLast) {
            CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            checkBox.setVisibility(View.VISIBLE);
            // A rebuilt row shows the stored tick.
            checkBox.setChecked(items.get(position).selected);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Storing the tick on the item lets it survive when the row is inflated again.
                    items.get(position).selected = isChecked;
                    AppInfo selected = GameBoosterShortcut.currentApp;
                }
            });
            // The listener receives itemView, so touching the checkbox recolours the whole row
            // rather than just the box.
            checkBox.setOnTouchListener(new TouchHighlightListener(itemView));
        } else {
            CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            checkBox.setVisibility(View.INVISIBLE);
        }
        // When an item has no mode, the mode icon keeps whatever the layout gives it.
        if (items.get(position).mode != null) {
            ImageView mode = (ImageView) itemView.findViewById(R.id.mode_icon);
            mode.setImageDrawable(context.getResources().getDrawable(items.get(position).mode.logoId));
        }
        text.setText(items.get(position).appName);
        image.setImageDrawable(items.get(position).icon);
        // Only animate items laid out within the first second after the adapter was created
        if (startTime + 1000 >= System.currentTimeMillis() && animate && !skipLast) {
            AlphaAnimation alpha = new AlphaAnimation(0, 1);
            // Grows from nothing to 105% around the row's centre; pivot type 1 measures the pivot
            // relative to the view itself, so 0.5 means half its width and height.
            ScaleAnimation scaleBef = new ScaleAnimation(0, 1.05f, 0, 1.05f, 1, 0.5f, 1, 0.5f);
            // Shrinks from 105% back to full size, ending the entrance with a small overshoot.
            ScaleAnimation scaleNow = new ScaleAnimation(1.05f, 1, 1.05f, 1, 1, 0.5f, 1, 0.5f);
            // Each position adds 40 ms: row 0 takes 300 ms and row 5 takes 500 ms, so lower rows
            // finish later.
            long duration = 300 + 40 * position;
            alpha.setDuration(duration);
            scaleBef.setDuration(duration);
            scaleNow.setDuration(200);
            scaleNow.setInterpolator(new AccelerateInterpolator());
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(alpha);
            set.addAnimation(scaleBef);
            // Fill-after holds the row at full opacity and 105% until scaleNow takes over.
            set.setFillAfter(true);
            set.setInterpolator(new DecelerateInterpolator());
            // When the set ends, the listener starts scaleNow on this same row.
            set.setAnimationListener(new AnimationChainListener(itemView, scaleNow));
            itemView.startAnimation(set);
        }
        return itemView;
    }
}
