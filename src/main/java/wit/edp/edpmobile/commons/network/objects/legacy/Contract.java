/*
 * Models a contract whose fields live in the inherited components map, keyed by tag name in the
 * order the constructor registers them, which is also the order toXml writes them. fromXml calls
 * processNode for each child start tag. Equipment, Customer and Account children in DATA_NAMESPACE
 * go to new objects of those types that share the same parser, and any other child's text is kept
 * under its name if that name is a key. Parsed Equipment objects accumulate in the equipments list
 * and are copied into the map as an array after every child.
 */
package wit.edp.edpmobile.commons.network.objects.legacy;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Contract extends AbstractStructure {

    private static final long serialVersionUID = -8142078146773310281L;
    private static final String ID_TAG = "ID";
    private static final String ACCOUNT_TAG = "Account";
    private static final String ULI_TAG = "ULI";
    private static final String ENTITY_TAG = "Entity";
    private static final String ADDRESS_TAG = "Address";
    private static final String ENERGYTYPE_TAG = "EnergyType";
    private static final String HASTELECOUNT_TAG = "HasTelecount";
    private static final String EQUIPMENT_TAG = "Equipment";

    private static final String CUSTOMER_TAG = "Customer";
    private static final String RATE_TAG = "Rate";
    private static final String POWER_TAG = "ContractedPower";
    private static final String COMPANY_TAG = "Company";

    /**
     * Collects every Equipment parsed by this instance; it is never cleared, so each further
     * Equipment child adds to it.
     */
    ArrayList<Equipment> equipments;

    /**
     * Every key starts as null, and toXml skips null values, so unset fields produce no element;
     * requiredElements stays empty, so validateRequiredElements never throws here.
     */
    public Contract(String NAMESPACE, String ENTITY_PREFIX) {
        this.DATA_NAMESPACE = NAMESPACE;
        this.ENTITY_PREFIX = ENTITY_PREFIX;
        this.entityBaseTag = "Contract";
        this.components = new LinkedHashMap<>();

        components.put(ID_TAG, null);
        components.put(ACCOUNT_TAG, null);
        components.put(ULI_TAG, null);
        components.put(ENTITY_TAG, null);
        components.put(ADDRESS_TAG, null);
        components.put(ENERGYTYPE_TAG, null);
        components.put(HASTELECOUNT_TAG, null);
        components.put(EQUIPMENT_TAG, null);

        components.put(CUSTOMER_TAG, null);
        components.put(RATE_TAG, null);
        components.put(POWER_TAG, null);
        components.put(COMPANY_TAG, null);

        requiredElements = new ArrayList<>();
        equipments = new ArrayList<>();
    }

    public Contract(String nameSpace) {
        this(nameSpace, "dat:");
    }

    public Contract(String NAMESPACE, String id, Account account, String entity) {
        this(NAMESPACE);

        components.put(ID_TAG, id);
        components.put(ACCOUNT_TAG, account);
        components.put(ENTITY_TAG, entity);
    }

    public Contract(String NAMESPACE, String ENTITY_PREFIX, String id, Account account, String entity) {
        this(NAMESPACE, ENTITY_PREFIX);

        components.put(ID_TAG, id);
        components.put(ACCOUNT_TAG, account);
        components.put(ENTITY_TAG, entity);
    }

    @Override
    protected void processNode(String elementName, InputStream xml, XmlPullParser xpp) throws XmlPullParserException, IOException {
        // The namespace checks below rely on getNamespace giving the element's URI, as it does
        // when fromXml creates the parser with namespace processing on; a null DATA_NAMESPACE
        // makes each case-insensitive comparison false and sends every child to the text branch.
        String initialTag = xpp.getName();

// PROCESS EQUIPMENT
        if (initialTag.equalsIgnoreCase(EQUIPMENT_TAG) && xpp.getNamespace().equalsIgnoreCase(this.DATA_NAMESPACE)) {
            // Loop until we reach the ending equipment tag
            while ((xpp.getEventType() != XmlPullParser.END_TAG || !initialTag.equals(xpp.getName()))) {
                // The parser stands on the Equipment start tag, so the nested fromXml starts
                // there, reads that element and returns on its end tag, which ends this loop after
                // one pass for a well-formed element.
                Equipment tmpStruc = new Equipment();
                this.equipments.add((Equipment) tmpStruc.fromXml(xml, xpp));
            }
        } // PROCESS CUSTOMER
        else if (initialTag.equalsIgnoreCase(CUSTOMER_TAG) && xpp.getNamespace().equalsIgnoreCase(this.DATA_NAMESPACE)) {
            // The Customer reads with the same parser and leaves it on the Customer end tag, so
            // the outer fromXml resumes after it.
            this.components.put(elementName, new Customer().fromXml(xml, xpp));
        } // PROCESS ACCOUNT
        else if (initialTag.equalsIgnoreCase(ACCOUNT_TAG) && xpp.getNamespace().equalsIgnoreCase(this.DATA_NAMESPACE)) {
            this.components.put(elementName, new Account().fromXml(xml, xpp));

        } // DEFAULT HANDLE
        else {

            int eventType = xpp.getEventType();

            while ((eventType != XmlPullParser.END_TAG || !initialTag.equals(xpp.getName()))) {

                eventType = xpp.next();

                // Keep the text content of the element
                if (eventType == XmlPullParser.TEXT && this.components.containsKey(elementName)) {
                    this.components.put(elementName, xpp.getText());
                }
            }
        }

        // Runs after every child, not only Equipment ones, so once any child is parsed the
        // Equipment entry holds an array, empty when no Equipment appeared, and any array set
        // earlier through setEquipmentTag is replaced; toXml writes an empty array as nothing.
        this.components.put(EQUIPMENT_TAG, equipments.toArray(new Equipment[equipments.size()]));
    }

    public String getIdTag() {
        return (String) components.get(ID_TAG);
    }

    public void setIdTag(String idTag) {
        components.put(ID_TAG, idTag);
    }

    public Account getAccountTag() {
        return (Account) components.get(ACCOUNT_TAG);
    }

    public void setAccountTag(Account accTag) {
        components.put(ACCOUNT_TAG, accTag);
    }

    public String getULITag() {
        return (String) components.get(ULI_TAG);
    }

    public void setULITag(String uliTag) {
        components.put(ULI_TAG, uliTag);
    }

    public String getEntityTag() {
        return (String) components.get(ENTITY_TAG);
    }

    public void setEntityTag(String entTag) {
        components.put(ENTITY_TAG, entTag);
    }

    public String getAddressTag() {
        return (String) components.get(ADDRESS_TAG);
    }

    public void setAddressTag(String addrTag) {
        components.put(ADDRESS_TAG, addrTag);
    }

    public String getEnergytypeTag() {
        return (String) components.get(ENERGYTYPE_TAG);
    }

    public void setEnergytypeTag(String energytypeTag) {
        components.put(ENERGYTYPE_TAG, energytypeTag);
    }

    public String getHastelecountTag() {
        return (String) components.get(HASTELECOUNT_TAG);
    }

    public void setHastelecountTag(String hastelecountTag) {
        components.put(HASTELECOUNT_TAG, hastelecountTag);
    }

    /**
     * Returns null until a child has been parsed or an array set, since the constructor stores
     * null under Equipment.
     */
    public Equipment[] getEquipmentTag() {
        return (Equipment[]) components.get(EQUIPMENT_TAG);
    }

    public void setEquipmentTag(Equipment[] tag) {
        components.put(EQUIPMENT_TAG, tag);
    }

    public Customer getCustomerTag() {
        return (Customer) components.get(CUSTOMER_TAG);
    }

    public void setCustomerTag(Customer customerTag) {
        components.put(CUSTOMER_TAG, customerTag);
    }

    public String getRateTag() {
        return (String) components.get(RATE_TAG);
    }

    public void setRateTag(String rateTag) {
        components.put(RATE_TAG, rateTag);
    }

    public String getCompany() {
       return (String) components.get(COMPANY_TAG);
    }

    public void setCompany(String company) {
        components.put(COMPANY_TAG, company);
    }
    
    /**
     * Unlike the other getters, maps an absent power to an empty string, so callers never see null
     * here.
     */
    public String getPowerTag() {
        String power = (String) components.get(POWER_TAG);

        return (power == null) ? "" : power;
    }

    public void setPowerTag(String powerTag) {
        components.put(POWER_TAG, powerTag);
    }
}
