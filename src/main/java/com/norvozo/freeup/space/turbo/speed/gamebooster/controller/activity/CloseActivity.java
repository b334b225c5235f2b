/*
 * Shows a short thank-you screen with a black status bar. Its two text views slide up from the
 * bottom, the second using a delayed animation, and the screen closes itself after two seconds.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.norvozo.freeup.space.turbo.speed.gamebooster.R;

public class CloseActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 23 the colour is resolved against the theme; older versions use the
        // single-argument call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.black, getTheme()));
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }
        setContentView(R.layout.activity_close);
        Animation animSlideUp = AnimationUtils.loadAnimation(this,
                R.anim.enter_from_bottom);

        Animation animSlideUpDelay = AnimationUtils.loadAnimation(this,
                R.anim.enter_from_bottom_delay);

        findViewById(R.id.txtview_Thankyou).startAnimation(animSlideUp);
        findViewById(R.id.tv_thankyou_2).startAnimation(animSlideUpDelay);
        // Finishes the screen 2000 ms after creation without any user input.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

}
