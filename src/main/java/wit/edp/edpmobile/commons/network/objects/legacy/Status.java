/*
 * Holds the eCodes and eNative children of a header status, each stored in the components map as
 * an ErrorCode. processNode builds an ErrorCode for either child when that child is in the
 * shared-resources namespace, and reads any other child as text. Header creates a Status when it
 * meets a Status element.
 */
package wit.edp.edpmobile.commons.network.objects.legacy;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Status extends AbstractStructure {
    
    private static final long serialVersionUID = -8142078146773310281L;

    private static final String E_CODES_TAG = "eCodes";
    private static final String E_NATIVE_TAG = "eNative";
    
    public Status(){
        ENTITY_PREFIX = "shar:";
        entityBaseTag = "Status";
        components = new LinkedHashMap<String, Object>();
        components.put(E_CODES_TAG, null);
        components.put(E_NATIVE_TAG, null);
        this.requiredElements = new ArrayList<String>(Arrays.asList(
                E_CODES_TAG,
                E_NATIVE_TAG));
    }
    
    /**
     * The eCode argument is stored under the eCodes key and eNative under eNative; either may be
     * null.
     */
    public Status(ErrorCode eCode, ErrorCode eNative){
        this();
        components.put(E_CODES_TAG, eCode);
        components.put(E_NATIVE_TAG, eNative);
    }

    @Override
    protected void processNode(String nodeName, InputStream xmlInput,
            XmlPullParser xpp) throws XmlPullParserException, IOException {
        final String _INITIAL_TAG = xpp.getName();
        // Passing E_CODES_TAG or E_NATIVE_TAG to the ErrorCode constructor makes that object's
        // entityBaseTag match the element it was read from.
        if (_INITIAL_TAG.equalsIgnoreCase(E_CODES_TAG) && xpp.getNamespace().equalsIgnoreCase(SHAREDRESOURCES_NAMESPACE)){
            components.put(nodeName, (new ErrorCode(E_CODES_TAG)).fromXml(xmlInput, xpp));
        }else if (_INITIAL_TAG.equalsIgnoreCase(E_NATIVE_TAG) && xpp.getNamespace().equalsIgnoreCase(SHAREDRESOURCES_NAMESPACE)){
            components.put(nodeName, (new ErrorCode(E_NATIVE_TAG)).fromXml(xmlInput, xpp));
        }else{
            // Children outside the shared-resources namespace land here. For eCodes or eNative
            // this may store a String, and getECodeTag or getENativeTag would then throw
            // ClassCastException on its cast.
            while (xpp.getEventType() != XmlPullParser.END_TAG
                    || !_INITIAL_TAG.equals(xpp.getName())) {
                if (xpp.next() == XmlPullParser.TEXT)
                    if (components.containsKey(nodeName))
                        components.put(nodeName, xpp.getText());
            }
        }
    }

    public ErrorCode getECodeTag(){
        return (ErrorCode)components.get(E_CODES_TAG);
    }
    
    public void setECodeTag(ErrorCode eCode){
        components.put(E_CODES_TAG, eCode);
    }
    
    public ErrorCode getENativeTag(){
        return (ErrorCode)components.get(E_NATIVE_TAG);
    }
    
    public void setENativeTag(ErrorCode eNative){
        components.put(E_NATIVE_TAG, eNative);
    }
}
