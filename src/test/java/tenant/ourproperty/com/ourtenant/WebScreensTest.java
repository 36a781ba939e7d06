package tenant.ourproperty.com.ourtenant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import general.Actions;
import panel.CustomSpinner;
import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.models.Client;
import tenant.ourproperty.com.ourtenant.models.Property;
import tenantserver.TenantServer;

/** The web screens: what each asks its WebView to load, and its client's answers to the portal's URLs. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    /**
     * The application Robolectric built for this test; its content provider holds the inserted
     * rows and its shadow queues the activities started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void storeValidClient() {
        // Set before any screen is built, so every ApiEndPoint.url call in the test, including
        // those in redirect() and the assertions, uses this base.
        System.setProperty(ApiEndPoint.BASE_URL_PROPERTY, "http://127.0.0.1:9");
        // Runs AsyncTask work synchronously on the calling thread, so a screen's background work
        // has finished by the time start() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The expiry is one hour (3600000 ms) ahead in the yyyy-MM-dd HH:mm:ss form, so screens
        // treat token "tok" as valid without asking a server.
        MainActivityNewTest.insert(Client.getInstance(), "id", 1, "access_token", "tok",
                "expires_in", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3600000)));
    }

    @After
    public void clearBaseUrl() {
        // Clearing the property and stopping the server keep one test's base URL and server from
        // reaching the next test.
        System.clearProperty(ApiEndPoint.BASE_URL_PROPERTY);
        TenantServer.stop();
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        // setup() drives the screen through create, start, resume and becoming visible.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Idling the main looper then runs work the screen posted, such as broadcasts and handler
        // callbacks, before the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static ShadowWebView web(Activity activity, int id) {
        // Throws ClassCastException if the view with that id is not a WebView, and
        // NullPointerException if the screen has no such view.
        return shadowOf((WebView) activity.findViewById(id));
    }

    private static String redirect(String link) {
        // The entry URL a screen loads for a link: the TenantRedirectViaApp endpoint with a data
        // parameter holding the URI-encoded JSON {"link": link}; a link "a" gives
        // ?data=%7B%22link%22%3A%22a%22%7D.
        return ApiEndPoint.url("TenantRedirectViaApp") + "?data=" + Uri.encode(new Gson().toJson(Collections.singletonMap("link", link)));
    }

    /** The data parameter of an entry page's URL, as a server reads its query. */
    private static JSONObject data(String url) throws Exception {
        // getQueryParameter decodes the encoded JSON back to its text before it is parsed.
        return new JSONObject(Uri.parse(url).getQueryParameter("data"));
    }

    private void properties() {
        // Both properties list tenant 3, which matches this user id, so both appear in the
        // tenant's spinner.
        Common.user_id = 3;
        for (int id = 7; id <= 8; id++) {
            // Ordered by address, "7 Main St, Town" sorts before "8 Main St, Town", which is why
            // spinner position 0 later selects property 7.
            MainActivityNewTest.insert(Property.getInstance(), "id", id, "property_address1", id + " Main St",
                    "property_suburb", "Town", "property_tenant", 3);
        }
        // Property 8 is stored as the current one, so screens open on it.
        Common.setProperty(app, 8);
    }

    private static String rentPage(int propertyId) {
        // Compared character for character, double slash included, with the link the rent screen
        // builds.
        return "https://tenant.portal.example//index.php?option=com_jentlacontent&view=tenantrent&tmpl=component&property_id="
                + propertyId + "&reqfrom=and&app_urlv=2";
    }

    /** Sends what the screen asked its WebView to load to the stand-in, as a WebView would; returns where it redirects. */
    private static String served(ShadowWebView webView) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(webView.getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read directly.
        connection.setInstanceFollowRedirects(false);
        // Copies the WebView's extra headers, such as the Authorization bearer, so the server
        // receives what the WebView would send.
        webView.getLastAdditionalHttpHeaders().forEach(connection::setRequestProperty);
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    private String nextStarted() {
        // getNextStartedActivity removes the intent it returns from the queue, so each call checks
        // the next start.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rentScreenLoadsThePortalForTheChosenProperty() throws Exception {
        properties();
        // The server is started and logged in to before the screen opens, so the redirect it loads
        // can be served.
        TenantServer.start();
        LoginSyncTest.login();
        PaymentActivityWebView activity = start(PaymentActivityWebView.class, null).get();
        assertFalse(activity.isFinishing());
        ShadowWebView webView = web(activity, R.id.paymentwebview_webview);
        // The screen opens on stored property 8.
        assertEquals(redirect(rentPage(8)), webView.getLastLoadedUrl());
        assertEquals(rentPage(8), served(webView));
        assertEquals("8 Main St, Town", ((TextView) activity.findViewById(R.id.proprty_lblChange)).getText().toString());

        // choosing the other property stores it and restarts the screen, which then loads for it
        ((CustomSpinner) activity.findViewById(R.id.propery_ddlChange)).setSelection(0);
        // Delivers the spinner's selection callback, which stores property 7 and finishes the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, Common.getProperty(app));
        assertTrue(activity.isFinishing());
        // The screen is restarted with the intent it started for itself.
        PaymentActivityWebView restarted = start(PaymentActivityWebView.class, shadowOf(app).getNextStartedActivity()).get();
        assertFalse(restarted.isFinishing());
        // Only one restart was queued.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(redirect(rentPage(7)), web(restarted, R.id.paymentwebview_webview).getLastLoadedUrl());
    }

    @Test
    public void rentScreensClientAnswersThePortalsLinks() throws Exception {
        properties();
        PaymentActivityWebView activity = start(PaymentActivityWebView.class, null).get();
        WebView view = activity.findViewById(R.id.paymentwebview_webview);
        WebViewClient client = shadowOf(view).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(view, "inapp://ledger"));
        Intent ledger = shadowOf(app).getNextStartedActivity();
        assertEquals(LedgerWebViewActivity.class.getName(), ledger.getComponent().getClassName());
        // The ledger screen loads a redirect whose link is the ledger view for stored property 8.
        String ledgerPage = web(start(LedgerWebViewActivity.class, ledger).get(), R.id.weblink_webview).getLastLoadedUrl();
        String ledgerLink = data(ledgerPage).getString("link");
        assertTrue(ledgerLink, ledgerLink.contains("view=tenantledger") && ledgerLink.contains("property_id=8"));
        String page = "https://tenant.portal.example/index.php?option=com_jentlacontent&view=tenantpayment";
        // A link marked appwin=newwindow opens WebViewActivity, with parent=1 appended to its URL.
        client.shouldOverrideUrlLoading(view, page + "&appwin=newwindow");
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(page + "&appwin=newwindow&parent=1", detail.getStringExtra("URL"));
        // A plain portal link is loaded in place with tmpl=component appended and the bearer token
        // sent.
        client.shouldOverrideUrlLoading(view, page);
        assertEquals(page + "&tmpl=component", shadowOf(view).getLastLoadedUrl());
        assertEquals("Bearer tok", shadowOf(view).getLastAdditionalHttpHeaders().get("Authorization"));
        // a link to another host is loaded without the token
        client.shouldOverrideUrlLoading(view, "https://other.example/page");
        // The marker is still appended, after a ? because this link has no query.
        assertEquals("https://other.example/page?tmpl=component", shadowOf(view).getLastLoadedUrl());
        assertNull(shadowOf(view).getLastAdditionalHttpHeaders().get("Authorization"));

        // dismiss: the broadcasts reach the screen's own receiver, which restarts it
        client.shouldOverrideUrlLoading(view, "inapp://dismiss");
        // Lets the dismiss broadcasts reach the screen's receiver before its finish and restart
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(PaymentActivityWebView.class.getName(), nextStarted());

        // A fresh screen shows that a link to the portal's login page also finishes and restarts
        // it.
        PaymentActivityWebView second = start(PaymentActivityWebView.class, null).get();
        WebView secondView = second.findViewById(R.id.paymentwebview_webview);
        shadowOf(secondView).getWebViewClient().shouldOverrideUrlLoading(secondView, "https://tenant.portal.example/index.php?option=com_users&view=login");
        assertTrue(second.isFinishing());
        assertEquals(PaymentActivityWebView.class.getName(), nextStarted());
    }

    @Test
    public void rentScreensOfflineBannerFollowsTheConnection() {
        // No properties or server are needed; only the banner's visibility is checked.
        View banner = start(PaymentActivityWebView.class, null).get().findViewById(R.id.payment_layout_internetConnection);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager.getActiveNetwork();
        // Takes the first registered network callback, taken here to be the screen's.
        ConnectivityManager.NetworkCallback callback = shadowOf(manager).getNetworkCallbacks().iterator().next();
        // Losing the network shows the banner; a network becoming available hides it again.
        callback.onLost(network);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        callback.onAvailable(network);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void vacateScreenAsksForTheVacatePageOfTheProperty() throws Exception {
        properties();
        // no token to be had (the stored one expired, no server): the screen says so and asks for no page
        app.getContentResolver().delete(Client.getInstance().CONTENT_URI(), null, null);
        // An expiry in the past makes the stored token unusable, and with no server no new one can
        // be had.
        MainActivityNewTest.insert(Client.getInstance(), "id", 1, "access_token", "old", "expires_in", "2000-01-01 00:00:00");
        // Nothing is asked of the WebView, and the screen shows the sorry_failed toast instead.
        assertNull(web(start(VacateActivityWebView.class, null).get(), R.id.vacatewebview_webview).getLastLoadedUrl());
        assertEquals(app.getString(R.string.sorry_failed), ShadowToast.getTextOfLatestToast());

        TenantServer.start();
        // After login the screen gets a token and asks for the vacate page.
        LoginSyncTest.login();
        WebView view = start(VacateActivityWebView.class, null).get().findViewById(R.id.vacatewebview_webview);
        ShadowWebView webView = shadowOf(view);
        String url = webView.getLastLoadedUrl();
        assertTrue(url, url.startsWith(ApiEndPoint.url("apiMethodCall") + "?data="));
        JSONObject data = data(url);
        // The vacate page is reached through the generic apiMethodCall endpoint, with method,
        // model and property id in its data.
        assertEquals("redirectToVacate", data.getString("method"));
        assertEquals("tenantapi", data.getString("model"));
        assertEquals("8", data.getString("property_id"));
        // The server answers the request with a 302 to the vacate page of property 8.
        assertEquals(TenantServer.VACATE_PAGE + 8, served(webView));

        // the portal's links get the marker in their query and the token; another host gets neither token
        webView.getWebViewClient().shouldOverrideUrlLoading(view, "https://tenant.portal.example/vacate#form");
        // The marker goes into the query, before the fragment.
        assertEquals("https://tenant.portal.example/vacate?tmpl=component#form", webView.getLastLoadedUrl());
        // The token is the one the login stored, not the "tok" inserted before the test.
        assertEquals("Bearer " + Common.access_token, webView.getLastAdditionalHttpHeaders().get("Authorization"));
        webView.getWebViewClient().shouldOverrideUrlLoading(view, "https://other.example/page");
        assertNull(webView.getLastAdditionalHttpHeaders().get("Authorization"));
    }

    @Test
    public void webLinkScreenSendsTheTokenOnlyToTheAppsHost() throws Exception {
        // A link with its own query and fragment, to show both pass through the redirect's data
        // unchanged.
        String link = "https://tenant.portal.example/index.php?option=com_content&id=5#top";
        WebLinkActivity activity = start(WebLinkActivity.class, new Intent(app, WebLinkActivity.class).putExtra("WEB_URL", link)).get();
        WebView view = activity.findViewById(R.id.weblink_webview);
        assertEquals(redirect(link), shadowOf(view).getLastLoadedUrl());
        assertEquals(link, data(shadowOf(view).getLastLoadedUrl()).getString("link"));
        WebViewClient client = shadowOf(view).getWebViewClient();

        client.shouldOverrideUrlLoading(view, "https://other.example/page");
        // Unlike the rent screen, this screen loads another host's link unchanged, with no marker
        // added.
        assertEquals("https://other.example/page", shadowOf(view).getLastLoadedUrl());
        assertNull(shadowOf(view).getLastAdditionalHttpHeaders().get("Authorization"));
        // A URL on the API's base gets the bearer token.
        client.shouldOverrideUrlLoading(view, ApiEndPoint.url("page"));
        assertEquals("Bearer tok", shadowOf(view).getLastAdditionalHttpHeaders().get("Authorization"));
    }

    @Test
    public void webViewScreenLoadsItsLinkAndClosesOnInappClose() throws Exception {
        String link = "https://tenant.portal.example/index.php?option=com_jentlacontent&view=tntinvoices#due";
        ActivityController<WebViewActivity> controller = start(WebViewActivity.class, new Intent(app, WebViewActivity.class).putExtra("URL", link));
        ShadowWebView webView = web(controller.get(), R.id.webview);
        assertEquals(redirect(link), webView.getLastLoadedUrl());
        assertEquals(link, data(webView.getLastLoadedUrl()).getString("link"));
        // keys other than back keep their usual handling
        assertFalse(controller.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // The first load already carried the stored token.
        assertEquals("Bearer tok", webView.getLastAdditionalHttpHeaders().get("Authorization"));

        webView.getWebViewClient().shouldOverrideUrlLoading((WebView) controller.get().findViewById(R.id.webview), "inapp://close");
        assertTrue(controller.get().isFinishing());

        // a closed screen no longer restarts when the network comes back
        controller.pause().stop().destroy();
        // After destroy the screen no longer restarts when this broadcast arrives, so no activity
        // is queued.
        app.sendBroadcast(new Intent(Actions.ACTION_NETWORK_CONNECTION_FOUND));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // an invoice's detail opens in a child screen; when it returns, this screen restarts in its own place
        WebViewActivity parent = start(WebViewActivity.class, new Intent(app, WebViewActivity.class).putExtra("URL", link)).get();
        WebView view = parent.findViewById(R.id.webview);
        // An invoice detail link opens a child screen instead of loading in place.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link.replace("#due", "&name=tntinvoicedetails&id=5"));
        Intent child = shadowOf(app).getNextStartedActivity();
        // The child's URL gains tmpl=component, reqfrom=and and reload=false, in that order.
        assertEquals(link.replace("#due", "&name=tntinvoicedetails&id=5&tmpl=component&reqfrom=and&reload=false"), child.getStringExtra("URL"));
        // The child returning RESULT_OK makes the parent finish and start itself again.
        shadowOf(parent).receiveResult(child, Activity.RESULT_OK, null);
        assertTrue(parent.isFinishing());
        assertEquals(WebViewActivity.class.getName(), nextStarted());
    }
}
