package wit.edp.edpmobile.commons.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import wit.edp.edpmobile.commons.R;

/**
 * Util class to create specific dialogs
 */
public class ActivityUtils {

	private static final String TAG = "ActivityUtils";

	public static void startActivityOrWarn(Activity launcher, Intent intentToLaunch, String failMessage) {
		try {
			launcher.startActivity(intentToLaunch);
		} catch (ActivityNotFoundException e) {
			// Shows the given message instead of crashing when no app can handle the intent.
			Toast.makeText(launcher, failMessage, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Create a loading dialog with an animated progress image
	 * @param context target context for the dialog
	 * @param text text to show on the dialog
	 * @return loading dialog
	 */
	public static Dialog createLoadingDialog(Context context, String text) {
		Dialog result = new Dialog(context);
		result.requestWindowFeature(Window.FEATURE_NO_TITLE);
		result.setContentView(R.layout.loading_dialog);
		// The dialog cannot be dismissed by back or an outside tap; only onPostExecute closes it.
		result.setCancelable(false);
		((TextView)result.findViewById(R.id.text)).setText(text);
		final ImageView progressImage = (ImageView)result.findViewById(R.id.progress_image);
		progressImage.setBackgroundResource(R.drawable.loading_animation);
		// The animation starts after a post because starting an AnimationDrawable before the view
		// is attached may have no visible effect.
		progressImage.post(new Runnable() {
			@Override
			public void run() {
				((AnimationDrawable)progressImage.getBackground()).start();
			}
		});
		return result;
	}
	
	/**
	 * Shows a help dialog
	 * @param activity base activity
	 * @param title dialog title
	 * @param subtitle dialog subtitle
	 * @param text dialog text
	 * @param image dialog image 
	 */
	public static void showHelpDialog(Activity activity, String title, String subtitle, String text, Drawable image) {
		View helpDialog = activity.getLayoutInflater().inflate(R.layout.dialog_help, null, false);
		// Each empty or null part is hidden, so the layout collapses around the content that is
		// present.
		if (!TextUtils.isEmpty(title)) {
			((TextView)helpDialog.findViewById(R.id.tv_dialog_title)).setText(title);
		} else {
			helpDialog.findViewById(R.id.tv_dialog_title).setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(subtitle)) {
			((TextView)helpDialog.findViewById(R.id.tv_dialog_subtitle)).setText(subtitle);
		} else {
			helpDialog.findViewById(R.id.tv_dialog_subtitle).setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(text)) {
			((TextView)helpDialog.findViewById(R.id.tv_dialog_text)).setText(Html.fromHtml(text));
			Linkify.addLinks((TextView)helpDialog.findViewById(R.id.tv_dialog_text), Linkify.ALL);
		} else {
			helpDialog.findViewById(R.id.tv_dialog_text).setVisibility(View.GONE);
		}
		if (image != null) {
			((ImageView)helpDialog.findViewById(R.id.iv_dialog_image)).setImageDrawable(image);
		} else {
			helpDialog.findViewById(R.id.iv_dialog_image).setVisibility(View.GONE);
		}
		Dialog dialog = new Dialog(activity, R.style.CustomDialogTheme);
		dialog.setContentView(helpDialog);
		dialog.show();
	}
	
	/**
	 * Dialog displayed for no network connection 
	 * @param activity base activity
	 * @param shouldFinishActivity true if current activity must be finished, false otherwise
	 */
	public static void showNetworkDialog(final Activity activity, final boolean shouldFinishActivity) {
		// The dialog is skipped for a finishing activity, because showing one there can fail once
		// the window is gone.
		if (activity.isFinishing()) {
			Log.w(TAG, "Trying to show a dialog in a finishing activity");
		} else {
			try {
				DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (shouldFinishActivity) {
							activity.finish();
						}
					}
				};
				// The dialog cannot be cancelled, so the user must choose OK or Settings. With
				// shouldFinishActivity set, both choices finish the activity.
				new AlertDialog.Builder(activity)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.fail_connection)
					.setCancelable(false)
					.setPositiveButton(R.string.ok, positiveClickListener)
					.setNegativeButton(R.string.settings, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							activity.startActivity(IntentCreator.createWifiIntent(activity));
							if (shouldFinishActivity) {
								activity.finish();
							}
						}
					})
					.create()
					.show();
			} catch (Exception ex) {
				Log.w(TAG, "Problem showing notification", ex);
			}
		}
	}
	
	/**
	 * Dialog displayed for errors 
	 * @param activity base activity
	 * @param shouldFinishActivity true if current activity must be finished, false otherwise
	 */
	public static void showErrorDialog(final Activity activity, String message, final boolean shouldFinishActivity) {
		// Same finishing check as in showNetworkDialog.
		if (activity.isFinishing()) {
			Log.w(TAG, "Trying to show a dialog in a finishing activity");
		} else {
			try {
				DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (shouldFinishActivity) {
							activity.finish();
						}
					}
				};
				new AlertDialog.Builder(activity)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.failed)
					.setMessage(message)
					.setCancelable(false)
					.setPositiveButton(R.string.ok, positiveClickListener)
					.create()
					.show();
			} catch (Exception ex) {
				Log.w(TAG, "Problem showing notification", ex);
			}
		}
	}
	
	/**
	 * Alert dialog with a title and a message
	 * @param activity base activity
	 * @param title dialog title
	 * @param message dialog message
	 */
	public static void showAlertDialog(final Activity activity, String title, String message) {
		// Same finishing check as in showNetworkDialog; OK only dismisses and never finishes the
		// activity.
		if (activity.isFinishing()) {
			Log.w(TAG, "Trying to show a dialog in a finishing activity");
		} else {
			try {
				DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				};
				new AlertDialog.Builder(activity)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(title)
					.setMessage(message)
					.setCancelable(false)
					.setPositiveButton(R.string.ok, positiveClickListener)
					.create()
					.show();
			} catch (Exception ex) {
				Log.w(TAG, "Problem showing notification", ex);
			}
		}
	}

	
	/**
	 * Loads a file from the raw folder and returns its text content
	 * @param context context used to access the resources
	 * @param id id of the resource
	 * @return file content
	 * @throws IOException on file read error
	 */
	public static String getRawString(Context context, int id) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(id)));

        StringBuilder response = new StringBuilder();
        String line;
        // readLine removes line breaks, so a file with the lines "a" and "b" returns "ab".
        try {
            while ((line = bufferedReader.readLine()) != null) {
                response.append(line);
            }
        } finally {
            bufferedReader.close();
        }

        return response.toString();
    }
	
}
