package tenant.ourproperty.com.ourtenant.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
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
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    static int count(Cursor cursor) {
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    static Uri item(Model model, long id) {
        return Uri.withAppendedPath(model.CONTENT_URI(), String.valueOf(id));
    }

    private String raw(String sql, String... args) {
        Cursor c = resolver.query(Uri.parse("content://tenant.ourproperty.com.ourtenant/none"), null, sql, args, "__RAW_QUERY__");
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        return value;
    }

    @Test
    public void freshDatabaseHoldsTheSeedRowsAndTheLastSchema() {
        assertEquals("82", raw("select count(*) from status"));
        assertEquals("37", raw("select count(*) from room_types"));
        assertEquals("70", raw("select count(*) from areas"));
        assertEquals("Installation", raw("select name from problems where id=?", "167"));
        assertEquals("75", raw("select count(*) from recommendation"));
        // the last migrations' columns are there
        assertEquals(0, count(resolver.query(User.getInstance().CONTENT_URI(), User.getInstance().PROJECTION(), null, null, null)));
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
        assertEquals(item(settings, 2), b);
        try {
            resolver.insert(a, values);
            fail("insert on an item uri");
        } catch (UnsupportedOperationException expected) {
        }
        Cursor c = resolver.query(b, new String[]{"name"}, null, null, null);
        c.moveToFirst();
        assertEquals("B", c.getString(0));
        assertEquals(1, c.getCount());
        c.close();
        ContentValues value = new ContentValues();
        value.put("value", "x");
        assertEquals(1, resolver.update(a, value, null, null));
        assertEquals(2, resolver.update(settings.CONTENT_URI(), value, null, null));
        assertEquals(1, resolver.delete(a, null, null));
        assertEquals(1, resolver.delete(settings.CONTENT_URI(), null, null));
        assertEquals(0, count(resolver.query(settings.CONTENT_URI(), null, null, null, null)));
    }

    @Test
    public void itemUrisOfClientsTranslationsAndDummyUsersTouchOneRow() {
        for (Model model : new Model[]{Client.getInstance(), Translation.getInstance(), User.getInstance()}) {
            for (int id = 1; id <= 2; id++) {
                ContentValues values = new ContentValues();
                values.put("id", id);
                resolver.insert(model.CONTENT_URI(), values);
            }
        }
        assertEquals(Translation.getInstance().CONTENT_ITEM_TYPE(), resolver.getType(item(Translation.getInstance(), 1)));
        assertEquals(1, count(resolver.query(item(Translation.getInstance(), 1), null, null, null, null)));
        assertEquals(1, resolver.delete(item(Client.getInstance(), 1), null, null));

        ContentValues name = new ContentValues();
        name.put("name", "Ann");
        resolver.update(Uri.withAppendedPath(User.getInstance().CONTENT_URI_DUMMY(), "1"), name, null, null);
        assertEquals("1", raw("select count(*) from users where name='Ann'"));
    }
}
