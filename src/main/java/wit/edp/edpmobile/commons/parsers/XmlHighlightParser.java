/*
 * Parses a highlights response into Highlight objects, keeping only those meant for the running
 * app version and carrying a theme. readHighlights scans the document and passes each highlight
 * element to processHighlight. That method fills fields from the element's children and delegates
 * the inline theme block to processThemeTitle. Any status block is checked through processStatus.
 * The app version filter given to readHighlights is passed unchanged to every processHighlight
 * call, and the stream is closed in a finally block.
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

import wit.edp.edpmobile.commons.constants.HighlightConstants;
import wit.edp.edpmobile.commons.constants.XMLConstants;
import wit.edp.edpmobile.commons.database.objects.Highlight;
import wit.edp.edpmobile.commons.exceptions.ServerResponseException;
import wit.edp.edpmobile.commons.utils.Log;
import wit.edp.edpmobile.commons.utils.Utils;

public class XmlHighlightParser extends IParser {
	
	private static final String TAG = "XmlHighlightParser";
	
	/**
	 * Parse an highlights request response
	 * 
	 * @param highlights
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 * @throws ServerResponseException
	 */
	public static List<Highlight> readHighlights(InputStream highlights, String appVersionFilter) throws XmlPullParserException, IOException, ServerResponseException {
		List<Highlight> result = new ArrayList<Highlight>();

		XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(highlights, null);
        try {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
            	if (parser.getEventType() == XmlPullParser.START_TAG) {
	        		String name = parser.getName();
	            	
	        		if (TextUtils.equals(name, HighlightConstants.HIGHLIGHT_NAME)) {
	        			Highlight highlight = processHighlight(parser, HighlightConstants.HIGHLIGHT_NAME, appVersionFilter);
	        			// A null return means the app version filter rejected the entry; a kept
	        			// entry whose theme is null or empty, including one with no inline block,
	        			// is also dropped here with a warning.
	        			if (highlight != null && !TextUtils.isEmpty(highlight.getTheme())) {
	        				result.add(highlight);
	        			} else {
	        				// discarded by app version or missing theme
	        				if (highlight != null) {
	        					Log.w(TAG, "highlight=" + highlight + ";theme=" + highlight.getTheme() + ";teaser=" + highlight.getTeaser() + ";description=" + highlight.getDescription() + ", discarding");
	        				} else {
	        					Log.w(TAG, "no highlight found, discarding");
	        				}
	        			}
	        		} else if (TextUtils.equals(name, XMLConstants.STATUS_XML_TAG)) {
	        			Pair<String, String> status = IParser.processStatus(parser, XMLConstants.STATUS_XML_TAG);
	        			// A non-success status aborts the read with ServerResponseException and
	        			// discards highlights already collected; the unknown-failure code is
	        			// raised without the server description.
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
	    	highlights.close();
		}
		return result;
	}
	
	/**
	 * Read one highlight entry
	 * 
	 * @param parser
	 * @param tag
	 * @return the highlight, or null if discarded by the app version filter
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public static Highlight processHighlight(XmlPullParser parser, String tag, String appVersionFilter) throws XmlPullParserException, IOException {
		Highlight result = new Highlight();
		
		// Once set, ignore makes the loop consume the rest of the element without reading fields,
		// so the parser still ends on this highlight's END_TAG and the caller's scan stays
		// aligned.
		boolean ignore = false;
		while (!(parser.next() == XmlPullParser.END_TAG && parser.getName().equals(tag)) && parser.getEventType() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String name = parser.getName();				
				
				if (!ignore) {
					if (TextUtils.equals(name, HighlightConstants.INLINE_NAME)) {
						result.setTheme(processThemeTitle(parser, HighlightConstants.INLINE_NAME));
					} else if (TextUtils.equals(name, HighlightConstants.PRODUCT_NAME)) {
						result.setProduct(IParser.readText(parser, HighlightConstants.PRODUCT_NAME));
					} else if (TextUtils.equals(name, HighlightConstants.TITLE_NAME)) {
						result.setTitle(IParser.readText(parser, HighlightConstants.TITLE_NAME));
					} else if (TextUtils.equals(name, HighlightConstants.TEASER_NAME)) {
						result.setTeaser(IParser.readText(parser, HighlightConstants.TEASER_NAME));
					} else if (TextUtils.equals(name, HighlightConstants.DESCRIPTION_NAME)) {
						result.setDescription(IParser.readText(parser, HighlightConstants.DESCRIPTION_NAME));
					} else if (TextUtils.equals(name, HighlightConstants.APP_VERSION_NAME)) {
						String appVersion = IParser.readText(parser, HighlightConstants.APP_VERSION_NAME);
						// The filter is a substring test: with the filter "1.2;1.3", version "1.3"
						// is kept and "2.0" is discarded, and an empty version is always
						// discarded. An entry with no app version tag is never filtered.
						// appVersionFilter must be non-null whenever a non-empty version appears.
						if (TextUtils.isEmpty(appVersion) || !appVersionFilter.contains(appVersion)) {
							Log.d(TAG, "discarded by app version. Received=" + appVersion + ";filter=" + appVersionFilter);
							ignore = true;
							// Fields read before this tag are thrown away with the object, and
							// null tells readHighlights that the entry was rejected.
							result = null;
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Read the theme tag title
	 * 
	 * @param parser
	 * @param tag
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public static String processThemeTitle(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
		String result = null;
		
		// Returns the text of the last theme title found anywhere inside the inline element, or
		// null when there is none; other children are walked through without being read.
		while (!(parser.next() == XmlPullParser.END_TAG && parser.getName().equals(tag)) && parser.getEventType() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String name = parser.getName();
				
				if (TextUtils.equals(name, HighlightConstants.THEME_TITLE_NAME)) {
					result = IParser.readText(parser, HighlightConstants.THEME_TITLE_NAME);
				}
			}
		}
		return result;
	}
}
