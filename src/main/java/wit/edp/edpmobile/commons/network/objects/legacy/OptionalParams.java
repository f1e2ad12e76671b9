/*
 * Collects the Parameter entries of an optionalParams element into a list field and publishes them
 * to the components map as a Parameter array. processNode hands each Parameter element in the
 * shared-resources namespace to a new Parameter over the same parser, then stores the array built
 * from the list. The constructor that takes an array, and setParameter, place an array in the map
 * directly and do not touch the list.
 */
package wit.edp.edpmobile.commons.network.objects.legacy;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OptionalParams extends AbstractStructure {
    private static final long serialVersionUID = -8142078146773310281L;

    private static final String PARAMETER_TAG = "Parameter";
    
    /**
     * Grows across processNode calls on the same instance and is never cleared, so the stored
     * array holds each Parameter read so far.
     */
    ArrayList<Parameter> optionalParams;
    
    public OptionalParams(){
        ENTITY_PREFIX = "shar:";
        entityBaseTag = "optionalParams";
        components = new LinkedHashMap<String, Object>();
        components.put(PARAMETER_TAG, null);
        this.requiredElements = new ArrayList<String>(Arrays.asList(
                PARAMETER_TAG));
        
        optionalParams = new ArrayList<Parameter>();
    }
    
    public OptionalParams(Parameter[] parameter){
        this();
        components.put(PARAMETER_TAG, parameter);
    }

    @Override
    protected void processNode(String nodeName, InputStream xmlInput,
            XmlPullParser xpp) throws XmlPullParserException, IOException {
        final String _INITIAL_TAG = xpp.getName();
        if (_INITIAL_TAG.equalsIgnoreCase(PARAMETER_TAG) && xpp.getNamespace().equalsIgnoreCase(SHAREDRESOURCES_NAMESPACE)){
            // Keeps parsing new Parameter objects until the parser stands on an end tag named
            // Parameter.
            while(xpp.getEventType() != XmlPullParser.END_TAG || !_INITIAL_TAG.equals(xpp.getName())){
                optionalParams.add((Parameter)(new Parameter()).fromXml(xmlInput, xpp));
            }
        }else{
            while (xpp.getEventType() != XmlPullParser.END_TAG
                    || !_INITIAL_TAG.equals(xpp.getName())) {
                if (xpp.next() == XmlPullParser.TEXT)
                    if (components.containsKey(nodeName))
                        components.put(nodeName, xpp.getText());
            }
        }
        // Runs after either branch, so even a node that took the text path ends with the collected
        // array stored under its nodeName. An empty list stores a zero-length array.
        components.put(nodeName, optionalParams.toArray(new Parameter[optionalParams.size()]));
    }

    public Parameter[] getParameter(){
        return (Parameter[])components.get(PARAMETER_TAG);
    }
    
    public void setParameter(Parameter[] parameter){
        components.put(PARAMETER_TAG, parameter);
    }
}
