/*
 * Models one piece of equipment as seven text fields held in the inherited components map, from
 * SerialNumber through RegisterDecimalValue, which toXml writes in constructor order as prefixed
 * elements, skipping any that are null. Contract builds one instance per Equipment element in its
 * namespace and hands over its parser; fromXml then calls processNode for each child start tag,
 * and processNode stores that child's text if its name is a registered key.
 */
package wit.edp.edpmobile.commons.network.objects.legacy;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Equipment extends AbstractStructure {

    private static final long serialVersionUID = -8142078146773310281L;
    private static final String SERIAL_NUMBER_TAG = "SerialNumber";
    private static final String MATERIAL_NUMBER_TAG = "MaterialNumber";
    private static final String REGISTER_GROUP_TAG = "RegisterGroup";
    private static final String REGISTER_TYPE_TAG = "RegisterType";
    private static final String REGISTER_DESCRIPTION_TAG = "RegisterDescription";
    private static final String REGISTER_INTEGER_VALUE_TAG = "RegisterIntegerValue";
    private static final String REGISTER_DECIMAL_VALUE_TAG = "RegisterDecimalValue";

    /**
     * Registering every key as null is what lets processNode accept those element names, since it
     * checks containsKey before storing.
     */
    public Equipment() {
        ENTITY_PREFIX = "dat:";
        entityBaseTag = "Equipment";
        components = new LinkedHashMap<>();
        components.put(SERIAL_NUMBER_TAG, null);
        components.put(MATERIAL_NUMBER_TAG, null);
        components.put(REGISTER_GROUP_TAG, null);
        components.put(REGISTER_TYPE_TAG, null);
        components.put(REGISTER_DESCRIPTION_TAG, null);
        components.put(REGISTER_INTEGER_VALUE_TAG, null);
        components.put(REGISTER_DECIMAL_VALUE_TAG, null);
        requiredElements = new ArrayList<>();

    }

    /**
     * All values, including the integer and decimal register values, are kept as strings; nothing
     * here checks or converts their format.
     */
    public Equipment(String serial, String material, String regGroup, String regType, String description,
                     String intVal, String decVal) {
        this();
        components.put(SERIAL_NUMBER_TAG, serial);
        components.put(MATERIAL_NUMBER_TAG, material);
        components.put(REGISTER_GROUP_TAG, regGroup);
        components.put(REGISTER_TYPE_TAG, regType);
        components.put(REGISTER_DESCRIPTION_TAG, description);
        components.put(REGISTER_INTEGER_VALUE_TAG, intVal);
        components.put(REGISTER_DECIMAL_VALUE_TAG, decVal);
    }

    @Override
    protected void processNode(String elementName, InputStream xml, XmlPullParser xpp) throws XmlPullParserException, IOException {
        String initialTag = xpp.getName();

        int eventType = xpp.getEventType();

        // Example, with namespace processing on: with the parser on the start tag of
        // <dat:SerialNumber>123</dat:SerialNumber>, next() gives the text 123, stored under
        // SerialNumber, then the matching end tag, which stops the loop and returns control to
        // fromXml. Matching is exact, so a child named serialnumber is consumed without being
        // stored.
        while (eventType != XmlPullParser.END_TAG || !initialTag.equals(xpp.getName())) {

            eventType = xpp.next();

            // Keep the text content of the element
            if (eventType == XmlPullParser.TEXT && components.containsKey(elementName)) {
                components.put(elementName, xpp.getText());
            }
        }
    }

    /**
     * Null until set or parsed, since the constructor only registers the key.
     */
    public String getSerialNumberTag() {
        return (String) components.get(SERIAL_NUMBER_TAG);
    }

    public void setSerialNumberTag(String serialNumberTag) {
        components.put(SERIAL_NUMBER_TAG, serialNumberTag);
    }

    public String getMaterialNumberTag() {
        return (String) components.get(MATERIAL_NUMBER_TAG);
    }

    public void setMaterialNumberTag(String materialNumberTag) {
        components.put(MATERIAL_NUMBER_TAG, materialNumberTag);
    }

    public String getRegisterGroupTag() {
        return (String) components.get(REGISTER_GROUP_TAG);
    }

    public void setRegisterGroupTag(String registerGroupTag) {
        components.put(REGISTER_GROUP_TAG, registerGroupTag);
    }

    public String getRegisterTypeTag() {
        return (String) components.get(REGISTER_TYPE_TAG);
    }

    public void setRegisterTypeTag(String registerTypeTag) {
        components.put(REGISTER_TYPE_TAG, registerTypeTag);
    }

    public String getRegisterDescriptionTag() {
        return (String) components.get(REGISTER_DESCRIPTION_TAG);
    }

    public void setRegisterDescriptionTag(String registerDescriptionTag) {
        components.put(REGISTER_DESCRIPTION_TAG, registerDescriptionTag);
    }

    /**
     * Returns the stored text as it came from XML or the constructor, or null if never set.
     */
    public String getRegisterIntegerValueTag() {
        return (String) components.get(REGISTER_INTEGER_VALUE_TAG);
    }

    public void setRegisterIntegerValueTag(String registerIntegerValueTag) {
        components.put(REGISTER_INTEGER_VALUE_TAG, registerIntegerValueTag);
    }

    /**
     * Same as the integer value: raw text, with no parsing into a number.
     */
    public String getRegisterDecimalValueTag() {
        return (String) components.get(REGISTER_DECIMAL_VALUE_TAG);
    }

    public void setRegisterDecimalValueTag(String registerDecimalValueTag) {
        components.put(REGISTER_DECIMAL_VALUE_TAG, registerDecimalValueTag);
    }
}
