/*
 * Shows a grid of saved games and, when one is tapped, plays a boost animation and then launches
 * that game. onCreate rebuilds the static appList from the JSON under the "apps" preference, drops
 * packages that are no longer installed, appends the add-apps tile and binds the grid.
 * onPostResume writes the list back under the same key. A tap waits 2 s, then starts the blink,
 * the fade pool and a progress timer; at progress 90 a BoostTask waits 1.6 s in the background
 * before it starts the game and finishes this screen. Most list and selection state is static, so
 * it outlives each instance and is shared among them.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.shortcut;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import ads.AdCallbacks;

import app.shortcut.list.AddAppsActivity;
import app.shortcut.list.ShortcutAdapter;
import app.shortcut.list.ShortcutFadeRunnable;

import export.BackupData;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.daimajia.numberprogressbar.OnProgressBarListener;
import com.norvozo.freeup.space.turbo.speed.gamebooster.R;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.BaseActivity;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.SplashScreen;
import com.norvozo.freeup.space.turbo.speed.gamebooster.model.AppInfo;
import com.norvozo.freeup.space.turbo.speed.gamebooster.model.ModeInfo;

import font.FontUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import theme.ThemeHelper;

/**
 * Implements the ad load callbacks with empty bodies, and listens to the progress bar so that a
 * finished bar is pinned at 100.
 */
public class GameBoosterShortcut extends BaseActivity implements AdCallbacks.LoadCallback, OnProgressBarListener {

