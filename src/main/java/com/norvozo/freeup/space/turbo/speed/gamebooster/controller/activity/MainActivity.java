/*
 * Runs the home screen of the game booster. It loads saved modes and games from shared
 * preferences, drops games that are no longer installed, and shows them in a grid whose last cell
 * is an "add apps" entry. An edit mode lets the user tick games, then remove them or give them a
 * mode through a popup. Tapping a game starts a boost: after a delay a timer fills the progress
 * bar, and at 90 a background task kills other apps' background processes and launches the game.
 * Much of the state sits in public static fields (appList, modeList, selectedCount, gridAdapter),
 * so other screens and later instances see the same lists.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity;

import android.annotation.SuppressLint;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import b8.DialogBuilder;
import b8.MessageDialog;
import b8.NegativeClickListener;
import b8.PositiveClickListener;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.daimajia.numberprogressbar.OnProgressBarListener;
import com.facebook.ads.NativeAdLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norvozo.freeup.space.turbo.speed.gamebooster.R;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.fragment.BaseListenerFragment;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.fragment.ReviewDialogFragment;
import com.norvozo.freeup.space.turbo.speed.gamebooster.gfx.PubgGFXActivity;
import com.norvozo.freeup.space.turbo.speed.gamebooster.launch.LaunchHelper;
import com.norvozo.freeup.space.turbo.speed.gamebooster.model.AppInfo;
import com.norvozo.freeup.space.turbo.speed.gamebooster.model.ModeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import font.FontUtils;

import admanager.AdLoadCallback;
import admanager.AdManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import p7.DialogCallback;

import q.DialogStyles;

import app.ui.adapter.ApplyModeAdapter;
import app.ui.adapter.GridItemAdapter;
import app.shortcut.list.ShortcutFadeRunnable;

import theme.ThemeHelper;

import app.ads.FacebookAds;

import callbacks.AdCloseCallback;

import export.BackupData;

/**
 * Review and progress-bar callbacks come in through the two interfaces; the review callbacks
 * further down have empty bodies.
 */
public class MainActivity extends BaseActivity implements ReviewDialogFragment.ReviewListener, OnProgressBarListener {

