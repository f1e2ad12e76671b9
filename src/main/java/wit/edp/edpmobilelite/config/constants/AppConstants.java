/*
 * Holds shared constants: integer tariff codes, the app type label, and a Play Store market URI
 * that opens the full version's store page.
 */
package wit.edp.edpmobilelite.config.constants;

import android.net.Uri;

public class AppConstants {

    public final static int TARIFF_SIMPLE = 1;
    public final static int TARIFF_BIHOURLY = 2;
    public final static int TARIFF_TRIHOURLY = 3;
    public final static int TARIFF_IGNORE = 1;

    public final static String APP_TYPE = "ANDROID_EDPMOBILE_LITE";

    public static final Uri FULL_VERSION_LINK = Uri.parse("market://details?id=wit.edp.edpmobile");

}
