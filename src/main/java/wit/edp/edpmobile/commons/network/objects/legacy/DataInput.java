/*
 * Wraps a request body holding a Customer, a Contract, Reading entries and an offer reference
 * number in the inherited components map, written by toXml in that order with null ones skipped.
 * The namespace string given to every constructor serves twice: as text appended to the opening
 * tag and as the URI processNode compares children against. Only a Customer child in that
 * namespace is parsed into an object; every other child goes through the text loop.
 */
package wit.edp.edpmobile.commons.network.objects.legacy;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DataInput extends AbstractStructure {

    private static final long serialVersionUID = -8142078146773310281L;
    private static final String CUSTOMER_TAG = "Customer";
    private static final String CONTRACT_TAG = "Contract";
    private static final String READING_TAG = "Reading";
    private static final String OFFER_NUMBER_TAG = "OfferReferenceNumber";

    public DataInput(String nameSpace) {
        ENTITY_PREFIX = "dat:";
        entityBaseTag = "DataInput";
        // toXml, when asked to create the entity, appends this string right after the tag name
        // inside the opening tag.
        this.entityNamespace = nameSpace;
        // processNode matches each child's namespace URI against this value, ignoring case.
        this.DATA_NAMESPACE = nameSpace;
        components = new LinkedHashMap<>();
        components.put(CUSTOMER_TAG, null);
        components.put(CONTRACT_TAG, null);
        components.put(READING_TAG, null);
        components.put(OFFER_NUMBER_TAG, null);
        requiredElements = new ArrayList<>();

    }

    public DataInput(String nameSpace, Customer cust) {
        this(nameSpace);
        components.put(CUSTOMER_TAG, cust);
    }

    public DataInput(String entityNameSpace, String entityPrefix, Customer cust) {
        this(entityNameSpace);
        // Set after this(...) so it overrides the dat: default.
        this.ENTITY_PREFIX = entityPrefix;
        components.put(CUSTOMER_TAG, cust);
    }

    public DataInput(String entityNameSpace, String entityPrefix, Contract cont, String offerReferenceNumber) {
        this(entityNameSpace);
        this.ENTITY_PREFIX = entityPrefix;
        components.put(CONTRACT_TAG, cont);
        // Leaves Customer and Reading null, so toXml writes only the contract and the offer
        // number.
        components.put(OFFER_NUMBER_TAG, offerReferenceNumber);
    }
    
    

    @Override
    protected void processNode(String elementName, InputStream xml, XmlPullParser myParser) throws XmlPullParserException, IOException {

        String initialTag = myParser.getName();

        if (initialTag.equalsIgnoreCase(CUSTOMER_TAG) && myParser.getNamespace().equalsIgnoreCase(this.DATA_NAMESPACE)) {
            this.components.put(elementName, new Customer().fromXml(xml, myParser));

        } else {

            int eventType = myParser.getEventType();

            // Text of a child is kept only when its name is already a key; each text event
            // overwrites the last, and the loop ends on the end tag with the same name, compared
            // case-sensitively.
            while ((eventType != XmlPullParser.END_TAG || !initialTag.equals(myParser.getName()))) {

                eventType = myParser.next();

                // Keep the text content of the element
                if (eventType == XmlPullParser.TEXT && this.components.containsKey(elementName)) {
                    this.components.put(elementName, myParser.getText());
                }
            }
        }
    }

    public Customer getCustomerTag() {
        return (Customer) components.get(CUSTOMER_TAG);
    }

    public void setCustomerTag(Customer customerTag) {
        this.components.put(CUSTOMER_TAG, customerTag);
    }

    public Contract getContractTag() {
        return (Contract) components.get(CONTRACT_TAG);
    }

    public void setContractTag(Contract contractTag) {
        this.components.put(CONTRACT_TAG, contractTag);
    }

    public Reading[] getReadingTag() {
        return (Reading[]) components.get(READING_TAG);
    }

    public void setReadingTag(Reading[] readingTag) {
        this.components.put(READING_TAG, readingTag);
    }

    public void setEntityPrefix(String ENTITY_PREFIX) {
        this.ENTITY_PREFIX = ENTITY_PREFIX;
    }

}
