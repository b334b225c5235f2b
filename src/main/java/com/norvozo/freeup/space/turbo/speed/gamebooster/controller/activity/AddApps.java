/*
 * Lists the user-installed apps that are not yet in MainActivity.appList, so the user can pick
 * some to add. LoadAppsTask scans installed packages off the main thread and fills apps plus three
 * parallel key lists: pids, "label_-_package" keys and first-install times. onPostExecute then
 * enables the sort control and shows a name sort. Each sort rebuilds sortedApps by ordering its
 * key list and matching each key back to an entry in apps, then swaps in a new adapter. The add
 * button copies the selected adapter items to the front of MainActivity.appList and closes the
 * screen.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvozo.freeup.space.turbo.speed.gamebooster.R;

import app.ads.FacebookAds;
import callbacks.AdCloseCallback;
import com.norvozo.freeup.space.turbo.speed.gamebooster.model.AppInfo;
import app.ui.adapter.SubtitleListAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class AddApps extends BaseActivity
{
    /**
     * Entries built by LoadAppsTask; the add button later clears it and reuses it to hold only the
     * selected items.
     */
    public ArrayList<AppInfo> apps = new ArrayList<>();
    public SubtitleListAdapter adapter;
    public ImageButton addButton;
    public static final int ZERO_VALUE = 0;
    /**
     * Keys of the form "label_-_package", so sorting them orders by label first and by package on
     * equal labels.
     */
    public ArrayList<String> appNameKeys;
    public ListView listView;
    public ArrayList<Integer> pids;
    public ArrayList<Long> installTimes;
    /**
     * Counter for apps with no running process; each call to findProcessId that finds no match
     * takes the current value and lowers it by one, giving 0, -1, -2 and so on.
     */
    public int nextFallbackPid = 0;
    /**
     * Rebuilt from scratch by every sort; the adapter shows this list, not apps.
     */
    public ArrayList<AppInfo> sortedApps;
    public TextView sortTitle;

    public AddApps()
    {
        this.appNameKeys = new ArrayList<>();
        this.pids = new ArrayList<>();
        this.installTimes = new ArrayList<>();
        this.sortedApps = new ArrayList<>();
    }

    /**
     * Shows the sort menu at the sort control's screen position, 50 px to the left. Each option
     * relabels sortTitle, dismisses the menu and reorders the list.
     */
    public void showSortPopupWindow(View parent) {
        final PopupWindow p;

        LayoutInflater layoutInflater = this.getLayoutInflater();
        View popup = layoutInflater.inflate(R.layout.popup_add_app, null);
        p = new PopupWindow(popup, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        ConstraintLayout scl = (ConstraintLayout) popup.findViewById(R.id.sort_ll);

        TextView sort_title = (TextView) popup.findViewById(R.id.popup_title);
        sort_title.setText(sortTitle.getText());
        sort_title.setTypeface(MainActivity.typeface);

        // Tapping the menu's own background closes it without changing the sort.
        scl.setOnClickListener(new DismissClickListener(p));

        p.setFocusable(true);
        // A background drawable together with focusability lets a touch outside the window dismiss
        // it.
        p.setBackgroundDrawable(new ColorDrawable());

        int[] loc = new int[2];
        parent.getLocationOnScreen(loc);

        p.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, loc[0] - 50, loc[1]);

        final TextView sort_recent = (TextView) popup.findViewById(R.id.sort_recent);
        sort_recent.setTypeface(MainActivity.typeface);
        sort_recent.setOnClickListener(view -> {
            sortTitle.setText(getResources().getString(R.string.sort_apps_recent));

            p.dismiss();
            // Order apps by process id, highest first
            AddApps.this.sortedApps.clear();
            // This sorts the shared pids list itself, so its order stays changed for later sorts.
            Collections.sort(AddApps.this.pids, Collections.reverseOrder());

            for(int i = 0; i < AddApps.this.pids.size(); ++i) {
                int pid = AddApps.this.pids.get(i);

                // Each key takes the first app with an equal value, so keys need to be unique.
                // Placeholder pids are unique; equal install times skip the apps already placed.
                for(int j = 0; j < AddApps.this.apps.size(); ++j) {
                    if (pid == (AddApps.this.apps.get(j)).pid) {
                        AddApps.this.sortedApps.add(AddApps.this.apps.get(j));
                        break;
                    }
                }
            }

            // The adapter is replaced rather than updated, so the list shows sortedApps in its new
            // order.
            AddApps.this.adapter = new SubtitleListAdapter(AddApps.this, AddApps.this.sortedApps, 1);
            AddApps.this.listView.setAdapter(AddApps.this.adapter);
            AddApps.this.adapter.notifyDataSetChanged();
        });
        final TextView sort_name = (TextView) popup.findViewById(R.id.sort_name);
        sort_name.setTypeface(MainActivity.typeface);
        sort_name.setOnClickListener(view -> {
            sortTitle.setText(getResources().getString(R.string.sort_apps_name));

            p.dismiss();
            AddApps.this.sortAppsByName();
        });
        final TextView sort_installed = (TextView) popup.findViewById(R.id.sort_installed);
        sort_installed.setTypeface(MainActivity.typeface);
        sort_installed.setOnClickListener(view -> {
            sortTitle.setText(getResources().getString(R.string.sort_apps_installed));

            p.dismiss();
            // Order apps by first install time, newest first
            AddApps.this.sortedApps.clear();
            // Newest first: for times 300, 100 and 200 the order becomes 300, 200, 100, and apps
            // are placed in that order.
            Collections.sort(AddApps.this.installTimes, Collections.reverseOrder());

            for(int i = 0; i < AddApps.this.installTimes.size(); ++i) {
                Long time = AddApps.this.installTimes.get(i);

                for(int j = 0; j < AddApps.this.apps.size(); ++j) {
                    if (time.equals((AddApps.this.apps.get(j)).updated) && !AddApps.this.sortedApps.contains(AddApps.this.apps.get(j))) {
                        AddApps.this.sortedApps.add(AddApps.this.apps.get(j));
                        break;
                    }
                }
            }

            // This sort passes 2 as the adapter's third argument, while the name and recent sorts
            // pass 1.
            AddApps.this.adapter = new SubtitleListAdapter(AddApps.this, AddApps.this.sortedApps, 2);
            AddApps.this.listView.setAdapter(AddApps.this.adapter);
            AddApps.this.adapter.notifyDataSetChanged();
        });

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.add_apps);

        FacebookAds.loadNativeBanner(this,
                findViewById(R.id.native_banner_ad_container));

        // The interstitial is requested at once and shown 2000 ms later on this thread's looper;
        // both close and failure callbacks do nothing.
        FacebookAds.loadInterstitial(this);
        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(() -> FacebookAds.showInterstitial(AddApps.this, new AdCloseCallback() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailed() {
            }
        }), 2000L);

        listView = (ListView) findViewById(R.id.ListView);

        addButton = (ImageButton) findViewById(R.id.btn_add);
        /**
         * Add Selected Apps
         */
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddApps.this.apps.clear();
                // Reads the adapter's items, so any order the current sort gave is kept in the
                // added apps.
                for (int j = 0; j < AddApps.this.adapter.items.size(); j++) {
                    if (((AddApps.this.adapter.items.get(j)).selected)) {
                        (AddApps.this.adapter.items.get(j)).added = Calendar.getInstance().getTimeInMillis() + j;
                        AddApps.this.apps.add(AddApps.this.adapter.items.get(j));
                    }
                }
                // Inserting at index 0 puts the new apps before the existing ones, in the
                // adapter's order.
                MainActivity.appList.addAll(0, AddApps.this.apps);
                AddApps.this.finish();
            }
        });

        // The sort control is looked up and disabled after this call, but on the main thread, so
        // it is disabled before onPostExecute can run.
        new AddApps.LoadAppsTask().execute();
        sortTitle = (TextView) findViewById(R.id.sort_title);
        sortTitle.setTypeface(MainActivity.typeface);

        ConstraintLayout sl = findViewById(R.id.sort_ll);
        sl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View sortView) {
                showSortPopupWindow(sortView);
            }
        });
        // The sorts read the lists that LoadAppsTask is still filling; onPostExecute enables it.
        sl.setEnabled(false);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Sorts the keys as plain strings, which is case-sensitive, so "Zoom" comes before "maps".
     * Each key is split at "_-_" and its package part, e.g. "com.x.maps" from "Maps_-_com.x.maps",
     * picks the first app with that package.
     */
    public final void sortAppsByName() {
        sortedApps.clear();
        Collections.sort(this.appNameKeys);

        for(int i = 0; i < this.appNameKeys.size(); ++i) {
            String name = this.appNameKeys.get(i);
            String[] separated = name.split("_-_");
            name = separated[1];

            for(int j = 0; j < this.apps.size(); ++j) {
                if (name.equals((this.apps.get(j)).packageName)) {
                    this.sortedApps.add(this.apps.get(j));
                    break;
                }
            }
        }
        this.adapter = new SubtitleListAdapter(this, this.sortedApps, 1);
        this.listView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();

    }

    /**
     * Runs the installed-app scan on a background thread, with a spinning wheel shown until it
     * finishes.
     */
    public final class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            ImageView wheel = (ImageView) AddApps.this.findViewById(R.id.load_wheel);
            Animation anim = AnimationUtils.loadAnimation(AddApps.this, R.anim.rotate);
            wheel.startAnimation(anim);
        }

        @Override
        public final Void doInBackground(Void... params) {
            PackageManager packageManager = AddApps.this.getPackageManager();
            int i;
            List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
            for (ApplicationInfo p : packages) {
                // FLAG_SYSTEM has the value 1, so this test keeps only apps without the system
                // flag.
                if ((p.flags & ApplicationInfo.FLAG_SYSTEM) != 1) {
                    Boolean duplicate = false;
                    String name = packageManager.getApplicationLabel(p).toString();
                    String pkg = p.packageName;
                    // An app is skipped when MainActivity.appList already has an entry with the
                    // same label and package.
                    for (i = 0; i < MainActivity.appList.size(); i++) {
                        if ((pkg.equals(getResources().getString(R.string.package_name)) && name.equals("Game Booster")))
                        {
                            duplicate = true;
                            break;
                        }
                        if (name.equals(MainActivity.appList.get(i).appName) && pkg.equals(MainActivity.appList.get(i).packageName)) {
                            duplicate = true;
                            break;
                        }
                    }
                    if (duplicate != true) {
                        try {
                            // The same pid is stored both in the pids key list and on the AppInfo,
                            // so the recent sort can match them.
                            int pid = findProcessId(pkg);
                            pids.add(pid);
                            appNameKeys.add(name + "_-_" + pkg);
                            installTimes.add(packageManager.getPackageInfo(p.packageName, 0).firstInstallTime);

                            AppInfo app = new AppInfo(name, packageManager.getApplicationIcon(p));
                            app.packageName = pkg;
                            app.updated = packageManager.getPackageInfo(p.packageName, 0).firstInstallTime;
                            long firstInstalled = packageManager.getPackageInfo(p.packageName, 0).firstInstallTime;
                            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yy");
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(firstInstalled);
                            app.installedDate = formatter.format(calendar.getTime());
                            app.pid = pid;
                            // Size is the length of the app's public APK file in bytes; 5,242,880
                            // bytes becomes "5.00 MB".
                            Long size = Long.valueOf(new File(p.publicSourceDir).length());
                            float flSize = size / 1048576.0f;
                            app.fileSize = String.format("%2.02f", flSize) + " MB";
                            apps.add(app);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            ImageView wheel = AddApps.this.findViewById(R.id.load_wheel);
            wheel.clearAnimation();
            ImageView consel = AddApps.this.findViewById(R.id.load_consel);
            consel.setVisibility(View.GONE);
            wheel.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            // The sorts need the lists the scan has filled, so the control is enabled only here.
            AddApps.this.findViewById(R.id.sort_ll).setEnabled(true);
            // The first list the user sees is the name sort.
            sortAppsByName();

        }

        // Returns the pid of a running process with this name, or a new negative placeholder value
        public final int findProcessId(String name) {
            // Matches the package name against the process names of running processes and returns
            // the first match's pid.
            List<ActivityManager.RunningAppProcessInfo> procs = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses();
            for (int i = 0; i < procs.size(); i++) {
                if (name.equals(procs.get(i).processName)) {
                    return procs.get(i).pid;
                }
            }
            return nextFallbackPid--;
        }
    }
}
