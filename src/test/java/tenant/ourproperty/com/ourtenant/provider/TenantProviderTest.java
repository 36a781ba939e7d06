/*
 * Drives TenantProvider through the content resolver and through its database helper directly,
 * checking the seed data, create, read, update and delete on directory and item URIs, and the
 * upgrade from a version 1 database. The raw helper sends any SQL through the provider by putting
 * it in the selection with a marker sort order. schema() reduces a database to its sorted
 * table.column names plus a seed-row total, so an upgraded and a fresh database can be compared as
 * strings.
 */
package tenant.ourproperty.com.ourtenant.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tenant.ourproperty.com.ourtenant.models.Client;
import tenant.ourproperty.com.ourtenant.models.Model;
import tenant.ourproperty.com.ourtenant.models.Settings;
import tenant.ourproperty.com.ourtenant.models.Translation;
import tenant.ourproperty.com.ourtenant.models.User;

@RunWith(RobolectricTestRunner.class)
public class TenantProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    /**
     * Closes the cursor after reading its count, so a query's row count can be asserted inline
     * without leaving the cursor open.
     */
    static int count(Cursor cursor) {
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    /**
     * Builds a model's item URI by appending the id as a path segment, as in the settings content
     * URI followed by /2.
     */
    static Uri item(Model model, long id) {
        return Uri.withAppendedPath(model.CONTENT_URI(), String.valueOf(id));
    }

    /**
     * Sends the SQL as selection with the __RAW_QUERY__ marker as sort order on a path naming no
     * table; it returns the first column of the first row as a string, so the SQL must yield at
     * least one row, as each count(*) does.
     */
    private String raw(String sql, String... args) {
        Cursor c = resolver.query(Uri.parse("content://tenant.ourproperty.com.ourtenant/none"), null, sql, args, "__RAW_QUERY__");
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        return value;
    }

    @Test
    public void freshDatabaseHoldsTheSeedRowsAndTheLastSchema() {
        // Exact seed-row counts; changing a seeded list means updating these numbers.
        assertEquals("82", raw("select count(*) from status"));
        assertEquals("37", raw("select count(*) from room_types"));
        assertEquals("70", raw("select count(*) from areas"));
        assertEquals("Installation", raw("select name from problems where id=?", "167"));
        assertEquals("75", raw("select count(*) from recommendation"));
        // the last migrations' columns are there
        assertEquals(0, count(resolver.query(User.getInstance().CONTENT_URI(), User.getInstance().PROJECTION(), null, null, null)));
        // The cross join of the empty tables sums to 0, but the statement only runs if both
        // columns exist among jobs and tenant_lease.
        assertEquals("0", raw("select count(emailconsent) + count(repay) from jobs, tenant_lease"));
    }

    @Test
    public void crudOnDirectoryAndItemUris() {
        Settings settings = Settings.getInstance();
        ContentValues values = new ContentValues();
        values.put("name", "A");
        Uri a = resolver.insert(settings.CONTENT_URI(), values);
        values.put("name", "B");
        Uri b = resolver.insert(settings.CONTENT_URI(), values);
        // In the fresh table A gets id 1 and B id 2, so B's returned URI is the settings item URI
        // ending in 2.
        assertEquals(item(settings, 2), b);
        try {
            // Insert is accepted only on a directory URI; on an item URI the provider throws
            // UnsupportedOperationException.
            resolver.insert(a, values);
            fail("insert on an item uri");
        } catch (UnsupportedOperationException expected) {
        }
        // An item URI restricts the query to that id, so exactly one row comes back.
        Cursor c = resolver.query(b, new String[]{"name"}, null, null, null);
        c.moveToFirst();
        assertEquals("B", c.getString(0));
        assertEquals(1, c.getCount());
        c.close();
        ContentValues value = new ContentValues();
        value.put("value", "x");
        // Updating through A's item URI changes just A; the directory URI with no selection
        // changes both rows, hence 1 then 2.
        assertEquals(1, resolver.update(a, value, null, null));
        assertEquals(2, resolver.update(settings.CONTENT_URI(), value, null, null));
        // After A is deleted through its item URI, the directory delete removes the one row left,
        // B.
        assertEquals(1, resolver.delete(a, null, null));
        assertEquals(1, resolver.delete(settings.CONTENT_URI(), null, null));
        assertEquals(0, count(resolver.query(settings.CONTENT_URI(), null, null, null, null)));
    }

    @Test
    public void itemUrisOfClientsTranslationsAndDummyUsersTouchOneRow() {
        // Inserts ids 1 and 2 into clients, translations and users, so each item URI below has a
        // neighbouring row it must leave untouched.
        for (Model model : new Model[]{Client.getInstance(), Translation.getInstance(), User.getInstance()}) {
            for (int id = 1; id <= 2; id++) {
                ContentValues values = new ContentValues();
                values.put("id", id);
                resolver.insert(model.CONTENT_URI(), values);
            }
        }
        // getType on an item URI returns the model's item MIME type.
        assertEquals(Translation.getInstance().CONTENT_ITEM_TYPE(), resolver.getType(item(Translation.getInstance(), 1)));
        assertEquals(1, count(resolver.query(item(Translation.getInstance(), 1), null, null, null, null)));
        assertEquals(1, resolver.delete(item(Client.getInstance(), 1), null, null));

        ContentValues name = new ContentValues();
        name.put("name", "Ann");
        // The dummy user URI with id 1 appended updates only user 1, so exactly one row is named
        // Ann.
        resolver.update(Uri.withAppendedPath(User.getInstance().CONTENT_URI_DUMMY(), "1"), name, null, null);
        assertEquals("1", raw("select count(*) from users where name='Ann'"));
    }

    /** Every table's columns and the count of the seeded rows, as the helper leaves the database it opens. */
    private String schema() {
        // Opening the helper directly runs its create or upgrade steps on the named database file
        // without going through the provider.
        SQLiteDatabase db = new TenantProvider.TenantDatabase(context).getReadableDatabase();
        // group_concat joins every table.column pair in alphabetical order with spaces, and the
        // summed row count of the five seeded tables is appended after a final space.
        Cursor c = db.rawQuery("select group_concat(c, ' ') || ' ' || ((select count(*) from status) + (select count(*) from room_types)"
                + " + (select count(*) from areas) + (select count(*) from problems) + (select count(*) from recommendation))"
                + " from (select m.name || '.' || p.name as c from sqlite_master m, pragma_table_info(m.name) p where m.type = 'table' order by c)", null);
        c.moveToFirst();
        String schema = c.getString(0);
        c.close();
        db.close();
        return schema;
    }

    @Test
    public void aVersion1DatabaseIsUpgradedToTheFreshSchemaKeepingUnsentJobs() {
        // Builds a version 1 database by hand under the helper's file name, so the helper's next
        // open treats it as an old install to upgrade.
        SQLiteDatabase old = context.openOrCreateDatabase(TenantProvider.TenantDatabase.DATABASE_NAME, 0, null);
        for (String table : new String[]{"clients (id INTEGER PRIMARY KEY, client_id, client_secret, access_token, expires_in)",
                "users (id INTEGER PRIMARY KEY, name, lastname, email, mobile, profile_picture)",
                "properties (id INTEGER PRIMARY KEY, created, modified, property_address1, property_address2, property_suburb,"
                        + " property_state, property_postcode, property_tenant, property_expiry)",
                "jobs (id INTEGER PRIMARY KEY, property_id, job_uniqueid, created, modified, sent, request_date, room_type_id, area_id,"
                        + " problem_id, emergency_status, job_name, job_description, job_images, job_access, job_dogs, job_trade, job_status,"
                        + " job_access_instructions, tenant_home_time1, tenant_home_time2, created_by)",
                "ledgers (id INTEGER PRIMARY KEY, tenant_id, property_id, created, notes, trans_type, ledger_type, amount)",
                "status (key, value)", "room_types (id, room_name)", "areas (id, name)", "problems (id, name)"}) {
            // Each entry is a table name with its version 1 column list.
            old.execSQL("CREATE TABLE " + table);
        }
        // Job 1 has an empty sent value and job 2 a sent time; after upgrade only job 1 may
        // remain.
        old.execSQL("INSERT INTO jobs (id, sent) VALUES (1, ''), (2, '2024-05-01 09:00:00')");
        // Version 1 makes the helper run its upgrade steps from 1 on the next open; closing
        // releases the file first.
        old.setVersion(1);
        old.close();

        // The upgrade runs here, on the helper's first open of the old file.
        String upgraded = schema();
        assertEquals("1", raw("select group_concat(id) from jobs"));
        // Deleting the file makes the next schema() call build a fresh database, whose columns and
        // seed total must equal the upgraded one's.
        context.deleteDatabase(TenantProvider.TenantDatabase.DATABASE_NAME);
        assertEquals(schema(), upgraded);
    }
}
