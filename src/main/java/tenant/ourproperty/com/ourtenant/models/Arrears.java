/*
 * Keeps per-tenant arrears rows: one shared instance describes the arrears table to the Model base
 * class, turns a JSON record into a content-provider write in BIND, and lists its readable columns
 * in PROJECTION. getDaysOwedMap runs one raw SQL statement for a tenant through the
 * ContentResolver and folds the rows into a property-id to days-owed map.
 */
package tenant.ourproperty.com.ourtenant.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import java.util.HashMap;

import org.json.JSONObject;

import tenant.ourproperty.com.ourtenant.common.Common;

public class Arrears extends Model {
    public static final String COLUMN_NAME_TENANT_ID = "tenant_id";
    public static final String COLUMN_NAME_PROPERTY_ID = "property_id";
    public static final String COLUMN_NAME_DAYS_OWED = "days_owed";
    public static final String COLUMN_NAME_MODIFIED = "modified";
    /**
     * Created eagerly and, with the private constructor, the only instance, so every caller shares
     * the same table description.
     */
    private static final Arrears ourInstance = new Arrears();

    public static Arrears getInstance() {
        return ourInstance;
    }

    private Arrears() {
    }

    @Override
    public String TABLE_NAME() {

        return "arrears";
    }

    @Override
    public String PRIMARY_KEY() {

        return "property_id";
    }

    @Override
    public String DIR_NAME() {

        return "arrears";
    }

    @Override
    public String ITEM_NAME() {

        return "arrears";
    }

    @Override
    public ContentProviderOperation BIND(ContentProviderOperation.Builder entry, JSONObject item, Cursor current) throws Exception {

        // org.json's getInt and getString throw when a key is missing or not convertible, so one
        // absent field fails the whole record and no operation is built. The current cursor is not
        // read here.
        entry = entry.withValue(Arrears.COLUMN_NAME_TENANT_ID, item.getInt("tenant_id"))
                .withValue(Arrears.COLUMN_NAME_PROPERTY_ID, item.getInt("property_id"))
                .withValue(Arrears.COLUMN_NAME_DAYS_OWED, item.getInt("days_owed"))
                .withValue(Arrears.COLUMN_NAME_MODIFIED, item.getString("modified"));

        return entry.build();

    }

    @Override
    public String[] PROJECTION() {
        // PRIMARY_KEY() comes first, so property_id heads the column list.
        String[] projection = {PRIMARY_KEY(),
                COLUMN_NAME_TENANT_ID,
                COLUMN_NAME_DAYS_OWED,
                COLUMN_NAME_MODIFIED
        };
        return projection;
    }


    /**
     * Returns an empty map when the query yields a null cursor or no rows. When two rows share a
     * property id, put keeps the later row, so rows (7, 3) then (7, 5) leave 7 → 5.
     */
    public HashMap<Integer, Integer> getDaysOwedMap(Context context, int tenantId) {
        HashMap<Integer, Integer> daysOwedMap = new HashMap<Integer, Integer>();
        ContentResolver cp = context.getContentResolver();

        // The whole SELECT goes in the selection argument, with the marker string in the
        // sort-order slot. tenantId is an int, so it needs no quoting: tenantId 42 gives "...
        // where tenant_id=42".
        String select = " select property_id,days_owed from " + TABLE_NAME() + " where tenant_id=" + tenantId;
        Cursor cursor = cp.query(CONTENT_URI(), null, select, null, "__RAW_QUERY__");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // The count check guarantees a first row, so do/while handles it before moveToNext
                // is tried.
                cursor.moveToFirst();
                do {
                    int propertyId = Common.cint(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_PROPERTY_ID)));
                    int daysOwed = Common.cint(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_DAYS_OWED)));

                    daysOwedMap.put(propertyId, daysOwed);
                } while (cursor.moveToNext());
            }
            // Closed here once read, so the cursor does not outlive the call.
            cursor.close();
        }
        return daysOwedMap;
    }
}
