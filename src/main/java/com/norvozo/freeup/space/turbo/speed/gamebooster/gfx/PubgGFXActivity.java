package com.norvozo.freeup.space.turbo.speed.gamebooster.gfx;

import android.os.Bundle;

import com.norvozo.freeup.space.turbo.speed.gamebooster.R;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.BaseActivity;

/**
 * The GFX screen, opened from the home screen's GFX button.
 */
public class PubgGFXActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pubg_gfx);
    }
}
