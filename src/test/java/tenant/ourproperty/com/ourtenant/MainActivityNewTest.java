/*
 * Drives the tenant home screen under Robolectric against a content provider seeded row by row,
 * then checks what the activity shows and which screens it starts. Every test begins in
 * storedUser, which runs AsyncTask work inline, grants media and notification permissions, clears
 * the language and name held in Common, stores user 7 as the logged-in tenant and records a
 * version check dated now. stopServer runs after each test to stop the local TenantServer. Tests
 * add rows with insert, build the activity with start, and read results back from views, started
 * intents, toasts, dialogs or provider columns through column. The maintenance tests import the
 * same insert helper.
 */
package tenant.ourproperty.com.ourtenant;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.models.Arrears;
import tenant.ourproperty.com.ourtenant.models.Client;
import tenant.ourproperty.com.ourtenant.models.EntryNotice;
import tenant.ourproperty.com.ourtenant.models.Inspections;
import tenant.ourproperty.com.ourtenant.models.Invoice;
import tenant.ourproperty.com.ourtenant.models.Job;
import tenant.ourproperty.com.ourtenant.models.Lease;
import tenant.ourproperty.com.ourtenant.models.Model;
import tenant.ourproperty.com.ourtenant.models.Property;
import tenant.ourproperty.com.ourtenant.models.Settings;
import tenant.ourproperty.com.ourtenant.models.User;
import tenantserver.TenantServer;

