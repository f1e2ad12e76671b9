/*
 * Submits meter readings for one contract. submitReadings turns each EquipmentInfo into a Reading
 * dated today and wraps the readings with the contract id and entity. It then chooses a header
 * with or without credentials and sends the XML through ConnectionHandler. A "200" reply is parsed
 * into a message, and every other outcome becomes a RequestResult. The returned pair holds that
 * result together with the message or null.
 */
package wit.edp.edpmobile.commons.managers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParserException;

import wit.edp.edpmobile.commons.constants.RequestResult;
import wit.edp.edpmobile.commons.exceptions.ServerResponseException;
import wit.edp.edpmobile.commons.handlers.ConnectionHandler;
import wit.edp.edpmobile.commons.network.objects.EquipmentInfo;
import wit.edp.edpmobile.commons.network.objects.legacy.Contract;
import wit.edp.edpmobile.commons.network.objects.legacy.DataInput;
import wit.edp.edpmobile.commons.network.objects.legacy.Equipment;
import wit.edp.edpmobile.commons.network.objects.legacy.InputMessageSubmitReading;
import wit.edp.edpmobile.commons.network.objects.legacy.Reading;
import wit.edp.edpmobile.commons.parsers.XmlReadingsParser;
import wit.edp.edpmobile.commons.utils.DateUtils;
import wit.edp.edpmobile.commons.utils.Log;
import wit.edp.edpmobile.commons.utils.Utils;

public class CommonReadingsManager {

    private static final String TAG = "ReadingsManager";
    private static final String SERVICE = "Reading";
    /**
     * Namespace declaration shared by the DataInput and the Contract of every request.
     */
    private static final String DATA_NAMESPACE =
            " xmlns:dat=\"urn://EDP/AppEntity/Services/Reading/v1/Submit/DataElement\"";


    /**
     * The work before the try block is not caught, so a null equipment list throws to the caller.
     * An empty list sends a request with zero readings.
     */
    public static Pair<RequestResult, String> submitReadings(String user, String token, String id, String entity,
                                                             ArrayList<EquipmentInfo> allEquipments, Context context) {
        // initialize
        InputMessageSubmitReading request = new InputMessageSubmitReading();
        DataInput data = new DataInput(DATA_NAMESPACE);
        Contract contract = new Contract(DATA_NAMESPACE);
        contract.setIdTag(id);
        contract.setEntityTag(entity);

        // initialize
        int count = allEquipments.size();
        Reading[] readings = new Reading[count];

        // get current date
        String date = DateUtils.formatRequestShortDate(new Date());

        // Both dates of each reading are the same short date for today, computed once before the
        // loop, so all readings in one request carry an identical date.
        for (int i = 0; i < count; i++) {
            EquipmentInfo equipment = allEquipments.get(i);

            // create equipment and reading
            Equipment eqData = new Equipment(equipment.getSerialNumber(), equipment.getMaterialNumber(),
                    equipment.getRegisterId(), "", "", "", "");
            // Only the serial, material and register id are filled, and the other four Equipment
            // fields are empty strings; the value sent is getReadingToSubmit converted to text.
            readings[i] = new Reading(String.valueOf(equipment.getReadingToSubmit()), date, date, eqData);
        }

        // set values
        data.setContractTag(contract);
        data.setReadingTag(readings);

        request.setDatainputTag(data);

        // set header
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(token)) {
            // If either user or token is empty (null counts as empty), the header without
            // credentials is used with the entity-base flag set. Only when both are present is the
            // credentialed header used, with the flag cleared.
            request.setHeaderTag(Utils.createHeaderTag(SERVICE, context));

            // set flag to use base class
            request.setEntityBaseTag(true);
        } else {
            request.setHeaderTag(Utils.createHeaderTag(user, token, SERVICE, context));

            // use entity for authentication
            request.setEntityBaseTag(false);
        }

        RequestResult result = RequestResult.VALID;
        String outputMessage = null;
        try {
            // string connection
            ConnectionHandler handler = new ConnectionHandler(SERVICE);
            // The returned text is either the HTTP status or the class name of an exception, as
            // produced by sendRequest.
            String errorCode = handler.sendRequest(request.toXml(true, false));

            // let's process the input
            if (TextUtils.equals(errorCode, "200")) {
                // Only the exact text "200" reaches parsing; any other status, and any exception
                // name, ends as NETWORK_PROBLEM.
                byte[] bytes = handler.getOutstream().toByteArray();
                InputStream in = new ByteArrayInputStream(bytes);
                // The body is decoded with the platform default charset for logging only; the
                // parser reads the raw bytes.
                Log.d(TAG, new String(bytes));

                // read response
                outputMessage = XmlReadingsParser.readReadingsResponse(in);

            } else {
                // errors from the server are returned as errors
                Log.d(TAG, "error code received=" + errorCode);
                result = RequestResult.NETWORK_PROBLEM;
            }
        } catch (RuntimeException e) {
            // A RuntimeException from anywhere in the try block, including building the XML, is
            // reported as PARSING_PROBLEM.
            Log.w(TAG, "problem parsing comsumptions", e);
            result = RequestResult.PARSING_PROBLEM;
        } catch (ServerResponseException e) {
            Log.w(TAG, "error in server response", e);
            result = RequestResult.SERVER_PROBLEM;
            // RequestResult.SERVER_PROBLEM is a shared constant, so this error code and message
            // stay on it for every later use.
            result.setMessage(e.getMessage());
            result.setErrorCode(e.getErrorCode());
        } catch (XmlPullParserException e) {
            Log.w(TAG, "problem parsing consumptions", e);
            result = RequestResult.PARSING_PROBLEM;
        } catch (IOException e) {
            Log.w(TAG, "problem fetching consumptions", e);
            result = RequestResult.NETWORK_PROBLEM;
        }

        // outputMessage stays null unless a "200" reply was parsed without an exception.
        return new Pair<RequestResult, String>(result, outputMessage);
    }
}
