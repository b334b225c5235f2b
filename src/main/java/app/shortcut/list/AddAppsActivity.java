/*
 * Lets the user pick installed non-system apps to add to the shared GameBoosterShortcut.appList.
 * onCreate starts InstalledAppsLoader, which on a background thread fills allApps and three key
 * lists (pids, nameKeys, installTimes), skipping apps already in appList. Its onPostExecute then
 * shows the list sorted by name. Each sort from the popup orders one key list, maps each key back
 * to its AppInfo in allApps, and installs a new adapter over sortedApps. The add button reads the
 * current adapter's selected items, stamps them and prepends them to appList before finishing.
 */
package app.shortcut.list;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ui.adapter.SubtitleListAdapter;

import com.norvozo.freeup.space.turbo.speed.gamebooster.R;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.BaseActivity;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;
import com.norvozo.freeup.space.turbo.speed.gamebooster.model.AppInfo;
import com.norvozo.freeup.space.turbo.speed.gamebooster.shortcut.GameBoosterShortcut;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Lists installed non-system apps not yet in GameBoosterShortcut.appList; the add button prepends
 * the picked ones and finishes.
 */
public final class AddAppsActivity extends BaseActivity {
    public ImageButton addButton;
    public TextView sortTitle;
    public ListView listView;
    public SubtitleListAdapter adapter;
    /**
     * Every candidate app loaded by InstalledAppsLoader; the sorts look entries up here, and the
     * add button later clears it and refills it with the chosen apps only.
     */
    public ArrayList<AppInfo> allApps = new ArrayList<>();
    /**
     * Sort keys, appended one per loaded app in the same order as allApps: first install time
     * here, then label and package joined by "_-_", then pid or fallback number.
     */
    public ArrayList<Long> installTimes = new ArrayList<>();
    public ArrayList<String> nameKeys = new ArrayList<>();
    public ArrayList<Integer> pids = new ArrayList<>();
    /**
     * Next number findPid hands out for an app with no running process: 0, then -1, -2 and so on,
     * so these never equal a real pid, which is positive.
     */
    public int nextFallbackPid = 0;
    /**
     * Backing list of the current adapter; each sort clears and refills it before building a new
     * adapter over it.
     */
    public ArrayList<AppInfo> sortedApps = new ArrayList<>();

