/*
 * Adapter for a checkable list of apps, where the public mode picks the subtitle: the install date
 * for modes 0 and 2 and the file size for mode 1. Each row's checkbox reads and writes the
 * AppInfo's selected flag, so the caller finds the chosen apps by scanning items. Rows drawn
 * within a second of creation slide in from the left, each a little slower than the row before.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvozo.freeup.space.turbo.speed.gamebooster.R;
import com.norvozo.freeup.space.turbo.speed.gamebooster.model.AppInfo;

import java.util.ArrayList;

public class SimpleListAdapter extends BaseAdapter {

    public  ArrayList<AppInfo> items = new ArrayList<AppInfo>();

    public  int mode;
    private Context context;
    private Long startTime;

    public SimpleListAdapter(Context context, ArrayList<AppInfo> list, int mode){
        this.context    = context;
        this.items = list;
        this.mode       = mode;
        startTime = System.currentTimeMillis();
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(final int position, View view, ViewGroup parent) {

        View       itemView    = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, null);
        TextView    subtitleText     = (TextView)itemView.findViewById(R.id.subtitle);
        ImageView  tImage      = (ImageView)itemView.findViewById(R.id.image);
        TextView   titleText   = (TextView)itemView.findViewById(R.id.title);

        titleText.setText(items.get(position).appName);

        // There is no default branch, so any other mode leaves the subtitle as the layout inflated
        // it; case 1 needs no break because it is last.
        switch (mode) {
            case 0 :
            case 2 :
                    subtitleText.setText(items.get(position).installedDate);
                    break;
            case 1 :
                    subtitleText.setText(items.get(position).fileSize);
        }

        tImage.setImageDrawable(items.get(position).icon);

        CheckBox appChecker = (CheckBox)itemView.findViewById(R.id.checkBox);
        // Restores the stored tick before the listener is attached, so rebuilding a row does not
        // fire a change.
        appChecker.setChecked(items.get(position).selected);

        appChecker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Captures position, so the flag lands on the AppInfo this row was built for.
                items.get(position).selected = b;
            }
        });

        if((startTime+1000) >= System.currentTimeMillis()) {
            Animation slideInLeft = AnimationUtils.loadAnimation(context, R.anim.slide_from_left);
            // Row 0 takes 400 ms and row 3 takes 400 + 3*40 = 520 ms; the accelerate interpolator
            // makes each row start slowly.
            slideInLeft.setDuration(400+(position*40));
            slideInLeft.setInterpolator(new AccelerateInterpolator());

            itemView.startAnimation(slideInLeft);
        }

        return itemView;
    }
}
