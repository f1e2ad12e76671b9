/*
 * Turns the two equipment XML responses into lists of EquipmentInfo: readEquipmentDetails handles
 * the details response and readEquipmentLimits the minimum/maximum limits response. Each opens a
 * namespace-aware pull parser on the stream and scans every element. It hands each equipment
 * element to its process method, which fills one EquipmentInfo from the child tags until that
 * element's END_TAG, and checks any status block through processStatus. The two paths differ only
 * in which tag constants they match. The input stream is closed whether parsing finishes or
 * throws.
 */
package wit.edp.edpmobile.commons.parsers;

import android.text.TextUtils;
import android.util.Pair;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import wit.edp.edpmobile.commons.constants.EquipmentConstants;
import wit.edp.edpmobile.commons.constants.XMLConstants;
import wit.edp.edpmobile.commons.exceptions.ServerResponseException;
import wit.edp.edpmobile.commons.network.objects.EquipmentInfo;
import wit.edp.edpmobile.commons.utils.DateUtils;
import wit.edp.edpmobile.commons.utils.Utils;

public class XmlEquipmentsParser extends IParser {
	
	/**
	 * Read equipment details response
	 * 
	 * @param equipmentDetails
	 * @return the equipment details described in the response
	 * @throws XmlPullParserException
	 * @throws IOException
	 * @throws ServerResponseException
	 */
	public static ArrayList<EquipmentInfo> readEquipmentDetails(InputStream equipmentDetails) throws XmlPullParserException, IOException, ServerResponseException {
		ArrayList<EquipmentInfo> result = new ArrayList<EquipmentInfo>();
		XmlPullParser parser = Xml.newPullParser();
        // Namespace processing makes getName() return local names, so the tag constants are
        // compared without prefixes.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        // A null encoding lets the parser detect the encoding from the document itself.
        parser.setInput(equipmentDetails, null);
        try {
            // The scan runs to END_DOCUMENT, so equipment elements may sit at any depth and in any
            // order relative to the status block.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
	            if (parser.getEventType() == XmlPullParser.START_TAG) {
	        		String name = parser.getName();
	            	
	        		if (TextUtils.equals(name, EquipmentConstants.EQUIPMENT_XML_TAG)) {
	        			result.add(processEquipment(parser, EquipmentConstants.EQUIPMENT_XML_TAG));
	        		} else if (TextUtils.equals(name, XMLConstants.STATUS_XML_TAG)) {
	        			Pair<String, String> status = IParser.processStatus(parser, XMLConstants.STATUS_XML_TAG);
	        			// A status element with a non-success code aborts the whole read and
	        			// discards equipments parsed before it; for the unknown-failure code the
	        			// server description is dropped and only the code is passed on.
	        			if (!Utils.isECodeSuccess(status.first)) {
		                	if (Utils.isECodeFailUnknow(status.first)) {
		                		throw new ServerResponseException(status.first, null);
		                	} else {
		                		throw new ServerResponseException(status.first, status.second);
		                	}
		                }
	        		}
	        	}
            }
	    } finally {
			// Closed here so the caller's stream is released even when a ServerResponseException
			// or a parse error escapes.
			equipmentDetails.close();
		}
		return result;
	}
	
	/**
	 * Read the information about specific equipment in the response
	 * 
	 * @param parser
	 * @param tag
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private static EquipmentInfo processEquipment(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
		EquipmentInfo result = new EquipmentInfo();
		// Stops on this element's own END_TAG or at document end; each readText or readInt call
		// leaves the parser on the child's END_TAG, so the next next() moves on correctly. Unknown
		// children are walked through rather than skipped, so a known tag nested inside one is
		// still read, and a repeated tag overwrites the earlier value.
		while (!(parser.next() == XmlPullParser.END_TAG && parser.getName().equals(tag)) && parser.getEventType() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String name = parser.getName();
				
				if (TextUtils.equals(name, EquipmentConstants.SERIAL_NUMBER_XML_TAG)) {
					result.setSerialNumber(IParser.readText(parser, EquipmentConstants.SERIAL_NUMBER_XML_TAG));
				} else if (TextUtils.equals(name, EquipmentConstants.MATERIAL_NUMBER_XML_TAG)) {
					result.setMaterialNumber(IParser.readText(parser, EquipmentConstants.MATERIAL_NUMBER_XML_TAG));
				} else if (TextUtils.equals(name, EquipmentConstants.REGISTER_ID_XML_TAG)) {
					result.setRegisterId(IParser.readText(parser, EquipmentConstants.REGISTER_ID_XML_TAG));
				} else if (TextUtils.equals(name, EquipmentConstants.REGISTER_TYPE_XML_TAG)) {
					result.setRegisterType(IParser.readText(parser, EquipmentConstants.REGISTER_TYPE_XML_TAG));
				} else if (TextUtils.equals(name, EquipmentConstants.MINIMUM_RESULT_XML_TAG)) {
					// readInt stores 0 for an empty or non-numeric value, so such a value cannot
					// be told apart from a real zero limit.
					result.setMinimumResult(IParser.readInt(parser, EquipmentConstants.MINIMUM_RESULT_XML_TAG));
				} else if (TextUtils.equals(name, EquipmentConstants.MAXIMUM_RESULT_XML_TAG)) {
					result.setMaximumResult(IParser.readInt(parser, EquipmentConstants.MAXIMUM_RESULT_XML_TAG));
				} else if (TextUtils.equals(name, EquipmentConstants.PREV_DATE_XML_TAG)) {
					// The date text goes to DateUtils.parseReadingsDate as read, including the
					// empty string that readText returns for an empty element.
					result.setPreviousDate(DateUtils.parseReadingsDate(IParser.readText(parser, EquipmentConstants.PREV_DATE_XML_TAG)));
				} else if (TextUtils.equals(name, EquipmentConstants.PREV_VALUE_XML_TAG)) {
					result.setPreviousValue(IParser.readInt(parser, EquipmentConstants.PREV_VALUE_XML_TAG));
				}
			}
		}
		return result;
	}

	/**
	 * Read equipments minimum/maximum limits response
	 * 
	 * @param equipmentDetails
	 * @return the equipments minimum/maximum limits described in the response
	 * @throws XmlPullParserException
	 * @throws IOException
	 * @throws ServerResponseException
	 */
	public static ArrayList<EquipmentInfo> readEquipmentLimits(InputStream equipmentDetails) throws XmlPullParserException, IOException, ServerResponseException {
		ArrayList<EquipmentInfo> result = new ArrayList<EquipmentInfo>();
		XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(equipmentDetails, null);
        try {
	        while (parser.next() != XmlPullParser.END_DOCUMENT) {
	            if (parser.getEventType() == XmlPullParser.START_TAG) {
	        		String name = parser.getName();
	            	
	        		if (TextUtils.equals(name, EquipmentConstants.LIMIT_EQUIPMENT_XML_TAG)) {
	        			// Same control flow as readEquipmentDetails; only the element tag and the
	        			// child tags matched in processEquipmentLimit differ.
	        			result.add(processEquipmentLimit(parser, EquipmentConstants.LIMIT_EQUIPMENT_XML_TAG));
	        		} else if (TextUtils.equals(name, XMLConstants.STATUS_XML_TAG)) {
	        			Pair<String, String> status = IParser.processStatus(parser, XMLConstants.STATUS_XML_TAG);
	        			if (!Utils.isECodeSuccess(status.first)) {
		                	if (Utils.isECodeFailUnknow(status.first)) {
		                		throw new ServerResponseException(status.first, null);
		                	} else {
		                		throw new ServerResponseException(status.first, status.second);
		                	}
		                }
	        		}
	        	}
	        }
        } finally {
        	equipmentDetails.close();
        }
		return result;
	}
	
	/**
	 * Read minimum/maximum limits information about specific equipment in the response
	 * 
	 * @param parser
	 * @param tag
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private static EquipmentInfo processEquipmentLimit(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
		EquipmentInfo result = new EquipmentInfo();
		while (!(parser.next() == XmlPullParser.END_TAG && parser.getName().equals(tag)) && parser.getEventType() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String name = parser.getName();
				
				if (TextUtils.equals(name, EquipmentConstants.SERIAL_NUMBER_XML_TAG)) {
					result.setSerialNumber(IParser.readText(parser, EquipmentConstants.SERIAL_NUMBER_XML_TAG));
				} else if (TextUtils.equals(name, EquipmentConstants.MATERIAL_NUMBER_XML_TAG)) {
					result.setMaterialNumber(IParser.readText(parser, EquipmentConstants.MATERIAL_NUMBER_XML_TAG));
				} else if (TextUtils.equals(name, EquipmentConstants.LIMIT_REGISTER_ID_XML_TAG)) {
					result.setRegisterId(IParser.readText(parser, EquipmentConstants.LIMIT_REGISTER_ID_XML_TAG));
				} else if (TextUtils.equals(name, EquipmentConstants.REGISTER_TYPE_XML_TAG)) {
					result.setRegisterType(IParser.readText(parser, EquipmentConstants.REGISTER_TYPE_XML_TAG));
				} else if (TextUtils.equals(name, EquipmentConstants.LIMIT_MINIMUM_RESULT_XML_TAG)) {
					result.setMinimumResult(IParser.readInt(parser, EquipmentConstants.LIMIT_MINIMUM_RESULT_XML_TAG));
				} else if (TextUtils.equals(name, EquipmentConstants.LIMIT_MAXIMUM_RESULT_XML_TAG)) {
					result.setMaximumResult(IParser.readInt(parser, EquipmentConstants.LIMIT_MAXIMUM_RESULT_XML_TAG));
				} else if (TextUtils.equals(name, EquipmentConstants.LIMIT_PREV_DATE_XML_TAG)) {
					result.setPreviousDate(DateUtils.parseReadingsDate(IParser.readText(parser, EquipmentConstants.LIMIT_PREV_DATE_XML_TAG)));
				} else if (TextUtils.equals(name, EquipmentConstants.LIMIT_PREV_VALUE_XML_TAG)) {
					result.setPreviousValue(IParser.readInt(parser, EquipmentConstants.LIMIT_PREV_VALUE_XML_TAG));
				}
			}
		}
		return result;
	}
}
