/*
 * Robolectric tests of how the home screen loads, cleans, sorts and saves its app list and its
 * modes. Each test clears static state and sets up installed packages and stored JSON through
 * HomeFixtures. It then starts MainActivity and checks the grid titles, the static lists or the
 * saved preferences. A restart is simulated by resetting static state and starting a fresh
 * activity, which forces everything to be read back from storage.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster;

import static com.norvozo.freeup.space.turbo.speed.gamebooster.HomeFixtures.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Application;
import android.widget.EditText;

import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.AddModes;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.EditModes;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;
import com.norvozo.freeup.space.turbo.speed.gamebooster.model.ModeInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 3, 4 and 7: the home screen's saved apps, its modes and its sort order. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Application ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppState.reset();
    }

    @Test
    public void savedAppsLoadWithoutUninstalledOnesAndAddAppsLast() throws Exception {
        install("com.game.one", 0);
        install("com.game.two", 0);
        // com.gone is saved but not installed, so loading has to drop it. Added values 1 and 3 put
        // Two before One.
        saveApps(app("com.game.one", "One", 1, 1), app("com.gone", "Gone", 2, 2), app("com.game.two", "Two", 3, 3));

        MainActivity main = startMain().get();

        // The placeholder stays last, after the sorted games.
        assertEquals(asList("Two", "One", ctx.getString(R.string.add_apps)), gridTitles());
        assertEquals(ctx.getString(R.string.gameboost_top_boost), main.titleText.getText().toString());
        assertEquals(ctx.getString(R.string.gameboost_top_ready), main.subtitleText.getText().toString());
        // The list is written back without the uninstalled app.
        JSONArray saved = new JSONObject(prefs().getString("apps", "")).getJSONArray("apps");
        // Two entries: the two installed games, with neither the dropped app nor the placeholder.
        assertEquals(2, saved.length());
        assertFalse(saved.toString().contains("com.gone"));
    }

    @Test
    public void firstRunSavesBuiltInModesAndAsksForGames() throws Exception {
        // With nothing saved, only the placeholder is listed, and the header asks for a game
        // instead of offering a boost.
        MainActivity main = startMain().get();

        assertEquals(asList(ctx.getString(R.string.add_apps)), names(MainActivity.appList));
        assertEquals(ctx.getString(R.string.gameboost_top_add), main.titleText.getText().toString());
        assertEquals(ctx.getString(R.string.gameboost_top_game), main.subtitleText.getText().toString());
        // Four built-in modes with ids 1 to 4 are created and saved; the fourth is the new-mode
        // entry.
        assertEquals(asList(1, 2, 3, 4), ids(MainActivity.modeList));
        assertEquals(ctx.getString(R.string.new_mode_name), MainActivity.modeList.get(3).title);
        JSONArray saved = new JSONObject(prefs().getString("modes", "")).getJSONArray("modes");
        assertEquals(4, saved.length());
        assertEquals(4, saved.getJSONObject(3).getInt("id"));
    }

    @Test
    public void customModeIsReloadedWithItsTitleAfterRestart() {
        startMain();
        // The new mode is added through AddModes while EditModes is open. EditModes is then paused
        // and resumed before the restart, as when a user returns to it.
        ActivityController<EditModes> edit = Robolectric.buildActivity(EditModes.class).setup();
        AddModes add = Robolectric.buildActivity(AddModes.class).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("Racing");
        add.findViewById(R.id.btn_save).performClick();
        edit.pause().resume();

        AppState.reset();
        startMain();

        // The custom mode gets id 5 and sits before the new-mode entry with id 4, so list order
        // does not follow id order.
        assertEquals(asList(1, 2, 3, 5, 4), ids(MainActivity.modeList));
        ModeInfo custom = MainActivity.modeList.get(3);
        assertEquals("Racing", custom.title);
        assertEquals(ctx.getString(R.string.custom_mode_desc), custom.subtitle);
    }

    @Test
    public void savedSortOrderIsAppliedWithAddAppsLast() {
        install("a.bravo", 0);
        install("b.alpha", 0);
        install("c.charlie", 0);
        String addApps = ctx.getString(R.string.add_apps);
        // Sort 0 by added: Bravo 30, Charlie 20, Alpha 10. Sort 2 by updated: Alpha 30, Charlie
        // 20, Bravo 10.
        List<List<String>> expected = asList(
                asList("Bravo", "Charlie", "Alpha", addApps),   // 0: added, newest first
                asList("Alpha", "Bravo", "Charlie", addApps),   // 1: name
                asList("Alpha", "Charlie", "Bravo", addApps));  // 2: updated, newest first
        for (int sort = 0; sort < 3; sort++) {
            // Each round starts clean, so the previous round's list and sort setting do not carry
            // over.
            AppState.reset();
            // Added values 30, 10, 20 and updated values 10, 30, 20 make each sort key give a
            // different order.
            saveApps(app("a.bravo", "Bravo", 30, 10), app("b.alpha", "Alpha", 10, 30), app("c.charlie", "Charlie", 20, 20));
            // main_sort is read when the screen starts, so it is written before the activity is
            // built.
            prefs().edit().putInt("main_sort", sort).commit();
            startMain();
            assertEquals("main_sort " + sort, expected.get(sort), gridTitles());
        }
    }

    @Test
    public void appsUpdatedAtTheSameTimeAreBothKeptWhenSortedByUpdate() {
        // AddApps stores firstInstallTime as "updated"; apps installed together share it.
        install("com.game.one", 0);
        install("com.game.two", 0);
        // Both apps share updated 5. Three cells means both games plus the placeholder; their
        // order relative to each other is not checked.
        saveApps(app("com.game.one", "One", 1, 5), app("com.game.two", "Two", 2, 5));
        prefs().edit().putInt("main_sort", 2).commit();

        startMain();

        List<String> shown = gridTitles();
        assertEquals(shown.toString(), 3, shown.size());
        assertTrue(shown.toString(), shown.containsAll(asList("One", "Two")));
    }

    private static List<Integer> ids(List<ModeInfo> modes) {
        List<Integer> ids = new ArrayList<>();
        for (ModeInfo mode : modes) ids.add(mode.id);
        return ids;
    }
}
