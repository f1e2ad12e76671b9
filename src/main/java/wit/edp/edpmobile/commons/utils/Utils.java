/*
 * Classifies the status codes carried in service responses and builds the legacy request Header
 * sent with each call. The header is filled with the current request date, the application name
 * from resources and a description of the device.
 */
package wit.edp.edpmobile.commons.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Date;

import wit.edp.edpmobile.commons.R;
import wit.edp.edpmobile.commons.constants.ValuesConstants;
import wit.edp.edpmobile.commons.network.objects.legacy.Header;
import wit.edp.edpmobile.commons.network.objects.legacy.OptionalParams;
import wit.edp.edpmobile.commons.network.objects.legacy.Parameter;

public class Utils {

    /**
     * Verifies if error code in EDP responses are clean (no error).
     *
     * @param eCode eCode
     * @return true if the code denotes success
     */
    public static boolean isECodeSuccess(String eCode) {
        // Comparison ignores case, and eCode must not be null since equalsIgnoreCase is called on
        // it; a match against any of the five constants counts as success.
        return eCode.equalsIgnoreCase(ValuesConstants.ENATIVE_OK) || eCode.equalsIgnoreCase(ValuesConstants.ENATIVE_ALREADY_AUTH)
                || eCode.equalsIgnoreCase(ValuesConstants.ECODE_OK) || eCode.equalsIgnoreCase(ValuesConstants.ECODE_OK_SECOND)
                || eCode.equalsIgnoreCase(ValuesConstants.ECODE_OK_STRING);
    }

    public static boolean isECodeFailUnknow(String eCode) {
        // A missing code is treated as an unknown failure, as is any code beginning with the
        // case-sensitive prefix COM#.
        return eCode == null || eCode.startsWith("COM#");
    }

    public static boolean isECodeSessionExpired(String eCode) {
        return eCode != null && eCode.startsWith("AUTH#");
    }


    public static Header createHeaderTag(String webServiceName, Context context) {
        Parameter[] parameters = {};
        // Produces the form Android|device[BRAND_DEVICE]|os[RELEASE] from the Build fields of the
        // running device.
        String process = "Android" + "|" + "device[" + Build.BRAND + "_" + Build.DEVICE + "]" + "|" + "os[" + Build.VERSION.RELEASE + "]";
        String application = context.getString(R.string.header_application);
        // The unauthenticated variant sends an empty username and an empty optional parameter
        // list.
        return new Header(DateUtils.formatRequestDate(new Date()), "TESTE_BG", application, "", process, webServiceName,
                new OptionalParams(parameters), null);
    }

    public static Header createHeaderTag(String username, String token, String webServiceName, Context context) {
        Parameter[] parameters;
        // A null or empty token sends only the session timeout; otherwise the token is added as a
        // second AUTH_TOKEN parameter.
        if (TextUtils.isEmpty(token)) {
            parameters = new Parameter[]{new Parameter("SESSION_TIMEOUT", ValuesConstants.SESSION_TIMEOUT)};
        } else {
            parameters = new Parameter[]{new Parameter("SESSION_TIMEOUT", ValuesConstants.SESSION_TIMEOUT), new Parameter("AUTH_TOKEN", token)};
        }
        String process = "Android" + "|" + "device[" + Build.BRAND + "_" + Build.DEVICE + "]" + "|" + "os[" + Build.VERSION.RELEASE + "]";
        String application = context.getString(R.string.header_application);
        return new Header(DateUtils.formatRequestDate(new Date()), "TESTE_BG", application, username, process, webServiceName,
                new OptionalParams(parameters), null);
    }
}
