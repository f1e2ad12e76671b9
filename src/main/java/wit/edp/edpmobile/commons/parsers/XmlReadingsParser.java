/*
 * Reads a readings submission response. It collects the code of every ECODES and ENATIVE block and
 * the text of the amount element, and decides success only after the whole stream is read and
 * closed. processECode pulls the code out of one block. Success needs at least one OK code of
 * either kind; otherwise the failure is raised as a ServerResponseException.
 */
package wit.edp.edpmobile.commons.parsers;

import android.text.TextUtils;
import android.util.Pair;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import wit.edp.edpmobile.commons.constants.EquipmentConstants;
import wit.edp.edpmobile.commons.constants.ValuesConstants;
import wit.edp.edpmobile.commons.constants.XMLConstants;
import wit.edp.edpmobile.commons.exceptions.ServerResponseException;
import wit.edp.edpmobile.commons.utils.Utils;

public class XmlReadingsParser extends IParser {
	
	public static String readReadingsResponse(InputStream readingsResponse) throws XmlPullParserException, IOException, ServerResponseException {
		String result = null;
		// Codes are gathered first and judged together, so one OK code makes the response a
		// success even if other blocks carry failures.
		List<String> statusList = new ArrayList<String>();
		
		XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(readingsResponse, null);
        try {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
	        	if (parser.getEventType() == XmlPullParser.START_TAG) {
	        		String name = parser.getName();
	        		
	            	if (TextUtils.equals(name, XMLConstants.ECODES_XML_TAG)) {
	            		Pair<String, String> code = processECode(parser, XMLConstants.ECODES_XML_TAG);
	            		statusList.add(code.first);
	            	} else if (TextUtils.equals(name, XMLConstants.ENATIVE_XML_TAG)) {
	            		Pair<String, String> code = processECode(parser, XMLConstants.ENATIVE_XML_TAG);
	            		statusList.add(code.first);
	            	} else if (TextUtils.equals(name, EquipmentConstants.SIM_AMMOUNT_XML_TAG)) {
	        			// The amount stays null when the response has no amount element, and a
	        			// success then returns null.
	        			result = IParser.readText(parser, EquipmentConstants.SIM_AMMOUNT_XML_TAG);
	        		}
	        	}
	        }
        } finally {
	    	readingsResponse.close();
		}
        // success
        if (statusList.contains(ValuesConstants.ECODE_OK) || statusList.contains(ValuesConstants.ENATIVE_OK)) {
    		return result;
    	} else {
    		// A session-expired code takes priority over other failures; any other failure is
    		// raised with the fixed code "TBD" and no description.
    		for (String code : statusList) {
    			if (Utils.isECodeSessionExpired(code)) {
    				throw new ServerResponseException(code, null);
    			}
    		}
    		// TODO - handle this code...
    		throw new ServerResponseException("TBD", null);
    	}
	}
	
	private static Pair<String, String> processECode(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
		// TODO - remove assumption that there's only one statusCode
		String eCode = null, eDescription = null;
		// If a block holds several code or description tags, the last one wins; a block with no
		// code tag adds null to the status list.
		while (!(parser.next() == XmlPullParser.END_TAG && parser.getName().equals(tag)) && parser.getEventType() != XmlPullParser.END_DOCUMENT) {
        	if (parser.getEventType() == XmlPullParser.START_TAG) {
        		String name = parser.getName();
            	if (TextUtils.equals(name, XMLConstants.ECODE_XML_TAG)) {
            		eCode = IParser.readText(parser, XMLConstants.ECODE_XML_TAG);
            	} else if (TextUtils.equals(name, XMLConstants.EDESCRIPTION_XML_TAG)) {
            		eDescription = IParser.readText(parser, XMLConstants.EDESCRIPTION_XML_TAG);
            	}
        	}
        }
		return new Pair<String, String>(eCode, eDescription);
	}
}
