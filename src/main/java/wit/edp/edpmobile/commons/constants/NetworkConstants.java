/*
 * Single network timeout value, in milliseconds.
 */
package wit.edp.edpmobile.commons.constants;

public class NetworkConstants {
	
	public static final int TIMEOUT = 10000; // 10 seconds

}
