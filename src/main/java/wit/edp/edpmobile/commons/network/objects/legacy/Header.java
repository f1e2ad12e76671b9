/*
 * Models the shared request header as six text entries and two nested structures, optionalParams
 * and Status, all kept in the inherited components map in insertion order. processNode reads one
 * child element per call. It hands optionalParams and Status to new OptionalParams and Status
 * objects over the same parser and stores what their fromXml returns, and it reads every other
 * child as plain text. The typed getters cast what the map holds, so each key must carry the type
 * its getter expects, or the cast throws ClassCastException.
 */
package wit.edp.edpmobile.commons.network.objects.legacy;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Header extends AbstractStructure {
    
    private static final long serialVersionUID = -8142078146773310281L;

    private static final String CREATION_TIME_TAG = "creationTime";
    private static final String ETRACKING_TAG = "eTrackingID";
    private static final String APPLICATION_TAG = "application";
    private static final String USER_TAG = "user";
    private static final String PROCESS_TAG = "process";
    private static final String SERVICE_TAG = "service";
    private static final String OPTIONAL_PARAMS_TAG = "optionalParams";
    private static final String STATUS_TAG = "Status";
    
    /**
     * The eight keys are added in a fixed order, which the LinkedHashMap keeps for iteration. Only
     * the first six go into requiredElements, so optionalParams and Status are left out of that
     * list.
     */
    public Header(){
        ENTITY_PREFIX = "shar:";
        entityBaseTag = "Header";
        // Of the structures here, only Header and InputMessageSubmitReading set entityNamespace;
        // the others keep whatever value they inherit.
        entityNamespace = SHAREDRESOURCES_NAMESPACE_DEFINITION;
        components = new LinkedHashMap<String, Object>();
        components.put(CREATION_TIME_TAG, null);
        components.put(ETRACKING_TAG, null);
        components.put(APPLICATION_TAG, null);
        components.put(USER_TAG, null);
        components.put(PROCESS_TAG, null);
        components.put(SERVICE_TAG, null);
        components.put(OPTIONAL_PARAMS_TAG, null);
        components.put(STATUS_TAG, null);
        this.requiredElements = new ArrayList<String>(Arrays.asList(
                CREATION_TIME_TAG,
                ETRACKING_TAG,
                APPLICATION_TAG,
                USER_TAG,
                PROCESS_TAG,
                SERVICE_TAG));
    }
    
    /**
     * Runs the no-argument constructor first so the prefix, key order and requiredElements exist
     * before each entry is overwritten. A null argument leaves its entry null.
     */
    public Header(String creationTime, String eTrackingID, String application,
            String user, String process, String service,
            OptionalParams optionalParams, Status status){
        this();
        components.put(CREATION_TIME_TAG, creationTime);
        components.put(ETRACKING_TAG, eTrackingID);
        components.put(APPLICATION_TAG, application);
        components.put(USER_TAG, user);
        components.put(PROCESS_TAG, process);
        components.put(SERVICE_TAG, service);
        components.put(OPTIONAL_PARAMS_TAG, optionalParams);
        components.put(STATUS_TAG, status);
    }

    @Override
    protected void processNode(String nodeName, InputStream xmlInput,
            XmlPullParser xpp) throws XmlPullParserException, IOException {
        final String _INITIAL_TAG = xpp.getName();
        // Nested structures are matched by local name, ignoring case, and must also be in the
        // shared-resources namespace. An optionalParams or Status element in another namespace
        // falls through to the text loop, which may store a String under that key.
        // getOptionalParamsTag or getStatusTag would then throw ClassCastException on its cast.
        if (_INITIAL_TAG.equalsIgnoreCase(OPTIONAL_PARAMS_TAG) && xpp.getNamespace().equalsIgnoreCase(SHAREDRESOURCES_NAMESPACE)){
            components.put(nodeName, (new OptionalParams()).fromXml(xmlInput, xpp));
        }else if (_INITIAL_TAG.equalsIgnoreCase(STATUS_TAG) && xpp.getNamespace().equalsIgnoreCase(SHAREDRESOURCES_NAMESPACE)){
            components.put(nodeName, (new Status()).fromXml(xmlInput, xpp));
        }else{
            // Consumes the element up to its own end tag and stores its text only when nodeName is
            // one of the eight keys. An empty element has no TEXT event, so its entry keeps its
            // previous value.
            while (xpp.getEventType() != XmlPullParser.END_TAG
                    || !_INITIAL_TAG.equals(xpp.getName())) {
                if (xpp.next() == XmlPullParser.TEXT)
                    if (components.containsKey(nodeName))
                        components.put(nodeName, xpp.getText());
            }
        }
    }

    public String getCreationTimeTag(){
        return (String)components.get(CREATION_TIME_TAG);
    }
    
    public void setCreationTimeTag(String creationTimestamp){
        components.put(CREATION_TIME_TAG, creationTimestamp);
    }
    
    public String getETrackingTag(){
        return (String)components.get(ETRACKING_TAG);
    }
    
    public void setEtrackingTag(String eTracking){
        components.put(ETRACKING_TAG, eTracking);
    }
    
    public String getApplicationTag(){
        return (String)components.get(APPLICATION_TAG);
    }
    
    public void setApplicationTag(String applicationTag){
        components.put(APPLICATION_TAG, applicationTag);
    }
    
    public String getUserTag(){
        return (String)components.get(USER_TAG);
    }
    
    public void setUserTag(String user){
        components.put(USER_TAG, user);
    }
    
    public String getProcessTag(){
        return (String)components.get(PROCESS_TAG);
    }
    
    public void setProcessTag(String process){
        components.put(PROCESS_TAG, process);
    }
    
    public String getServiceTag(){
        return (String)components.get(SERVICE_TAG);
    }
    
    public void setServiceTag(String service){
        components.put(SERVICE_TAG, service);
    }
    public OptionalParams getOptionalParamsTag(){
        return (OptionalParams)components.get(OPTIONAL_PARAMS_TAG);
    }
    
    public void setOptionalParamsTag(OptionalParams optionalParams){
        components.put(OPTIONAL_PARAMS_TAG, optionalParams);
    }
    
    public Status getStatusTag(){
        return (Status)components.get(STATUS_TAG);
    }
    
    public void setStatusTag(Status status){
        components.put(STATUS_TAG, status);
    }
}
