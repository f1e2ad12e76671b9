/*
 * Fetches equipment data from the Reading service and maps register type codes to display text.
 * Both fetch methods follow the same path. They build a request object, serialize it with XmlUtils
 * and send it through a new ConnectionHandler. A "200" body is parsed with XmlEquipmentsParser and
 * the list is sorted, while every failure becomes a RequestResult. Each method returns a pair
 * whose list is null unless parsing and sorting both finished.
 */
package wit.edp.edpmobile.commons.managers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.xmlpull.v1.XmlPullParserException;

import wit.edp.edpmobile.commons.R;
import wit.edp.edpmobile.commons.constants.RequestResult;
import wit.edp.edpmobile.commons.exceptions.ServerResponseException;
import wit.edp.edpmobile.commons.handlers.ConnectionHandler;
import wit.edp.edpmobile.commons.network.objects.EquipmentInfo;
import wit.edp.edpmobile.commons.network.objects.InputGetLimits;
import wit.edp.edpmobile.commons.network.objects.InputGetReadingAndEquipmentByConsumptionPlace;
import wit.edp.edpmobile.commons.parsers.XmlEquipmentsParser;
import wit.edp.edpmobile.commons.utils.Log;
import wit.edp.edpmobile.commons.utils.XmlUtils;

public class EquipmentManager {
    private static final String TAG = "EquipmentManager";
    private static final String SERVICE = "Reading";

    /**
     * Requests the equipment and readings for place id, with the fixed code "SEP". The request is
     * serialized inside the try block, so failures there are caught as well.
     */
    public static Pair<RequestResult, ArrayList<EquipmentInfo>> fetchEquipmentDetails(String id, Context context) {
        // initialize
        RequestResult networkResult = RequestResult.VALID;
        // Stays null on every failure path, so callers must check the result before they use the
        // list.
        ArrayList<EquipmentInfo> equipments = null;

        // let's fetch data
        try {
            // string connection
            ConnectionHandler handler = new ConnectionHandler(SERVICE);

            // method getReadingAndEquipmentByConsumptionPlace
            String errorCode = handler.sendRequest(XmlUtils.objectToString(
                    new InputGetReadingAndEquipmentByConsumptionPlace(id, "SEP", SERVICE, context)));

            // let's process the input
            if (TextUtils.equals(errorCode, "200")) {
                // The body is read only after "200", when sendRequest has just filled the stream.
                ByteArrayOutputStream bytes = handler.getOutstream();
                byte[] array = bytes.toByteArray();
                InputStream in = new ByteArrayInputStream(array);
                // After logging, the list is sorted by EquipmentInfo's natural order. A null list
                // from the parser makes the sort throw a RuntimeException, which is reported as
                // PARSING_PROBLEM.
                Log.d(TAG, new String(array));

                // read equipments
                equipments = XmlEquipmentsParser.readEquipmentDetails(in);

                // sort
                Collections.sort(equipments);

            } else {
                // errors from the server are returned as errors
                Log.d(TAG, "error code received=" + errorCode);
                // Any answer other than "200", whether an HTTP error status or an exception class
                // name, counts as NETWORK_PROBLEM.
                networkResult = RequestResult.NETWORK_PROBLEM;
            }
        } catch (RuntimeException e) {
            // RuntimeException is caught before the checked exceptions and is always reported as
            // PARSING_PROBLEM, whether it came from the request, the parser or the sort.
            Log.w(TAG, "problem parsing readings", e);
            networkResult = RequestResult.PARSING_PROBLEM;
        } catch (XmlPullParserException e) {
            Log.w(TAG, "problem parsing readings", e);
            networkResult = RequestResult.PARSING_PROBLEM;
        } catch (IOException e) {
            Log.w(TAG, "problem fetching readings", e);
            networkResult = RequestResult.NETWORK_PROBLEM;
        } catch (ServerResponseException e) {
            Log.w(TAG, "Server response contained an error message=" + e.getMessage());
            // The message and error code are written onto the RequestResult.SERVER_PROBLEM value
            // itself, and that same value is returned to the caller.
            networkResult = RequestResult.SERVER_PROBLEM;
            networkResult.setMessage(e.getMessage());
            networkResult.setErrorCode(e.getErrorCode());
        }

        return new Pair<RequestResult, ArrayList<EquipmentInfo>>(networkResult, equipments);
    }


    /**
     * Same flow as fetchEquipmentDetails, except that user, token, id, contract and entity go into
     * InputGetLimits and the body is parsed as limits.
     */
    public static Pair<RequestResult, ArrayList<EquipmentInfo>> fetchEquipmentLimits(String user, String token,
                                                                                     String id, String contract, String entity, Context context) {
        // initialize
        RequestResult networkResult = RequestResult.VALID;
        ArrayList<EquipmentInfo> equipments = null;

        // let's fetch data
        try {
            // string connection
            ConnectionHandler handler = new ConnectionHandler(SERVICE);

            // method getLimits
            String errorCode = handler.sendRequest(XmlUtils.objectToString(
                    new InputGetLimits(user, token, id, contract, entity, SERVICE, context)));

            // let's process the input
            if (TextUtils.equals(errorCode, "200")) {
                // As above, the stream is read only after a "200" reply.
                ByteArrayOutputStream bytes = handler.getOutstream();
                byte[] array = bytes.toByteArray();
                InputStream in = new ByteArrayInputStream(array);
                Log.d(TAG, new String(array));

                // read equipment limits
                equipments = XmlEquipmentsParser.readEquipmentLimits(in);

                // sort
                Collections.sort(equipments);
            } else {
                // errors from the server are returned as errors
                Log.d(TAG, "error code received=" + errorCode);
                networkResult = RequestResult.NETWORK_PROBLEM;
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "problem parsing readings", e);
            networkResult = RequestResult.PARSING_PROBLEM;
        } catch (XmlPullParserException e) {
            Log.w(TAG, "problem parsing readings", e);
            networkResult = RequestResult.PARSING_PROBLEM;
        } catch (IOException e) {
            Log.w(TAG, "problem fetching readings", e);
            networkResult = RequestResult.NETWORK_PROBLEM;
        } catch (ServerResponseException e) {
            Log.w(TAG, "Server response contained an error message=" + e.getMessage());
            networkResult = RequestResult.SERVER_PROBLEM;
            networkResult.setMessage(e.getMessage());
            networkResult.setErrorCode(e.getErrorCode());
        }

        return new Pair<RequestResult, ArrayList<EquipmentInfo>>(networkResult, equipments);
    }


    /**
     * Maps the codes S, V, FV, P and C to localized strings, and matching is exact and
     * case-sensitive. Any other code is returned unchanged, so "X" stays "X", while a null type
     * throws at the first equals.
     */
    public static String getTextForRegisterType(String type, Context context) {
        if (type.equals("S")) {
            type = context.getString(R.string.register_type_simple);
        } else if (type.equals("V")) {
            type = context.getString(R.string.register_type_empty);
        } else if (type.equals("FV")) {
            type = context.getString(R.string.register_type_out_empty);
        } else if (type.equals("P")) {
            type = context.getString(R.string.register_type_peak);
        } else if (type.equals("C")) {
            type = context.getString(R.string.register_type_full);
        }

        return type;
    }
}
