/*
 * Maps a user's card and bank account rows to the user_accounts content-provider table through one
 * shared instance. BIND turns a server JSON object into a content-provider operation, keeping the
 * server's modified time apart from the local one. The query helpers build selection strings by
 * concatenating the user id with fixed filters on state, selected and acc_type. Some helpers read
 * one value from the first matching row and close the cursor. Others return the open cursor, which
 * the caller then owns and must close.
 */
package tenant.ourproperty.com.ourtenant.models;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;

import java.util.HashMap;

import org.json.JSONObject;

import tenant.ourproperty.com.ourtenant.common.Common;

public class UserAccounts extends Model {

    /**
     * Created eagerly when the class loads. Because the constructor is private, getInstance always
     * hands out this object.
     */
    private static final UserAccounts ourInstance = new UserAccounts();
    public static final String COLUMN_NAME_ID = "id";
    /**
     * Aliases id as _id so cursors built from PROJECTION carry the _id column that Android's
     * CursorAdapter requires. PROJECTION lists both the alias and the plain id.
     */
    public static final String COLUMN_NAME_ID_ = "id as _id";
    public static final String COLUMN_NAME_CREATED = "created";
    public static final String COLUMN_NAME_MODIFIED = "modified";
    public static final String COLUMN_NAME_SERVER_MODIFIED = "server_modified";
    public static final String COLUMN_NAME_USER_ID = "user_id";
    public static final String COLUMN_NAME_CARD_NUM = "card_num";
    public static final String COLUMN_NAME_CARD_NAME = "card_name";
    public static final String COLUMN_NAME_EXP_MONTH = "exp_month";
    public static final String COLUMN_NAME_EXP_YEAR = "exp_year";
    public static final String COLUMN_NAME_SELECTED = "selected";
    public static final String COLUMN_NAME_CC_TOKEN = "cc_token";
    public static final String COLUMN_NAME_CC_REF = "cc_ref";
    public static final String COLUMN_NAME_CC_ERROR = "cc_error";
    public static final String COLUMN_NAME_REQ_FROM = "req_from";
    public static final String COLUMN_NAME_ACC_TYPE = "acc_type";
    public static final String COLUMN_NAME_PAYER_ID = "payer_id";
    public static final String COLUMN_NAME_ACC_NAME = "acc_name";
    public static final String COLUMN_NAME_ACC_NO = "acc_no";
    public static final String COLUMN_NAME_ACC_BSB = "acc_bsb";
    public static final String COLUMN_NAME_DISBURSE_TYPE = "disburse_type";
    public static final String COLUMN_NAME_SIGNED = "signed";
    public static final String COLUMN_NAME_STATE = "state";

    public static UserAccounts getInstance() {
        return ourInstance;
    }

    private UserAccounts() {
    }

    @Override
    public String TABLE_NAME() {
        return "user_accounts";
    }

    @Override
    public String PRIMARY_KEY() {
        return COLUMN_NAME_ID;
    }

    @Override
    public String DIR_NAME() {
        return TABLE_NAME();
    }

    @Override
    public String ITEM_NAME() {
        // Returns the table name, as DIR_NAME does, so the item name and the directory name are
        // the same string.
        return TABLE_NAME();
    }

