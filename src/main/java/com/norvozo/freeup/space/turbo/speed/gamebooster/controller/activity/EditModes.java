/*
 * Lists the modes, shared with AddModes and DeleteModes through the static modes field, under a
 * banner ad sized to the screen. Tapping the last row opens AddModes to create a mode. Any other
 * row first sets editing, selectedIndex and selectedMode, which AddModes reads in onCreate.
 * onResume clears editing, rebuilds the list and saves the modes as JSON, so every return from
 * AddModes or DeleteModes refreshes and stores the changes.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.norvozo.freeup.space.turbo.speed.gamebooster.R;
import com.norvozo.freeup.space.turbo.speed.gamebooster.model.ModeInfo;

import java.util.ArrayList;

import app.ui.adapter.ModeListAdapter;
import export.BackupData;

public class EditModes extends BaseActivity {
    /**
     * Replaced in onCreate by the MainActivity.modeList object itself, so edits made here change
     * that list too.
     */
    public static ArrayList<ModeInfo> modes = new ArrayList<ModeInfo>();
    public static ModeListAdapter modeAdapter;
    /**
     * Must be set before AddModes starts, because AddModes copies it once; onResume resets it to
     * false.
     */
    public static Boolean editing = false;
    public ListView modeList;
    public static int selectedIndex;
    public static ModeInfo selectedMode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_modes);
        /*start admob */
        FrameLayout adContainerView = findViewById(R.id.adView);
        // The banner is kept in the static AdManager field and added to the layout's container.
        admanager.AdManager.adView = new AdView(this);
        admanager.AdManager.adView.setAdUnitId(getString(R.string.admob_banner));
        adContainerView.addView(admanager.AdManager.adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(builder);

        Display display = (getWindowManager()).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Width in density-independent pixels, for example 1080 px / 2.75 = 392.
        int adWidth = (int)(widthPixels / density);
        AdSize adSize = AdSize.BANNER;
        Context outerContext = getApplicationContext();

        if (outerContext == null) {
            outerContext = this;
        }
        // Stays -1 when resources, display metrics or configuration are null, which gives an
        // INVALID ad size. Otherwise it is rounded from heightPixels / density.
        int screenWidth = -1;
        Resources res = outerContext != null ? outerContext.getResources() : null;
        if (res != null) {
            DisplayMetrics displayMetrics = res.getDisplayMetrics();
            if (displayMetrics!=null) {
                Configuration configuration = res.getConfiguration();
                if (configuration != null) {
                    screenWidth = Math.round(displayMetrics.heightPixels / displayMetrics.density);
                }
            }
        }
        if (screenWidth == -1) {
            adSize = AdSize.INVALID;
        } else {
            // maxHeight is at most 90 or 15% of screenWidth. minHeight scales with the width band
            // and is clamped between 50 and maxHeight. Example: adWidth 392 and screenWidth 800
            // give maxHeight 90 and 392 / 320 * 50 = 61.25, rounded to 61, so the size is 392 x
            // 61.
            float tempHeight = (screenWidth * 0.15f);
            int maxHeight = Math.min(90, Math.round(tempHeight));
            int minHeight = 50;
            if (adWidth > 655) {
                tempHeight = (adWidth / 728.0f);
                minHeight = Math.round(tempHeight * 90);
            } else if (adWidth > 632) {
                minHeight = 81;
            } else if (adWidth > 526) {
                tempHeight = (adWidth / 468.0f);
                minHeight = Math.round(tempHeight * 60);
            } else if (adWidth > 432) {
                minHeight = 68;
            } else{
                tempHeight = (adWidth / 320.0f);
                minHeight = Math.round(tempHeight * 50);
            }
            minHeight = Math.max(Math.min(minHeight, maxHeight), 50);
            adSize = new AdSize(adWidth,minHeight);
        }
        adSize.adaptive = true;

        admanager.AdManager.adView.setAdSize(adSize);

        admanager.AdManager.adView.loadAd(adRequest);

        // Must run before the adapter is built, since the adapter and the click handler read
        // modes.
        this.modes = MainActivity.modeList;
        TextView tv = (TextView) findViewById(R.id.activity_title);
        modeAdapter = new ModeListAdapter(EditModes.this, modes, false);
        modeList = (ListView) findViewById(R.id.ModeList);
        modeList.setOnItemClickListener( new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The last row is the add entry, so it opens AddModes with editing left false.
                if (position == modes.size() - 1) {
                    startActivity(new Intent(EditModes.this, AddModes.class));

                } else {
                    // These static fields must be set before startActivity, because AddModes reads
                    // them in its onCreate.
                    editing = true;
                    selectedIndex = position;
                    selectedMode = modes.get(position);
                    startActivity(new Intent(EditModes.this, AddModes.class));
                }
            }
        });
        modeList.setAdapter(modeAdapter);
        modeAdapter.notifyDataSetChanged();
        ((ImageView) findViewById(R.id.btn_del_icon)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(EditModes.this, DeleteModes.class));
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume(){
        super.onResume();
        editing = false;
        // A fresh adapter on each resume makes the list show modes added, edited or deleted by the
        // screens just closed.
        modeAdapter = new ModeListAdapter(EditModes.this, modes, false);
        modeList.setAdapter(modeAdapter);
        modeAdapter.notifyDataSetChanged();
        BackupData backup = new BackupData();
        backup.modes = modes;
        // Commits synchronously, so the modes list is stored before the screen is used again.
        MainActivity.currentActivity.prefsEditor.putString("modes", backup.modesToJson()).commit();
    }
}
