/*
 * Keeps a local copy of the shop list in the app's content provider. The list is filled either
 * from the remote "Store" service or from the bundled edp_shops.xml asset. updateShops and
 * loadLocalData both parse a feed into a shop list plus a feed date. When the list is not empty,
 * they delete every shop row, write the new shops through insertShops, and record the feed date as
 * a metadata timestamp. isCacheValid reads that timestamp back through getShopsTimestamp to tell
 * missing, fresh and stale data apart. getShops turns a query cursor back into Shop objects.
 */
package wit.edp.edpmobile.commons.managers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

import wit.edp.edpmobile.commons.constants.LoggingConstants;
import wit.edp.edpmobile.commons.constants.RequestResult;
import wit.edp.edpmobile.commons.database.DBHelper;
import wit.edp.edpmobile.commons.database.objects.Shop;
import wit.edp.edpmobile.commons.database.providers.DatabaseProvider;
import wit.edp.edpmobile.commons.exceptions.ServerResponseException;
import wit.edp.edpmobile.commons.handlers.ConnectionHandler;
import wit.edp.edpmobile.commons.logging.objects.Event;
import wit.edp.edpmobile.commons.network.objects.InputGetStores;
import wit.edp.edpmobile.commons.parsers.XmlShopParser;
import wit.edp.edpmobile.commons.utils.ArrayUtils;
import wit.edp.edpmobile.commons.utils.Log;
import wit.edp.edpmobile.commons.utils.LoggingUtils;
import wit.edp.edpmobile.commons.utils.XmlUtils;

/**
 * Manager to get All EDP Shops from the server.
 */

public class ShopsManager {

  private static final String TAG = "ShopsManager";

  private static final String SERVICE = "Store";

  /**
   * 1000 ms × 60 × 60 × 24 × 14 = 1,209,600,000 ms. The long first operand keeps the whole product
   * in long arithmetic.
   */
  private static final long DATA_VALIDITY = 1000l * 60 * 60 * 24 * 14; // 2 weeks

  /**
   * Projection that matches what getShops reads. A cursor missing one of these columns makes
   * getColumnIndex return -1 for it.
   */
  public static final String[] SHOP_COLUMNS = {DBHelper.COLUMN_SHOP_ID,
          DBHelper.COLUMN_SHOP_NAME,
          DBHelper.COLUMN_SHOP_ADDRESS,
          DBHelper.COLUMN_SHOP_HOURS,
          DBHelper.COLUMN_SHOP_POSITION,
          DBHelper.COLUMN_SHOP_PHONE,
          DBHelper.COLUMN_SHOP_EMAIL,
          DBHelper.COLUMN_SHOP_TYPE};

  /**
   * FIRST_TIME means no timestamp is stored. VALID means the stored feed date is younger than
   * DATA_VALIDITY. OUTDATED covers everything else.
   */
  public enum CacheStatus {
    VALID, OUTDATED, FIRST_TIME
  }

  /**
   * A null or empty cursor yields an empty list. The cursor is left open, so the caller still owns
   * it and must close it.
   */
  public static List<Shop> getShops(Cursor cursor) {
    List<Shop> shops = new ArrayList<>();
    if (cursor != null && cursor.moveToFirst()) {
      do {
        Shop shop = new Shop();
        shop.setId(cursor.getString(cursor.getColumnIndex(DBHelper.COLUMN_SHOP_ID)));
        shop.setName(cursor.getString(cursor.getColumnIndex(DBHelper.COLUMN_SHOP_NAME)));
        shop.setAddress(cursor.getString(cursor.getColumnIndex(DBHelper.COLUMN_SHOP_ADDRESS)));
        shop.setHours(cursor.getString(cursor.getColumnIndex(DBHelper.COLUMN_SHOP_HOURS)));
        shop.setPosition(cursor.getString(cursor.getColumnIndex(DBHelper.COLUMN_SHOP_POSITION)));
        shop.setPhone(cursor.getString(cursor.getColumnIndex(DBHelper.COLUMN_SHOP_PHONE)));
        shop.setEmail(cursor.getString(cursor.getColumnIndex(DBHelper.COLUMN_SHOP_EMAIL)));
        shop.setType(cursor.getString(cursor.getColumnIndex(DBHelper.COLUMN_SHOP_TYPE)));
        shops.add(shop);
      } while (cursor.moveToNext());
    }
    return shops;
  }

