/*
 * Keeps payment charge records in the payment_charges table through one shared instance that both
 * describes the table and, after bind(Cursor), holds one charge in public fields. BIND turns a
 * server JSON record into a content-provider write and stamps local_modified with the device's
 * current time. PROJECTION lists the readable columns, with id also exposed as _id. The query
 * methods filter charges by lease, property, status codes 0, 1, 4 and 6, payment type RE or re,
 * and the static Common.user_id as from_ref, so user_id must be set before they run.
 * updateLocal_notificationdate stamps the current time on every charge for a property.
 */
package tenant.ourproperty.com.ourtenant.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.json.JSONObject;

import tenant.ourproperty.com.ourtenant.common.Common;

public class PaymentCharges extends Model {
    /**
     * getInstance hands out this one object, so a bind overwrites the fields every caller reads.
     */
    private static final PaymentCharges ourInstance = new PaymentCharges();
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_ID_ = "id as _id";
    public static final String COLUMN_NAME_CREATED = "created";
    public static final String COLUMN_NAME_MODIFIED = "modified";
    public static final String COLUMN_NAME_LOCAL_MODIFIED = "local_modified";
    public static final String COLUMN_NAME_PAYMENT_MODE = "payment_mode";
    public static final String COLUMN_NAME_CHARGE_DATE = "charge_date";
    public static final String COLUMN_NAME_DUE_TIME = "due_time";
    public static final String COLUMN_NAME_COMPLETED_DATE = "completed_date";
    public static final String COLUMN_NAME_GATEWAY_DURATION = "gateway_duration";
    public static final String COLUMN_NAME_NO_RETRY = "no_retry";
    public static final String COLUMN_NAME_PAYMENT_TYPE = "payment_type";
    public static final String COLUMN_NAME_FROM_REF = "from_ref";
    public static final String COLUMN_NAME_TO_REF = "to_ref";
    public static final String COLUMN_NAME_PROPERTY_ID = "property_id";
    public static final String COLUMN_NAME_OWNER_ID = "owner_id";
    public static final String COLUMN_NAME_TENANT_ID = "tenant_id";
    public static final String COLUMN_NAME_DESCRIPTION = "description";
    public static final String COLUMN_NAME_INFO = "info";
    public static final String COLUMN_NAME_AMOUNT = "amount";

    public static final String COLUMN_NAME_PAIDAMOUNT = "paidamount";
    public static final String COLUMN_NAME_CHANGEAMOUNT = "changeamount";

    public static final String COLUMN_NAME_GST = "gst";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_GATEWAY_REFERENCE = "gateway_reference";
    public static final String COLUMN_NAME_LEASE_ID = "leaseid";
    public static final String COLUMN_NAME_REF = "ref";
    public static final String COLUMN_NAME_REQ_FROM = "req_from";
    public static final String COLUMN_NAME_DISHONOUR_AMOUNT = "dishonour_amount";
    public static final String COLUMN_NAME_LOCAL_NOTIFICATION_DATE = "local_notification_date";
    public static final String COLUMN_NAME_ACC_REF = "acc_ref";
    public static final String COLUMN_NAME_BANKCOMMISSION = "bankcommission";
    public static final String COLUMN_NAME_ADDITIONAL_AMOUNT = "additional_amount";
    public static final String COLUMN_NAME_SKIP_PROCESSING = "skip_processing";
    public static final String COLUMN_NAME_RECALCULATE = "recalculate";


