package wit.edp.edpmobile.commons.ui.components;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;

import wit.edp.edpmobile.commons.utils.ActivityUtils;
import wit.edp.edpmobile.commons.utils.Log;

/**
 * Extends {@link AsyncTask} to show an automatic indeterminate progress dialog
 */
public abstract class LoadingAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {
	
	/** Dialog showed before the task starts */
	private Dialog mDialog;

	/**
	 * Build the task with an associated loading dialog
	 * @param activity activity to block while the task is running
	 * @param text text displayed on the dialog
	 */
	public LoadingAsyncTask(Activity activity, String text) {
		// The dialog is built on the calling thread, so the task must be created on the UI thread.
		mDialog = ActivityUtils.createLoadingDialog(activity, text);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Log.d(this, "onPreExecute");
		try {
			mDialog.show();
		} catch (Exception ex) {
			// A failure to show the dialog is logged but does not stop the task.
			Log.w(this, "problem dismissing loading dialog", ex);
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		Log.d(this, "onPostExecute isShowing=" + mDialog.isShowing());
		try {
			mDialog.dismiss();
		} catch (Exception ex) {
			Log.w(this, "problem dismissing loading dialog", ex);
		}
		// Dropping the reference releases the activity context held by the dialog.
		mDialog = null;
	}

	/** A cancelled task skips onPostExecute, so its dialog is dismissed here. */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		try {
			mDialog.dismiss();
		} catch (Exception ex) {
			Log.w(this, "problem dismissing loading dialog", ex);
		}
		mDialog = null;
	}

}
