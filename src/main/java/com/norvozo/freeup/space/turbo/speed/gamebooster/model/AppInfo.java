/*
 * Model for one installed app as shown in the lists, with a selection flag, an optional mode and a
 * JSON form.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.model;

import android.graphics.drawable.Drawable;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {

	public String appName;
    public String packageName = "";
	public String installedDate;
	public String fileSize;
    public Boolean selected = false;
    public Drawable icon;
    public Long added, updated;
    public ModeInfo mode;
    public int index = 0;
    public int pid;

    public AppInfo(){

    }

    public AppInfo(String _Name, Drawable _icon){
        this.appName = _Name;
        this.icon = _icon;
        this.selected = false;
    }

    /**
     * With org.json, putting a null value removes the key, so any unset string or Long field is
     * simply absent from the result.
     */
    public JSONObject toJson(){

        JSONObject app = new JSONObject();

        try {
            app.put("package_name", packageName);
            app.put("appname",      appName);
            app.put("updated",      updated);
            app.put("added",        added);
            app.put("file_size",    fileSize);
            app.put("installed_date", installedDate);

            if(mode != null) {
                app.put("mode_id", mode.id);
            }else {
                // Without a mode, mode_id is the string "-1", while a set mode writes its int id,
                // so readers see both types.
                app.put("mode_id", "-1");
            }
        } catch (JSONException e) {

        }
        return app;
    }
}
