/*
 * Shows one link inside an AdvancedWebView once a bearer token is at hand. onCreate reads WEB_URL
 * from the intent extras, sets up the view and MyWebClient, then callFetchAccessTokenAsyncTask
 * either starts FetchAccessTokenAsyncTask or shows the offline panel. The task reuses or obtains
 * the token in the background, then loads the TenantRedirectViaApp endpoint with the link wrapped
 * as JSON and an Authorization header. MyWebClient then drives the progress panel on each page
 * start and finish, and sends the header only to URLs whose scheme and host match that endpoint.
 * Common.access_token is the state the task writes and the client reads.
 */
package tenant.ourproperty.com.ourtenant;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import im.delight.android.webview.AdvancedWebView;

import java.util.HashMap;
import java.util.Map;

import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.models.Client;

public class WebLinkActivity extends OurTenantActivity implements NavigationView.OnNavigationItemSelectedListener{
    private AdvancedWebView webView;
    private RelativeLayout layoutProgress;
    private TextView lblProgressResult;
    private ImageView imgFailed;
    private TextView lblProgress;
    private MyApplication myApplication;
    private ProgressBar progressBar;

    /**
     * Stays empty when the intent carries no extras; the task still wraps it and loads the
     * endpoint.
     */
    private String WEB_URL = "";

