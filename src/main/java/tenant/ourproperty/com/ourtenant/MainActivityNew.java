package tenant.ourproperty.com.ourtenant;

import adapters.Menu;
import adapters.MenuAdapterNew;
import adapters.ViewPagerAdapter;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.LoaderManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import general.Actions;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UnreadConversationCountListener;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.common.ExpandableHeightGridView;
import tenant.ourproperty.com.ourtenant.models.Arrears;
import tenant.ourproperty.com.ourtenant.models.Client;
import tenant.ourproperty.com.ourtenant.models.EntryNotice;
import tenant.ourproperty.com.ourtenant.models.Inspections;
import tenant.ourproperty.com.ourtenant.models.Invoice;
import tenant.ourproperty.com.ourtenant.models.Lease;
import tenant.ourproperty.com.ourtenant.models.Maintenance;
import tenant.ourproperty.com.ourtenant.models.Property;
import tenant.ourproperty.com.ourtenant.models.Settings;
import tenant.ourproperty.com.ourtenant.models.User;
import tenant.ourproperty.com.ourtenant.provider.TenantProvider;

/**
 * Home screen for a logged-in tenant. It shows a feature grid with badge counts from the local
 * provider, a navigation drawer, an Intercom support badge, the sync status, and a once-a-day app
 * version check.
 */
