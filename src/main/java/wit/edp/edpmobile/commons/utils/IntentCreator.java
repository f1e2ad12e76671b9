/*
 * Builds intents for the system Wi-Fi settings, links, map directions, PDF viewing, sharing a log
 * file, and the app's highlight and shop screens. Each method only builds the intent, and the
 * caller starts it. ActivityUtils.startActivityOrWarn is one way to start it, and it shows a toast
 * when no app can handle the intent.
 */
package wit.edp.edpmobile.commons.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;

import wit.edp.edpmobile.commons.constants.ExtraConstants;
import wit.edp.edpmobile.commons.constants.WebViewConstants;
import wit.edp.edpmobile.commons.database.objects.Highlight;
import wit.edp.edpmobile.commons.ui.activities.HighlightDetailActivity;
import wit.edp.edpmobile.commons.ui.activities.HighlightListActivity;
import wit.edp.edpmobile.commons.ui.activities.HighlightShopsMapActivity;
import wit.edp.edpmobile.commons.ui.activities.HighlightThemesActivity;
import wit.edp.edpmobile.commons.ui.activities.PdfWebActivity;

/**
 * Helper class to create intents
 */
public class IntentCreator {

	public static Intent createWifiIntent(Context context) {
		Intent result = new Intent(Settings.ACTION_WIFI_SETTINGS);
		// The new-task flag lets the settings screen start from a context that is not an activity.
		result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return result;
	}

	public static Intent createLinkIntent(Context context, Uri target) {
		Intent result = new Intent(Intent.ACTION_VIEW);
		result.setData(target);
		return result;
	}
	
	public static Intent createHighlightThemesIntent(Context context) {
		return new Intent(context, HighlightThemesActivity.class);
	}
	
	public static Intent createHighlightsIntent(Context context, String theme) {
		Intent intent = new Intent(context, HighlightListActivity.class);
		intent.putExtra(ExtraConstants.THEME_NAME_EXTRA, theme);
		return intent;
	}
	
	public static Intent createHighlightDetailIntent(Context context, Highlight selectedHighlight) {
		Intent intent = new Intent(context, HighlightDetailActivity.class);
		// This putExtra overload needs Highlight to be Parcelable or Serializable.
		intent.putExtra(ExtraConstants.HIGHLIGHT_OBJ_EXTRA, selectedHighlight);
		return intent;
	}
	
	public static Intent createShopsMapIntent(Context context) {
		return new Intent(context, HighlightShopsMapActivity.class);
	}
	
	public static Intent createMapsIntent(double x, double y) {
		// Concatenating doubles always gives a dot decimal, so x=38.7 and y=-9.1 yield
		// daddr=38.7,-9.1 in any locale. The first value is read as the destination's latitude.
		return new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + x + "," + y));
	}
	
	public static Intent createWebPdfIntent(Context context, String url) {
		Intent intent = new Intent(context, PdfWebActivity.class);
		intent.putExtra(WebViewConstants.EXTRA_DOCUMENT_URL, url);
		return intent;
	}
	
	public static Intent createLocalPdfIntent(Context context, String path) {
        Uri pathUri = Uri.fromFile(new File(path));
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        // The explicit MIME type limits the choice to apps that open PDF files.
        pdfIntent.setDataAndType(pathUri, "application/pdf");
        return pdfIntent;
	}
	
	public static Intent createLogsReportIntent(Context context, Uri attachment, String subject) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.putExtra(android.content.Intent.EXTRA_STREAM, attachment);
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		// The file travels as EXTRA_STREAM and the subject as EXTRA_SUBJECT, so a mail app the
		// user picks can send the log as an attachment.
		intent.setType("text/plain");
		return intent;
	}
	
}
