/*
 * Serializes app and mode lists into JSON strings with org.json. Callers fill the public apps and
 * modes lists, then call toJson to get an object holding an "apps" array, or modesToJson to get
 * one holding a "modes" array. The two outputs are separate documents. Each entry becomes one JSON
 * object with fixed key strings, so anything reading the backup depends on those exact names.
 */
package export;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.norvozo.freeup.space.turbo.speed.gamebooster.model.AppInfo;
import com.norvozo.freeup.space.turbo.speed.gamebooster.model.ModeInfo;

public final class BackupData {
    public ArrayList<AppInfo> apps = new ArrayList<>();

    public BackupData() {
    }

    /**
     * Static, so it can serialize any list passed in. If a JSONException interrupts filling an
     * object, the partly filled object is still appended to the array.
     */
    public static JSONArray appsToJsonArray(ArrayList<AppInfo> appList) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < appList.size() - 1; i++) {
            AppInfo appInfo = appList.get(i);
            JSONObject appObject = new JSONObject();
            try {
                appObject.put("package_name", appInfo.packageName);
                appObject.put("appname", appInfo.appName);
                appObject.put("updated", appInfo.updated);
                appObject.put("added", appInfo.added);
                appObject.put("file_size", appInfo.fileSize);
                appObject.put("installed_date", appInfo.installedDate);
                // An app without a mode gets the string "-1" as mode_id, while an app with a mode
                // gets that mode's id value.
                if (appInfo.mode != null) {
                    appObject.put("mode_id", appInfo.mode.id);
                } else {
                    appObject.put("mode_id", "-1");
                }
            } catch (JSONException e) {
            }
            array.put(appObject);
        }
        return array;
    }

    public final String modesToJson() {
        JSONObject root = new JSONObject();
        JSONArray array = new JSONArray();
        // Modes are written in list order, each key copied from the matching ModeInfo field.
        for (int i = 0; i < this.modes.size(); i++) {
            ModeInfo modeItem = this.modes.get(i);
            JSONObject modeObject = new JSONObject();
            try {
                modeObject.put("id", modeItem.id);
                modeObject.put("title", modeItem.title);
                modeObject.put("logo_id", modeItem.logoId);
                modeObject.put("icon_id", modeItem.iconId);
                modeObject.put("small_icon_id", modeItem.smallIconId);
                modeObject.put("custom", modeItem.custom);
                modeObject.put("checked", modeItem.checked);
                modeObject.put("mobiledata", modeItem.mobileData);
                modeObject.put("bluetooth", modeItem.bluetooth);
                modeObject.put("autobrightness", modeItem.autoBrightness);
                modeObject.put("screenrotation", modeItem.screenRotation);
                modeObject.put("autosync", modeItem.autoSync);
                modeObject.put("sound", modeItem.sound);
            } catch (JSONException e) {
            }
            array.put(modeObject);
        }
        try {
            root.put("modes", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root.toString();
    }

    /**
     * Writes only apps; modes are serialized separately by modesToJson.
     */
    public final String toJson() {
        JSONObject root = new JSONObject();
        try {
            root.put("apps", appsToJsonArray(this.apps));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root.toString();
    }

    /**
     * Although declared after the methods, this field is initialized at construction together with
     * apps, so modes is an empty list, not null, before any call.
     */
    public ArrayList<ModeInfo> modes = new ArrayList<>();
}
