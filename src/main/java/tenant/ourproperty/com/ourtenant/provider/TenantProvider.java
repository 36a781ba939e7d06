package tenant.ourproperty.com.ourtenant.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import tenant.ourproperty.com.ourtenant.R;
import tenant.ourproperty.com.ourtenant.SyncUtils;
import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.common.accounts.GenericAccountService;
import tenant.ourproperty.com.ourtenant.common.db.SelectionBuilder;
import tenant.ourproperty.com.ourtenant.models.Areas;
import tenant.ourproperty.com.ourtenant.models.Arrears;
import tenant.ourproperty.com.ourtenant.models.Client;
import tenant.ourproperty.com.ourtenant.models.EntryNotice;
import tenant.ourproperty.com.ourtenant.models.Inspections;
import tenant.ourproperty.com.ourtenant.models.Invoice;
import tenant.ourproperty.com.ourtenant.models.Job;
import tenant.ourproperty.com.ourtenant.models.Lease;
import tenant.ourproperty.com.ourtenant.models.Ledgers;
import tenant.ourproperty.com.ourtenant.models.Maintenance;
import tenant.ourproperty.com.ourtenant.models.Model;
import tenant.ourproperty.com.ourtenant.models.PaymentCharges;
import tenant.ourproperty.com.ourtenant.models.PaymentCommission;
import tenant.ourproperty.com.ourtenant.models.Problems;
import tenant.ourproperty.com.ourtenant.models.Property;
import tenant.ourproperty.com.ourtenant.models.Recommendation;
import tenant.ourproperty.com.ourtenant.models.Requests;
import tenant.ourproperty.com.ourtenant.models.RoomTypes;
import tenant.ourproperty.com.ourtenant.models.Settings;
import tenant.ourproperty.com.ourtenant.models.Status;
import tenant.ourproperty.com.ourtenant.models.TenantLease;
import tenant.ourproperty.com.ourtenant.models.Translation;
import tenant.ourproperty.com.ourtenant.models.User;
import tenant.ourproperty.com.ourtenant.models.UserAccounts;

