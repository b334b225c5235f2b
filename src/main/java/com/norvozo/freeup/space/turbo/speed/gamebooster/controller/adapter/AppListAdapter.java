/*
 * Adapter that fills a list with one row per mode, showing the mode's title in the shared typeface
 * and its small icon. Each getView call inflates a fresh row and does not reuse the recycled view.
 * Rows are only rendered, since getItem and getItemId return placeholders.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvozo.freeup.space.turbo.speed.gamebooster.R;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;
import com.norvozo.freeup.space.turbo.speed.gamebooster.model.ModeInfo;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {

    public ArrayList<ModeInfo> apps = new ArrayList<ModeInfo>();
    private Context context;

    public AppListAdapter(Context context, ArrayList<ModeInfo> list){
        this.context = context;
        this.apps    = list;
    }

    @Override
    public int getCount() {
        // Reports one less than the list size, so the last entry is never shown; with three modes
        // only indices 0 and 1 are drawn, and an empty list gives -1.
        return apps.size()-1;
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
    public View getView(int i, View view, ViewGroup parent) {

        final View  itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.apply_mode_list_item, null);
        TextView tTitle      = (TextView)itemView.findViewById(R.id.title);
        ImageView tImage     = (ImageView)itemView.findViewById(R.id.image);
        tTitle.setTypeface(MainActivity.typeface);
        tTitle.setText(apps.get(i).title);

        // smallIconId has to be a valid drawable resource id, or the resource lookup fails.
        tImage.setImageDrawable(context.getResources().getDrawable(apps.get(i).smallIconId));

        return itemView;
    }
}
