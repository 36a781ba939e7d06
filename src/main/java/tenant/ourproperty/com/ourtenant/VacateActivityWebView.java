/*
 * Shows the server's vacate page for the tenant's selected property inside a web view. onCreate
 * wires the views, registers a network receiver, starts FetchAccessTokenAsyncTask and fills the
 * property spinner. The task obtains or refreshes the access token off the UI thread, then builds
 * the page URL with the stored property id and loads it with a bearer header. MyWebClient toggles
 * the progress overlay, adds tmpl=component to navigations, sends the token only to app hosts and
 * restarts on a login redirect. Reconnecting, a swipe refresh and a later property choice all call
 * restartActivity, which reloads everything, and bolFirstTime keeps the spinner's first selection
 * callback from triggering a restart.
 */
package tenant.ourproperty.com.ourtenant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import general.Actions;

import im.delight.android.webview.AdvancedWebView;

import java.util.HashMap;
import java.util.Map;

import panel.CustomSpinner;

import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.models.Client;
import tenant.ourproperty.com.ourtenant.models.Property;

public class VacateActivityWebView extends OurTenantActivity implements NavigationView.OnNavigationItemSelectedListener, SwipeRefreshLayout.OnRefreshListener {

    private AdvancedWebView webView;
    private RelativeLayout layoutProgress,layoutInternetConnection;
    private ProgressBar progressBar;
    private TextView lblProgress, lblProgressResult;
    private MyApplication myApplication;
    /**
     * Stays false until the first onItemSelected callback; restartActivity resets it.
     */
    private boolean bolFirstTime=false;

    private ImageView imgFailed;

    /**
     * Kept so onDestroy unregisters the same instance that registerReceiver created.
     */
    private Receiver receiver = null;

