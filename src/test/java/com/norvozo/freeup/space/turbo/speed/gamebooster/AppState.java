package com.norvozo.freeup.space.turbo.speed.gamebooster;

import b8.DialogBuilder;
import b8.MessageDialog;

import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.EditModes;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;
import com.norvozo.freeup.space.turbo.speed.gamebooster.shortcut.GameBoosterShortcut;

/**
 * The app keeps its lists and selections in static fields, which outlive each test's activities:
 * every test starts from a fresh install.
 */
final class AppState {

    static void reset() {
        MainActivity.appList.clear();
        MainActivity.modeList.clear();
        MainActivity.selectedCount = 0;
        MainActivity.selectedIndex = 0;
        EditModes.editing = false;
        GameBoosterShortcut.appList.clear();
        GameBoosterShortcut.shortcutAdapter = null;
        GameBoosterShortcut.selectedIndex = 0;
        DialogBuilder.instance = null;
        MessageDialog.instance = null;
    }
}