    /**
     * Opens the sort menu at the tapped sort row. Each of the three entries sets the row's title,
     * dismisses the menu and rebuilds the list in a new order, while the popup's own sort row
     * repeats the current title and only closes the menu.
     */
    public void showSortPopupWindow(View v) {
        View popupView = getLayoutInflater().inflate(R.layout.popup_add_app, null);
        final PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View sortLayout = popupView.findViewById(R.id.sort_ll);
        TextView titleTextView = popupView.findViewById(R.id.popup_title);
        titleTextView.setText(this.sortTitle.getText());
        titleTextView.setTypeface(MainActivity.typeface);
        sortLayout.setOnClickListener(new PopupDismissListener(popup));
        // A focusable popup with a background drawable is closed by a touch outside it or by the
        // back key.
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable());
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        // The offsets are screen coordinates; the popup sits 50 px left of the anchor.
        popup.showAtLocation(v, Gravity.TOP | Gravity.LEFT, loc[0] - 50, loc[1]);
        TextView sortRecent = popupView.findViewById(R.id.sort_recent);
        sortRecent.setTypeface(MainActivity.typeface);
        sortRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AddAppsActivity.this.sortTitle.setText(AddAppsActivity.this.getResources().getString(R.string
                        .sort_apps_recent));
                popup.dismiss();
                AddAppsActivity.this.sortedApps.clear();
                // Descending order puts apps with a running process first, highest pid first, then
                // the rest in load order because their fallback numbers run 0, -1, -2. Example:
                // [0, 812, -1, 4301] sorts to [4301, 812, 0, -1].
                Collections.sort(AddAppsActivity.this.pids, Collections.reverseOrder());
                for (int i = 0; i < AddAppsActivity.this.pids.size(); i++) {
                    int pid = AddAppsActivity.this.pids.get(i);
                    // Finds the app carrying that pid; pids come from distinct process names or
                    // the decreasing counter, so each app is placed once.
                    for (int j = 0; j < AddAppsActivity.this.allApps.size(); j++) {
                        if (pid == AddAppsActivity.this.allApps.get(j).pid) {
                            AddAppsActivity.this.sortedApps.add(AddAppsActivity.this.allApps.get(j));
                            break;
                        }
                    }
                }
                AddAppsActivity.this.adapter = new SubtitleListAdapter(AddAppsActivity.this, AddAppsActivity.this
                        .sortedApps, 1);
                AddAppsActivity.this.listView.setAdapter(AddAppsActivity.this.adapter);
                AddAppsActivity.this.adapter.notifyDataSetChanged();
            }
        });
        TextView sortName = popupView.findViewById(R.id.sort_name);
        sortName.setTypeface(MainActivity.typeface);
        sortName.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AddAppsActivity.this.sortTitle.setText(AddAppsActivity.this.getResources().getString(R.string
                        .sort_apps_name));
                popup.dismiss();
                AddAppsActivity.this.sortByName();
            }
        });
        TextView sortInstalled = popupView.findViewById(R.id.sort_installed);
        sortInstalled.setTypeface(MainActivity.typeface);
        sortInstalled.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AddAppsActivity.this.sortTitle.setText(AddAppsActivity.this.getResources().getString(R.string
                        .sort_apps_installed));
                popup.dismiss();
                AddAppsActivity.this.sortedApps.clear();
                // Latest first-install time comes first.
                Collections.sort(AddAppsActivity.this.installTimes, Collections.reverseOrder());
                for (int i = 0; i < AddAppsActivity.this.installTimes.size(); i++) {
                    Long installTime = AddAppsActivity.this.installTimes.get(i);
                    for (int j = 0; j < AddAppsActivity.this.allApps.size(); j++) {
                        // Several apps can share an install time; the contains check skips ones
                        // already placed, so with two apps at time T the first pass over T adds
                        // one and the second pass adds the other.
                        if (installTime.equals(AddAppsActivity.this.allApps.get(j).updated) && !AddAppsActivity.this.sortedApps.contains(AddAppsActivity.this.allApps.get(j))) {
                            AddAppsActivity.this.sortedApps.add(AddAppsActivity.this.allApps.get(j));
                            break;
                        }
                    }
                }
                AddAppsActivity.this.adapter = new SubtitleListAdapter(AddAppsActivity.this, AddAppsActivity.this
                        .sortedApps, 2);
                AddAppsActivity.this.listView.setAdapter(AddAppsActivity.this.adapter);
                AddAppsActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_apps);
                this.listView = findViewById(R.id.ListView);
        // The loader's onPostExecute runs on the main thread after onCreate returns, so addButton
        // and sortTitle are assigned below before it uses them.
        new InstalledAppsLoader().execute();
        this.addButton = findViewById(R.id.btn_add);
        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // allApps is reused to collect the chosen apps, so the full loaded list is gone
                // after this point.
                AddAppsActivity.this.allApps.clear();
                for (int i = 0; i < AddAppsActivity.this.adapter.items.size(); i++) {
                    if (AddAppsActivity.this.adapter.items.get(i).selected) {
                        // Each chosen app gets the current time plus its list position, so apps
                        // picked together get distinct, increasing values: positions 0 and 3 at
                        // time T get T and T+3.
                        AddAppsActivity.this.adapter.items.get(i).added = Calendar.getInstance().getTimeInMillis() +
                                ((long) i);
                        AddAppsActivity.this.allApps.add(AddAppsActivity.this.adapter.items.get(i));
                    }
                }
                // Inserting at index 0 puts the chosen apps before those already in appList, in
                // the list's displayed order.
                GameBoosterShortcut.appList.addAll(0, AddAppsActivity.this.allApps);
                AddAppsActivity.this.finish();
            }
        });
        this.sortTitle = findViewById(R.id.sort_title);
        this.sortTitle.setTypeface(MainActivity.typeface);
        findViewById(R.id.sort_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AddAppsActivity.this.showSortPopupWindow(v);
            }
        });
        // The sorts read the lists that InstalledAppsLoader is still filling; onPostExecute
        // enables it.
        findViewById(R.id.sort_ll).setEnabled(false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public final void sortByName() {
        this.sortedApps.clear();
        // Natural String order is case-sensitive, so "Zoom_-_..." sorts before "alarm_-_..."; the
        // package suffix orders apps with equal labels.
        Collections.sort(this.nameKeys);
        for (int i = 0; i < this.nameKeys.size(); i++) {
            // Index 1 of the split is the package part of the key built in doInBackground, which
            // is then matched against allApps.
            String packageName = this.nameKeys.get(i).split("_-_")[1];
            for (int j = 0; j < this.allApps.size(); j++) {
                if (packageName.equals(this.allApps.get(j).packageName)) {
                    this.sortedApps.add(this.allApps.get(j));
                    break;
                }
            }
        }
        this.adapter = new SubtitleListAdapter(this, this.sortedApps, 1);
        this.listView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * onPreExecute starts the load_wheel spinner, doInBackground fills the activity's lists from
     * PackageManager, and onPostExecute hides the loading views and shows the name-sorted list.
     */
    public final class InstalledAppsLoader extends AsyncTask<Void, Void, Void> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            AddAppsActivity.this.findViewById(R.id.load_wheel).startAnimation(AnimationUtils
                    .loadAnimation(AddAppsActivity.this, R.anim.rotate));
        }

        @Override
        public final Void doInBackground(Void... params) {
            PackageManager packageManager = AddAppsActivity.this.getPackageManager();
            for (ApplicationInfo packageInfo : packageManager.getInstalledApplications(0)) {
                // Skip system apps
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 1) {
                    Boolean duplicate = false;
                    String appName = packageManager.getApplicationLabel(packageInfo).toString();
                    String packageName = packageInfo.packageName;
                    int j = 0;
                    // Skips apps already in appList by label and package, and the package named
                    // by R.string.package_name when labelled "Game Booster".
                    while (j < GameBoosterShortcut.appList.size()) {
                        if (packageName.equals(AddAppsActivity.this.getResources().getString(R.string.package_name))
                                && appName.equals("Game Booster")) {
                            duplicate = true;
                            break;
                        } else if (appName.equals(GameBoosterShortcut.appList.get(j).appName) && packageName.equals
                                (GameBoosterShortcut.appList.get(j).packageName)) {
                            duplicate = true;
                            break;
                        } else {
                            j++;
                        }
                    }
                    if (!duplicate) {
                        try {
                            // The three key lists are appended here, before the AppInfo is built,
                            // in the same order the apps enter allApps.
                            int pid = findPid(packageName);
                            AddAppsActivity.this.pids.add(pid);
                            AddAppsActivity.this.nameKeys.add(appName + "_-_" + packageName);
                            AddAppsActivity.this.installTimes.add(packageManager.getPackageInfo
                                    (packageInfo.packageName, 0).firstInstallTime);
                            AppInfo appInfo = new AppInfo(appName, packageManager.getApplicationIcon(packageInfo));
                            appInfo.packageName = packageName;
                            appInfo.updated = packageManager.getPackageInfo(packageInfo.packageName, 0)
                                    .firstInstallTime;
                            long installTime = packageManager.getPackageInfo(packageInfo.packageName, 0)
                                    .firstInstallTime;
                            // Install date as month/day/two-digit-year text in the device's
                            // default time zone.
                            DateFormat formatter = new SimpleDateFormat("MM/dd/yy");
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(installTime);
                            appInfo.installedDate = formatter.format(calendar.getTime());
                            appInfo.pid = pid;
                            File file = new File(packageInfo.publicSourceDir);
                            // Size of the APK file at publicSourceDir in megabytes with two
                            // decimals: 5,242,880 bytes gives "5.00 MB".
                            appInfo.fileSize = String.format("%2.02f", file.length() / 1048576.0f) + " MB";
                            AddAppsActivity.this.allApps.add(appInfo);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Returns the pid of the running process with the given name, or else a counter that
         * starts at 0 and goes down with each call.
         */
        public final int findPid(String packageName) {
            // A process matches when its name equals the package name.
            List<ActivityManager.RunningAppProcessInfo> pids = ((ActivityManager) AddAppsActivity.this
                    .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            // Returns on the first running process whose name equals the package name.
            for (int i = 0; i < pids.size(); i++) {
                if (packageName.equals(pids.get(i).processName)) {
                    return pids.get(i).pid;
                }
            }
            return AddAppsActivity.this.nextFallbackPid--;
        }

        @Override
        public final void onPostExecute(Void result) {
            AddAppsActivity.this.findViewById(R.id.load_wheel).clearAnimation();
            AddAppsActivity.this.findViewById(R.id.load_consel).setVisibility(View.GONE);
            AddAppsActivity.this.findViewById(R.id.load_wheel).setVisibility(View.GONE);
            AddAppsActivity.this.addButton.setVisibility(View.VISIBLE);
            AddAppsActivity.this.listView.setVisibility(View.VISIBLE);
            AddAppsActivity.this.findViewById(R.id.sort_ll).setEnabled(true);
            // sortByName creates the first adapter; the add button reads adapter.items, so the
            // adapter is built in the same step that makes the button visible.
            AddAppsActivity.this.sortByName();
        }
    }
}
