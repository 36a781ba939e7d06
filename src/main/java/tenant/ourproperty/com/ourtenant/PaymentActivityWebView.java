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
import android.webkit.WebSettings;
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

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import general.Actions;

import im.delight.android.webview.AdvancedWebView;

import java.util.HashMap;

import panel.CustomSpinner;

import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.models.Client;
import tenant.ourproperty.com.ourtenant.models.Property;

/**
 * Navigation item selection always returns false here; the refresh listener is the one that
 * restarts the screen.
 */
public class PaymentActivityWebView extends OurTenantActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        SwipeRefreshLayout.OnRefreshListener {

    private MyApplication myApplication;

    private AHBottomNavigation bottomNavigation;

    private CustomSpinner spinnerPropertyChange;
    public TextView lblPropertyChange;
    private Button btnChangeProperty;

    /**
     * Row id of the spinner's current property; stays 0 when the spinner is empty.
     */
    private long property_id = 0;
    /**
     * False until the spinner reports its first selection, and set back to false by
     * restartActivity.
     */
    private boolean bolFirstTime = false;
    /**
     * AdvancedWebView is used because it offers addHttpHeader and removeHttpHeader, which attach
     * or drop the bearer token on loads.
     */
    private AdvancedWebView webView;

    private Property property;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;

    private RelativeLayout layoutInternetConnection;

    private RelativeLayout layoutProgress;
    private TextView lblProgressResult, lblProgress;
    private ImageView imgFailed;