    /**
     * Reads id with object.getLong, so a missing or non-numeric id throws JSONException and aborts
     * the build; every other column goes through Common.getJSONItem. modified is set to the local
     * current time, and the server's own modified value is kept in server_modified. state passes
     * through Common.cint before it is stored.
     */
    @Override
    public ContentProviderOperation BIND(ContentProviderOperation.Builder builder, JSONObject object, Cursor c) throws Exception {
        return builder
                .withValue(COLUMN_NAME_ID, object.getLong(COLUMN_NAME_ID))
                .withValue(COLUMN_NAME_CREATED, Common.getJSONItem(object, COLUMN_NAME_CREATED))
                .withValue(COLUMN_NAME_MODIFIED, Common.getCurrentDateTime())
                .withValue(COLUMN_NAME_USER_ID, Common.getJSONItem(object, COLUMN_NAME_USER_ID))
                .withValue(COLUMN_NAME_SERVER_MODIFIED, Common.getJSONItem(object, "modified"))
                .withValue(COLUMN_NAME_CARD_NUM, Common.getJSONItem(object, COLUMN_NAME_CARD_NUM))
                .withValue(COLUMN_NAME_CARD_NAME, Common.getJSONItem(object, COLUMN_NAME_CARD_NAME))
                .withValue(COLUMN_NAME_EXP_MONTH, Common.getJSONItem(object, COLUMN_NAME_EXP_MONTH))
                .withValue(COLUMN_NAME_EXP_YEAR, Common.getJSONItem(object, COLUMN_NAME_EXP_YEAR))
                .withValue(COLUMN_NAME_SELECTED, Common.getJSONItem(object, COLUMN_NAME_SELECTED))
                .withValue(COLUMN_NAME_CC_TOKEN, Common.getJSONItem(object, COLUMN_NAME_CC_TOKEN))
                .withValue(COLUMN_NAME_CC_REF, Common.getJSONItem(object, COLUMN_NAME_CC_REF))
                .withValue(COLUMN_NAME_CC_ERROR, Common.getJSONItem(object, COLUMN_NAME_CC_ERROR))
                .withValue(COLUMN_NAME_REQ_FROM, Common.getJSONItem(object, COLUMN_NAME_REQ_FROM))
                .withValue(COLUMN_NAME_ACC_TYPE, Common.getJSONItem(object, COLUMN_NAME_ACC_TYPE))
                .withValue(COLUMN_NAME_PAYER_ID, Common.getJSONItem(object, COLUMN_NAME_PAYER_ID))
                .withValue(COLUMN_NAME_ACC_NAME, Common.getJSONItem(object, COLUMN_NAME_ACC_NAME))
                .withValue(COLUMN_NAME_ACC_NO, Common.getJSONItem(object, COLUMN_NAME_ACC_NO))
                .withValue(COLUMN_NAME_ACC_BSB, Common.getJSONItem(object, COLUMN_NAME_ACC_BSB))
                .withValue(COLUMN_NAME_DISBURSE_TYPE, Common.getJSONItem(object, COLUMN_NAME_DISBURSE_TYPE))
                .withValue(COLUMN_NAME_SIGNED, Common.getJSONItem(object, COLUMN_NAME_SIGNED))
                .withValue(COLUMN_NAME_STATE, Common.cint(Common.getJSONItem(object, COLUMN_NAME_STATE)))
                .build();
    }

    @Override
    public String[] PROJECTION() {
        // user_id is absent from this list, so it can filter a query but cannot be read from the
        // returned cursors.
        return new String[]{
                COLUMN_NAME_ID_,
                COLUMN_NAME_ID,
                COLUMN_NAME_CREATED,
                COLUMN_NAME_MODIFIED,
                COLUMN_NAME_SERVER_MODIFIED,
                COLUMN_NAME_CARD_NUM,
                COLUMN_NAME_CARD_NAME,
                COLUMN_NAME_EXP_MONTH,
                COLUMN_NAME_EXP_YEAR,
                COLUMN_NAME_SELECTED,
                COLUMN_NAME_CC_TOKEN,
                COLUMN_NAME_CC_REF,
                COLUMN_NAME_CC_ERROR,
                COLUMN_NAME_REQ_FROM,
                COLUMN_NAME_ACC_TYPE,
                COLUMN_NAME_PAYER_ID,
                COLUMN_NAME_ACC_NAME,
                COLUMN_NAME_ACC_NO,
                COLUMN_NAME_ACC_BSB,
                COLUMN_NAME_DISBURSE_TYPE,
                COLUMN_NAME_SIGNED,
                COLUMN_NAME_STATE
        };
    }

