package wit.edp.edpmobile.commons.utils;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class Log {
	
	private static final String TAG = "Log";

	/**
	 * While this flag is false, d and w write nothing and no log file is opened. e still goes to
	 * logcat.
	 */
	private static boolean LOG_ENABLED = false;
	
	/**
	 * Messages longer than MAX_CHARS are split into chunks.
	 */
	private static final int MAX_CHARS = 4000;
	/**
	 * The path is placed under external storage and formatted with the directory name, version and
	 * file tag.
	 */
	private static final String LOG_FILE_PATH = "/EDPMobile/EDPMobile_Android_%s_%s_%s.log";
	private static final String LOG_FORMAT = "[%s]%s %s\n";
	
	private static boolean fileLoggingActivated = false;
	private static File logFile;
	private static FileOutputStream fos;
	
	/**
	 * Logs a debug message
	 * @param tag tag of the message
	 * @param message message to log
	 */
	public static void d(String tag, String message) {
		if (LOG_ENABLED) {
			if (message.length() > MAX_CHARS) {
				// There are chunkCount+1 chunks in total. For a message of 9000 characters,
				// chunkCount is 2 and the chunks cover 0-4000, 4000-8000 and 8000-9000.
				int chunkCount = message.length()/MAX_CHARS; // integer division
		        for (int i = 0; i <= chunkCount; i++) {
		            int max = MAX_CHARS * (i + 1);
		            if (max >= message.length()) {
		            	// Chunked messages are only sent to logcat; they are never written to the
		            	// log file.
		            	android.util.Log.d(tag, "chunk " + i + " of " + chunkCount + ":" + message.substring(MAX_CHARS * i));
		            } else {
		            	android.util.Log.d(tag, "chunk " + i + " of " + chunkCount + ":" + message.substring(MAX_CHARS * i, max));
		            }
		        }
		    } else {
		    	android.util.Log.d(tag, message);
		    	logToFile(tag, message);
		    }
		}
	}

	/**
	 * Logs a warning message
	 * @param tag tag of the message
	 * @param message message to log
	 */
	public static void w(String tag, String message) {
		if (LOG_ENABLED) {
			android.util.Log.w(tag, message);
			logToFile(tag, message);
		}
	}
	
	/**
	 * Logs a warning message
	 * @param tag tag of the message
	 * @param message message to log
	 * @param throwable throwable associated
	 */
	public static void w(String tag, String message, Exception throwable) {
		if (LOG_ENABLED) {
			android.util.Log.w(tag, message, throwable);
			logToFile(tag, message);
		}
	}
	
	/**
	 * Logs an error message
	 * @param tag tag of the message
	 * @param message message to log
	 */
	public static void e(String tag, String message) {
		android.util.Log.e(tag, message);
		logToFile(tag, message);
	}
	
	/**
	 * Logs an error message
	 * @param tag tag of the message
	 * @param message message to log
	 * @param throwable throwable associated
	 */
	public static void e(String tag, String message, Exception throwable) {
		android.util.Log.e(tag, message, throwable);
		logToFile(tag, message);
	}
	
	
	//
	// Convenient methods
	//
	
	/**
	 * Logs a debug message
	 * @param obj class instance that sends the message
	 * @param message message to log
	 */
	public static void d(Object obj, String message) {
		d(obj.getClass().getSimpleName(), message);
	}

	/**
	 * Logs a warning message
	 * @param obj class instance that sends the message
	 * @param message message to log
	 */
	public static void w(Object obj, String message) {
		w(obj.getClass().getSimpleName(), message);
	}
	
	/**
	 * Logs a warning message
	 * @param obj class instance that sends the message
	 * @param message message to log
	 * @param throwable throwable associated
	 */
	public static void w(Object obj, String message, Exception throwable) {
		w(obj.getClass().getSimpleName(), message, throwable);
	}
	
	/**
	 * Logs an error message
	 * @param obj class instance that sends the message
	 * @param message message to log
	 */
	public static void e(Object obj, String message) {
		e(obj.getClass().getSimpleName(), message);
	}
	
	/**
	 * Logs an error message
	 * @param obj class instance that sends the message
	 * @param message message to log
	 * @param throwable throwable associated
	 */
	public static void e(Object obj, String message, Exception throwable) {
		e(obj.getClass().getSimpleName(), message, throwable);
	}
	
	//
	// File methods
	//
	
	/**
	 * Opens a new log file
	 */
	public static void openLogFile(String dirName, String version, String fileTag) {
		if (LOG_ENABLED) {
			try {
				String logFilePath = Environment.getExternalStorageDirectory() + 
						String.format(LOG_FILE_PATH, dirName, version, fileTag);
				d(TAG, "Openning log file at " + logFilePath);
				logFile = new File(logFilePath);
				if (!logFile.getParentFile().exists()) {
					// The result of mkdirs is not checked; a failure shows up when the stream is
					// opened.
					logFile.getParentFile().mkdirs();
				}
				d(TAG, "creating file=" + logFile.createNewFile());
				// The file is opened in append mode, so reopening the same path keeps the earlier
				// lines.
				fos = new FileOutputStream(logFile, true);
				fileLoggingActivated = true;
			} catch (FileNotFoundException e) {
            	fileLoggingActivated = false;
            	w(TAG, "Unable to open the log file for writing.", e);
            } catch (IOException e) {
            	fileLoggingActivated = false;
            	w(TAG, "Unable to create and/or open the log file.", e);
			}
		}
	}
	
	/**
	 * Closes the current log file
	 */
	public static void closeLogFile() {
		if (LOG_ENABLED && fileLoggingActivated) {
			try {
				// The flag is cleared before closing, so logToFile stops using the stream even if
				// the close fails.
				fileLoggingActivated = false;
				fos.flush();
				fos.close();
			} catch (Exception e) {
				w(TAG, "Failed to close log file.", e);
			}
		}
	}
	
	/**
	 * Logs the given message to the current log file
	 * @param tag source of the event
	 * @param text message to write to the file
	 */
	private static void logToFile(String tag, String text) {
		if (LOG_ENABLED && fileLoggingActivated) {
			try {
				String logLine = String.format(LOG_FORMAT, DateUtils.formatLogDate(new Date()), tag, text);
				fos.write(logLine.getBytes());
			} catch (IOException e) {
				// A write failure calls w, which calls logToFile again, so a broken stream can
				// recurse.
				w(TAG, "Failed to write to log file.", e);
			}
		}
	}

	/**
	 * @return true if there is a file for logging
	 */
	public static boolean hasLogToFile() {
		return fileLoggingActivated; 
	}

	/**
	 * @return URI of the current log file
	 */
	public static Uri getLogFilePath() {
		// Returns the file from the last openLogFile even after it is closed. Without any open
		// this passes null.
		return Uri.fromFile(logFile);
	}

	public static boolean isLogEnabled() {
		return LOG_ENABLED;
	}
	
}
