/*
 * Models a customer as four text fields, Username, Password, InternalID and Name, held in the
 * inherited components map; toXml writes them in that order and skips any still null. processNode
 * fills a field from the text of a child element only when the element's name matches a key
 * exactly.
 */
package wit.edp.edpmobile.commons.network.objects.legacy;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Customer extends AbstractStructure {

    private static final long serialVersionUID = -8142078146773310281L;
    private static final String USERNAME_TAG = "Username";
    private static final String PASSWORD_TAG = "Password";
    private static final String INTERNALID_TAG = "InternalID";
    private static final String NAME_TAG = "Name";

    public Customer() {
        ENTITY_PREFIX = "dat:";
        entityBaseTag = "Customer";
        components = new LinkedHashMap<>();
        components.put(USERNAME_TAG, null);
        components.put(PASSWORD_TAG, null);
        components.put(INTERNALID_TAG, null);
        components.put(NAME_TAG, null);
        requiredElements = new ArrayList<>();

    }

    /**
     * Sets only the credentials; InternalID and Name stay null until parsed or set, so toXml
     * leaves them out.
     */
    public Customer(String username, String password) {
        this();
        components.put(USERNAME_TAG, username);
        components.put(PASSWORD_TAG, password);
    }

    public Customer(String username, String password, String prefix) {
        this(username,password);
        // Runs after the chained constructors, so this prefix replaces the dat: default set in the
        // no-argument constructor.
        ENTITY_PREFIX = prefix;
    }

    @Override
    protected void processNode(String elementName, InputStream xml, XmlPullParser xpp) throws XmlPullParserException, IOException {
        String initialTag = xpp.getName();

        int eventType = xpp.getEventType();

        // Example: at <dat:Name>X1</dat:Name> the loop reads the text event X1, stores it under
        // Name, then stops on the matching end tag; an element whose name is not a key is read
        // through without storing anything.
        while (eventType != XmlPullParser.END_TAG || !initialTag.equals(xpp.getName())) {

            eventType = xpp.next();

            // Keep the text content of the element
            if (eventType == XmlPullParser.TEXT && components.containsKey(elementName)) {
                components.put(elementName, xpp.getText());
            }
        }
    }

    public String getUsernameTag() {
        return (String) components.get(USERNAME_TAG);
    }

    public void setUsernameTag(String usernameTag) {
        components.put(USERNAME_TAG, usernameTag);
    }

    public String getPasswordTag() {
        return (String) components.get(PASSWORD_TAG);
    }

    public void setPasswordTag(String passwordTag) {
        components.put(PASSWORD_TAG, passwordTag);
    }

    public String getInternalIdTag() {
        return (String) components.get(INTERNALID_TAG);
    }

    public void setInternalIdTag(String internalIdTag) {
        components.put(INTERNALID_TAG, internalIdTag);
    }

    public String getNameTag() {
        return (String) components.get(NAME_TAG);
    }

    public void setNameTag(String nameTag) {
        components.put(NAME_TAG, nameTag);
    }

}