public class TenantProvider extends ContentProvider {
    private static String AUTHORITY = "";
    private static UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    TenantDatabase mDatabaseHelper;
    private void assignUriMatcher(){

        sUriMatcher.addURI(AUTHORITY, "clients", ROUTE_CLIENTS);
        sUriMatcher.addURI(AUTHORITY, "clients/*", ROUTE_CLIENTS_ID);
        sUriMatcher.addURI(AUTHORITY, "users", ROUTE_USERS);
        sUriMatcher.addURI(AUTHORITY, "users_dummy", ROUTE_USERS_DUMMY);
        sUriMatcher.addURI(AUTHORITY, "users/*", ROUTE_USERS_ID);
        sUriMatcher.addURI(AUTHORITY, "users_dummy/*", ROUTE_USERS_ID_DUMMY);
        sUriMatcher.addURI(AUTHORITY, "properties", ROUTE_PROPERTIES);
        sUriMatcher.addURI(AUTHORITY, "properties/*", ROUTE_PROPERTIES_ID);
        sUriMatcher.addURI(AUTHORITY, "jobs", ROUTE_JOBS);
        sUriMatcher.addURI(AUTHORITY, "jobs/*", ROUTE_JOBS_ID);
        sUriMatcher.addURI(AUTHORITY, "maintenances", ROUTE_MAINTENANCES);
        sUriMatcher.addURI(AUTHORITY, "maintenances/*", ROUTE_MAINTENANCES_ID);
        sUriMatcher.addURI(AUTHORITY, "status", ROUTE_STATUS);
        sUriMatcher.addURI(AUTHORITY, "room_types", ROUTE_ROOM_TYPES);
        sUriMatcher.addURI(AUTHORITY, "areas", ROUTE_AREAS);
        sUriMatcher.addURI(AUTHORITY, "problems", ROUTE_PROBLEMS);
        sUriMatcher.addURI(AUTHORITY, "ledgers", ROUTE_LEDGERS);
        sUriMatcher.addURI(AUTHORITY, "ledgers/*", ROUTE_LEDGERS_ID);
        sUriMatcher.addURI(AUTHORITY, "entrynotice", ROUTE_ENTRYNOTICE);
        sUriMatcher.addURI(AUTHORITY, "entrynotice/*", ROUTE_ENTRYNOTICE_UNIQUE_ID);
        sUriMatcher.addURI(AUTHORITY, "inspections", ROUTE_INSPECTIONS);
        sUriMatcher.addURI(AUTHORITY, "inspections/*", ROUTE_INSPECTIONS_ID);
        sUriMatcher.addURI(AUTHORITY, "settings", ROUTE_SETTINGS);
        sUriMatcher.addURI(AUTHORITY, "settings/*", ROUTE_SETTINGS_ID);
        sUriMatcher.addURI(AUTHORITY, "invoice", ROUTE_INVOICE);
        sUriMatcher.addURI(AUTHORITY, "invoice/*", ROUTE_INVOICE_ID);
        sUriMatcher.addURI(AUTHORITY, "arrears", ROUTE_ARREARS);
        sUriMatcher.addURI(AUTHORITY, "arrears/*", ROUTE_ARREARS_ID);
        sUriMatcher.addURI(AUTHORITY, "translations", ROUTE_TRANSLATIONS);
        sUriMatcher.addURI(AUTHORITY, "translations/*", ROUTE_TRANSLATIONS_ID);
        sUriMatcher.addURI(AUTHORITY, "recommendation", ROUTE_RECOMMENDATION);
        sUriMatcher.addURI(AUTHORITY, "lease", ROUTE_LEASE);
        sUriMatcher.addURI(AUTHORITY, "lease/*", ROUTE_LEASE_ID);
        sUriMatcher.addURI(AUTHORITY, "requests", ROUTE_REQUESTS);
        sUriMatcher.addURI(AUTHORITY, "requests/*", ROUTE_REQUESTS_ID);
        sUriMatcher.addURI(AUTHORITY, "payment_charges", ROUTE_PAYMENT_CHARGES);
        sUriMatcher.addURI(AUTHORITY, "payment_charges/*", ROUTE_PAYMENT_CHARGES_ID);
        sUriMatcher.addURI(AUTHORITY, "user_accounts", ROUTE_USER_ACCOUNTS);
        sUriMatcher.addURI(AUTHORITY, "user_accounts/*", ROUTE_USER_ACCOUNTS_ID);
        sUriMatcher.addURI(AUTHORITY, "tenant_lease", ROUTE_TENANT_LEASE_CARDS);
        sUriMatcher.addURI(AUTHORITY, "tenant_lease/*", ROUTE_TENANT_LEASE_CARDS_ID);
        sUriMatcher.addURI(AUTHORITY, "payment_commission", ROUTE_PAYMENT_COMMISSION);
        sUriMatcher.addURI(AUTHORITY, "payment_commission/*", ROUTE_PAYMENT_COMMISSION_ID);
    }

    public static final int ROUTE_CLIENTS = 1;
    public static final int ROUTE_CLIENTS_ID = 2;
    public static final int ROUTE_USERS = 3;
    public static final int ROUTE_USERS_ID = 4;
    public static final int ROUTE_PROPERTIES = 5;
    public static final int ROUTE_PROPERTIES_ID = 6;
    public static final int ROUTE_JOBS = 7;
    public static final int ROUTE_JOBS_ID = 8;
    public static final int ROUTE_MAINTENANCES = 9;
    public static final int ROUTE_MAINTENANCES_ID = 10;
    public static final int ROUTE_STATUS = 11;
    public static final int ROUTE_ROOM_TYPES = 12;
    public static final int ROUTE_AREAS = 13;
    public static final int ROUTE_PROBLEMS = 14;
    public static final int ROUTE_LEDGERS = 15;
    public static final int ROUTE_LEDGERS_ID = 16;
    public static final int ROUTE_ENTRYNOTICE = 17;
    public static final int ROUTE_ENTRYNOTICE_UNIQUE_ID = 18;
    public static final int ROUTE_INSPECTIONS = 19;
    public static final int ROUTE_INSPECTIONS_ID = 20;
    public static final int ROUTE_SETTINGS = 21;
    public static final int ROUTE_SETTINGS_ID = 22;
    public static final int ROUTE_INVOICE = 23;
    public static final int ROUTE_INVOICE_ID = 24;
    public static final int ROUTE_ARREARS = 25;
    public static final int ROUTE_ARREARS_ID = 26;
    public static final int ROUTE_TRANSLATIONS = 27;
    public static final int ROUTE_TRANSLATIONS_ID = 28;
    public static final int ROUTE_RECOMMENDATION = 29;
    public static final int ROUTE_USERS_DUMMY = 30;
    public static final int ROUTE_USERS_ID_DUMMY = 31;
    public static final int ROUTE_LEASE = 32;
    public static final int ROUTE_LEASE_ID = 33;
    public static final int ROUTE_REQUESTS = 34;
    public static final int ROUTE_REQUESTS_ID = 35;
    public static final int ROUTE_PAYMENT_CHARGES = 36;
    public static final int ROUTE_PAYMENT_CHARGES_ID = 37;
    public static final int ROUTE_USER_ACCOUNTS = 38;
    public static final int ROUTE_USER_ACCOUNTS_ID = 39;
    public static final int ROUTE_TENANT_LEASE_CARDS = 40;
    public static final int ROUTE_TENANT_LEASE_CARDS_ID = 41;
    public static final int ROUTE_PAYMENT_COMMISSION = 42;
    public static final int ROUTE_PAYMENT_COMMISSION_ID = 43;