    /**
     * These defaults remain only until the first successful bind. Later empty or null cursors
     * leave the previous charge's values in place, not these defaults.
     */
    public int id = 0;
    public String created = "0000-00-00 00:00:00";
    public String modified = "0000-00-00 00:00:00";
    public String local_modified = "0000-00-00 00:00:00";
    public String payment_mode = "";
    public String charge_date = "0000-00-00 00:00:00";
    public String due_time = "0000-00-00 00:00:00";
    public String completed_date = "0000-00-00 00:00:00";
    public int gateway_duration = 0;
    public int no_retry = 0;
    public String payment_type = "";
    public int from_ref = 0;
    public int to_ref = 0;
    public int property_id = 0;
    public int owner_id = 0;
    public int tenant_id = 0;
    public String description = "";
    public String info = "";
    public double amount = 0;
    public double paidamount = 0;
    public double changeamount = 0;
    public double gst = 0;
    public int status = 0;
    public String gateway_reference = "";
    public int leaseid = 0;
    public String ref = "";
    public String req_from = "";
    public double dishonour_amount = 0;
    /**
     * Starts empty rather than at the zero date used by the other date fields.
     */
    public String local_notification_date="";
    public String acc_ref="";
    public double bankcommission=0;
    public double additional_amount=0;
    public int skip_processing=0;


    public static PaymentCharges getInstance() {
        return ourInstance;
    }

    private PaymentCharges() {
    }

    @Override
    public String TABLE_NAME() {

        return "payment_charges";
    }

    @Override
    public String PRIMARY_KEY() {

        return COLUMN_NAME_ID;
    }

    @Override
    public String DIR_NAME() {

        return "payment_charges";
    }

    @Override
    public String ITEM_NAME() {

        return "payment_charges";
    }

