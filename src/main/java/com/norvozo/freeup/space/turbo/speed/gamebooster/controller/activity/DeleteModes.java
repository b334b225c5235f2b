/*
 * Lists EditModes.modes with ModeListAdapter, passing true as its third argument, and reuses the
 * edit_modes layout with the delete icon hidden and the delete button shown. When the button is
 * tapped, it first checks whether any item is checked. If so, a dialog asks for confirmation; on
 * delete, each checked mode is cleared from the apps in MainActivity.appList that use it and
 * removed from EditModes.modes. Without a checked item the screen just closes. EditModes.onResume
 * saves the shortened list afterwards.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvozo.freeup.space.turbo.speed.gamebooster.R;

import app.ui.adapter.ModeListAdapter;

public class DeleteModes extends BaseActivity {
    public ModeListAdapter adapter;
    public ListView modeList;
    public ImageButton deleteButton;
    /**
     * Set by the button's scan when a checked item is found, and decides between showing the
     * dialog and closing.
     */
    public Boolean hasSelection = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_modes);
        ((TextView) findViewById(R.id.activity_title)).setText(getResources().getString(R.string.del_modes));
        modeList = (ListView) findViewById(R.id.ModeList);
        adapter = new ModeListAdapter(this, EditModes.modes, true);
        modeList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        ((ImageView) findViewById(R.id.btn_del_icon)).setVisibility(View.INVISIBLE);
        deleteButton = (ImageButton) findViewById(R.id.btn_del);
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scans from the end and stops at the first checked item.
                for (int i = adapter.getCount(); i >= 0; i--) {
                    if (adapter.items.get(i).checked) {
                        hasSelection = true;
                        break;
                    }
                }
                if (hasSelection) {
                    new AlertDialog.Builder(DeleteModes.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                            .setTitle("Delete Mode")
                            .setMessage("Are you sure you want to delete selected mode(s)?")
                            .setPositiveButton("Delete",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Going from the highest index down means removing
                                            // index i doesn't shift the indices still to visit.
                                            // Index i is used on both adapter.items and
                                            // EditModes.modes, so both must hold the same order.
                                            for (int i = adapter.getCount(); i >= 0; i--) {
                                                if (adapter.items.get(i).checked) {
                                                    for (int a = 0; a < MainActivity.appList.size(); a++) {
                                                        if (MainActivity.appList.get(a).mode != null) {
                                                            // Apps that refer to the removed mode by id lose
                                                            // their mode reference.
                                                            if (EditModes.modes.get(i).id == MainActivity.appList.get(a).mode.id) {
                                                                MainActivity.appList.get(a).mode = null;
                                                            }
                                                        }
                                                    }
                                                    EditModes.modes.remove(i);
                                                }
                                            }
                                            finish();
                                        }
                                    })
                            .setNegativeButton("No Thankx", new DeleteModesNegativeListener()).show();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
