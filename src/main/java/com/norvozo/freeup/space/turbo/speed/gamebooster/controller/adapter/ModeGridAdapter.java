/*
 * Adapter for a grid of apps, where each cell shows the app name, the app icon and, when the app
 * has a mode assigned, that mode's logo. In selectable mode each cell gets a checkbox whose
 * toggles write back into the AppInfo and keep MainActivity's shared selectedCount in step, then
 * ask MainActivity to refresh its apply buttons. In display mode, cells built within a second of
 * the adapter's creation pop in with a staggered grow-and-fade and then a short settle. A new cell
 * is inflated on every getView call.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import java.util.ArrayList;

public class ModeGridAdapter extends BaseAdapter {

    private ArrayList<AppInfo> apps;
    private Context context;
    private Boolean selectable;
    /**
     * Creation time in milliseconds; cells built more than 1000 ms later skip the entry animation.
     */
    private Long startTime;
    /**
     * Public so it can be switched after construction; it only matters when selectable is false.
     */
    public Boolean animate = true;

    public ModeGridAdapter(ArrayList<AppInfo> list, Boolean _selectable, Context context, Boolean animate){
        this.context    = context;
        this.selectable = _selectable;
        this.apps       = list;
        this.animate    = animate;
        startTime = System.currentTimeMillis();
    }

    @Override
    public int getCount() {
        // In selectable mode the last list entry is left out of the grid; otherwise every entry is
        // shown.
        if(selectable){
            return apps.size()-1;
        }
        else{
            return apps.size();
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

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final View  itemView   = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_grid, null);
        TextView    tTitle     = (TextView)itemView.findViewById(R.id.title);
        tTitle.setTypeface(MainActivity.typeface);
        tTitle.setTextColor(Color.BLACK);

        ImageView  tImage      = (ImageView)itemView.findViewById(R.id.image);

        if(selectable){
            CheckBox appChecker = (CheckBox)itemView.findViewById(R.id.checkBox);
            appChecker.setVisibility(View.VISIBLE);
            // A rebuilt cell shows the stored tick; set before the listener, so it is not counted.
            appChecker.setChecked(apps.get(position).selected);

            appChecker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // The listener captures this cell's position, so the toggle updates the
                    // AppInfo the cell was built for. selectedCount moves by exactly one per
                    // change, so it matches the number of selected apps only if every tick and
                    // untick passes through here.
                    apps.get(position).selected = isChecked;
                    if(isChecked){
                          MainActivity.selectedCount += 1;
                    }else{
                          MainActivity.selectedCount -= 1;
                    }

                    // MainActivity.instance has to be set while the grid is on screen.
                    MainActivity.instance.updateApplyButtons();
                }
            });

            // Gives touch feedback: the cell background switches to a pressed tint on down and
            // back to the resting tint on up or cancel.
            appChecker.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch(motionEvent.getAction()){

                        case MotionEvent.ACTION_DOWN :{
                            itemView.setBackgroundColor(Color.parseColor("#c6beee"));
                            break;
                        }

                        case MotionEvent.ACTION_CANCEL : {
                            itemView.setBackgroundColor(Color.parseColor("#bbb4e1"));
                            break;
                        }

                        case MotionEvent.ACTION_UP :{
                            itemView.setBackgroundColor(Color.parseColor("#bbb4e1"));
                            break;
                        }
                    }

                    // Returning false leaves the event unconsumed, so the checkbox still receives
                    // the tap and toggles.
                    return false;
                }
            });

        }
        else{
            CheckBox appChecker = (CheckBox)itemView.findViewById(R.id.checkBox);
            appChecker.setVisibility(View.INVISIBLE);
        }

        // Apps without a mode keep whatever the layout shows in the mode icon slot.
        if(apps.get(position).mode != null){
            ImageView logo = (ImageView)itemView.findViewById(R.id.mode_icon);
                      logo.setImageDrawable(context.getResources().getDrawable(apps.get(position).mode.logoId));
        }

        tTitle.setText(apps.get(position).appName);
        tImage.setImageDrawable(apps.get(position).icon);

        // Pop-in animation only for items drawn within the first second
        if((startTime+1000) >= System.currentTimeMillis()) {
            // Only non-selectable grids animate, and only while animate is true.
            if(animate){
                if(!selectable) {
                    Animation alphaAnimation = new AlphaAnimation(0f, 1f);
                    // The cell grows from nothing to 105% about its centre; scaleDown then brings
                    // it back from 105% to 100%.
                    Animation scaleAnimation = new ScaleAnimation(0.000f, 1.05f, 0.000f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    Animation scaleDown = new ScaleAnimation(1.05f, 1f, 1.05f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                    // Staggers cells by position: position 0 takes 300 ms and position 5 takes 300
                    // + 5*40 = 500 ms.
                    long duration = 300 + (position * 40);

                    alphaAnimation.setDuration(duration);
                    scaleAnimation.setDuration(duration);

                    scaleDown.setDuration(200);
                    scaleDown.setInterpolator(new AccelerateInterpolator());

                    // Passing true makes the set's decelerate interpolator apply to both child
                    // animations.
                    AnimationSet alphaScaleAnimation = new AnimationSet(true);
                    alphaScaleAnimation.addAnimation(alphaAnimation);
                    alphaScaleAnimation.addAnimation(scaleAnimation);
                      // Holds the end state until scaleDown replaces it, so the cell does not jump
                      // from 105% to normal size in between.
                      alphaScaleAnimation.setFillAfter(true);
                    alphaScaleAnimation.setInterpolator(new DecelerateInterpolator());

                    alphaScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Started from the end callback so that the 200 ms settle runs only
                            // after the grow has finished.
                            itemView.startAnimation(scaleDown);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    itemView.startAnimation(alphaScaleAnimation);
                }
            }
        }
        return itemView;
    }
}