    @Override
    public ContentProviderOperation BIND(ContentProviderOperation.Builder entry, JSONObject item, Cursor current) throws Exception {

        // id uses getLong, which throws when the key is missing, so a record without id yields no
        // operation. Every other column goes through Common.getJSONItem. local_modified ignores
        // the item and takes the device's current time, so each write refreshes it.
        // skip_processing alone is also converted with Common.cint. local_notification_date is not
        // written here; in this class only updateLocal_notificationdate sets it.
        entry = entry.withValue(this.COLUMN_NAME_ID, item.getLong(this.COLUMN_NAME_ID))
                .withValue(this.COLUMN_NAME_CREATED, Common.getJSONItem(item, this.COLUMN_NAME_CREATED))
                .withValue(this.COLUMN_NAME_MODIFIED, Common.getJSONItem(item, this.COLUMN_NAME_MODIFIED))
                .withValue(this.COLUMN_NAME_LOCAL_MODIFIED, Common.getCurrentDateTime())
                .withValue(this.COLUMN_NAME_PAYMENT_MODE, Common.getJSONItem(item, this.COLUMN_NAME_PAYMENT_MODE))
                .withValue(this.COLUMN_NAME_CHARGE_DATE, Common.getJSONItem(item, this.COLUMN_NAME_CHARGE_DATE))
                .withValue(this.COLUMN_NAME_DUE_TIME, Common.getJSONItem(item, this.COLUMN_NAME_DUE_TIME))
                .withValue(this.COLUMN_NAME_COMPLETED_DATE, Common.getJSONItem(item, this.COLUMN_NAME_COMPLETED_DATE))
                .withValue(this.COLUMN_NAME_GATEWAY_DURATION, Common.getJSONItem(item, this.COLUMN_NAME_GATEWAY_DURATION))
                .withValue(this.COLUMN_NAME_NO_RETRY, Common.getJSONItem(item, this.COLUMN_NAME_NO_RETRY))
                .withValue(this.COLUMN_NAME_PAYMENT_TYPE, Common.getJSONItem(item, this.COLUMN_NAME_PAYMENT_TYPE))
                .withValue(this.COLUMN_NAME_FROM_REF, Common.getJSONItem(item, this.COLUMN_NAME_FROM_REF))
                .withValue(this.COLUMN_NAME_TO_REF, Common.getJSONItem(item, this.COLUMN_NAME_TO_REF))
                .withValue(this.COLUMN_NAME_PROPERTY_ID, Common.getJSONItem(item, this.COLUMN_NAME_PROPERTY_ID))
                .withValue(this.COLUMN_NAME_OWNER_ID, Common.getJSONItem(item, this.COLUMN_NAME_OWNER_ID))
                .withValue(this.COLUMN_NAME_TENANT_ID, Common.getJSONItem(item, this.COLUMN_NAME_TENANT_ID))
                .withValue(this.COLUMN_NAME_DESCRIPTION, Common.getJSONItem(item, this.COLUMN_NAME_DESCRIPTION))
                .withValue(this.COLUMN_NAME_INFO, Common.getJSONItem(item, this.COLUMN_NAME_INFO))
                .withValue(this.COLUMN_NAME_AMOUNT, Common.getJSONItem(item, this.COLUMN_NAME_AMOUNT))
                .withValue(this.COLUMN_NAME_GST, Common.getJSONItem(item, this.COLUMN_NAME_GST))
                .withValue(this.COLUMN_NAME_STATUS, Common.getJSONItem(item, this.COLUMN_NAME_STATUS))
                .withValue(this.COLUMN_NAME_PAIDAMOUNT, Common.getJSONItem(item, this.COLUMN_NAME_PAIDAMOUNT))
                .withValue(this.COLUMN_NAME_CHANGEAMOUNT, Common.getJSONItem(item, this.COLUMN_NAME_CHANGEAMOUNT))
                .withValue(this.COLUMN_NAME_GATEWAY_REFERENCE, Common.getJSONItem(item, this.COLUMN_NAME_GATEWAY_REFERENCE))
                .withValue(this.COLUMN_NAME_LEASE_ID, Common.getJSONItem(item, this.COLUMN_NAME_LEASE_ID))
                .withValue(this.COLUMN_NAME_REF, Common.getJSONItem(item, this.COLUMN_NAME_REF))
                .withValue(this.COLUMN_NAME_REQ_FROM, Common.getJSONItem(item, this.COLUMN_NAME_REQ_FROM))
                .withValue(this.COLUMN_NAME_DISHONOUR_AMOUNT, Common.getJSONItem(item, this.COLUMN_NAME_DISHONOUR_AMOUNT))
                .withValue(this.COLUMN_NAME_ACC_REF, Common.getJSONItem(item, this.COLUMN_NAME_ACC_REF))
                .withValue(this.COLUMN_NAME_BANKCOMMISSION, Common.getJSONItem(item, this.COLUMN_NAME_BANKCOMMISSION))
                .withValue(this.COLUMN_NAME_ADDITIONAL_AMOUNT, Common.getJSONItem(item, this.COLUMN_NAME_ADDITIONAL_AMOUNT))
               .withValue(this.COLUMN_NAME_SKIP_PROCESSING, Common.cint(Common.getJSONItem(item, this.COLUMN_NAME_SKIP_PROCESSING)));

        // The builder's table and whether it inserts or updates are set by the caller that passed
        // entry in.
        return entry.build();

    }

    @Override
    public String[] PROJECTION() {
        // _id comes first for adapters that need it, and id follows under its own name, so both
        // column names are in the result. The trailing comma after the last entry is legal in a
        // Java array initializer.
        String[] projection = {
                COLUMN_NAME_ID_,
                COLUMN_NAME_ID,
                COLUMN_NAME_CREATED,
                COLUMN_NAME_MODIFIED,
                COLUMN_NAME_LOCAL_MODIFIED,
                COLUMN_NAME_PAYMENT_MODE,
                COLUMN_NAME_CHARGE_DATE,
                COLUMN_NAME_DUE_TIME,
                COLUMN_NAME_COMPLETED_DATE,
                COLUMN_NAME_GATEWAY_DURATION,
                COLUMN_NAME_NO_RETRY,
                COLUMN_NAME_PAYMENT_TYPE,
                COLUMN_NAME_FROM_REF,
                COLUMN_NAME_TO_REF,
                COLUMN_NAME_PROPERTY_ID,
                COLUMN_NAME_OWNER_ID,
                COLUMN_NAME_TENANT_ID,
                COLUMN_NAME_DESCRIPTION,
                COLUMN_NAME_INFO,
                COLUMN_NAME_AMOUNT,
                COLUMN_NAME_PAIDAMOUNT,
                COLUMN_NAME_CHANGEAMOUNT,
                COLUMN_NAME_GST,
                COLUMN_NAME_STATUS,
                COLUMN_NAME_GATEWAY_REFERENCE,
                COLUMN_NAME_LEASE_ID,
                COLUMN_NAME_REF,
                COLUMN_NAME_REQ_FROM,
                COLUMN_NAME_DISHONOUR_AMOUNT,
                COLUMN_NAME_LOCAL_NOTIFICATION_DATE,
                COLUMN_NAME_ACC_REF,
                COLUMN_NAME_BANKCOMMISSION,
                COLUMN_NAME_ADDITIONAL_AMOUNT,
                COLUMN_NAME_SKIP_PROCESSING,
        };
        return projection;
    }