    /** {@inheritDoc} */
    @Override
    public boolean onCreate() {
        Model.CONTENT_AUTHORITY = getContext().getPackageName();
        AUTHORITY = Model.CONTENT_AUTHORITY;
        Model.BASE_CONTENT_URI = Uri.parse("content://" + AUTHORITY);
        assignUriMatcher();

        SyncUtils.ACCOUNT_TYPE=getContext().getResources().getString(R.string.accountType);
        GenericAccountService.ACCOUNT_NAME = getContext().getResources().getString(R.string.app_name);
        mDatabaseHelper = new TenantDatabase(getContext());

        return true;
    }

    public Model getModel(Uri uri){
        final int match = sUriMatcher.match(uri);
        Model model;
        switch (match) {
            case ROUTE_CLIENTS:
            case ROUTE_CLIENTS_ID:
                model = Client.getInstance();
                break;
            case ROUTE_USERS:
            case ROUTE_USERS_DUMMY:
            case ROUTE_USERS_ID:
            case ROUTE_USERS_ID_DUMMY:
                model = User.getInstance();
                break;
            case ROUTE_PROPERTIES:
            case ROUTE_PROPERTIES_ID:
                model = Property.getInstance();
                break;
            case ROUTE_JOBS:
            case ROUTE_JOBS_ID:
                model=Job.getInstance();
                break;
            case ROUTE_MAINTENANCES:
            case ROUTE_MAINTENANCES_ID:
                model=Maintenance.getInstance();
                break;
            case ROUTE_STATUS:
                model=Status.getInstance();
                break;
            case ROUTE_ROOM_TYPES:
                model=RoomTypes.getInstance();
                break;
            case ROUTE_AREAS:
                model=Areas.getInstance();
                break;
            case ROUTE_PROBLEMS:
                model=Problems.getInstance();
                break;
            case ROUTE_LEDGERS:
            case ROUTE_LEDGERS_ID:
                model=Ledgers.getInstance();
                break;
            case ROUTE_ENTRYNOTICE:
            case ROUTE_ENTRYNOTICE_UNIQUE_ID:
                model=EntryNotice.getInstance();
                break;
            case ROUTE_INSPECTIONS:
            case ROUTE_INSPECTIONS_ID:
                model=Inspections.getInstance();
                break;
            case ROUTE_SETTINGS:
            case ROUTE_SETTINGS_ID:
                model=Settings.getInstance();
                break;
            case ROUTE_INVOICE:
            case ROUTE_INVOICE_ID:
                model=Invoice.getInstance();
                break;
            case ROUTE_ARREARS:
            case ROUTE_ARREARS_ID:
                model=Arrears.getInstance();
                break;
            case ROUTE_TRANSLATIONS:
            case ROUTE_TRANSLATIONS_ID:
                model=Translation.getInstance();
                break;
            case ROUTE_RECOMMENDATION:
                model=Recommendation.getInstance();
                break;
            case ROUTE_LEASE:
            case ROUTE_LEASE_ID:
                model=Lease.getInstance();
                break;
            case ROUTE_REQUESTS:
            case ROUTE_REQUESTS_ID:
                model=Requests.getInstance();
                break;
            case ROUTE_PAYMENT_CHARGES:
            case ROUTE_PAYMENT_CHARGES_ID:
                model=PaymentCharges.getInstance();
                break;
            case ROUTE_USER_ACCOUNTS:
            case ROUTE_USER_ACCOUNTS_ID:
                model=UserAccounts.getInstance();
                break;
            case ROUTE_TENANT_LEASE_CARDS:
            case ROUTE_TENANT_LEASE_CARDS_ID:
                model=TenantLease.getInstance();
                break;
            case ROUTE_PAYMENT_COMMISSION:
            case ROUTE_PAYMENT_COMMISSION_ID:
                model=PaymentCommission.getInstance();
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return model;
    }

    /** {@inheritDoc} */
    @Override
    public String getType(Uri uri) {
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case ROUTE_CLIENTS:
                return Client.getInstance().CONTENT_TYPE();
            case ROUTE_CLIENTS_ID:
                return Client.getInstance().CONTENT_TYPE();
            case ROUTE_USERS:
                return User.getInstance().CONTENT_TYPE();
            case ROUTE_USERS_DUMMY:
                return User.getInstance().CONTENT_TYPE_DUMMY();
            case ROUTE_USERS_ID:
                return User.getInstance().CONTENT_ITEM_TYPE();
            case ROUTE_USERS_ID_DUMMY:
                return User.getInstance().CONTENT_ITEM_TYPE_DUMMY();
            case ROUTE_PROPERTIES:
                return Property.getInstance().CONTENT_TYPE();
            case ROUTE_PROPERTIES_ID:
                return Property.getInstance().CONTENT_ITEM_TYPE();
            case ROUTE_JOBS:
                return Job.getInstance().CONTENT_TYPE();
            case ROUTE_JOBS_ID:
                return Job.getInstance().CONTENT_ITEM_TYPE();
            case ROUTE_MAINTENANCES:
                return Maintenance.getInstance().CONTENT_TYPE();
            case ROUTE_MAINTENANCES_ID:
                return Maintenance.getInstance().CONTENT_ITEM_TYPE();
            case ROUTE_STATUS:
                return Status.getInstance().CONTENT_TYPE();
            case ROUTE_ROOM_TYPES:
                return RoomTypes.getInstance().CONTENT_TYPE();
            case ROUTE_AREAS:
                return Areas.getInstance().CONTENT_TYPE();
            case ROUTE_PROBLEMS:
                return Problems.getInstance().CONTENT_TYPE();
            case ROUTE_LEDGERS:
                return Ledgers.getInstance().CONTENT_TYPE();
            case ROUTE_LEDGERS_ID:
                return Ledgers.getInstance().CONTENT_ITEM_TYPE();
            case ROUTE_ENTRYNOTICE:
                return EntryNotice.getInstance().CONTENT_TYPE();
            case ROUTE_ENTRYNOTICE_UNIQUE_ID:
                return EntryNotice.getInstance().CONTENT_ITEM_TYPE();
            case ROUTE_INSPECTIONS:
                return Inspections.getInstance().CONTENT_TYPE();
            case ROUTE_INSPECTIONS_ID:
                return Inspections.getInstance().CONTENT_ITEM_TYPE();
            case ROUTE_SETTINGS:
                return Settings.getInstance().CONTENT_TYPE();
            case ROUTE_SETTINGS_ID:
                return Settings.getInstance().CONTENT_ITEM_TYPE();
            case ROUTE_INVOICE:
                return Invoice.getInstance().CONTENT_TYPE();
            case ROUTE_INVOICE_ID:
                return Invoice.getInstance().CONTENT_ITEM_TYPE();
            case ROUTE_ARREARS:
                return Arrears.getInstance().CONTENT_TYPE();
            case ROUTE_ARREARS_ID:
                return Arrears.getInstance().CONTENT_ITEM_TYPE();
            case ROUTE_TRANSLATIONS:
                return Arrears.getInstance().CONTENT_TYPE();
            case ROUTE_TRANSLATIONS_ID:
                return Arrears.getInstance().CONTENT_ITEM_TYPE();

            case ROUTE_RECOMMENDATION:
                return Recommendation.getInstance().CONTENT_TYPE();
            case ROUTE_LEASE:
                return Lease.getInstance().CONTENT_TYPE();
            case ROUTE_LEASE_ID:
                return Lease.getInstance().CONTENT_ITEM_TYPE();

            case ROUTE_REQUESTS:
                return Requests.getInstance().CONTENT_TYPE();
            case ROUTE_REQUESTS_ID:
                return Requests.getInstance().CONTENT_ITEM_TYPE();

            case ROUTE_PAYMENT_CHARGES:
                return PaymentCharges.getInstance().CONTENT_TYPE();
            case ROUTE_PAYMENT_CHARGES_ID:
                return PaymentCharges.getInstance().CONTENT_ITEM_TYPE();
            case ROUTE_USER_ACCOUNTS:
                return UserAccounts.getInstance().CONTENT_TYPE();
            case ROUTE_USER_ACCOUNTS_ID:
                return UserAccounts.getInstance().CONTENT_ITEM_TYPE();
            case ROUTE_TENANT_LEASE_CARDS:
                return TenantLease.getInstance().CONTENT_TYPE();
            case ROUTE_TENANT_LEASE_CARDS_ID:
                return TenantLease.getInstance().CONTENT_ITEM_TYPE();

            case ROUTE_PAYMENT_COMMISSION:
                return PaymentCommission.getInstance().CONTENT_TYPE();
            case ROUTE_PAYMENT_COMMISSION_ID:
                return PaymentCommission.getInstance().CONTENT_ITEM_TYPE();

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /** {@inheritDoc} */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
            SelectionBuilder builder = new SelectionBuilder();
            // a sort order of "__RAW_QUERY__" marks the selection as a complete SQL statement
            if(Common.cstring(sortOrder).equals("__RAW_QUERY__")){
                 cursor=db.rawQuery(selection,selectionArgs);
            }else {
                Model model=getModel(uri);
                builder.table(model.TABLE_NAME())
                        .where(selection, selectionArgs);
                if (getType(uri).equals(model.CONTENT_ITEM_TYPE())) {
                    builder = builder.where(model.PRIMARY_KEY() + "=?", uri.getLastPathSegment());
                }
                cursor = builder.query(db, projection, sortOrder);
            }
            Context ctx = getContext();
            Log.d("setNotificationUri:", uri.toString());
            cursor.setNotificationUri(ctx.getContentResolver(), uri);
        }catch (Exception e){
            // failures are swallowed; whatever cursor was obtained is returned
        }
        return cursor;
    }