/**
 * Runs each test under Robolectric, so the activities, content provider, account manager and
 * connectivity service used here are simulated in the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityNewTest {

    /**
     * The application context passed to Common, system services and resources throughout.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Inserts a row given as column, value pairs, through the provider. */
    public static void insert(Model model, Object... pairs) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        // Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException on
        // the last name. A name that is not a String throws ClassCastException. Every value is
        // stored as its String.valueOf text, so the int 7 becomes "7" and a null becomes "null".
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        // The model's CONTENT_URI picks the table that receives the row. The returned Uri is not
        // used.
        resolver.insert(model.CONTENT_URI(), values);
    }

    /**
     * Returns one column of the first row from a query over the whole table, with no selection or
     * sort. It returns null when the table is empty, which tests use to prove a table was emptied.
     */
    private static String column(Model model, String column) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(model.CONTENT_URI(), new String[]{column}, null, null, null);
        // Only the first row is read, so with several rows the answer depends on the provider's
        // default order.
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }

    /** A stored, logged-in tenant; the version was checked today unless the test says otherwise. */
    @Before
    public void storedUser() {
        // Makes AsyncTask work run on the calling thread, so background loads the activities start
        // finish synchronously once executed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Grants the runtime permissions up front so the activity's permission checks pass without
        // a request dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        // APP_LANGUAGE and USER_NAME are static. The language test sets APP_LANGUAGE to "zh", so
        // both are cleared before each test.
        Common.APP_LANGUAGE = "";
        Common.USER_NAME = "";
        // User 7 is the tenant whose name, email and language the home screen shows; setUserid
        // then marks the same id as logged in.
        insert(User.getInstance(), "id", 7, "name", "Ann", "lastname", "Lee", "email", "ann@example.com", "language", "en-GB");
        Common.setUserid(context, 7);
        // A VERSION_UPDATE_DATE of now marks the version as already checked. The version test
        // deletes all settings to force a check.
        insert(Settings.getInstance(), "name", "VERSION_UPDATE_DATE", "value", Common.getCurrentDateTime());
    }

    @After
    public void stopServer() {
        // Called after every test, including those that never started the server.
        TenantServer.stop();
    }

    private MainActivityNew start() {
        // setup() runs the activity through create, start and resume. Idling the main looper then
        // runs posted work such as list loads and dialogs before the test inspects views.
        MainActivityNew activity = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View cell(GridView grid, int position) {
        // Passes no view to recycle, so each call inflates a fresh cell bound to the adapter's
        // current data.
        return grid.getAdapter().getView(position, null, grid);
    }

    /** Each cell's name and its badge ("" when hidden). */
    private static Map<String, String> badges(GridView grid) {
        // LinkedHashMap keeps grid order for readable failure output. Map.equals ignores order, so
        // only names and badges are compared.
        Map<String, String> badges = new LinkedHashMap<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each cell is built twice, once for the badge and once for the name. Both come from
            // the same position, so they belong together.
            TextView count = cell(grid, i).findViewById(R.id.mainmenu_lblcount);
            // Names keep the line breaks in the labels, such as "Emergency\nRepairs". Two cells
            // with the same name would collapse into one entry.
            badges.put(((TextView) cell(grid, i).findViewById(R.id.mainmenu_name)).getText().toString(),
                    count.getVisibility() == View.VISIBLE ? count.getText().toString() : "");
        }
        return badges;
    }

    private static void tenantProperty() {
        // Property 1 lists tenants 3 and 7, so the logged-in user 7 is one of its tenants, and
        // maintenance is not disabled. With this row the home screen shows the grid instead of the
        // slider.
        insert(Property.getInstance(), "id", 1, "property_tenant", "3,7", "maintenance_disabled", 0);
    }

    @Test
    public void homeShowsTheUserTheGridAndBadgeCountsFromTheProvider() {
        tenantProperty();
        // Of the two entry notices sent to user 7, one starts in 2999 and one in 2001. The Entry
        // Notices badge expects 1.
        insert(EntryNotice.getInstance(), "id", 1, "start", "2999-01-01 10:00:00", "content_type", "", "content_id", 0,
                "property_id", 1, "title", "Inspection", "to_id", 7, "from_id", 2);
        insert(EntryNotice.getInstance(), "id", 2, "start", "2001-01-01 10:00:00", "content_type", "", "content_id", 0,
                "property_id", 1, "title", "Past", "to_id", 7, "from_id", 2);
        // Three inspections, two with a cleaning file, one of those already marked seen. The
        // Inspections and Cleaning Lists badges each expect 1.
        insert(Inspections.getInstance(), "id", 1, "type", "NEXT_SCHEDULE", "ins_date", "2999-01-01");
        insert(Inspections.getInstance(), "id", 2, "type", "ENTRY", "ins_date", "2999-01-01", "cleaning_path", "a.pdf");
        insert(Inspections.getInstance(), "id", 3, "type", "LAST", "cleaning_path", "b.pdf", "cleaning_seen", "2020-01-01 00:00:00");
        // Four jobs on property 1: an info request, a completed job without feedback, a completed
        // job with feedback and a pending job. The Maintenance badge expects 2.
        insert(Job.getInstance(), "id", 1, "property_id", 1, "job_status", "info-request");
        insert(Job.getInstance(), "id", 2, "property_id", 1, "job_status", "complete", "tenant_feedback", "");
        insert(Job.getInstance(), "id", 3, "property_id", 1, "job_status", "complete", "tenant_feedback", "Good");
        insert(Job.getInstance(), "id", 4, "property_id", 1, "job_status", "pending");
        // One invoice still due, one paid and one deleted. The Invoice badge expects 1.
        insert(Invoice.getInstance(), "id", 1, "amount", "84.20", "due", "84.20");
        insert(Invoice.getInstance(), "id", 2, "amount", "50", "due", "0");
        insert(Invoice.getInstance(), "id", 3, "amount", "10", "due", "10", "deleted", 1);
        // Property 1 owes 3 days of rent and property 2 owes none. The Rent badge expects 1.
        insert(Arrears.getInstance(), "property_id", 1, "days_owed", 3);
        insert(Arrears.getInstance(), "property_id", 2, "days_owed", 0);
        // One lease with a link and one with an empty link. The Lease badge expects 1.
        insert(Lease.getInstance(), "id", 1, "label", "Lease", "link", "index.php?lease=1");
        insert(Lease.getInstance(), "id", 2, "label", "Old", "link", "");

        MainActivityNew activity = start();

        NavigationView nav = activity.findViewById(R.id.nav_view);
        // The drawer header and the toolbar both join name and lastname with a space.
        assertEquals("Ann Lee", ((TextView) nav.getHeaderView(0).findViewById(R.id.drawer_txtusername)).getText().toString());
        assertEquals("ann@example.com", ((TextView) nav.getHeaderView(0).findViewById(R.id.drawer_txtuseremail)).getText().toString());
        assertEquals("Ann Lee", ((TextView) activity.findViewById(R.id.toolbar_lbluser)).getText().toString());
        // The first drawer item carries the app version. The version test treats the same value as
        // the one the server serves.
        assertEquals("Version 1.0.83", nav.getMenu().getItem(0).getTitle().toString());

        GridView grid = activity.findViewById(R.id.mainmenu_gridview);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // A tenant with a property sees the grid and the slider is hidden; the next test checks
        // the opposite case.
        assertEquals(View.GONE, activity.findViewById(R.id.mainmenu_layoutViewpager).getVisibility());
        // An empty string stands for a badge that is not visible.
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("Emergency\nRepairs", "");
        expected.put("Maintenance", "2");
        expected.put("Rent", "1");
        expected.put("Lease", "1");
        expected.put("Inspections", "1");
        expected.put("Entry\nNotices", "1");
        expected.put("General\nRequests", "");
        expected.put("Cleaning\nLists", "1");
        expected.put("Invoice", "1");
        assertEquals(expected, badges(grid));
    }

    @Test
    public void withoutAPropertyTheSliderTakesTheGridsPlace() {
        // No property row lists user 7, so home falls back to the slider and the second grid.
        MainActivityNew activity = start();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainmenu_layoutViewpager).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mainmenu_gridview).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainmenu_gridviewnew).getVisibility());
        // The slider has three pages and one dot view per page.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.mainmenu_viewPager)).getAdapter().getCount());
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.mainmenu_SliderDots)).getChildCount());
    }

    private static String opened(MainActivityNew activity, GridView grid, int position) {
        // The click passes a null view, so item handlers here must not depend on the clicked view.
        grid.performItemClick(null, position, position);
        // getNextStartedActivity removes the intent it returns, so successive clicks each see only
        // their own start. Extras print as "null" when none were set, as in ".MaintenanceActivity
        // null".
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? "" : intent.getComponent().getShortClassName() + " " + intent.getExtras();
    }

    @Test
    public void eachGridItemStartsItsScreen() {
        tenantProperty();
        MainActivityNew activity = start();

        GridView grid = activity.findViewById(R.id.mainmenu_gridview);
        // One slot per adapter item. assertArrayEquals compares lengths, so a new menu item fails
        // here until its screen is listed.
        String[] screens = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < screens.length; i++) screens[i] = opened(activity, grid, i);
        // Only the emergency item passes an extra, IS_FROM_EMERGENCY=1, to the maintenance form.
        assertArrayEquals(new String[]{".MaintenanceTabActivity Bundle[{IS_FROM_EMERGENCY=1}]", ".MaintenanceActivity null", ".PaymentActivityWebView null",
                ".LeaseActivity null", ".InspectionActivity null", ".EntryNoticeActivity null", ".GeneralRequestsActivity null",
                ".CleaningListActivity null", ".InvoiceActivity null"}, screens);

        GridView more = activity.findViewById(R.id.mainmenu_gridviewnew);
        // The first item of the second grid starts no activity, so opened returns "".
        assertEquals("", opened(activity, more, 0));
        assertEquals(".OpensWebViewActivity null", opened(activity, more, 1));
        // Only the start of the URL is checked, so any parameters appended after it can vary.
        assertTrue(opened(activity, more, 2).startsWith(".WebViewActivity Bundle[{URL=https://tenant.our.property/index.php?option=com_jentlacontent&view=tenantapplications"));
    }

    @Test
    public void aLanguageChoiceIsSavedOnTheUserAndRestartsHome() {
        tenantProperty();
        MainActivityNew activity = start();
        NavigationView nav = activity.findViewById(R.id.nav_view);

        // Calls the drawer handler directly instead of opening the drawer.
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.drawer_applanguage));
        // Choosing Chinese stores "zh" on the user row and in Common.APP_LANGUAGE, then home
        // finishes and starts itself again.
        ShadowDialog.getLatestDialog().findViewById(R.id.applanguage_rdoChinese).performClick();

        // column reads the first user row, which is user 7 here.
        assertEquals("zh", column(User.getInstance(), "language"));
        assertEquals("zh", Common.APP_LANGUAGE);
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), restart.getComponent().getClassName());

        // the restarted home speaks Chinese
        MainActivityNew home = Robolectric.buildActivity(MainActivityNew.class, restart).setup().get();
        // Idles again so the restarted screen's posted work runs before its labels are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The grid and drawer labels now come from the Chinese resources.
        assertTrue(badges(home.findViewById(R.id.mainmenu_gridview)).containsKey("维修"));
        assertEquals("退出登录", ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.drawer_logout).getTitle());
    }

    @Test
    public void logoutNeedsAConnectionThenClearsTheUserAndOpensLogin() {
        // A client row and an app account exist before logout, so the test can check that both are
        // removed.
        insert(Client.getInstance(), "id", 1, "client_id", "ann@example.com", "access_token", "t");
        AccountManager accounts = AccountManager.get(context);
        accounts.addAccountExplicitly(new Account(context.getString(R.string.app_name), SyncUtils.ACCOUNT_TYPE), null, null);
        MainActivityNew activity = start();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Keeps the simulated active network so it can be restored after the offline attempt.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, logout only shows a toast, and user 7 stays logged in.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.drawer_logout));
        assertEquals(activity.getString(R.string.Unable_to_log_out_Please_ensure_your_internet_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(7, Common.getUserid(context));

        // With the network restored, the same menu item empties the client table, removes the
        // account and resets the user id to 0. It then opens LoginActivity with FORCE_LOGOUT set
        // to "1" and finishes home.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.drawer_logout));
        assertNull(column(Client.getInstance(), "id"));
        assertEquals(0, accounts.getAccounts().length);
        assertEquals(0, Common.getUserid(context));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("FORCE_LOGOUT"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAStoredUserHomeOpensLogin() {
        // A user id of 0 counts as no stored user, so home sends the user to login and finishes.
        Common.setUserid(context, 0);
        MainActivityNew activity = start();

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theVersionPopupShowsForANewerVersionOnly() throws Exception {
        TenantServer.start(); // serves version 1.0.83, the version of this build
        // Deleting every setting removes the stored VERSION_UPDATE_DATE, so the next start checks
        // the served version.
        context.getContentResolver().delete(Settings.getInstance().CONTENT_URI(), null, null);
        start();
        // When the versions match, no popup appears and no update date is written, so the settings
        // table stays empty.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(column(Settings.getInstance(), "value"));

        // Lowering the installed versionName to 1.0.80 makes the served 1.0.83 newer.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.0.80";
        start();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        assertTrue(((TextView) popup.findViewById(R.id.version_lblMessage)).getText().toString().contains("update to version 1.0.83"));
        // The feature list is shown as served, with each line ending in a newline.
        assertEquals("* Faster sync\n* Fixes\n", ((TextView) popup.findViewById(R.id.version_feature)).getText().toString());
        // Setting name before load selects the VERSION_UPDATE_DATE row, and load fills value from
        // it.
        Settings settings = Settings.getInstance();
        settings.name = "VERSION_UPDATE_DATE";
        settings.load(context);
        // Only the first ten characters are compared, so a save a few seconds after this clock
        // read still matches.
        assertEquals(Common.getCurrentDateTime().substring(0, 10), settings.value.substring(0, 10));
    }

    @Test
    public void theDebugReportUploadsTheDatabaseAndTheLabelOpensTheViewer() throws Exception {
        // start returns the server's base URL, which is used below to fetch the uploaded file.
        String server = TenantServer.start();
        Client client = Client.getInstance();
        client.client_id = "anna@example.com";
        client.client_secret = "anna2024";
        Common.authenticate(context, client);
        MainActivityNew activity = start();
        NavigationView nav = activity.findViewById(R.id.nav_view);

        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.drawer_debug));
        // Idles so the upload's completion toast is posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.Debug_Report_Done), ShadowToast.getTextOfLatestToast());
        // The file the local server kept at this path must match the app's ourtnt.db database byte
        // for byte.
        try (InputStream kept = new URL(server + "/images/sqlite/101/7.db").openStream()) {
            assertArrayEquals(Files.readAllBytes(context.getDatabasePath("ourtnt.db").toPath()), kept.readAllBytes());
        }

        // A long press on the header's database label opens the viewer; a plain click is not what
        // is tested.
        nav.getHeaderView(0).findViewById(R.id.drawer_txtSqlite).performLongClick();
        assertEquals(SqliteDBViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
