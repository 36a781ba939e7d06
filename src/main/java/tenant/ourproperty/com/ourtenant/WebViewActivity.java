/*
 * Hosts a browsing session over the tenant portal in an AdvancedWebView, with pull-to-refresh and
 * network broadcasts. onCreate reads URL, registers Receiver, installs a WebChromeClient that
 * feeds the progress bar and MyWebClient, then FetchAccessTokenAsyncTask loads the redirect
 * endpoint with the link wrapped as JSON, the same way WebLinkActivity does; onRefresh reruns that
 * task. MyWebClient rewrites each navigation with tmpl and reqfrom parameters, sets or removes the
 * Authorization header through isAppHost, and opens rental-application and invoice-detail pages in
 * a child WebViewActivity. A connection-found broadcast, a login or PORTAL_URL navigation, and a
 * returning child with request code 1 each restart the activity with its own intent.
 */
package tenant.ourproperty.com.ourtenant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import general.Actions;

import im.delight.android.webview.AdvancedWebView;

import java.util.HashMap;
import java.util.Map;

import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.models.Client;

public class WebViewActivity extends OurTenantActivity implements NavigationView.OnNavigationItemSelectedListener, SwipeRefreshLayout.OnRefreshListener{
    private AdvancedWebView webView;
    private MyApplication myApplication;
    private RelativeLayout layoutInternetConnection;
    private ProgressBar webviewProgress;
    private boolean bolFirstTime = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private WebViewActivity.Receiver receiver =null;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The link sent inside the data parameter; it stays empty when the intent has no extras.
     */
    private String URL = "";

    /**
     * Serves both as a base whose host gets the token and as an exact URL that restarts the
     * activity.
     */
    private static final String PORTAL_URL = "https://tenant.portal.example/index.php";