    private ImageView payment_imgReward;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentwebview);

        myApplication = (MyApplication) getApplicationContext();

        setSupportActionBar((Toolbar) findViewById(R.id.paymentwebview_actionbar));
        Common.showCustomActionBar(getSupportActionBar(), this);
        getSupportActionBar().setTitle(getString(R.string.Rent));

        spinnerPropertyChange = (CustomSpinner) findViewById(R.id.propery_ddlChange);
        spinnerPropertyChange.setVisibility(View.INVISIBLE);

        lblPropertyChange = findViewById(R.id.proprty_lblChange);

        btnChangeProperty = (Button) findViewById(R.id.proprty_btnChange);

        layoutProgress = (RelativeLayout) findViewById(R.id.paymentwebview_layout_progress);

        lblProgressResult = (TextView) findViewById(R.id.paymentwebview_lblProgressResult);
        lblProgress = (TextView) findViewById(R.id.paymentwebview_lblprogress);

        layoutInternetConnection = (RelativeLayout) findViewById(R.id.payment_layout_internetConnection);
        imgFailed = (ImageView) findViewById(R.id.paymentwebview_imgFailed);

        // The overlay starts visible so it covers the page until the token fetch and the first
        // load finish.
        layoutProgress.setVisibility(View.VISIBLE);

        progressBar = (ProgressBar) findViewById(R.id.paymentwebview_progressbar);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);

        payment_imgReward = (ImageView) findViewById(R.id.payment_imgReward);
        // Common.showReWard's value goes straight to setVisibility, so it must be one of the View
        // visibility constants.
        payment_imgReward.setVisibility(Common.showReWard());
        payment_imgReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.openReward();
            }
        });

        // Registered before any load so network and restart broadcasts are caught from creation
        // on; onDestroy unregisters the same receiver object.
        registerReceiver();

        webView = findViewById(R.id.paymentwebview_webview);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setPadding(0, 0, 0, 0);
        // An initial scale of 1, together with overview mode and a wide viewport, makes the page
        // zoom out to fit the screen width.
        webView.setInitialScale(1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        MyWebClient webClient = new MyWebClient();
        webView.setWebViewClient(webClient);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The token is fetched off the main thread, and nothing loads into the web view until
        // onPostExecute runs.
        new FetchAccessTokenAsyncTask(getApplicationContext()).execute((Void) null);
        setClickListener();
        // setClickListener runs first, so the selection listener is already attached when
        // loadProperty fills the spinner and the first, skipped callback arrives.
        loadProperty();
        // Only the banner's starting state; Receiver updates it as connectivity changes.
        if (myApplication.isOnline()) layoutInternetConnection.setVisibility(View.GONE);
        else layoutInternetConnection.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setOnRefreshListener(this);

    }

    public class MyWebClient extends WebViewClient {
        /**
         * Set once a normal page start is seen, so onPageFinished hides the progress views only
         * after such a start.
         */
        private boolean isPageStarted = false;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A ledger link opens a native screen instead of showing the page: RentLedgerActivity
            // by default, or LedgerWebViewActivity when the URL also contains "v=2".
            if (url.contains("inapp://ledger")) {
                Intent launchIntent = new Intent(PaymentActivityWebView.this, RentLedgerActivity.class);
                if (url.contains("v=2")) {
                    launchIntent = new Intent(PaymentActivityWebView.this, LedgerWebViewActivity.class);
                }
                // SINGLE_TOP reuses the ledger screen if it is already on top rather than stacking
                // another copy.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(launchIntent);
            } else {
                super.onPageStarted(view, url, favicon);
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                layoutProgress.setVisibility(View.VISIBLE);
                isPageStarted = true;
                // This text is read back in onPageFinished, and onReceivedError replaces it with
                // the no-connection message.
                lblProgressResult.setText("Your Request is under progress");
                lblProgress.setVisibility(View.VISIBLE);
                imgFailed.setVisibility(View.GONE);

            }
        }

        // inapp:// links are handled natively; other pages are reloaded in component mode
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            if (url.contains("inapp://ledger")) {
                Intent intent = new Intent(PaymentActivityWebView.this, LedgerWebViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else if (url.contains("inapp://review")) {
                Common.redirectAppRating(getApplicationContext());


            } else if (url.contains("inapp://dismiss")) {
                // ACTION_RESTART_RENT is also in this activity's own receiver filter, where it is
                // answered with restartActivity.
                Intent finishIntent = new Intent(Actions.ACTION_FINISH);
                getApplicationContext().sendBroadcast(finishIntent);
                Intent restartRentIntent = new Intent(Actions.ACTION_RESTART_RENT);
                getApplicationContext().sendBroadcast(restartRentIntent);
            }
            else if (url.contains("appwin=newwindow")) {
                // New-window links open in a separate WebViewActivity instead of replacing this
                // page.
                viewDetailActivity(url);
            } else if (url.toLowerCase().contains("legalandcompliance") || url.toLowerCase().contains("securityoverviewopenbanking")) {
                // Both checks lowercase the URL, so any letter case of these path words opens the
                // link in the external browser.
                Common.openBrowser(url);
            } else {
                // The overlay is hidden first and shown again below only when a new load is
                // actually issued.
                progressBar.setVisibility(View.GONE);
                layoutProgress.setVisibility(View.GONE);
                if (myApplication.isOnline()) {
                    // A login page or the bare portal index is not shown here; the activity
                    // relaunches, which reruns the token fetch and the initial redirect.
                    if (url.contains("option=com_users&view=login") || url.equals("https://tenant.portal.example/index.php")) {
                        finish();
                        startActivity(getIntent());
                    } else {
                        if (!url.contains("&tmpl=component")) {
                            // appendQueryParameter adds tmpl=component as a new query pair, for
                            // example "a=1" becomes "a=1&tmpl=component".
                            url = Uri.parse(url).buildUpon().appendQueryParameter("tmpl", "component").build().toString();
                        }
                        progressBar.setVisibility(View.VISIBLE);
                        layoutProgress.setVisibility(View.VISIBLE);
                        // The token goes only to the app's server and the portal; another host
                        // gets the page without it.
                        if (WebViewActivity.isAppHost(url)) {
                            webView.addHttpHeader("Authorization", "Bearer " + Common.access_token);
                        } else {
                            webView.removeHttpHeader("Authorization");
                        }
                        // The page loads into the same view; the method's true result means the
                        // WebView does not also follow the link itself.
                        view.loadUrl(url);
                    }
                } else {
                    // When offline the navigation is stopped and the overlay stays hidden.
                    view.stopLoading();
                }
            }
            // Every branch returns true, so every navigation is decided by this method and none is
            // left to the WebView.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (isPageStarted) {
                progressBar.setVisibility(View.GONE);
                layoutProgress.setVisibility(View.GONE);
            }
            // After a connection error the overlay stays up with the failure icon even though the
            // page has finished.
            if (lblProgressResult.getText().toString().contains("No Internet Connection")) {
                layoutProgress.setVisibility(View.VISIBLE);
                imgFailed.setVisibility(View.VISIBLE);
                lblProgress.setVisibility(View.GONE);
            }
            // The web view is shown on every finish, undoing the GONE set in onPageStarted,
            // including after a failure.
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only these two error names, matched as uppercase substrings of the description,
            // switch to the no-connection state; other errors leave the overlay as it is.
            if (description.toUpperCase().contains("INTERNET_DISCONNECTED") || description.toUpperCase().contains("CONNECTION_ABORTED")) {
                lblProgressResult.setVisibility(View.VISIBLE);
                lblProgressResult.setText("No Internet Connection");
                imgFailed.setVisibility(View.VISIBLE);
                lblProgress.setVisibility(View.GONE);

            }
        }
    }


    private void registerReceiver() {
        // Three actions are handled; the receiver is kept in a field so onDestroy can unregister
        // it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Actions.ACTION_NETWORK_CONNECTION_FOUND);
        intentFilter.addAction(Actions.ACTION_NETWORK_CONNECTION_NOT_FOUND);
        intentFilter.addAction(Actions.ACTION_RESTART_RENT);
        this.receiver = new Receiver();
        Common.registerReceiver(this, receiver, intentFilter);
    }

    private Receiver receiver = null;

    public class Receiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (action.equals(Actions.ACTION_NETWORK_CONNECTION_FOUND)) {
                layoutInternetConnection.setVisibility(View.GONE);
                // On reconnect the banner is hidden and a sync refresh is triggered, but the page
                // is not reloaded here.
                SyncUtils.TriggerRefresh();
            } else if (action.equals(Actions.ACTION_NETWORK_CONNECTION_NOT_FOUND)) {
                layoutInternetConnection.setVisibility(View.VISIBLE);
            } else if (action.equals(Actions.ACTION_RESTART_RENT)) {
                restartActivity();
            }
        }
    }

    private void setClickListener() {
        btnChangeProperty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner stays invisible behind the label; the button reveals it and opens
                // its dropdown with performClick, and onSpinnerClosed hides it again.
                spinnerPropertyChange.setVisibility(View.VISIBLE);
                spinnerPropertyChange.performClick();
            }
        });

        spinnerPropertyChange.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                long selectedId = spinnerPropertyChange.getSelectedItemId();
                // The selected item is a Cursor row; column 1 holds the address text shown on the
                // label.
                String address = ((Cursor) spinnerPropertyChange.getSelectedItem()).getString(1).toString();

                lblPropertyChange.setText(Common.formatPropertyAddress(address));
                spinnerPropertyChange.setVisibility(View.INVISIBLE);

                property_id = selectedId;
                Log.v("PROPERTY_ID===", Common.cstring(property_id + ""));
                // The id is narrowed to int and saved through Common.setProperty; the relaunched
                // screen reads it back with Common.getProperty when it builds the page link.
                Common.setProperty(getApplicationContext(), (int) property_id);

                // the first selection comes from loading the spinner, not from the user
                if (!bolFirstTime) {
                    bolFirstTime = true;
                } else {
                    restartActivity();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        spinnerPropertyChange.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened(Spinner spinner) {

            }

            @Override
            public void onSpinnerClosed(Spinner spinner) {
                // Closing the dropdown without a new choice still hides the spinner, since
                // onItemSelected is not called then.
                spinnerPropertyChange.setVisibility(View.INVISIBLE);
            }
        });

    }

    private void loadProperty() {
        // Property.loadUserProperty fills the spinner with the user's properties before any count
        // or selection is read.
        property = Property.getInstance();
        property.loadUserProperty(this, spinnerPropertyChange);

        if (spinnerPropertyChange.getCount() > 0) {
            // The label is set only when at least one property row exists.
            lblPropertyChange.setText(Common.formatPropertyAddress(((Cursor) spinnerPropertyChange.getSelectedItem()).getString(1)));
        }

        // With zero or one property there is nothing to switch to, so the change button is hidden.
        if (spinnerPropertyChange.getCount() <= 1) {
            btnChangeProperty.setVisibility(View.GONE);
        }

        spinnerPropertyChange.setPopupBackgroundResource(R.color.PropertyChange_BGColor);

        if (spinnerPropertyChange.getCount() > 0) {
            property_id = spinnerPropertyChange.getSelectedItemId();
        }

    }

    private void viewDetailActivity(String link) {
        // The detail screen takes its address from the "URL" extra and is opened SINGLE_TOP.
        Intent Detail = new Intent(this, WebViewActivity.class);
        // The detail screen gets the link with "parent=1" added to its query.
        Detail.putExtra("URL", Uri.parse(link).buildUpon().appendQueryParameter("parent", "1").build().toString());
        Detail.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(Detail);
    }

    public class FetchAccessTokenAsyncTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Application context passed in from onCreate, used for client lookup, authentication and
         * the failure toast.
         */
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
            Boolean bolResult = true;

            client = Common.client(context);

            // An empty or invalid stored client triggers full authentication; any exception from
            // it turns the result false.
            if (client.isEmpty() || !client.isValid()) {
                // do authentication and token
                try {
                    Common.authenticate(context, client);
                } catch (Exception e) {
                    bolResult = false;
                }
            } else {
                // A valid client's stored token is copied into the shared Common.access_token that
                // later loads put in the Authorization header.
                Common.access_token = client.access_token;
            }

            return bolResult;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // The page loads only when authentication succeeded; otherwise the failure is told.
            if (success && myApplication.isOnline()) {
                // The portal link is not loaded directly: it is wrapped as JSON {"link": url},
                // URL-encoded with Uri.encode, and passed as the data query parameter to the
                // TenantRedirectViaApp endpoint.
                String api = ApiEndPoint.url("TenantRedirectViaApp");
                HashMap<String, String> map = new HashMap<>();
                String url = "https://tenant.portal.example//index.php?option=com_jentlacontent&view=tenantrent&tmpl=component&property_id=" + Common.getProperty(getApplicationContext()) + "&reqfrom=and&app_urlv=2";
               map.put("link", url);
                Gson gson = new Gson();
                api += "?data=" + Uri.encode(gson.toJson(map));
                // The cache is cleared so each relaunch fetches fresh content, and the bearer
                // header is attached before this first load.
                webView.clearCache(true);
                webView.addHttpHeader("Authorization", "Bearer " + Common.access_token);
                webView.loadUrl(api);
            } else {
                // When the token fetch succeeded but the device is offline, no toast is shown; the
                // overlay is hidden and the offline banner set in onCreate remains.
                if (!success) Toast.makeText(context, R.string.sorry_failed, Toast.LENGTH_SHORT).show();
                layoutProgress.setVisibility(View.GONE);
                webView.stopLoading();
            }
        }
    }

    /**
     * Finishes and starts the same intent, with transitions set to none around both calls so the
     * screen reloads in place; resetting bolFirstTime makes the next spinner load count as the
     * first selection again.
     */
    public void restartActivity() {
        finish();
        bolFirstTime = false;
        overridePendingTransition(0, 0);
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    @Override
    public void onRefresh() {
        // Waits 100 ms, then stops the refresh indicator, triggers a sync and relaunches the
        // screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                SyncUtils.TriggerRefresh();
                restartActivity();
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, using the same receiver instance.
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }
}
