/*
 * Element names for status information: Status, eNative, eCodes, eCode and eDescription.
 */
package wit.edp.edpmobile.commons.constants;

public class XMLConstants {
	
	public static final String STATUS_XML_TAG = "Status";
	public static final String ENATIVE_XML_TAG = "eNative";
	public static final String ECODES_XML_TAG = "eCodes";
	public static final String ECODE_XML_TAG = "eCode";
	public static final String EDESCRIPTION_XML_TAG = "eDescription";

}
