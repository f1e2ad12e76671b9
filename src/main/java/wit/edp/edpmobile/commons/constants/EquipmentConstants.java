/*
 * Holds XML element names for meter readings in two groups: one names the fields of a reading
 * entry, the other names the fields of a reading-limit entry, which carries its own names for
 * register, previous date and value, and minimum and maximum.
 */
package wit.edp.edpmobile.commons.constants;

public class EquipmentConstants {

	public static final String EQUIPMENT_XML_TAG = "Reading";
	public static final String SERIAL_NUMBER_XML_TAG = "SerialNumber";
	public static final String MATERIAL_NUMBER_XML_TAG = "MaterialNumber";
	public static final String PREV_DATE_XML_TAG = "PreviousReadingDate";
	public static final String PREV_VALUE_XML_TAG = "PreviousReading";
	public static final String REGISTER_ID_XML_TAG = "RegisterID";
	public static final String REGISTER_TYPE_XML_TAG = "RegisterType";
	public static final String MINIMUM_RESULT_XML_TAG = "MinimumResult";
	public static final String MAXIMUM_RESULT_XML_TAG = "MaximumResult";
	public static final String SIM_AMMOUNT_XML_TAG = "SimAmount";

	/**
	 * Limit names differ from the reading names above even for the same field, so a parser must
	 * use the group that matches the element it reads.
	 */
	public static final String LIMIT_EQUIPMENT_XML_TAG = "ReadingLimit";
	public static final String LIMIT_REGISTER_ID_XML_TAG = "Register";
	public static final String LIMIT_PREV_DATE_XML_TAG = "PrevMrDate";
	public static final String LIMIT_PREV_VALUE_XML_TAG = "PrevMeterRead";
	public static final String LIMIT_MINIMUM_RESULT_XML_TAG = "MinRead";
	public static final String LIMIT_MAXIMUM_RESULT_XML_TAG = "MaxRead";


}