    /**
     * After any sort or onCreate, the last element is the "add apps" entry, so loops over games
     * stop at size() - 1. Because the list is static, it keeps its contents across activity
     * instances in the same process.
     */
    public static ArrayList<AppInfo> appList = new ArrayList<>();
    /**
     * Set to this in onCreate before the sorts run; the sort methods pass it to each new
     * GridItemAdapter.
     */
    public static MainActivity instance;
    /**
     * selectedCount is the number of games ticked in edit mode; zero dims the apply/remove buttons
     * in updateApplyButtons and is restored after remove, apply or leaving edit mode.
     */
    public static int selectedIndex, selectedCount = 0;
    /**
     * Captured when a game is tapped, because the progress timer reads it later to build the
     * BoostTask.
     */
    public static AppInfo selectedApp;
    /**
     * Filled by loadSavedModes from the "modes" preference, or with four defaults (ids 1 to 4) in
     * onCreate when that leaves it empty.
     */
    public static ArrayList<ModeInfo> modeList = new ArrayList<>();
    /**
     * Read from "notification_on"; only when it is true is the notification counter advanced in
     * onCreate.
     */
    public static Boolean notificationOn = true;
    public static int notificationCount = 0;
    /**
     * Title and icon of the tapped game, shown in the cover once the boost delay ends.
     */
    public static String selectedTitle;
    public static Drawable selectedIcon;
    /**
     * Replaced with a new adapter each time the grid is rebuilt, rather than updated in place.
     */
    public static GridItemAdapter gridAdapter;
    public static GridView appGrid;
    /**
     * Its starting height is saved in coverHeight and reapplied when edit mode ends.
     */
    public static ConstraintLayout coverLayout;
    /**
     * Same object as instance; the rate-us menu item reaches the activity and its preference
     * editor through this field.
     */
    public static MainActivity currentActivity;
    /**
     * Loaded from an asset in onCreate and applied to popup labels and the apply-mode description,
     * so those views must not be built before onCreate sets it.
     */
    public static Typeface typeface;
    /**
     * Index of the selected mode in the list
     */
    public int selectedModeIndex;
    /**
     * Shown while a game can be boosted and hidden in edit mode, together with rotatingIcon and
     * selectedAppIcon.
     */
    public ConstraintLayout mainCover;
    public ImageView rotatingIcon;
    public ImageView selectedAppIcon;
    public ConstraintLayout applyModeLayout;
    /**
     * Captured in onCreate before edit mode resizes anything; each exit from edit mode sets the
     * cover back to this height.
     */
    public int coverHeight;
    /**
     * editMode and applyModeActive are flipped together by the edit button, then applyModeActive
     * is recomputed from selectedCount; boosting is only ever set to true in this class, so after
     * one boost starts, further grid taps do nothing for this instance.
     */
    public Boolean applyModeActive = false, editMode = false, boosting = false;
    /**
     * Backed by the "my_shared_pref" file; every write here goes through prefsEditor with
     * commit(), which writes synchronously.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public TextView titleText, subtitleText, boostingText;
    public Handler handler = new Handler();
    /**
     * Created when a boost starts and cancelled in onDestroy.
     */
    public Timer progressTimer;
    /**
     * Created when a boost starts; shutdownNow in onDestroy stops its repeating task.
     */
    public ScheduledExecutorService fadeExecutor;
    /**
     * Filled in steps of 5 by progressTimer; reaching 90 starts the BoostTask.
     */
    public NumberProgressBar progressBar;
    public ConstraintLayout gfxLayout;
    /**
     * Interpolates the integer values of the boost's colour animator, for example 0 to 100 at
     * fraction 0.3 gives 30.
     */
    public IntEvaluator evaluator = new IntEvaluator();
    public ValueAnimator.AnimatorUpdateListener mListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            int textColor = (Integer) valueAnimator.getAnimatedValue();
            // No view receives the animated value
            throw new NullPointerException();
        }
    };

    /**
     * Builds and shows the exit confirmation with Yes/No buttons, using the layout chosen by the
     * dialog's style. The DialogBuilder singleton is taken (or created for this activity) and its
     * static slot cleared, so each call after the first starts from a fresh builder.
     */
    public static void showExitDialog(MainActivity activity) {
        if (DialogBuilder.instance == null) {
            DialogBuilder.instance = new DialogBuilder(activity);
        }
        DialogBuilder builder = DialogBuilder.instance;
        DialogBuilder.instance = null;
        Context context = builder.context;
        Dialog dialog = builder.dialog;
        // When a MessageDialog already exists, the context and dialog taken from the builder above
        // are not used and the old instance's fields are simply overwritten.
        if (MessageDialog.instance == null) {
            MessageDialog.instance = new MessageDialog(context, dialog);
        }
        MessageDialog exitDialog = MessageDialog.instance;
        exitDialog.title = "Are you sure you want to Exit? Have a Nice Day";
        exitDialog.iconRes = R.drawable.ic_baseline_exit_to_app_24;
        exitDialog.iconColor = R.color.main_theme_textcolor;
        exitDialog.positiveText = "Yes";
        exitDialog.negativeText = "No";
        // The flag is used by the alert-style branch, while the dialog itself is made
        // non-cancelable directly, so neither path can be dismissed by back or an outside touch.
        exitDialog.cancelable = false;
        exitDialog.dialog.setCancelable(false);
        // The same callback is handed to every style branch and to both alert buttons, so Yes and
        // No are handled in one place.
        DialogCallback callback = new DialogCallback(activity);
        // The style is mapped to a number; values 1, 3, 5, 6 and 7 fall through to
        // exitDialog.show() below, while 2 shows its own alert and returns.
        switch (DialogStyles.ordinal(exitDialog.style)) {
            case 1:
                exitDialog.setupLayout(R.layout.dialog_ios, callback);
                break;
            case 2: {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(exitDialog.context);
                alertBuilder.setTitle(exitDialog.title);
                alertBuilder.setMessage(null);
                // Null texts fall back to "Submit" and "Cancel"; here both were set above, so
                // "Yes" and "No" appear.
                String positiveText = exitDialog.positiveText == null ? "Submit" : exitDialog.positiveText;
                alertBuilder.setPositiveButton(positiveText, new PositiveClickListener(exitDialog, callback));
                String negativeText = exitDialog.negativeText == null ? "Cancel" : exitDialog.negativeText;
                alertBuilder.setNegativeButton(negativeText, new NegativeClickListener(exitDialog, callback));
                alertBuilder.setCancelable(exitDialog.cancelable);
                alertBuilder.create().show();
                // Returning skips exitDialog.show(), since the alert builder has already shown its
                // own dialog.
                return;
            }
            case 3: {
                exitDialog.setupLayout(R.layout.dialog_standard, callback);
                // The icon view only exists once setupLayout has applied the standard layout, so
                // this lookup must follow it.
                ImageView icon = exitDialog.dialog.findViewById(R.id.iv_icon);
                Integer iconRes = exitDialog.iconRes;
                if (iconRes != null) {
                    icon.setImageResource(iconRes);
                }
                Integer iconColor = exitDialog.iconColor;
                if (iconColor != null) {
                    // iconColor holds a colour resource id, resolved to a colour first; SRC_IN
                    // repaints the icon's pixels in that colour while keeping its transparency.
                    icon.setColorFilter(ContextCompat.getColor(exitDialog.context, iconColor), PorterDuff.Mode.SRC_IN);
                }
                break;
            }
            case 5:
                // Each typed style passes its own number plus one: 5 gives 6, 6 gives 7, 7 gives
                // 8.
                exitDialog.setupTyped(6, callback);
                break;
            case 6:
                exitDialog.setupTyped(7, callback);
                break;
            case 7:
                exitDialog.setupTyped(8, callback);
                break;
            // Any other style number, such as 0 or 4, returns without showing anything.
            default:
                return;
        }
        exitDialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The analytics instance is created for its side effect; the returned object is not kept.
        FirebaseAnalytics.getInstance(this);

        // Only on a fresh start, so a restore after rotation neither shows the review dialog nor
        // counts another launch.
        if (savedInstanceState == null) {
            String appName = getString(R.string.app_name);
            ReviewDialogFragment reviewDialog = new ReviewDialogFragment();
            reviewDialog.appName = appName;
            reviewDialog.frequency = 4;
            Bundle args = new Bundle();
            args.putString("key_app_name", appName);
            args.putInt("key_frequency", reviewDialog.frequency);
            reviewDialog.setArguments(args);
            reviewDialog.listener = this;
            // The arguments are fetched back and extended, so the app name and frequency keys put
            // above stay in the same bundle beside the listener type.
            reviewDialog.setTargetFragment(null, 0);
            Bundle listenerArgs = reviewDialog.getArguments();
            listenerArgs.putSerializable("listenerType", BaseListenerFragment.ListenerType.ACTIVITY);
            reviewDialog.setArguments(listenerArgs);
            FragmentManager fragmentManager = getSupportFragmentManager();
            SharedPreferences reviewPrefs = getSharedPreferences("pref_name_review_dialog", MODE_PRIVATE);
            // Count including this launch: a stored 3 gives 4, and 4 % 4 == 0 shows the dialog; a
            // stored 0 gives 1 and shows nothing.
            int launchCount = reviewPrefs.getInt("launch_count", 0) + 1;
            // Defaults to true, so the dialog can show until something stores false under this
            // key.
            boolean allowReview = reviewPrefs.getBoolean("is_allow_show_review_dialog", true);
            // Show the review dialog on every n-th launch
            if (launchCount % reviewDialog.frequency == 0 && allowReview) {
                reviewDialog.show(fragmentManager, "");
            }
            // Writes back the stored count plus one, so the stored value equals the number of
            // fresh launches so far, e.g. 3 becomes 4.
            SharedPreferences launchPrefs = getSharedPreferences("pref_name_review_dialog", MODE_PRIVATE);
            int newLaunchCount = launchPrefs.getInt("launch_count", 0) + 1;
            SharedPreferences.Editor launchEditor = launchPrefs.edit();
            launchEditor.putInt("launch_count", newLaunchCount);
            launchEditor.apply();
        }
        // Ad loading starts before the views are bound; the native banner is placed into the
        // container with this id.
        FacebookAds.loadNativeBanner(this, (NativeAdLayout) findViewById(R.id.native_banner_ad_container));
        FacebookAds.loadInterstitial(this);

        // Preloads the interstitial that onBackPressed later checks through
        // AdManager.interstitialAd.
        AdManager.preloadAds(this);

        // These views must be bound here, before updateTitles and startRotation, which write to
        // titleText, subtitleText and rotatingIcon.
        gfxLayout = findViewById(R.id.gfx_act);
        mainCover = findViewById(R.id.main_cover);
        rotatingIcon = findViewById(R.id.iv2);
        titleText = findViewById(R.id.game_boost_center_title1);
        subtitleText = findViewById(R.id.game_boost_center_title2);
        boostingText = findViewById(R.id.game_boost_boosting_text);
        updateTitles();
        startRotation();

        FontUtils.apply(titleText, ThemeHelper.getInstance(this).font);
        FontUtils.apply(subtitleText, ThemeHelper.getInstance(this).font);

        progressBar = findViewById(R.id.game_boost_progressbar);
        // This activity receives the bar's progress callbacks in onProgressChange.
        progressBar.setOnProgressBarListener(this);

        // Tapping this area opens PubgGFXActivity.
        gfxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, PubgGFXActivity.class);
                startActivity(i);
            }
        });

        prefs = getSharedPreferences("my_shared_pref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // A missing key counts as 1, so the first launch stores 2, the next 3, and so on.
        int executionCount = prefs.getInt("total_execution", 1);
        prefsEditor.putInt("total_execution", executionCount + 1).commit();
        typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "alieron_regular.otf");
        Typeface.createFromAsset(getApplicationContext().getAssets(), "octopus_rounded_300.otf");

        TextView activityTitle = findViewById(R.id.activity_title);
        activityTitle.setText(getResources().getString(R.string.app_name));

        // Both statics point at this instance from here on; the sorts and the rate-us handler read
        // them.
        instance = this;
        currentActivity = this;

        // Load saved modes
        loadSavedModes(this, prefs);

        // Load saved apps that are still installed
        String savedApps = prefs.getString("apps", "appsnotfound");
        // Modes are loaded first on purpose, so each saved "mode_id" can be matched to a ModeInfo
        // below.
        if (!savedApps.equals("appsnotfound")) {
            // The static list is cleared before reloading, so games from an earlier instance are
            // not added twice.
            appList.clear();
            ArrayList<AppInfo> loadedApps = new ArrayList<>();
            try {
                // Expects an object with an "apps" array; a bad entry throws and ends the loop,
                // but the games parsed before it are still added after the catch.
                JSONArray appsJson = new JSONObject(savedApps).getJSONArray("apps");
                for (int i = 0; i < appsJson.length(); i++) {
                    JSONObject appJson = appsJson.getJSONObject(i);
                    AppInfo app = new AppInfo();
                    String packageName = app.packageName = appJson.getString("package_name");
                    Boolean installed;
                    try {
                        // getApplicationInfo throws NameNotFoundException for packages that are
                        // gone, so those saved entries are dropped here and left out when the list
                        // is next saved.
                        getPackageManager().getApplicationInfo(packageName, 0);
                        installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        installed = false;
                    }
                    if (installed) {
                        app.appName = appJson.getString("appname");
                        app.updated = appJson.getLong("updated");
                        app.added = appJson.getLong("added");
                        app.fileSize = appJson.getString("file_size");
                        app.installedDate = appJson.getString("installed_date");
                        int modeId = appJson.getInt("mode_id");
                        // -1 stands for no mode; the search leaves out the last element of
                        // modeList, which in the default list is the id-4 "new mode" entry, and an
                        // id with no match leaves app.mode unset.
                        if (modeId != -1) {
                            for (int j = 0; j < modeList.size() - 1; j++) {
                                if (modeId == modeList.get(j).id) {
                                    app.mode = modeList.get(j);
                                    break;
                                }
                            }
                        }
                        // If the icon cannot be read the app is still kept, with no icon.
                        try {
                            app.icon = getPackageManager().getApplicationIcon(app.packageName);
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                        loadedApps.add(app);
                    }
                }
            } catch (JSONException e) {
            }
            appList.addAll(loadedApps);
        }

        notificationOn = prefs.getBoolean("notification_on", true);
        // The counter cycles 3, 2, 1: a missing key reads as 1, which becomes 4 and is stored as
        // 3; later launches store 2, then 1, then 3 again.
        if (notificationOn) {
            notificationCount = prefs.getInt("notification_count", 1);
            if (notificationCount <= 1) notificationCount = 4;
            prefsEditor.putInt("notification_count", --notificationCount).commit();
        }

        coverLayout = findViewById(R.id.cover_fl);

        appGrid = findViewById(R.id.GridView);


        // Read before edit mode changes the layout, so it holds the original height.
        coverHeight = coverLayout.getLayoutParams().height;

        // Appended after the saved games, keeping the "add apps" entry last.
        addAddAppsItem();

        ImageView menuButton = findViewById(R.id.btn_menu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPopupWindow(v);
            }
        });

        ImageView editButton = findViewById(R.id.btn_edit);
        selectedAppIcon = findViewById(R.id.iv1);
        applyModeLayout = findViewById(R.id.ApplyMode);

        TextView applyModeText = findViewById(R.id.apply_mode_desc);
        applyModeText.setTypeface(typeface);

        // The edit button toggles edit mode. The interstitial callbacks are empty, so the layout
        // changes below run at once whether or not an ad shows.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FacebookAds.showInterstitial(MainActivity.this, new AdCloseCallback() {
                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdFailed() {

                    }
                });
                mainCover.setVisibility(View.GONE);
                rotatingIcon.clearAnimation();
                rotatingIcon.setAnimation(null);
                rotatingIcon.setVisibility(View.GONE);
                selectedAppIcon.setVisibility(View.GONE);
                // Both flags flip together; inside edit mode applyModeActive is then reset from
                // selectedCount by updateApplyButtons.
                editMode = !editMode;
                applyModeActive = !applyModeActive;
                if (editMode) {
                    updateApplyButtons();
                    selectedAppIcon.setVisibility(View.GONE);
                    Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.slide_from_left);
                    animation.setDuration(300);
                    animation.setInterpolator(new AccelerateInterpolator());
                    applyModeLayout.startAnimation(animation);
                    applyModeLayout.setVisibility(View.VISIBLE);
                    // Clears old ticks so a new edit session starts with nothing selected,
                    // matching selectedCount.
                    for (int i = 0; i < appList.size(); i++) appList.get(i).selected = false;
                    // The second argument is true only while editing; the same grid is rebuilt
                    // with false when edit mode ends.
                    gridAdapter = new GridItemAdapter(appList, true, MainActivity.this, false);
                    appGrid.setAdapter(gridAdapter);
                    gridAdapter.notifyDataSetChanged();

                    // The remove and apply listeners are set again on every entry into edit mode,
                    // replacing the previous ones.
                    ImageButton removeButton = findViewById(R.id.btn_remove);
                    removeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (applyModeActive) {
                                // Walks from the end so that removing an element does not shift
                                // the indices still to be visited.
                                for (int i = appList.size() - 1; i >= 0; i--) {
                                    if (appList.get(i).selected) {
                                        appList.remove(i);
                                        appList.get(i).selected = false;
                                    }
                                }
                                selectedCount = 0;
                                // resetLayout clears editMode here, so the next tap on the edit
                                // button enters edit mode again.
                                resetLayout();
                                gridAdapter = new GridItemAdapter(appList, false, MainActivity.this, false);
                                appGrid.setAdapter(gridAdapter);
                                gridAdapter.notifyDataSetChanged();
                                // The remaining list is saved under "apps" at once, so removed
                                // games stay removed on the next launch.
                                JSONObject appsJson = new JSONObject();
                                try {
                                    appsJson.put("apps", BackupData.appsToJsonArray(appList));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                prefsEditor.putString("apps", appsJson.toString()).commit();
                                selectedAppIcon.setVisibility(View.VISIBLE);
                                // Restores the cover to the height measured in onCreate.
                                coverLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight));
                                Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.slide_to_right);
                                animation.setDuration(300);
                                animation.setInterpolator(new AccelerateInterpolator());
                                applyModeLayout.startAnimation(animation);
                                applyModeLayout.setVisibility(View.GONE);
                                mainCover.setVisibility(View.VISIBLE);
                                rotatingIcon.setVisibility(View.VISIBLE);
                                selectedAppIcon.setVisibility(View.VISIBLE);
                                updateTitles();
                                startRotation();
                            }
                        }
                    });

                    ImageButton applyButton = findViewById(R.id.btn_apply);
                    applyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // applyModeActive is true only when updateApplyButtons saw at least
                            // one ticked game, so with nothing selected the apply button does
                            // nothing.
                            if (applyModeActive) showPopupWindow(view);
                        }
                    });

                } else {
                    // Leaving edit mode without removing anything: selection count is cleared and
                    // the grid is rebuilt in non-edit form.
                    selectedCount = 0;
                    gridAdapter = new GridItemAdapter(appList, false, MainActivity.this, false);
                    appGrid.setAdapter(gridAdapter);
                    gridAdapter.notifyDataSetChanged();
                    selectedAppIcon.setVisibility(View.VISIBLE);
                    coverLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight));
                    Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.slide_to_right);
                    animation.setDuration(300);
                    animation.setInterpolator(new AccelerateInterpolator());
                    applyModeLayout.startAnimation(animation);
                    applyModeLayout.setVisibility(View.GONE);
                    mainCover.setVisibility(View.VISIBLE);
                    rotatingIcon.setVisibility(View.VISIBLE);
                    selectedAppIcon.setVisibility(View.VISIBLE);
                    updateTitles();
                    startRotation();
                }
            }
        });

        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

                // The cover is shown on every grid tap, even while a boost is running.
                mainCover.setVisibility(View.VISIBLE);
                selectedAppIcon.setVisibility(View.VISIBLE);
                rotatingIcon.setVisibility(View.VISIBLE);

                // The "more apps" and "add apps" cells are recognised by their display names; "add
                // apps" opens AddApps and "more apps" does nothing.
                if (!boosting) {
                    String more = getResources().getString(R.string.more_apps);
                    String addApps = getResources().getString(R.string.add_apps);

                    if (!appList.get(i).appName.equals(more)) {
                        if (!appList.get(i).appName.equals(addApps)) {
                            // Set at once, not when the delayed runnable runs, so taps during the
                            // two-second wait are ignored.
                            boosting = true;
                            selectedIcon = appList.get(i).icon;
                            selectedTitle = appList.get(i).appName;
                            selectedIndex = i;
                            // Stored in a static field so the timer task further on can hand it to
                            // BoostTask.
                            selectedApp = appList.get(selectedIndex);
                            // The boost visuals start 2000 ms after the tap, on the main thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    boosting = true;
                                    boostingText.setVisibility(View.VISIBLE);
                                    rotatingIcon.setVisibility(View.INVISIBLE);
                                    boostingText.setAlpha(0f);
                                    titleText.setText(selectedTitle);
                                    subtitleText.setText("");

                                    // Kept so that onDestroy can stop it.
                                    fadeExecutor = Executors.newScheduledThreadPool(2);
                                    // Runs the fade task right away, then 500 ms after each run
                                    // ends, on a pool of two threads.
                                    fadeExecutor.scheduleWithFixedDelay(new ShortcutFadeRunnable(boostingText), 0, 500, TimeUnit.MILLISECONDS);
                                    progressBar.setVisibility(View.VISIBLE);
                                    selectedAppIcon.setImageDrawable(selectedIcon);
                                    rotatingIcon.clearAnimation();
                                    rotatingIcon.setAnimation(null);
                                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                                    selectedAppIcon.startAnimation(anim);
                                    AnimatorSet animSetXY = new AnimatorSet();

                                    Animator boostingFadeIn = ObjectAnimator.ofFloat(boostingText, "alpha", 0f, 1f).setDuration(200);
                                    Animator subtitleFadeIn = ObjectAnimator.ofFloat(subtitleText, "alpha", 0f, 1f).setDuration(200);

                                    // Grouped in sets that are never started
                                    new AnimatorSet().playTogether(boostingFadeIn, subtitleFadeIn);

                                    // Counts from 0 to 100 over 2000 ms with the IntEvaluator and
                                    // a linear interpolator, reporting each value to mListener.
                                    ValueAnimator colorAnimator = new ValueAnimator();
                                    colorAnimator.setObjectValues(0, 100);
                                    colorAnimator.setEvaluator(evaluator);
                                    colorAnimator.addUpdateListener(mListener);
                                    colorAnimator.setInterpolator(new LinearInterpolator());
                                    colorAnimator.setDuration(2000);
                                    // 0 to 1440 degrees is four full turns, set to take 2000 ms.
                                    Animator rotate = ObjectAnimator.ofPropertyValuesHolder(rotatingIcon, PropertyValuesHolder.ofFloat("rotation", 0f, 1440f));
                                    rotate.setInterpolator(new AccelerateDecelerateInterpolator());
                                    new AnimatorSet().playTogether(colorAnimator, rotate.setDuration(2000));

                                    // First tick after 1000 ms, then every 100 ms; starting from 0
                                    // in steps of 5, the bar reaches 90 on the 18th tick, about
                                    // 2.7 s after scheduling, and the task is started once at that
                                    // value.
                                    progressTimer = new Timer();
                                    progressTimer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            // Timer ticks run on a background thread, so the
                                            // progress bar is changed on the UI thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    progressBar.incrementProgressBy(5);
                                                    if (progressBar.getProgress() == 90)
                                                        new BoostTask(selectedApp).execute();
                                                }
                                            });
                                        }
                                    }, 1000, 100);

                                    animSetXY.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                        }
                                    });
                                    animSetXY.start();
                                }
                            }, 2000);
                        } else if (appList.get(i).appName.equals(addApps)) {
                            Intent intent = new Intent(MainActivity.this, AddApps.class);

                            startActivity(intent);
                        }
                    }
                }
            }
        });

        // Defaults are made only when no saved modes were loaded, then saved so later launches
        // take the loadSavedModes path.
        if (modeList.size() == 0) {

            // Each mode takes its title, description and numeric id; ids 1 to 4 are the ids
            // loadSavedModes maps back to these string resources.
            ModeInfo modeLongPlay = new ModeInfo(getResources().getString(R.string.long_play_mode_name), getResources().getString(R.string.long_play_mode_desc), 1);
            modeLongPlay.mobileData = true;
            modeLongPlay.bluetooth = false;
            modeLongPlay.autoBrightness = 0;
            modeLongPlay.screenRotation = true;
            modeLongPlay.autoSync = false;
            modeLongPlay.sound = 1;
            modeLongPlay.logoId = R.drawable.applymode_purp;
            modeLongPlay.iconId = R.drawable.icon_purp;
            modeLongPlay.smallIconId = R.drawable.small_purp;
            modeList.add(modeLongPlay);

            ModeInfo modePowerPlay = new ModeInfo(getResources().getString(R.string.power_play_mode_name), getResources().getString(R.string.power_play_mode_desc), 2);
            modePowerPlay.mobileData = true;
            modePowerPlay.bluetooth = false;
            modePowerPlay.autoBrightness = 1;
            modePowerPlay.screenRotation = true;
            modePowerPlay.autoSync = true;
            modePowerPlay.sound = 0;
            modePowerPlay.logoId = R.drawable.applymode_pink;
            modePowerPlay.iconId = R.drawable.icon_pink;
            modePowerPlay.smallIconId = R.drawable.small_pink;
            modeList.add(modePowerPlay);

            ModeInfo modeOfflinePlay = new ModeInfo(getResources().getString(R.string.offline_play_mode_name), getResources().getString(R.string.offline_play_mode_desc), 3);
            modeOfflinePlay.mobileData = false;
            modeOfflinePlay.bluetooth = false;
            modeOfflinePlay.autoBrightness = 1;
            modeOfflinePlay.screenRotation = true;
            modeOfflinePlay.autoSync = false;
            modeOfflinePlay.sound = 0;
            modeOfflinePlay.logoId = R.drawable.applymode_orange;
            modeOfflinePlay.iconId = R.drawable.icon_orange;
            modeOfflinePlay.smallIconId = R.drawable.small_orange;
            modeList.add(modeOfflinePlay);

            // The "new mode" entry carries only an icon; loadSavedModes skips its settings fields
            // when reading it back.
            ModeInfo newMode = new ModeInfo(getResources().getString(R.string.new_mode_name), getResources().getString(R.string.new_mode_desc), 4);
            newMode.iconId = R.drawable.btn_newmode;
            modeList.add(newMode);

            BackupData backupData = new BackupData();
            backupData.modes = modeList;

            prefsEditor.putString("modes", backupData.modesToJson()).commit();
        }
        // 0 sorts by date added, 1 by name, 2 by last update; any other stored value skips
        // sorting, and with it the grid adapter set by the sort methods.
        int sortMode = prefs.getInt("main_sort", 0);
        switch (sortMode) {
            case 0:
                sortByAdded();
                break;
            case 1:
                sortByName();
                break;
            case 2:
                sortByUpdated();
                break;
        }

        new LaunchHelper().start(this);

    }

    /**
     * Reads the "modes" preference into modeList. The home screen calls it in onCreate, and the
     * shortcut screen when it starts in a process where the home screen has not run.
     */
    public static void loadSavedModes(Context context, SharedPreferences prefs) {
        // "modesnotfound" marks a missing key.
        String savedModes = prefs.getString("modes", "modesnotfound");
        // Replaces modeList only when a saved copy exists; otherwise it keeps its contents and the
        // defaults further down in onCreate may fill it.
        if (!savedModes.equals("modesnotfound")) {
            modeList.clear();
            ArrayList<ModeInfo> loadedModes = new ArrayList<>();
            try {
                JSONArray modesJson = new JSONObject(savedModes).getJSONArray("modes");
                for (int i = 0; i < modesJson.length(); i++) {
                    JSONObject modeJson = modesJson.getJSONObject(i);
                    ModeInfo mode = new ModeInfo();
                    int id = modeJson.getInt("id");
                    mode.id = id;
                    // Ids 1 to 4 take their title and subtitle from string resources, so they
                    // follow the current language; other ids keep their saved title with a generic
                    // custom subtitle.
                    switch (id) {
                        case 1:
                            mode.title = context.getResources().getString(R.string.long_play_mode_name);
                            mode.subtitle = context.getResources().getString(R.string.long_play_mode_desc);
                            break;
                        case 2:
                            mode.title = context.getResources().getString(R.string.power_play_mode_name);
                            mode.subtitle = context.getResources().getString(R.string.power_play_mode_desc);
                            break;
                        case 3:
                            mode.title = context.getResources().getString(R.string.offline_play_mode_name);
                            mode.subtitle = context.getResources().getString(R.string.offline_play_mode_desc);
                            break;
                        case 4:
                            mode.title = context.getResources().getString(R.string.new_mode_name);
                            mode.subtitle = context.getResources().getString(R.string.new_mode_desc);
                            break;
                        default:
                            mode.title = modeJson.getString("title");
                            mode.subtitle = context.getResources().getString(R.string.custom_mode_desc);
                            break;
                    }
                    mode.logoId = modeJson.getInt("logo_id");
                    mode.iconId = modeJson.getInt("icon_id");
                    mode.smallIconId = modeJson.getInt("small_icon_id");
                    // Any missing key throws JSONException, which ends the loop; modes parsed
                    // before it are still added below.
                    mode.custom = modeJson.getBoolean("custom");
                    mode.checked = modeJson.getBoolean("checked");
                    // Matched by title, so only an entry whose title equals the new-mode name
                    // skips the six settings fields.
                    if (!mode.title.equals(context.getResources().getString(R.string.new_mode_name))) {
                        mode.mobileData = modeJson.getBoolean("mobiledata");
                        mode.bluetooth = modeJson.getBoolean("bluetooth");
                        mode.autoBrightness = modeJson.getInt("autobrightness");
                        mode.screenRotation = modeJson.getBoolean("screenrotation");
                        mode.autoSync = modeJson.getBoolean("autosync");
                        mode.sound = modeJson.getInt("sound");
                    }
                    loadedModes.add(mode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If parsing failed on the first entry the list ends empty, and onCreate then fills in
            // the defaults.
            modeList.addAll(loadedModes);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void updateTitles() {
        // Once the grid is built the "add apps" entry is always there, so one entry means no games.
        if (appList.size() > 1) {
            titleText.setText(getString(R.string.gameboost_top_boost));
            subtitleText.setText(getString(R.string.gameboost_top_ready));
        } else {
            titleText.setText(getString(R.string.gameboost_top_add));
            subtitleText.setText(getString(R.string.gameboost_top_game));
        }
    }

    /**
     * Only acts while in edit mode: leaves editMode, restores the cover height and hides the
     * apply-mode bar, without rebuilding the grid.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void resetLayout() {
        if (editMode) {
            editMode = false;
            selectedAppIcon.setVisibility(View.VISIBLE);
            coverLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight));
            applyModeLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Runs after every resume, including returns from AddApps, MainSort, EditModes and Settings.
     * It leaves edit mode, sorts again with the current "main_sort" value, then saves appList
     * under "apps".
     */
    @Override
    public final void onPostResume() {
        ImageView image = findViewById(R.id.iv3);
        ImageView rotating = findViewById(R.id.iv2);

        // Both the rotating ring and iv3 are hidden when the screen comes back.
        rotating.setVisibility(View.INVISIBLE);
        image.setVisibility(View.INVISIBLE);
        selectedAppIcon.setVisibility(View.VISIBLE);
        resetLayout();
        int sortMode = prefs.getInt("main_sort", 0);
        switch (sortMode) {
            case 0:
                sortByAdded();
                break;
            case 1:
                sortByName();
                break;
            case 2:
                sortByUpdated();
                break;
        }

        JSONObject appsJson = new JSONObject();
        try {
            appsJson.put("apps", BackupData.appsToJsonArray(appList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // commit() writes the list synchronously before super.onPostResume runs.
        prefsEditor.putString("apps", appsJson.toString()).commit();

        super.onPostResume();
    }

    /**
     * With no ticked games the buttons are drawn at 40 % opacity and applyModeActive is false;
     * with one or more they are fully opaque and active.
     */
    public final void updateApplyButtons() {

        ConstraintLayout applyModeButtons = findViewById(R.id.ApplyModeButtons);

        if (selectedCount == 0) {
            applyModeButtons.setAlpha(0.4f);
            applyModeActive = false;
        } else {
            applyModeActive = true;
            applyModeButtons.setAlpha(1f);
        }
    }

    /**
     * Loads the rotate_circle animation and runs it on rotatingIcon, which must already be bound.
     */
    public final void startRotation() {
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_circle);
        rotatingIcon.setAnimation(rotate);

        rotatingIcon.startAnimation(rotate);
    }

    /**
     * Adds the entry at the end; the sorts call this after clearing the list and then insert games
     * at index 0, so the entry stays last.
     */
    public final void addAddAppsItem() {

        appList.add(new AppInfo(getResources().getString(R.string.add_apps), getResources().getDrawable(R.drawable.btn_add_xml)));
    }

    @Override
    public final void onReviewClicked() {

    }

    @Override
    public final void onLaterClicked() {

    }

    @Override
    public final void onNeverClicked() {

    }

    /**
     * Shows an interstitial first if one is ready, then the exit dialog; a failed ad shows a
     * "Failed" toast before the dialog.
     */
    @Override
    public final void onBackPressed() {
        AdCloseCallback callback = new AdCloseCallback() {
            @Override
            public void onAdClosed() {
                showExitDialog(MainActivity.this);
            }

            @Override
            public void onAdFailed() {
                Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_LONG).show();
                showExitDialog(MainActivity.this);
            }
        };
        // With no interstitial ready, the exit dialog is shown at once and the ad manager is set up
        // again for the next back press.
        if (AdManager.interstitialAd != null) {
            AdManager.interstitialAd.setCallback(new AdLoadCallback(MainActivity.this, callback));
            AdManager.interstitialAd.show(MainActivity.this);
            // Starts loading the next ad so a later back press has one ready.
            AdManager.preloadAds(MainActivity.this);
        } else {
            callback.onAdClosed();
            AdManager.preloadAds(this);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_scrolling, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Opens the store page for this package through currentActivity; if no app handles the
            // link the exception is ignored, and "rate_on" is set to false either way.
            case R.id.rateUs:
                Activity activity = MainActivity.currentActivity;
                String appName = MainActivity.currentActivity.getPackageName();
                String link = "market://details?id=" + appName;
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (ActivityNotFoundException e) {
                }
                MainActivity.currentActivity.prefsEditor.putBoolean("rate_on", false).commit();
                return super.onOptionsItemSelected(item);
            case R.id.share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.norvozo.freeup.space.turbo.speed.gamebooster");
                sendIntent.setType("text/plain");
                // The chooser lets the user pick the app that receives the shared link text.
                Intent shareIntent = Intent.createChooser(sendIntent, "Share with");
                startActivity(shareIntent);
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public final void onDestroy() {
        // The rotation is stopped before the activity goes.
        rotatingIcon.clearAnimation();
        rotatingIcon.setAnimation(null);
        // A boost leaves its progress timer and blink pool running until the screen goes.
        if (progressTimer != null) progressTimer.cancel();
        if (fadeExecutor != null) fadeExecutor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Shows a dropdown at the anchor's on-screen position with three entries that open EditModes,
     * MainSort and Settings; each closes the popup after starting its screen, and the popup's own
     * menu button just closes it.
     */
    public void showMenuPopupWindow(View anchorView) {
        // Inflate the popup_menu_dropdown.xml
        LayoutInflater layoutInflater = getLayoutInflater();
        @SuppressLint("InflateParams") View popLay = layoutInflater.inflate(R.layout.popup_menu_dropdown, null);

        // Creating the PopupWindow
        final PopupWindow popup = new PopupWindow(popLay, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView dropdown_menu_btn = popLay.findViewById(R.id.btn_menu);

        dropdown_menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });

        // Focus plus a background drawable let a touch outside the popup or the back key close it.
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable());

        int[] location = new int[2];
        // Get the anchor view's location on screen
        anchorView.getLocationOnScreen(location);
        // Show the PopupWindow at the anchor view's position
        popup.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, location[0], location[1]);

        TextView title = popLay.findViewById(R.id.edit_modes);
        title.setTypeface(typeface);

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, EditModes.class);
                startActivity(intent);
                popup.dismiss();
            }
        });

        TextView title2 = popLay.findViewById(R.id.main_sort);
        title2.setTypeface(typeface);

        title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, MainSort.class);
                startActivity(intent);
                popup.dismiss();
            }
        });

        TextView title3 = popLay.findViewById(R.id.settings);
        title3.setTypeface(typeface);

        title3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Settings.class);
                startActivity(intent);
                popup.dismiss();
            }
        });
    }

    /**
     * Shows the mode list for the ticked games. The apply button stays dimmed until a mode is
     * tapped; applying gives that mode to every ticked game, saves the list and returns the home
     * screen to its normal layout.
     */
    public void showPopupWindow(View anchorView) {
        // Inflate the popup_menu.xml
        LayoutInflater layoutInflater = getLayoutInflater();
        @SuppressLint("InflateParams") View popLay = layoutInflater.inflate(R.layout.popup_menu, null);

        ListView listView = popLay.findViewById(R.id.ListView);

        ImageButton applyButton = popLay.findViewById(R.id.btn_apply);
        applyButton.setAlpha(0.4f);

        // The adapter shows the shared modeList directly.
        listView.setAdapter(new ApplyModeAdapter(this, modeList));
        ApplyModeAdapter adapter = (ApplyModeAdapter) listView.getAdapter();
        adapter.notifyDataSetChanged();

        // Creating the PopupWindow
        final PopupWindow popup = new PopupWindow(popLay, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {

                // getChildCount covers only the rows currently laid out, so this resets the colour
                // of the visible rows before the tapped row is highlighted.
                for (int j = 0; j < parent.getChildCount(); j++) {
                    parent.getChildAt(j).setBackgroundColor(Color.parseColor("#9f7cf8"));
                }

                // Highlight the selected item
                view.setBackgroundColor(Color.parseColor("#ae94f2"));

                // Kept in a field so the apply listener reads the most recently tapped mode, e.g.
                // tapping row 0 and then row 2 applies modeList.get(2).
                selectedModeIndex = i;

                applyButton.setEnabled(true);
                applyButton.setAlpha(1f);
                // A new listener replaces the old one on each row tap.
                applyButton.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onClick(View v) {
                        // Stops before the last element, so the "add apps" entry never gets a
                        // mode.
                        for (int i = 0; i < appList.size() - 1; i++) {
                            if (appList.get(i).selected) {
                                appList.get(i).mode = modeList.get(selectedModeIndex);
                                appList.get(i).selected = false;
                            }
                        }
                        selectedCount = 0;
                        // With selectedCount at 0 this dims the bar's buttons and sets
                        // applyModeActive to false.
                        updateApplyButtons();
                        gridAdapter = new GridItemAdapter(appList, true, MainActivity.this, false);
                        // Switches off the adapter's animate flag before it is attached.
                        gridAdapter.animate = false;
                        appGrid.setAdapter(gridAdapter);
                        gridAdapter.notifyDataSetChanged();
                        popup.dismiss();
                        BackupData backupData = new BackupData();
                        backupData.apps = appList;
                        // Saved immediately so the new modes survive a restart.
                        prefsEditor.putString("apps", backupData.toJson()).commit();
                        selectedAppIcon.setVisibility(View.VISIBLE);
                        coverLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight));
                        Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.slide_to_right);
                        animation.setDuration(300);
                        animation.setInterpolator(new AccelerateInterpolator());
                        applyModeLayout.startAnimation(animation);
                        applyModeLayout.setVisibility(View.GONE);
                        mainCover.setVisibility(View.VISIBLE);
                        rotatingIcon.setVisibility(View.VISIBLE);
                        selectedAppIcon.setVisibility(View.VISIBLE);
                        updateTitles();
                        startRotation();
                    }
                });
            }
        });

        popup.setFocusable(true);

        // Clear the default translucent background
        popup.setBackgroundDrawable(new ColorDrawable());
        // Pixel offsets: with the anchor at (200, 500) the popup is placed at (197, 494).
        int OFFSET_X = -3;
        int OFFSET_Y = -6;
        int[] location = new int[2];
        // Get the anchor view's location on screen
        anchorView.getLocationOnScreen(location);
        // Show the PopupWindow slightly offset from the anchor view's position
        popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + OFFSET_X, location[1] + OFFSET_Y);

        TextView title = popLay.findViewById(R.id.title);
        title.setTypeface(typeface);

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });
    }

    /**
     * Asks the system to kill background processes of every installed non-system package. This
     * needs the KILL_BACKGROUND_PROCESSES permission, and it runs on BoostTask's background
     * thread.
     */
    public final void killBackgroundApps() {
        final PackageManager pm = getPackageManager();
        // Get a list of installed apps.
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);

        for (ApplicationInfo packageInfo : packages) {
            // FLAG_SYSTEM is bit value 1, so the masked result is 1 exactly for system apps, which
            // are skipped.
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) continue;
            Boolean protectedApp = false;
            String packageName = packageInfo.packageName;
            // The only package spared is the one equal to the package_name string resource, and
            // only when appList has at least one element, since the check runs inside a loop over
            // appList.
            for (int i = 0; i < appList.size(); i++)
                if (packageName.equals(getResources().getString(R.string.package_name))) {
                    protectedApp = true;
                    break;
                }
            if (!protectedApp)
                ((ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(packageName);
        }
    }

    /**
     * Orders games newest-added first, then rebuilds appList as those games followed by the "add
     * apps" entry and attaches a new adapter. With one element or fewer, the list becomes just the
     * "add apps" entry.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void sortByAdded() {

        ArrayList<Long> tmpSort = new ArrayList<>();
        ArrayList<AppInfo> tmp = new ArrayList<>();
        Boolean clear = false;
        if (appList.size() > 1) {
            clear = true;
            // Leaves out the last element, the "add apps" entry.
            for (int i = 0; i < appList.size() - 1; i++) tmpSort.add(appList.get(i).added);
            tmp.clear();
            // Descending order: timestamps 5, 9 and 7 give 9, 7, 5. An app already placed is skipped,
            // so apps with equal timestamps are all kept.
            Collections.sort(tmpSort, Collections.reverseOrder());
            for (int i = 0; i < tmpSort.size(); i++) {
                Long b = tmpSort.get(i);
                for (int j = 0; j < appList.size() - 1; j++) {
                    if (b.equals(appList.get(j).added) && !tmp.contains(appList.get(j))) {
                        tmp.add(appList.get(j));
                        break;
                    }
                }
            }
        }
        appList.clear();
        addAddAppsItem();
        // Inserting at index 0 puts the games before the "add apps" entry that was just appended.
        if (clear) appList.addAll(0, tmp);
        // Edit mode picks the selectable form of the adapter, so a re-sort does not drop the user
        // out of it.
        gridAdapter = editMode ? new GridItemAdapter(appList, true, instance, true) : new GridItemAdapter(appList, false, instance, true);
        appGrid.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Orders games by name, ascending, and rebuilds the list and grid the same way as sortByAdded.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void sortByName() {
        ArrayList<String> tmpSort = new ArrayList<>();
        ArrayList<AppInfo> tmp = new ArrayList<>();
        Boolean clear = false;

        if (appList.size() > 1) {
            clear = true;
            for (int i = 0; i < appList.size() - 1; i++) {
                // The package name is joined on so it can be split back out after sorting, e.g.
                // "Chess_-_com.a.chess" gives "com.a.chess".
                tmpSort.add(appList.get(i).appName + "_-_" + appList.get(i).packageName);
            }
            tmp.clear();
            // Natural String order is case-sensitive, so "Zed" sorts before "apple" because
            // capital letters have lower code points.
            Collections.sort(tmpSort);
            for (int i = 0; i < tmpSort.size(); i++) {
                String b = tmpSort.get(i).split("_-_")[1];
                for (int j = 0; j < appList.size() - 1; j++) {
                    if (b.equals(appList.get(j).packageName)) {
                        tmp.add(appList.get(j));
                        break;
                    }
                }
            }
        }
        appList.clear();
        addAddAppsItem();
        if (clear) appList.addAll(0, tmp);
        gridAdapter = editMode ? new GridItemAdapter(appList, true, instance, true) : new GridItemAdapter(appList, false, instance, true);
        appGrid.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Same as sortByAdded, but orders by the last-update timestamp, most recent first.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void sortByUpdated() {
        ArrayList<Long> tmpSort = new ArrayList<>();
        ArrayList<AppInfo> tmp = new ArrayList<>();
        Boolean clear = false;
        if (appList.size() > 1) {
            clear = true;
            for (int i = 0; i < appList.size() - 1; i++) {
                tmpSort.add(appList.get(i).updated);
            }
            tmp.clear();
            Collections.sort(tmpSort, Collections.reverseOrder());
            for (int i = 0; i < tmpSort.size(); i++) {
                Long b = tmpSort.get(i);
                for (int j = 0; j < appList.size() - 1; j++) {
                    // The contains check lets games with the same timestamp each be placed once
                    // instead of the first one twice.
                    if (b.equals(appList.get(j).updated) && !tmp.contains(appList.get(j))) {
                        tmp.add(appList.get(j));
                        break;
                    }
                }
            }
        }
        appList.clear();
        addAddAppsItem();
        if (clear) appList.addAll(0, tmp);
        gridAdapter = editMode ? new GridItemAdapter(appList, true, instance, true) : new GridItemAdapter(appList, false, instance, true);
        appGrid.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * When the library reports progress equal to the maximum, the bar is set to 100.
     */
    @Override
    public final void onProgressChange(int current, int max) {
        if (current == max) {
            progressBar.setProgress(100);
        }
    }

    /**
     * Started by the progress timer when the bar reaches 90. Its background work kills background
     * processes four times, and on the UI thread it then launches the boosted game and closes this
     * screen.
     */
    public final class BoostTask extends AsyncTask<String, Void, String> {
        public AppInfo app;

        /**
         * The game is fixed at construction, so later taps cannot change which app this task
         * launches.
         */
        public BoostTask(AppInfo appInfo) {
            app = appInfo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Four passes, each after a 400 ms sleep, so the work takes at least 1.6 seconds; an
            // interrupt only skips that pass's kill.
            for (int i = 0; i < 4; i++) {
                try {
                    Thread.sleep(400);
                    killBackgroundApps();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // If the app has no launch intent, the code throws into the empty catch, so no
                // toast shows, nothing launches and this activity stays open.
                Intent intent = getPackageManager().getLaunchIntentForPackage(app.packageName);
                // A game with no launch intent gets no toast and no launch, and this activity
                // stays open.
                if (intent != null) {
                    Toast.makeText(MainActivity.this, "Boosted", Toast.LENGTH_LONG).show();
                    // Marks the intent as a launcher entry, like a start from the home screen.
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // Added to the launch intent's FLAG_ACTIVITY_NEW_TASK, which clear-task needs.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // finish() only schedules the close, so startActivity on the next line still
                    // runs from this activity's context.
                    finish();
                    startActivity(intent);
                } else {
                    throw new PackageManager.NameNotFoundException();
                }
            } catch (PackageManager.NameNotFoundException e) {

            }
            super.onPostExecute(result);
        }
    }

}
