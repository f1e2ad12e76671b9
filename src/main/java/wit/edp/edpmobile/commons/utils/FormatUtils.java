package wit.edp.edpmobile.commons.utils;

import java.util.Locale;

/**
 * Util methods for data format
 */
public class FormatUtils {

	private static final String TAG = "FormatUtils";
	
	/**
	 * Returns the 10 character expanded CIL with 0 to the left 
	 */
	public static String getFullCIL(String cil) {
		long cilValue = 0;
		try {
			// An input that is not a number logs an error and falls back to 0, giving
			// "0000000000". A long holds every ten-digit CIL.
			cilValue = Long.valueOf(cil);
		} catch (NumberFormatException nfex) {
			Log.e(TAG, "Invalid cil=" + cil, nfex);
		}
		// The value is zero-padded to ten digits, for example "123" becomes "0000000123". A
		// negative value keeps its minus sign inside the width.
		return String.format(Locale.US, "%010d", cilValue);
	}
	
}
