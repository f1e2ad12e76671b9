package wit.edp.edpmobilelite.managers;

import android.content.Context;
import android.text.TextUtils;

import wit.edp.edpmobilelite.R;

/**
 * Defines what's the error message to show on the error dialog when an error slips through
 */
public class ErrorMessageManager {

    /**
     * Only "REA#ZPR088" gets a specific message; every other code, including null, falls back to
     * the generic text.
     */
    public static String getEquipmentDetailsErrorMessage(String errorCode, Context context) {
        String errorMessageToShow;
        // meterID inexistent
        if (TextUtils.equals(errorCode, "REA#ZPR088")) {
            errorMessageToShow = context.getString(R.string.error_inexistent);
            // generic message
        } else {
            errorMessageToShow = context.getString(R.string.generic_error_message);
        }
        return errorMessageToShow;
    }
}
