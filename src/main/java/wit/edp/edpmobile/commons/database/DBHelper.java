/*
 * Defines and creates the app's SQLite schema: a shops table keyed by shop id and a metadata
 * name-value table keyed by name. SQLiteOpenHelper calls onCreate the first time the database is
 * opened and onUpgrade when DATABASE_VERSION is higher than the stored version. An upgrade
 * discards every row and rebuilds both tables, so any data kept across versions must be refetched.
 */
package wit.edp.edpmobile.commons.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import wit.edp.edpmobile.commons.utils.Log;

/**
 * DBHelper class where tables, database version and database name are defined.
 * It also generates the database structure when needed.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "edpmobile_db";
	/**
	 * Raising this number makes the next open call onUpgrade, which deletes every stored shop and
	 * metadata row.
	 */
	private static final int DATABASE_VERSION = 1;
	
    public static final String TABLE_SHOPS = "shops";
    public static final String COLUMN_SHOP_ID = "shop_id";
    public static final String COLUMN_SHOP_NAME = "shop_name";
	/**
	 * Position is a text column; Shop's getPositionString and setPosition(String) convert between
	 * that text and coordinates.
	 */
	public static final String COLUMN_SHOP_POSITION = "shop_position";
	public static final String COLUMN_SHOP_ADDRESS = "shop_address";
	public static final String COLUMN_SHOP_HOURS = "shop_hours";
	public static final String COLUMN_SHOP_PHONE = "shop_phone";
	public static final String COLUMN_SHOP_EMAIL = "shop_email";
	public static final String COLUMN_SHOP_TYPE = "shop_type";

	public static final String TABLE_METADATA = "metadata";
	public static final String COLUMN_METADATA_NAME = "metadata_name";
	public static final String COLUMN_METADATA_VALUE = "metadata_value";
	/**
	 * Row name under which the shops timestamp is kept in the metadata table.
	 */
	public static final String METADATA_SHOPS_TIMESTAMP = "shops_timestamp";

    /**
     * Shop id is the text primary key, so inserting a second row with an existing id fails unless
     * the insert uses a replace conflict strategy.
     */
    private static final String SHOPS_CREATE_TABLE = "create table "
            + TABLE_SHOPS + " (" + COLUMN_SHOP_ID + " text primary key, "
            + COLUMN_SHOP_NAME + " text, "
            + COLUMN_SHOP_POSITION + " text, "
            + COLUMN_SHOP_ADDRESS + " text, "
			+ COLUMN_SHOP_PHONE + " text, "
			+ COLUMN_SHOP_EMAIL + " text, "
			+ COLUMN_SHOP_TYPE + " text, "
			+ COLUMN_SHOP_HOURS + " text);";

	/**
	 * Metadata name is the primary key, so each name holds at most one value.
	 */
	private static final String METADATA_CREATE_TABLE = "create table "
			+ TABLE_METADATA + " (" + COLUMN_METADATA_NAME + " text primary key, "
			+ COLUMN_METADATA_VALUE + " text);";

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Creates the db structure
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(this, "onCreate");
		db.execSQL(SHOPS_CREATE_TABLE);
		db.execSQL(METADATA_CREATE_TABLE);
	}

	/**
	 * Simply drops all tables and calls onCreate
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(this, "onUpdate");
    	// The drops use "if exists" so the upgrade also works when a table is missing; onCreate
    	// then rebuilds both tables empty.
    	db.execSQL("drop table if exists " + TABLE_SHOPS);
		db.execSQL("drop table if exists " + TABLE_METADATA);
    	this.onCreate(db);
	}

}
