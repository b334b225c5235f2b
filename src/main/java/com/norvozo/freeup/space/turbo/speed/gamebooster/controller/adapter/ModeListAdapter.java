/*
 * Adapter for the list of modes, showing each mode's title, subtitle and icon in the shared
 * typeface. When the list is selectable, rows after the first three carry a checkbox bound to the
 * mode's checked flag, and the last mode is left out. Rows built within a second of the adapter's
 * creation slide in from the left, with a duration that grows with position. A new row is inflated
 * on every getView call.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvozo.freeup.space.turbo.speed.gamebooster.R;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;
import com.norvozo.freeup.space.turbo.speed.gamebooster.model.ModeInfo;

import java.util.ArrayList;

public class ModeListAdapter extends BaseAdapter{

    public ArrayList<ModeInfo> modes = new ArrayList<ModeInfo>();
    private Context context;
    private Long    startTime;
    private Boolean selectable;

    public ModeListAdapter(Context context, ArrayList<ModeInfo> list, Boolean _selectable){
        this.context    = context;
        this.modes      = list;
        this.selectable = _selectable;
        startTime = System.currentTimeMillis();
    }

    @Override
    public int getCount() {
        if(selectable){
            // Selectable lists hide the last mode, while non-selectable lists show all of them.
            return modes.size()-1;
        }else{
            return modes.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {

        View        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mode, null);
        TextView    tTitle       = (TextView)itemView.findViewById(R.id.title);
        TextView    tDescription = (TextView)itemView.findViewById(R.id.subtitle);
        ImageView   tImage       = (ImageView)itemView.findViewById(R.id.image);

        tTitle.setTypeface(MainActivity.typeface);
        tDescription.setTypeface(MainActivity.typeface);

        tTitle.setText(modes.get(i).title);
        tDescription.setText(modes.get(i).subtitle);
        tImage.setImageDrawable(context.getResources().getDrawable(modes.get(i).iconId));

        final CheckBox  appChecker  = (CheckBox)itemView.findViewById(R.id.checkBox);

        // Indices 0 to 2 never have their checkbox made visible or wired here, so their checked
        // flags cannot be changed from this list.
        if(i > 2 && selectable){

            appChecker.setVisibility(View.VISIBLE);
            // A rebuilt row shows the stored tick.
            appChecker.setChecked(modes.get(i).checked);

            appChecker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Writes straight into the shared ModeInfo, so the caller's list sees the
                    // change without any callback.
                    modes.get(i).checked = b;
                }
            });
        }

        // Slide-in animation only for items drawn within the first second
        if((startTime+1000) >= System.currentTimeMillis()) {
            Animation slideInLeft = AnimationUtils.loadAnimation(context, R.anim.slide_from_left);
            // Row 0 slides for 500 ms and each later row takes 40 ms longer; for example, row 4
            // takes 660 ms.
            slideInLeft.setDuration(500+(i*40));
            slideInLeft.setInterpolator(new DecelerateInterpolator());

            itemView.startAnimation(slideInLeft);
        }

        return itemView;
    }
}
