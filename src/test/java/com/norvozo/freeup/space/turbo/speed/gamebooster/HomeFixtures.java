/*
 * Static helpers that put the emulated device into a known state for the home-screen tests. They
 * install packages that have launcher activities and write app lists into the same preferences
 * file and JSON shape that the app reads. They also read names from a list and titles from the
 * grid's cells. startMain and gridTitles both idle the main looper, so posted UI work has finished
 * before anything is checked.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;
import com.norvozo.freeup.space.turbo.speed.gamebooster.model.AppInfo;

import export.BackupData;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/** Set-up shared by the home, mode and shortcut tests: installed apps, saved lists, the grid's cells. */
final class HomeFixtures {

    /**
     * The same preferences file the tests read back after the app has saved, so values written
     * here are present when MainActivity starts.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("my_shared_pref", 0);
    }

    /** Installs a package with a launcher activity. */
    static void install(String pkg, int flags) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.flags = flags;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(pi);
        // A main activity with a launcher filter is registered, so that a launch intent for the
        // package can resolve to it.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    static AppInfo app(String pkg, String name, long added, long updated) {
        // The fixed size and date strings fill display fields. added and updated are the keys the
        // home screen sorts by, as HomeTest shows.
        AppInfo app = new AppInfo(name, null);
        app.packageName = pkg;
        app.added = added;
        app.updated = updated;
        app.fileSize = "1.00 MB";
        app.installedDate = "01/01/24";
        return app;
    }

    /** Saves apps under "apps" the way the app does: BackupData over a list ending with the placeholder. */
    static void saveApps(AppInfo... apps) {
        BackupData data = new BackupData();
        for (AppInfo app : apps) data.apps.add(app);
        data.apps.add(new AppInfo("Add Apps", null));
        prefs().edit().putString("apps", data.toJson()).commit();
    }

    static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static List<String> names(List<AppInfo> apps) {
        List<String> names = new ArrayList<>();
        for (AppInfo app : apps) names.add(app.appName);
        return names;
    }

    static List<String> gridTitles() {
        // Idles first so that the grid's laid-out children reflect the latest adapter data before
        // their titles are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < MainActivity.appGrid.getChildCount(); i++) {
            titles.add(((TextView) MainActivity.appGrid.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private HomeFixtures() {
    }
}
