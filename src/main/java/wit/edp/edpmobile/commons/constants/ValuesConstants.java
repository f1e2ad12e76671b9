/*
 * App-wide values: timeouts, map zoom levels, an invalid id marker, named status codes and a font
 * size.
 */
package wit.edp.edpmobile.commons.constants;

public class ValuesConstants {

    /**
     * Same 30 minutes as REFRESH_TIMEOUT, but kept as text.
     */
    public static final String SESSION_TIMEOUT = "1800000"; // 30 min
    public static final long REFRESH_TIMEOUT = 1800000L; // 30 min (in msec)
    public static final int DEFAULT_MAP_ZOOM = 10;
    public static final float DETAIL_MAP_ZOOM = 13f;

    public static final int INVALID_ID = -1;
    
    /**
     * Two distinct code strings named as OK; an equality check against one does not match the
     * other.
     */
    public static final String ECODE_OK = "COM#000";
    public static final String ECODE_OK_SECOND = "COM#00";
    
    public static final String ECODE_OK_STRING = "OK";

    public static final String ENATIVE_OK = "MOB#00";
    public static final String ENATIVE_ALREADY_AUTH = "MOB#1";
    
    public static final int FONT_SIZE_VERSIONING = 14;

}
