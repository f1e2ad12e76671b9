package wit.edp.edpmobile.commons.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	private static final String TAG = "DateUtils";
	
	/**
	 * These SimpleDateFormat instances are shared statics and SimpleDateFormat is not thread-safe,
	 * so calls from different threads can corrupt each other.
	 */
	private static final SimpleDateFormat REQUEST_SHORT_FORMATTER = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	
	private static final SimpleDateFormat CONSUMPTION_FORMATTER = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
	private static final SimpleDateFormat READINGS_FORMATTER = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	private static final SimpleDateFormat GAS_READINGS_FORMATTER = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
	private static final SimpleDateFormat REQUEST_FORMATTER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
	private static final SimpleDateFormat CHART_DATE_FORMAT = new SimpleDateFormat("MM-yyyy", Locale.ENGLISH);
	private static final SimpleDateFormat LOG_DATE_FORMATER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
	private static final SimpleDateFormat LOG_FILE_DATE_FORMATER = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss", Locale.ENGLISH);
	private static final SimpleDateFormat DISPLAY_DATE_FORMAT = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
	
	/**
	 * Converts consumptions date from string to {@link Date}
	 * @param date string to parse
	 * @return parsed date or new Date() if parsing goes wrong
	 */
	public static Date parseConsumptionsDate(String date) {
		Date result = null;
		try {
			// With a parse failure the current time is returned instead of null, so callers cannot
			// tell a bad value from today's date.
			result = CONSUMPTION_FORMATTER.parse(date);
		} catch (ParseException e) {
			Log.w(TAG, "error parsing readings date", e);
			result = new Date();
		}
		return result;
	}
	
	/**
	 * Converts readings date from string to {@link Date}
	 * @param date string to parse
	 * @return parsed date or new Date() if parsing goes wrong
	 */
	public static Date parseReadingsDate(String date) {
		Date result = null;
		try {
			result = READINGS_FORMATTER.parse(date);
		} catch (ParseException e) {
			Log.w(TAG, "error parsing readings date", e);
			result = new Date();
		}
		return result;
	}
	
	/**
	 * Converts readings date from string to {@link Date}
	 * @param date string to parse
	 * @return parsed date or new Date() if parsing goes wrong
	 */
	public static Date parseGasReadingsDate(String date) {
		Date result = null;
		try {
			result = GAS_READINGS_FORMATTER.parse(date);
		} catch (ParseException e) {
			Log.w(TAG, "error parsing readings date", e);
			result = new Date();
		}
		return result;
	}
	
	/**
	 * Parses the response date and returns {@link Date} instance
	 * @param text date to parse
	 * @return parsed {@link Date} or new {@link Date} if parsing goes wrong
	 */
	public static Date parseResponseDate(String text) {
		Date result = null;
		// Parses values such as "2014-03-05T10:20:30" with no time zone, so the device's default
		// zone is used.
		try {
			result = REQUEST_FORMATTER.parse(text);
		} catch (ParseException e) {
			Log.w(TAG, "error parsing response date", e);
			result = new Date();
		}
		return result;
	} 
	
	/**
	 * Formats {@link Date} to a {@link String} for the request
	 * @param date date to format
	 * @return formatted date
	 */
	public static String formatRequestDate(Date date) {
		return REQUEST_FORMATTER.format(date);
	}
	
	/**
	 * Formats {@link Date} to a {@link String} without time for the request
	 * @param date date to format
	 * @return formatted date
	 */
	public static String formatRequestShortDate(Date date) {
		return REQUEST_SHORT_FORMATTER.format(date);
	}
	
	public static String formatChartDate(Date date) {
		return CHART_DATE_FORMAT.format(date);
	}
	
	public static String formatLogDate(Date date) {
		return LOG_DATE_FORMATER.format(date);
	}
	
	public static String formatLogFileDate(Date date) {
		return LOG_FILE_DATE_FORMATER.format(date);
	}
	
	public static String formatDisplayDate(Date date) {
		return DISPLAY_DATE_FORMAT.format(date);
	}
	
}
