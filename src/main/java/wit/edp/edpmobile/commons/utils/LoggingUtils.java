/*
 * Forwards an event to the application's logging manager. The context must implement IApplication,
 * or the cast fails.
 */
package wit.edp.edpmobile.commons.utils;

import android.content.Context;

import wit.edp.edpmobile.commons.IApplication;
import wit.edp.edpmobile.commons.logging.objects.Event;

public class LoggingUtils {

	public static void doLog(Context context, Event evt) {
		((IApplication)context).getLoggingManager().logEvent(evt);
	}
	
}
