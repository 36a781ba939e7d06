/*
 * Shows a sectioned list of tenant questions for the selected property and answers each tapped
 * item in one of three ways: a local content-provider query shown in a dialog, a portal page
 * opened in the browser through an autologin link, or another screen. onCreate does all the
 * wiring. It loads the user's properties into a hidden spinner, takes the selected row id as
 * property_id, builds the list and attaches one click handler whose branches all read property_id.
 * Picking another property in the spinner updates property_id, so later taps query that property.
 * A broadcast receiver shows or hides a sync icon, and pull-to-refresh starts a sync and clears an
 * application string cache.
 */
package tenant.ourproperty.com.ourtenant;

import adapters.GeneralRequestAdapter;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import general.Actions;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import panel.CustomSpinner;

import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.models.Client;
import tenant.ourproperty.com.ourtenant.models.Inspections;
import tenant.ourproperty.com.ourtenant.models.Lease;
import tenant.ourproperty.com.ourtenant.models.Ledgers;
import tenant.ourproperty.com.ourtenant.models.Property;

/**
 * Implements OnRefreshListener so the swipe layout calls onRefresh when the user pulls the list
 * down.
 */
public class GeneralRequestsActivity extends OurTenantActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Button btnChangeProperty;
    private TextView lblPropertyChange;
    private CustomSpinner spinnerPropertyChange;
    private ImageView generalrequests_imgsync;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView generalrequests_listview;
    private GeneralRequestAdapter generalRequestAdapter;
    /**
     * Row id of the selected property, built into every query string below; 0 means the spinner
     * had no rows when the screen was created.
     */
    long property_id = 0;
    private Inspections inspections;
    private Lease lease;
    private Ledgers ledgers;
    private Property property;
    /**
     * These fields hold the text of the last answer shown; feedback and lease_end are reset to
     * empty before each query so an earlier answer never reappears.
     */
    String ins_date = "";
    String feedback = "";
    String lease_end = "";
    private TextView generalrequests_lblsent;
    /**
     * Due date of the pending inspection, converted to dd/MM/yyyy when parsing succeeds.
     */
    String due_date;
    /**
     * Result of Inspections.getScheduleId; an empty value means no entry report can be opened.
     */
    String scheduleId="";
    private MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_generalrequests);
        myApplication = ((MyApplication)getApplicationContext());
        inspections = Inspections.getInstance();
        lease = Lease.getInstance();
        ledgers = Ledgers.getInstance();
        Toolbar toolbar = (Toolbar) findViewById(R.id.generalrequests_actionBar);
        setSupportActionBar(toolbar);
        Common.showCustomActionBar(getSupportActionBar(), this);
        getSupportActionBar().setTitle(getString(R.string.General_Requests));

        // handle property change
        property = Property.getInstance();
        btnChangeProperty = (Button)findViewById(R.id.proprty_btnChange);
        spinnerPropertyChange = (CustomSpinner)findViewById(R.id.propery_ddlChange);
        lblPropertyChange = (TextView)findViewById(R.id.proprty_lblChange);
        generalrequests_lblsent = (TextView)findViewById(R.id.generalrequests_lblsent);

        // The spinner stays invisible and only lblPropertyChange shows the address; the button
        // reveals the spinner and opens its dropdown, and selecting or closing hides it again.
        spinnerPropertyChange.setVisibility(View.INVISIBLE);
        btnChangeProperty.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                spinnerPropertyChange.setVisibility(View.VISIBLE);
                // performClick opens the dropdown directly, so a single tap on the button shows
                // the choices.
                spinnerPropertyChange.performClick();
            }
        });
        generalrequests_lblsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent sent = new Intent(GeneralRequestsActivity.this, GeneralRequestsListActivity.class);
                // SINGLE_TOP reuses the sent-requests screen if it is already on top instead of
                // stacking a second copy.
                sent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(sent);
            }
        });
        spinnerPropertyChange.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner is backed by a Cursor: the item id is the property row id and column
                // 1 holds the raw address, which formatPropertyAddress turns into the label text.
                long selected_id = spinnerPropertyChange.getSelectedItemId();
                String address = ((Cursor) spinnerPropertyChange.getSelectedItem()).getString(1).toString();
                lblPropertyChange.setText(Common.formatPropertyAddress(address));
                spinnerPropertyChange.setVisibility(View.INVISIBLE);
                property_id = selected_id;
                // Besides updating property_id for this screen's queries, the choice is stored
                // through Common.setProperty, narrowed to int.
                Common.setProperty(getApplicationContext(), (int)selected_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerPropertyChange.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened(Spinner spinner) {
            }

            @Override
            public void onSpinnerClosed(Spinner spinner) {
                spinnerPropertyChange.setVisibility(View.INVISIBLE);
            }
    });
    // Fills the spinner from the user's properties; the count checks below depend on this running
    // first.
    property.loadUserProperty(this, spinnerPropertyChange);

        // With no rows there is no selected Cursor to read, so the label is only set when at least
        // one property exists.
        if (spinnerPropertyChange.getCount() > 0)
        {
            lblPropertyChange.setText(Common.formatPropertyAddress(((Cursor) spinnerPropertyChange.getSelectedItem()).getString(1)));
        }

        // hide button if one property exist
        if (spinnerPropertyChange.getCount() <= 1)
        {
            // A count of zero also lands here, so the button is hidden whenever there is nothing
            // to switch to.
            btnChangeProperty.setVisibility(View.GONE);
        }
        spinnerPropertyChange.setPopupBackgroundResource(R.color.PropertyChange_BGColor);
        // Initial property is whatever row the spinner selects after loading; otherwise
        // property_id stays 0.
        if (spinnerPropertyChange.getCount() > 0) {
            property_id = spinnerPropertyChange.getSelectedItemId();
        }

        generalrequests_imgsync = (ImageView)findViewById(R.id.generalrequests_imgsync);
        swipeRefreshLayout = findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        generalrequests_listview = (ListView)findViewById(R.id.generalrequests_listview);

        generalRequestAdapter = new GeneralRequestAdapter(this);


        // Separator rows act as section headings. Tapped items are matched by comparing their text
        // with these same resource strings, so an item added here needs a matching branch in
        // onItemClick or tapping it does nothing.
        generalRequestAdapter.addSeparatorItem(getResources().getString(R.string.Inspections));
        generalRequestAdapter.addItem(getResources().getString(R.string.Can_I_have_a_copy_of_the_Entry_Condition_Report));
        generalRequestAdapter.addItem(getResources().getString(R.string.When_is_my_next_inspection));
        generalRequestAdapter.addItem(getResources().getString(R.string.How_did_you_go_with_the_inspection));
        generalRequestAdapter.addSeparatorItem(getResources().getString(R.string.Lease_Vacate));
        generalRequestAdapter.addItem(getResources().getString(R.string.Can_I_have_a_copy_of_my_Lease));
        generalRequestAdapter.addItem(getResources().getString(R.string.When_does_my_lease_Expire));
        generalRequestAdapter.addItem(getResources().getString(R.string.Can_I_add_someone_to_remove_someone_from_the_lease));
        generalRequestAdapter.addItem(getResources().getString(R.string.Can_I_have_a_pet));
        generalRequestAdapter.addItem(getResources().getString(R.string.I_would_like_to_Vacate));
        generalRequestAdapter.addSeparatorItem(getResources().getString(R.string.Maintenance));
        generalRequestAdapter.addItem(getResources().getString(R.string.Can_I_install_Foxtel));
        generalRequestAdapter.addItem(getResources().getString(R.string.Can_I_install_NBN));
        generalRequestAdapter.addItem(getResources().getString(R.string.Can_I_have_another_set_of_keys));
        generalRequestAdapter.addItem(getResources().getString(R.string.Can_I_paint_a_room));
        generalRequestAdapter.addItem(getResources().getString(R.string.Can_I_install_an_air_conditioner));
        generalRequestAdapter.addItem(getResources().getString(R.string.Can_I_put_up_hooks));
        generalRequestAdapter.addSeparatorItem(getResources().getString(R.string.Rent_Ledger));
        generalRequestAdapter.addItem(getResources().getString(R.string.When_is_my_rent_paid_to));

        // With no property the list is hidden; nothing else in this class makes it visible again.
        if(property_id==0){ generalrequests_listview.setVisibility(View.GONE);
        }
        generalrequests_listview.setAdapter(generalRequestAdapter);
        generalrequests_listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The branch is chosen by comparing this text, ignoring case, with each resource
                // string in turn.
                String curItemvalue = (String) generalrequests_listview.getItemAtPosition(i);

                if(curItemvalue.equalsIgnoreCase(getResources().getString(R.string.When_is_my_next_inspection)))
                {
                    boolean exist = false;
                    int schedule_id = 0;
                    // The inner query finds the latest date of a routine inspection that has a PDF
                    // report, falling back to today when there is none. The outer query keeps
                    // routine inspections with an empty pdf_path dated after that point, ordered
                    // by ins_date descending with limit 1.
                    String inspectionSql = "SELECT IFNULL(MAX(ins_date), DATE('now')) FROM inspections WHERE pdf_path LIKE '%.pdf' AND type='Routine' AND property_id="+property_id;
                    inspectionSql = "select ins_date,due,schedule_id from inspections where property_id=" + property_id + " and type='Routine' and pdf_path='' and ins_date>(" + inspectionSql + ") order by ins_date desc limit 1";
                    // The selection argument carries a complete SQL statement, and the sort-order
                    // argument is set to the "__RAW_QUERY__" marker.
                    Cursor inspectioncursor = getApplicationContext().getContentResolver().query(inspections.CONTENT_URI(), null, inspectionSql, null, "__RAW_QUERY__");
                    if(inspectioncursor!=null && inspectioncursor.getCount()>0)
                    {
                        inspectioncursor.moveToFirst();
                        ins_date = Common.cstring(inspectioncursor.getString(inspectioncursor.getColumnIndexOrThrow("ins_date")));
                        due_date=Common.cstring(inspectioncursor.getString(inspectioncursor.getColumnIndexOrThrow("due")));
                         // A positive schedule_id decides below whether an actual inspection date
                         // or only an approximate due date is reported.
                         schedule_id=Common.cint(inspectioncursor.getInt(inspectioncursor.getColumnIndexOrThrow("schedule_id")));
                        exist=true;
                        try {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            SimpleDateFormat format2 = new SimpleDateFormat("dd/MM/yyyy");
                            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                            // Turns yyyy-MM-dd into dd/MM/yyyy; parse reads from the start of the
                            // string, so a trailing time is ignored. If ins_date fails to parse,
                            // the exception also skips due_date, and both keep their stored text.
                            ins_date = format2.format(format1.parse(ins_date));
                            due_date=format2.format(format1.parse(due_date));

                        } catch (Exception ex) {

                        }
                    }
                    if(inspectioncursor!=null) inspectioncursor.close();

                    // Three outcomes: a scheduled inspection shows its date, an unscheduled one
                    // shows the approximate due date, and no matching row shows a not-found alert.
                    if(exist)
                    {  if(schedule_id>0){
                        showAlert(GeneralRequestsActivity.this, getResources().getString(R.string.Next_Routine_Inspection), ins_date);}
                        else{
                        showAlert(GeneralRequestsActivity.this, getResources().getString(R.string.Next_Routine_Inspection), getResources().getString(R.string.No_Inspection_scheduled_at_this_time) +" " +
                                getResources().getString(R.string.Next_Routine_Inspection_due_approx) + " " + due_date);}
                    }
                    else
                    {
                        showAlert(GeneralRequestsActivity.this, getResources().getString(R.string.Alert), getResources().getString(R.string.No_next_Inspection_found));
                    }

                }
               else if(curItemvalue.equalsIgnoreCase(getResources().getString(R.string.How_did_you_go_with_the_inspection)))
                {
                    feedback = "";
                    // feedback!='' drops empty rows, and under SQL comparison rules it drops NULL
                    // feedback too, so the newest routine inspection with real feedback is chosen.
                    String inspectionSql = "select feedback from inspections where property_id=" + property_id + " and type='Routine' and feedback!='' order by ins_date desc limit 1";
                    Cursor inspectioncursor = getApplicationContext().getContentResolver().query(inspections.CONTENT_URI(), null, inspectionSql, null, "__RAW_QUERY__");
                    if(inspectioncursor!=null && inspectioncursor.getCount()>0)
                    {
                        inspectioncursor.moveToFirst();
                        feedback=Common.cstring(inspectioncursor.getString(inspectioncursor.getColumnIndexOrThrow("feedback")));
                    }
                    if(inspectioncursor!=null) inspectioncursor.close();
                    if(!feedback.isEmpty())
                    {
                        showAlert(GeneralRequestsActivity.this, getResources().getString(R.string.feedback), feedback);
                    }
                    else
                    {
                        showAlert(GeneralRequestsActivity.this,getResources().getString(R.string.Alert) ,getResources().getString(R.string.No_feedback));
                    }
                }
                else if(curItemvalue.equalsIgnoreCase(getResources().getString(R.string.When_does_my_lease_Expire)))
                {
                    lease_end = "";
                    // Reads lease_end from the lease row with mode=1; the value is shown exactly
                    // as stored, with no date reformatting.
                    String leaseSql = "select lease_end from lease where property_id=" + property_id + " and mode=1 ";
                    Cursor leasecursor = getApplicationContext().getContentResolver().query(lease.CONTENT_URI(), null, leaseSql, null, "__RAW_QUERY__");
                    if(leasecursor!=null && leasecursor.getCount()>0)
                    {
                        leasecursor.moveToFirst();
                        lease_end=Common.cstring(leasecursor.getString(leasecursor.getColumnIndexOrThrow("lease_end")));
                    }
                    if(leasecursor!=null) leasecursor.close();
                    if(!lease_end.isEmpty())
                    {
                        showAlert(GeneralRequestsActivity.this, getResources().getString(R.string.Your_Lease_expires_on), lease_end);
                    }
                    else
                    {
                        showAlert(GeneralRequestsActivity.this,getResources().getString(R.string.Alert) ,getResources().getString(R.string.Sorry_unable_to_found_Lease_Details));
                    }
                }
                else if(curItemvalue.equalsIgnoreCase(getResources().getString(R.string.Can_I_have_a_copy_of_the_Entry_Condition_Report))) {
                    // The lookup is done by the Inspections model for the current property_id.
                    scheduleId = inspections.getScheduleId(GeneralRequestsActivity.this, property_id);
                    if (!scheduleId.isEmpty()) {
                        // Builds an autologin link carrying the client's access token. The page to
                        // return to is passed Base64-encoded, and NO_WRAP keeps line breaks out of
                        // the encoded text inside the URL.
                        String url = "https://portal.example/" + "/index.php?option=com_api&task=autologin&token=" +  Client.getInstance().access_token + "&return=";
                        String after_encode = Base64.encodeToString(("index.php?option=com_jentlacontent&view=inspectionschedule&tmpl=component&id="+scheduleId).getBytes(), Base64.NO_WRAP);
                        url=url+after_encode;
                        // ACTION_VIEW hands the link to whatever app handles web URLs, so the
                        // report opens outside this app.
                        Intent pdfIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                        startActivity(pdfIntent);
                    } else
                    {
                        showAlert(GeneralRequestsActivity.this, getResources().getString(R.string.Alert), getResources().getString(R.string.Sorry_unable_to_found_entry_inspection));
                    }
                }
                else if(curItemvalue.equalsIgnoreCase(getResources().getString(R.string.Can_I_have_a_copy_of_my_Lease)))
                {
                    // This query only checks that a mode=1 lease row exists; the lease_end value
                    // itself is not read in this branch.
                    String leaseSql = "select lease_end from lease where property_id=" + property_id + " and mode=1 ";
                    Cursor leasecursor = getApplicationContext().getContentResolver().query(lease.CONTENT_URI(), null, leaseSql, null, "__RAW_QUERY__");
                    if(leasecursor!=null)
                    {
                        if(leasecursor.getCount() > 0)
                        {
                            String url = "https://portal.example/" + "/index.php?option=com_api&task=autologin&token=" +  Client.getInstance().access_token + "&return=";
                            // The portal page is chosen by filter_id, which is set to the current
                            // property_id.
                            String filterID = "/index.php?option=com_api&view=page&name=currentleasedetail&filter_id=" + property_id +"&Itemid=179";
                            String after_encode = "";
                            try {
                                after_encode = Base64.encodeToString(filterID.getBytes(), Base64.NO_WRAP);
                                String final_url = url + after_encode;
                                Intent attachmentIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(final_url));
                                startActivity(attachmentIntent);
                            } catch (Exception e)
                            {
                                Log.d("Lease Exception:", e.getMessage());
                            }
                        } else
                        {
                            showAlert(GeneralRequestsActivity.this,getResources().getString(R.string.Alert) ,getResources().getString(R.string.Sorry_unable_to_found_Lease_Details));
                        }
                        // Closed after both the found and the not-found paths; the null case has
                        // nothing to close.
                        leasecursor.close();
                    } else {
                        showAlert(GeneralRequestsActivity.this,getResources().getString(R.string.Alert) ,getResources().getString(R.string.Sorry_unable_to_found_Lease_Details));
                    }
                }
                else if(curItemvalue.equalsIgnoreCase(getResources().getString(R.string.When_is_my_rent_paid_to)))
                {//ledgers
                    // Picks the newest 'RE' ledger entry, by created, for this property and the
                    // logged-in tenant (Common.user_id).
                    String ldgSql = "select * from ledgers where property_id=" + property_id + " and trans_type='RE' and tenant_id="+Common.user_id+" ORDER BY created DESC limit 1";
                    Cursor ledgercursor = getApplicationContext().getContentResolver().query(ledgers.CONTENT_URI(), null, ldgSql, null, "__RAW_QUERY__");
                    if(ledgercursor!=null)
                    {
                        if(ledgercursor.getCount() > 0)
                        {
                            ledgercursor.moveToFirst();
                            String notes = Common.cstring(ledgercursor.getString(ledgercursor.getColumnIndexOrThrow("notes")));
                            // The amount is joined through Double's string form, so for example
                            // 450 appears as "$450.0".
                            Double amount = ledgercursor.getDouble(ledgercursor.getColumnIndexOrThrow("amount"));
                            String led_type = ledgercursor.getString(ledgercursor.getColumnIndexOrThrow("ledger_type"));
                            String Created = ledgercursor.getString(ledgercursor.getColumnIndexOrThrow("created"));
                            // Converts created from yyyy-MM-dd to dd/MM/yy; if parsing fails, the
                            // stored text is shown unchanged.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat format2 = new SimpleDateFormat("dd/MM/yy");
                            try {
                                Calendar c = Calendar.getInstance();
                                c.setTime(format.parse(Created));
                                Created = format2.format(c.getTime());
                            } catch (Exception e)
                            {

                            }
                            String Description = "";
                            // A string has one last character, so at most one of the two labels is
                            // added; a type ending in neither D nor C leaves the description
                            // empty.
                            if (led_type.endsWith("D")) {
                                Description = Description + getResources().getString(R.string.Dr);
                            }  if (led_type.endsWith("C")) {
                           Description = Description + getResources().getString(R.string.Cr);
                           }

                            // The dialog body has three lines: notes, then amount with its Dr/Cr
                            // label, then the date.
                            String message = notes+"\n$"+ amount +" "+ Description +"\n"+ Created;
                            showAlert(GeneralRequestsActivity.this, getResources().getString(R.string.Rent) + " " +getResources().getString(R.string.Receipt), message);
                        }
                        else
                        {
                            showAlert(GeneralRequestsActivity.this, getResources().getString(R.string.Alert), getResources().getString(R.string.Sorry_unable_to_found_rent_paid_details));
                        }
                        ledgercursor.close();
                    }
                    else
                    {
                        showAlert(GeneralRequestsActivity.this, getResources().getString(R.string.Alert), getResources().getString(R.string.Sorry_unable_to_found_rent_paid_details));
                    }
                }
                else if(curItemvalue.equalsIgnoreCase(getResources().getString(R.string.Can_I_add_someone_to_remove_someone_from_the_lease)) ||
                        curItemvalue.equalsIgnoreCase(getResources().getString(R.string.Can_I_have_a_pet)) ||
                        curItemvalue.equalsIgnoreCase(getResources().getString(R.string.Can_I_paint_a_room)) ||
                        curItemvalue.equalsIgnoreCase(getResources().getString(R.string.Can_I_install_Foxtel)) ||
                        curItemvalue.equalsIgnoreCase(getResources().getString(R.string.Can_I_install_NBN)) ||
                        curItemvalue.equalsIgnoreCase(getResources().getString(R.string.Can_I_have_another_set_of_keys)) ||
                        curItemvalue.equalsIgnoreCase(getResources().getString(R.string.Can_I_install_an_air_conditioner)) ||
                        curItemvalue.equalsIgnoreCase(getResources().getString(R.string.Can_I_put_up_hooks)))
                {
                    // These eight requests share one screen; the displayed item text goes in the
                    // "type" extra, so RequestsActivity receives the same resource string the list
                    // shows.
                    Intent requestDetailsActivity = new Intent(GeneralRequestsActivity.this, RequestsActivity.class);
                    requestDetailsActivity.putExtra("type",curItemvalue);
                    requestDetailsActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(requestDetailsActivity);
                }
                else if(curItemvalue.equalsIgnoreCase(getResources().getString(R.string.I_would_like_to_Vacate)))
                {
                    // The vacate request opens its own screen with no extras.
                    Intent requestDetailsActivity = new Intent(GeneralRequestsActivity.this, VacateActivityWebView.class);
                    requestDetailsActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(requestDetailsActivity);
                }
            }
        });
        // The sync start and end broadcasts drive the sync icon. Registration goes through
        // Common.registerReceiver, and onDestroy unregisters the same receiver instance.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Actions.ACTION_SYNC_START);
        filter.addAction(Actions.ACTION_SYNC_END);
        receiver = new Receiver();
        Common.registerReceiver(this,receiver, filter);
    }


    /**
     * Static helper used by every answer branch. The dialog cannot be cancelled by back or an
     * outside tap, so OK is the only way to close it; the empty listener relies on the dialog
     * closing itself after a button press.
     */
    public static void showAlert(Context context, String title, String message)
    {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .show();
    }
    @Override
    public void onBackPressed()
    {
        // After this activity finishes, MainActivityNew is started with CLEAR_TOP, which removes any
        // activities above an existing MainActivityNew instance.
        super.onBackPressed();
        Intent intent = new Intent(GeneralRequestsActivity.this, MainActivityNew.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    private class Receiver extends BroadcastReceiver
    {
        /**
         * Holds the action of the most recent broadcast received.
         */
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent)
        {
            action = intent.getAction();
            // Only the two sync actions are registered in onCreate, so these branches cover every
            // broadcast this receiver gets.
            if(action.equals(Actions.ACTION_SYNC_START))
            {
                generalrequests_imgsync.setVisibility(View.VISIBLE);
            }
            else if(action.equals(Actions.ACTION_SYNC_END))
            {
                generalrequests_imgsync.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Assigned at the end of onCreate; onDestroy needs this same instance to unregister it.
     */
    private GeneralRequestsActivity.Receiver receiver = null;
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate.
        unregisterReceiver(receiver);
    }

    @Override
    public void onRefresh() {
        // The sync icon is shown at once; the SYNC_END broadcast handled by Receiver hides it
        // again.
        generalrequests_imgsync.setVisibility(View.VISIBLE);
        // After 100 ms on the thread that created the Handler, the swipe spinner is stopped, a
        // sync is requested through SyncUtils and the application's string cache is cleared.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                SyncUtils.TriggerRefresh();
                myApplication.clearLRUCacheString();
            }
        }, 100);
    }
}