    /**
     * Static, so it survives between instances; onCreate clears and refills it only when saved
     * JSON exists, and always appends the add-apps tile as its last element.
     */
    public static ArrayList<AppInfo> appList = new ArrayList<>();
    /**
     * Copy of the countdown kept under "notification_count"; the notification shows when it
     * reaches 1 or less.
     */
    public static int notificationCount = 0;
    /**
     * Position in appList of the last tapped game, set together with currentApp.
     */
    public static int selectedIndex;
    public static ShortcutAdapter shortcutAdapter;
    public static AppInfo currentApp;
    public static String selectedName;
    /**
     * Refers to the list object MainActivity.modeList held when this class loaded; saved mode ids
     * are matched against its entries.
     */
    public static ArrayList<ModeInfo> modeList = MainActivity.modeList;
    public static Drawable selectedIcon;
    public static GridView gridView;
    public static FrameLayout coverLayout;
    public ImageView iconImage;
    public ImageView spinnerImage;
    /**
     * Cover height from the layout as inflated, read once in onCreate and used to restore the
     * cover whenever boost mode is left.
     */
    public int coverHeight;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public TextView titleView1;
    public TextView titleView2;
    public TextView boostingText;
    /**
     * Set on the first game tap, so later taps do not start a second boost.
     */
    public Boolean boosting = false;
    public Timer timer;
    public ScheduledExecutorService fadeExecutor;
    public LinearLayout mainCover;
    public LinearLayout applyModeLayout;
    public NumberProgressBar progressBar;
    public Handler handler = new Handler();
    public Boolean inBoostMode = false;
    /**
     * Feeds the 0 to 100 value animator built for each boost.
     */
    public IntEvaluator evaluator = new IntEvaluator();
    public ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public final void onAnimationUpdate(final ValueAnimator animation) {
            ((Integer) animation.getAnimatedValue()).intValue();
            // No target receives the animated value, so an update fails
            throw new NullPointerException();
        }
    };

    /**
     * Delays the game launch by 1.6 s off the main thread, then starts the app's launcher activity
     * from the main thread and closes this screen.
     */
    public class BoostTask extends AsyncTask<String, Integer, String> {
        AppInfo app;
        ModeInfo mode;

        public BoostTask(AppInfo app) {
            this.app = app;
            this.mode = app.mode;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            // Four sleeps of 400 ms give a 1.6 s pause; an interrupt only logs its trace, and the
            // loop goes on with the next sleep.
            for (int i = 0; i < 4; i++) {
                try {
                    Thread.sleep(400);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }


            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // When the package has no launch intent, no toast shows, nothing is launched and this
            // activity stays open.
            try {
                // getLaunchIntentForPackage returns null for a package with no launcher activity,
                // and the null check routes that case to the empty catch.
                Intent launchIntent = GameBoosterShortcut.this.getPackageManager().getLaunchIntentForPackage(this.app.packageName);
                if (launchIntent == null) {
                    throw new PackageManager.NameNotFoundException();
                }
                Toast.makeText(GameBoosterShortcut.this, "Boosted", Toast.LENGTH_LONG).show();
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // Added to the launch intent's FLAG_ACTIVITY_NEW_TASK, which clear-task needs.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // finish() only schedules this screen to close, so the next call still starts the
                // game from this context.
                GameBoosterShortcut.this.finish();
                GameBoosterShortcut.this.startActivity(launchIntent);
            } catch (PackageManager.NameNotFoundException e) {
            }
            super.onPostExecute(result);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_booster_shortcut);
        mainCover = findViewById(R.id.main_cover);
        spinnerImage = findViewById(R.id.iv2);
        titleView1 = findViewById(R.id.game_boost_center_title1);
        titleView2 = findViewById(R.id.game_boost_center_title2);
        boostingText = findViewById(R.id.game_boost_boosting_text);
        // shortcutAdapter is static and not yet rebuilt at this point, so it is the previous
        // instance's adapter, or null on the first start in the process; one item or none gets the
        // add-a-game titles.
        if (shortcutAdapter == null || shortcutAdapter.getCount() <= 1) {
            titleView1.setText(getString(R.string.gameboost_top_add));
            titleView2.setText(getString(R.string.gameboost_top_game));
        } else {
            titleView1.setText(getString(R.string.gameboost_top_boost));
            titleView2.setText(getString(R.string.gameboost_top_ready));
        }
        // The spinner rotates until a boost replaces this animation.
        Animation spin = AnimationUtils.loadAnimation(this, R.anim.rotate_circle);
        spinnerImage.setAnimation(spin);
        spinnerImage.startAnimation(spin);

        FontUtils.apply(titleView1, ThemeHelper.getInstance(this).font);
        FontUtils.apply(titleView2, ThemeHelper.getInstance(this).font);
        progressBar = findViewById(R.id.game_boost_progressbar);
        progressBar.setOnProgressBarListener(this);

        // Every preference this screen reads or writes lives in this one private file.
        prefs = getSharedPreferences("my_shared_pref", MODE_PRIVATE);
        editor = prefs.edit();
        // Counts screen starts; with no stored value, the default of 1 makes the first write 2.
        // commit() writes synchronously.
        editor.putInt("total_execution", prefs.getInt("total_execution", 1) + 1).commit();
        Typeface.createFromAsset(getApplicationContext().getAssets(), "alieron_regular.otf");
        Typeface.createFromAsset(getApplicationContext().getAssets(), "octopus_rounded_300.otf");

        ((TextView) findViewById(R.id.activity_title)).setText(getResources().getString(R.string.app_name));

        // Started in a process where the home screen has not run, modeList is still empty.
        if (modeList.isEmpty()) {
            MainActivity.loadSavedModes(this, prefs);
        }

        // The sentinel default tells an absent key from a stored list; when the key is absent,
        // appList is neither cleared nor refilled.
        String appsJson = prefs.getString("apps", "appsnotfound");
        if (!appsJson.equals("appsnotfound")) {
            appList.clear();
            ArrayList<AppInfo> savedApps = new ArrayList<>();
            try {
                // Expects an object whose "apps" array holds one object per game, with the fields
                // read below.
                JSONArray appsArray = new JSONObject(appsJson).getJSONArray("apps");
                for (int i = 0; i < appsArray.length(); i++) {
                    JSONObject appObject = appsArray.getJSONObject(i);
                    AppInfo app = new AppInfo();
                    app.packageName = appObject.getString("package_name");
                    // Saved apps that are no longer installed are skipped
                    Boolean installed;
                    try {
                        getPackageManager().getApplicationInfo(app.packageName, 0);
                        installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        installed = false;
                    }
                    if (installed) {
                        app.appName = appObject.getString("appname");
                        app.updated = appObject.getLong("updated");
                        app.added = appObject.getLong("added");
                        app.fileSize = appObject.getString("file_size");
                        app.installedDate = appObject.getString("installed_date");
                        // A mode id of -1 means no mode and leaves app.mode as constructed; any
                        // other id is looked up in modeList, and the search stops at the first
                        // match.
                        int modeId = appObject.getInt("mode_id");
                        if (modeId != -1) {
                            for (int j = 0; j < modeList.size() - 1; j++) {
                                if (modeId == modeList.get(j).id) {
                                    app.mode = modeList.get(j);
                                    break;
                                }
                            }
                        }
                        // A missing icon leaves app.icon unset, but the app is still kept.
                        try {
                            app.icon = getPackageManager().getApplicationIcon(app.packageName);
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                        savedApps.add(app);
                    }
                }
            } catch (JSONException e) {
            }
            // A JSON error part way through still keeps the apps parsed before it, since the catch
            // falls through to this add.
            appList.addAll(savedApps);
        }
        // The "add apps" entry goes last, as MainActivity.addAddAppsItem puts it.
        appList.add(new AppInfo(getResources().getString(R.string.add_apps), getResources().getDrawable(R.drawable.btn_add_xml)));

        if (prefs.getBoolean("notification_on", true)) {
            notificationCount = prefs.getInt("notification_count", 1);

            // Shows the notification on the first start and then on every third start: from the
            // default 1 it posts and resets to 4, which is stored as 3; later starts store 2 and
            // then 1, and the start that reads 1 posts again.
            if (notificationCount <= 1) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, null);
                builder.setSmallIcon(R.mipmap.ic_launcher);
                builder.setContentTitle(getResources().getString(R.string.app_name));
                builder.setContentText(getResources().getString(R.string.notification_message));
                // Tapping the notification opens the splash screen.
                Intent resultIntent = new Intent(this, SplashScreen.class);
                builder.setContentIntent(PendingIntent.getActivity(this, 0, resultIntent, Intent.FILL_IN_ACTION));
                // Id 1 is fixed, so a later post replaces the earlier notification instead of
                // stacking.
                notificationManager.notify(1, builder.build());
                notificationCount = 4;
            }
            notificationCount--;
            editor.putInt("notification_count", notificationCount).commit();
        }



        coverLayout = findViewById(R.id.cover_fl);
        gridView = findViewById(R.id.GridView);

        coverHeight = coverLayout.getLayoutParams().height;
        ((ImageView) findViewById(R.id.btn_gift)).setOnClickListener(new GiftClickListener());
        ((ImageView) findViewById(R.id.btn_home)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Goes back through the splash screen without finishing this one.
                Intent homeIntent = new Intent(GameBoosterShortcut.this, SplashScreen.class);
                GameBoosterShortcut.this.startActivity(homeIntent);
            }
        });

        iconImage = findViewById(R.id.iv1);
        applyModeLayout = findViewById(R.id.ApplyMode);

        shortcutAdapter = new ShortcutAdapter(appList, true, GameBoosterShortcut.this, false);

        //gridView adapter from appList

        gridView.setAdapter(shortcutAdapter);
        shortcutAdapter.notifyDataSetChanged();

        // This adapter, built with false, replaces the one above on the grid and in the static
        // field, and it matches what onBackPressed rebuilds.
        shortcutAdapter = new ShortcutAdapter(appList, false, GameBoosterShortcut.this, false);

        gridView.setAdapter(shortcutAdapter);
        shortcutAdapter.notifyDataSetChanged();


        iconImage.setVisibility(View.VISIBLE);

        // Replaces the cover's params with fresh RelativeLayout params at the saved height, which
        // drops any other rules the layout set on it.
        coverLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The cover views are shown on every tap, even when a boost is already running and the
            // tap starts nothing.
            public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long id) {
                mainCover.setVisibility(View.VISIBLE);
                iconImage.setVisibility(View.VISIBLE);
                spinnerImage.setVisibility(View.VISIBLE);
                if (!GameBoosterShortcut.this.boosting) {
                    // The add-apps tile is found by its label, so a saved game with the same name
                    // would open AddAppsActivity instead of boosting.
                    if (getResources().getString(R.string.add_apps).equals(appList.get(position).appName)) {
                        GameBoosterShortcut.this.startActivity(new Intent(GameBoosterShortcut.this, AddAppsActivity.class));
                    } else {
                        // Set here, before the 2 s delay, so taps during the wait are ignored too.
                        GameBoosterShortcut.this.boosting = true;

                        selectedIcon = appList.get(position).icon;
                        selectedName = appList.get(position).appName;

                        currentApp = appList.get(position);
                        selectedIndex = position;
                        currentApp = appList.get(selectedIndex);

                        // Runs on the main thread after 2 s: swaps the spinner for the boosting
                        // text and the game's icon, starts the fade pool and the progress timer,
                        // and reaches the BoostTask through the progress bar.
                        Runnable r = new Runnable() {
                            public void run() {
                                GameBoosterShortcut.this.boosting = true;
                                GameBoosterShortcut.this.boostingText.setVisibility(View.VISIBLE);
                                spinnerImage.setVisibility(View.INVISIBLE);
                                GameBoosterShortcut.this.boostingText.setAlpha(0.0f);
                                titleView1.setText(selectedName);
                                titleView2.setText("");
                                // ShortcutFadeRunnable runs immediately and then repeats with 500
                                // ms between runs, until onDestroy stops the pool.
                                fadeExecutor = Executors.newScheduledThreadPool(2);
                                fadeExecutor.scheduleWithFixedDelay(
                                        new ShortcutFadeRunnable(GameBoosterShortcut.this.boostingText), 0, 500, TimeUnit.MILLISECONDS);
                                progressBar.setVisibility(View.VISIBLE);
                                // Uses the icon saved at tap time, which is null if loading it
                                // failed in onCreate.
                                iconImage.setImageDrawable(selectedIcon);
                                spinnerImage.clearAnimation();
                                spinnerImage.setAnimation(null);

                                Animation blink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);

                                iconImage.startAnimation(blink);
                                AnimatorSet set = new AnimatorSet();

                                Animator[] nodes = new Animator[2];
                                nodes[0] = ObjectAnimator.ofFloat(boostingText, "alpha", 0f, 1f).setDuration(200);
                                nodes[1] = ObjectAnimator.ofFloat(titleView2, "alpha", 0f, 1f).setDuration(200);
                                new AnimatorSet().playTogether(nodes);

                                nodes = new Animator[2];
                                ValueAnimator valueAnimator = new ValueAnimator();
                                // Configured to count the ints 0 to 100 linearly over 2 s through
                                // IntEvaluator; a quarter of the way through, that gives 25.
                                valueAnimator.setObjectValues(0, 100);
                                valueAnimator.setEvaluator(evaluator);
                                valueAnimator.addUpdateListener(updateListener);
                                valueAnimator.setInterpolator(new LinearInterpolator());
                                valueAnimator.setDuration(2000);
                                nodes[0] = valueAnimator;
                                // Four full turns, 1440 degrees, over 2 s, slow at both ends.
                                Animator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(spinnerImage, PropertyValuesHolder.ofFloat("rotation", 0.0f, 1440.0f));
                                objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                                nodes[1] = objectAnimator.setDuration(2000);
                                new AnimatorSet().playTogether(nodes);

                                // Timer runs its task on its own thread, so each tick posts the
                                // progress change to the main thread.
                                timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    public void run() {
                                        GameBoosterShortcut.this.runOnUiThread(new Runnable() {
                                            public void run() {
                                                progressBar.incrementProgressBy(5);
                                                // Equality makes this start one BoostTask as
                                                // progress passes 90; from 0 in steps of 5, that is
                                                // the 18th tick, 1000 + 17 × 100 = 2700 ms after
                                                // scheduling, and the game starts about 1.6 s later.
                                                if (progressBar.getProgress() == 90) {
                                                    new BoostTask(currentApp).execute();
                                                }
                                            }
                                        });
                                    }
                                }, 1000, 100);
                                set.addListener(new AnimatorEndListener());
                                set.start();
                            }
                        };
                        // A Handler made here binds to the main thread's looper, since item clicks
                        // arrive on it, so the runnable can touch views.
                        new Handler().postDelayed(r, 2000);
                    }
                }
            }
        });
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailed() {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onProgressChange(int current, int max) {
        // Pins the bar at 100 when the library reports that the current value equals the max.
        if (current == max) {
            progressBar.setProgress(100);
        }
    }

    /**
     * Does nothing unless inBoostMode is set; otherwise it shows the icon, restores the saved
     * cover height and hides the apply-mode panel.
     */
    public void exitBoostMode() {
        if (this.inBoostMode) {
            this.inBoostMode = false;
            iconImage.setVisibility(View.VISIBLE);
            coverLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight));
            applyModeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // In boost mode, Back leaves that mode and rebuilds the grid instead of closing the
        // screen.
        if (this.inBoostMode) {
            exitBoostMode();
            shortcutAdapter = new ShortcutAdapter(appList, false, GameBoosterShortcut.this, false);
            gridView.setAdapter(shortcutAdapter);
            shortcutAdapter.notifyDataSetChanged();
            iconImage.setVisibility(View.VISIBLE);
            coverLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight));
            Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.slide_to_right);
            slideOut.setDuration(300);
            slideOut.setInterpolator(new AccelerateInterpolator());
            applyModeLayout.startAnimation(slideOut);
            applyModeLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        spinnerImage.clearAnimation();
        spinnerImage.setAnimation(null);
        // A boost leaves its progress timer and blink pool running until the screen goes.
        if (timer != null) timer.cancel();
        if (fadeExecutor != null) fadeExecutor.shutdownNow();
        super.onDestroy();
    }


    @Override
    public void onPostResume() {

        // Runs after every resume, including a return from AddAppsActivity or the splash screen:
        // it hides the spinner and arrow, leaves boost mode and saves the list.
        ImageView arrowImage = findViewById(R.id.iv3);

        ((ImageView) findViewById(R.id.iv2)).setVisibility(View.INVISIBLE);
        arrowImage.setVisibility(View.INVISIBLE);
        iconImage.setVisibility(View.VISIBLE);

        exitBoostMode();

        // Hands the whole appList, which ends with the add-apps tile, to BackupData and stores its
        // JSON under the "apps" key that onCreate parses; commit() writes it before super returns.
        BackupData backupData = new BackupData();
        backupData.apps = appList;
        String backupJson = backupData.toJson();
        this.editor.putString("apps", backupJson).commit();
        super.onPostResume();
    }

}
