/*
 * Posts an XML body to a REST endpoint built from a service name and keeps the response body for
 * the caller. sendRequest returns the HTTP status as text, or the exception's class name on
 * failure. Callers compare that result with "200" and only then read the body through
 * getOutstream.
 */
package wit.edp.edpmobile.commons.handlers;

import java.io.ByteArrayOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import wit.edp.edpmobile.commons.utils.Log;

public class ConnectionHandler {

    private final static String TAG = "ConnectionHandler";
    private String url;
    private static final int ENVIRONMENT = 2;
    ByteArrayOutputStream outstream;


    public ConnectionHandler(String service) {
        // The base comes from the edp.backend.url system property when it is set, and the service
        // name fills the path; for example, service "Reading" ends in /Services/Reading/v1/REST.
        url = System.getProperty("edp.backend.url", "https://backend.example") + "/AppEntityLayer/FunctionalDomains/Portal/Services/" + service + "/v1/REST";
    }

    public String sendRequest(String xmlContent) {

        // The same 60-second limit, in milliseconds, applies to connecting and to each socket
        // read.
        int connection_Timeout = 60 * 1000;
        HttpParams my_httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(my_httpParams, connection_Timeout);
        HttpConnectionParams.setSoTimeout(my_httpParams, connection_Timeout);

        // A new client is built for each request, so no connection is reused between calls.
        DefaultHttpClient httpClient = new DefaultHttpClient(my_httpParams);

        Log.d(TAG, "url=" + url);

        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("Accept", "text/xml");
        httpPost.addHeader("Content-Type", "text/xml");

        try {
            StringEntity entity = new StringEntity(xmlContent, "UTF-8");
            entity.setContentType("text/xml");
            httpPost.setEntity(entity);

            HttpResponse response = httpClient.execute(httpPost);

            // Replaced only when execute succeeds, so after a failure getOutstream still returns
            // the previous call's body, or null if no call has succeeded.
            outstream = new ByteArrayOutputStream();
            response.getEntity().writeTo(outstream);

            return String.valueOf(response.getStatusLine().getStatusCode());
        } catch (Exception ex) {
            Log.w(this, "Error sending request", ex);
            // Any failure, from encoding the body to reading the response, is returned as the
            // exception's class name, which never equals "200".
            return ex.getClass().getName();
        }
    }

    public ByteArrayOutputStream getOutstream() {
        return outstream;
    }

}
