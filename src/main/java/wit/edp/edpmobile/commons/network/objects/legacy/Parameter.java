/*
 * Stores a name/value pair as two text entries in the components map, reads them from XML in
 * processNode and exposes them through plain getters and setters. OptionalParams creates one for
 * each Parameter element it meets and keeps them as an array.
 */
package wit.edp.edpmobile.commons.network.objects.legacy;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Parameter extends AbstractStructure {
    
    private static final long serialVersionUID = -8142078146773310281L;

    private static final String NAME_TAG = "name";
    private static final String VALUE_TAG = "value";
    
    /**
     * Seeding both keys with null lets processNode store text only for name and value; other child
     * elements are read through and dropped.
     */
    public Parameter(){
        ENTITY_PREFIX = "shar:";
        entityBaseTag = "Parameter";
        components = new LinkedHashMap<String, Object>();
        components.put(NAME_TAG, null);
        components.put(VALUE_TAG, null);
        
        this.requiredElements = new ArrayList<String>(Arrays.asList(
                NAME_TAG,
                VALUE_TAG));
    }
    
    /**
     * Calls the no-argument constructor first so the prefix, base tag and key order are set before
     * the two values are written.
     */
    public Parameter(String name, String value){
        this();
        components.put(NAME_TAG, name);
        components.put(VALUE_TAG, value);
    }

    @Override
    protected void processNode(String nodeName, InputStream xmlInput,
            XmlPullParser xpp) throws XmlPullParserException, IOException {
        final String _INITIAL_TAG = xpp.getName();
        // For <name>x</name> the loop reads the TEXT event "x", stores it under nodeName and then
        // stops on the matching end tag. The end-tag check compares names case-sensitively.
        while (xpp.getEventType() != XmlPullParser.END_TAG
                || !_INITIAL_TAG.equals(xpp.getName())) {
            if (xpp.next() == XmlPullParser.TEXT)
                if (components.containsKey(nodeName))
                    components.put(nodeName, xpp.getText());
        }
    }

    public String getName(){
        return (String)components.get(NAME_TAG);
    }
    
    public void setName(String name){
        components.put(NAME_TAG, name);
    }
    
    public String getValue(){
        return (String)components.get(VALUE_TAG);
    }
    
    public void setValue(String value){
        components.put(VALUE_TAG, value);
    }
}
