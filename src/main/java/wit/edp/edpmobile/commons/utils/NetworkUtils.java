/*
 * Answers two device questions for callers holding a Context: whether a mobile or Wi-Fi connection
 * is currently up, and whether the device can use telephony with a ready SIM. The telephony answer
 * is built in two stages: a cached feature check in checkTelephony, then a fresh SIM-state query
 * on every call. The feature check is computed once per process and stored in a static field, so
 * later calls ignore the Context they are given for that part.
 */
package wit.edp.edpmobile.commons.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * Helper methods for checking the device network state.
 *
 */
public class NetworkUtils {
    /**
     * Null until the first checkTelephony call, then holds the cached feature result for the life
     * of the process, including a false recorded because a system service was missing or the
     * lookup threw.
     */
    private static Boolean hasTelephony;
    /**
     * Request network data connectivity
     *
     * @return true if the mobile or wifi network is connected, false otherwise
     */
    public static boolean hasNetworkData(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean dataNetworkConnection = false;

        // Each network type is fetched and null-checked before its state is read, since a device
        // without that radio yields no info; OR-ing the two results means either connection alone
        // makes the method return true.
        if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
            dataNetworkConnection |= cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED;
        }
        if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
            dataNetworkConnection |= cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
        }

        return dataNetworkConnection;
    }

    /**
     * Checks whether the device supports telephony and has a ready SIM card.
     *
     * @return true if the device has telephony and the SIM state is ready, false otherwise
     */
    public static boolean hasTelephony(Context context) {
        // The cached feature check runs first, so the SIM state is only queried when telephony is
        // reported as available.
        boolean hasTelephony = checkTelephony(context);
        boolean simReady = false;
        if (!hasTelephony) {
            simReady = false;
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telephonyManager.getSimState();
            switch (simState) {
                case TelephonyManager.SIM_STATE_READY:
                    simReady = true;
                    break;
                case TelephonyManager.SIM_STATE_ABSENT:
                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                case TelephonyManager.SIM_STATE_UNKNOWN:
                // Every state other than ready, including values not listed here, counts as not
                // ready.
                default:
                    simReady = false;
            }
        }
        return simReady;
    }
    private static boolean checkTelephony(Context context) {
        if (hasTelephony == null) {
            TelephonyManager tmanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tmanager == null) {
                hasTelephony = false;
                return hasTelephony;
            }
            // very old platform versions are assumed to be phones
            if (Build.VERSION.SDK_INT <= 4) {
                hasTelephony = true;
                return hasTelephony;
            }
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                hasTelephony = false;
                return hasTelephony;
            }
            try {
                // feature query is looked up by reflection
                Class[] parameters = new Class[1];
                parameters[0] = String.class;
                Method method = packageManager.getClass().getMethod("hasSystemFeature", parameters);
                Object[] parametersArgs = new Object[1];
                parametersArgs[0] = new String("android.hardware.telephony");
                Object retValue = method.invoke(packageManager, parametersArgs);
                // Only a Boolean return is taken as the answer; any other return value, or an
                // exception thrown during the lookup or call, is cached as false.
                if (retValue instanceof Boolean) {
                    hasTelephony = ((Boolean) retValue).booleanValue();
                } else {
                    hasTelephony = false;
                }
            } catch (Exception e) {
                hasTelephony = false;
            }
        }
        return hasTelephony;
    }
}
