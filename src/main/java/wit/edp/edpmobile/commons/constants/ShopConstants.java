/*
 * Element names for store records: the Store element, its ID, position names Coordinate, Latitude
 * and Longitude, designation, street, schedule, phone, mail and type, plus a timestamp key.
 */
package wit.edp.edpmobile.commons.constants;

public class ShopConstants {
    public static final String TIMESTAMP = "timestamp";
    public static final String SHOP = "Store";
    public static final String ID = "ID";
    public static final String POSITION = "Coordinate";
    public static final String LATITUDE = "Latitude";
    public static final String LONGITUDE = "Longitude";
    public static final String NAME = "Designation";
    public static final String ADDRESS = "Street";
    public static final String HOURS = "AttendanceSchedule";
    public static final String PHONE = "PhoneNumber";
    public static final String EMAIL = "Mail";
    public static final String TYPE = "Type";
}
