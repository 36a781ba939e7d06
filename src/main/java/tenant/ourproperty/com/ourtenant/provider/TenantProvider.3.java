package tenant.ourproperty.com.ourtenant.provider;

import android.content.ContentProvider;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import tenant.ourproperty.com.ourtenant.models.Areas;
import tenant.ourproperty.com.ourtenant.models.Arrears;
import tenant.ourproperty.com.ourtenant.models.Client;
import tenant.ourproperty.com.ourtenant.models.Inspections;
import tenant.ourproperty.com.ourtenant.models.Job;
import tenant.ourproperty.com.ourtenant.models.Lease;
import tenant.ourproperty.com.ourtenant.models.PaymentCommission;
import tenant.ourproperty.com.ourtenant.models.Problems;
import tenant.ourproperty.com.ourtenant.models.Property;
import tenant.ourproperty.com.ourtenant.models.Recommendation;
import tenant.ourproperty.com.ourtenant.models.RoomTypes;
import tenant.ourproperty.com.ourtenant.models.Settings;
import tenant.ourproperty.com.ourtenant.models.Status;
import tenant.ourproperty.com.ourtenant.models.TenantLease;
import tenant.ourproperty.com.ourtenant.models.Translation;
import tenant.ourproperty.com.ourtenant.models.User;

public class TenantProvider extends ContentProvider {

    public static class TenantDatabase extends SQLiteOpenHelper {

        public TenantDatabase(Context context) {
            // Version 26 must equal the last case in onUpgrade. Raising it needs a new case that
            // falls through from 25, with the same statements appended to onCreate.
            super(context, "ourtnt.db", null, 26,  new DatabaseErrorHandler() {
                // This handler replaces the platform default, which deletes the database file on
                // corruption. With an empty body the file is left in place.
                @Override
                public void onCorruption(SQLiteDatabase dbObj) {

                }
            });
        }

