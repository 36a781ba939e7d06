/*
 * Robolectric tests of the sign-in screen, the sync adapter and token renewal, run against the
 * local TenantServer. Before each test the server starts and AsyncTasks are made to run inline;
 * after each test the server stops. Tests sign in either through the login screen (signIn) or
 * straight through Common.authenticate (login), and sync() then runs the adapter the way the host
 * would. Results are checked through the content provider, the stored client, the account manager,
 * broadcasts and the screens the app starts. TenantServer.tokenSeconds is static, so a test that
 * changes it depends on the teardown to put it back.
 */
package tenant.ourproperty.com.ourtenant;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import general.Actions;
import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.common.accounts.GenericAccountService;
import tenant.ourproperty.com.ourtenant.models.Client;
import tenant.ourproperty.com.ourtenant.models.Job;
import tenant.ourproperty.com.ourtenant.models.Model;
import tenant.ourproperty.com.ourtenant.models.User;
import tenantserver.TenantServer;

@RunWith(RobolectricTestRunner.class)
public class LoginSyncTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    @Before
    public void startServer() throws Exception {
        TenantServer.start();
        // With the inline executor, network tasks finish inside the click or the sync call, and
        // the looper idles then deliver their results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        TenantServer.stop();
        // tokenSeconds outlives the test, and expiredTokenIsRenewed lowers it, so it is restored
        // to 3600 for the tests that follow.
        TenantServer.tokenSeconds = 3600;
    }

    private LoginActivity signIn(String email, String password) {
        // Builds a new login screen on each call, so errors and started intents from an earlier
        // sign-in do not carry over.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.email_sign_in_button).performClick();
        // Idling delivers the posted results of the inline sign-in, so on return the field errors,
        // the started intent and the stored user are already in place.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Signs the stand-in's first tenant in, as login does. */
    static void login() throws Exception {
        Client client = Client.getInstance();
        client.client_id = "anna@example.com";
        client.client_secret = "anna2024";
        // Sets the shared Client singleton's credentials and authenticates without the screen;
        // expiredTokenIsRenewed reads Common.access_token right after this call.
        Common.authenticate(RuntimeEnvironment.getApplication(), client);
    }

    /** The host's part: runs the adapter as the sync framework would. */
    private void sync() {
        ContentProviderClient provider = resolver.acquireContentProviderClient(Model.CONTENT_AUTHORITY);
        new SyncAdapter(app, true).onPerformSync(GenericAccountService.GetAccount(SyncUtils.ACCOUNT_TYPE), new Bundle(),
                Model.CONTENT_AUTHORITY, provider, new SyncResult());
        provider.close();
    }

    private Cursor query(String table, String selection, String... args) {
        // The table name becomes the last path segment, so users queries BASE_CONTENT_URI/users;
        // the cursor is moved to its first row so get() can read it at once, and the caller closes
        // it.
        Cursor cursor = resolver.query(Model.BASE_CONTENT_URI.buildUpon().appendPath(table).build(), null, selection, args, null);
        cursor.moveToFirst();
        return cursor;
    }

    private static String get(Cursor cursor, String column) {
        // Throws if the column is missing from the result instead of reading a wrong index.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    @Test
    public void loginWithTheSeededTenantStoresTheUserAndOpensHome() {
        LoginActivity activity = signIn("anna@example.com", "anna2024");

        // The stored user id, the client id and the shared token are all taken from the server's
        // reply to this sign-in.
        assertEquals(101, Common.getUserid(app));
        Client client = Common.client(app);
        assertEquals(101L, (long) client.id);
        assertTrue(client.isValid());
        assertEquals(client.access_token, Common.access_token);
        // Login adds exactly one account of the sync type and makes one sync request on the
        // provider's authority; no sync runs until a test calls sync().
        assertEquals(1, AccountManager.get(app).getAccountsByType(SyncUtils.ACCOUNT_TYPE).length);
        assertEquals(1, ShadowContentResolver.getStatus(GenericAccountService.GetAccount(SyncUtils.ACCOUNT_TYPE),
                Model.CONTENT_AUTHORITY).syncRequests);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals("tenant.ourproperty.com.ourtenant.MainActivityNew", home.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // only a sign-in with the custom password shows home's database viewer label
        assertEquals(View.GONE, sqliteLabel(home));
        assertEquals(View.VISIBLE, sqliteLabel(shadowOf(signIn("anna@example.com", "support-anna")).getNextStartedActivity()));
    }

    private static int sqliteLabel(Intent home) {
        // Home is built from the intent that login started, so what login put into that intent
        // decides whether the label in the drawer header shows.
        MainActivityNew activity = Robolectric.buildActivity(MainActivityNew.class, home).setup().get();
        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        return header.findViewById(R.id.drawer_txtSqlite).getVisibility();
    }

    @Test
    public void emptyFieldAndWrongPasswordAreRefused() {
        LoginActivity empty = signIn("anna@example.com", "");
        assertEquals("This field is required", ((EditText) empty.findViewById(R.id.password)).getError().toString());
        assertNull(((EditText) empty.findViewById(R.id.email)).getError());

        LoginActivity wrong = signIn("anna@example.com", "anna2023");
        assertEquals("The login or password is incorrect.", ((EditText) wrong.findViewById(R.id.password)).getError().toString());
        // A refused password stores no user (id 0), starts no screen and keeps login open.
        assertEquals(0, Common.getUserid(app));
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertFalse(wrong.isFinishing());
    }

    @Test
    public void syncFillsTheProviderWithOnlyTheTenantsRows() throws Exception {
        login();
        sync();

        // Expected counts come from the first tenant's tables object in the data file, and its
        // keys are used as provider table names; each table must hold exactly as many rows as that
        // tenant's array has.
        JSONObject tables = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/tenantserver/tenants.json")), "UTF-8"))
                .getJSONArray("tenants").getJSONObject(0).getJSONObject("tables");
        for (Iterator<String> names = tables.keys(); names.hasNext(); ) {
            String table = names.next();
            Cursor cursor = query(table, null);
            assertEquals(table, tables.getJSONArray(table).length(), cursor.getCount());
            cursor.close();
        }
        Cursor user = query("users", "id=?", "101");
        assertEquals("Anna", get(user, "name"));
        user.close();
        // Job 5101 must be absent after the sync, which this test treats as proof that another
        // tenant's rows are not copied.
        Cursor others = query("jobs", "id=?", "5101");
        assertEquals(0, others.getCount());
        others.close();

        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The start broadcast must come first, the end broadcast may come at any position, and
        // afterwards the progress flag must be cleared.
        assertEquals(Actions.ACTION_SYNC_START, broadcasts.get(0).getAction());
        assertTrue(broadcasts.stream().anyMatch(intent -> intent.getAction().equals(Actions.ACTION_SYNC_END)));
        assertFalse(Common.IS_SYNC_PROGRESS);
    }

    @Test
    public void jobSavedUnsentIsPushedKeptAndMarkedSent() throws Exception {
        login();
        // A four-byte file in the app's images folder serves as the job's photo; the same bytes
        // are expected back from the server at the end.
        File photo = new File(Common.IMAGES_PATH, "pic_20240510_09_30_00_000.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        ContentValues job = new ContentValues();
        job.put("property_id", 11);
        // The unique id is the MD5 of property id 11 joined to the current time; after the push it
        // must equal the row's id.
        job.put("job_uniqueid", ApiEndPoint.md5("11" + Common.getCurrentDateTime()));
        job.put("job_name", "Dripping shower");
        // The images JSON names the photo with a leading slash and its local folder, and the empty
        // sent value marks the row as not yet pushed.
        job.put("job_images", "{\"images\":[{\"name\":\"/" + photo.getName() + "\",\"folderpath\":\"" + Common.IMAGES_PATH + "\",\"state\":\"0\"}]}");
        job.put("sent", "");
        resolver.insert(Job.getInstance().CONTENT_URI(), job);

        sync();

        Cursor kept = query("jobs", "job_name=?", "Dripping shower");
        assertEquals(1, kept.getCount());
        assertNotEquals("", get(kept, "sent"));
        // After the push, the same single row has a non-empty sent value, an id equal to its
        // unique id, and a folder path on the server under job 5102.
        assertEquals(get(kept, "id"), get(kept, "job_uniqueid"));
        JSONObject image = new JSONObject(get(kept, "job_images")).getJSONArray("images").getJSONObject(0);
        assertEquals("images/stories/jobs/5102", image.getString("folderpath"));

        // the media grid of the job's form loads the photo from the server
        List<String> loads = new ArrayList<>();
        ((MyApplication) app).picasso = new Picasso.Builder(app).requestTransformer(request -> {
            loads.add(request.uri.toString());
            return request;
        }).build();
        Activity form = Robolectric.buildActivity(MaintenanceTabActivity.class,
                new Intent(app, MaintenanceTabActivity.class).putExtra("JOB_ID", get(kept, "id"))).setup().get();
        // The cursor is closed only after its id has gone into the form's intent.
        kept.close();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = form.findViewById(R.id.media_gridview);
        // Building the first grid cell starts the image load; the last recorded URL is then
        // fetched, and it must return the four bytes written earlier.
        grid.getAdapter().getView(0, null, grid);
        try (InputStream stored = new URL(loads.get(loads.size() - 1)).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3, 4}, stored.readAllBytes());
        }
        // No job row is left with an empty sent value.
        assertEquals(0, query("jobs", "sent=?", "").getCount());
    }

    @Test
    public void expiredTokenIsRenewed() throws Exception {
        // The token issued at login lasts one second, while the renewed token gets an hour again;
        // the 1.1 second sleep lets the first token expire before the sync.
        TenantServer.tokenSeconds = 1;
        login();
        String expired = Common.access_token;
        TenantServer.tokenSeconds = 3600;
        Thread.sleep(1100);

        sync();

        // The sync must have replaced the token, stored the new one with the client, and still
        // loaded user 101.
        assertNotEquals(expired, Common.access_token);
        assertEquals(Common.access_token, Common.client(app).access_token);
        User.getInstance().load(app, 101);
        assertEquals("anna@example.com", User.getInstance().email);
    }
}
