package wit.edp.edpmobilelite.config.constants;

/**
 * Server urls used by the app
 */
public class ServerConstants {
	
	/**
	 * CIL validation url.
	 */
	public static final String CIL_VALIDATION_URI = "http://TDB?cil=%1$s";
}
