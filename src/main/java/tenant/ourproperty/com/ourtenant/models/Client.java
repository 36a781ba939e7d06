/*
 * Holds one client's credentials, access token and token expiry in a single shared instance whose
 * public fields callers read after filling them. Fields come from either of two bind methods: one
 * reads a stored row and parses the expiry as a "yyyy-MM-dd HH:mm:ss" string, and the other reads
 * a JSON response and derives the expiry from the current time plus a number of seconds. isEmpty
 * and isValid then judge that state. BIND turns a JSON record into a content-provider write, and
 * clientId looks a stored row up by client_id.
 */
package tenant.ourproperty.com.ourtenant.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import java.util.Date;

import org.json.JSONObject;

import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.common.Utils;

public class Client extends Model {

    /**
     * getInstance returns this one object, so every bind call overwrites the fields that all
     * callers see.
     */
    private static final Client ourInstance = new Client();
    public static final String COLUMN_NAME_ID = "id";
    public Long id;
    public static final String COLUMN_NAME_CLIENT_ID = "client_id";
    public String client_id;
    public static final String COLUMN_NAME_CLIENT_SECRET = "client_secret";
    public String client_secret;
    public static final String COLUMN_NAME_ACCESS_TOKEN = "access_token";
    /**
     * Starts as an empty string rather than null, so isValid reports false until a token is bound.
     */
    public String access_token="";
    public static final String COLUMN_NAME_EXPIRES_IN = "expires_in";
    public Date expires_in;


    public static Client getInstance() {
        return ourInstance;
    }

    private Client() {
    }

    @Override
    public String TABLE_NAME() {

        return "clients";
    }

    @Override
    public String PRIMARY_KEY() {

        return COLUMN_NAME_ID;
    }

    @Override
    public String DIR_NAME() {

        return "clients";
    }

    @Override
    public String ITEM_NAME() {

        return "client";
    }

    @Override
    public ContentProviderOperation BIND(ContentProviderOperation.Builder entry, JSONObject item, Cursor current) throws Exception {

        // Every key is read with a throwing getter, so a record lacking any of the five fails as a
        // whole. The expiry is stored as the JSON string value, not as seconds.
        entry = entry.withValue(COLUMN_NAME_ID,item.getLong(COLUMN_NAME_ID))
                .withValue(COLUMN_NAME_CLIENT_ID, item.getString(COLUMN_NAME_CLIENT_ID))
                .withValue(COLUMN_NAME_CLIENT_SECRET, item.getString(COLUMN_NAME_CLIENT_SECRET))
                .withValue(COLUMN_NAME_ACCESS_TOKEN, item.getString(COLUMN_NAME_ACCESS_TOKEN))
                .withValue(COLUMN_NAME_EXPIRES_IN, item.getString(COLUMN_NAME_EXPIRES_IN));

        return entry.build();

    }

    @Override
    public String[] PROJECTION() {
        String[] projection = {
                PRIMARY_KEY(),
                COLUMN_NAME_CLIENT_ID,
                COLUMN_NAME_CLIENT_SECRET,
                COLUMN_NAME_ACCESS_TOKEN,
                COLUMN_NAME_EXPIRES_IN
        };
        return projection;
    }
    /**
     * A client counts as empty when id is null or not positive: id 0 or −1 gives true, and id 3
     * gives false.
     */
    public boolean isEmpty() {
        if (this.id == null)
            return true;
        return this.id > 0? false: true;
    }
    /**
     * Needs a non-null, non-empty token and a non-null expiry. Date.before is strict, so an expiry
     * equal to the current instant still counts as valid. For example, an expiry of 10:00:00
     * checked at 10:00:00 is valid, and checked at 10:00:01 it is not.
     */
    public boolean isValid() {
        if (this.access_token ==null || this.expires_in==null)
            return false;
        if (this.access_token.isEmpty() ) return false;
        Date current = new Date();
        return !this.expires_in.before(current);
    }

    public void bind(Cursor cursor) {
        // Any exception is swallowed; the expiry is then cleared, so the client counts as
        // invalid and a new token is asked for rather than a stale one kept.
        try {
        this.id = Common.clong( cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_ID)));
        this.client_id = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_CLIENT_ID)));
        this.client_secret = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_CLIENT_SECRET)));
        this.access_token = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_ACCESS_TOKEN)));
        String expires_inStr = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_EXPIRES_IN)));
        // When the stored expiry comes back null, expires_in keeps whatever value it held before
        // this call.
        if (expires_inStr !=null)
             this.expires_in =  Utils.stringFromDate(expires_inStr, "yyyy-MM-dd HH:mm:ss");
        } catch (Exception ex) {
            this.expires_in = null;
        }
    }

    /**
     * Only keys present in the object overwrite fields, and all others keep their earlier values.
     * An exception is swallowed, and fields assigned before the failing key stay set.
     */
    public void bind(JSONObject oauthobj) {
        try {
            if (oauthobj.has(COLUMN_NAME_ID))
                this.id = Common.clong( oauthobj.getLong(COLUMN_NAME_ID));
            if (oauthobj.has(COLUMN_NAME_CLIENT_ID))
                this.client_id = Common.cstring(oauthobj.getString(COLUMN_NAME_CLIENT_ID));
            if (oauthobj.has(COLUMN_NAME_CLIENT_SECRET))
                this.client_secret = Common.cstring(oauthobj.getString(COLUMN_NAME_CLIENT_SECRET));
            if (oauthobj.has(COLUMN_NAME_ACCESS_TOKEN))
                this.access_token = Common.cstring(oauthobj.getString(COLUMN_NAME_ACCESS_TOKEN));
            if (oauthobj.has(COLUMN_NAME_EXPIRES_IN)) {
                    // The expiry is read as a count of seconds and added to the current time, not
                    // taken as an absolute date.
                    int exp_sec = oauthobj.getInt(COLUMN_NAME_EXPIRES_IN);
                    Date current = new Date();
                    this.expires_in = Utils.addSecondsToDate(exp_sec,current);

            }
        } catch (Exception ex) {

        }
    }

    /**
     * client_id passes through Common.tosql before it is joined into the selection. The returned
     * cursor is left open, and the caller must close it.
     */
    public Cursor clientId(Context context, String client_id) {
        ContentResolver cp = context.getContentResolver();
        String select = " client_id=" + Common.tosql(client_id);

        Cursor cursor = cp.query(CONTENT_URI(), PROJECTION(), select, null, null);
        return cursor;

    }

}