        private static final String SQL_CREATE_CLIENTS = "CREATE TABLE " + Client.getInstance().TABLE_NAME() + " (id INTEGER PRIMARY KEY,client_id TEXT,client_secret TEXT,access_token TEXT,expires_in DATETIME)";
        private static final String SQL_CREATE_USERS = "CREATE TABLE " + User.getInstance().TABLE_NAME() + " (id INTEGER PRIMARY KEY,name TEXT,lastname TEXT,email TEXT,mobile TEXT,profile_picture TEXT)";
        private static final String SQL_CREATE_STATUS = "CREATE TABLE " + Status.getInstance().TABLE_NAME() + " (key TEXT,value TEXT,value_zh TEXT,value_vi TEXT)";
        private static final String SQL_CREATE_ROOM_TYPES = "CREATE TABLE " + RoomTypes.getInstance().TABLE_NAME() + " (id INTEGER PRIMARY KEY,room_name TEXT,house INTEGER,apartment_unit INTEGER,room_name_zh TEXT,room_name_vi TEXT)";
        private static final String SQL_CREATE_AREAS = "CREATE TABLE " + Areas.getInstance().TABLE_NAME() + " (id INTEGER PRIMARY KEY,name TEXT,room_type_id TEXT,name_zh TEXT,name_vi TEXT)";
        private static final String SQL_CREATE_PROBLEMS = "CREATE TABLE " + Problems.getInstance().TABLE_NAME() + " (id INTEGER PRIMARY KEY,name TEXT,area_id TEXT,name_zh TEXT,name_vi TEXT)";
        /**
         * AUTOINCREMENT keeps the ids of deleted settings from being reused.
         */
        private static final String SQL_CREATE_SETTINGS = "CREATE TABLE " + Settings.getInstance().TABLE_NAME() + " (id INTEGER PRIMARY KEY AUTOINCREMENT ,name TEXT,value TEXT)";
        /**
         * property_id is the key, so a property has at most one arrears row. tenant_id defaults to
         * 0 rather than NULL.
         */
        private static final String SQL_CREATE_ARREARS = "CREATE TABLE " + Arrears.getInstance().TABLE_NAME() + " (property_id INTEGER PRIMARY KEY ,tenant_id INTEGER NOT NULL DEFAULT 0 ,days_owed INTEGER,modified DATETIME DEFAULT '0000-00-00 00:00:00')";
        /**
         * The quoted names create plain columns called table_name and language.
         */
        private static final String SQL_CREATE_TRANSLATION = "CREATE TABLE " + Translation.getInstance().TABLE_NAME() + " (id INTEGER PRIMARY KEY ,'table_name' TEXT,field TEXT,'language' TEXT,sourceid INTEGER,unique_sourceid TEXT,value TEXT)";
        /**
         * There is no key or unique constraint, so the same area and problem pair can appear more
         * than once.
         */
        private static final String SQL_CREATE_RECOMMENDATION = "CREATE TABLE " + Recommendation.getInstance().TABLE_NAME() + " (area_id INTEGER NOT NULL ,problem_id INTEGER NOT NULL ,recommendation TEXT,recommendation_zh TEXT,recommendation_vi TEXT)";
        private static final String SQL_ALTER_INSPECTIONS_2 = "ALTER TABLE " + Inspections.getInstance().TABLE_NAME() + " ADD COLUMN " + "due" + " DATETIME  DEFAULT '0000-00-00 00:00:00' ;";
        /**
         * Deletes every inspection row, with no condition.
         */
        private static final String SQL_TRUNCATE_INSPECTIONS = "delete from " + Inspections.getInstance().TABLE_NAME();
        private static final String SQL_ALTER_JOBS_1 = "ALTER TABLE " + Job.getInstance().TABLE_NAME() + " ADD COLUMN " + "tenant_feedback" + " TEXT";
        private static final String SQL_ALTER_JOBS_2 = "ALTER TABLE " + Job.getInstance().TABLE_NAME() + " ADD COLUMN " + "job_details_comment" + " TEXT";
        /**
         * Keeps only jobs whose sent is NULL or empty and deletes the rest. For example, of three
         * jobs with sent NULL, '' and a timestamp, only the timestamped one is removed.
         */
        private static final String SQL_TRUNCATE_JOBS = "delete from " + Job.getInstance().TABLE_NAME() + " where id not in (select id from " + Job.getInstance().TABLE_NAME() + " where sent IS NULL or sent='')";
        /**
         * SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given, so
         * DEFAULT 0 is required here. The same holds for parent_id.
         */
        private static final String SQL_ALTER_PROPERTIES_1 = "ALTER TABLE " + Property.getInstance().TABLE_NAME() + " ADD COLUMN " + "show_tenant_routines" + " INTEGER NOT NULL DEFAULT 0 ; UPDATE " + Property.getInstance().TABLE_NAME() + " SET " + "show_tenant_routines" + "=0;";
        private static final String SQL_ALTER_USERS_1 = "ALTER TABLE " + User.getInstance().TABLE_NAME() + " ADD COLUMN " + "language" + " TEXT DEFAULT 'en-GB' ; UPDATE " + User.getInstance().TABLE_NAME() + " SET " + "language" + "='en-GB' ;";
        private static final String SQL_ALTER_USERS_2 = "ALTER TABLE " + User.getInstance().TABLE_NAME() + " ADD COLUMN " + "sent" + " TEXT DEFAULT '1990-01-01 00:00:00'  ; UPDATE " + User.getInstance().TABLE_NAME() + " SET " + "sent" + "='1990-01-01 00:00:00' ;";
        /**
         * area_id is text so it can hold a list. This row names two areas as '3,33'.
         */
        public String SQL_INSERT_PROBLEM1 = "INSERT INTO " + Problems.getInstance().TABLE_NAME() + " ( id,name,area_id,name_zh,name_vi) values('167','Installation','3,33','安装','Cài đặt');";
        private static final String SQL_ALTER_USERS_3 = "ALTER TABLE " + User.getInstance().TABLE_NAME() + " ADD COLUMN " + "payment_method" + " TEXT";
        private static final String SQL_ALTER_TENANT_LEASE5 = "ALTER TABLE " + TenantLease.getInstance().TABLE_NAME() + " ADD COLUMN " + "payment_type" + " VARCHAR DEFAULT '' ";
        private static final String SQL_ALTER_PAYMENTCOMMISSION1 = "ALTER TABLE " + PaymentCommission.getInstance().TABLE_NAME() + " ADD COLUMN " + "payment_type" + " VARCHAR DEFAULT '' ";
        private static final String SQL_ALTER_TENANT1 = "ALTER TABLE " + User.getInstance().TABLE_NAME() + " ADD COLUMN " + "last_synced" + " DATETIME  DEFAULT '0000-00-00 00:00:00' ";
        private static final String SQL_ALTER_TENANT_LEASE6 = "ALTER TABLE " + TenantLease.getInstance().TABLE_NAME() + " ADD COLUMN " + "requestdue_date" + " DATETIME  DEFAULT '' ";
        private static final String SQL_ALTER_USERS_4 = "ALTER TABLE " + User.getInstance().TABLE_NAME() + " ADD COLUMN " + "parent_id" + " INTEGER NOT NULL DEFAULT 0  ";
        private static final String SQL_ALTER_USERS_5 = "ALTER TABLE " + User.getInstance().TABLE_NAME() + " ADD COLUMN " + "warning_type" + " TEXT DEFAULT ''  ";
        private static final String SQL_ALTER_USERS_6 = "ALTER TABLE " + User.getInstance().TABLE_NAME() + " ADD COLUMN " + "warning_content" + " TEXT DEFAULT ''  ";
        private static final String SQL_ALTER_JOBS_4 = "ALTER TABLE " + Job.getInstance().TABLE_NAME() + " ADD COLUMN " + "temp_note" + " TEXT DEFAULT ''  ";
        private static final String SQL_ALTER_JOBS_5 = "ALTER TABLE " + Job.getInstance().TABLE_NAME() + " ADD COLUMN " + "error_description" + " TEXT DEFAULT ''  ";
        private static final String SQL_ALTER_JOBS_6 = "ALTER TABLE " + Job.getInstance().TABLE_NAME() + " ADD COLUMN " + "emailconsent" + " INTEGER DEFAULT 0  ";
        private static final String SQL_ALTER_USERS_7 = "ALTER TABLE " + User.getInstance().TABLE_NAME() + " ADD COLUMN " + "warning_success" + " TEXT DEFAULT ''  ";
        private static final String SQL_ALTER_USERS_8 = "ALTER TABLE " + User.getInstance().TABLE_NAME() + " ADD COLUMN " + "emailconsent" + " INTEGER DEFAULT 0  ";
        private static final String SQL_ALTER_LEASE1 = "ALTER TABLE " + Lease.getInstance().TABLE_NAME() + " ADD COLUMN " + "label" + " TEXT DEFAULT ''  ";
        private static final String SQL_ALTER_LEASE2 = "ALTER TABLE " + Lease.getInstance().TABLE_NAME() + " ADD COLUMN " + "link" + " TEXT DEFAULT ''  ";
        private static final String SQL_ALTER_TENANT_LEASE7 = "ALTER TABLE " + TenantLease.getInstance().TABLE_NAME() + " ADD COLUMN " + "adjust" + " TEXT DEFAULT ''  ";
        private static final String SQL_ALTER_TENANT_LEASE8 = "ALTER TABLE " + TenantLease.getInstance().TABLE_NAME() + " ADD COLUMN " + "deferr" + " TEXT DEFAULT ''  ";
        private static final String SQL_ALTER_TENANT_LEASE9 = "ALTER TABLE " + TenantLease.getInstance().TABLE_NAME() + " ADD COLUMN " + "repay" + " TEXT DEFAULT ''  ";

