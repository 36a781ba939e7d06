package tenant.ourproperty.com.ourtenant.models;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.net.Uri;

import org.json.JSONObject;

/**
 * Base of the table models. TenantProvider sets the authority and base URI when it is created, so
 * the URIs are built on demand.
 */
public abstract class Model {

    public static String CONTENT_AUTHORITY;
    public static Uri BASE_CONTENT_URI;

    public abstract String TABLE_NAME();

    public abstract String PRIMARY_KEY();

    public abstract String DIR_NAME();

    public abstract String ITEM_NAME();

    public abstract String[] PROJECTION();

    public abstract ContentProviderOperation BIND(ContentProviderOperation.Builder entry, JSONObject item, Cursor current) throws Exception;

    public Uri CONTENT_URI() {
        return BASE_CONTENT_URI.buildUpon().appendPath(DIR_NAME()).build();
    }

    public String CONTENT_TYPE() {
        return "vnd.android.cursor.dir/vnd.ourtenant." + DIR_NAME();
    }

    public String CONTENT_ITEM_TYPE() {
        return "vnd.android.cursor.item/vnd.ourtenant." + ITEM_NAME();
    }
}
