/*
 * Holds an error code and its description as two text entries in the inherited components map,
 * keyed by element name. processNode reads a child element's text into that map, and the getters
 * and setters read and write the same entries. The caller supplies the element name of the whole
 * structure, so Status can use this one class for both its eCodes and eNative children.
 */
package wit.edp.edpmobile.commons.network.objects.legacy;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ErrorCode extends AbstractStructure {
    
    private static final long serialVersionUID = -8142078146773310281L;
    
    private static final String CODE_TAG = "eCode";
    private static final String DESCRIPTION_TAG = "eDescription";
    
    /**
     * Both keys are put in the map up front with null values, so containsKey in processNode
     * accepts only these two names, and text under any other child element is read through and
     * dropped.
     */
    public ErrorCode(String baseTag){
        ENTITY_PREFIX = "shar:";
        entityBaseTag = baseTag;
        components = new LinkedHashMap<String, Object>();
        components.put(CODE_TAG, null);
        components.put(DESCRIPTION_TAG, null);
        
        this.requiredElements = new ArrayList<String>(Arrays.asList(
                CODE_TAG,
                DESCRIPTION_TAG));
    }
    
    public ErrorCode(String baseTag, String code, String description){
        this(baseTag);
        components.put(CODE_TAG, code);
        components.put(DESCRIPTION_TAG, description);
    }

    @Override
    protected void processNode(String nodeName, InputStream xmlInput,
            XmlPullParser xpp) throws XmlPullParserException, IOException {
        final String _INITIAL_TAG = xpp.getName();
        // Advances the parser until it sits on the end tag of the element it started on. For
        // <eCode>42</eCode> the TEXT event stores "42" under nodeName and the loop then stops on
        // </eCode>; if several text events arrive, the last one wins.
        while (xpp.getEventType() != XmlPullParser.END_TAG
                || !_INITIAL_TAG.equals(xpp.getName())) {
            if (xpp.next() == XmlPullParser.TEXT)
                if (components.containsKey(nodeName))
                    components.put(nodeName, xpp.getText());
        }
    }

    public String getECode(){
        return (String)components.get(CODE_TAG);
    }
    
    public void setECode(String name){
        components.put(CODE_TAG, name);
    }
    
    public String getEDescription(){
        return (String)components.get(DESCRIPTION_TAG);
    }
    
    public void setEDescription(String value){
        components.put(DESCRIPTION_TAG, value);
    }
}
