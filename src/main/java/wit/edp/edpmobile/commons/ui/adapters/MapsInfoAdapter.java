/*
 * Fills a map marker's info window with its shop's name and address, and logs a successful shop
 * event each time one is built. setData must supply the marker-id-to-shop map before any window
 * opens, and the context given to the constructor is passed to LoggingUtils.doLog.
 */
package wit.edp.edpmobile.commons.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.Map;

import wit.edp.edpmobile.commons.R;
import wit.edp.edpmobile.commons.constants.LoggingConstants;
import wit.edp.edpmobile.commons.database.objects.Shop;
import wit.edp.edpmobile.commons.logging.objects.Event;
import wit.edp.edpmobile.commons.utils.LoggingUtils;

public class MapsInfoAdapter implements GoogleMap.InfoWindowAdapter {

	private LayoutInflater mInflater;
	private Map<String, Shop> mData;
	private Context mContext;

	public MapsInfoAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}
	
	public void setData(Map<String, Shop> data) {
		mData = data;
	}

	@Override
	public View getInfoContents(Marker marker) {
		View content = mInflater.inflate(R.layout.dialog_shop_marker, null, false);
		// Keys are Marker.getId() values, which are the ids the map assigned when the markers were
		// added.
		Shop shop = mData.get(marker.getId());
		((TextView)content.findViewById(R.id.tv_title)).setText(shop.getName());
		updateField(R.id.tv_address, shop.getAddress(), content);
		LoggingUtils.doLog(mContext, new Event()
				.addAttribute(LoggingConstants.PARAMETER_OPERATION, LoggingConstants.OPERATION_SHOP)
				.addAttribute(LoggingConstants.PARAMETER_RESULT, LoggingConstants.RESULT_SUCCESS)
				.addAttribute(LoggingConstants.PARAMETER_SHOP_ID, shop.getId()));
		return content;
	}
	
	private void updateField(int valueId, String value, View content) {
		TextView valueView = (TextView)content.findViewById(valueId);
		boolean hasValue = !TextUtils.isEmpty(value);
		// An empty or null address hides its row rather than leaving a blank line.
		valueView.setVisibility(hasValue ? View.VISIBLE : View.GONE);
		if (hasValue) {
			valueView.setText(value);
		}
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Returning null keeps the default window frame, and the map then calls getInfoContents
		// for the inner view.
		return null;
	}

}
