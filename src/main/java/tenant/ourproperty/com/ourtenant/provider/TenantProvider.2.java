package tenant.ourproperty.com.ourtenant.provider;

import android.content.ContentProvider;
import android.database.sqlite.SQLiteOpenHelper;
import tenant.ourproperty.com.ourtenant.models.Areas;
import tenant.ourproperty.com.ourtenant.models.Arrears;
import tenant.ourproperty.com.ourtenant.models.EntryNotice;
import tenant.ourproperty.com.ourtenant.models.Inspections;
import tenant.ourproperty.com.ourtenant.models.Invoice;
import tenant.ourproperty.com.ourtenant.models.Job;
import tenant.ourproperty.com.ourtenant.models.Lease;
import tenant.ourproperty.com.ourtenant.models.Ledgers;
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

/**
 * Content provider whose nested helper holds the SQL for the local tenant database.
 */
public class TenantProvider extends ContentProvider {

    // Database helper whose constants are the SQL statements that create, alter and drop the tenant tables.
    public static class TenantDatabase extends SQLiteOpenHelper {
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

            private static final String SQL_CREATE_ROOM_TYPES = "CREATE TABLE " + RoomTypes.getInstance().TABLE_NAME()
                    + " (" +
                    "id INTEGER PRIMARY KEY," +
                    "room_name TEXT," +
                    "house INTEGER," +
                    "apartment_unit INTEGER," +
                    "room_name_zh TEXT," +
                    "room_name_vi TEXT)";
            private static final String SQL_CREATE_AREAS = "CREATE TABLE " + Areas.getInstance().TABLE_NAME()
                    + " (" +
                    "id INTEGER PRIMARY KEY," +
                    "name TEXT," +
                    "room_type_id TEXT," +
                    "name_zh TEXT," +
                    "name_vi TEXT)";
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
        private static final String SQL_TRUNCATE_INSPECTIONS = "delete from "+ Inspections.getInstance().TABLE_NAME();

        private static final String SQL_ALTER_PROPERTIES_1 = "ALTER TABLE " + Property.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN show_tenant_routines INTEGER NOT NULL DEFAULT 0 ; UPDATE "+Property.getInstance().TABLE_NAME()+" SET show_tenant_routines=0;";

        private static final String SQL_ALTER_USERS_1 = "ALTER TABLE " + User.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN language TEXT DEFAULT \'en-GB\' ; UPDATE "+User.getInstance().TABLE_NAME()+" SET language='en-GB' ;";
        private static final String SQL_ALTER_USERS_2 = "ALTER TABLE " + User.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN sent TEXT DEFAULT '1990-01-01 00:00:00'  ; UPDATE "+User.getInstance().TABLE_NAME()+" SET sent='1990-01-01 00:00:00' ;";

        /**
         * These drops have no IF EXISTS, so they fail when the table is absent. Run them only
         * where the matching table is known to exist.
         */
        private static final String SQL_DROP_STATUS = "drop table "+Status.getInstance().TABLE_NAME();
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

        private static final String SQL_ALTER_JOBS_3 = "ALTER TABLE " + Job.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN server_modified DATETIME";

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

        private static final String SQL_ALTER_USERACCOUNTS1= "ALTER TABLE " + UserAccounts.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN signed DATETIME  DEFAULT '0000-00-00 00:00:00' ";
        private static final String SQL_ALTER_USERACCOUNTS2= "ALTER TABLE " + UserAccounts.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN state INTEGER NOT NULL DEFAULT 0  ";

        private static final String SQL_ALTER_PROPERTY5= "ALTER TABLE " + Property.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN payment_map INTEGER NOT NULL DEFAULT 0  ";


        private static final String SQL_ALTER_PAYMENT_CHARGES1= "ALTER TABLE " + PaymentCharges.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN additional_amount DOUBLE NOT NULL DEFAULT 0.0 ";

        private static final String SQL_ALTER_PAYMENT_CHARGES2= "ALTER TABLE " + PaymentCharges.getInstance().TABLE_NAME() + " " +
                "ADD COLUMN skip_processing INTEGER NOT NULL DEFAULT 0 ";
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

    }
}
