/*
 * Holds the app and mode lists and turns them into JSON text, with each list wrapped in an object
 * under a single key.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.data;

import com.norvozo.freeup.space.turbo.speed.gamebooster.model.AppInfo;
import com.norvozo.freeup.space.turbo.speed.gamebooster.model.ModeInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModeList {

    public ArrayList<AppInfo>  apps = new ArrayList<AppInfo>();
    public ArrayList<ModeInfo> modes = new ArrayList<ModeInfo>();
    public int count;
    public Boolean selected;

    public ModeList(){
    }

    public String modesToJson(){

        JSONObject mode_list = new JSONObject();
        JSONArray list = new JSONArray();

        for(int i=0; i<modes.size(); i++){
            list.put(modes.get(i).toJson());
        }

        try {
            mode_list.put("modes", list);
        } catch (JSONException e) {
            // If put throws, the stack trace is printed and the object is returned without the
            // key, which serializes as {}.
            e.printStackTrace();
        }

        return mode_list.toString();
    }

    public JSONArray listToJson(ArrayList<AppInfo> src){
        JSONArray list_ = new JSONArray();
        // Stops before the last element, so a list of four apps gives three entries, and an empty
        // or single-item list gives an empty array.
        for(int i=0; i<src.size()-1; i++){
            list_.put(src.get(i).toJson());
        }

        return list_;
    }

    public String appsToJson(){

        JSONObject app_list = new JSONObject();

        try {
            app_list.put("apps", listToJson(apps));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return app_list.toString();
    }

}
