/*
 * Holds one user's profile in a single shared instance and moves it between server JSON, the local
 * content provider and in-memory fields. The first BIND overload turns a server JSON object into a
 * content-provider operation, and the second does the same from the current fields. load fills the
 * public fields from the users URI, and update writes them back through getContentValues to the
 * users_dummy URI. getInstance always returns the same object, so a load for one id replaces
 * whatever another caller last read. getShortLanguageName and getLongLanguageName translate
 * between locale tags and the short codes kept in language.
 */
package tenant.ourproperty.com.ourtenant.models;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.common.Utils;

public class User extends Model {

    /**
     * Created eagerly when the class loads. Because the constructor is private, this is the only
     * instance.
     */
    private static final User ourInstance = new User();
    public int id = 0;
    public String name = "";
    public String lastname = "";
    public String email = "";
    public String mobile = "";
    public String profile_picture = "";
    public String language = "";
    public String sent = "";
    public String payment_method = "";
    public String bank_accname = "";
    public String bank_accno = "";
    public String business_key = "";
    /**
     * Starts as an all-zero timestamp string and stays that way until load or a field assignment
     * replaces it.
     */
    public String last_synced = "0000-00-00 00:00:00";
    public int parent_id = 0;
    public String warning_type = "";
    public String warning_content = "";
    public String warning_success = "";
    public int emailconsent = 0;

    public static User getInstance() {
        return ourInstance;
    }

    private User() {
    }

    //all db settings
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_LASTNAME = "lastname";
    public static final String COLUMN_NAME_EMAIL = "email";
    public static final String COLUMN_NAME_MOBILE = "mobile";
    public static final String COLUMN_NAME_PICTURE = "profile_picture";
    public static final String COLUMN_NAME_LANGUAGE = "language";
    public static final String COLUMN_NAME_SENT = "sent";
    public static final String COLUMN_NAME_PAYMENTMETHOD = "payment_method";
    public static final String COLUMN_NAME_LASTSYNCED = "last_synced";
    public static final String COLUMN_NAME_PARENT_ID = "parent_id";
    public static final String COLUMN_NAME_WARNING_TYPE = "warning_type";
    public static final String COLUMN_NAME_WARNING_CONTENT = "warning_content";
    public static final String COLUMN_NAME_WARNING_SUCCESS = "warning_success";
    public static final String COLUMN_NAME_EMAIlCONSENT = "emailconsent";

    @Override
    public String TABLE_NAME() {
        return "users";
    }

    @Override
    public String PRIMARY_KEY() {
        return COLUMN_NAME_ID;
    }

    @Override
    public String DIR_NAME() {
        return TABLE_NAME();
    }

    public String DIR_NAME_DUMMY() {
        return "users_dummy";
    }

    /**
     * Appends DIR_NAME_DUMMY to BASE_CONTENT_URI. update writes through this URI, while load and
     * getUserMail read through CONTENT_URI.
     */
    public Uri CONTENT_URI_DUMMY() {
        return BASE_CONTENT_URI.buildUpon().appendPath(DIR_NAME_DUMMY()).build();
    }

    /**
     * The dummy MIME types follow the dir/item pattern, giving
     * vnd.android.cursor.dir/vnd.ourtenant.users_dummy and
     * vnd.android.cursor.item/vnd.ourtenant.user_dummy.
     */
    public String CONTENT_TYPE_DUMMY() {
        return "vnd.android.cursor.dir/vnd.ourtenant." + DIR_NAME_DUMMY();
    }

    public String CONTENT_ITEM_TYPE_DUMMY() {
        return "vnd.android.cursor.item/vnd.ourtenant." + ITEM_NAME_DUMMAY();
    }

    @Override
    public String ITEM_NAME() {
        return "user";
    }

    public String ITEM_NAME_DUMMAY() {
        return "user_dummy";
    }

