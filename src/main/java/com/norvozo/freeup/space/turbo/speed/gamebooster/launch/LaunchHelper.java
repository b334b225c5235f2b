/*
 * Starts a background connectivity check from an activity and, once the check finishes, has
 * MainActivity refresh its titles and reset its layout. The check runs through BackgroundTask, so
 * the refresh happens on the UI thread after the worker returns.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.launch;

import android.app.Activity;
import android.content.Context;

import com.norvozo.freeup.space.turbo.speed.gamebooster.common.BackgroundTask;
import com.norvozo.freeup.space.turbo.speed.gamebooster.common.Constants;
import com.norvozo.freeup.space.turbo.speed.gamebooster.common.NetworkUtil;
import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.MainActivity;

public class LaunchHelper {
	
	private Context context = null;

	private class DefaultConstants extends Constants { }

	public void start(Activity activity){

		this.context        = activity;
		NetworkCheckTask networkTask = new NetworkCheckTask(activity);
		networkTask.execute();
	}

	private class NetworkCheckTask extends BackgroundTask<String, Integer, Boolean>{

		private Context appContext = null;

		public NetworkCheckTask(Context context) {
			this.appContext = context;
		}

		protected Boolean checkNetwork(String... params){

			if(NetworkUtil.isNetworkConnected(appContext)){
				new DefaultConstants();
			}
			// Returns false in every case; connectivity only decides whether a DefaultConstants is
			// constructed.
			return false;
		}

        @Override
        protected Boolean doWork(String... strings) {
            return checkNetwork(strings);
        }

		@Override
		protected void onPreExecute2() {
		}

        protected void onConnectionChecked(Boolean result) {
            // MainActivity.instance has to be set when the task completes; the Boolean result is
            // not consulted.
            MainActivity.instance.updateTitles();
            MainActivity.instance.resetLayout();
        }

        @Override
        protected void onPostExecute2(Boolean result) {
            onConnectionChecked(result);
		}
	}
}
