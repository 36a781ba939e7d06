/*
 * Exposes the app's SQLite tables through an Android content provider and owns the schema behind
 * them. A request URI is matched against patterns registered under the app's package name, and the
 * match picks a singleton model that supplies the table name, primary key, content URI and MIME
 * types. getType then decides whether the URI names one row; if it does, the last path segment is
 * added as a primary-key filter. insert, delete and update notify observers of the request URI
 * afterwards, except for updates made through a "_dummy" URI. The nested TenantDatabase helper
 * holds the create and alter statements and applies them in a fixed order: all at once on a fresh
 * install, or through a fall-through switch from the stored version onward.
 */
package tenant.ourproperty.com.ourtenant.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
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

import static tenant.ourproperty.com.ourtenant.provider.DefaultRecords.insert_default_records;

/**
 * The platform builds one instance per declared provider and calls onCreate before serving
 * requests. query, insert, delete and update may then arrive on other threads, and all of them
 * share the single helper held in mDatabaseHelper.
 */
public class TenantProvider extends ContentProvider {
    /**
     * Empty until onCreate stores the package name here. assignUriMatcher reads this field, so the
     * patterns can be registered only after that assignment. A match attempted before onCreate
     * finds no pattern and falls into the default branches, which throw.
     */
    private static String AUTHORITY = "";
    /**
     * Static, so it is shared by every instance in the process. match returns UriMatcher.NO_MATCH
     * for any path not registered below, and getModel and getType turn that into
     * UnsupportedOperationException.
     */
    private static UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Created in onCreate and dereferenced by every request method, so no request may run before
     * onCreate. The helper opens the file only on the first getReadableDatabase or
     * getWritableDatabase call, and that is when TenantDatabase.onCreate or onUpgrade runs.
     */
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
        // The segment after entrynotice/ is compared with whatever column EntryNotice's
        // PRIMARY_KEY() returns, the same as for the other item routes.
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

    /**
     * Route codes must be distinct and must differ from UriMatcher.NO_MATCH (-1). Only equality is
     * tested, so their numeric order carries no meaning. They are public, so other classes can
     * compare against them.
     */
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
    /**
     * The highest code is 43. A new route needs a fresh number, a matching addURI call, and
     * branches in both getModel and getType; without those branches its URIs throw
     * UnsupportedOperationException.
     */
    public static final int ROUTE_PAYMENT_COMMISSION_ID = 43;



    /** {@inheritDoc} */
    @Override
    public boolean onCreate() {
        // Sets the shared authority to the package name. The platform creates providers before the
        // application's onCreate, so code that reads Model.CONTENT_AUTHORITY later in the process
        // sees this value.
        Model.CONTENT_AUTHORITY = getContext().getPackageName();
        AUTHORITY = Model.CONTENT_AUTHORITY;
        Model.BASE_CONTENT_URI = Uri.parse("content://" + AUTHORITY);
        // Must come after the AUTHORITY assignment. addURI keeps the authority string it is given,
        // so registering first would bind every pattern to the empty string.
        assignUriMatcher();

        // Reads the account type and account name from string resources into statics on SyncUtils
        // and GenericAccountService. They are therefore set once the provider has started.
        SyncUtils.ACCOUNT_TYPE=getContext().getResources().getString(R.string.accountType);
        GenericAccountService.ACCOUNT_NAME = getContext().getResources().getString(R.string.app_name);
        // Constructing the helper neither opens nor creates the database file; that waits for the
        // first request.
        mDatabaseHelper = new TenantDatabase(getContext());

        // Returning true tells the platform that the provider loaded.
        return true;
    }

