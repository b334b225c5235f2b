/*
 * Tests adding, editing and deleting play modes through EditModes and its child screens, all
 * working on the static MainActivity.modeList and MainActivity.appList. Each step clicks in
 * EditModes, takes the intent its shadow recorded, builds the child activity from that intent,
 * acts on it, then cycles EditModes through pause and resume, after which "modes" in the shared
 * preferences holds the list. On a fresh start the list has four rows, the last being the new-mode
 * entry, and new modes are inserted ahead of it. startWithAppUsingCustomMode sets up the state the
 * edit and delete tests share: a custom mode with id 5 and an installed app saved with that mode,
 * both reloaded through a fresh MainActivity.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.AddModes;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.DeleteModes;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.EditModes;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;
import com.norvozo.freeup.space.turbo.speed.gamebooster.model.AppInfo;
import com.norvozo.freeup.space.turbo.speed.gamebooster.model.ModeInfo;
import com.suke.widget.SwitchButton;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 12 and 13: adding, editing and deleting play modes. */
@RunWith(RobolectricTestRunner.class)
public class ModesTest {

    @Before
    public void setUp() {
        AppState.reset();
    }

    @Test
    public void newModesGetTheNextIdAndTheLowestFreeCustomName() throws Exception {
        // EditModes works on MainActivity.modeList, so the home screen is set up first to fill it.
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<EditModes> edit = Robolectric.buildActivity(EditModes.class).setup();
        // One name is taken explicitly, so the blank names that follow must skip it: the first
        // gets Custom Mode 1, the lowest free number, and the next Custom Mode 3.
        save(newMode(edit, "Custom Mode 2"), edit);
        save(newMode(edit, ""), edit);
        save(newMode(edit, ""), edit);

        // Rows 0 to 2 are the modes present from the start; the new ones follow in creation order,
        // and New Mode stays last.
        assertEquals("[Custom Mode 2, Custom Mode 1, Custom Mode 3, New Mode]",
                titles().subList(3, 7).toString());
        // Three additions raise the counter to 7, so the ids given were 5, 6 and 7 in creation
        // order.
        assertEquals(7, HomeFixtures.prefs().getInt("max_mode_id", 0));
        // EditModes stored the list when it came back to the front.
        JSONArray saved = new JSONObject(HomeFixtures.prefs().getString("modes", "")).getJSONArray("modes");
        // Seven rows are stored, the same count as the list, so the trailing New Mode row is saved
        // too; row 5 is the third mode created, with id 7.
        assertEquals(7, saved.length());
        assertEquals("Custom Mode 3", saved.getJSONObject(5).getString("title"));
        assertEquals(7, saved.getJSONObject(5).getInt("id"));
    }