    /**
     * Copies each column from the server JSON through Common.getJSONItem, except sent. That column
     * is not read from the object; it is stamped with the current Date formatted as yyyy-MM-dd
     * HH:mm:ss.
     */
    @Override
    public ContentProviderOperation BIND(ContentProviderOperation.Builder builder, JSONObject object, Cursor c) throws JSONException {
        return builder
                .withValue(COLUMN_NAME_ID, Common.getJSONItem(object, COLUMN_NAME_ID))
                .withValue(COLUMN_NAME_NAME, Common.getJSONItem(object, COLUMN_NAME_NAME))
                .withValue(COLUMN_NAME_LASTNAME, Common.getJSONItem(object, COLUMN_NAME_LASTNAME))
                .withValue(COLUMN_NAME_EMAIL, Common.getJSONItem(object, COLUMN_NAME_EMAIL))
                .withValue(COLUMN_NAME_MOBILE, Common.getJSONItem(object, COLUMN_NAME_MOBILE))
                .withValue(COLUMN_NAME_PICTURE, Common.getJSONItem(object, COLUMN_NAME_PICTURE))
                .withValue(COLUMN_NAME_LANGUAGE, Common.getJSONItem(object, COLUMN_NAME_LANGUAGE))
                .withValue(COLUMN_NAME_SENT, Utils.dateFromString(new Date(), "yyyy-MM-dd HH:mm:ss"))
                .withValue(COLUMN_NAME_PAYMENTMETHOD, Common.getJSONItem(object, COLUMN_NAME_PAYMENTMETHOD))
                .withValue(COLUMN_NAME_LASTSYNCED, Common.getJSONItem(object, COLUMN_NAME_LASTSYNCED))
                .withValue(COLUMN_NAME_PARENT_ID, Common.getJSONItem(object, COLUMN_NAME_PARENT_ID))
                .withValue(COLUMN_NAME_WARNING_TYPE, Common.getJSONItem(object, COLUMN_NAME_WARNING_TYPE))
                .withValue(COLUMN_NAME_WARNING_CONTENT, Common.getJSONItem(object, COLUMN_NAME_WARNING_CONTENT))
                .withValue(COLUMN_NAME_WARNING_SUCCESS, Common.getJSONItem(object, COLUMN_NAME_WARNING_SUCCESS))
                .withValue(COLUMN_NAME_EMAIlCONSENT, Common.getJSONItem(object, COLUMN_NAME_EMAIlCONSENT))
                .build();
    }

    /**
     * Builds the operation from the in-memory fields rather than JSON. Unlike getContentValues, it
     * converts language with getLongLanguageName, so a held code of zh is stored as zh-CN and an
     * empty code as en-GB.
     */
    public ContentProviderOperation BIND(ContentProviderOperation.Builder builder, Cursor c) throws Exception {
        return builder
                .withValue(COLUMN_NAME_ID, this.id)
                .withValue(COLUMN_NAME_NAME, this.name)
                .withValue(COLUMN_NAME_LASTNAME, this.lastname)
                .withValue(COLUMN_NAME_EMAIL, this.email)
                .withValue(COLUMN_NAME_MOBILE, this.mobile)
                .withValue(COLUMN_NAME_PICTURE, this.profile_picture)
                .withValue(COLUMN_NAME_LANGUAGE, this.getLongLanguageName(this.language))
                .withValue(COLUMN_NAME_SENT, this.sent)
                .withValue(COLUMN_NAME_PAYMENTMETHOD, this.payment_method)
                .withValue(COLUMN_NAME_LASTSYNCED, this.last_synced)
                .withValue(COLUMN_NAME_PARENT_ID, this.parent_id)
                .withValue(COLUMN_NAME_WARNING_TYPE, this.warning_type)
                .withValue(COLUMN_NAME_WARNING_CONTENT, this.warning_content)
                .withValue(COLUMN_NAME_WARNING_SUCCESS, this.warning_success)
                .withValue(COLUMN_NAME_EMAIlCONSENT, this.emailconsent)
                .build();
    }

    @Override
    public String[] PROJECTION() {
        // Column order here sets the order a cursor returns. load looks each column up by name, so
        // reordering is harmless, but removing a name makes getColumnIndexOrThrow throw
        // IllegalArgumentException.
        String[] PROJECTION = {
                COLUMN_NAME_ID,
                COLUMN_NAME_NAME,
                COLUMN_NAME_LASTNAME,
                COLUMN_NAME_EMAIL,
                COLUMN_NAME_MOBILE,
                COLUMN_NAME_PICTURE,
                COLUMN_NAME_LANGUAGE,
                COLUMN_NAME_SENT,
                COLUMN_NAME_PAYMENTMETHOD,
                COLUMN_NAME_LASTSYNCED,
                COLUMN_NAME_PARENT_ID,
                COLUMN_NAME_WARNING_TYPE,
                COLUMN_NAME_WARNING_CONTENT,
                COLUMN_NAME_WARNING_SUCCESS,
                COLUMN_NAME_EMAIlCONSENT
        };
        return PROJECTION;
    }