public class MainActivityNew extends OurTenantActivity
        implements NavigationView.OnNavigationItemSelectedListener, SwipeRefreshLayout.OnRefreshListener, LoaderManager.LoaderCallbacks<Cursor> {

    MyApplication myapplication;
    private TextView txtusername, txtuseremail,lblInterComCount,toolbar_lbluser;
    private ImageView imguser,mainmenu_imgsync,toolbar_imgReward;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView txtSqlite;
    private ExpandableHeightGridView gridView,gridViewNew;
    private Menu[] menus,menusnew;
    private MenuAdapterNew menuAdapter;

    TenantProvider.TenantDatabase mDatabaseHelper;

    private static final int REQUEST_DELETE_CLIENTS     = 1;
    private static final int REQUEST_READ_USERS         = 2;
    private static final int REQUEST_ENTRY_NOTICES_COUNT  = 3;
    private static final int REQUEST_ROUTINE_INSPECTIONS_COUNT = 4;
    private static final int REQUEST_CLEANINGLIST_UNSEEN_COUNT = 5;
    private static final int REQUEST_MAINTENANCE_COUNT = 6;
    private static final int REQUEST_INVOICE_COUNT = 7;
    private static final int REQUEST_ARREAR_COUNT = 8;
    private static final int REQUEST_LEASE_COUNT = 9;

    private Receiver receiver = null;
    private View viewline;
    /**
     * This map is static, so badge counts are shared by every instance and outlive an activity
     * restart. restartLoader clears it before reloading.
     */
    private static final HashMap<String, Integer> mapCount = new HashMap<>();
    String responseversionName="", features="",force_update="",force_update_below="";
    private String IntentErrorValue="";
    private DrawerLayout drawer;
    private NavigationView navigationView;

    private RelativeLayout layoutViewPager;
    private ViewPager viewPager;
    private LinearLayout sliderDotspanel;
    private int dotscount;
    private ImageView[] dots;
    private Toolbar toolbar;
    private ImageView toolbar_imageuser;

    final private UnreadConversationCountListener unreadConversationCountListener = new UnreadConversationCountListener() {
        @Override
        public void onCountUpdate(int unreadCount) {
            showIntercomCount(unreadCount);
        }
    };

    /**
     * Builds one CursorLoader per request id. An id not listed here gets a loader with no URI.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {

        CursorLoader cursorLoader = new CursorLoader(this);

        switch (id) {
            case REQUEST_DELETE_CLIENTS :
                cursorLoader.setUri(Client.getInstance().CONTENT_URI());
                // Building this loader deletes every client row at once, on the calling thread,
                // before any query runs.
                getContentResolver().delete(cursorLoader.getUri(), null, null);
                break;

            case REQUEST_READ_USERS :
                User _user  = User.getInstance();
                cursorLoader.setUri( _user.CONTENT_URI());
                // Selects the logged-in user's row by numeric id.
                cursorLoader.setSelection("id=" + String.valueOf(Common.getUserid(getApplicationContext())));
                cursorLoader.setProjection(_user.PROJECTION());
                break;

            case REQUEST_ENTRY_NOTICES_COUNT :
                cursorLoader.setUri(EntryNotice.getInstance().CONTENT_URI());
                cursorLoader.setSelection(Common.getNotificationCountQuery("ENTRYNOTICE"));
                // Each count loader expects one row with a cnt column. The selection is the whole
                // count query from Common, and the sort-order slot carries the "__RAW_QUERY__"
                // marker instead of an ordering.
                cursorLoader.setSortOrder("__RAW_QUERY__");
                break;

            case REQUEST_ROUTINE_INSPECTIONS_COUNT :
                cursorLoader.setUri(Inspections.getInstance().CONTENT_URI());
                cursorLoader.setSelection(Common.getNotificationCountQuery("INSPECTIONS"));
                cursorLoader.setSortOrder("__RAW_QUERY__");
                cursorLoader.setProjection(new String[]{"cnt"});
                break;

            case REQUEST_CLEANINGLIST_UNSEEN_COUNT :
                // Cleaning lists use the Inspections URI. Only the key passed to
                // getNotificationCountQuery tells them apart from routine inspections.
                cursorLoader.setUri(Inspections.getInstance().CONTENT_URI());
                cursorLoader.setSelection(Common.getNotificationCountQuery("CLEANING"));
                cursorLoader.setSortOrder("__RAW_QUERY__");
                cursorLoader.setProjection(new String[]{"cnt"});
                break;

            case REQUEST_MAINTENANCE_COUNT :
                cursorLoader.setUri(Maintenance.getInstance().CONTENT_URI());
                cursorLoader.setSelection(Common.getNotificationCountQuery("MAINTENANCE"));
                cursorLoader.setSortOrder("__RAW_QUERY__");
                cursorLoader.setProjection(new String[]{"cnt"});
                break;

            case REQUEST_INVOICE_COUNT :
                cursorLoader.setUri(Invoice.getInstance().CONTENT_URI());
                cursorLoader.setSelection(Common.getNotificationCountQuery("INVOICE"));
                cursorLoader.setSortOrder("__RAW_QUERY__");
                cursorLoader.setProjection(new String[]{"cnt"});
                break;

            case REQUEST_ARREAR_COUNT :
                cursorLoader.setUri(Arrears.getInstance().CONTENT_URI());
                cursorLoader.setSelection(Common.getNotificationCountQuery("LEDGER"));
                cursorLoader.setSortOrder("__RAW_QUERY__");
                cursorLoader.setProjection(new String[]{"cnt"});
                break;

            case REQUEST_LEASE_COUNT :
                cursorLoader.setUri(Lease.getInstance().CONTENT_URI());
                cursorLoader.setSelection(Common.getNotificationCountQuery("LEASE"));
                cursorLoader.setSortOrder("__RAW_QUERY__");
                cursorLoader.setProjection(new String[]{"cnt"});
                break;
        }
        return cursorLoader;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate, which a logged-out start never reaches.
        if (this.receiver != null) unregisterReceiver(this.receiver);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        String _name, _lastname, _email, _url = "", _language;
        switch (loader.getId()) {
            case REQUEST_DELETE_CLIENTS:
                // When no client rows remain, the activity closes.
                if (cursor.getCount() == 0) {
                    finish();
                }
                break;

            case REQUEST_READ_USERS:

                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    User user   = User.getInstance();
                    _url        = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow("profile_picture")));
                    _name       = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                    _lastname   = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow("lastname")));
                    _language = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow("language")));
                    // The stored language becomes the short code that the rest of this class
                    // compares against, and the locale is applied before any label is set.
                    Common.APP_LANGUAGE = user.getShortLanguageName(_language);

                    myapplication.initLocale(Common.APP_LANGUAGE);

                    // The last name is appended only when present, so a missing one leaves no
                    // trailing space.
                    if (!"".equals(_lastname)) {
                        _name = _name + " " + _lastname;
                    }

                    _email      = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow("email")));
                    txtusername.setText(_name);
                    toolbar_lbluser.setText(_name);
                    txtuseremail.setText(_email);

                    Log.d("userimage_url:",_url);

                    // These statics are read elsewhere. The delayed check in onCreate triggers
                    // another sync while USER_NAME is still empty.
                    Common.USER_NAME = _name;
                    Common.USER_IMAGE_URL = _url;

                    Common.downloadImagePicasso(getApplicationContext(), myapplication, imguser, _url,
                            false, null, false, 2);

                    Common.downloadImagePicasso(getApplicationContext(), myapplication, toolbar_imageuser, _url,
                            false, null, false, 2);
                }
                break;

            case REQUEST_ENTRY_NOTICES_COUNT :
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    int _cnt = cursor.getInt(cursor.getColumnIndexOrThrow("cnt"));
                    mapCount.put("ENTRY_NOTICES_COUNT", _cnt);

                    // Each count result rebuilds the adapter over the same shared mapCount, so the
                    // badges show every count received so far. An empty cursor leaves the earlier
                    // value in place.
                    menuAdapter = new MenuAdapterNew(this, menus, mapCount);
                    gridView.setAdapter(menuAdapter);
                }
                break;

            case REQUEST_ROUTINE_INSPECTIONS_COUNT:
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    int _cnt = cursor.getInt(cursor.getColumnIndexOrThrow("cnt"));
                    mapCount.put("ROUTINE_INSPECTIONS_COUNT", _cnt);

                    menuAdapter = new MenuAdapterNew(this, menus, mapCount);
                    gridView.setAdapter(menuAdapter);
                }
                break;

            case REQUEST_CLEANINGLIST_UNSEEN_COUNT:
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    int _cnt = cursor.getInt(cursor.getColumnIndexOrThrow("cnt"));
                    mapCount.put("CLEANING_LIST_UNSEEN_COUNT", _cnt);

                    menuAdapter = new MenuAdapterNew(this, menus, mapCount);
                    gridView.setAdapter(menuAdapter);
                }
                break;

            case REQUEST_MAINTENANCE_COUNT:
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    int _cnt = cursor.getInt(cursor.getColumnIndexOrThrow("cnt"));
                    mapCount.put("MAINTENANCE_COUNT", _cnt);

                    menuAdapter = new MenuAdapterNew(this, menus, mapCount);
                    gridView.setAdapter(menuAdapter);
                }
                break;

            case REQUEST_INVOICE_COUNT:
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    int _cnt = cursor.getInt(cursor.getColumnIndexOrThrow("cnt"));
                    mapCount.put("INVOICE_COUNT", _cnt);

                    menuAdapter = new MenuAdapterNew(this, menus, mapCount);
                    gridView.setAdapter(menuAdapter);
                }
                break;

            case REQUEST_ARREAR_COUNT:
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    int _cnt = cursor.getInt(cursor.getColumnIndexOrThrow("cnt"));
                    mapCount.put("ARREAR_COUNT", _cnt);

                    menuAdapter = new MenuAdapterNew(this, menus, mapCount);
                    gridView.setAdapter(menuAdapter);
                }
                break;

            case REQUEST_LEASE_COUNT:
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    int _cnt = cursor.getInt(cursor.getColumnIndexOrThrow("cnt"));
                    mapCount.put("LEASE_COUNT", _cnt);

                    menuAdapter = new MenuAdapterNew(this, menus, mapCount);
                    gridView.setAdapter(menuAdapter);
                }
                break;
        }
    }

    private void registerIntercomUser(){
        User user = User.getInstance();
        user.load(getApplicationContext(), Common.getUserid(getApplicationContext()));

        // Stores the email Intercom was registered with, so the sync-end handler can detect a
        // change.
        Common.setSharedValues(getApplicationContext(), Common.SHARED_INTERCOM_USERMAIL, user.email);

        UserAttributes userAttributes = new UserAttributes.Builder()
                .withEmail(user.email)
                .withName(user.name)
                .build();
        Registration registration = Registration.create()
                .withEmail(user.email)
                .withUserAttributes(userAttributes);

        Intercom.client().registerIdentifiedUser(registration);
        Intercom.client().handlePushMessage();
        showIntercomCount(Intercom.client().getUnreadConversationCount());

        // The same listener is removed in onPause and added again in onResume.
        Intercom.client().addUnreadConversationCountListener(unreadConversationCountListener);
    }

    private void showIntercomCount(int count){
        // A count of zero or below hides the badge.
        if (count > 0){
            lblInterComCount.setVisibility(View.VISIBLE);
            lblInterComCount.setText(String.valueOf(count));
        } else{
            lblInterComCount.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The notification and media permissions requested here exist only from API 33, hence the
        // version gate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestMediaPermission();
        }

        Common.setSharedValues(getApplicationContext(), Common.IS_LOGIN_SHARED, "1");

        // Runs 100 ms after onCreate. Without an ERROR extra, getStringExtra returns null, so
        // equals throws and the empty catch ends the runnable with no dialog.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                Intent intent = getIntent();
                if (intent != null) {
                    try {

                        IntentErrorValue = intent.getStringExtra("ERROR");

                        if (!IntentErrorValue.equals("")) {

                            final AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivityNew.this);
                            dialog.setTitle("Exception");
                            dialog.setMessage(IntentErrorValue);
                            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog alertDialog = dialog.create();
                            alertDialog.show();
                        }
                    } catch (Exception ex) {

                    }
                }
            }
        }   , 100);

        mainmenu_imgsync = (ImageView) findViewById(R.id.mainmnu_imgsync);

        mDatabaseHelper     = new TenantProvider.TenantDatabase(MainActivityNew.this);

        swipeRefreshLayout  = (SwipeRefreshLayout)findViewById(R.id.mainmenu_swipe);
        swipeRefreshLayout.setOnRefreshListener(this);

        Common.user_id = Common.getUserid(getApplicationContext());
        // A user id of 0 means no one is logged in, so the login screen opens.
        if (Common.getUserid(getApplicationContext()) == 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        // This must be assigned before the menus are built, because getMenuName reads
        // myapplication.locale.
        myapplication = (MyApplication) this.getApplicationContext();

        //toolbar section
        toolbar_imageuser   = (ImageView)findViewById(R.id.toolbar_imageuser);
        toolbar_lbluser     = (TextView)findViewById(R.id.toolbar_lbluser);
        toolbar_imgReward   = (ImageView)findViewById(R.id.toolbar_imgReward);

        toolbar_imgReward.setVisibility(Common.showReWard());
        toolbar_imgReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Common.openReward();

            }
        });
        //toolbar section end

        SyncUtils.TriggerRefresh();

        gridView    = (ExpandableHeightGridView) findViewById(R.id.mainmenu_gridview);
        gridViewNew = (ExpandableHeightGridView) findViewById(R.id.mainmenu_gridviewnew);
        viewline = (View)findViewById(R.id.mainmenu_viewline);
        viewline.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.VISIBLE);
        gridView.setExpanded(true);
        gridViewNew.setExpanded(true);


       menus = new Menu[] {
                new Menu(getMenuName("Emergency_Repairs"), "Emergency Repairs",
                        R.drawable.mainmenu_emergency),
                new Menu(getMenuName("Maintenance"), "Maintenance",
                        R.drawable.mainmenu_maintenance),
                new Menu(getMenuName("Rent_Ledger"), "Rent Ledger",
                        R.drawable.mainmenu_rent),
                new Menu(getMenuName("Lease"), "Lease",
                        R.drawable.mainmenu_lease),
                new Menu(getMenuName("Inspections"), "Inspections",
                        R.drawable.mainmenu_inspections),
                new Menu(getMenuName("Entry_Notices"), "Entry Notices",
                        R.drawable.mainmenu_entrynotes),
                new Menu(getMenuName("General_Requests"), "General Requests",
                        R.drawable.mainmenu_generalrequest),
                new Menu(getMenuName("Cleaning_Lists"), "Cleaning Lists",
                        R.drawable.mainmenu_cleaninglists),
                new Menu(getMenuName("Invoice"), "Invoice",
                        R.drawable.mainmenu_invoice)
        };
      menusnew =new Menu[] {
                new Menu(getMenuName("For_Rent"), "For Rent",
                        R.drawable.mainmenu_maintenance),
                new Menu(getMenuName("Open_Homes"), "Open Homes",
                        R.drawable.mainmenu_maintenance),
                new Menu(getMenuName("Applications"), "Applications",
                        R.drawable.mainmenu_rent)
        };

        MenuAdapterNew menuNewAdapter = new MenuAdapterNew(this, menusnew, mapCount);
        gridViewNew.setAdapter(menuNewAdapter);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // position indexes menus directly, so the adapter must show the items in array
                // order.
                Menu menu = menus[position];
                menuAdapter.notifyDataSetChanged();

                // Matching goes by getIdentificationName. Maintenance is an exact, case-sensitive
                // match, while the other items are compared lower-cased. The ledger item opens
                // the rent screen, and an item that matches no branch does nothing on tap.
                if(menu.getIdentificationName().equals("Maintenance")){

                    // The screen opens only when the property check returns 0. The last argument
                    // is false for plain maintenance and true for emergency.
                    int isMaintenanceDisabled = Property.getInstance().loadPropertyMantainenceDisabled(getApplicationContext(), MainActivityNew.this, false);
                    if(isMaintenanceDisabled == 0){
                        Intent maintenanceIntent = new Intent(MainActivityNew.this, MaintenanceActivity.class);
                        maintenanceIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(maintenanceIntent);
                    }

                } else if (menu.getIdentificationName().toLowerCase().contains("emergency")){

                    int isMaintenanceDisabled = Property.getInstance().loadPropertyMantainenceDisabled(getApplicationContext(), MainActivityNew.this, true);
                    if(isMaintenanceDisabled == 0){
                        Intent maintenanceIntent = new Intent(MainActivityNew.this, MaintenanceTabActivity.class);
                        maintenanceIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // The extra is the string "1", not a boolean.
                        maintenanceIntent.putExtra("IS_FROM_EMERGENCY", "1");
                        startActivity(maintenanceIntent);
                    }

                }else if (menu.getIdentificationName().toLowerCase().contains("ledger")){
                    Intent rentIntent = new Intent(MainActivityNew.this, PaymentActivityWebView.class);
                    rentIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(rentIntent);
                } else if (menu.getIdentificationName().toLowerCase().startsWith("entry")) {

                                        Intent entryIntent = new Intent(MainActivityNew.this, EntryNoticeActivity.class);
                                        entryIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(entryIntent);
                } else if (menu.getIdentificationName().toLowerCase().startsWith("cleaning")) {

                                        Intent cleaningListIntent = new Intent(MainActivityNew.this, CleaningListActivity.class);
                                        cleaningListIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(cleaningListIntent);
                } else if (menu.getIdentificationName().toLowerCase().startsWith("inspections")) {

                                            Intent inspectionIntent = new Intent(MainActivityNew.this, InspectionActivity.class);
                                            inspectionIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(inspectionIntent);
                } else if (menu.getIdentificationName().toLowerCase().startsWith("invoice")) {

                                        Intent invoiceIntent = new Intent(MainActivityNew.this, InvoiceActivity.class);
                                        invoiceIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(invoiceIntent);
                } else if (menu.getIdentificationName().toLowerCase().startsWith("lease")) {

                                            Intent leaseIntent = new Intent(MainActivityNew.this, LeaseActivity.class);
                                            leaseIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(leaseIntent);
                } else if (menu.getIdentificationName().toLowerCase().startsWith("general")) {

                                            Intent generalRequestIntent = new Intent(MainActivityNew.this, GeneralRequestsActivity.class);
                                            generalRequestIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(generalRequestIntent);
                }
                else if (menu.getIdentificationName().toLowerCase().startsWith("open")) {

                                        Intent opensIntent = new Intent(MainActivityNew.this, OpensWebViewActivity.class);
                                        opensIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(opensIntent);

                }

            }
        });
        gridViewNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                Menu menu = menusnew[position];
                // Matching is by lower-cased prefix. An item that matches neither branch does
                // nothing on tap.
                if (menu.getIdentificationName().toLowerCase().startsWith("open")) {

                    Intent opensIntent = new Intent(MainActivityNew.this, OpensWebViewActivity.class);
                    opensIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(opensIntent);

                }
                else if (menu.getIdentificationName().toLowerCase().startsWith("applications")) {

                    Intent opensIntent = new Intent(MainActivityNew.this, WebViewActivity.class);
                    opensIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    opensIntent.putExtra("URL", "https://tenant.our.property/index.php?option=com_jentlacontent&view=tenantapplications&limitstart=0&tmpl=component");


                    startActivity(opensIntent);

                }

            }
        });


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Common.showActionBar(getSupportActionBar(), this);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);

        //navigation drawer imgUserLanguage section start
        MenuItem item = navigationView.getMenu().findItem(R.id.drawer_applanguage);
        View actionLayout = item.getActionView();
        ImageView imgMenuLanguage = actionLayout.findViewById(R.id.imgMenuLanguage);

        // Language codes map to flags: "" is English, "zh" is Chinese and "vi" is Vietnamese. Any
        // other code keeps the layout's default image.
        if(Common.APP_LANGUAGE.equals("")){
            imgMenuLanguage.setImageResource(R.drawable.australia_flag_small);
        }else if(Common.APP_LANGUAGE.equals("zh")){
            imgMenuLanguage.setImageResource(R.drawable.chinese_flag);
        }else if(Common.APP_LANGUAGE.equals("vi")){
            imgMenuLanguage.setImageResource(R.drawable.viatnam_flag);
        }

        navigationView.setNavigationItemSelectedListener(this);
        //navigation drawer imgUserLanguage section end

        String environment = getEnvironment();
        actionLayout = navigationView.getMenu().findItem(R.id.drawer_support).getActionView();
        lblInterComCount = actionLayout.findViewById(R.id.lblInterComCount);
        registerIntercomUser();

        //navigation drawer versions start
        MenuItem vitem = navigationView.getMenu().getItem(0);
        // Menu item 0 carries the version title. getEnvironment always returns an empty string, so
        // no suffix is added.
        if(vitem != null){
            if(environment.isEmpty()){
                vitem.setTitle(getString(R.string.Version) + " 1.0.83");
            }else{
                vitem.setTitle(getString(R.string.Version) + " 1.0.83 ( " + environment + " ) ");
            }
        }
        //navigation drawer versions end

        //navigation header
        View headerView                 = navigationView.getHeaderView(0);
        imguser                 = (ImageView)headerView.findViewById(R.id.drawer_imguser);
        txtusername             = (TextView)headerView.findViewById(R.id.drawer_txtusername);
        txtuseremail            = (TextView)headerView.findViewById(R.id.drawer_txtuseremail);
        txtSqlite               = (TextView) headerView.findViewById(R.id.drawer_txtSqlite);

        //txtsqlitedisplay
        txtSqlite.setVisibility(View.GONE);
        // The database viewer label is shown only when IS_CUSTOM_PASSWORD is set.
        if(Common.IS_CUSTOM_PASSWORD) txtSqlite.setVisibility(View.VISIBLE);

        txtSqlite.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SqliteDBViewActivity.class);
                // Opens the viewer in a separate task next to this one. Returning false leaves the
                // long press unconsumed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);
                startActivity(intent);
                return false;
            }
        });

        initLoader();

        toolbar_lbluser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawer.openDrawer(navigationView);

            }
        });

        toolbar_imageuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawer.openDrawer(navigationView);

            }
        });

        // Posted so it runs after syncState has set the drawer icon. The drawer opens from the
        // user name and photo instead.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setNavigationIcon(null);
            }
        });

        IntentFilter intentfilters = new IntentFilter();
        intentfilters.addAction(Actions.ACTION_SYNC_START);
        intentfilters.addAction(Actions.ACTION_SYNC_END);
        intentfilters.addAction(Actions.ACTION_REFRESH_ROUTINE_INSPECTION_COUNT);
        intentfilters.addAction(Actions.ACTION_RESTART_ACTIVITY);
        intentfilters.addAction(Actions.ACTION_NOTIFY_PAYMENT_METHOD);
        intentfilters.addAction(Actions.ACTION_REFRESH_MENU);

        this.receiver = new Receiver();
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        Common.registerReceiver(this, this.receiver, intentfilters);

        if (Common.IS_SYNC_PROGRESS)
        {
            mainmenu_imgsync.setVisibility(View.VISIBLE);
        }

        //Sync utils
        SyncUtils.FetchAccessToken();

        // Three seconds after start, another sync is triggered if the user row has not yet filled
        // USER_NAME.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {

                        if(Common.cstring(Common.USER_NAME).isEmpty()){
                            SyncUtils.TriggerRefresh();
                        }
                    }
                },
                3000);

        CheckVersionAvailable();
        Common.showPaymentMethodAlert(MainActivityNew.this);

        //view pager
        layoutViewPager = (RelativeLayout) findViewById(R.id.mainmenu_layoutViewpager);
        layoutViewPager.setVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.mainmenu_viewPager);
        sliderDotspanel = (LinearLayout) findViewById(R.id.mainmenu_SliderDots);
        final ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this);
        viewPager.setAdapter(viewPagerAdapter);
        dotscount = viewPagerAdapter.getCount();
        dots = new ImageView[dotscount];

        for (int i = 0; i < dotscount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nonactive_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are raw pixels, not dp.
            params.setMargins(8, 0, 8, 0);
            sliderDotspanel.addView(dots[i], params);
        }

        // This assumes the pager has at least one page. With none, dots[0] is out of bounds.
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every dot is reset before the selected page is marked, so exactly one dot is
                // active.
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nonactive_dot));
                }

                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        //view pager end

        showMenus();
    }

    private void requestMediaPermission(){
        try{
            final List<String> permissions = new ArrayList<>();

            if (ContextCompat.checkSelfPermission(MainActivityNew.this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.POST_NOTIFICATIONS);
            }

            if (ContextCompat.checkSelfPermission(MainActivityNew.this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            }

            if (ContextCompat.checkSelfPermission(MainActivityNew.this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            }

            if (ContextCompat.checkSelfPermission(MainActivityNew.this, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_MEDIA_AUDIO);
            }

            if (!permissions.isEmpty()) {
                // Only the missing permissions are requested, under request code 111. When all are
                // already granted, no prompt appears.
                ActivityCompat.requestPermissions(MainActivityNew.this, permissions.toArray(new String[permissions.size()]), 111);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showMenus(){
        // With at least one tenant property the feature grid shows. Without one, the slider takes
        // its place. The second grid is visible either way.
        if(Property.getInstance().getTenantProperty(getApplicationContext()).size() > 0){
            gridView.setVisibility(View.VISIBLE);
            gridViewNew.setVisibility(View.VISIBLE);
            viewline.setVisibility(View.VISIBLE);
            layoutViewPager.setVisibility(View.GONE);
        }else{
            layoutViewPager.setVisibility(View.VISIBLE);
            gridViewNew.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            viewline.setVisibility(View.GONE);
        }
    }

    private void initLoader(){
        getLoaderManager().initLoader(REQUEST_READ_USERS, null, this);

        getLoaderManager().initLoader(REQUEST_ENTRY_NOTICES_COUNT, null, this);
        getLoaderManager().initLoader(REQUEST_ROUTINE_INSPECTIONS_COUNT, null, this);
        getLoaderManager().initLoader(REQUEST_CLEANINGLIST_UNSEEN_COUNT, null, this);
        getLoaderManager().initLoader(REQUEST_MAINTENANCE_COUNT, null, this);
        getLoaderManager().initLoader(REQUEST_INVOICE_COUNT, null, this);
        getLoaderManager().initLoader(REQUEST_ARREAR_COUNT, null, this);
        getLoaderManager().initLoader(REQUEST_LEASE_COUNT, null, this);
    }

    private void restartLoader(){
        // Cleared first so that a count whose query now returns no row does not keep its old
        // badge.
        mapCount.clear();

        getLoaderManager().restartLoader(REQUEST_READ_USERS, null, this);

        getLoaderManager().restartLoader(REQUEST_ENTRY_NOTICES_COUNT, null, this);
        getLoaderManager().restartLoader(REQUEST_ROUTINE_INSPECTIONS_COUNT, null, this);
        getLoaderManager().restartLoader(REQUEST_CLEANINGLIST_UNSEEN_COUNT, null, this);
        getLoaderManager().restartLoader(REQUEST_MAINTENANCE_COUNT, null, this);
        getLoaderManager().restartLoader(REQUEST_INVOICE_COUNT, null, this);
        getLoaderManager().restartLoader(REQUEST_ARREAR_COUNT, null, this);
        getLoaderManager().restartLoader(REQUEST_LEASE_COUNT, null, this);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first, and back leaves the screen only when the drawer is
        // already shut.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer != null) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Intercom.client().removeUnreadConversationCountListener(unreadConversationCountListener);
    }

    @Override
    protected void onResume() {

        super.onResume();
        Intercom.client().addUnreadConversationCountListener(unreadConversationCountListener);
        Intercom.client().handlePushMessage();
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.drawer_logout) {

            // Logout runs only when online. Offline, nothing is cleared and a toast explains why.
            if(myapplication.isOnline()) {

                getContentResolver().delete(Client.getInstance().CONTENT_URI(), null, null);

                // remove the app's sync account
                try{
                    AccountManager accountManager = (AccountManager) this.getSystemService(Context.ACCOUNT_SERVICE);
                    Account[] accounts = accountManager.getAccounts();
                    if(accounts != null && accounts.length > 0){
                        for(int i=0; i<accounts.length;i++){
                            Account tmpaccount = accounts[i];
                            String appName= getResources().getString(R.string.app_name);
                            // Removes only the accounts whose name equals the app_name string.
                            if( tmpaccount.name.equals(appName) ){
                                accountManager.removeAccount(accounts[i], null, null);
                            }
                        }
                    }
                }catch (Exception ex){}

                Common.setSharedValues(getApplicationContext(), Common.IS_LOGIN_SHARED, "0");
                myapplication.clearLRUCache();  myapplication.clearLRUCacheString();
                Common.appendLogFile("::Logout:: Unregister Firebase tokens start");
                // The token is read before removeFirebaseToken clears it, so writeFirebaseToken
                // still receives the value.
                String firetoken    = Common.getFirebaseToken(getApplicationContext());
                Common.writeFirebaseToken(getApplicationContext(), "0", firetoken);

                // Zero is the not-logged-in id that onCreate checks for.
                Common.setUserid(getApplicationContext(), 0);
                Common.removeFirebaseToken(getApplicationContext());
                Common.appendLogFile("::Logout:: Unregister Firebase tokens end");

                Intercom.client().logout();

                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("FORCE_LOGOUT", "1");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }else{
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.Unable_to_log_out_Please_ensure_your_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }else if (id == R.id.drawer_debug){
            new Common.SqliteTask(this, "MAINACTIVITY").execute((Void) null);
        }else if(id == R.id.drawer_support){

            Intercom.client().displayConversationsList();

        }else if(id == R.id.drawer_help){
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("URL", "https://tenant.our.property/index.php?option=com_jentlacontent&view=tenanthelp&tmpl=component");
            startActivity(intent);
        }else if(id == R.id.drawer_termsandconditions){
            Common.openBrowser("https://www.ourproperty.com.au/legalandcompliance/?xlink=1");
        }else if(id == R.id.drawer_applanguage){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View layout = inflater.inflate(R.layout.app_language, null);
            builder.setView(layout);

            //title
            TextView titleView = new TextView(this);
            titleView.setText(getString(R.string.App_Language));
            titleView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            titleView.setPadding(10, 10, 10, 10);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(20);
            builder.setCustomTitle(titleView);

            builder.setNegativeButton(getString(R.string.Cancel), null);
            builder.show();

            RadioGroup radioGroup = (RadioGroup) layout.findViewById(R.id.applanguage_radioGroup);
            RadioButton rdoEng = (RadioButton) layout.findViewById(R.id.applanguage_rdoEng);
            RadioButton rdoChinese = (RadioButton) layout.findViewById(R.id.applanguage_rdoChinese);
            RadioButton rdoVietnamese = (RadioButton) layout.findViewById(R.id.applanguage_rdoVietnamese);

            if(Common.APP_LANGUAGE.equals("")){
                rdoEng.setChecked(true);
                rdoEng.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.australia_flag, 0);
                rdoEng.setTypeface(null, Typeface.BOLD);
                rdoEng.setPadding(0,0,0,0);
            }else if(Common.APP_LANGUAGE.equals("zh")){
                rdoChinese.setChecked(true);
                rdoChinese.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chinese_flag, 0);
                rdoChinese.setTypeface(null, Typeface.BOLD);
                rdoChinese.setPadding(0,0,0,0);
            }else if(Common.APP_LANGUAGE.equals("vi")){
                rdoVietnamese.setChecked(true);
                rdoVietnamese.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.viatnam_flag, 0);
                rdoVietnamese.setTypeface(null, Typeface.BOLD);
                rdoVietnamese.setPadding(0,0,0,0);
            }

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                    if (radioButton != null && checkedId > -1) {
                        // Matches on each button's displayed text, so the app_language labels must
                        // stay exactly "English", "中文" and "Tiếng Việt".
                        if (radioButton.getText().toString().equals("English")) {
                            myapplication.initLocale("");
                            Common.APP_LANGUAGE = "";
                        } else if (radioButton.getText().toString().equals("中文")) {
                            myapplication.initLocale("zh");
                            Common.APP_LANGUAGE = "zh";
                        } else if (radioButton.getText().toString().equals("Tiếng Việt")) {
                            myapplication.initLocale("vi");
                            Common.APP_LANGUAGE = "vi";
                        }

                        //save user details
                        User user = User.getInstance();
                        user.load(getApplicationContext(), Common.getUserid(getApplicationContext()));
                        // The chosen code is saved to the user row before the restart, so the next
                        // READ_USERS load applies it again.
                        user.language = Common.APP_LANGUAGE;
                        user.sent = "";
                        user.update(getApplicationContext());
                        //save user details end

                        restartActivity();
                    }
                }
            });

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private String getEnvironment(){
        return "";
    }

    /**
     * Finishes and reopens with the same intent, so onCreate rebuilds every label under the
     * current locale. The intent's extras, including ERROR, are carried over.
     */
    public void restartActivity(){
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    private void showAlert(String _message){
        Common.showAlert(MainActivityNew.this, "", _message);
    }

    @Override
    public void onRefresh() {

        // The spinner stops after 100 ms, but the sync icon stays until ACTION_SYNC_END hides it.
        // Reloading the loaders also clears all badge counts.
        mainmenu_imgsync.setVisibility(View.VISIBLE);
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        //sync utils
                        SyncUtils.TriggerRefresh();
                        restartLoader();
                    }
                },
                100);
    }

    public ANRequest setDebugRequest() {
        String databaseName = mDatabaseHelper.getDatabaseName();
        String version      = String.valueOf(TenantProvider.TenantDatabase.DATABASE_VERSION);
        File databaseFile   = getApplicationContext().getDatabasePath(databaseName);
        String url          = ApiEndPoint.url("TenantSqlite");

        Map<String, String> params = new HashMap<>();
        params.put("UUID", Common.getDeviceId(getApplicationContext()));
        params.put("debug", "1");
        params.put("version", version);
        params.put("build_version", "1.0.83");
        String data = new Gson().toJson(params);
        ApiEndPoint.bodyParameter(params);

        ANRequest.MultiPartBuilder builder = AndroidNetworking.upload(url);
        // The database file is uploaded as a part named after the numeric user id, next to a JSON
        // "data" part.
        builder.addMultipartFile(String.valueOf(Common.user_id), databaseFile);
        builder.addMultipartParameter("data", data);
        builder.addHeaders("Authorization", "Bearer " + Common.access_token);
        builder.setPriority(Priority.HIGH);
        return builder.build();
    }

    private class Receiver extends BroadcastReceiver {

        private String action   = null;

        @Override
        public void onReceive(Context context, Intent intent) {

            action = intent.getAction();
            if (action.equals(Actions.ACTION_SYNC_START))
            {
                mainmenu_imgsync.setVisibility(View.VISIBLE);
            }
            else if (action.equals(Actions.ACTION_SYNC_END))
            {
                mainmenu_imgsync.setVisibility(View.INVISIBLE);
                toolbar_imgReward.setVisibility(Common.showReWard());
                Common.showPaymentMethodAlert(MainActivityNew.this);

                //register users
                String cmail = Common.getSharedIntercomMail(getApplicationContext(), Common.SHARED_INTERCOM_USERMAIL);
                String intercomusermail = User.getInstance().getUserMail(getApplicationContext());
                // After a sync, if the email has changed (compared ignoring case), the old
                // Intercom user is logged out and the current one is registered.
                if(!cmail.equalsIgnoreCase(intercomusermail)){
                    Intercom.client().logout();
                    registerIntercomUser();
                }
            }
            else if (action.equals(Actions.ACTION_REFRESH_ROUTINE_INSPECTION_COUNT)){
                // Set to zero before the reload so the badge reads 0 if the query returns no row.
                mapCount.put("ROUTINE_INSPECTIONS_COUNT", 0);
                getLoaderManager().restartLoader(REQUEST_ROUTINE_INSPECTIONS_COUNT, null, MainActivityNew.this);
            }
            else if(action.equals(Actions.ACTION_RESTART_ACTIVITY)){
                MainActivityNew.this.finish();
                String packageName = context.getPackageName();
                Intent mStartActivity = context.getPackageManager()
                        .getLaunchIntentForPackage(packageName);
                // Relaunches from the package's launch intent in a new task, clearing any
                // activities above it.
                mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mStartActivity);
            }
            else if(action.equals(Actions.ACTION_NOTIFY_PAYMENT_METHOD)){
                Common.showPaymentMethodAlert(MainActivityNew.this);
            }
            else if(action.equals(Actions.ACTION_REFRESH_MENU)){
                showMenus();
            }
        }
    }

    private String getMenuName(String _str){
        String _menuStr = _str;
        boolean isEngLanguage = false;

        // An empty language code marks English. Only then do spaces become line breaks, so
        // "Emergency Repairs" shows on two lines as "Emergency" and "Repairs".
        if(myapplication.locale.getLanguage().equals("")){
            isEngLanguage = true;
        }
        if(_str.equals("Emergency_Repairs")){
            _menuStr = getString(R.string.Emergency_Repairs);
        }else if(_str.equals("Maintenance")){
            _menuStr = getString(R.string.Maintenance);
        }else if(_str.equals("Rent_Ledger")){
            _menuStr = getString(R.string.Rent);
        }else if(_str.equals("Lease")){
            _menuStr = getString(R.string.Lease);
        }else if(_str.equals("Inspections")){
            _menuStr = getString(R.string.Inspections);
        }else if(_str.equals("Entry_Notices")){
            _menuStr = getString(R.string.Entry_Notices);
        }else if(_str.equals("General_Requests")){
            _menuStr = getString(R.string.General_Requests);
        }else if(_str.equals("Cleaning_Lists")){
            _menuStr = getString(R.string.Cleaning_Lists);
        }else if(_str.equals("Invoice")){
            _menuStr = getString(R.string.Invoice);
        }
        else if(_str.equals("Opens")){
            _menuStr = getString(R.string.Opens);
        }
        else if(_str.equals("For_Rent")){
            _menuStr = getString(R.string.For_Rent);
        }else if(_str.equals("Open_Homes")){
            _menuStr = getString(R.string.Open_Homes);
        }else if(_str.equals("Applications")){
            _menuStr = getString(R.string.Applications);
        }

        if(isEngLanguage){

            _menuStr = _menuStr.replaceAll(" ", "\n");
        }

        return _menuStr;
    }

    private void CheckVersionAvailable(){

        Settings settings = Settings.getInstance();
        settings.name       = "VERSION_UPDATE_DATE";
        settings.load(getApplicationContext());
        // The stored value and the current time must both follow this pattern, since both come
        // from Common.getCurrentDateTime.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date firstDate = null, secondDate = null;

        // With no stored date the check is requested here. The parse below then fails on the empty
        // value, firstDate stays null, diff is 0, and no second request goes out.
        if(Common.cstring(settings.value).isEmpty()){
            new VersionUpdateTask().execute(ApiEndPoint.baseUrl() + "/images/android_version/version.json");
        }

        try {
            firstDate   = sdf.parse(settings.value);
            secondDate  = sdf.parse(Common.getCurrentDateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The date is stored only when a newer version is found. Until then the value stays empty
        // and the check runs on every onCreate. After that it runs again only once a full day has
        // passed and the device is online.
        int diff = getDaysDifference(firstDate, secondDate);

        if(diff > 0 && myapplication.isOnline()) {
            new VersionUpdateTask().execute(ApiEndPoint.baseUrl() + "/images/android_version/version.json");
        }
    }

    public static int getDaysDifference(Date fromDate,Date toDate) {

        // A null date on either side counts as zero days, which CheckVersionAvailable treats as
        // not due.
        if(fromDate==null||toDate==null)
            return 0;

        // Whole days between the two dates, cut toward zero: 36 hours gives 1 and 23 hours gives
        // 0. A toDate earlier than fromDate gives a negative count. The divisor, 86,400,000 ms,
        // fits in an int.
        return (int)( (toDate.getTime() - fromDate.getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * Compares dotted version names part by part as integers and returns -1, 0 or 1. So "1.0.9"
     * against "1.0.10" gives -1, where a plain string compare would give the opposite. Every part
     * must be a plain integer, or Integer.valueOf throws NumberFormatException.
     */
    public int compareVersionNames(String oldVersionName, String newVersionName) {
        int res = 0;
        String[] oldNumbers = oldVersionName.split("\\.");
        String[] newNumbers = newVersionName.split("\\.");

        int minIndex = Math.min(oldNumbers.length, newNumbers.length);

        for (int i = 0; i < minIndex; i++) {
            int oldVersionPart = Integer.valueOf(oldNumbers[i]);
            int newVersionPart = Integer.valueOf(newNumbers[i]);

            if (oldVersionPart < newVersionPart) {
                res = -1;
                break;
            } else if (oldVersionPart > newVersionPart) {
                res = 1;
                break;
            }
        }

        // When all shared parts match, the longer name counts as newer: "1.0" against "1.0.0"
        // gives -1.
        if (res == 0 && (oldNumbers.length != newNumbers.length)) {
            res = (oldNumbers.length > newNumbers.length)?1:-1;
        }

        return res;
    }

    private class VersionUpdateTask extends AsyncTask<String, String, String> {

        String Response = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Any connection or read failure leaves Response empty, and the JSON parse in
         * onPostExecute then rejects it.
         */
        @Override
        protected String doInBackground(String... urls) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(urls[0]);

                //Create a request to the server
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();

                //Get the InputStream from the server into a
                // buffered reader
                InputStream inputStream = urlConnection.getInputStream();
                reader = new BufferedReader(
                        new InputStreamReader(inputStream));

                //Read the response from the server
                String line;
                StringBuffer buffer = new StringBuffer();
                while ((line = reader.readLine()) != null)
                {
                    buffer.append(line);
                    Log.d("Response: ", "> " + line);
                }
                Response = buffer.toString();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return Response;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            try {

                JSONObject mainJsonOBJ = new JSONObject(result);
                // The version file has one entry per package name. That entry is read as a string
                // and parsed again. A missing entry or an empty response throws JSONException, and
                // then no popup is shown.
                JSONObject jsonOBJ = new JSONObject(mainJsonOBJ.getString(getApplicationContext().getPackageName()));

                PackageInfo packageInfo = null;
                try {
                    String packageName  = getApplicationContext().getPackageName();
                    packageInfo         = getApplicationContext().getPackageManager().getPackageInfo(packageName,0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                String versionName = packageInfo.versionName;

                responseversionName = jsonOBJ.getString("version");
                force_update = Common.getJSONItem(jsonOBJ, "force_update");
                force_update_below = Common.getJSONItem(jsonOBJ, "force_update_below");
                // The notes string loses its first and last character, then splits on commas, and
                // each piece loses its first and last character again. For notes ["Fix","New"]
                // this gives "Fix","New", and then the bullets Fix and New. Notes need at least
                // two characters.
                features = jsonOBJ.getString("notes").substring(1,jsonOBJ.getString("notes").length()-1);

                Log.v("Versionname", String.valueOf(compareVersionNames(versionName, responseversionName)));

                //version check
                if(compareVersionNames(versionName, responseversionName) == -1){
                    showVerionUpdatePopup(versionName);

                    Settings settings = Settings.getInstance();
                    settings.name       = "VERSION_UPDATE_DATE";
                    settings.value     = Common.getCurrentDateTime();
                    settings.save(getApplicationContext());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showVerionUpdatePopup(String oldVersionCode){
        final View versionView = View.inflate(this, R.layout.version_layout, null);
        final android.app.AlertDialog.Builder versionbuilder = new android.app.AlertDialog.Builder(this);
        versionbuilder.setView(versionView);
        final android.app.AlertDialog alertDialog = versionbuilder.show();
        alertDialog.setCanceledOnTouchOutside(false);

        final TextView txtmessage,txtupdate,txtlater,txtfeature;

        txtmessage  = (TextView) versionView.findViewById(R.id.version_lblMessage);
        txtupdate   = (TextView) versionView.findViewById(R.id.version_lblUpdate);
        txtlater    = (TextView) versionView.findViewById(R.id.version_lblLater);
        txtfeature  = (TextView) versionView.findViewById(R.id.version_feature);

        // Feature text must not contain commas, because each comma starts a new bullet.
        String responsefeatures[] = features.split(",");
        String details = "";

        for(String feature: responsefeatures){
            details = details + "* "+ feature.substring(1,feature.length()-1) + "\n";
        }

        alertDialog.setCancelable(true);
        txtlater.setVisibility(View.VISIBLE);
        // The dialog becomes non-cancelable and "later" is hidden only when three things hold:
        // force_update is "1", force_update_below is set, and the installed version is lower than
        // it. With 1.0.5 installed and force_update_below at 1.0.8, the user cannot dismiss it.
        // With 1.0.8 installed, they can.
        if(force_update.equals("1") && !force_update_below.isEmpty()) {
            if(compareVersionNames(oldVersionCode, force_update_below) == -1) {
                alertDialog.setCancelable(false);
                txtlater.setVisibility(View.GONE);
            }
        }
        txtfeature.setText(details);
        txtmessage.setText("A New version of "+ getApplicationContext().getResources().getString(R.string.app_name)+ " is available. Please update to version "+responseversionName +" for better performance");

        txtupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                String package_name = getApplicationContext().getPackageName();
                try {
                    // The market scheme opens the store app. If no app handles that scheme, the
                    // web store page opens instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + package_name)));
                }
            }
        });

        txtlater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
}