  /**
   * Returns VALID on success, including when the feed parses to no shops. Every outcome is also
   * logged as a shop-fetch event.
   */
  public static RequestResult updateShops(Context context) {
    RequestResult requestResult = RequestResult.VALID;
    try {

      // Get shops from server
      ConnectionHandler connection = new ConnectionHandler(SERVICE);
      // The request body is an InputGetStores serialized to XML. The status code comes back as a
      // string.
      String statusCode = connection.sendRequest(XmlUtils.objectToString(new InputGetStores(SERVICE, context)));

      // Only the exact string "200" counts as success; any other code becomes NETWORK_PROBLEM.
      if (TextUtils.equals(statusCode, "200")) {
        ByteArrayOutputStream outputReader = connection.getOutstream();
        byte[] response = outputReader.toByteArray();
        InputStream inputReader = new ByteArrayInputStream(response);
        Log.d(TAG, new String(response));
        Pair<List<Shop>, Date> data = XmlShopParser.readShops(inputReader);

        // An empty feed leaves the stored shops and timestamp untouched. Otherwise every row is
        // deleted first, so insertShops normally inserts. Its update branch only runs when the
        // same id appears twice in one feed, in which case the later entry wins.
        if (!ArrayUtils.isEmpty(data.first)) {
          // Delete all previous data
          context.getContentResolver().delete(DatabaseProvider.SHOPS_URI, null, null);
          // Insert/Update the newly fetched rows
          insertShops(context, data.first, data.second.getTime());
          Log.d(TAG, "Parsed shops, count=" + data.first.size());
        } else {
          Log.d(TAG, "No valid shops found on the feed");
        }
      } else {
        Log.d(TAG, "error code received=" + statusCode);
        requestResult = RequestResult.NETWORK_PROBLEM;
      }
    } catch (ServerResponseException e) {
      Log.w(TAG, "problem with server response description=" + e.getMessage(), e);
      requestResult = RequestResult.SERVER_PROBLEM;
      // The message is stored on the shared enum constant, so anyone later reading SERVER_PROBLEM
      // sees the latest message.
      requestResult.setMessage(e.getMessage());
    } catch (RuntimeException re) {
      // Any unchecked exception ends up here as PARSING_PROBLEM. That includes a null feed date at
      // data.second.getTime() and failures from the content resolver writes.
      Log.w(TAG, "problem parsing shops", re);
      requestResult = RequestResult.PARSING_PROBLEM;
    } catch (XmlPullParserException e) {
      Log.w(TAG, "problem parsing shops", e);
      requestResult = RequestResult.PARSING_PROBLEM;
    } catch (IOException e) {
      Log.w(TAG, "problem fetching shops", e);
      requestResult = RequestResult.NETWORK_PROBLEM;
    }

    // Runs after every branch, so failures are logged with their result as well.
    LoggingUtils.doLog(context, new Event()
            .addAttribute(LoggingConstants.PARAMETER_OPERATION, LoggingConstants.OPERATION_SHOP_FETCH)
            .addAttribute(LoggingConstants.PARAMETER_RESULT, requestResult));
    return requestResult;
  }

  /**
   * Example: a feed date one day old gives diff 86,400,000 < 1,209,600,000, which is VALID.
   * Fifteen days gives 1,296,000,000, which is OUTDATED. The age is measured from the feed's own
   * date, not from when it was downloaded.
   */
  public static CacheStatus isCacheValid(Context context) {
    long dbTimestamp = getShopsTimestamp(context);
    long now = new Date().getTime();
    long diff = now - dbTimestamp;
    Log.d(TAG, "dbTimestamp=" + dbTimestamp + ";now=" + now + ";diff=" + DATA_VALIDITY);
    // -1 is checked first, so a missing timestamp is FIRST_TIME whatever diff comes to.
    return (dbTimestamp == -1l) ? CacheStatus.FIRST_TIME : (diff < DATA_VALIDITY) ? CacheStatus.VALID : CacheStatus.OUTDATED;
  }

