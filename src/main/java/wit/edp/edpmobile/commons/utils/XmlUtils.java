/*
 * Serializes an object to an XML string with the Simple XML Persister; if writing throws, a
 * warning is logged and whatever text was already written, possibly none, is returned.
 */
package wit.edp.edpmobile.commons.utils;

import java.io.StringWriter;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class XmlUtils {
    public static String objectToString(Object obj) {
        StringWriter sw = new StringWriter();
        Serializer serializer = new Persister();
        try {
            serializer.write(obj, sw);
        } catch (Exception e) {
            Log.w("XmlUtils", "serializing problem", e);
        }
        return sw.toString();
    }
}