    /**
     * Returns a value from the first row matching the user, state=1, selected of y or Y, and the
     * given type. For type C that value is card_num, and for any other type it is acc_no. Returns
     * an empty string when nothing matches or the cursor is null.
     */
    public String getUserAccountDetails(Context context, int user_id, String AccountTyep) {

        String accnumber = "";

        String q = "user_id=" + user_id + " and state=1 and ( selected='y' OR selected='Y' ) and acc_type = " + Common.tosql(AccountTyep);

        // For type B, the extra clause drops rows whose signed value is the zero timestamp or
        // empty. For user 5 and type B, only a selected state=1 bank row with a real signed time
        // qualifies.
        if (AccountTyep.equals("B")) {
            q += " and (signed !='0000-00-00 00:00:00' and signed!='') ";
        }

        Cursor cursor = context.getContentResolver().query(CONTENT_URI(),
                this.PROJECTION(),
                q,
                null,
                null
        );

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                if (AccountTyep.equals("C")) {
                    accnumber = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_CARD_NUM)));
                } else {
                    accnumber = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_ACC_NO)));
                }
            }
            cursor.close();
        }

        return accnumber;
    }

    /**
     * Returns every row for the user regardless of state or selected. The cursor is not closed
     * here, so the caller must close it and should also expect the resolver to return null.
     */
    public Cursor getUserAccountDetailsUserID(Context context, int user_id) {

        String q = "user_id=" + user_id;

        Cursor cursor = context.getContentResolver().query(CONTENT_URI(),
                this.PROJECTION(),
                q,
                null,
                null
        );

        return cursor;
    }

    /**
     * Narrows the rows to one acc_type, whose value is passed through Common.tosql. The cursor
     * stays open and belongs to the caller.
     */
    public Cursor loadUserAccountDetails(Context context, int user_id, String AccountTyep) {
        String q = "user_id=" + user_id + " and acc_type = " + Common.tosql(AccountTyep);

        Cursor cursor = context.getContentResolver().query(CONTENT_URI(),
                this.PROJECTION(),
                q,
                null,
                null
        );

        return cursor;
    }

    /**
     * Uses the same selection as getUserAccountDetails without the signed check. Returns cc_ref
     * from the first match, or an empty string.
     */
    public String getccref(Context context, int user_id, String AccountTyep) {

        String cc_ref = "";
        String q = "user_id=" + user_id + " and state=1 and ( selected='y' OR selected='Y' ) and acc_type = " + Common.tosql(AccountTyep);
        Cursor cursor = context.getContentResolver().query(CONTENT_URI(),
                this.PROJECTION(),
                q,
                null,
                null
        );

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                cc_ref = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_CC_REF)));
            }
            cursor.close();
        }
        return cc_ref;
    }

    /**
     * Counts rows for the user with state=1 and selected of y or Y across all types. One selected
     * card row and one selected bank row give 2; no match or a null cursor gives 0.
     */
    public int getDefaultUserCount(Context context, int user_id) {
        int cnt = 0;
        String q = "user_id=" + user_id + " and state=1 and ( selected='y' OR selected='Y' )";
        Cursor cursor = context.getContentResolver().query(CONTENT_URI(),
                this.PROJECTION(),
                q,
                null,
                null
        );

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cnt = cursor.getCount();
            }
            cursor.close();
        }

        return cnt;
    }

    /**
     * Scans every state=1 row of the user and records which kinds exist. The map holds only the
     * keys C and/or B, each with value 1, and is empty when there are no rows.
     */
    public HashMap<String, Integer> getUserAccountTypes(Context context, int user_id) {
        HashMap<String, Integer> accounttypes = new HashMap<>();
        String q = "user_id=" + user_id + " and state=1 ";
        Cursor cursor = context.getContentResolver().query(CONTENT_URI(),
                this.PROJECTION(),
                q,
                null,
                null
        );

        if (cursor != null) {

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    // Upper-cases acc_type and tests its last letter, so c counts as C and XB
                    // counts as B. A type ending in any other letter is skipped.
                    String acctype = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_ACC_TYPE))).toUpperCase();

                    if (acctype.endsWith("C")) {
                        accounttypes.put("C", 1);
                    } else if (acctype.endsWith("B")) {
                        accounttypes.put("B", 1);
                    }

                    // Advances to the next row; it must stay the last step of the body, or
                    // isAfterLast never becomes true and the loop never ends.
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return accounttypes;
    }
}