    /**
     * Reads only the first row and leaves the cursor open and positioned there. It always returns
     * true, including for a null or empty cursor, and in that case no field changes.
     * getColumnIndexOrThrow throws when any listed column is absent from the cursor, so the cursor
     * must carry every one of these columns.
     */
    public boolean bind(Cursor cursor) {
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                this.id = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_ID));
                this.created = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_CREATED)));
                this.modified = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_MODIFIED)));
                this.local_modified = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_LOCAL_MODIFIED)));
                this.payment_mode = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_PAYMENT_MODE)));
                this.charge_date = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_CHARGE_DATE)));
                this.due_time = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_DUE_TIME)));
                this.completed_date = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_COMPLETED_DATE)));
                this.gateway_duration = Common.cint(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_GATEWAY_DURATION)));
                this.no_retry = Common.cint(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_NO_RETRY)));
                this.payment_type = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_PAYMENT_TYPE)));
                this.from_ref = Common.cint(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_FROM_REF)));
                this.to_ref = Common.cint(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_TO_REF)));
                this.property_id = Common.cint(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_PROPERTY_ID)));
                this.owner_id = Common.cint(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_OWNER_ID)));
                this.tenant_id = Common.cint(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_TENANT_ID)));
                this.description = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_DESCRIPTION)));
                this.info = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_INFO)));
                this.amount = Common.cdouble(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_AMOUNT)));
                this.paidamount = Common.cdouble(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_PAIDAMOUNT)));
                this.changeamount = Common.cdouble(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_CHANGEAMOUNT)));
                this.gst = Common.cdouble(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_GST)));
                this.status = Common.cint(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_STATUS)));
                this.gateway_reference = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_GATEWAY_REFERENCE)));
                this.leaseid = Common.cint(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_LEASE_ID)));
                this.ref = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_REF)));
                this.req_from = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_REQ_FROM)));
                this.dishonour_amount = Common.cdouble(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_DISHONOUR_AMOUNT)));
                this.local_notification_date = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_LOCAL_NOTIFICATION_DATE)));
                this.acc_ref = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_ACC_REF)));
                this.bankcommission = Common.cdouble(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_BANKCOMMISSION)));
                this.additional_amount = Common.cdouble(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_ADDITIONAL_AMOUNT)));
                this.skip_processing = Common.cint(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_SKIP_PROCESSING)));
            }
        }
        return true;
    }

    /**
     * Runs a raw SQL statement whose text goes in the selection argument, with the marker string
     * in the sort-order slot. Values are concatenated unquoted. For example, leaseId 12,
     * propertyId 7 and user_id 3 give "... pc.leaseid=12 and pc.property_id=7 ... pc.from_ref=3".
     * The inner join with properties also requires that property's payment_map to be above zero.
     * The caller closes the cursor.
     */
    public Cursor getPaymentChargeDetails(Context context, long leaseId, long propertyId) {

        ContentResolver cp = context.getContentResolver();
        String select = "select pc.* from payment_charges as pc " +
                " inner join properties p on p.id=pc.property_id " +
                "  where p.payment_map > 0 "+
                " and pc." + PaymentCharges.COLUMN_NAME_LEASE_ID + "=" + leaseId +
                " and pc." + PaymentCharges.COLUMN_NAME_PROPERTY_ID + "=" + propertyId +
                " and pc." + PaymentCharges.COLUMN_NAME_STATUS + " in (0,1,4,6)" +
                " and pc." + PaymentCharges.COLUMN_NAME_FROM_REF + "=" + String.valueOf(Common.user_id) +
                " " +
                " and ( pc." + PaymentCharges.COLUMN_NAME_PAYMENT_TYPE + "='RE'" +
                " OR " +
                " pc." + PaymentCharges.COLUMN_NAME_PAYMENT_TYPE + "='re' "+
                " )" +
                "";
        Cursor cursor = cp.query(CONTENT_URI(), null, select, null, "__RAW_QUERY__");
        return cursor;
    }
    /**
     * Counts charges for the current user on properties other than propertyId, with the same
     * status and payment-type filters. "not in (7)" is the same as "<> 7". The inner join with
     * tenant_lease drops charges whose leaseid has no lease row. For example, charges on
     * properties 7, 9 and 9 with propertyId 7 give 2.
     */
    public int getOtherPropertyPayment(Context context, long propertyId) {

        ContentResolver cp = context.getContentResolver();
        String select =" select count (*) from payment_charges as pc "+
                " inner join tenant_lease tl on pc."+ PaymentCharges.COLUMN_NAME_LEASE_ID  +"=tl.id "+
                " where  pc."+ PaymentCharges.COLUMN_NAME_FROM_REF  +"="+ Common.user_id +
                " and pc."
                + PaymentCharges.COLUMN_NAME_STATUS + " in (0,1,4,6)" +
                " and pc." + PaymentCharges.COLUMN_NAME_PROPERTY_ID + " not in ("+propertyId+")"+
                " "+
                 " and (pc.payment_type = 'RE' OR pc.payment_type='re') ";
        Cursor cursor = cp.query(CONTENT_URI(), null, select, null, "__RAW_QUERY__");

        // count(*) yields a single row, but a null or empty cursor leaves the result at 0.
        int count =0;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                  // The count is the only column, so index 0 reads it.
                  count = cursor.getInt(0);
            }
            // Closed here, since only the count leaves this method.
            cursor.close();
        }
        return count;
    }

    /**
     * Unlike the other queries, this one filters only on lease and property, with no status,
     * payment-type or user condition. The LIMIT clause is appended to the sort order, so only the
     * five highest ids come back: ids 1 to 8 return 8, 7, 6, 5 and 4. The caller closes the
     * cursor.
     */
    public Cursor getPaymentChargeRecord(Context context, long leaseId, long propertyId) {
        ContentResolver cp = context.getContentResolver();
        String select =  PaymentCharges.COLUMN_NAME_LEASE_ID + "=" + leaseId +
                " and " + PaymentCharges.COLUMN_NAME_PROPERTY_ID + "=" + propertyId+
                " ";
        Cursor cursor = cp.query(CONTENT_URI(), PROJECTION(), select, null, COLUMN_NAME_ID+" desc limit 5");
        return cursor;
    }

    /**
     * Stamps the current date-time on every charge row for the property, whatever its lease,
     * status or owner. The number of updated rows returned by update is discarded.
     */
    public void updateLocal_notificationdate(Context context, int propertyId) {
        ContentResolver cp = context.getContentResolver();
        // propertyId is an int, so it is concatenated without quoting: 7 gives "property_id=7 ".
        String where = COLUMN_NAME_PROPERTY_ID + "=" + propertyId +
                " ";
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_LOCAL_NOTIFICATION_DATE, Common.getCurrentDateTime());

        cp.update(CONTENT_URI(), values, where, null);
    }

}