    /**
     * Resolves a URI to its model singleton. The collection route and the item route of a table
     * share one model, so callers use getType to tell them apart. An unregistered URI throws
     * UnsupportedOperationException; query catches it, while insert, delete and update let it
     * propagate to the caller.
     */
    public Model getModel(Uri uri){
        final int match = sUriMatcher.match(uri);
        Model model;
        switch (match) {
            case ROUTE_CLIENTS:
            case ROUTE_CLIENTS_ID:
                model = Client.getInstance();
                break;
            // All four user routes, including the two dummy ones, resolve to the User model and
            // therefore to the same table.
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
        // Apart from the two dummy routes, each collection route returns its model's CONTENT_TYPE
        // and each item route its CONTENT_ITEM_TYPE. The request methods depend on that difference
        // when they compare the result with model.CONTENT_ITEM_TYPE(). For example, users/7 gives
        // User's CONTENT_ITEM_TYPE, while users_dummy/7 gives CONTENT_ITEM_TYPE_DUMMY.
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case ROUTE_CLIENTS:
                return Client.getInstance().CONTENT_TYPE();
            case ROUTE_CLIENTS_ID:
                return Client.getInstance().CONTENT_ITEM_TYPE();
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
            // The routes that have no item pattern return only a collection type.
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
                return Translation.getInstance().CONTENT_TYPE();
            case ROUTE_TRANSLATIONS_ID:
                return Translation.getInstance().CONTENT_ITEM_TYPE();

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
        // Stays null if the work fails before a cursor exists, and null is then what the caller
        // receives.
        Cursor cursor = null;
        try {
            // The readable handle is taken before the raw-query check. The helper's create or
            // upgrade step therefore runs on first use even when the request is a raw query.
            SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
            SelectionBuilder builder = new SelectionBuilder();
            // a sort order of "__RAW_QUERY__" marks the selection as a complete SQL statement
            if(Common.cstring(sortOrder).equals("__RAW_QUERY__")){
                 // This path skips getModel, so the URI serves only for the notification below and
                 // need not match any route. selection must be a complete SQL statement and
                 // selectionArgs its parameters. For example, sortOrder "__RAW_QUERY__" with
                 // selection "select count(*) from t where id=?" and args {"5"} runs exactly that
                 // statement.
                 cursor=db.rawQuery(selection,selectionArgs);
            }else {
                // An unmatched URI throws here, and the catch below turns that into a null result.
                Model model=getModel(uri);
                builder.table(model.TABLE_NAME())
                        .where(selection, selectionArgs);
                // Only item URIs get the primary-key filter, and it is added on top of the
                // caller's selection. For jobs/42, the query is limited to rows whose key column
                // equals "42". For the dummy user routes, the filter is added only if
                // CONTENT_ITEM_TYPE_DUMMY returns the same string as CONTENT_ITEM_TYPE.
                if (getType(uri).equals(model.CONTENT_ITEM_TYPE())) {
                    builder = builder.where(model.PRIMARY_KEY() + "=?", uri.getLastPathSegment());
                }
                // On this path sortOrder is handed to the builder unchanged.
                cursor = builder.query(db, projection, sortOrder);
            }
            Context ctx = getContext();
            // Logs the request URI at debug level on every query, raw queries included.
            Log.d("setNotificationUri:", uri.toString());
            // Registers the request URI on the cursor, so a later notifyChange on that URI, such
            // as the ones insert, delete and update send, tells the cursor's observers to reload.
            // If cursor is still null here, this call throws, the catch absorbs it, and null is
            // returned.
            cursor.setNotificationUri(ctx.getContentResolver(), uri);
        }catch (Exception e){
            // failures are swallowed; whatever cursor was obtained is returned
        }
        return cursor;
    }

    /** {@inheritDoc} */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Opening the writable database can itself run onCreate or onUpgrade on first use.
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Model model=getModel(uri);
        final String type = getType(uri);
        // Item URIs are refused, so rows are added only through the collection URI, with any
        // explicit id placed in values.
        if (type.equals(model.CONTENT_ITEM_TYPE()))
            throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
        // insertOrThrow raises SQLException rather than returning -1. Leaving out a NOT NULL
        // column that has no default, or repeating an existing key, therefore reaches the caller
        // as an exception, and no notification is sent.
        long id = db.insertOrThrow(model.TABLE_NAME(), null, values);
        // The returned URI is the model's CONTENT_URI plus the new row id; a jobs insert that gets
        // row id 15 returns CONTENT_URI followed by /15. In a table with no INTEGER PRIMARY KEY,
        // that number is SQLite's internal rowid.
        Uri result = Uri.parse(model.CONTENT_URI() + "/" + id);
        // Observers of the request URI, not of the returned row URI, are told of the change. The
        // false argument asks for no sync to the network.
        getContext().getContentResolver().notifyChange(uri, null, false);
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A new builder is made for each call, so no filter carries over between requests.
        SelectionBuilder builder = new SelectionBuilder();
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        int result;
        Model model=getModel(uri);
        final String type = getType(uri);
        // For an item URI, both the key filter and the caller's selection are handed to the
        // builder before the delete.
        if (type.equals(model.CONTENT_ITEM_TYPE())) {
            result = builder.table(model.TABLE_NAME())
                    .where(model.PRIMARY_KEY() + "=?", uri.getLastPathSegment())
                    .where(selection, selectionArgs)
                    .delete(db);
        } else {
            // On a collection URI only the caller's selection limits the delete. The returned
            // count is the number of rows removed, and observers are notified even when that count
            // is 0.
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
        // The model is resolved before the _dummy rewrite below. For the user routes the model is
        // User either way.
        Model model=getModel(uri);
        int result;
        // Starts true; only the _dummy rewrite below turns it off.
        boolean doNotify=true;
        // Holds the key only for the log line, so it stays empty for collection updates.
        String id="";

        // "_dummy" uris update the real table without notifying observers
        if(uri.toString().contains("_dummy")){
            uri= Uri.parse(uri.toString().replace("_dummy", ""));
            doNotify=false;
        }
        // Computed after the rewrite, so a dummy item URI is handled here like a normal item URI
        // and always gets the key filter, unlike in query.
        final String type = getType(uri);

        // For an item URI, id keeps the last segment for the log line, and the same segment is
        // bound as the key value.
        if (type.equals(model.CONTENT_ITEM_TYPE())) {
            id=uri.getLastPathSegment();
            result = builder.table(model.TABLE_NAME())
                    .where(model.PRIMARY_KEY() + "=?", uri.getLastPathSegment())
                    .where(selection, selectionArgs)
                    .update(db, values);
        } else {
            // On a collection URI only the caller's selection limits the update, and the number of
            // changed rows is returned.
            result = builder.table(model.TABLE_NAME()).where(selection, selectionArgs).update(db, values);
        }
        // values must not be null, because toString is called on it here.
        Log.d("PROVIDER","Sql: id"+id+" type"+type+" ContentTYPE"+model.CONTENT_ITEM_TYPE()+" "+values.toString()+"selection"+selection+"selectionArgs"+selectionArgs);
        Context context = getContext();
        // Dummy updates change the table but send no notification. Cursors watching users or
        // users/5 therefore do not reload because of them.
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
        /**
         * Each type fragment begins with a space so it can follow a column name directly: "id" +
         * TYPE_INTEGER gives "id INTEGER".
         */
        private static final String TYPE_TEXT = " TEXT";
        private static final String TYPE_DOUBLE = " DOUBLE";
        /**
         * SQLite has no separate date or boolean storage class. DATETIME and BOOLEAN columns get
         * numeric affinity, and a text value such as '0000-00-00 00:00:00', which does not look
         * like a number, is stored as text.
         */
        private static final String TYPE_DATETIME = " DATETIME";
        private static final String TYPE_BOOLEAN = " BOOLEAN";
        /**
         * Used only between columns. The last column of each statement is followed by the closing
         * parenthesis instead.
         */
        private static final String COMMA_SEP = ",";

        /**
         * With the type fragments and COMMA_SEP, this expands to CREATE TABLE <name> (id INTEGER
         * PRIMARY KEY,client_id TEXT,client_secret TEXT,access_token TEXT,expires_in DATETIME).
         */
        private static final String SQL_CREATE_CLIENTS =
                "CREATE TABLE " + Client.getInstance().TABLE_NAME() + " (" +
                        "id" + TYPE_INTEGER + " PRIMARY KEY" + COMMA_SEP +
                        "client_id" + TYPE_TEXT + COMMA_SEP +
                        "client_secret" + TYPE_TEXT + COMMA_SEP +
                        "access_token" + TYPE_TEXT + COMMA_SEP +
                        "expires_in" + TYPE_DATETIME +
                ")";

        /**
         * id INTEGER PRIMARY KEY makes id the rowid, so a given id can occur only once. Later
         * alters add language, sent, payment_method, last_synced, parent_id, the three warning
         * columns and emailconsent to this table.
         */
        private static final String SQL_CREATE_USERS =
                "CREATE TABLE " + User.getInstance().TABLE_NAME() + " (" +
                        "id" + TYPE_INTEGER + " PRIMARY KEY" + COMMA_SEP +
                        "name" + TYPE_TEXT + COMMA_SEP +
                        "lastname" + TYPE_TEXT + COMMA_SEP +
                        "email" + TYPE_TEXT + COMMA_SEP +
                        "mobile" + TYPE_TEXT + COMMA_SEP +
                        "profile_picture" + TYPE_TEXT +
                        ")";

        /**
         * Later alters add show_tenant_routines, period, rent, maintenance_disabled, pm_email,
         * payment_map and payment_system_pending. The full property layout therefore spans this
         * statement and those constants.
         */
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

        /**
         * Later alters add tenant_feedback, job_details_comment, server_modified, temp_note,
         * error_description and emailconsent. sent is the column that SQL_TRUNCATE_JOBS tests to
         * decide which rows survive.
         */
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

            /**
             * All of these constants are built when TenantDatabase is initialized, so each model's
             * getInstance() runs at that point. The status table has no key, so the same key can
             * be stored more than once.
             */
            private static final String SQL_CREATE_STATUS = "CREATE TABLE " + Status.getInstance().TABLE_NAME() + " (" +
                    "key TEXT," +
                    "value TEXT," +
                    "value_zh TEXT," +
                    "value_vi TEXT)";

            /**
             * The _zh and _vi columns sit beside the base name, here and in the next two lookup
             * tables.
             */
            private static final String SQL_CREATE_ROOM_TYPES = "CREATE TABLE " + RoomTypes.getInstance().TABLE_NAME()
                    + " (" +
                    "id INTEGER PRIMARY KEY," +
                    "room_name TEXT," +
                    "house INTEGER," +
                    "apartment_unit INTEGER," +
                    "room_name_zh TEXT," +
                    "room_name_vi TEXT)";
            /**
             * room_type_id is TEXT. In a comparison such as room_type_id=3, the column's TEXT
             * affinity turns the number 3 into '3' before the values are compared.
             */
            private static final String SQL_CREATE_AREAS = "CREATE TABLE " + Areas.getInstance().TABLE_NAME()
                    + " (" +
                    "id INTEGER PRIMARY KEY," +
                    "name TEXT," +
                    "room_type_id TEXT," +
                    "name_zh TEXT," +
                    "name_vi TEXT)";
            /**
             * area_id is TEXT, which lets SQL_INSERT_PROBLEM1 store a list in it. An exact match
             * such as area_id='3' does not find the row that holds '3,33'.
             */
            private static final String SQL_CREATE_PROBLEMS = "CREATE TABLE " + Problems.getInstance().TABLE_NAME()
                    + " (" +
                    "id INTEGER PRIMARY KEY," +
                    "name TEXT," +
                    "area_id TEXT," +
                    "name_zh TEXT," +
                    "name_vi TEXT)";
            /**
             * This table is named by ITEM_NAME(), not TABLE_NAME(). notes, trans_type and
             * ledger_type have no default and must be supplied on insert.
             */
            private static final String SQL_CREATE_LEDGERS = "CREATE TABLE " + Ledgers.getInstance().ITEM_NAME()
                    + " (id INTEGER PRIMARY KEY," +
                    "tenant_id INTEGER NOT NULL DEFAULT 0 ," +
                    "property_id INTEGER NOT NULL DEFAULT 0 ," +
                    "created TEXT NOT NULL DEFAULT \'0000-00-00 00:00:00\' ," +
                    "notes TEXT NOT NULL ," +
                    "trans_type TEXT NOT NULL ," +
                    "ledger_type TEXT NOT NULL ," +
                    "amount DOUBLE NOT NULL DEFAULT 0.0 "+
                    ")";
    /**
     * content_type, content_id, property_id, title, to_id and from_id have no default and must be
     * supplied on insert. email and sms default to 0.
     */
    private static final String SQL_CREATE_ENTRYNOTICE = "CREATE TABLE " + EntryNotice.getInstance().ITEM_NAME()
                    + " (id INTEGER PRIMARY KEY," +
            "start DATETIME DEFAULT \'0000-00-00 00:00:00\' ," +
            "end DATETIME DEFAULT \'0000-00-00 00:00:00\' ," +
            "content_type TEXT NOT NULL ," +
            "content_id INTEGER NOT NULL ," +
            "property_id INTEGER NOT NULL ," +
            "title TEXT NOT NULL ," +
            "created DATETIME DEFAULT '0000-00-00 00:00:00' ," +
            "modified DATETIME DEFAULT '0000-00-00 00:00:00' ," +
            "to_id INTEGER NOT NULL ," +
            "from_id INTEGER NOT NULL ," +
            "email INTEGER NOT NULL DEFAULT 0,sms INTEGER NOT NULL DEFAULT 0"+
            ")";

    /**
     * This table is created under ITEM_NAME(), while the alter and delete statements for it use
     * TABLE_NAME(). Both must yield the same name for those statements to reach this table.
     */
    private static final String SQL_CREATE_INSPECTIONS= "CREATE TABLE " + Inspections.getInstance().ITEM_NAME()
                    + " (id INTEGER PRIMARY KEY," +
            "ins_date DATETIME DEFAULT '0000-00-00 00:00:00'," +
            "type TEXT," +
            "completed DATETIME DEFAULT '0000-00-00 00:00:00'," +
            "modified DATETIME DEFAULT '0000-00-00 00:00:00'," +
            "property_id INTEGER NOT NULL DEFAULT 0," +
            "schedule_id INTEGER NOT NULL DEFAULT 0," +
            "pdf_path TEXT," +
            "cleaning_path TEXT," +
            "feedback TEXT"+
            ")";
        /**
         * AUTOINCREMENT keeps SQLite from reusing the id of a deleted row. In tables declared with
         * a plain INTEGER PRIMARY KEY, an insert without an id can take back the highest deleted
         * id.
         */
        private static final String SQL_CREATE_SETTINGS = "CREATE TABLE " + Settings.getInstance().TABLE_NAME()
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "name TEXT," +
                "value TEXT)";
            /**
             * amount and received are TEXT, so ordering by them is lexical: '100' sorts before '9'
             * unless the value is cast to a number first.
             */
            private static final String SQL_CREATE_INVOICE = "CREATE TABLE " + Invoice.getInstance().ITEM_NAME()
                    + " (id INTEGER PRIMARY KEY," +
                    "tenant_id INTEGER NOT NULL DEFAULT 0 ," +
                    "company_id INTEGER NOT NULL DEFAULT 0 ," +
                    "details TEXT," +
                    "amount TEXT," +
                    "received TEXT," +
                    "amount_due DATETIME DEFAULT \'0000-00-00 00:00:00\'," +
                    "due TEXT," +
                    "created DATETIME DEFAULT \'0000-00-00 00:00:00\'," +
                    "modified DATETIME DEFAULT \'0000-00-00 00:00:00\'," +
                    "deleted INTEGER NOT NULL DEFAULT 0)";

            /**
             * property_id is the primary key, so each property holds at most one arrears row. A
             * second plain insert for the same property fails on the key constraint.
             */
            private static final String SQL_CREATE_ARREARS = "CREATE TABLE " + Arrears.getInstance().TABLE_NAME()
                    + " (property_id INTEGER PRIMARY KEY ," +
                    "tenant_id INTEGER NOT NULL DEFAULT 0 ," +
                    "days_owed INTEGER,"+
                    "modified DATETIME DEFAULT '0000-00-00 00:00:00')";

            /**
             * SQLite reads the single-quoted 'table_name' and 'language' as column names, so the
             * columns are table_name and language. Nothing but id is unique, so the same field,
             * language and sourceid combination can appear in more than one row.
             */
            private static final String SQL_CREATE_TRANSLATION= "CREATE TABLE " + Translation.getInstance().TABLE_NAME()
                    + " (id INTEGER PRIMARY KEY ," +
                    "'table_name' TEXT," +
                    "field TEXT," +
                    "'language' TEXT,"+
                    "sourceid INTEGER," +
                    "unique_sourceid TEXT," +
                    "value TEXT)";

        /**
         * There is no key here, so the same area_id and problem_id pair can appear more than once.
         */
        private static final String SQL_CREATE_RECOMMENDATION = "CREATE TABLE " + Recommendation.getInstance().TABLE_NAME()
                + " (area_id INTEGER NOT NULL ," +
                "problem_id INTEGER NOT NULL ," +
                "recommendation TEXT,"+
                "recommendation_zh TEXT," +
                "recommendation_vi TEXT)";

        /**
         * Adds cleaning_seen to inspections with the placeholder default, which every existing row
         * then reads. The inspections create statement leaves this column out, so this alter must
         * run once after that create, as both onCreate and case 2 arrange.
         */
        private static final String SQL_ALTER_INSPECTIONS_1 = "ALTER TABLE " + Inspections.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN cleaning_seen DATETIME  DEFAULT '0000-00-00 00:00:00' ;" +
                "UPDATE "+Inspections.getInstance().TABLE_NAME()+" SET cleaning_seen=DateTime('now') ;";

        /**
         * ADD COLUMN fails if the column already exists. Each alter statement must therefore run
         * exactly once per database, and never against a table created with that column already in
         * it.
         */
        private static final String SQL_ALTER_INSPECTIONS_2 = "ALTER TABLE " + Inspections.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN due DATETIME  DEFAULT '0000-00-00 00:00:00' ;";

        /**
         * The jobs table is not created by these constants, so it must already exist when this
         * runs.
         */
        private static final String SQL_ALTER_JOBS_1 = "ALTER TABLE " + Job.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN tenant_feedback TEXT";

        /**
         * Deletes every job whose sent value is set, and keeps only rows where sent is NULL or ''.
         * For example, given three rows with sent NULL, '' and a timestamp, only the timestamp row
         * is removed.
         */
        private static final String SQL_TRUNCATE_JOBS = "delete from "+ Job.getInstance().TABLE_NAME() +" where id not in (select id from "+Job.getInstance().TABLE_NAME()+" where sent IS NULL or sent=\'\')";
        /**
         * Unlike SQL_TRUNCATE_JOBS, this has no WHERE clause, so it empties the inspections table
         * every time it runs.
         */
        private static final String SQL_TRUNCATE_INSPECTIONS = "delete from "+ Inspections.getInstance().TABLE_NAME();

        /**
         * Adds show_tenant_routines as NOT NULL with default 0, which existing property rows take
         * on.
         */
        private static final String SQL_ALTER_PROPERTIES_1 = "ALTER TABLE " + Property.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN show_tenant_routines INTEGER NOT NULL DEFAULT 0 ; UPDATE "+Property.getInstance().TABLE_NAME()+" SET show_tenant_routines=0;";

        /**
         * Existing rows read 'en-GB' once the column is added, because SQLite gives the default to
         * rows that are already present.
         */
        private static final String SQL_ALTER_USERS_1 = "ALTER TABLE " + User.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN language TEXT DEFAULT \'en-GB\' ; UPDATE "+User.getInstance().TABLE_NAME()+" SET language='en-GB' ;";
        /**
         * New and existing user rows get '1990-01-01 00:00:00' for sent unless a value is
         * supplied.
         */
        private static final String SQL_ALTER_USERS_2 = "ALTER TABLE " + User.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN sent TEXT DEFAULT '1990-01-01 00:00:00'  ; UPDATE "+User.getInstance().TABLE_NAME()+" SET sent='1990-01-01 00:00:00' ;";

        /**
         * These drops have no IF EXISTS, so they fail when the table is absent. Run them only
         * where the matching table is known to exist.
         */
        private static final String SQL_DROP_STATUS = "drop table "+Status.getInstance().TABLE_NAME();
        /**
         * Each drop removes its table together with its rows. Case 4 recreates each of these
         * tables right after dropping it.
         */
        private static final String SQL_DROP_ROOM_TYPES = "drop table "+RoomTypes.getInstance().TABLE_NAME();
        private static final String SQL_DROP_AREAS = "drop table "+Areas.getInstance().TABLE_NAME();
        private static final String SQL_DROP_PROBLEMS = "drop table "+Problems.getInstance().TABLE_NAME();


    /**
     * Existing lease tables can be removed through SQL_DROP_LEASE before this runs.
     */
    private static final String SQL_CREATE_LEASAE = "CREATE TABLE " + Lease.getInstance().TABLE_NAME()
            + " (id INTEGER PRIMARY KEY," +
            "created DATETIME DEFAULT '0000-00-00 00:00:00',"+
            "modified DATETIME DEFAULT '0000-00-00 00:00:00',"+
            "property_id INTEGER NOT NULL DEFAULT 0 ," +
            "tenant_id INTEGER NOT NULL DEFAULT 0 ," +
            "mode INTEGER NOT NULL DEFAULT 0 ," +
            "status INTEGER NOT NULL DEFAULT 0 ," +
            "gst BOOLEAN DEFAULT false ," +
            "period TEXT DEFAULT \'weekly\' ," +
            "lease_term TEXT DEFAULT '' ," +
            "lease_firststart DATETIME,"+
            "lease_start DATETIME,"+
            "lease_end DATETIME,"+
            "lease_vacate DATETIME,"+
            "lease_terminate DATETIME,"+
            "lease_break DATETIME"+
            ")";
    /**
     * Adds job_details_comment with no default, so existing job rows read NULL there.
     */
    private static final String SQL_ALTER_JOBS_2 = "ALTER TABLE " + Job.getInstance().TABLE_NAME() + " " +
            "ADD COLUMN job_details_comment TEXT";

        /**
         * type, title, description and error_description are NOT NULL with no default, so an
         * insert must supply all four. sent may stay NULL.
         */
        private static final String SQL_CREATE_REQUESTS = "CREATE TABLE " + Requests.getInstance().TABLE_NAME()
                + " (id INTEGER PRIMARY KEY," +
        "unique_id TEXT NOT NULL DEFAULT '' ,"+
        "user_id INTEGER NOT NULL DEFAULT 0 ," +
            "property_id INTEGER NOT NULL DEFAULT 0 ," +
            "created DATETIME DEFAULT '0000-00-00 00:00:00',"+
            "modified DATETIME DEFAULT '0000-00-00 00:00:00',"+
                "server_modified DATETIME DEFAULT '0000-00-00 00:00:00',"+
            "type TEXT NOT NULL ," +
            "title TEXT NOT NULL ," +
                "description TEXT NOT NULL ," +
                "error_description TEXT NOT NULL ," +
                "sent DATETIME"+
            ")";

        /**
         * payment_mode, payment_type, description, info, gateway_reference and ref are NOT NULL
         * with no default, so every insert must supply them or it fails.
         */
        private static final String SQL_CREATE_PAYMENT_CHARGES = "CREATE TABLE " + PaymentCharges.getInstance().TABLE_NAME()
                + " (id INTEGER PRIMARY KEY," +
                "created DATETIME DEFAULT '0000-00-00 00:00:00',"+
                "modified DATETIME DEFAULT '0000-00-00 00:00:00',"+
                "local_modified DATETIME DEFAULT '0000-00-00 00:00:00',"+
                "payment_mode TEXT NOT NULL ," +
                "charge_date DATETIME DEFAULT '0000-00-00 00:00:00',"+
                "due_time DATETIME DEFAULT '0000-00-00 00:00:00',"+
                "completed_date DATETIME DEFAULT '0000-00-00 00:00:00',"+
                "gateway_duration INTEGER NOT NULL DEFAULT 0 ," +
                "no_retry INTEGER NOT NULL DEFAULT 0 ," +
                "payment_type TEXT NOT NULL ," +
                "from_ref INTEGER NOT NULL DEFAULT 0 ," +
                "to_ref INTEGER NOT NULL DEFAULT 0 ," +
                "property_id INTEGER NOT NULL DEFAULT 0 ," +
                "owner_id INTEGER NOT NULL DEFAULT 0 ," +
                "tenant_id INTEGER NOT NULL DEFAULT 0 ," +
                "description TEXT NOT NULL ," +
                "info TEXT NOT NULL ," +
                "amount DOUBLE NOT NULL DEFAULT 0.0 ," +
                "paidamount DOUBLE NOT NULL DEFAULT 0.0 ," +
                "changeamount DOUBLE NOT NULL DEFAULT 0.0 ," +
                "gst DOUBLE NOT NULL DEFAULT 0.0 ," +
                "status INTEGER NOT NULL DEFAULT 0 ," +
                "gateway_reference TEXT NOT NULL ," +
                "leaseid INTEGER NOT NULL DEFAULT 0 ," +
                "ref TEXT NOT NULL ," +
                "req_from TEXT,"+
                "dishonour_amount DOUBLE NOT NULL DEFAULT 0.0,"+
                "local_notification_date DATETIME,"+
                "acc_ref TEXT"+
                ")";

        /**
         * Every text column defaults to '', so an insert that gives only user_id still succeeds.
         * disburse_type is the one column left nullable.
         */
        private static final String SQL_CREATE_USER_ACCOUNTS = "CREATE TABLE " + UserAccounts.getInstance().TABLE_NAME()
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "user_id INTEGER NOT NULL DEFAULT 0 ," +
                "created DATETIME DEFAULT '0000-00-00 00:00:00',"+
                "modified DATETIME DEFAULT '0000-00-00 00:00:00',"+
                "server_modified DATETIME DEFAULT '0000-00-00 00:00:00',"+
                "card_num TEXT NOT NULL DEFAULT '' ," +
                "card_name TEXT NOT NULL DEFAULT '' ," +
                "exp_month TEXT NOT NULL DEFAULT '' ," +
                "exp_year TEXT NOT NULL DEFAULT '' ," +
                "selected TEXT NOT NULL DEFAULT '' ," +
                "cc_token TEXT NOT NULL DEFAULT '' ," +
                "cc_ref TEXT NOT NULL DEFAULT '' ," +
                "cc_error TEXT NOT NULL DEFAULT '' ," +
                "req_from TEXT NOT NULL DEFAULT '' ," +
                "acc_type TEXT NOT NULL DEFAULT '' ," +
                "payer_id TEXT NOT NULL DEFAULT '' ," +
                "acc_name TEXT NOT NULL DEFAULT '' ," +
                "acc_no TEXT NOT NULL DEFAULT '' ," +
                "acc_bsb TEXT NOT NULL DEFAULT '' ," +
                "disburse_type INTEGER"+
                ")";

        /**
         * The lease dates have no default and read NULL until set, while the money columns default
         * to 0.0.
         */
        private static final String SQL_CREATE_TENANT_LEASE = "CREATE TABLE " + TenantLease.getInstance().TABLE_NAME()
                + " (id INTEGER PRIMARY KEY," +
                "property_id INTEGER NOT NULL DEFAULT 0 ," +
                "tenant_id INTEGER NOT NULL DEFAULT 0 ," +
                "created DATETIME DEFAULT '0000-00-00 00:00:00',"+
                "modified DATETIME DEFAULT '0000-00-00 00:00:00',"+
                "server_modified DATETIME DEFAULT '0000-00-00 00:00:00',"+
                "lease_firststart DATETIME,"+
                "lease_start DATETIME,"+
                "lease_end DATETIME,"+
                "lease_break DATETIME,"+
                "vacant_date DATETIME,"+
                "leasename TEXT NOT NULL DEFAULT '' ," +
                "lease_terminate DATETIME,"+
                "bank_code TEXT NOT NULL DEFAULT '' ," +
                "direct_debit INTEGER NOT NULL DEFAULT 0 ," +
                "agency_id INTEGER NOT NULL DEFAULT 0 ," +
                "rent DOUBLE NOT NULL DEFAULT 0.0 ," +
                "amount_due DOUBLE NOT NULL DEFAULT 0.0 ," +
                "rent_credit DOUBLE NOT NULL DEFAULT 0.0 ," +
                "rent_reduction DOUBLE NOT NULL DEFAULT 0.0 ," +
                "due_date DATETIME DEFAULT '0000-00-00 00:00:00',"+
                "paidto_date DATETIME DEFAULT '0000-00-00 00:00:00',"+
                "fullpaidto_date DATETIME DEFAULT '0000-00-00 00:00:00',"+
                "period TEXT"+
                ")";
        /**
         * units is NOT NULL with no default, so it must be given on insert. The table has no key,
         * so duplicate payment_method rows are possible.
         */
        private static final String SQL_CREATE_PAYMENT_COMMISSION = "CREATE TABLE " + PaymentCommission.getInstance().TABLE_NAME()
                + " (payment_method TEXT NOT NULL DEFAULT '' ," +
                "amount DOUBLE NOT NULL DEFAULT 0.0 ," +
                "units TEXT NOT NULL ," +
                "additional_amount DOUBLE NOT NULL DEFAULT 0.0 " +
                ")";

        /**
         * SQLite lets ADD COLUMN add a NOT NULL column only when it has a non-NULL default, so the
         * 0.0 default cannot be dropped while NOT NULL stays. The same applies to every NOT NULL
         * column added below.
         */
        private static final String SQL_ALTER_PAYMENT_CHARGES = "ALTER TABLE " + PaymentCharges.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN bankcommission DOUBLE NOT NULL DEFAULT 0.0 ";

        /**
         * server_modified has no default, so older job rows read NULL in it.
         */
        private static final String SQL_ALTER_JOBS_3 = "ALTER TABLE " + Job.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN server_modified DATETIME";

        /**
         * Nullable with no default, so existing users read NULL for payment_method.
         */
        private static final String SQL_ALTER_USERS_3= "ALTER TABLE " + User.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN payment_method TEXT";


        /**
         * period and rent are nullable with no default, so existing property rows read NULL for
         * both after the alter.
         */
        private static final String SQL_ALTER_PROPERTY1= "ALTER TABLE " + Property.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN period TEXT";

        private static final String SQL_ALTER_PROPERTY2= "ALTER TABLE " + Property.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN rent DOUBLE";

        /**
         * Unlike the drops above, this one uses IF EXISTS, so it is a no-op when the lease table
         * is absent.
         */
        private static final String SQL_DROP_LEASE= "DROP TABLE IF EXISTS '"+ Lease.getInstance().TABLE_NAME()+"'";


        /**
         * NOT NULL with default 0, so every existing property reads 0 for maintenance_disabled.
         */
        private static final String SQL_ALTER_PROPERTY3= "ALTER TABLE " + Property.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN maintenance_disabled INTEGER NOT NULL DEFAULT 0  ";
        private static final String SQL_ALTER_PROPERTY4= "ALTER TABLE " + Property.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN pm_email TEXT";

        /**
         * Existing lease rows take the '0000-00-00 00:00:00' default for last_paid; rows are not
         * updated one by one.
         */
        private static final String SQL_ALTER_TENANT_LEASE= "ALTER TABLE " + TenantLease.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN last_paid DATETIME  DEFAULT '0000-00-00 00:00:00' ";

        /**
         * signed takes the placeholder date default in existing account rows.
         */
        private static final String SQL_ALTER_USERACCOUNTS1= "ALTER TABLE " + UserAccounts.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN signed DATETIME  DEFAULT '0000-00-00 00:00:00' ";
        /**
         * state is NOT NULL with default 0.
         */
        private static final String SQL_ALTER_USERACCOUNTS2= "ALTER TABLE " + UserAccounts.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN state INTEGER NOT NULL DEFAULT 0  ";

        private static final String SQL_ALTER_PROPERTY5= "ALTER TABLE " + Property.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN payment_map INTEGER NOT NULL DEFAULT 0  ";


        /**
         * payment_charges gets additional_amount here. payment_commission has a column of the same
         * name from its own create statement, and the two are separate columns in separate tables.
         */
        private static final String SQL_ALTER_PAYMENT_CHARGES1= "ALTER TABLE " + PaymentCharges.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN additional_amount DOUBLE NOT NULL DEFAULT 0.0 ";

        /**
         * skip_processing defaults to 0 for every existing charge.
         */
        private static final String SQL_ALTER_PAYMENT_CHARGES2= "ALTER TABLE " + PaymentCharges.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN skip_processing INTEGER NOT NULL DEFAULT 0 ";
        /**
         * charge_rent and tenant_rent are NOT NULL money columns defaulting to 0.0. charge_period
         * and tenant_period, added next to them, are nullable text with no default.
         */
        private static final String SQL_ALTER_TENANT_LEASE1= "ALTER TABLE " + TenantLease.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN charge_rent DOUBLE NOT NULL DEFAULT 0.0 ";

        private static final String SQL_ALTER_TENANT_LEASE2= "ALTER TABLE " + TenantLease.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN charge_period TEXT";

        private static final String SQL_ALTER_TENANT_LEASE3= "ALTER TABLE " + TenantLease.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN tenant_rent DOUBLE NOT NULL DEFAULT 0.0 ";

        private static final String SQL_ALTER_TENANT_LEASE4= "ALTER TABLE " + TenantLease.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN tenant_period TEXT";

        private static final String SQL_ALTER_PROPERTY6= "ALTER TABLE " + Property.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN payment_system_pending INTEGER NOT NULL DEFAULT 0  ";


        /**
         * area_id is text so it can hold a list. This row names two areas as '3,33'.
         */
        public String SQL_INSERT_PROBLEM1 = "INSERT INTO " + Problems.getInstance().TABLE_NAME() + " ( id,name,area_id,name_zh,name_vi) values('167','Installation','3,33','安装','Cài đặt');";
        /**
         * VARCHAR gives the column TEXT affinity in SQLite, the same as TEXT, and existing rows
         * read '' for payment_type. The next constant adds a column with the same name to
         * payment_commission.
         */
        private static final String SQL_ALTER_TENANT_LEASE5 = "ALTER TABLE " + TenantLease.getInstance().TABLE_NAME() + " ADD COLUMN " + "payment_type" + " VARCHAR DEFAULT '' ";
        private static final String SQL_ALTER_PAYMENTCOMMISSION1 = "ALTER TABLE " + PaymentCommission.getInstance().TABLE_NAME() + " ADD COLUMN " + "payment_type" + " VARCHAR DEFAULT '' ";
        /**
         * Targets User's table and adds last_synced with the placeholder date default.
         */
        private static final String SQL_ALTER_TENANT1 = "ALTER TABLE " + User.getInstance().TABLE_NAME() + " ADD COLUMN " + "last_synced" + " DATETIME  DEFAULT '0000-00-00 00:00:00' ";
        /**
         * requestdue_date is declared DATETIME but defaults to ''. Existing rows therefore read an
         * empty string, not the placeholder date used by other columns.
         */
        private static final String SQL_ALTER_TENANT_LEASE6 = "ALTER TABLE " + TenantLease.getInstance().TABLE_NAME() + " ADD COLUMN " + "requestdue_date" + " DATETIME  DEFAULT '' ";
        /**
         * parent_id is NOT NULL with default 0, so every existing user reads 0.
         */
        private static final String SQL_ALTER_USERS_4 = "ALTER TABLE " + User.getInstance().TABLE_NAME() + " ADD COLUMN " + "parent_id" + " INTEGER NOT NULL DEFAULT 0  ";
        /**
         * warning_type, warning_content and warning_success each default to ''.
         */
        private static final String SQL_ALTER_USERS_5 = "ALTER TABLE " + User.getInstance().TABLE_NAME() + " ADD COLUMN " + "warning_type" + " TEXT DEFAULT ''  ";
        private static final String SQL_ALTER_USERS_6 = "ALTER TABLE " + User.getInstance().TABLE_NAME() + " ADD COLUMN " + "warning_content" + " TEXT DEFAULT ''  ";
        private static final String SQL_ALTER_JOBS_4 = "ALTER TABLE " + Job.getInstance().TABLE_NAME() + " ADD COLUMN " + "temp_note" + " TEXT DEFAULT ''  ";
        private static final String SQL_ALTER_JOBS_5 = "ALTER TABLE " + Job.getInstance().TABLE_NAME() + " ADD COLUMN " + "error_description" + " TEXT DEFAULT ''  ";
        /**
         * emailconsent is added to both the jobs and the users tables, nullable in each and
         * defaulting to 0.
         */
        private static final String SQL_ALTER_JOBS_6 = "ALTER TABLE " + Job.getInstance().TABLE_NAME() + " ADD COLUMN " + "emailconsent" + " INTEGER DEFAULT 0  ";
        private static final String SQL_ALTER_USERS_7 = "ALTER TABLE " + User.getInstance().TABLE_NAME() + " ADD COLUMN " + "warning_success" + " TEXT DEFAULT ''  ";
        private static final String SQL_ALTER_USERS_8 = "ALTER TABLE " + User.getInstance().TABLE_NAME() + " ADD COLUMN " + "emailconsent" + " INTEGER DEFAULT 0  ";
        /**
         * label and link are added to lease with '' defaults. In both paths they run after
         * SQL_CREATE_LEASAE has made the table.
         */
        private static final String SQL_ALTER_LEASE1 = "ALTER TABLE " + Lease.getInstance().TABLE_NAME() + " ADD COLUMN " + "label" + " TEXT DEFAULT ''  ";
        private static final String SQL_ALTER_LEASE2 = "ALTER TABLE " + Lease.getInstance().TABLE_NAME() + " ADD COLUMN " + "link" + " TEXT DEFAULT ''  ";
        /**
         * adjust, deferr and repay are TEXT columns that default to ''.
         */
        private static final String SQL_ALTER_TENANT_LEASE7 = "ALTER TABLE " + TenantLease.getInstance().TABLE_NAME() + " ADD COLUMN " + "adjust" + " TEXT DEFAULT ''  ";
        private static final String SQL_ALTER_TENANT_LEASE8 = "ALTER TABLE " + TenantLease.getInstance().TABLE_NAME() + " ADD COLUMN " + "deferr" + " TEXT DEFAULT ''  ";
        private static final String SQL_ALTER_TENANT_LEASE9 = "ALTER TABLE " + TenantLease.getInstance().TABLE_NAME() + " ADD COLUMN " + "repay" + " TEXT DEFAULT ''  ";

        /**
         * Passing null as the cursor factory makes the helper use the platform's default cursors.
         */
        public TenantDatabase(Context context) {
            // Version 26 must equal the last case in onUpgrade. Raising it needs a new case that
            // falls through from 25, with the same statements appended to onCreate.
            super(context, DATABASE_NAME, null, DATABASE_VERSION,  new DatabaseErrorHandler() {
                // This handler replaces the platform default, which deletes the database file on
                // corruption. With an empty body the file is left in place.
                @Override
                public void onCorruption(SQLiteDatabase dbObj) {

                }
            });
        }

        /**
         * A fresh install never runs onUpgrade, so this replays every migration in upgrade order
         * to reach the same version 26 schema. The helper runs it inside one transaction, so a
         * failing statement rolls back and creation is retried on the next open.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // The base tables come first, because later alters in this method target users,
            // properties, jobs and inspections.
            db.execSQL(SQL_CREATE_CLIENTS);
            db.execSQL(SQL_CREATE_USERS);
            db.execSQL(SQL_CREATE_PROPERTIES);
            db.execSQL(SQL_CREATE_JOBS);
            // These four lookup tables are created here with their _zh and _vi columns already in
            // place. The upgrade path gets those columns only by dropping and recreating the
            // tables in case 4.
            db.execSQL(SQL_CREATE_STATUS);
            db.execSQL(SQL_CREATE_ROOM_TYPES);
            db.execSQL(SQL_CREATE_AREAS);
            db.execSQL(SQL_CREATE_PROBLEMS);
            db.execSQL(SQL_CREATE_LEDGERS);
            db.execSQL(SQL_CREATE_ENTRYNOTICE);
            db.execSQL(SQL_CREATE_INSPECTIONS);
            // Entry notices, inspections and settings here match what case 1 adds on upgrade.
            db.execSQL(SQL_CREATE_SETTINGS);
            // cleaning_seen is added right after the inspections create, mirroring case 2.
            db.execSQL(SQL_ALTER_INSPECTIONS_1);
            // The table was just created and is still empty, so this deletes nothing. It keeps the
            // sequence identical to the upgrade path.
            db.execSQL(SQL_TRUNCATE_INSPECTIONS);
            // Needs the jobs table created at the start of this method. tenant_feedback is not in
            // the jobs create statement, so adding it here does not collide.
            db.execSQL(SQL_ALTER_JOBS_1);
            // Deletes nothing from the fresh jobs table and is kept to match case 2.
            db.execSQL(SQL_TRUNCATE_JOBS);
            db.execSQL(SQL_CREATE_INVOICE);
            db.execSQL(SQL_CREATE_ARREARS);
            // Mirrors case 3.
            db.execSQL(SQL_ALTER_PROPERTIES_1);
            db.execSQL(SQL_CREATE_RECOMMENDATION);
            // Runs only after the status, room type, area, problem and recommendation tables
            // exist, matching the order in case 4.
            insert_default_records(db);
            // From here to SQL_ALTER_JOBS_2 the steps mirror cases 4 and 5, except for the drops,
            // since a fresh database has nothing to drop.
            db.execSQL(SQL_ALTER_USERS_1);
            db.execSQL(SQL_ALTER_USERS_2);
            db.execSQL(SQL_CREATE_TRANSLATION);
            db.execSQL(SQL_CREATE_LEASAE);
            db.execSQL(SQL_ALTER_JOBS_2);
            db.execSQL(SQL_CREATE_REQUESTS);
            // Inserted after the default records, matching the order in case 6.
            db.execSQL(SQL_INSERT_PROBLEM1);
            // The remaining steps follow cases 6 through 25 in the same order. A new migration
            // added to onUpgrade must also be appended here, or fresh installs will lack its
            // change.
            db.execSQL(SQL_ALTER_JOBS_3);
            db.execSQL(SQL_ALTER_PROPERTY1);
            db.execSQL(SQL_ALTER_PROPERTY2);
            db.execSQL(SQL_ALTER_USERS_3);
            // payment_charges, user_accounts and tenant_lease must be created before the alters
            // below that target them.
            db.execSQL(SQL_CREATE_PAYMENT_CHARGES);
            db.execSQL(SQL_CREATE_USER_ACCOUNTS);
            db.execSQL(SQL_CREATE_TENANT_LEASE);
            db.execSQL(SQL_ALTER_PAYMENT_CHARGES);
            db.execSQL(SQL_CREATE_PAYMENT_COMMISSION);
            db.execSQL(SQL_ALTER_PROPERTY3);
            db.execSQL(SQL_ALTER_PROPERTY4);
            db.execSQL(SQL_ALTER_TENANT_LEASE);
            db.execSQL(SQL_ALTER_USERACCOUNTS1);
            db.execSQL(SQL_ALTER_PROPERTY5);
            db.execSQL(SQL_ALTER_USERACCOUNTS2);
            db.execSQL(SQL_ALTER_PAYMENT_CHARGES1);
            db.execSQL(SQL_ALTER_TENANT_LEASE1);
            db.execSQL(SQL_ALTER_TENANT_LEASE2);
            db.execSQL(SQL_ALTER_TENANT_LEASE3);
            db.execSQL(SQL_ALTER_TENANT_LEASE4);
            db.execSQL(SQL_ALTER_PROPERTY6);
            db.execSQL(SQL_ALTER_TENANT_LEASE5);
            db.execSQL(SQL_ALTER_PAYMENTCOMMISSION1);
            db.execSQL(SQL_ALTER_TENANT1);
            db.execSQL(SQL_ALTER_TENANT_LEASE6);
            db.execSQL(SQL_ALTER_USERS_4);
            db.execSQL(SQL_ALTER_USERS_5);
            db.execSQL(SQL_ALTER_USERS_6);
            db.execSQL(SQL_ALTER_USERS_7);
            db.execSQL(SQL_ALTER_JOBS_4);
            db.execSQL(SQL_ALTER_LEASE1);
            db.execSQL(SQL_ALTER_LEASE2);
            db.execSQL(SQL_ALTER_TENANT_LEASE7);
            db.execSQL(SQL_ALTER_TENANT_LEASE8);
            db.execSQL(SQL_ALTER_TENANT_LEASE9);
            db.execSQL(SQL_ALTER_PAYMENT_CHARGES2);
            // due is added to inspections here, as in case 23.
            db.execSQL(SQL_ALTER_INSPECTIONS_2);
            // Same as the earlier truncate: on a fresh table it removes nothing and only mirrors
            // case 23.
            db.execSQL(SQL_TRUNCATE_INSPECTIONS);
            // The last three alters match cases 24 and 25, so a fresh database ends with the same
            // columns for jobs and users as one upgraded from version 25.
            db.execSQL(SQL_ALTER_JOBS_5);
            db.execSQL(SQL_ALTER_USERS_8);
            db.execSQL(SQL_ALTER_JOBS_6);
        }

        /**
         * Each ALTER ADD COLUMN fails if the column already exists, so every step must run exactly
         * once. Starting at the case for oldVersion keeps earlier steps from repeating. Like
         * onCreate, this runs in one transaction, so a failure leaves the old version in place.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Cases fall through so every migration after the old version runs in order.
            switch (oldVersion) {
                // Entering at oldVersion 1 runs every step from here through case 25. For example,
                // oldVersion 23 enters at case 23: it runs the inspections alter and truncate,
                // then the jobs and users alters of cases 24 and 25, and then breaks.
                case 1:
                    db.execSQL(SQL_CREATE_ENTRYNOTICE);
                    db.execSQL(SQL_CREATE_INSPECTIONS);
                    db.execSQL(SQL_CREATE_SETTINGS);
                // Everything from here down also runs for oldVersion 1, because no case before 25
                // ends in break.
                case 2:
                    db.execSQL(SQL_ALTER_INSPECTIONS_1);
                    // Removes every inspection row. Together with the jobs truncate below, only
                    // unsent jobs survive this step.
                    db.execSQL(SQL_TRUNCATE_INSPECTIONS);
                    db.execSQL(SQL_ALTER_JOBS_1);
                    db.execSQL(SQL_TRUNCATE_JOBS);
                    db.execSQL(SQL_CREATE_INVOICE);
                    // The invoice and arrears tables are new at this step. A database already at
                    // version 3 or later enters below and skips these creates.
                    db.execSQL(SQL_CREATE_ARREARS);
                case 3:
                    db.execSQL(SQL_ALTER_PROPERTIES_1);
                case 4:
                    db.execSQL(SQL_ALTER_USERS_1);
                    db.execSQL(SQL_ALTER_USERS_2);
                    // Translation is created with no prior drop, so the database being upgraded
                    // must not already have that table.
                    db.execSQL(SQL_CREATE_TRANSLATION);
                    // The lookup tables are dropped and rebuilt rather than altered, so their old
                    // rows are discarded and refilled by insert_default_records under the new
                    // layout with _zh and _vi columns. Drops must come before creates, and the
                    // inserts must follow both.
                    db.execSQL(SQL_DROP_STATUS);
                    db.execSQL(SQL_DROP_ROOM_TYPES);
                    db.execSQL(SQL_DROP_AREAS);
                    db.execSQL(SQL_DROP_PROBLEMS);
                    db.execSQL(SQL_CREATE_STATUS);
                    db.execSQL(SQL_CREATE_ROOM_TYPES);
                    db.execSQL(SQL_CREATE_AREAS);
                    db.execSQL(SQL_CREATE_PROBLEMS);
                    // Recommendation is also created without a drop. A database at version 4 must
                    // not have it yet, or this statement fails and the upgrade rolls back.
                    db.execSQL(SQL_CREATE_RECOMMENDATION);
                    // The inserts run only after all five lookup tables exist, the same point at
                    // which onCreate runs them.
                    insert_default_records(db);
                case 5:
                    // Lease is created here, and label and link are added to it only later, in
                    // case 20.
                    db.execSQL(SQL_CREATE_LEASAE);
                    db.execSQL(SQL_ALTER_JOBS_2);
                case 6:
                    db.execSQL(SQL_CREATE_REQUESTS);
                    // The extra problem row with id 167 is inserted after the default records. If
                    // those records already contain id 167, this plain INSERT fails on the primary
                    // key.
                    db.execSQL(SQL_INSERT_PROBLEM1);
                    db.execSQL(SQL_ALTER_JOBS_3);
                case 7:
                    db.execSQL(SQL_ALTER_PROPERTY1);
                    db.execSQL(SQL_ALTER_PROPERTY2);
                case 8:
                    db.execSQL(SQL_ALTER_USERS_3);
                    // The three payment tables are created together, and the alters in cases 9
                    // through 22 assume they exist.
                    db.execSQL(SQL_CREATE_PAYMENT_CHARGES);
                    db.execSQL(SQL_CREATE_USER_ACCOUNTS);
                    db.execSQL(SQL_CREATE_TENANT_LEASE);
                case 9:
                    // bankcommission is added to payment_charges right after case 8 created that
                    // table.
                    db.execSQL(SQL_ALTER_PAYMENT_CHARGES);
                    db.execSQL(SQL_CREATE_PAYMENT_COMMISSION);
                    db.execSQL(SQL_ALTER_PROPERTY3);
                    db.execSQL(SQL_ALTER_PROPERTY4);
                case 10:
                    db.execSQL(SQL_ALTER_TENANT_LEASE);
                    db.execSQL(SQL_ALTER_USERACCOUNTS1);
                case 11:
                    db.execSQL(SQL_ALTER_PROPERTY5);
                    db.execSQL(SQL_ALTER_USERACCOUNTS2);
                case 12:
                    // Case 12 has a single step. The blank line does not end the case, so control
                    // continues into case 13.
                    db.execSQL(SQL_ALTER_PAYMENT_CHARGES1);

                case 13:
                    db.execSQL(SQL_ALTER_TENANT_LEASE1);
                    db.execSQL(SQL_ALTER_TENANT_LEASE2);
                    db.execSQL(SQL_ALTER_TENANT_LEASE3);
                    db.execSQL(SQL_ALTER_TENANT_LEASE4);
                case 14:
                    db.execSQL(SQL_ALTER_PROPERTY6);
                case 15:
                    // payment_type is added to both tenant_lease and payment_commission, with ''
                    // as the default in each.
                    db.execSQL(SQL_ALTER_TENANT_LEASE5);
                    db.execSQL(SQL_ALTER_PAYMENTCOMMISSION1);
                case 16:
                    db.execSQL(SQL_ALTER_TENANT1);
                case 17:
                    db.execSQL(SQL_ALTER_TENANT_LEASE6);
                case 18:
                    db.execSQL(SQL_ALTER_USERS_4);
                case 19:
                    db.execSQL(SQL_ALTER_USERS_5);
                    db.execSQL(SQL_ALTER_USERS_6);
                    db.execSQL(SQL_ALTER_USERS_7);
                    db.execSQL(SQL_ALTER_JOBS_4);
                case 20:
                    db.execSQL(SQL_ALTER_LEASE1);
                    db.execSQL(SQL_ALTER_LEASE2);
                case 21:
                    db.execSQL(SQL_ALTER_TENANT_LEASE7);
                    db.execSQL(SQL_ALTER_TENANT_LEASE8);
                    db.execSQL(SQL_ALTER_TENANT_LEASE9);
                case 22:
                    db.execSQL(SQL_ALTER_PAYMENT_CHARGES2);
                case 23:
                    db.execSQL(SQL_ALTER_INSPECTIONS_2);
                    // Runs right after due is added, so no inspection row survives this step,
                    // whatever its due value.
                    db.execSQL(SQL_TRUNCATE_INSPECTIONS);
                case 24:
                    // error_description on jobs defaults to ''.
                    db.execSQL(SQL_ALTER_JOBS_5);
                case 25:
                    // This is the last case. A new case 26 must come before this break, with the
                    // break moved to the end of the new case, or upgrades from 25 stop here.
                    db.execSQL(SQL_ALTER_USERS_8);
                    db.execSQL(SQL_ALTER_JOBS_6);
                    // A version of 26 or any value without a case runs nothing.
                    break;
                default:
                    break;
            }
        }

        /**
         * Reports the schema version as a plain int. The constructor of SQLiteOpenHelper rejects a
         * version below 1. The helper compares the version it is built with against the version
         * stored in the database file: a higher number triggers onUpgrade, and a lower one
         * triggers onDowngrade, which throws by default.
         */
        public int getDatabaseVersion() {
            // Wherever this number reaches SQLiteOpenHelper, raising it is what makes existing
            // installs run the upgrade path. Changing the rows in DefaultRecords without raising it
            // leaves databases that are already created with their old contents. Lowering it below
            // the value stored on a device leads to the downgrade path described above.
            return DATABASE_VERSION;
        }
    }
}
