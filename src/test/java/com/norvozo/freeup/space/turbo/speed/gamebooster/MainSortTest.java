/*
 * Checks the sort screen: the chosen order is stored as an int under "main_sort" and the home grid
 * reorders when MainActivity resumes. Two apps are saved with opposite values, so the default
 * order and name order differ and a reorder is visible. The second test stores 2 before any screen
 * opens and shows it preselects the installed radio and survives an unchanged save.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster;

import static com.norvozo.freeup.space.turbo.speed.gamebooster.HomeFixtures.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainSort;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 14: the sort screen stores "main_sort" and the home grid follows it on return. */
@RunWith(RobolectricTestRunner.class)
public class MainSortTest {

    @Before
    public void setUp() {
        AppState.reset();
    }

    @Test
    public void chosenOrderIsSavedAndAppliedOnReturn() {
        // Both packages are installed so the saved entries load into the grid.
        install("a.bravo", 0);
        install("b.alpha", 0);
        // Default order shows Bravo first, name order Alpha first, so the switch is visible.
        saveApps(app("a.bravo", "Bravo", 2, 1), app("b.alpha", "Alpha", 1, 2));
        ActivityController<MainActivity> main = startMain();
        // The add-apps entry stays last in either order.
        assertEquals(asList("Bravo", "Alpha", main.get().getString(R.string.add_apps)), gridTitles());

        MainSort sort = Robolectric.buildActivity(MainSort.class).setup().get();
        // With nothing stored, the recent radio is the one preselected.
        assertTrue(sort.recentRadio.isChecked());
        sort.nameRadio.performClick();
        sort.findViewById(R.id.btn_save).performClick();

        // Name order is stored as 1; the second test shows installed order is 2.
        assertEquals(1, prefs().getInt("main_sort", -1));
        assertTrue(sort.isFinishing());
        // MainActivity applies the stored order when it resumes; without this cycle the grid would
        // still show the launch order.
        main.pause().resume();
        assertEquals(asList("Alpha", "Bravo", main.get().getString(R.string.add_apps)), gridTitles());
    }

    @Test
    public void savedOrderIsShownAndKeptWhenSavedUnchanged() {
        // Stored before either screen opens, so both read it at start.
        prefs().edit().putInt("main_sort", 2).commit();
        startMain();

        MainSort sort = Robolectric.buildActivity(MainSort.class).setup().get();
        assertTrue(sort.installedRadio.isChecked());
        sort.findViewById(R.id.btn_save).performClick();

        // The preselected radio is what gets saved, so an unchanged save writes the same value
        // back.
        assertEquals(2, prefs().getInt("main_sort", -1));
    }
}