    /** {@inheritDoc} */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Model model=getModel(uri);
        final String type = getType(uri);
        if (type.equals(model.CONTENT_ITEM_TYPE()))
            throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
        long id = db.insertOrThrow(model.TABLE_NAME(), null, values);
        Uri result = Uri.parse(model.CONTENT_URI() + "/" + id);
        getContext().getContentResolver().notifyChange(uri, null, false);
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SelectionBuilder builder = new SelectionBuilder();
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        int result;
        Model model=getModel(uri);
        final String type = getType(uri);
        if (type.equals(model.CONTENT_ITEM_TYPE())) {
            result = builder.table(model.TABLE_NAME())
                    .where(model.PRIMARY_KEY() + "=?", uri.getLastPathSegment())
                    .where(selection, selectionArgs)
                    .delete(db);
        } else {
            result = builder.table(model.TABLE_NAME()).where(selection, selectionArgs).delete(db);
        }
        getContext().getContentResolver().notifyChange(uri, null, false);
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SelectionBuilder builder = new SelectionBuilder();
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Model model=getModel(uri);
        final String type = getType(uri);
        int result;
        boolean doNotify=true;
        String id="";

        // "_dummy" uris update the real table without notifying observers
        if(uri.toString().contains("_dummy")){
            uri= Uri.parse(uri.toString().replace("_dummy", ""));
            doNotify=false;
        }

