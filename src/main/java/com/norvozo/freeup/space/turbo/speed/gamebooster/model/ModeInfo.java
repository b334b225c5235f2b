/*
 * Model for a mode: its display texts, drawable ids, device settings, and checked and custom
 * flags, which can be turned into JSON.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ModeInfo {

	public String title, subtitle;
	String tag;
    public int id;
    public int iconId;
    public int logoId;
    public int smallIconId;
    public Boolean checked = false;
    public Boolean custom = false;
    public int autoBrightness;
    public Boolean autoSync, screenRotation, mobileData, bluetooth;
    public int sound;

    public ModeInfo(){
    }

    public ModeInfo(String _title, String _subtitle, int _id){
        this.title    = _title;
        this.subtitle = _subtitle;
        this.id       = _id;
    }

    /**
     * subtitle and tag are not written, so the JSON keeps the title but loses the subtitle.
     */
    public JSONObject toJson(){

        JSONObject mode = new JSONObject();

        try {
            // The int settings autoBrightness and sound are always written, as 0 when never set.
            mode.put("id",             id);
            mode.put("title",          title);
            mode.put("logo_id",        logoId);
            mode.put("icon_id",        iconId);
            mode.put("small_icon_id",  smallIconId);
            mode.put("custom",         custom);
            mode.put("checked",        checked);
            // mobileData, bluetooth, screenRotation and autoSync are Boolean objects with no
            // default, so org.json drops any that are left null.
            mode.put("mobiledata",     mobileData);
            mode.put("bluetooth",      bluetooth);
            mode.put("autobrightness", autoBrightness);
            mode.put("screenrotation", screenRotation);
            mode.put("autosync",       autoSync);
            mode.put("sound",          sound);

        } catch (JSONException e) {

        }
        return mode;
    }
}