    public class Receiver extends BroadcastReceiver {

        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            // On reconnection the banner is hidden, a sync is triggered and the activity restarts
            // so the token and page load again.
            action = intent.getAction();
            if (action.equals(Actions.ACTION_NETWORK_CONNECTION_FOUND)) {
                layoutInternetConnection.setVisibility(View.GONE);
                SyncUtils.TriggerRefresh();
                restartActivity();

            } else if (action.equals(Actions.ACTION_NETWORK_CONNECTION_NOT_FOUND)) {
                layoutInternetConnection.setVisibility(View.VISIBLE);
            }
        }
    }






    private Property property;
    private ImageView vacate_imgReward;
    private CustomSpinner spinnerPropertyChange;
    public  TextView lblPropertyChange;
    private Button btnChangeProperty;
    private long property_id = 0;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AHBottomNavigation bottomNavigation;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacatewebview);
        myApplication = (MyApplication) getApplicationContext();
        Toolbar toolbar = (Toolbar) findViewById(R.id.vacatewebview_actionbar);
        setSupportActionBar(toolbar);
        Common.showCustomActionBar(getSupportActionBar(), this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.Rent));


        spinnerPropertyChange = (CustomSpinner) findViewById(R.id.propery_ddlChange);
        // Hidden while idle; the change button shows it only while the user is picking.
        spinnerPropertyChange.setVisibility(View.INVISIBLE);
        lblPropertyChange = (TextView) findViewById(R.id.proprty_lblChange);
        btnChangeProperty = (Button) findViewById(R.id.proprty_btnChange);


        layoutProgress = (RelativeLayout) findViewById(R.id.vacatewebview_layout_progress);
        lblProgressResult = (TextView) findViewById(R.id.vacatewebview_lblProgressResult);
        lblProgress = (TextView) findViewById(R.id.vacatewebview_lblprogress);
        layoutInternetConnection = (RelativeLayout) findViewById(R.id.vacate_layout_internetConnection);


        imgFailed = (ImageView) findViewById(R.id.vacatewebview_imgFailed);

        // The overlay covers the screen from the start until a page finishes or the token fetch
        // fails.
        layoutProgress.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.vacatewebview_progressbar);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        vacate_imgReward = (ImageView) findViewById(R.id.vacate_imgReward);
        vacate_imgReward.setVisibility(Common.showReWard());
        vacate_imgReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.openReward();
            }
        });

        // Registered before the token task starts, so connectivity changes during the first load
        // are seen.
        registerReceiver();
        webView = (AdvancedWebView) findViewById(R.id.vacatewebview_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setPadding(0, 0, 0, 0);
        // Together with overview mode and a wide viewport, this makes the page zoom out to fit its
        // width.
        webView.setInitialScale(1);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        MyWebClient webclient = new MyWebClient();
        webView.setWebViewClient(webclient);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        //get access token
        FetchAccessTokenAsyncTask fetchAccessTokenTask = new FetchAccessTokenAsyncTask(this.getApplicationContext());
        // doInBackground runs off the UI thread and onPostExecute on it; onPostExecute cannot run
        // before onCreate returns, and it is the only place the page URL is loaded.
        fetchAccessTokenTask.execute((Void) null);


        setClickListener();
        loadProperty();

        if (myApplication.isOnline()) {
            layoutInternetConnection.setVisibility(View.GONE);
        } else {
            layoutInternetConnection.setVisibility(View.VISIBLE);

        }

        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Actions.ACTION_NETWORK_CONNECTION_FOUND);
        intentFilter.addAction(Actions.ACTION_NETWORK_CONNECTION_NOT_FOUND);
        Common.registerReceiver(this, receiver = new VacateActivityWebView.Receiver(), intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; receiver is always set by then.
        unregisterReceiver(receiver);
    }



    private void setClickListener() {
        btnChangeProperty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerPropertyChange.setVisibility(View.VISIBLE);
                // performClick opens the dropdown of the spinner that was just made visible.
                spinnerPropertyChange.performClick();
            }
        });

        spinnerPropertyChange.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Get select item
                long property_id = spinnerPropertyChange.getSelectedItemId();
                Cursor cursor = (Cursor) spinnerPropertyChange.getSelectedItem();
                // Column 1 of the selected cursor row holds the address shown in the label.
                String propertyAddress = cursor.getString(1).toString();

                lblPropertyChange.setText(Common.formatPropertyAddress(propertyAddress));
                spinnerPropertyChange.setVisibility(View.INVISIBLE);
                VacateActivityWebView.this.property_id = property_id;
                Log.v("PROPERTY_ID===", Common.cstring(String.valueOf(VacateActivityWebView.this.property_id)));
                // Stored via Common.setProperty, which the token task reads back with
                // Common.getProperty when building the URL.
                Common.setProperty(getApplicationContext(), (int) property_id);
                // The first callback only sets the flag; any later selection restarts so the page
                // reloads for the new property.
                if (bolFirstTime == false) {
                    bolFirstTime=true;
                }else
                    restartActivity();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });


        spinnerPropertyChange.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened(Spinner spin) {
            }

            @Override
            public void onSpinnerClosed(Spinner spin) {
                // Hidden when the dropdown closes, even if nothing was chosen.
                spinnerPropertyChange.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void loadProperty() {
        property = Property.getInstance();
        // Fills the spinner from the Property singleton; each item is a cursor row.
        property.loadUserProperty(this, spinnerPropertyChange);
        if (spinnerPropertyChange.getCount() > 0) {
            lblPropertyChange.setText(Common.formatPropertyAddress(((Cursor) spinnerPropertyChange.getSelectedItem()).getString(1)));
        }

        // With zero or one property there is nothing to switch to, so the change button is
        // removed.
        if (spinnerPropertyChange.getCount() <= 1) {
            btnChangeProperty.setVisibility(View.GONE);
        }

        spinnerPropertyChange.setPopupBackgroundResource(R.color.PropertyChange_BGColor);

        if (spinnerPropertyChange.getCount() > 0) {
            // The spinner's current row id becomes the activity's property id.
            property_id = spinnerPropertyChange.getSelectedItemId();
        }
    }



    public class FetchAccessTokenAsyncTask extends AsyncTask<Void, Void, Boolean> {

        private Context context;
        private Client client;

        FetchAccessTokenAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            boolean bolSuccess = true;
            client = Common.client(context);

            // A stored token that is present and valid is reused through the shared
            // Common.access_token; otherwise authentication runs, and any exception there marks
            // the task failed.
            if (client.isEmpty() || client.isValid() == false) {
                try {
                    Common.authenticate(context, client);
                } catch (Exception e) {
                    bolSuccess = false;
                }
            } else {
                     Common.access_token = client.access_token;
            }
            return bolSuccess;
        }

        @Override
        protected void onPostExecute(Boolean bolSuccess) {

            // The page is asked for only with a token; a failed authentication is told instead.
            if (bolSuccess && myApplication.isOnline() ) {

                String strURL = ApiEndPoint.url("apiMethodCall");
                Map<String, String> params = new HashMap<String, String>();
                final int appPropertyId = Common.getProperty(getApplicationContext());
                params.put("property_id", String.valueOf(appPropertyId));
                // req_from carries the same value as property_id.
                params.put("req_from", String.valueOf(appPropertyId));
                params.put("model", "tenantapi");
                params.put("method", "redirectToVacate");
                // converting map data to json
                String jsonData = new Gson().toJson(params);
                // The JSON is appended to the query encoded. Its key order follows HashMap
                // iteration and is not fixed.
                strURL = (strURL + "?data=" + Uri.encode(jsonData));


                // Passing true also clears cached files on disk, so stale pages are not shown.
                webView.clearCache(true);
                // AdvancedWebView keeps this header and sends it with later loads until
                // removeHttpHeader is called.
                webView.addHttpHeader("Authorization", "Bearer " + Common.access_token);

                webView.loadUrl(strURL);

            } else {
                // When offline with a valid token, no toast appears; only the overlay is hidden,
                // and the connection banner covers that case.
                if (!bolSuccess) Toast.makeText(context, R.string.sorry_failed, Toast.LENGTH_SHORT).show();
                layoutProgress.setVisibility(View.GONE);
                webView.stopLoading();
            }
        }
    }



    public class MyWebClient extends WebViewClient {

        /**
         * Set on the first page start and never reset, so onPageFinished hides the progress only
         * once a page has begun.
         */
        private boolean isPageStarted = false;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // The web view stays hidden while loading and is shown again in onPageFinished.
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

            // The overlay is hidden first and shown again below only when a new load actually
            // proceeds.
            progressBar.setVisibility(View.GONE);
            layoutProgress.setVisibility(View.GONE);


            if (myApplication.isOnline() ) {
                //redirected to login page
                if (url.contains("option=com_users&view=login") || url.equals("https://tenant.portal.example/index.php")) {
                    finish();
                    startActivity(getIntent());

                } else {
                    // Every in-app navigation is forced to carry "tmpl=component" in its query. For
                    // example, "...?a=1" becomes "...?a=1&tmpl=component" and "...#b" becomes
                    // "...?tmpl=component#b".
                    if (url.contains("&tmpl=component") == false) {
                        url = Uri.parse(url).buildUpon().appendQueryParameter("tmpl", "component").build().toString();
                    }

                    progressBar.setVisibility(View.VISIBLE);
                    layoutProgress.setVisibility(View.VISIBLE);
                    // The token goes only to the app's server and the portal.
                    if (WebViewActivity.isAppHost(url)) {
                        webView.addHttpHeader("Authorization", "Bearer " + Common.access_token);
                    } else {
                        webView.removeHttpHeader("Authorization");
                    }
                    // The rewritten URL is loaded here with the header state just set.
                    view.loadUrl(url);
                }
            } else {

                // When offline the navigation is dropped and the current load stopped.
                view.stopLoading();
            }

            // Returning true means the web view does not load the original URL itself; only the
            // loadUrl above runs.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);


            if (isPageStarted) {
                progressBar.setVisibility(View.GONE);
                layoutProgress.setVisibility(View.GONE);
            }

            // The error state is read from the label text set in onReceivedError; the overlay
            // comes back with the failure image so the message stays on top.
            if (lblProgressResult.getText().toString().contains("No Internet Connection")) {
                layoutProgress.setVisibility(View.VISIBLE);
                imgFailed.setVisibility(View.VISIBLE);
                lblProgress.setVisibility(View.GONE);

            }
            webView.setVisibility(View.VISIBLE);



        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // Uppercased so the match does not depend on the case of the error description.
            String strDesciption = description.toUpperCase();
            String strInternetError = "INTERNET_DISCONNECTED";

            // Only disconnection and aborted-connection errors change the screen; other errors
            // leave it as is.
            if (strDesciption.contains(strInternetError) || strDesciption.contains("CONNECTION_ABORTED")) {
                lblProgressResult.setVisibility(View.VISIBLE);
                lblProgressResult.setText("No Internet Connection");
                imgFailed.setVisibility(View.VISIBLE);
                lblProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Returning false means no drawer item is handled here.
        return false;
    }


    @Override
    public void onRefresh() {
        // After a 100 ms delay the refresh spinner is stopped, a sync is triggered and the
        // activity restarts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                SyncUtils.TriggerRefresh();
                restartActivity();
            }
        }, 100);
    }

    /**
     * Finishes and starts the same intent; overridePendingTransition(0, 0) around both calls
     * removes the transition animation so the reload looks in place.
     */
    public void restartActivity() {
        finish();
        bolFirstTime=false;
        overridePendingTransition(0, 0);
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }






}
