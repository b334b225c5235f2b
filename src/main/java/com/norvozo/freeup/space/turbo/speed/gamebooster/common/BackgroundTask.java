/*
 * Wraps an AsyncTask so subclasses implement doWork and override optional hooks instead of
 * extending AsyncTask directly. Each instance owns one private bridge task, created along with the
 * object, which forwards every AsyncTask callback to the matching hook. Calling execute starts
 * that bridge, so, as with any AsyncTask, a given instance can be executed only once.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.common;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

/**
 * Generic wrapper class for {@link AsyncTask}
 */
public abstract class BackgroundTask<Params, Progress, Result> {

	/**
	 * A static nested class has no implicit outer instance, so it keeps an explicit owner
	 * reference and forwards each callback to it.
	 */
	private static class TaskBridge<Params, Progress, Result> extends
        AsyncTask<Params, Progress, Result> {

		private BackgroundTask<Params, Progress, Result> owner = null;

		TaskBridge(BackgroundTask<Params, Progress, Result> owner) {
			this.owner = owner;
		}

		@Override
		protected Result doInBackground(Params... params) {
			// Runs on the AsyncTask worker thread, while the other hooks run on the UI thread.
			return owner.doWork(params);
		}

		@Override
		protected void onCancelled() {
			owner.onCancelled2();
		}

		@Override
		protected void onCancelled(Result result) {
			// On cancellation the owner sees onCancelledWithResult first and then onCancelled2,
			// which is reached through the super call.
			owner.onCancelledWithResult(result);
			// AsyncTask's own version, which calls onCancelled() above.
			super.onCancelled(result);
		}

		@Override
		protected void onPostExecute(Result result) {
			owner.onPostExecute2(result);
		}

		@Override
		protected void onPreExecute() {
			owner.onPreExecute2();
		}

		@Override
		protected void onProgressUpdate(Progress... values) {
			owner.onProgressUpdate2(values);
		}
	}

	private TaskBridge<Params, Progress, Result> bridge = new TaskBridge<Params, Progress, Result>(
        BackgroundTask.this);

    protected abstract Result doWork(Params... params);

	protected void onCancelled2() { }

	protected void onCancelledWithResult(Result result) { }

	protected void onPreExecute2() { }

	protected void onPostExecute2(Result result) { }

	protected void onProgressUpdate2(Progress... values) { }

	/**
	 * Use this method to run the task
	 * @param params Params for the task as required
	 * @return this task
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) 
	public BackgroundTask<Params, Progress, Result> execute(Params... params) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Uses the shared thread pool so that several tasks run in parallel, instead of one
			// after another on the default serial executor.
			bridge.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
			return this;
		}
		else {
			bridge.execute(params);
			return this;
		}
	}
}
