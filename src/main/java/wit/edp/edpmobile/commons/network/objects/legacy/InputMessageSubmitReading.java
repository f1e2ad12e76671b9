/*
 * Builds the top-level message for submitting a reading, made of a Header and a DataInput held in
 * the components map. The constructor sets the namespaces and prefixes this message uses.
 * processNode builds the two children, choosing by tag and namespace, and passes the same parser
 * on to each. setEntityBaseTag chooses the root element name, which the constructor leaves unset.
 */
package wit.edp.edpmobile.commons.network.objects.legacy;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class InputMessageSubmitReading extends AbstractStructure {
    private static final long serialVersionUID = -8142078146773310281L;

    private static final String HEADER_TAG = "Header";
    private static final String DATAINPUT_TAG = "DataInput";
    
    public InputMessageSubmitReading(){
        // DATA_NAMESPACE is derived by appending "/Submit/DataElement" to BASE_NAMESPACE, so
        // changing the base also changes the data namespace.
        BASE_NAMESPACE = "urn://EDP/AppEntity/Services/Reading/v1";
        DATA_NAMESPACE = BASE_NAMESPACE + "/Submit/DataElement";
        
        // Each definition begins with a space so it can be appended straight after a tag name. The
        // v1 and dat prefixes declared here match the "v1:" prefix below and the "dat:" prefix
        // that Reading uses.
        BASE_NAMESPACE_DEFINITION = " xmlns:v1=\"" + BASE_NAMESPACE + "\"";
        DATA_NAMESPACE_DEFINITION = " xmlns:dat=\"" + DATA_NAMESPACE + "\"";
        
        ENTITY_PREFIX = "v1:";
        entityNamespace = BASE_NAMESPACE_DEFINITION;

        components = new LinkedHashMap<String, Object>();
        components.put(HEADER_TAG, null);
        components.put(DATAINPUT_TAG, null);
        this.requiredElements = new ArrayList<String>(Arrays.asList(
                HEADER_TAG,
                DATAINPUT_TAG));
        // Both child names are added to the inherited requiredNameSpace list, alongside their
        // entries in requiredElements.
        requiredNameSpace.add(HEADER_TAG);
        requiredNameSpace.add(DATAINPUT_TAG);
    }

    @Override
    protected void processNode(String nodeName, InputStream xmlInput,
            XmlPullParser xpp) throws XmlPullParserException, IOException {
        final String _INITIAL_TAG = xpp.getName();
        if (_INITIAL_TAG.equalsIgnoreCase(HEADER_TAG) && xpp.getNamespace().equalsIgnoreCase(SHAREDRESOURCES_NAMESPACE)){
            components.put(nodeName, (new Header()).fromXml(xmlInput, xpp));
        }else if (_INITIAL_TAG.equalsIgnoreCase(DATAINPUT_TAG) && xpp.getNamespace().equalsIgnoreCase(DATA_NAMESPACE)){
            components.put(nodeName, (new DataInput(DATA_NAMESPACE)).fromXml(xmlInput, xpp));
        }else{
            while (xpp.getEventType() != XmlPullParser.END_TAG
                    || !_INITIAL_TAG.equals(xpp.getName())) {
                if (xpp.next() == XmlPullParser.TEXT)
                    if (components.containsKey(nodeName))
                        components.put(nodeName, xpp.getText());
            }
        }
    }

    public Header getHeaderTag(){
        return (Header)components.get(HEADER_TAG);
    }
    
    public void setHeaderTag(Header header){
        components.put(HEADER_TAG, header);
    }
    
    public DataInput getDatainputTag(){
        return (DataInput)components.get(DATAINPUT_TAG);
    }
    
    public void setDatainputTag(DataInput dataInput){
        components.put(DATAINPUT_TAG, dataInput);
    }
    
    /**
     * A true value selects inputMessageElementSubmitWithoutToken, and false selects
     * inputMessageElementSubmit. The constructor does not set entityBaseTag, so this is the only
     * place in this class that gives it a value.
     */
    public void setEntityBaseTag(boolean lite){
        if (lite)
            entityBaseTag = "inputMessageElementSubmitWithoutToken";
        else
            entityBaseTag = "inputMessageElementSubmit";
    }
    
}
