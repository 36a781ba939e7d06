package tenant.ourproperty.com.ourtenant.models;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;

import org.json.JSONObject;

import tenant.ourproperty.com.ourtenant.common.Common;

/**
 * A model over one table whose sync items carry the table's own column names. Projection
 * entries written "x as y" are read only; server_modified takes the item's "modified", as in
 * UserAccounts.
 */
public abstract class TableModel extends Model {
    private final String tableName;
    private final String primaryKey;
    private final String dirName;
    private final String itemName;
    private final String[] projection;

    TableModel(String tableName, String primaryKey, String dirName, String itemName, String... projection) {
        this.tableName = tableName;
        this.primaryKey = primaryKey;
        this.dirName = dirName;
        this.itemName = itemName;
        this.projection = projection;
    }

    @Override
    public String TABLE_NAME() {
        return tableName;
    }

    @Override
    public String PRIMARY_KEY() {
        return primaryKey;
    }

    @Override
    public String DIR_NAME() {
        return dirName;
    }

    @Override
    public String ITEM_NAME() {
        return itemName;
    }

    @Override
    public String[] PROJECTION() {
        return projection.clone();
    }

    @Override
    public ContentProviderOperation BIND(ContentProviderOperation.Builder entry, JSONObject item, Cursor current) throws Exception {
        for (String column : projection) {
            if (!column.contains(" as ")) {
                entry = entry.withValue(column, Common.getJSONItem(item, column.equals("server_modified") ? "modified" : column));
            }
        }
        return entry.build();
    }

    /** The first matching row's value of one column, or "" when no row matches. */
    String getValue(Context context, String column, String selection, String... selectionArgs) {
        String value = "";
        Cursor cursor = context.getContentResolver().query(CONTENT_URI(), new String[]{column}, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = Common.cstring(cursor.getString(0));
            }
            cursor.close();
        }
        return value;
    }
}
