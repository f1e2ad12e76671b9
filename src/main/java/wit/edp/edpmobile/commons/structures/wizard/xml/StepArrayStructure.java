/*
 * Reads a wizard XML document into a table of steps keyed by numeric id. fromXml moves the pull
 * parser to the first "array" element. For each child element that starts inside it, fromXml calls
 * processNode, which reads alternating key and value elements until that child closes and returns
 * a map of the ten step fields. Values stay strings, except helpImages, which gathers every value
 * given for it into a String[]. The table is an instance field, so repeated fromXml calls on one
 * object add to the same table.
 */
package wit.edp.edpmobile.commons.structures.wizard.xml;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import wit.edp.edpmobile.commons.utils.Log;

public class StepArrayStructure {
    private static final String STRING_TAG = "string";
    private static final String INTEGER_TAG = "integer";
    private static final String KEY_TAG = "key";
    private static final String ID_TAG = "id";
    private static final String YES_NEXT_ID_TAG = "yesNextId";
    private static final String NO_NEXT_ID_TAG = "noNextId";
    private static final String TEXT_TAG = "text";
    private static final String HELP_TITLE_TAG = "helpTitle";
    private static final String HELP_TEXT_TAG = "helpText";
    private static final String HELP_IMAGES_TAG = "helpImages";
    private static final String TYPE_TAG = "type";
    private static final String NO_OPTION_BUTTON_TAG = "noOptionsButton";
    private static final String CODE_TAG = "code";

    String entityBaseTag = "array";
    private Hashtable<Integer, LinkedHashMap<String, Object>> stepsList = new Hashtable<>();

    ArrayList<String> tags;

    public StepArrayStructure(){
        // Only elements with these names are read as key or value holders; the parser walks over
        // any other element inside a step.
        tags = new ArrayList<>(Arrays.asList(KEY_TAG, INTEGER_TAG, STRING_TAG));
    }

    /**
     * A caller may pass a parser that is already positioned. With null, a new namespace-aware
     * parser reads the stream and detects its encoding. Any exception is logged and ends parsing,
     * and the steps gathered so far are returned; this includes a step whose id is missing or not
     * numeric.
     */
    public Hashtable<Integer, LinkedHashMap<String, Object>> fromXml(InputStream xmlInput, XmlPullParser xpp) {
        try {
            if (xpp == null) {
                xpp = Xml.newPullParser();
                xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                xpp.setInput(xmlInput, null);
            }
            int eventType = xpp.getEventType();
            String eventName = xpp.getName();
            // Skips events until the "array" element; a document without one stops at its end
            // and gives no steps.
            while (eventType != XmlPullParser.END_DOCUMENT && (eventName == null || !eventName.equalsIgnoreCase(entityBaseTag))) {
                eventType = xpp.next();
                eventName = xpp.getName();
            }
            // processNode leaves the parser on the step's closing tag, so the next call to next
            // moves past it.
            while (eventType != XmlPullParser.END_DOCUMENT && (eventType != XmlPullParser.END_TAG || !eventName.equalsIgnoreCase(entityBaseTag))) {
                eventType = xpp.next();
                eventName = xpp.getName();
                if (eventType == XmlPullParser.START_TAG) {
                    // Steps are keyed by their first component, the id
                    LinkedHashMap<String, Object> components = processNode(eventName, xpp);
                    Object[] keys = components.keySet().toArray();
                    // keys[0] is always "id" because processNode puts it first into a
                    // LinkedHashMap; a later step with the same id replaces the earlier one.
                    stepsList.put(Integer.parseInt((String) components.get(keys[0])), components);

                }

            }
        } catch (Exception e) {
            Log.e(entityBaseTag,"Failed to convert the XML representation to an entity due to a parsing error.", e);
        }
        return stepsList;
    }


    /**
     * All ten names are preset to null so the map keeps the fixed order that
     * BreakdownWizardHandler relies on, and so containsKey can tell field names from values. A
     * text equal to one of these names becomes the current key, and any other text is stored under
     * that key. For example, <key>text</key><string>Is it on?</string> puts "Is it on?" under
     * "text". A value spelled exactly like a field name is taken as a key instead.
     */
    protected LinkedHashMap<String, Object> processNode(String nodeName, XmlPullParser xpp) throws XmlPullParserException, IOException {
        LinkedHashMap<String, Object> components = new LinkedHashMap<>();
        components.put(ID_TAG, null);
        components.put(YES_NEXT_ID_TAG, null);
        components.put(NO_NEXT_ID_TAG, null);
        components.put(TEXT_TAG, null);
        components.put(TYPE_TAG, null);
        components.put(HELP_TITLE_TAG, null);
        components.put(HELP_TEXT_TAG, null);
        components.put(HELP_IMAGES_TAG, null);
        components.put(NO_OPTION_BUTTON_TAG , null);
        components.put(CODE_TAG , null);

        String initialTag = xpp.getName();
        String key = "";
        while (!(xpp.getEventType() == XmlPullParser.END_TAG && initialTag.equals(xpp.getName()))) {
            if(xpp.getEventType() == XmlPullParser.START_TAG
                    && tags.contains(xpp.getName())){
                xpp.next();
                if(xpp.getEventType() == XmlPullParser.TEXT
                        && components.containsKey(xpp.getText())){
                    key = xpp.getText();
                }else if(xpp.getEventType() == XmlPullParser.TEXT ){

                    // Each extra image copies the array into one that is one longer, so two
                    // helpImages values give a length-2 array in document order.
                    if(key.equalsIgnoreCase(HELP_IMAGES_TAG)) {
                        if(components.get(key)!=null) {
                            String[] oldArray = (String[]) components.get(key);
                            String[] newArray = new String[oldArray.length + 1];
                            int i;
                            for (i = 0; i < oldArray.length; i++) {
                                newArray[i] = oldArray[i];
                            }
                            newArray[i] = xpp.getText();
                            components.put(key, newArray);
                        }
                        else{
                            String[] array = new String[]{xpp.getText()};
                            components.put(key, array);
                        }
                    }else{
                        components.put(key, xpp.getText());
                    }
                }
            }
            xpp.next();
        }

        return components;
    }
}
