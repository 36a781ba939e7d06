/*
 * Exercises the model singletons against the app's content provider under Robolectric. Each test
 * seeds rows through the shared insert helper, which takes a model followed by column-value pairs,
 * and then checks one query or save/load path. Several tests set static fields of Common, such as
 * user_id, the stored property and APP_LANGUAGE, which keep their values across tests in this
 * class. A test that depends on one of them sets it first, and the language test restores its
 * change in a finally block.
 */
package tenant.ourproperty.com.ourtenant.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tenant.ourproperty.com.ourtenant.MainActivityNewTest.insert;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ContentProviderController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import panel.CustomSpinner;
import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.provider.TenantProvider;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {
    /**
     * Robolectric's application context; its content resolver reaches the app's provider, so each
     * model call below runs real SQL.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Inserts a payment charge raised from user 5 on lease 1 with every text column empty; only
     * property, status and payment type vary, so each test row can differ from a counted one in a
     * single respect.
     */
    private void charge(int id, int propertyId, int status, String type) {
        insert(PaymentCharges.getInstance(), "id", id, "from_ref", 5, "leaseid", 1, "property_id", propertyId, "status", status,
                "payment_type", type, "payment_mode", "", "description", "", "info", "", "gateway_reference", "", "ref", "");
    }

    @Test
    public void arrearsMapHoldsOnlyTheTenantsProperties() {
        // Tenant 7 owes on properties 1 and 2; the tenant 8 row on property 3 must be left out,
        // and each key maps to its row's days_owed.
        insert(Arrears.getInstance(), "property_id", 1, "tenant_id", 7, "days_owed", 3);
        insert(Arrears.getInstance(), "property_id", 2, "tenant_id", 7, "days_owed", 10);
        insert(Arrears.getInstance(), "property_id", 3, "tenant_id", 8, "days_owed", 4);
        Map<Integer, Integer> expected = new HashMap<>();
        expected.put(1, 3);
        expected.put(2, 10);
        assertEquals(expected, Arrears.getInstance().getDaysOwedMap(context, 7));
    }

    @Test
    public void otherPropertyPaymentCountsPendingRentOnOtherProperties() {
        // Common.user_id is static and stays set for later tests; it equals the from_ref of 5 that
        // charge() writes.
        Common.user_id = 5;
        insert(TenantLease.getInstance(), "id", 1, "payment_type", "RE");
        // Only the first two charges count: property 2 with status 1, and property 3 with status 6
        // whose type is the lower-case re, so the type matches regardless of case; the three
        // commented rows are each excluded for the one reason noted.
        charge(1, 2, 1, "RE");
        charge(2, 3, 6, "re");
        charge(3, 1, 1, "RE"); // this property
        charge(4, 2, 2, "RE"); // settled
        charge(5, 2, 1, "BO"); // not rent
        // Property 1 is the one asked about, so the result counts qualifying charges on every
        // other property: here 2.
        assertEquals(2, PaymentCharges.getInstance().getOtherPropertyPayment(context, 1));
    }

    @Test
    public void settingsAreSavedAndLoadedByName() {
        Settings settings = Settings.getInstance();
        settings.name = "A";
        settings.value = "1";
        settings.save(context);
        settings.name = "B";
        settings.value = "2";
        settings.save(context);
        // Saving under name A again replaces that row rather than adding one, which the later
        // count of 2 rows (A and B) confirms.
        settings.name = "A";
        settings.value = "3";
        settings.save(context);
        // load looks the row up by the current name, so it reads A's latest value 3; the unknown
        // name C leaves value as an empty string.
        settings.load(context);
        assertEquals("3", settings.value);
        settings.name = "C";
        settings.load(context);
        assertEquals("", settings.value);
        Cursor c = context.getContentResolver().query(settings.CONTENT_URI(), null, null, null, null);
        assertEquals(2, c.getCount());
        c.close();
    }

    @Test
    public void accountTypesComeFromActiveAccounts() {
        // Only user 5's account with state 1 is returned; its acc_type cc comes back under the key
        // C with value 1, while the state 0 account and user 6's account are left out.
        insert(UserAccounts.getInstance(), "user_id", 5, "acc_type", "cc", "state", 1);
        insert(UserAccounts.getInstance(), "user_id", 5, "acc_type", "B", "state", 0);
        insert(UserAccounts.getInstance(), "user_id", 6, "acc_type", "B", "state", 1);
        HashMap<String, Integer> types = UserAccounts.getInstance().getUserAccountTypes(context, 5);
        assertEquals(1, types.size());
        assertEquals(Integer.valueOf(1), types.get("C"));
    }

    @Test
    public void userLoadReadsTheRowAndClosesItsCursor() {
        List<Cursor> opened = new ArrayList<>();
        // Registers a provider subclass under the app's authority, so the resolver routes to it
        // and every cursor the model opens is recorded in opened for the closing check.
        ContentProviderController.of(new TenantProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
                opened.add(cursor);
                return cursor;
            }
        }).create(Model.CONTENT_AUTHORITY);
        insert(User.getInstance(), "id", 5, "name", "Ann");
        User.getInstance().load(context, 5);
        assertEquals("Ann", User.getInstance().name);
        // The first recorded cursor is the one load queried with; it must be closed once load has
        // copied the row into the singleton's fields.
        assertTrue(opened.get(0).isClosed());
    }

    @Test
    public void clientBindWritesEachKeyToItsColumn() throws Exception {
        Client client = Client.getInstance();
        JSONObject item = new JSONObject("{\"id\":1,\"client_id\":\"cid\",\"client_secret\":\"sec\",\"access_token\":\"t\",\"expires_in\":\"2030-01-01 00:00:00\"}");
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        // BIND fills an insert builder from the JSON object's keys; applying the batch stores one
        // client row, which clientId then finds by its client_id value.
        batch.add(client.BIND(ContentProviderOperation.newInsert(client.CONTENT_URI()), item, null));
        context.getContentResolver().applyBatch(Model.CONTENT_AUTHORITY, batch);
        Cursor c = client.clientId(context, "cid");
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void tenantPropertiesMatchWholeIdsAndTheStoredOneIsSelected() {
        Common.user_id = 5;
        insert(Property.getInstance(), "id", 1, "property_tenant", "15,25", "property_address1", "1 A St");
        insert(Property.getInstance(), "id", 2, "property_tenant", "4,5", "property_address1", "2 B St", "property_suburb", "Bay");
        insert(Property.getInstance(), "id", 3, "property_tenant", "5", "property_address1", "3 C St", "maintenance_disabled", 1);
        // Membership in property_tenant is by whole comma-separated ids: 15,25 does not contain
        // user 5, while 4,5 and 5 do, giving two properties.
        assertEquals(2, Property.getInstance().getTenantProperty(context).size());

        // Stores property 3 as the current one, which loadUserProperty then selects in the
        // spinner.
        Common.setProperty(context, 3);
        // The spinner needs a real activity, so one is built and taken through its setup.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomSpinner spinner = new CustomSpinner(activity);
        Property.getInstance().loadUserProperty(activity, spinner);
        assertEquals(3, spinner.getSelectedItemId());
        // Column 1 of the selected row is the display text; property 3 has no suburb, so its text
        // ends in a comma and space.
        assertEquals("3 C St, ", ((Cursor) spinner.getSelectedItem()).getString(1));

        // Property 3 has maintenance_disabled 1: with false the stored property yields 1, with
        // true the result is 0, and property 2, which never set the flag, yields 0.
        assertEquals(1, Property.getInstance().loadPropertyMantainenceDisabled(context, activity, false));
        assertEquals(0, Property.getInstance().loadPropertyMantainenceDisabled(context, activity, true));
        assertEquals(0, Property.getInstance().getPropertyMaintenceDisabled(activity, 2, false));
    }

    @Test
    public void lookupsReadTheSeededAdvice() {
        // Recommendations are seeded when the database is created, so lookups work without
        // inserts; the missing id 999 yields an empty string.
        assertTrue(Recommendation.getInstance().getRecommendation(context, 1, 1).startsWith("Please take a clear photo"));
        assertEquals("", Recommendation.getInstance().getRecommendation(context, 1, 999));
        // Common.APP_LANGUAGE is static, so finally resets it to empty, letting later tests read
        // the English text even if this assertion fails.
        Common.APP_LANGUAGE = "vi";
        try {
            assertFalse(Recommendation.getInstance().getRecommendation(context, 1, 1).startsWith("Please take a clear photo"));
        } finally {
            Common.APP_LANGUAGE = "";
        }
    }
}