  /**
   * Upserts each shop by id, then upserts the single shops-timestamp metadata row. If a query
   * returns a null cursor, that shop, or the metadata write, is skipped without error.
   */
  private static void insertShops(Context context, List<Shop> feed, long feedTimestamp) {
    // Update those, and insert new shops if necessary
    ContentResolver cr = context.getContentResolver();

    for (Shop shop : feed) {
      // Find out if shop already in the database
      Cursor existingShops = cr.query(DatabaseProvider.SHOPS_URI, new String[]{DBHelper.COLUMN_SHOP_ID}, DBHelper.COLUMN_SHOP_ID + " = ?", new String[]{shop.getId()}, null);
      if (existingShops != null) {
        ContentValues values = new ContentValues();
        values.put(DBHelper.COLUMN_SHOP_ID, shop.getId());
        values.put(DBHelper.COLUMN_SHOP_ADDRESS, shop.getAddress());
        values.put(DBHelper.COLUMN_SHOP_HOURS, shop.getHours());
        values.put(DBHelper.COLUMN_SHOP_NAME, shop.getName());
        // Position is written through getPositionString; getShops later reads it back through
        // setPosition as a string.
        values.put(DBHelper.COLUMN_SHOP_POSITION, shop.getPositionString());
        values.put(DBHelper.COLUMN_SHOP_PHONE, shop.getPhone());
        values.put(DBHelper.COLUMN_SHOP_EMAIL, shop.getEmail());
        values.put(DBHelper.COLUMN_SHOP_TYPE, shop.getType());
        // If shop exists, update
        if (existingShops.getCount() > 0) {
          cr.update(DatabaseProvider.SHOPS_URI, values, DBHelper.COLUMN_SHOP_ID + " = ?", new String[]{shop.getId()});
        } else {
          cr.insert(DatabaseProvider.SHOPS_URI, values);
        }
        existingShops.close();
      }
    }

    // Finally insert/update the metadata timestamp
    Cursor existingMetadataTimestamp = cr.query(DatabaseProvider.METADATA_URI, new String[]{DBHelper.COLUMN_METADATA_NAME}, DBHelper.COLUMN_METADATA_NAME + " = ?", new String[]{DBHelper.METADATA_SHOPS_TIMESTAMP}, null);
    if (existingMetadataTimestamp != null) {
      ContentValues metadataValues = new ContentValues();
      metadataValues.put(DBHelper.COLUMN_METADATA_NAME, DBHelper.METADATA_SHOPS_TIMESTAMP);
      metadataValues.put(DBHelper.COLUMN_METADATA_VALUE, feedTimestamp);
      if (existingMetadataTimestamp.getCount() > 0) {
        cr.update(DatabaseProvider.METADATA_URI, metadataValues, DBHelper.COLUMN_METADATA_NAME + " = ?", new String[]{DBHelper.METADATA_SHOPS_TIMESTAMP});
      } else {
        cr.insert(DatabaseProvider.METADATA_URI, metadataValues);
      }
      existingMetadataTimestamp.close();
    }
  }

  /**
   *
   * @param context app context
   * @return timestamp of the local shop data, -1 if there is none
   */
  private static long getShopsTimestamp(Context context) {
    long timestamp = -1l;
    ContentResolver cr = context.getContentResolver();
    Cursor metadataQuery = cr.query(DatabaseProvider.METADATA_URI, new String[]{DBHelper.COLUMN_METADATA_VALUE}, DBHelper.COLUMN_METADATA_NAME + " = ?", new String[]{DBHelper.METADATA_SHOPS_TIMESTAMP}, null);
    if (metadataQuery != null) {
      // Only exactly one matching row counts; zero or several rows leave the result at -1.
      if (metadataQuery.getCount() == 1) {
        metadataQuery.moveToFirst();
        // A stored value that is not a number throws NumberFormatException, and neither this
        // method nor isCacheValid catches it.
        timestamp = Long.parseLong(metadataQuery.getString(metadataQuery.getColumnIndex(DBHelper.COLUMN_METADATA_VALUE)));
      }
      metadataQuery.close();
    }
    return timestamp;
  }

  /**
   * Same parse-and-store path as updateShops, but reads the bundled asset and returns VALID_LOCAL
   * on success. Unlike updateShops, it logs no event.
   */
  public static RequestResult loadLocalData(Context context) {
    Log.d(TAG, "Local shops loaded");
    RequestResult requestResult = RequestResult.VALID_LOCAL;
    try {
      Pair<List<Shop>, Date> data = XmlShopParser.readShops(context.getAssets().open("edp_shops.xml"));
      if (!ArrayUtils.isEmpty(data.first)) {
        // Delete all previous data
        context.getContentResolver().delete(DatabaseProvider.SHOPS_URI, null, null);

        // Insert/Update the newly fetched rows
        insertShops(context, data.first, data.second.getTime());
        Log.d(TAG, "Parsed local shops, count=" + data.first.size());
      } else {
        Log.d(TAG, "No valid shops locally");
      }
    } catch (ServerResponseException e) {
      Log.w(TAG, "problem with local file status", e);
      requestResult = RequestResult.SERVER_PROBLEM;
      requestResult.setMessage(e.getMessage());
    } catch (RuntimeException re) {
      Log.w(TAG, "problem parsing shops", re);
      requestResult = RequestResult.PARSING_PROBLEM;
    } catch (XmlPullParserException e) {
      Log.w(TAG, "problem parsing shops", e);
      requestResult = RequestResult.PARSING_PROBLEM;
    } catch (IOException e) {
      Log.w(TAG, "problem fetching shops", e);
      // Here an IOException comes from opening or reading the asset, yet it is still reported as
      // NETWORK_PROBLEM.
      requestResult = RequestResult.NETWORK_PROBLEM;
    }
    return requestResult;
  }
}
