/*
 * Store model for map display, holding an id, text details, a LatLng position and a type code.
 * Position converts to and from "lat;lng" text, which matches the text position column in the
 * shops table. The type code chooses the map pin hue.
 */
package wit.edp.edpmobile.commons.database.objects;

import android.text.TextUtils;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

import wit.edp.edpmobile.commons.utils.Log;

public class Shop {
	
	private String mId;
    private LatLng mPosition;
    private String mName;
    private String mAddress;
    private String mHours;
    private String mPhone;
    private String mEmail;
    private String mType;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    /**
     * Zero latitude or zero longitude counts as no position, so a store exactly on the equator or
     * prime meridian is treated as unplaced.
     */
    public boolean hasPosition() {
        return this.mPosition != null
                && this.mPosition.latitude != 0
                && this.mPosition.longitude != 0;
    }

    /**
     * Requires a set position; latitude 38.7 and longitude -9.1 give "38.7;-9.1".
     */
    public String getPositionString() {
        return mPosition.latitude + ";" + mPosition.longitude;
    }

    public void setPosition(String position) {
         // Expects "lat;lng" and reads only the first two parts; text without ";" or with
         // non-numeric parts throws.
         String[] pos = position.split(";");

         this.mPosition = new LatLng(Double.parseDouble(pos[0]),
                        Double.parseDouble(pos[1]));
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        this.mPosition = position;
    }

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getAddress() {
		return mAddress;
	}

	public void setAddress(String address) {
		this.mAddress = address;
	}

	public String getHours() {
		return mHours;
	}

	public void setHours(String hours) {
		this.mHours = hours;
	}

	public String getPhone() {
		return mPhone;
	}

	public void setPhone(String phone) {
		this.mPhone = phone;
	}

	public String getEmail() {
		return mEmail;
	}

	public void setEmail(String email) {
		this.mEmail = email;
	}

	public String getType() {
		return mType;
	}

	public void setType(String mType) {
		this.mType = mType;
	}

	/**
	 * Returns a pin color based on the shop type
	 *
	 * @return the corresponding pin color
	 */
	public float getPinColor() {
		// Empty or null type, "E" in any case and unknown types all get red; only "A", in any
		// case, gets green.
		if (TextUtils.isEmpty(mType)) {
			Log.w(this, "empty type="+mType);
			return BitmapDescriptorFactory.HUE_RED;
		} else if (mType.equalsIgnoreCase("E")) {
			return BitmapDescriptorFactory.HUE_RED;
		} else if (mType.equalsIgnoreCase("A")) {
			return BitmapDescriptorFactory.HUE_GREEN;
		} else {
			Log.w(this, "unknown type="+mType);
			return BitmapDescriptorFactory.HUE_RED;
		}
	}

}