    /**
     * Reads the row whose id equals user_id into this shared instance. The id is concatenated into
     * the selection as a number, so no selection arguments are passed. Only the first row is used,
     * and when no row matches, every field keeps its previous value.
     */
    public void load(Context context, int user_id) {

        String selection = COLUMN_NAME_ID + "=" + user_id;

        Cursor cursor = context.getContentResolver().query(
                CONTENT_URI(),
                this.PROJECTION(),
                selection,
                null,
                null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            this.id = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_ID));
            this.name = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_NAME)));
            this.email = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_EMAIL)));
            this.lastname = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_LASTNAME)));
            this.mobile = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_MOBILE)));
            this.profile_picture = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_PICTURE)));
            this.language = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_LANGUAGE)));
            this.sent = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_SENT)));
            this.payment_method = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_PAYMENTMETHOD)));
            this.last_synced = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_LASTSYNCED)));
            // Integer columns pass through Common.cint and text columns through Common.cstring,
            // matching the field types they land in.
            this.parent_id = Common.cint(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_PARENT_ID)));
            this.warning_type = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_WARNING_TYPE)));
            this.warning_content = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_WARNING_CONTENT)));
            this.warning_success = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_WARNING_SUCCESS)));
            this.emailconsent = Common.cint(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_EMAIlCONSENT)));
        }
        // Runs whether or not a row was found, so the cursor is closed on both paths.
        cursor.close();
    }

    /**
     * Packs all fifteen projected columns with language written unchanged. This is the value set
     * that update sends, so a field added to the class also needs a put here to be saved.
     */
    public ContentValues getContentValues() {

        ContentValues values = new ContentValues();

        values.put(COLUMN_NAME_ID, this.id);
        values.put(COLUMN_NAME_NAME, this.name);
        values.put(COLUMN_NAME_LASTNAME, this.lastname);
        values.put(COLUMN_NAME_EMAIL, this.email);
        values.put(COLUMN_NAME_MOBILE, this.mobile);
        values.put(COLUMN_NAME_PICTURE, this.profile_picture);
        values.put(COLUMN_NAME_LANGUAGE, this.language);
        values.put(COLUMN_NAME_SENT, this.sent);
        values.put(COLUMN_NAME_PAYMENTMETHOD, this.payment_method);
        values.put(COLUMN_NAME_LASTSYNCED, this.last_synced);
        values.put(COLUMN_NAME_PARENT_ID, this.parent_id);
        values.put(COLUMN_NAME_WARNING_TYPE, this.warning_type);
        values.put(COLUMN_NAME_WARNING_CONTENT, this.warning_content);
        values.put(COLUMN_NAME_WARNING_SUCCESS, this.warning_success);
        values.put(COLUMN_NAME_EMAIlCONSENT, this.emailconsent);

        return values;
    }

    /**
     * Updates the row matching this.id through the dummy URI. If load never found a row, id may
     * still be 0 and the selection becomes id=0.
     */
    public void update(Context context) {
        String selection = COLUMN_NAME_ID + "=" + this.id;
        ContentValues values = this.getContentValues();
        context.getContentResolver().update(this.CONTENT_URI_DUMMY(), values, selection, null);
    }

    /**
     * Maps a locale tag to a short code: en-GB gives empty, zh-CN gives zh, vi-rVN or vi-VN gives
     * vi, and any other tag passes through unchanged. The second check then empties a
     * passed-through en or en-au. Because equals is case-sensitive, en-au becomes empty but en-AU
     * stays as it is. A null argument throws NullPointerException.
     */
    public String getShortLanguageName(String language_long) {
        String language_short = language_long;

        if (language_long.equals("en-GB")) {
            language_short = "";
        } else if (language_long.equals("zh-CN")) {
            language_short = "zh";
        } else if (language_long.equals("vi-rVN") || language_long.equals("vi-VN")) {
            language_short = "vi";
        }

        if (language_short.equals("en") || language_short.equals("en-au")) {
            language_short = "";
        }

        return language_short;
    }

    /**
     * Inverts the three known codes: empty gives en-GB, zh gives zh-CN, vi gives vi-VN. Any other
     * code, such as fr, yields an empty string, so a short-to-long-to-short round trip keeps only
     * those three codes.
     */
    public String getLongLanguageName(String language_short) {
        String language_long = "";

        if (language_short.equals("")) {
            language_long = "en-GB";
        } else if (language_short.equals("zh")) {
            language_long = "zh-CN";
        } else if (language_short.equals("vi")) {
            language_long = "vi-VN";
        }

        return language_long;
    }

    /**
     * Looks up the email of Common.user_id rather than this.id and leaves the instance fields
     * untouched. Returns an empty string when the resolver gives a null cursor or no row matches.
     */
    public String getUserMail(Context context) {
        String selection = COLUMN_NAME_ID + "=" + Common.user_id;
        String[] selectionArgs = null;
        Cursor cursor = context.getContentResolver().query(CONTENT_URI(),
                this.PROJECTION(),
                selection,
                selectionArgs,
                null
        );

        String email = "";

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                email = Common.cString(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_EMAIL)));
            }
            cursor.close();
        }

        return email;
    }
}
