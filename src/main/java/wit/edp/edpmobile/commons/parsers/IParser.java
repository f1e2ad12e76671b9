/*
 * Shared static helpers for the XML response parsers: they read one element's text as a string,
 * int or double, skip a whole subtree, and pull an error code and description from a status block.
 * Each reader expects the parser on its element's START_TAG and leaves it on the matching END_TAG,
 * so a caller's loop can call next() and carry on.
 */
package wit.edp.edpmobile.commons.parsers;

import android.text.TextUtils;
import android.util.Pair;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import wit.edp.edpmobile.commons.constants.XMLConstants;
import wit.edp.edpmobile.commons.utils.Log;

public class IParser {
	
	/**
	 * Skip tags until the last one matching the current tag
	 * 
	 * @param parser
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	protected static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
		// The parser must sit on a START_TAG, or IllegalStateException is thrown before anything
		// is consumed.
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		// Depth starts at one for the current tag; for <a><b/></a> it goes to 2 when b opens, 1
		// when b closes and 0 on a's END_TAG, where the parser is left.
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
				case XmlPullParser.END_TAG:
					depth--;
					break;
				case XmlPullParser.START_TAG:
					depth++;
					break;
			}
		}
	}

	/**
	 * Read a String from a specific tag
	 * 
	 * @param parser
	 * @param tag
	 * @return
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 */
	protected static String readText(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, parser.getNamespace(), tag);
		String result = "";
		// An empty element such as <x/> gives END_TAG here, so the empty string is returned; a
		// child element in place of text makes the final require throw XmlPullParserException.
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			parser.nextTag();
		}
		parser.require(XmlPullParser.END_TAG, parser.getNamespace(), tag);
		return result;
	}
	
	/**
	 * Read an int from a specific tag.
	 * 
	 * @param parser
	 * @param tag
	 * @return
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 */
	protected static int readInt(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, parser.getNamespace(), tag);
		int result = 0;
		if (parser.next() == XmlPullParser.TEXT) {
			try {
				// Text that is not a plain integer, such as "1.5" or "12 " with a trailing space,
				// is logged and leaves the result at 0, the same value an empty element gives.
				result = Integer.parseInt(parser.getText());
			} catch (NumberFormatException e) {
				Log.w("IParser", "Error reading int", e);
			}
			parser.nextTag();
		}
		parser.require(XmlPullParser.END_TAG, parser.getNamespace(), tag);
		return result;
	}
	
	/**
	 * Read a double from a specific tag.
	 * 
	 * @param parser
	 * @param tag
	 * @return
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 */
	protected static double readDouble(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, parser.getNamespace(), tag);
		double result = 0.0;
		if (parser.next() == XmlPullParser.TEXT) {
			try {
				result = Double.parseDouble(parser.getText());
			} catch (NumberFormatException e) {
				Log.w("IParser", "Error reading double", e);
			}
			parser.nextTag();
		}
		parser.require(XmlPullParser.END_TAG, parser.getNamespace(), tag);
		return result;
	}
	
	protected static Pair<String, String> processStatus(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
		String eCode = null, eDescription = null;
		// Before any ENATIVE tag, and after each ECODES tag, a code or description is taken only
		// if none is set yet; after an ENATIVE tag it always overwrites. So with ECODES then
		// ENATIVE the native code wins, and with ENATIVE then ECODES the native code is kept. A
		// value whose tag is absent stays null.
		boolean nativeEntry = false;
		while (!(parser.next() == XmlPullParser.END_TAG && parser.getName().equals(tag)) && parser.getEventType() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String name = parser.getName();
				
				if (TextUtils.equals(name, XMLConstants.ECODES_XML_TAG)) {
					nativeEntry = false;
				} else if (TextUtils.equals(name, XMLConstants.ENATIVE_XML_TAG)) {
					nativeEntry = true;
				} else if (TextUtils.equals(name, XMLConstants.ECODE_XML_TAG)) {
					if (nativeEntry || eCode == null) {
						eCode = IParser.readText(parser, XMLConstants.ECODE_XML_TAG);
					}
				} else if (TextUtils.equals(name, XMLConstants.EDESCRIPTION_XML_TAG)) {
					if (nativeEntry || eDescription == null) {
						eDescription = IParser.readText(parser, XMLConstants.EDESCRIPTION_XML_TAG);
					}
				}
			}
		}
		return new Pair<String, String>(eCode, eDescription);
	}

}
