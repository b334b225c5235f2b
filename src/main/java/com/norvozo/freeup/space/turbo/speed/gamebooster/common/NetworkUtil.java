/*
 * Reports whether the device currently has a connected active network, and returns false whenever
 * the connectivity service or an active network is missing.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.common;

import android.app.KeyguardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;

public class NetworkUtil {

    public static boolean isNetworkConnected (Context context) {
        ConnectivityManager con = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (con != null) {
            NetworkInfo conInfo = con.getActiveNetworkInfo();
            // A null active network means there is no default network, which gives false.
            if (conInfo != null) {
                return  conInfo.isConnected();
            }
        }
        return false;
    }

	/**
	 * Wake lock for screen
	 */
	private static PowerManager.WakeLock wakeLock = null;

	/**
	 * Lock for keyguard
	 */
	private static KeyguardManager.KeyguardLock keyguardLock = null;
}
