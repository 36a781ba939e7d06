package tenant.ourproperty.com.ourtenant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import general.Actions;
import tenant.ourproperty.com.ourtenant.models.Client;

/** The web screens: what each asks its WebView to load, and its client's answers to the portal's URLs. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void storeValidClient() {
        System.setProperty(ApiEndPoint.BASE_URL_PROPERTY, "http://127.0.0.1:9");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ContentValues client = new ContentValues();
        client.put("id", 1);
        client.put("access_token", "tok");
        client.put("expires_in", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3600000)));
        app.getContentResolver().acquireContentProviderClient(app.getPackageName()).close(); // the provider starts with the app
        app.getContentResolver().insert(Client.getInstance().CONTENT_URI(), client);
    }

    @After
    public void clearBaseUrl() {
        System.clearProperty(ApiEndPoint.BASE_URL_PROPERTY);
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static ShadowWebView web(Activity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id));
    }

    private static String redirect(String link) {
        return ApiEndPoint.url("TenantRedirectViaApp") + "?data=" + new Gson().toJson(Collections.singletonMap("link", link));
    }

    @Test
    public void webViewScreenLoadsItsLinkAndClosesOnInappClose() {
        String link = "https://tenant.portal.example/index.php?option=com_jentlacontent&view=tntinvoices";
        ActivityController<WebViewActivity> controller = start(WebViewActivity.class, new Intent(app, WebViewActivity.class).putExtra("URL", link));
        ShadowWebView webView = web(controller.get(), R.id.webview);
        assertEquals(redirect(link), webView.getLastLoadedUrl());
        assertEquals("Bearer tok", webView.getLastAdditionalHttpHeaders().get("Authorization"));

        webView.getWebViewClient().shouldOverrideUrlLoading((WebView) controller.get().findViewById(R.id.webview), "inapp://close");
        assertTrue(controller.get().isFinishing());

        // a closed screen no longer restarts when the network comes back
        controller.pause().stop().destroy();
        app.sendBroadcast(new Intent(Actions.ACTION_NETWORK_CONNECTION_FOUND));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
