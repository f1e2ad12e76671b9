package wit.edp.edpmobile.commons.network.objects.legacy;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import wit.edp.edpmobile.commons.utils.Log;

/**
 * Base for hand-built XML entities: subclasses fill components in the order the tags must appear,
 * and fromXml reads values back by tag name.
 */
public abstract class AbstractStructure implements Serializable {

    static final long serialVersionUID = -267025879233327409L;
    static final String ENTITY_START_TAG_END = "/>";
    static final String ENTITY_TAG_END = ">";
    static final String ENTITY_TAG_START = "<";
    static final String ENTITY_END_TAG_START = "</";
    static final String TAG = "AbstractStructure";

    public static String ANY_TAG = "*";

    /**
     * Insertion order decides the order of the rendered child tags; keys set up with null are
     * skipped on render but still accepted by the parsers.
     */
    protected LinkedHashMap<String, Object> components;

    public static String[] FIELDS_TO_MASK = new String[]{};

    /**
     * The namespace of this object.
     */
    protected String DATA_NAMESPACE;

    /**
     * The namespace definition of this object.
     */
    protected String DATA_NAMESPACE_DEFINITION;

    /**
     * The prefix to use before the entity name in the rendered XML.
     */
    protected String ENTITY_PREFIX = "";

    /**
     * The object base namespace.
     */
    protected String BASE_NAMESPACE;

    /**
     * The object base namespace definition.
     */
    protected String BASE_NAMESPACE_DEFINITION;

    /**
     * The tag of the root entity.
     */
    protected String entityBaseTag;
    protected String entityNamespace;
    boolean useNullAttribute = false;
    protected ArrayList<String> requiredElements;
    protected boolean handleAccount = true;

    protected static final String SHAREDRESOURCES_NAMESPACE = "http://xmlns.oracleosb.com/EAI/SharedResources";
    protected static final String SHAREDRESOURCES_NAMESPACE_DEFINITION = " xmlns:shar=\"" + SHAREDRESOURCES_NAMESPACE + "\"";

    /**
     * Component keys listed here are rendered with createEntity true, so their opening tag carries
     * entityNamespace; matching ignores case.
     */
    protected ArrayList<String> requiredNameSpace = new ArrayList();

    public AbstractStructure() {
    }

    /**
     * Throws if a listed element is missing or null; toXml calls this first, so a required key
     * left null makes rendering fail rather than send an incomplete body.
     */
    public void validateRequiredElements() {
        for (String element : requiredElements) {
            if (components.get(element) == null) {
                throw new NullPointerException("Required element '" + element + "' is null");
            }
        }
    }