    @Test
    public void editingAModeChangesItInPlaceAndItsAppsFollow() throws Exception {
        ActivityController<EditModes> edit = startWithAppUsingCustomMode();
        ModeInfo mode = MainActivity.modeList.get(3);
        // The values the new mode was saved with; screen rotation is false because setup flipped
        // that switch.
        assertEquals(Arrays.asList(true, true, false, true),
                Arrays.asList(mode.mobileData, mode.bluetooth, mode.screenRotation, mode.autoSync));

        AddModes form = openMode(edit, 3);
        // The form opens filled in from the mode.
        assertEquals("Night", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        // Switch row 3 is off and row 1 on, matching the mode's stored values.
        assertTrue(!toggle(form, 3).isChecked() && toggle(form, 1).isChecked());
        ((EditText) form.findViewById(R.id.et_name)).setText("Raid");
        form.findViewById(R.id.radio_blue).performClick();
        save(form, edit);

        // assertSame shows the save changed the existing object instead of replacing it, so every
        // holder of the reference sees the edit.
        assertSame(mode, MainActivity.modeList.get(3));
        // The id stays 5 and screen rotation stays false, as only the name and icon were changed.
        assertEquals(Arrays.asList("Raid", 5, R.drawable.icon_blue, false),
                Arrays.asList(mode.title, mode.id, mode.iconId, mode.screenRotation));
        // The app still points at the same object, so it follows the edit with no reassignment.
        assertSame(mode, MainActivity.appList.get(0).mode);
        // A restart reads the edited mode and the app's saved mode back.
        AppState.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Raid", MainActivity.modeList.get(3).title);
        assertEquals(R.drawable.icon_blue, MainActivity.modeList.get(3).iconId);
        // The app's stored mode id resolves to the reloaded list's own object, not a copy.
        assertSame(MainActivity.modeList.get(3), MainActivity.appList.get(0).mode);
    }

    @Test
    public void deleteRemovesTickedModesOnlyAfterConfirming() throws Exception {
        ActivityController<EditModes> edit = startWithAppUsingCustomMode();
        AppInfo app = MainActivity.appList.get(0);

        // Nothing ticked: the button just closes the screen.
        DeleteModes delete = openDelete(edit);
        // With no box ticked the button closes the screen at once, without asking.
        delete.findViewById(R.id.btn_del).performClick();
        assertTrue(delete.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        delete = openDelete(edit);
        // Built-in modes have no box to tick; the custom one does.
        assertEquals(4, delete.adapter.getCount());
        tickRow(delete, 3);
        AlertDialog dialog = askToDelete(delete);
        // Cancelling leaves the list, the app's mode and the screen as they were.
        answer(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(!dialog.isShowing() && !delete.isFinishing());
        // Five rows: three modes present from the start, Night, and New Mode.
        assertEquals(5, MainActivity.modeList.size());
        assertEquals(5, app.mode.id);

        dialog = askToDelete(delete);
        // The confirming button is labelled Delete.
        assertEquals("Delete", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        answer(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(delete.isFinishing());
        // Offline Play Mode at index 2 is now followed directly by New Mode, so Night is gone.
        assertEquals("[Offline Play Mode, New Mode]", titles().subList(2, 4).toString());
        // The app that used the deleted mode is left with none rather than being moved to another.
        assertNull(app.mode);
        // Cycling EditModes makes it store the shortened list of four rows.
        edit.pause().resume();
        assertEquals(4, new JSONObject(HomeFixtures.prefs().getString("modes", "")).getJSONArray("modes").length());
    }

    @Test
    public void aTickLeftFromACancelledDeleteDoesNotCarryOver() throws Exception {
        ActivityController<EditModes> edit = startWithAppUsingCustomMode();
        DeleteModes delete = openDelete(edit);
        tickRow(delete, 3);
        answer(askToDelete(delete), AlertDialog.BUTTON_NEGATIVE);
        delete.finish();
        edit.pause().resume();

        // Opened again: what the delete removes is what the screen shows ticked.
        delete = openDelete(edit);
        boolean shownTicked = ((CheckBox) delete.adapter.getView(3, null, delete.modeList)
                .findViewById(R.id.checkBox)).isChecked();
        delete.findViewById(R.id.btn_del).performClick();
        // If nothing is ticked no new dialog is made, and this returns the cancelled one, which is
        // no longer showing; only a showing dialog is answered.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog.isShowing()) {
            answer(dialog, AlertDialog.BUTTON_POSITIVE);
        }
        // Ticked means Night is removed, leaving four rows; unticked leaves all five.
        assertEquals(shownTicked ? 4 : 5, MainActivity.modeList.size());
    }

    /**
     * First run: the home screen, then a custom mode "Night" (id 5) with screen rotation off.
     * Then an installed game saved with that mode, and a restart that loads both.
     */
    private static ActivityController<EditModes> startWithAppUsingCustomMode() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<EditModes> edit = Robolectric.buildActivity(EditModes.class).setup();
        AddModes form = newMode(edit, "Night");
        SwitchButton rotation = toggle(form, 3);
        // The switch flips on a short touch made of a down and an up event; the one-second idle
        // lets its animation finish, which is when it reports the change.
        rotation.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        rotation.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save(form, edit);

        HomeFixtures.install("com.game.one", 0);
        // The saved app's mode_id of 5 ties it to Night, the first custom mode.
        JSONObject app = new JSONObject().put("package_name", "com.game.one").put("appname", "One")
                .put("updated", 1L).put("added", 1L).put("file_size", "1.00 MB")
                .put("installed_date", "01/01/24").put("mode_id", 5);
        HomeFixtures.prefs().edit().putString("apps", new JSONObject().put("apps", new JSONArray().put(app)).toString()).commit();
        // A restart, so the app list is read back from the preferences and its mode looked up by
        // id.
        AppState.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Night", MainActivity.appList.get(0).mode.title);
        // A fresh EditModes over the reloaded list, which later steps use instead of the one
        // created above.
        return Robolectric.buildActivity(EditModes.class).setup();
    }

    /** Taps the last row ("new mode") and types the name. */
    private static AddModes newMode(ActivityController<EditModes> edit, String name) {
        // The size is read at each call because every saved mode adds a row, and the last row is
        // always the new-mode entry.
        AddModes form = openMode(edit, MainActivity.modeList.size() - 1);
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        return form;
    }

    private static void save(AddModes form, ActivityController<EditModes> edit) {
        form.findViewById(R.id.btn_save).performClick();
        assertTrue(form.isFinishing());
        // Cycling EditModes as if it came back to the front makes it store the list, which later
        // assertions read from the preferences.
        edit.pause().resume();
    }

    private static AddModes openMode(ActivityController<EditModes> edit, int row) {
        ((AdapterView<?>) edit.get().findViewById(R.id.ModeList)).performItemClick(null, row, 0);
        // The activity is only recorded by the shadow, so the test builds AddModes itself from
        // that intent, which says which row was tapped.
        Intent intent = shadowOf(edit.get()).getNextStartedActivity();
        assertEquals(AddModes.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddModes.class, intent).setup().get();
    }

    /** The switch of a row in the form's settings list (rows of R.array.mode_toggles). */
    private static SwitchButton toggle(AddModes form, int row) {
        ListView list = form.findViewById(R.id.toggle_list);
        // getChildAt indexes visible children only, so the first visible position is subtracted to
        // turn an adapter row into a child index.
        return list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.toggle_button);
    }

    private static DeleteModes openDelete(ActivityController<EditModes> edit) {
        edit.get().findViewById(R.id.btn_del_icon).performClick();
        Intent intent = shadowOf(edit.get()).getNextStartedActivity();
        // Built from the recorded intent, in the same way openMode builds AddModes.
        return Robolectric.buildActivity(DeleteModes.class, intent).setup().get();
    }

    private static void tickRow(DeleteModes delete, int row) {
        ((CheckBox) delete.adapter.getView(row, null, delete.modeList).findViewById(R.id.checkBox)).performClick();
    }

    private static AlertDialog askToDelete(DeleteModes delete) {
        delete.findViewById(R.id.btn_del).performClick();
        // Returns the most recent dialog of the test, which is the confirmation this click opened
        // only if at least one box is ticked.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The dialog hands a button's click to its listener through the main looper. */
    private static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A snapshot of the mode titles in list order, for comparing slices as strings.
     */
    private static java.util.List<String> titles() {
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (ModeInfo mode : MainActivity.modeList) {
            titles.add(mode.title);
        }
        return titles;
    }
}