    /**
     * Like the check in WebLinkActivity, but the portal host also counts. True only when scheme
     * and host match one of the two bases, ignoring case. The rent and vacate screens use it too.
     */
    static boolean isAppHost(String url) {
        Uri target = Uri.parse(url);
        for (String known : new String[] { ApiEndPoint.url("TenantRedirectViaApp"), PORTAL_URL }) {
            Uri base = Uri.parse(known);
            if (target.getHost() != null && target.getHost().equalsIgnoreCase(base.getHost())
                    && target.getScheme() != null && target.getScheme().equalsIgnoreCase(base.getScheme())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        myApplication = ((MyApplication) getApplicationContext());

        Toolbar actionBar = (Toolbar) findViewById(R.id.webview_actionbar);
        setSupportActionBar(actionBar);
        Common.showCustomActionBar(getSupportActionBar(), WebViewActivity.this);
        // Left blank until onPageFinished copies the loaded page's title.
        getSupportActionBar().setTitle("");

        if (getIntent().getExtras() != null) {
            URL = getIntent().getExtras().getString("URL");
        }

        layoutInternetConnection = findViewById(R.id.webview_layout_internetConnection);
        webviewProgress = findViewById(R.id.webview_progress);
        swipeRefreshLayout = findViewById(R.id.swipe);

        // Comes after layoutInternetConnection is found, since onReceive changes its visibility.
        registerReceiver();

        webView = (AdvancedWebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setPadding(0,0,0,0);
        webView.setInitialScale(1);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Progress arrives as 0 to 100 and goes straight into the bar.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged (WebView view, int newProgress) {
                webviewProgress.setProgress(newProgress);
            }
        });

        MyWebClient client = new MyWebClient();
        webView.setWebViewClient(client);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // Started whether or not the device is online; onPostExecute checks again before loading.
        new FetchAccessTokenAsyncTask(getApplicationContext()).execute((Void) null);


        if(myApplication.isOnline()) {
            layoutInternetConnection.setVisibility(View.GONE);
        }
        else{
            layoutInternetConnection.setVisibility(View.VISIBLE);
        }

        swipeRefreshLayout.setOnRefreshListener(this);

    }

    /**
     * Listens for the two network actions; registration goes through Common, and onDestroy undoes
     * it with the platform call.
     */
    private void registerReceiver() {
        IntentFilter broadcastFilter = new IntentFilter();
        broadcastFilter.addAction(Actions.ACTION_NETWORK_CONNECTION_FOUND);
        broadcastFilter.addAction(Actions.ACTION_NETWORK_CONNECTION_NOT_FOUND);
        receiver= new WebViewActivity.Receiver();
        Common.registerReceiver(this, receiver, broadcastFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    public class Receiver extends BroadcastReceiver {
        private String action= null;
        @Override
        public void onReceive(Context context, Intent intent) {
            action=intent.getAction();
            if(action.equals(Actions.ACTION_NETWORK_CONNECTION_FOUND)){
                layoutInternetConnection.setVisibility(View.GONE);
                // On reconnection the sync is triggered and the screen restarts, so the page loads
                // again from the start.
                SyncUtils.TriggerRefresh();
                restartActivity();
            }
            if(action.equals(Actions.ACTION_NETWORK_CONNECTION_NOT_FOUND)){
                layoutInternetConnection.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Finishes and starts the same intent, keeping the URL extra; zero transitions make the swap
     * without animation.
     */
    public void restartActivity() {
        finish();
        bolFirstTime = false;
        overridePendingTransition( 0, 0);
        startActivity(getIntent());
        overridePendingTransition( 0, 0);
    }

    public class MyWebClient extends WebViewClient {

        private boolean isPageStarted = false;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Pages started by loadUrl or redirects may not pass through shouldOverrideUrlLoading,
            // so the close link is caught here as well.
            if (url.contains("inapp://close")){
                refreshParent("invoicelist");
            } else {
                super.onPageStarted(view, url, favicon);
                webviewProgress.setVisibility(View.VISIBLE);
                isPageStarted = true;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(myApplication.isOnline()){
                // A login page or the bare PORTAL_URL restarts this activity instead of loading in
                // place.
                if(url.contains("option=com_users&view=login") || url.equals(PORTAL_URL)){
                    WebViewActivity.this.finish();
                    startActivity(getIntent());
                } else {
                    if(url.contains("inapp://close")){
                        refreshParent("invoicelist");
                        return true;
                    } else {
                        //If Already URL has tmpl=component variable then it should not append here.
                        if (!url.contains("&tmpl=component")) {
                            // For example "x?a=1" becomes "x?a=1&tmpl=component", and the next
                            // step makes it "x?a=1&tmpl=component&reqfrom=and".
                            url = Uri.parse(url).buildUpon().appendQueryParameter("tmpl", "component").build().toString();
                        }

                        //If Already URL has reqfom variable then it should not append here.
                        if (!url.contains("&reqfrom=and")) {
                            url = Uri.parse(url).buildUpon().appendQueryParameter("reqfrom", "and").build().toString();
                        }

                        webviewProgress.setVisibility(View.VISIBLE);

                        boolean appHost = isAppHost(url);
                        // The header stays on AdvancedWebView for later loads, so removing it
                        // keeps the token off other hosts.
                        if (appHost) {
                            webView.addHttpHeader("Authorization", "Bearer " + Common.access_token);
                        } else {
                            webView.removeHttpHeader("Authorization");
                        }

                        // Lowercased so the page name matches in any case.
                        if(url.toLowerCase().contains("name=tenantrentalapplication") || url.toLowerCase().contains("name=tntinvoicedetails")){
                            // reload=false marks a URL already handed to a child screen, so the
                            // child loads it in place rather than opening yet another child.
                            if(url.contains("reload=false")){
                                HashMap<String, String> headers = new HashMap<String, String>();
                                if (appHost) {
                                    headers.put("Authorization", "Bearer " + Common.access_token);
                                }
                                // Headers are passed with this call as well; for other hosts the
                                // map is empty.
                                view.loadUrl(url, headers);
                            } else {
                                webviewProgress.setVisibility(View.INVISIBLE);
                                Intent intent;
                                // Adding reload=false here is what stops the child from nesting
                                // again.
                                url = Uri.parse(url).buildUpon().appendQueryParameter("reload", "false").build().toString();
                                intent = new Intent(WebViewActivity.this, WebViewActivity.class);
                                // NEW_DOCUMENT lets the child show as its own entry among recent
                                // tasks.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                intent.putExtra("URL", url);
                                // Request code 1 is the one onActivityResult reacts to. When the
                                // child returns, this activity restarts itself.
                                startActivityForResult(intent, 1);                            }
                        } else {
                            view.loadUrl(url);
                        }
                    }
                }
            }
            else{
                view.stopLoading();
            }
            // Always true, so the web view never loads a URL on its own; every branch above either
            // loads, opens a child, finishes or stops.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The title and the hidden bar wait until a page start has been seen.
            if(isPageStarted)
            {
                webviewProgress.setVisibility(View.INVISIBLE);
                getSupportActionBar().setTitle(view.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (description.toUpperCase().contains("INTERNET_DISCONNECTED") || description.toUpperCase().contains("CONNECTION_ABORTED")){

            }
        }

        /**
         * Only "invoicelist", in any case, closes the screen; any other name does nothing.
         */
        private void refreshParent(String fName){
            if (fName.toLowerCase().equals("invoicelist")) {
                WebViewActivity.this.finish();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web view's history first and closes the screen only when none is
        // left.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Returns false, so the item is not shown as selected.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar button acts like back.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
        return true;
    }

    @Override
    public void onRefresh() {
        // After 100 milliseconds the spinner stops and the token task loads the original link
        // again, not the page currently shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                new FetchAccessTokenAsyncTask(getApplicationContext()).execute((Void) null);

            }
        }, 100);
    }

    public class FetchAccessTokenAsyncTask extends AsyncTask<Void, Void, Boolean> {

        private Context context;
        private Client client;

        /**
         * onCreate and onRefresh pass the application context, which the failure toast also uses.
         */
        FetchAccessTokenAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean retVal = true;

            // A non-empty, valid stored client supplies the token; otherwise authenticate is
            // tried, and any exception gives false.
            client = Common.client(context);

            if (!client.isEmpty() && client.isValid()) {
                Common.access_token = client.access_token;
            } else {
                try {
                    Common.authenticate(context, client);
                } catch (Exception e) {
                    retVal = false;
                }
            }

            return retVal;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // As in WebLinkActivity, the page loads only when a token was had.
            if (success && myApplication.isOnline()) {
                String api = ApiEndPoint.url("TenantRedirectViaApp");

                Map<String, String> dict = new HashMap<String, String>();
                dict.put("link", URL);

                Gson gson = new Gson();
                String json = gson.toJson(dict);
                // For example, a URL of "a" gives api + "?data=%7B%22link%22%3A%22a%22%7D".
                String finalURL = api+ "?data=" + Uri.encode(json);

                // Unlike WebLinkActivity, the cache is not cleared before this load.
                webView.addHttpHeader("Authorization", "Bearer " + Common.access_token);
                webView.loadUrl(finalURL);
            } else {
                if (!success) Toast.makeText(context, R.string.sorry_failed, Toast.LENGTH_SHORT).show();
                // On failure the progress bar is left as it was.
                webView.stopLoading();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored; any return with code 1 restarts the screen without
        // animation.
        if(requestCode==1) {
            finish();
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }
    }
}
