/*
 * Robolectric tests of the add-apps picker that the home grid's last cell opens. setUp fakes four
 * installed packages with fixed labels, flags and install times, plus two running processes. Each
 * test then starts MainActivity, taps the final grid cell and builds AddApps from the intent that
 * tap started. The helpers read rows and tick checkboxes on row views built fresh from the list
 * adapter, so every assertion follows the adapter's current order rather than whatever children
 * happen to be laid out.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.AddApps;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Job 11: the add-apps screen opened from the home grid. */
@RunWith(RobolectricTestRunner.class)
public class AddAppsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppState.reset();
        // LoadAppsTask's background work runs inside execute(); its onPostExecute is posted.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Install times 3000, 1000 and 2000 give the installed sort, newest first, the order Zeta,
        // Mid, Alpha.
        install("a.zeta", "Zeta", 0, 3000L);
        install("b.alpha", "Alpha", 0, 1000L);
        install("c.mid", "Mid", 0, 2000L);
        // The system-flagged package has the latest install time, so it would lead the installed
        // sort if the picker ever listed it.
        install("d.system", "Sys", ApplicationInfo.FLAG_SYSTEM, 4000L);
        // Only Zeta and Mid have running processes. Their pids, 900 for Mid and 500 for Zeta,
        // drive the recent sort, and Alpha, with no process, trails.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Arrays.asList(process("a.zeta", 500), process("c.mid", 900)));
    }

    @Test
    public void listsNewUserAppsAndAddsTickedOnesToTheFrontOfTheHomeList() {
        // The controller is kept so the home screen can later be paused and resumed to pick up the
        // saved list.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AddApps add = openAddApps(main.get());
        // Default order is by name; the system app and this app itself are left out.
        assertEquals(Arrays.asList("Alpha", "Mid", "Zeta"), rows(add));
        assertEquals(View.VISIBLE, add.findViewById(R.id.btn_add).getVisibility());

        // Rows 0 and 2 in name order are Alpha and Zeta.
        tick(add, 0);
        tick(add, 2);
        add.findViewById(R.id.btn_add).performClick();
        assertTrue(add.isFinishing());
        // Ticked apps go in front of the existing entries and the add-apps placeholder stays last.
        // Alpha before Zeta shows that they keep the picker's order.
        assertEquals(Arrays.asList("Alpha", "Zeta", context.getString(R.string.add_apps)), HomeFixtures.names(MainActivity.appList));
        assertEquals("a.zeta", MainActivity.appList.get(1).packageName);

        // Back on the home screen the list is saved; the picker now offers only what is left.
        main.pause().resume().postResume();
        // A second picker, opened from the resumed home screen, leaves out both apps that were
        // already added.
        assertEquals(Arrays.asList("Mid"), rows(openAddApps(main.get())));
    }

    @Test
    public void sortPopupOrdersByRunningProcessNameAndInstallTime() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AddApps add = openAddApps(main);

        sortBy(add, R.id.sort_recent);
        // Running apps by pid, highest first; Alpha is not running.
        assertEquals(Arrays.asList("Mid", "Zeta", "Alpha"), rows(add));
        // The header label switches to the name of the chosen sort.
        assertEquals(context.getString(R.string.sort_apps_recent), add.sortTitle.getText().toString());

        sortBy(add, R.id.sort_installed);
        assertEquals(Arrays.asList("Zeta", "Mid", "Alpha"), rows(add));

        sortBy(add, R.id.sort_name);
        assertEquals(Arrays.asList("Alpha", "Mid", "Zeta"), rows(add));
        // The add button reads the ticks from the list as it is now sorted.
        tick(add, 1);
        add.findViewById(R.id.btn_add).performClick();
        // Under the name order, row 1 is Mid, so Mid lands at the head of the home list.
        assertEquals("c.mid", MainActivity.appList.get(0).packageName);
    }

    /**
     * Taps the last grid position, which holds the add-apps placeholder, and captures the intent
     * MainActivity started. It then builds the picker from that intent. The final idle runs the
     * posted onPostExecute, which fills the list before any rows are read.
     */
    private static AddApps openAddApps(MainActivity main) {
        AdapterView<?> grid = main.findViewById(R.id.GridView);
        grid.performItemClick(null, MainActivity.appList.size() - 1, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddApps.class.getName(), intent.getComponent().getClassName());
        AddApps add = Robolectric.buildActivity(AddApps.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return add;
    }

    /**
     * Opens the sort popup from its header, clicks one option and checks that the popup dismissed
     * itself. The popup is taken as the newest one the app has shown, so no other popup may open
     * in between.
     */
    private static void sortBy(AddApps add, int choice) {
        add.findViewById(R.id.sort_ll).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(choice).performClick();
        assertTrue(!popup.isShowing());
    }

    /**
     * Builds a new row view for the position and clicks its checkbox, so no layout pass is needed
     * before ticking.
     */
    private static void tick(AddApps add, int row) {
        ((CheckBox) add.adapter.getView(row, null, add.listView).findViewById(R.id.checkBox)).performClick();
    }

    /**
     * Reads titles by asking the adapter for a view of each position, which works whether or not
     * the ListView has laid out any children.
     */
    private static List<String> rows(AddApps add) {
        ListView list = add.listView;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return names;
    }

    /**
     * Registers a package with the shadow package manager. nonLocalizedLabel is the label the
     * picker shows, firstInstallTime sets the installed-sort key, and the flags decide whether the
     * package counts as a system app.
     */
    private void install(String pkg, String label, int flags, long installed) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installed;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.publicSourceDir = "/data/app/" + pkg + "/base.apk";
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * Builds a running-process record whose process name matches a package; only the name and pid
     * are set.
     */
    private static ActivityManager.RunningAppProcessInfo process(String name, int pid) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = name;
        info.pid = pid;
        return info;
    }
}
