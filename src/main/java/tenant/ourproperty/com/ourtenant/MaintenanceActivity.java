/*
 * Shows the current tenant's maintenance jobs in a grid. The rows come from a CursorLoader whose
 * SQL selection is built from the client id, the selected bottom-navigation tab and the search
 * text. onCreate builds the default selection and starts loader 0. Tab taps, search typing,
 * pull-to-refresh, rotation and the refresh broadcast all restart that same loader, which rereads
 * SELECTION, SELECTION_SEARCH and SORT_ORDER in onCreateLoader. The action-bar views are assigned
 * only in onPrepareOptionsMenu, so showUserInfo, hideUserInfo and onBackPressed depend on the menu
 * having been prepared first.
 */
package tenant.ourproperty.com.ourtenant;

import adapters.MaintenanceAdapter;

import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.aurelhubert.ahbottomnavigation.notification.AHNotification;
import com.google.android.material.navigation.NavigationView;

import general.Actions;

import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.models.Client;
import tenant.ourproperty.com.ourtenant.models.Maintenance;

public class MaintenanceActivity extends  OurTenantActivity implements NavigationView.OnNavigationItemSelectedListener
        , LoaderManager.LoaderCallbacks<Cursor>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Application object cast from the application context; onRefresh clears its LRU cache and
     * showUserInfo passes it to the image download.
     */
    private MyApplication myapplication;

    private ProgressBar progressBar;
    private TextView lblMessage;
    private TextView lblJobMode;
    private Client client;
    /**
     * Taken from the client reported by SyncAdapter in onCreate; it is inlined into every
     * selection string and into the badge count query.
     */
    private long clientId;
    private ImageView actionbar_imageuser;
    private EditText actionbar_txtsearch;
    private TextView actionbar_lbluser;
    private ImageView actionbar_imgsearch;
    private ImageView actionbar_imgtoolbar;
    private RelativeLayout layoutProgress;
    private RelativeLayout actionbar_search_layout;
    private Common common;
    private Button job_btnNew;


    private AHBottomNavigation bottomNavigation;

    private SwipeRefreshLayout swipeRefreshLayout;

    private Maintenance maintenance;
    private MaintenanceAdapter maintenanceAdapter;
    /**
     * Base WHERE clause for the selected tab, replaced wholesale in onTabSelected; the search
     * clause is appended to it, never merged into it.
     */
    private String SELECTION;
    /**
     * Either empty or a clause starting with a space and "and", so SELECTION + SELECTION_SEARCH
     * stays valid SQL in both cases.
     */
    private String SELECTION_SEARCH = "";
    /**
     * This initial order, with error_description first, lasts only until a tab is tapped, because
     * every tab case replaces it with "jobs.modified DESC".
     */
    String SORT_ORDER = " jobs.error_description DESC, jobs.modified DESC";

    /**
     * Counts the delayed reloads made while the list is empty during a sync; it is only ever
     * incremented, so at most five such retries happen per activity instance.
     */
    private int refreshAttempt = 0;

    /**
     * Registered in onCreate and unregistered in onDestroy, so broadcasts reach this screen only
     * during that span.
     */
    private Receiver receiver = null;
    private ImageView jobs_imgsync;

    /**
     * Label of the selected tab; it is written back into lblJobMode whenever search mode is left
     * or cleared.
     */
    private String CURRENT_TAB = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);

        common = new Common();
        myapplication =(MyApplication)getApplicationContext();
        lblMessage = (TextView) findViewById(R.id.jobs_lblMessage);
        lblJobMode = (TextView) findViewById(R.id.lblJobMode);
        jobs_imgsync = (ImageView) findViewById(R.id.jobs_imgsync);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        // Pull-to-refresh calls onRefresh on this activity.
        swipeRefreshLayout.setOnRefreshListener(this);

        layoutProgress = (RelativeLayout) findViewById(R.id.jobs_layoutProgress);

        // request, pending, all
        CURRENT_TAB = getString(R.string.Request);

        job_btnNew=(Button) findViewById(R.id.btnNewJob);
        // Gives the new-request button a white rounded background with a 3-pixel black border; the
        // corner radius comes from a dimension resource.
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(getResources().getDimension(R.dimen.value_6));
        gradientDrawable.setStroke(3, Color.BLACK);
        job_btnNew.setBackground(gradientDrawable);

        job_btnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(MaintenanceActivity.this,MaintenanceTabActivity.class);
                // Opens the request screen with PROPERTY_ID as the string "0";
                // FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the task
                // instead of stacking another.
                i.putExtra("PROPERTY_ID","0");
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.jobs_progress);
        maintenance = Maintenance.getInstance();

        // The SyncAdapter is built here only to read the current client, whose id scopes all
        // queries below.
        SyncAdapter sa = new SyncAdapter(getApplicationContext(), true);
        client = sa.client();
        clientId = client.id;

        // Default selection, identical to tab 0 apart from the sort. Wrapping both list and id in
        // commas makes the LIKE match whole ids only: client 42 matches ",5,42," but not ",142,".
        // Merged jobs are excluded. The expiry test is a text comparison with SQLite's Date(), so
        // a timestamp later on the current day still compares greater than the bare date.
        SELECTION="(',' || properties.property_tenant || ',') LIKE '%," + String.valueOf(clientId) + ",%'" +
                " AND jobs.job_status NOT IN ('merged')" +
                " AND (',' || jobs.created_by || ',') LIKE '%," + String.valueOf(clientId) + ",%' " +
                " AND (properties.property_expiry IS NULL OR properties.property_expiry='0000-00-00 00:00:00' OR properties.property_expiry='' OR properties.property_expiry> Date()) " ;
        // Loader id 0 is used throughout; every later refresh restarts this id, and onCreateLoader
        // rebuilds the query from the fields current at that moment.
        getLoaderManager().initLoader(0, null, this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.actionBar);
        setSupportActionBar(toolbar);
        Common.showActionBar(getSupportActionBar(), this);
        // Title is blanked because the custom action view set up in onPrepareOptionsMenu shows the
        // user's name and picture instead.
        getSupportActionBar().setTitle("");


        // The four actions handled by Receiver: list reload, end of sync, and start and end of a
        // maintenance submission.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Actions.ACTION_REFRESH_MAINTENANCE);
        filter.addAction(Actions.ACTION_SYNC_END);
        filter.addAction(Actions.ACTION_SUBMIT_MAINTENANCE_SYNC_START);
        filter.addAction(Actions.ACTION_SUBMIT_MAINTENANCE_SYNC_END);

        receiver = new Receiver();
        Common.registerReceiver(this, receiver, filter);

        // If a sync is already running when the screen opens, the sync icon shows at once;
        // Receiver hides it on ACTION_SYNC_END.
        if (Common.IS_SYNC_PROGRESS) {
            jobs_imgsync.setVisibility(View.VISIBLE);
        }

        // Built last because it computes the badge counts, which need clientId set above.
        add_bottom_navigation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The empty-list message is hidden at each (re)load; onLoadFinished shows it again only
        // when the result is empty.
        lblMessage.setVisibility(View.GONE);
        CursorLoader cursorLoader = new CursorLoader(this);

        cursorLoader.setUri(maintenance.CONTENT_URI());

        cursorLoader.setProjection(maintenance.PROJECTION());
        // Values are concatenated into the selection rather than bound, which is why no selection
        // args are passed.
        cursorLoader.setSelection(SELECTION+ SELECTION_SEARCH);
        cursorLoader.setSelectionArgs(null);
        cursorLoader.setSortOrder(SORT_ORDER);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A fresh adapter wraps each new cursor, but it is attached to the grid only in the
        // non-empty branch.
        maintenanceAdapter = new MaintenanceAdapter(this, data);

        Log.d("Jobs Count:",String.valueOf(data.getCount()));
        try {

            // Empty while a sync is running: show the spinner and retry after 3 seconds, up to
            // five times, i.e. roughly 15 seconds of polling before giving up.
            if ((data.getCount()==0) && (Common.IS_SYNC_PROGRESS) && (refreshAttempt < 5)) {
                progressBar.setVisibility(View.VISIBLE);

                refreshAttempt++;
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getLoaderManager().restartLoader(0, null, MaintenanceActivity.this);
                    }
                }, 3000);
            }
            else if ((data.getCount()==0) && (!(Common.IS_SYNC_PROGRESS) || (refreshAttempt >= 5))) {
                lblMessage.setText(getString(R.string.No_maintenance_found));
                lblMessage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
            else {
                progressBar.setVisibility(View.GONE);
                GridView gridView = (GridView) findViewById(R.id.jobs_gridview);

                Common oc = new Common();

                // Column count is recomputed before each attach so the grid fits the current
                // width.
                oc.setMaintenanceGridColumns(gridView, this, getResources());
                gridView.setAdapter(maintenanceAdapter);

            }
        }
        catch (Exception ex) {
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onBackPressed() {
        // While search text is present, Back clears it instead of leaving; setText("") fires
        // afterTextChanged, which drops the filter and reloads the list.
        if (actionbar_txtsearch.getText().length()==0) {
            super.onBackPressed();
        }
        else {
            actionbar_txtsearch.setText("");
            lblJobMode.setText(CURRENT_TAB);
            showUserInfo();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The custom action-bar layout lives in the action view of miActionButton, and every
        // actionbar_ field is assigned from it here.
        MenuItem item = menu.findItem(R.id.miActionButton);

        View view = MenuItemCompat.getActionView(item);

        actionbar_search_layout = (RelativeLayout) view.findViewById(R.id.actionbar_search_layout);
        // Called only after actionbar_search_layout is assigned; setActionBarWidth skips the
        // update while that field is still null.
        setActionBarWidth();

        actionbar_imageuser = (ImageView) view.findViewById(R.id.actionbar_imageuser);
        actionbar_imgsearch = (ImageView) view.findViewById(R.id.actionbar_imgsearch);
        actionbar_txtsearch = (EditText) view.findViewById(R.id.actionbar_txtsearch);
        actionbar_lbluser  = (TextView) view.findViewById(R.id.actionbar_lbluser);
        actionbar_imgtoolbar = (ImageView) view.findViewById(R.id.actionbar_imgtoolbar);

        showUserInfo();

        // Both the toolbar image and the user picture close this screen.
        actionbar_imgtoolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        actionbar_imageuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        actionbar_imgsearch.setOnClickListener(new View.OnClickListener() {
            ActionMenuView.LayoutParams layoutParams;

            @Override
            public void onClick(View v) {
                // The user picture being GONE marks search mode, so this tap leaves search: it
                // restores user info and the tab label, clears the text (which reloads unfiltered)
                // and hides the keyboard. Otherwise it enters search mode.
                if ( actionbar_imageuser.getVisibility() == View.GONE) {
                    showUserInfo();
                    lblJobMode.setText(CURRENT_TAB);
                    actionbar_txtsearch.setText("");

                    {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromInputMethod(actionbar_txtsearch.getWindowToken(), 0);
                        // hideSoftInputFromWindow is the call that dismisses the keyboard for the
                        // search field's window.
                        imm.hideSoftInputFromWindow(actionbar_txtsearch.getWindowToken(), 0);
                    }


                } else {
                    actionbar_txtsearch.setVisibility(View.VISIBLE);

                    // Hiding the user picture is what later tells this listener that search mode
                    // is on.
                    hideUserInfo();
                    lblJobMode.setText(CURRENT_TAB);


                    actionbar_txtsearch.setFocusable(true);
                    // Focus is requested before showSoftInput, since SHOW_IMPLICIT opens the
                    // keyboard for a focused view.
                    actionbar_txtsearch.requestFocus();
                    {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(actionbar_txtsearch, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }
        });
        actionbar_txtsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strSearch = s.toString();

                // Empty text removes the clause entirely rather than appending like '%%'; e.g.
                // O'Brien becomes like '%O''Brien%'.
                if (!strSearch.isEmpty()) {
                    // Escape quotes so the search text cannot break the SQL selection
                    SELECTION_SEARCH = " and jobs.job_name like '%" + strSearch.replace("'", "''") + "%'";
                }else{
                    SELECTION_SEARCH = "";
                }
                // Runs on every keystroke, so each edit issues a new query against the current
                // tab's selection.
                getLoaderManager().restartLoader(0, null, MaintenanceActivity.this);
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRefresh() {
        // Shows the sync icon at once; Receiver hides it on ACTION_SYNC_END.
        jobs_imgsync.setVisibility(View.VISIBLE);
        final Handler handler = new Handler();
        // After 100 ms the spinner stops, a sync is triggered, the application's LRU cache is
        // cleared before showUserInfo reloads the picture, and the list reloads from the local
        // data.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                lblMessage.setVisibility(View.GONE);
                SyncUtils.TriggerRefresh();
                myapplication.clearLRUCache();
                getLoaderManager().restartLoader(0, null, MaintenanceActivity.this);
                showUserInfo();
            }
        }, 100);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // onConfigurationChanged runs only for changes the activity declares it handles; otherwise
        // Android recreates the activity and onCreate runs again.
        GridView gridView = (GridView) findViewById(R.id.jobs_gridview);

        //When screen orientation changed, we would have to restart the Loader
        if (gridView != null) {
            // Reloads and recomputes the grid columns for the new screen width.
            getLoaderManager().restartLoader(0, null, this);
            Common oc = new Common();
            oc.setMaintenanceGridColumns(gridView, this, getResources());
        }

        setActionBarWidth();
    }

    private void setActionBarWidth() {
        // Stretches the search layout to the full width reported by Common.getScreenWidth, centred
        // vertically.
        int width = Common.getScreenWidth();
        ActionMenuView.LayoutParams params = new ActionMenuView.LayoutParams(width, ActionMenuView.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // Null until onPrepareOptionsMenu runs, e.g. when a configuration change arrives before
        // the menu is prepared.
        if (actionbar_search_layout != null) {
            actionbar_search_layout.setLayoutParams(params);
        }
    }

    private void showUserInfo() {
        // Loads the image at Common.USER_IMAGE_URL into the action-bar picture and shows the
        // stored user name.
        Common.downloadImagePicasso(getApplicationContext(), myapplication, actionbar_imageuser, Common.USER_IMAGE_URL, false, null, false, 2);
        actionbar_lbluser.setText(Common.USER_NAME);
        actionbar_imageuser.setVisibility(View.VISIBLE);
        actionbar_lbluser.setVisibility(View.VISIBLE);
    }
    /**
     * Used on entering search mode; the picture's GONE state is the flag the search icon checks.
     */
    private void hideUserInfo() {
        actionbar_imageuser.setVisibility(View.GONE);
        actionbar_lbluser.setVisibility(View.GONE);
    }
    private class Receiver extends BroadcastReceiver {
        private String action = null;
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches on the broadcast action: a refresh reloads both the list and the badges,
            // sync end hides the sync icon, and submit start and end show or hide the progress
            // overlay.
            action = intent.getAction();
            if (action.equals(Actions.ACTION_REFRESH_MAINTENANCE)) {
                getLoaderManager().restartLoader(0, null, MaintenanceActivity.this);
                set_notification_counts();
            }
            else if (action.equals(Actions.ACTION_SYNC_END)) {
                jobs_imgsync.setVisibility(View.INVISIBLE);
            }
            else if (action.equals(Actions.ACTION_SUBMIT_MAINTENANCE_SYNC_START)) {
                layoutProgress.setVisibility(View.VISIBLE);
            }
            else if (action.equals(Actions.ACTION_SUBMIT_MAINTENANCE_SYNC_END)) {
                layoutProgress.setVisibility(View.GONE);
            }
        }
    }

    private void add_bottom_navigation() {
        bottomNavigation = (AHBottomNavigation) findViewById(R.id.bottom_navigation);


        // Tab order 0 Request, 1 Pending, 2 All must match the positions used in onTabSelected and
        // set_notification_counts.
        AHBottomNavigationItem item1 = new AHBottomNavigationItem(getString(R.string.Request), R.drawable.maintenance_request);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem(getString(R.string.Pending), R.drawable.maintenance_pending);
        AHBottomNavigationItem item3 = new AHBottomNavigationItem(getString(R.string.All), R.drawable.maintenance_all);



        // Set background color
        item1.setColor(getResources().getColor(R.color.MaintenanceTypeBar_BGColor));
        item2.setColor(getResources().getColor(R.color.MaintenanceTypeBar_BGColor));
        item3.setColor(getResources().getColor(R.color.MaintenanceTypeBar_BGColor));

        bottomNavigation.addItem(item1);
        bottomNavigation.addItem(item2);
        bottomNavigation.addItem(item3);

        // Disabling translation keeps the bar fixed instead of sliding away on scroll.
        bottomNavigation.setBehaviorTranslationEnabled(false);

        bottomNavigation.setAccentColor(getResources().getColor(R.color.Bottom_Navigation_AccentColor));
        bottomNavigation.setInactiveColor(getResources().getColor(R.color.Bottom_Navigation_DisableColor));
        bottomNavigation.setForceTint(true);
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        bottomNavigation.setColored(true);
        // Tab 0 matches the default selection built in onCreate; the listener is attached after
        // this call, so no reload happens here.
        bottomNavigation.setCurrentItem(0);

        bottomNavigation.setNotificationBackgroundColor(getResources().getColor(R.color.Bottom_Navigation_Notify_BGColor));
        bottomNavigation.setNotificationBackgroundColor(ContextCompat.getColor(this,R.color.colorRed));
        bottomNavigation.setNotificationTextColor(ContextCompat.getColor(this,R.color.colorWhite));
        bottomNavigation.setItemDisableColor(getResources().getColor(R.color.Bottom_Navigation_Item_DisableColor));




        // Set listeners
        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // Tab 0 (Request): jobs the client created on its unexpired properties, excluding
                // merged jobs. Tab 1 (Pending): jobs in the listed active statuses by any creator.
                // Tab 2 (All): every non-merged job on those properties.
                switch (position) {
                    case 0:
                        SELECTION = "(',' || properties.property_tenant || ',') LIKE '%," + String.valueOf(clientId) + ",%'" +
                                " AND jobs.job_status NOT IN ('merged')" +
                                " AND (',' || jobs.created_by || ',') LIKE '%," + String.valueOf(clientId) + ",%' " +
                                " AND (properties.property_expiry IS NULL OR properties.property_expiry='0000-00-00 00:00:00' OR properties.property_expiry='' OR properties.property_expiry> Date()) ";

                        SORT_ORDER = "jobs.modified DESC";
                        CURRENT_TAB = getString(R.string.Request);
                        lblJobMode.setText(CURRENT_TAB);
                        break;

                    case 1:
                        SELECTION = "(',' || properties.property_tenant || ',') LIKE '%," + String.valueOf(clientId) + ",%'" +
                                "AND jobs.job_status IN " +
                                "('submitted','info-request','landlord-approval','landlord-approved','offer-refer','offer-draft','offered','quote','deferred','accept','investigate', 'tradie-confirm','active','disputed','future','complete','waiting-on-pm') " +
                                " AND (properties.property_expiry IS NULL OR properties.property_expiry='0000-00-00 00:00:00' OR properties.property_expiry='' OR properties.property_expiry> Date()) " ;

                                SORT_ORDER = "jobs.modified DESC";
                                CURRENT_TAB = getString(R.string.Pending);
                                lblJobMode.setText(CURRENT_TAB);
                                break;

                    case 2:
                        SELECTION = "(',' || properties.property_tenant || ',') LIKE '%," + String.valueOf(clientId) + ",%'" +
                                    "AND jobs.job_status NOT IN ('merged') " +
                                    " AND (properties.property_expiry IS NULL OR properties.property_expiry='0000-00-00 00:00:00' OR properties.property_expiry='' OR properties.property_expiry> Date()) ";
                                    SORT_ORDER = "jobs.modified DESC";
                                    CURRENT_TAB = getString(R.string.All);
                                    lblJobMode.setText(CURRENT_TAB);
                                    break;
                }

                // Reloads for every tap, including a tap on the already selected tab; any active
                // search clause still applies to the new selection.
                getLoaderManager().restartLoader(0, null, MaintenanceActivity.this);
                return true;
            }
        });
        bottomNavigation.setOnNavigationPositionListener(new AHBottomNavigation.OnNavigationPositionListener() {
            @Override
            public void onPositionChange(int y) {
            }
        });

        // Sets the initial badges; Receiver recalculates them on ACTION_REFRESH_MAINTENANCE.
        set_notification_counts();
    }
    // Set notification counts on Bottom Navigation Menu
    private void set_notification_counts() {
        Maintenance maintenance = Maintenance.getInstance();
        // Counts the rows returned for this client and how many of them list the client in
        // created_by.
        Cursor totalCursor = maintenance.getMaintenanceNotifyList(getApplicationContext(), clientId);

        int total_Maintenance = 0;
        int request_maintenance = 0;
        int pending_maintenance = 0;

        if (totalCursor != null) {
            total_Maintenance = totalCursor.getCount();

            int column;
            if (total_Maintenance > 0) {
                totalCursor.moveToFirst();
                while (!totalCursor.isAfterLast()) {
                    column = totalCursor.getColumnIndexOrThrow("created_by");
                    // Applies the same whole-id comma match as the Request tab: created_by "5,42"
                    // becomes ",5,42," and counts for client 42, while "142" does not.
                    String str = Common.cstring(totalCursor.getString(column));
                    str = "," + str + ",";

                    String strTenantID = "," + String.valueOf(clientId) + ",";
                    if (str.contains(strTenantID))
                    { request_maintenance++; }
                    totalCursor.moveToNext();
                }
            }
            // Closed here because the cursor is used only for counting.
            totalCursor.close();
        }
        pending_maintenance = total_Maintenance;
        // Badge positions follow the tab order: request count on tab 0, and the total row count on
        // both tab 1 and tab 2.
        set_bottom_menu_notification(0,request_maintenance);
        set_bottom_menu_notification(1,pending_maintenance);
        set_bottom_menu_notification(2,total_Maintenance);
    }

    private void set_bottom_menu_notification(int position, int count) {
        // A zero count sets an empty AHNotification, which clears the badge instead of showing
        // "0".
        if (count == 0) {
            AHNotification notification = new AHNotification();
            bottomNavigation.setNotification(notification, position);
        }
        else {
            AHNotification  notification = new AHNotification.Builder()
                    .setText(String.valueOf(count))
                    .build();

            bottomNavigation.setNotification(notification, position);
        }
    }

}
