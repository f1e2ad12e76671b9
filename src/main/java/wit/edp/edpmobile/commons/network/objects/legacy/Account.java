/*
 * Models an account as a single ID value held in the inherited components map, which toXml writes
 * as a dat:Account element with a dat:ID child when ID is set. The ID key is registered as null up
 * front because processNode stores text only for names already present as keys.
 */
package wit.edp.edpmobile.commons.network.objects.legacy;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Account extends AbstractStructure {

    private static final long serialVersionUID = -8142078146773310281L;
    private static final String ID_TAG = "ID";

    public Account() {
        ENTITY_PREFIX = "dat:";
        entityBaseTag = "Account";
        components = new LinkedHashMap<>();
        components.put(ID_TAG, null);
        requiredElements = new ArrayList<>();

    }

    public Account(String id) {
        this();
        components.put(ID_TAG, id);
    }

    @Override
    protected void processNode(String elementName, InputStream xml, XmlPullParser xpp) throws XmlPullParserException, IOException {
        String initialTag = xpp.getName();

        int eventType = xpp.getEventType();

        // Reads until the end tag whose name matches exactly; each text event found overwrites the
        // previous value.
        while (eventType != XmlPullParser.END_TAG || !initialTag.equals(xpp.getName())) {

            eventType = xpp.next();

            // Keep the text content of the element
            if (eventType == XmlPullParser.TEXT && components.containsKey(elementName)) {
                components.put(elementName, xpp.getText());
            }
        }
    }

    public String getIdTag() {
        return (String) components.get(ID_TAG);
    }

    public void setIdTag(String idTag) {
        components.put(ID_TAG, idTag);
    }

    
}
