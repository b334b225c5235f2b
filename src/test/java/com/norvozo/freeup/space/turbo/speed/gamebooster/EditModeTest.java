/*
 * Robolectric tests of edit mode on the home screen. setUp installs three games and saves them
 * with added values 3, 2 and 1, so under the default newest-added order the grid shows One, Two,
 * Three. It then starts MainActivity and switches edit mode on with the edit button. Ticks click
 * the checkbox inside laid-out grid children, and outcomes are read from the static appList,
 * selectedCount and the saved preferences.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster;

import static com.norvozo.freeup.space.turbo.speed.gamebooster.HomeFixtures.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: edit mode on the home screen removes ticked apps or gives them a mode, and saves. */
@RunWith(RobolectricTestRunner.class)
public class EditModeTest {

    private MainActivity main;

    @Before
    public void setUp() {
        AppState.reset();
        install("com.game.one", 0);
        install("com.game.two", 0);
        install("com.game.three", 0);
        saveApps(app("com.game.one", "One", 3, 1), app("com.game.two", "Two", 2, 1), app("com.game.three", "Three", 1, 1));
        main = startMain().get();
        main.findViewById(R.id.btn_edit).performClick();
        // Idling runs the work the edit button posted, so the grid's cells are in place before a
        // test ticks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void removeDropsTheTickedAppsAndSaves() throws Exception {
        // Edit mode leaves "add apps" out of the grid.
        assertEquals(3, MainActivity.appGrid.getChildCount());
        // Cells 0 and 2 are One and Three, which leaves Two as the only app after removal.
        tick(0);
        tick(2);
        // A cell rebuilt on scroll shows its tick, and a tap there unticks the app.
        tick(1);
        // Asks the adapter for a brand-new cell at position 1, as a scroll would, instead of
        // reusing the laid-out child.
        CheckBox rebuilt = MainActivity.gridAdapter.getView(1, null, MainActivity.appGrid).findViewById(R.id.checkBox);
        assertTrue(rebuilt.isChecked());
        rebuilt.performClick();
        // Three ticks minus the one undone leave a count of two.
        assertEquals(2, MainActivity.selectedCount);
        main.findViewById(R.id.btn_remove).performClick();

        assertEquals(asList("Two", main.getString(R.string.add_apps)), names(MainActivity.appList));
        assertFalse(main.editMode);
        // The saved JSON holds only real apps. The add-apps placeholder is not written, so a
        // single entry remains.
        JSONArray saved = new JSONObject(prefs().getString("apps", "")).getJSONArray("apps");
        assertEquals(1, saved.length());
        assertEquals("com.game.two", saved.getJSONObject(0).getString("package_name"));
    }

    @Test
    public void applyGivesTheTickedAppsThePickedModeAndSaves() {
        // Nothing ticked: apply opens no picker.
        main.findViewById(R.id.btn_apply).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        tick(1);
        main.findViewById(R.id.btn_apply).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf(Looper.getMainLooper()).idle();
        ListView modes = popup.getContentView().findViewById(R.id.ListView);
        // Picks row 1 of the mode list; the check below shows that this row carries mode id 2.
        modes.performItemClick(modes.getChildAt(1), 1, 0);
        popup.getContentView().findViewById(R.id.btn_apply).performClick();

        assertFalse(popup.isShowing());
        assertEquals(2, MainActivity.appList.get(1).mode.id);
        // Only the ticked app, Two at index 1, got the mode, and its tick is cleared once the mode
        // is applied.
        assertNull(MainActivity.appList.get(0).mode);
        assertFalse(MainActivity.appList.get(1).selected);

        // The mode is saved with the app and comes back after a restart.
        AppState.reset();
        startMain();
        assertEquals("Two", MainActivity.appList.get(1).appName);
        assertEquals(main.getString(R.string.power_play_mode_name), MainActivity.appList.get(1).mode.title);
        assertNull(MainActivity.appList.get(0).mode);
    }

    /**
     * Clicks the checkbox in a laid-out grid child. The index is therefore the on-screen cell,
     * which matches appList order here.
     */
    private static void tick(int cell) {
        MainActivity.appGrid.getChildAt(cell).findViewById(R.id.checkBox).performClick();
    }
}