        if (type.equals(model.CONTENT_ITEM_TYPE())) {
            id=uri.getLastPathSegment();
            result = builder.table(model.TABLE_NAME())
                    .where(model.PRIMARY_KEY() + "=?", uri.getLastPathSegment())
                    .where(selection, selectionArgs)
                    .update(db, values);
        } else {
            result = builder.table(model.TABLE_NAME()).where(selection, selectionArgs).update(db, values);
        }
        Log.d("PROVIDER","Sql: id"+id+" type"+type+" ContentTYPE"+model.CONTENT_ITEM_TYPE()+" "+values.toString()+"selection"+selection+"selectionArgs"+selectionArgs);
        Context context = getContext();
        if (doNotify)context.getContentResolver().notifyChange(uri, null, false);
        return result;
    }









    /**
     *  Database helper which provides access to the application's SQLite database.
     */
    public static class TenantDatabase extends SQLiteOpenHelper {

        /** Schema version. */
        public static final int DATABASE_VERSION = 26;
        /** Filename for SQLite file. */
        public static final String DATABASE_NAME = "ourtnt.db";
        //Data types
        private static final String TYPE_INTEGER = " INTEGER";
        private static final String TYPE_TEXT = " TEXT";
        private static final String TYPE_DOUBLE = " DOUBLE";
        private static final String TYPE_DATETIME = " DATETIME";
        private static final String TYPE_BOOLEAN = " BOOLEAN";
        private static final String COMMA_SEP = ",";

        private static final String SQL_CREATE_CLIENTS =
                "CREATE TABLE " + Client.getInstance().TABLE_NAME() + " (" +
                        "id" + TYPE_INTEGER + " PRIMARY KEY" + COMMA_SEP +
                        "client_id" + TYPE_TEXT + COMMA_SEP +
                        "client_secret" + TYPE_TEXT + COMMA_SEP +
                        "access_token" + TYPE_TEXT + COMMA_SEP +
                        "expires_in" + TYPE_DATETIME +
                ")";

        private static final String SQL_CREATE_USERS =
                "CREATE TABLE " + User.getInstance().TABLE_NAME() + " (" +
                        "id" + TYPE_INTEGER + " PRIMARY KEY" + COMMA_SEP +
                        "name" + TYPE_TEXT + COMMA_SEP +
                        "lastname" + TYPE_TEXT + COMMA_SEP +
                        "email" + TYPE_TEXT + COMMA_SEP +
                        "mobile" + TYPE_TEXT + COMMA_SEP +
                        "profile_picture" + TYPE_TEXT +
                        ")";

        private static final String SQL_CREATE_PROPERTIES =
                "CREATE TABLE " + Property.getInstance().TABLE_NAME() + " (" +
                        "id" + TYPE_INTEGER + " PRIMARY KEY" + COMMA_SEP +
                        "created" + TYPE_DATETIME + COMMA_SEP +
                        "modified" + TYPE_DATETIME + COMMA_SEP +
                        "property_address1" + TYPE_TEXT + COMMA_SEP +
                        "property_address2" + TYPE_TEXT + COMMA_SEP +
                        "property_suburb" + TYPE_TEXT + COMMA_SEP +
                        "property_state" + TYPE_TEXT + COMMA_SEP +
                        "property_postcode" + TYPE_TEXT + COMMA_SEP +
                        "property_tenant" + TYPE_TEXT + COMMA_SEP +
                        "property_expiry" + TYPE_DATETIME +
                        ")";

        private static final String SQL_CREATE_JOBS =
                "CREATE TABLE " + Job.getInstance().TABLE_NAME() + " (" +
                        "id" + TYPE_INTEGER + " PRIMARY KEY" + COMMA_SEP +
                        "property_id" + TYPE_INTEGER + COMMA_SEP +
                        "job_uniqueid" + TYPE_INTEGER + COMMA_SEP +
                        "created" + TYPE_DATETIME + COMMA_SEP +
                        "modified" + TYPE_DATETIME + COMMA_SEP +
                        "sent" + TYPE_DATETIME + COMMA_SEP +
                        "request_date" + TYPE_DATETIME + COMMA_SEP +
                        "room_type_id" + TYPE_INTEGER + COMMA_SEP +
                        "area_id" + TYPE_INTEGER + COMMA_SEP +
                        "problem_id" + TYPE_INTEGER + COMMA_SEP +
                        "emergency_status" + TYPE_INTEGER + COMMA_SEP +
                        "job_name" + TYPE_TEXT + COMMA_SEP +
                        "job_description" + TYPE_TEXT + COMMA_SEP +
                        "job_images" + TYPE_TEXT + COMMA_SEP +
                        "job_access" + TYPE_TEXT + COMMA_SEP +
                        "job_dogs" + TYPE_TEXT + COMMA_SEP +
                        "job_trade" + TYPE_TEXT + COMMA_SEP +
                        "job_status" + TYPE_TEXT + COMMA_SEP +
                        "job_access_instructions" + TYPE_TEXT + COMMA_SEP +
                        "tenant_home_time1" + TYPE_TEXT + COMMA_SEP +
                        "tenant_home_time2" + TYPE_TEXT + COMMA_SEP +
                        "created_by" + TYPE_TEXT +
                        ")";

    }
}