    public boolean requiredNameSpaceElements(String element) {
        for (String namespaceElement : requiredNameSpace) {
            if (namespaceElement.equalsIgnoreCase(element)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Renders this entity and its components as XML.
     */
    public String toXml(boolean createEntity, boolean hideTags) {

        validateRequiredElements();

        StringBuilder builder = new StringBuilder();

        // Should we add the entity tag?
        if (createEntity) {
            builder.append(ENTITY_TAG_START)
                    .append(ENTITY_PREFIX)
                    .append(entityBaseTag)
                    .append(entityNamespace)
                    .append(ENTITY_TAG_END);
        } else if (!components.isEmpty()) {
            builder.append(ENTITY_TAG_START)
                    .append(ENTITY_PREFIX)
                    .append(entityBaseTag)
                    .append(ENTITY_TAG_END);
        }

        for (String tag : components.keySet()) {
            Object val = components.get(tag);

            // If the object is an array
            if (val instanceof AbstractStructure[]) {
                // Every element of an array is rendered with createEntity false, so array items
                // never carry a namespace declaration.
                for (AbstractStructure item : (AbstractStructure[]) val) {
                    builder.append(item.toXml(false, hideTags));
                }
            } // If the object is an abstract structure
            else if (val instanceof AbstractStructure) {
                if (requiredNameSpaceElements(tag)) {
                    builder.append(((AbstractStructure) val).toXml(true, hideTags));
                } else {
                    builder.append(((AbstractStructure) val).toXml(false, hideTags));
                }
            } // Otherwise treat as a string
            else if (val != null) {
                // Values are escaped before writing, so "a<b" goes out as "a&lt;b"; tag names
                // themselves are not escaped.
                String valToAppend = escapeXml(String.valueOf(val));

                // A plain string under the key Account, matched ignoring case, is wrapped as
                // <prefix:Account><dat:ID>value</dat:ID></prefix:Account>, with the inner ID
                // always using the dat: prefix. An Account object does not reach this branch.
                if (tag.equalsIgnoreCase("Account") && handleAccount) {
                    builder.append(ENTITY_TAG_START)
                            .append(ENTITY_PREFIX)
                            .append(tag)
                            .append(ENTITY_TAG_END)
                            .append("<dat:ID>")
                            .append(valToAppend)
                            .append("</dat:ID>")
                            .append(ENTITY_END_TAG_START)
                            .append(ENTITY_PREFIX)
                            .append(tag)
                            .append(ENTITY_TAG_END);
                } else {
                    builder.append(ENTITY_TAG_START)
                            .append(ENTITY_PREFIX)
                            .append(tag)
                            .append(ENTITY_TAG_END)
                            .append(valToAppend)
                            .append(ENTITY_END_TAG_START)
                            .append(ENTITY_PREFIX)
                            .append(tag)
                            .append(ENTITY_TAG_END);
                }

            }
        }

        // An entity whose opening tag was written above gets its end tag; one with an empty
        // components map and no opening tag is written as a self-closing tag.
        if (createEntity || !components.isEmpty()) {
            builder.append(ENTITY_END_TAG_START)
                    .append(ENTITY_PREFIX)
                    .append(entityBaseTag)
                    .append(ENTITY_TAG_END);
        } else {
            builder.append(ENTITY_TAG_START)
                    .append(ENTITY_PREFIX)
                    .append(entityBaseTag)
                    .append(ENTITY_START_TAG_END);
        }

        return builder.toString();
    }

    /**
     * Creates the entity from the xml.
     *
     * @param xml
     */
    public AbstractStructure fromXml(InputStream xml, final XmlPullParser xpp) {
        try {
            XmlPullParser myParser = xpp;
            if (myParser == null) {
                myParser = Xml.newPullParser();
                myParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                myParser.setInput(xml, null);
            }

            int eventType = myParser.getEventType();
            String nodeName = myParser.getName();

            // Skip ahead to the first event named like this entity, or to the end of a document
            // without it
            while (eventType != XmlPullParser.END_DOCUMENT && (nodeName == null || !nodeName.equalsIgnoreCase(entityBaseTag))) {
                eventType = myParser.next();
                nodeName = myParser.getName();
            }

            // Stops at the end tag of this entity, so a nested parser hands back control with the
            // shared parser placed on that end tag.
            while (eventType != XmlPullParser.END_DOCUMENT && (eventType != XmlPullParser.END_TAG || !nodeName.equalsIgnoreCase(entityBaseTag))) {

                eventType = myParser.next();
                nodeName = myParser.getName();

                // Are we processing the start of the tag
                if (eventType == XmlPullParser.START_TAG) {
                    // processNode must consume events up to its own end tag; otherwise the outer
                    // loop can mistake a child's events for its own.
                    processNode(nodeName, xml, myParser);
                }
            }
        } catch (Exception e) {
            Log.e(entityBaseTag, "Failed to convert the XML representation to an entity due to a parsing error.", e);
        }

        return this;
    }

    /**
     * Handles a start tag found inside this entity.
     *
     * @param elementName
     * @param xml
     * @param xpp
     * @throws XmlPullParserException
     * @throws IOException
     */
    protected abstract void processNode(String elementName, InputStream xml, XmlPullParser xpp) throws XmlPullParserException, IOException;

    public void setUseNullAttribute(boolean useNullAttribute) {
        this.useNullAttribute = useNullAttribute;
    }

    public boolean isUseNullAttribute() {
        return useNullAttribute;
    }

    public void setEntityBaseTag(String entityBaseTag) {
        this.entityBaseTag = entityBaseTag;
    }

    public String getEntityBaseTag() {
        return entityBaseTag;
    }

    public String getDataNameSpace() {
        return DATA_NAMESPACE_DEFINITION;
    }

    /**
     * Escapes the five XML special characters; for example Tom & "Jerry" becomes Tom &amp;
     * &quot;Jerry&quot;.
     */
    private static String escapeXml(String value) {
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

}