        /**
         * A fresh install never runs onUpgrade, so this replays every migration in upgrade order
         * to reach the same version 26 schema. The helper runs it inside one transaction, so a
         * failing statement rolls back and creation is retried on the next open.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_CLIENTS);
            db.execSQL(SQL_CREATE_USERS);
            db.execSQL(SQL_CREATE_PROPERTIES);
            db.execSQL(SQL_CREATE_JOBS);
            db.execSQL(SQL_CREATE_STATUS);
            db.execSQL(SQL_CREATE_ROOM_TYPES);
            db.execSQL(SQL_CREATE_AREAS);
            db.execSQL(SQL_CREATE_PROBLEMS);
            db.execSQL(SQL_CREATE_LEDGERS);
            db.execSQL(SQL_CREATE_ENTRYNOTICE);
            db.execSQL(SQL_CREATE_INSPECTIONS);
            db.execSQL(SQL_CREATE_SETTINGS);
            db.execSQL(SQL_ALTER_INSPECTIONS_1);
            // The table was just created and is still empty, so this deletes nothing. It keeps the
            // sequence identical to the upgrade path.
            db.execSQL(SQL_TRUNCATE_INSPECTIONS);
            db.execSQL(SQL_ALTER_JOBS_1);
            db.execSQL(SQL_TRUNCATE_JOBS);
            db.execSQL(SQL_CREATE_INVOICE);
            db.execSQL(SQL_CREATE_ARREARS);
            db.execSQL(SQL_ALTER_PROPERTIES_1);
            db.execSQL(SQL_CREATE_RECOMMENDATION);
            // Runs only after the status, room type, area, problem and recommendation tables
            // exist, matching the order in case 4.
            insert_default_records(db);
            db.execSQL(SQL_ALTER_USERS_1);
            db.execSQL(SQL_ALTER_USERS_2);
            db.execSQL(SQL_CREATE_TRANSLATION);
            db.execSQL(SQL_CREATE_LEASAE);
            db.execSQL(SQL_ALTER_JOBS_2);
            db.execSQL(SQL_CREATE_REQUESTS);
            // Inserted after the default records, matching the order in case 6.
            db.execSQL(SQL_INSERT_PROBLEM1);
            db.execSQL(SQL_ALTER_JOBS_3);
            db.execSQL(SQL_ALTER_PROPERTY1);
            db.execSQL(SQL_ALTER_PROPERTY2);
            db.execSQL(SQL_ALTER_USERS_3);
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
            db.execSQL(SQL_ALTER_INSPECTIONS_2);
            // Same as the earlier truncate: on a fresh table it removes nothing and only mirrors
            // case 23.
            db.execSQL(SQL_TRUNCATE_INSPECTIONS);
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
                case 1:
                    db.execSQL(SQL_CREATE_ENTRYNOTICE);
                    db.execSQL(SQL_CREATE_INSPECTIONS);
                    db.execSQL(SQL_CREATE_SETTINGS);
                case 2:
                    db.execSQL(SQL_ALTER_INSPECTIONS_1);
                    db.execSQL(SQL_TRUNCATE_INSPECTIONS);
                    db.execSQL(SQL_ALTER_JOBS_1);
                    db.execSQL(SQL_TRUNCATE_JOBS);
                    db.execSQL(SQL_CREATE_INVOICE);
                    db.execSQL(SQL_CREATE_ARREARS);
                case 3:
                    db.execSQL(SQL_ALTER_PROPERTIES_1);
                case 4:
                    db.execSQL(SQL_ALTER_USERS_1);
                    db.execSQL(SQL_ALTER_USERS_2);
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
                    db.execSQL(SQL_CREATE_RECOMMENDATION);
                    insert_default_records(db);
                case 5:
                    db.execSQL(SQL_CREATE_LEASAE);
                    db.execSQL(SQL_ALTER_JOBS_2);
                case 6:
                    db.execSQL(SQL_CREATE_REQUESTS);
                    db.execSQL(SQL_INSERT_PROBLEM1);
                    db.execSQL(SQL_ALTER_JOBS_3);
                case 7:
                    db.execSQL(SQL_ALTER_PROPERTY1);
                    db.execSQL(SQL_ALTER_PROPERTY2);
                case 8:
                    db.execSQL(SQL_ALTER_USERS_3);
                    db.execSQL(SQL_CREATE_PAYMENT_CHARGES);
                    db.execSQL(SQL_CREATE_USER_ACCOUNTS);
                    db.execSQL(SQL_CREATE_TENANT_LEASE);
                case 9:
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
                    db.execSQL(SQL_ALTER_PAYMENT_CHARGES1);

                case 13:
                    db.execSQL(SQL_ALTER_TENANT_LEASE1);
                    db.execSQL(SQL_ALTER_TENANT_LEASE2);
                    db.execSQL(SQL_ALTER_TENANT_LEASE3);
                    db.execSQL(SQL_ALTER_TENANT_LEASE4);
                case 14:
                    db.execSQL(SQL_ALTER_PROPERTY6);
                case 15:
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
                    db.execSQL(SQL_ALTER_JOBS_5);
                case 25:
                    db.execSQL(SQL_ALTER_USERS_8);
                    db.execSQL(SQL_ALTER_JOBS_6);
                    // A version of 26 or any value without a case runs nothing.
                    break;
                default:
                    break;
            }
        }

    }

}
