/*
 * Builds a market details link for the running app from the package name that PackageManager
 * reports.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.market;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Application utility
 */
public class MarketUtil {

	/**
	 * Gets market URL for current application
	 */
	public static String getMarketUrl(Context context) throws PackageManager.NameNotFoundException {

		final int flags = 0;

		// Throws NameNotFoundException if the package lookup fails; flags of 0 request no extra
		// package details.
		String marketUrl = "market://details?id=" +
				 context.getPackageManager().getPackageInfo(
                         context.getPackageName(),  flags).packageName;
		return marketUrl;
	}
}
