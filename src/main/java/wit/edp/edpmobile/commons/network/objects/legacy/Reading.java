/*
 * Holds a reading, written with the dat: prefix, as three text entries and a nested Equipment, all
 * in the components map. processNode turns an Equipment element into an Equipment object over the
 * same parser and reads the other children as text. Only the result and the equipment have
 * accessors here. The billing and upload dates can be set only through the four-argument
 * constructor or by parsing.
 */
package wit.edp.edpmobile.commons.network.objects.legacy;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Reading extends AbstractStructure {
    private static final long serialVersionUID = -8142078146773310281L;
    
    private static final String RESULT_TAG = "Result";
    private static final String BILLING_DATE_TAG = "BillingDate";
    private static final String UPLOAD_DATE_TAG = "UploadExpectedDate";
    private static final String EQUIPMENT_TAG = "Equipment";
    
    /**
     * All four keys, Equipment included, go into requiredElements, whereas Header leaves its
     * nested structures out of that list.
     */
    public Reading(){
        ENTITY_PREFIX = "dat:";
        entityBaseTag = "Reading";
        components = new LinkedHashMap<String, Object>();
        components.put(RESULT_TAG, null);
        components.put(BILLING_DATE_TAG, null);
        components.put(UPLOAD_DATE_TAG, null);
        components.put(EQUIPMENT_TAG, null);
        this.requiredElements = new ArrayList<String>(Arrays.asList(
                RESULT_TAG,
                BILLING_DATE_TAG,
                UPLOAD_DATE_TAG,
                EQUIPMENT_TAG));
    }
    
    public Reading(String result, String billingDate,
            String uploadDate, Equipment equipment){
        this();
        components.put(RESULT_TAG, result);
        components.put(BILLING_DATE_TAG, billingDate);
        components.put(UPLOAD_DATE_TAG, uploadDate);
        components.put(EQUIPMENT_TAG, equipment);
    }

    @Override
    protected void processNode(String nodeName, InputStream xmlInput,
            XmlPullParser xpp) throws XmlPullParserException, IOException {
        final String _INITIAL_TAG = xpp.getName();
        // Equipment is matched by name alone, ignoring case, without the namespace check the other
        // structures apply, so an element with that name in any namespace is parsed as Equipment.
        if (_INITIAL_TAG.equalsIgnoreCase(EQUIPMENT_TAG)){
            components.put(nodeName, (new Equipment()).fromXml(xmlInput, xpp));
        }else{
            // Text is stored only when nodeName is one of the four keys. An empty element produces
            // no TEXT event, so its entry keeps its previous value.
            while (xpp.getEventType() != XmlPullParser.END_TAG
                    || !_INITIAL_TAG.equals(xpp.getName())) {
                if (xpp.next() == XmlPullParser.TEXT)
                    if (components.containsKey(nodeName))
                        components.put(nodeName, xpp.getText());
            }
        }
    }

    public String getResultTag(){
        return (String)components.get(RESULT_TAG);
    }
    
    public void setResultTag(String result){
        components.put(RESULT_TAG, result);
    }
    
    public Equipment getEquipmentTag(){
        return (Equipment)components.get(EQUIPMENT_TAG);
    }
    
    public void setEquipmentTag(Equipment equipment){
        components.put(EQUIPMENT_TAG, equipment);
    }
}