    private AHBottomNavigation bottomNavigation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weblink);
        myApplication = ((MyApplication) getApplicationContext());

        if (getIntent().getExtras() != null) {
            WEB_URL = getIntent().getExtras().getString("WEB_URL");
        }

        Toolbar actionBar = findViewById(R.id.weblink_actionbar);
        setSupportActionBar(actionBar);
        Common.showCustomActionBar(getSupportActionBar(), WebLinkActivity.this);
        getSupportActionBar().setTitle(Common.getApplicationName());

        layoutProgress = findViewById(R.id.weblink_layout_progress);
        lblProgressResult = findViewById(R.id.weblink_lblProgressResult);
        lblProgress = findViewById(R.id.weblink_lblprogress);
        imgFailed = findViewById(R.id.weblink_imgFailed);

        layoutProgress.setVisibility(View.VISIBLE);

        progressBar = findViewById(R.id.weblink_progressbar);

        webView = (AdvancedWebView) findViewById(R.id.weblink_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setPadding(0,0,0,0);
        // A scale of 1 percent, with overview mode and a wide viewport, lets the page open zoomed
        // out to fit the screen width.
        webView.setInitialScale(1);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setMinimumFontSize(22);
        MyWebClient client = new MyWebClient();
        webView.setWebViewClient(client);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // Runs last, so every view the progress panel and web client touch is already found.
        callFetchAccessTokenAsyncTask(WEB_URL);
    }

    /**
     * The online branch shows the progress panel and hands off to the task. The offline branch
     * hides the web view and shows the failure image, and no page is requested at all.
     */
    private void callFetchAccessTokenAsyncTask(String webUrl){
        if (myApplication.isOnline()) {
            progressBar.setVisibility(View.VISIBLE);
            layoutProgress.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            lblProgressResult.setText("Your Request is under progress");
            lblProgress.setVisibility(View.VISIBLE);
            imgFailed.setVisibility(View.GONE);
            new FetchAccessTokenAsyncTask(WebLinkActivity.this, webUrl).execute((Void) null);
        } else {
            layoutProgress.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            lblProgressResult.setVisibility(View.VISIBLE);
            // onPageFinished looks for this exact text to keep the failure panel up, so both
            // places must change together.
            lblProgressResult.setText("No Internet Connection");
            imgFailed.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            lblProgress.setVisibility(View.GONE);
        }
    }

    private boolean isAppHost(String url) {
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(ApiEndPoint.url("TenantRedirectViaApp"));
        return target.getHost() != null && target.getHost().equalsIgnoreCase(base.getHost())
                && target.getScheme() != null && target.getScheme().equalsIgnoreCase(base.getScheme());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving and restoring the web view's state keeps its history across recreation.
        webView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }

    /**
     * Back closes the screen at once instead of stepping back through the web view's history.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        finish();
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    /**
     * Keeps the progress panel in step with loading and decides, per navigation, whether the token
     * header goes out.
     */
    public class MyWebClient extends WebViewClient {

        /**
         * Set on the first page start and never reset, so every later finish hides the progress
         * panel.
         */
        private boolean isPageStarted = false;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Hidden while loading; onPageFinished makes it visible again.
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            layoutProgress.setVisibility(View.VISIBLE);
            isPageStarted = true;
            lblProgressResult.setText("Your Request is under progress");
            lblProgress.setVisibility(View.VISIBLE);
            imgFailed.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Hidden first so that the offline branch leaves no spinner behind after stopLoading.
            progressBar.setVisibility(View.GONE);
            layoutProgress.setVisibility(View.GONE);

            if(myApplication.isOnline()){
                progressBar.setVisibility(View.VISIBLE);
                layoutProgress.setVisibility(View.VISIBLE);
                // A header added to AdvancedWebView stays for later loads, so it must be removed
                // for other hosts or the token would go with them.
                if (isAppHost(url)) {
                    webView.addHttpHeader("Authorization", "Bearer " + Common.access_token);
                } else {
                    webView.removeHttpHeader("Authorization");
                }
                view.loadUrl(url);
            }
            else{
                view.stopLoading();
            }
            // Returning true means the web view never loads the URL itself; every navigation is
            // loaded by the code above.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if(isPageStarted){
                progressBar.setVisibility(View.GONE);
                layoutProgress.setVisibility(View.GONE);
            }

            // Keeps the failure image up when onReceivedError or the offline path set the failure
            // text, even though the page finished.
            if (lblProgressResult.getText().toString().contains("No Internet Connection")){
                layoutProgress.setVisibility(View.VISIBLE);
                imgFailed.setVisibility(View.VISIBLE);
                lblProgress.setVisibility(View.GONE);
            }

            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Matches the error description text, upper-cased so case does not matter; other
            // errors leave the panel unchanged.
            if (description.toUpperCase().contains("INTERNET_DISCONNECTED") || description.toUpperCase().contains("CONNECTION_ABORTED")) {
                lblProgressResult.setVisibility(View.VISIBLE);
                lblProgressResult.setText("No Internet Connection");
                imgFailed.setVisibility(View.VISIBLE);
                lblProgress.setVisibility(View.GONE);
            }
        }
    }

    public class FetchAccessTokenAsyncTask extends AsyncTask<Void, Void, Boolean> {

        private Context context;
        private Client client;

        FetchAccessTokenAsyncTask(Context context, String webUrl) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean retVal = true;

            // Reads the stored client; a non-empty, valid one supplies the token directly.
            client = Common.client(context);

            if (!client.isEmpty() && client.isValid()) {
                Common.access_token = client.access_token;
            } else {
                try {
                    // Any exception from authenticate turns into a false result, which
                    // onPostExecute shows as a toast.
                    Common.authenticate(context, client);
                } catch (Exception e) {
                    retVal = false;
                }
            }

            return retVal;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // The page is requested only when the token fetch succeeded; otherwise the failure is
            // told and nothing loads.
            if (success && myApplication.isOnline()) {

                String api = ApiEndPoint.url("TenantRedirectViaApp");

                Map<String, String> dict = new HashMap<String, String>();
                dict.put("link", WEB_URL);

                Gson gson = new Gson();
                String json = gson.toJson(dict);

                // For example, a WEB_URL of "a" gives api + "?data=%7B%22link%22%3A%22a%22%7D". The
                // JSON is encoded, so a "#", "%" or space in the link stays inside the data parameter.
                String finalURL = api+ "?data=" + Uri.encode(json);

                // Clears disk files too, so the redirect page is fetched fresh rather than from an
                // earlier session.
                webView.clearCache(true);
                webView.addHttpHeader("Authorization", "Bearer " + Common.access_token);
                webView.loadUrl(finalURL);
            } else {
                if (!success) Toast.makeText(context, R.string.sorry_failed, Toast.LENGTH_SHORT).show();
                // Hides the panel on failure, so the screen is left blank apart from the toast.
                layoutProgress.setVisibility(View.GONE);
                webView.stopLoading();
            }
        }
    }
}
