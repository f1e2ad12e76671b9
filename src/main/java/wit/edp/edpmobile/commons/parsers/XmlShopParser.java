/*
 * Parses a shops response into a list of Shop objects paired with the response timestamp.
 * readShops scans the document and builds each shop through processShop, which delegates the
 * position element to processPosition. It keeps only shops that have a position and a name. Status
 * blocks go through processStatus and abort the read on failure, and the stream is closed in a
 * finally block.
 */
package wit.edp.edpmobile.commons.parsers;

import android.text.TextUtils;
import android.util.Pair;
import android.util.Xml;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import wit.edp.edpmobile.commons.constants.ShopConstants;
import wit.edp.edpmobile.commons.constants.XMLConstants;
import wit.edp.edpmobile.commons.database.objects.Shop;
import wit.edp.edpmobile.commons.exceptions.ServerResponseException;
import wit.edp.edpmobile.commons.utils.DateUtils;
import wit.edp.edpmobile.commons.utils.Log;
import wit.edp.edpmobile.commons.utils.Utils;

public class XmlShopParser extends IParser {
	
	private static final String TAG = "XmlShopParser";
	
	public static Pair<List<Shop>, Date> readShops(InputStream shops) throws XmlPullParserException, IOException, ServerResponseException {
		List<Shop> result = new ArrayList<Shop>();
		// Defaults to the time parsing started, so a response without a timestamp element still
		// returns a date.
		Date timestamp = new Date();

		XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(shops, null);
        
        Log.d(TAG, "parsing shops list");
        
        try {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
	            if (parser.getEventType() == XmlPullParser.START_TAG) {
	        		String name = parser.getName();
	            	
	        		if (TextUtils.equals(name, ShopConstants.SHOP)) {
			        	Shop newShop = processShop(parser, ShopConstants.SHOP);
			        	// Shops without a position are dropped first. An empty id is then filled
			        	// from the position string, so every kept shop has an id, and shops with
			        	// an empty name are dropped. The id is set before the name check, so the
			        	// debug log shows the derived id.
			        	if (newShop.hasPosition()) {
			        		// base ID on coordinate when none was received
			        		if (TextUtils.isEmpty(newShop.getId())) {
			        			newShop.setId(newShop.getPositionString());
			        		}
			        		if (!TextUtils.isEmpty(newShop.getName())) {
			        			result.add(newShop);
			        		} else {
			        			Log.d(TAG, "invalid shop. No name. shopid=" + newShop.getId());
			        		}
			        	} else {
			        		Log.w(TAG, "shop without position name=" + newShop.getName());
			        	}
	        		} else if (TextUtils.equals(name, XMLConstants.STATUS_XML_TAG)) {
	        			Pair<String, String> status = IParser.processStatus(parser, XMLConstants.STATUS_XML_TAG);
	        			// A failing status aborts the read and discards shops already parsed; for
	        			// the unknown-failure code the description is withheld.
	        			if (!Utils.isECodeSuccess(status.first)) {
		                	if (Utils.isECodeFailUnknow(status.first)) {
		                		throw new ServerResponseException(status.first, null);
		                	} else {
		                		throw new ServerResponseException(status.first, status.second);
		                	}
		                }
	        		} else if (TextUtils.equals(name, ShopConstants.TIMESTAMP)) {
	        			// A later timestamp element overwrites the default or any earlier
	        			// timestamp.
	        			timestamp = DateUtils.parseResponseDate(IParser.readText(parser, ShopConstants.TIMESTAMP));
	        		}
	        	}
            }
	    } finally {
	    	shops.close();
		}
		return new Pair<List<Shop>, Date>(result, timestamp);
	}
	
	/**
	 * Process data about one shop
	 * 
	 * @param parser
	 * @param tag
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public static Shop processShop(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
		Shop result = new Shop();
		// Fills one Shop from its child tags until this element's END_TAG; unknown children are
		// walked through rather than skipped, and a repeated tag overwrites the earlier value.
		while (!(parser.next() == XmlPullParser.END_TAG && parser.getName().equals(tag)) && parser.getEventType() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String name = parser.getName();				
				if (TextUtils.equals(name, ShopConstants.ID)) {
					result.setId(IParser.readText(parser, ShopConstants.ID));
				} else if (TextUtils.equals(name, ShopConstants.NAME)) {
					result.setName(IParser.readText(parser, ShopConstants.NAME));
				} else if (TextUtils.equals(name, ShopConstants.ADDRESS)) {
					result.setAddress(IParser.readText(parser, ShopConstants.ADDRESS));
				} else if (TextUtils.equals(name, ShopConstants.PHONE)) {
					result.setPhone(IParser.readText(parser, ShopConstants.PHONE));
				} else if (TextUtils.equals(name, ShopConstants.EMAIL)) {
					result.setEmail(IParser.readText(parser, ShopConstants.EMAIL));
				} else if (TextUtils.equals(name, ShopConstants.TYPE)) {
					result.setType(IParser.readText(parser, ShopConstants.TYPE));
				} else if (TextUtils.equals(name, ShopConstants.HOURS)) {
					result.setHours(IParser.readText(parser, ShopConstants.HOURS));
				} else if (TextUtils.equals(name, ShopConstants.POSITION)) {
					result.setPosition(processPosition(parser, ShopConstants.POSITION));
				}
			}
		}
		return result;
	}
	
	/**
	 * Process data about one position
	 * 
	 * @param parser
	 * @param tag
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private static LatLng processPosition(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
		// Coordinates default to 0.0, and readDouble also yields 0.0 for an empty or non-numeric
		// value, so a missing latitude gives a position on the equator rather than an error.
		double lat = 0.0, lng = 0.0;
		while (!(parser.next() == XmlPullParser.END_TAG && parser.getName().equals(tag)) && parser.getEventType() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String name = parser.getName();
				
				if (TextUtils.equals(name, ShopConstants.LATITUDE)) {
					lat = IParser.readDouble(parser, ShopConstants.LATITUDE);
				} else if (TextUtils.equals(name, ShopConstants.LONGITUDE)) {
					lng = IParser.readDouble(parser, ShopConstants.LONGITUDE);
				} else {
					// Unlike the other readers, this one skips unknown children as whole subtrees,
					// so tags nested inside them can never be taken for latitude or longitude.
					IParser.skip(parser);
				}
			}
		}
		return new LatLng(lat, lng);
	}
}
