/*
 * Drives the record screens through Robolectric: each test seeds rows with
 * MainActivityNewTest.insert, starts an activity, and checks adapter row views, the next started
 * intent, broadcasts, toasts, alert dialogs or the content provider. The helpers start an activity
 * through its full lifecycle, collect one TextView's text from every adapter row, and take the
 * next intent the application started. Several tests first store the user and property in Common,
 * because the screens pick rows by them. The last test also starts a local TenantServer and stops
 * it in a finally block.
 */
package tenant.ourproperty.com.ourtenant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tenant.ourproperty.com.ourtenant.MainActivityNewTest.insert;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import general.Actions;
import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.models.EntryNotice;
import tenant.ourproperty.com.ourtenant.models.Inspections;
import tenant.ourproperty.com.ourtenant.models.Invoice;
import tenant.ourproperty.com.ourtenant.models.Lease;
import tenant.ourproperty.com.ourtenant.models.Property;
import tenant.ourproperty.com.ourtenant.models.Requests;
import tenantserver.TenantServer;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * Queries the provider directly to see what a screen has written.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * setup() runs create, start, resume and makes the window visible, so the lists are filled
     * before the test reads them.
     */
    private <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The text of one view in each row of the list. */
    private List<String> column(Activity activity, int list, int view) {
        // Each row view is built with a null convert view, so the text reflects the adapter's
        // binding for that position alone.
        ListAdapter adapter = ((ListView) activity.findViewById(list)).getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, null).findViewById(view)).getText().toString());
        }
        return texts;
    }

    /**
     * Robolectric removes the intent it returns, so each call consumes one started activity in the
     * order they were started.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eachRecordScreenShowsItsEmptyMessage() {
        // Screens and their list and empty-message ids pair up by index; with nothing seeded each
        // list must be empty and its message visible.
        Class<?>[] screens = {InspectionActivity.class, CleaningListActivity.class, EntryNoticeActivity.class,
                InvoiceActivity.class, LeaseActivity.class, GeneralRequestsListActivity.class};
        int[][] views = {{R.id.inspection_listview, R.id.inspection_lblMessage}, {R.id.cleaninglist_listview, R.id.cleaninglist_lblMessage},
                {R.id.entrynotice_listview, R.id.entrynotice_lblMessage}, {R.id.invoice_listview, R.id.invoice_lblMessage},
                {R.id.lease_listview, R.id.lease_lblMessage}, {R.id.generalrequests_listview, R.id.generalrequests_lblMessage}};
        for (int i = 0; i < screens.length; i++) {
            Activity activity = start(screens[i].asSubclass(Activity.class));
            assertEquals(0, ((ListView) activity.findViewById(views[i][0])).getCount());
            assertEquals(View.VISIBLE, activity.findViewById(views[i][1]).getVisibility());
        }
    }

    @Test
    public void inspectionRowsReadAsTheirTypesSayAndRecycledRowsAreRebound() {
        Inspections model = Inspections.getInstance();
        // Whatever the insert order, the titles come out as ENTRY, LAST, NEXT_DUE, NEXT_SCHEDULE,
        // and the Routine row is not listed.
        insert(model, "id", 1, "type", "NEXT_DUE", "ins_date", "", "completed", "", "due", "2024-08-01 00:00:00");
        insert(model, "id", 2, "type", "ENTRY", "ins_date", "2024-01-15 10:00:00", "completed", "2024-01-15 11:00:00", "schedule_id", 41);
        insert(model, "id", 3, "type", "NEXT_SCHEDULE", "ins_date", "2024-05-20 10:00:00", "completed", "", "schedule_id", 42);
        insert(model, "id", 4, "type", "LAST", "ins_date", "2024-04-02 10:00:00", "completed", "2024-04-02 11:00:00", "schedule_id", 40);
        insert(model, "id", 5, "type", "Routine", "ins_date", "2024-04-02 10:00:00", "pdf_path", "r.pdf");
        Activity activity = start(InspectionActivity.class);

        // Stored yyyy-MM-dd HH:mm:ss dates show as dd/MM/yyyy inside each type's sentence.
        assertEquals(List.of("Entry Condition Report 15/01/2024", "Last Routine Inspection 02/04/2024",
                "No inspection scheduled at this time. Next routine inspection due approx. 01/08/2024",
                "Next Routine Inspection scheduled 20/05/2024"), column(activity, R.id.inspection_listview, R.id.inspection_lbltitle));
        // Opening the screen must also broadcast the routine inspection count refresh action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> Actions.ACTION_REFRESH_ROUTINE_INSPECTION_COUNT.equals(i.getAction())));

        ListAdapter adapter = ((ListView) activity.findViewById(R.id.inspection_listview)).getAdapter();
        // Tapping the entry row's title must start an intent whose data ends with the Base64 form
        // of the schedule page path for schedule_id 41.
        View entry = adapter.getView(0, null, null);
        TextView title = entry.findViewById(R.id.inspection_lbltitle);
        title.performClick();
        String url = nextStarted().getDataString();
        assertTrue(url, url.endsWith(Base64.encodeToString("index.php?option=com_jentlacontent&view=inspectionschedule&tmpl=component&id=41".getBytes(), Base64.NO_WRAP)));
        // the entry row's view recycled for the next scheduled one
        assertEquals(entry, adapter.getView(3, entry, null));
        // Rebinding must overwrite the title and remove the click listener the entry row had, and
        // the count badge shows for the scheduled row.
        assertEquals("Next Routine Inspection scheduled 20/05/2024", title.getText().toString());
        assertFalse(title.hasOnClickListeners());
        assertEquals(View.VISIBLE, entry.findViewById(R.id.inspection_lblcount).getVisibility());
    }

    @Test
    public void cleaningListOpensInTheBrowserAndIsThenSeen() {
        // Row 2's all-zero seen date counts as unseen, row 1 was already seen, and row 3 has no
        // cleaning path, so only two rows are listed, newest first.
        Inspections model = Inspections.getInstance();
        insert(model, "id", 1, "ins_date", "2024-03-01 10:00:00", "cleaning_path", "https://portal.example/c1.pdf", "cleaning_seen", "2024-03-02 10:00:00");
        insert(model, "id", 2, "ins_date", "2024-05-01 10:00:00", "cleaning_path", "https://portal.example/c2.pdf", "cleaning_seen", "0000-00-00 00:00:00");
        insert(model, "id", 3, "ins_date", "2024-06-01 10:00:00", "cleaning_path", "");
        Activity activity = start(CleaningListActivity.class);
        ListView list = activity.findViewById(R.id.cleaninglist_listview);

        assertEquals(List.of("01/05/2024", "01/03/2024"), column(activity, R.id.cleaninglist_listview, R.id.cleaninglist_lblDate));
        // Only the unseen row shows the count badge.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, null).findViewById(R.id.cleaninglist_lblcount).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(1, null, null).findViewById(R.id.cleaninglist_lblcount).getVisibility());

        // Tapping the unseen row opens its PDF link and marks it seen, so the badge hides and
        // CleaningListActivity.UNSEEN no longer matches row 2 in the provider.
        list.performItemClick(null, 0, list.getItemIdAtPosition(0));
        assertEquals(Uri.parse("https://portal.example/c2.pdf"), nextStarted().getData());
        assertEquals(View.GONE, list.getAdapter().getView(0, null, null).findViewById(R.id.cleaninglist_lblcount).getVisibility());
        Cursor unseen = resolver.query(model.CONTENT_URI(), null, "id=2 AND " + CleaningListActivity.UNSEEN, null, null);
        assertEquals(0, unseen.getCount());
        unseen.close();
    }

    @Test
    public void entryNoticesInvoicesAndLeasesListTheirRows() {
        // One row per screen, plus an invoice flagged deleted and a lease with an empty link, both
        // of which the screens must omit.
        insert(EntryNotice.getInstance(), "id", 1, "title", "Routine inspection", "start", "2024-05-20 10:00:00", "end", "2024-05-20 11:00:00",
                "content_type", "inspection", "content_id", 1, "property_id", 11, "to_id", 101, "from_id", 7);
        insert(Invoice.getInstance(), "id", 1, "details", "Water usage", "amount", "84.20", "received", "0", "amount_due", "2024-05-30 00:00:00", "due", "84.20");
        insert(Invoice.getInstance(), "id", 2, "details", "Deleted", "deleted", 1);
        insert(Lease.getInstance(), "id", 1, "label", "Signed lease", "link", "https://docs.example/lease.pdf");
        insert(Lease.getInstance(), "id", 2, "label", "No document", "link", "");

        Activity notices = start(EntryNoticeActivity.class);
        assertEquals(List.of("Routine inspection"), column(notices, R.id.entrynotice_listview, R.id.entrynotice_txtTitle));
        // Start and end show as dd/MM/yyyy HH:mm joined by a dash.
        assertEquals(List.of("20/05/2024 10:00 - 20/05/2024 11:00"), column(notices, R.id.entrynotice_listview, R.id.entrynotice_txtstartend));
        Activity invoices = start(InvoiceActivity.class);
        assertEquals(List.of("Water usage"), column(invoices, R.id.invoice_listview, R.id.invoice_txtdetails));
        // The amount gets a dollar sign, and the due date text comes from the amount_due column's
        // date.
        assertEquals(List.of("$84.20"), column(invoices, R.id.invoice_listview, R.id.invoice_txtamountdue));
        assertEquals(List.of("30/05/2024"), column(invoices, R.id.invoice_listview, R.id.invoice_txtdue));
        Activity leases = start(LeaseActivity.class);
        // Lease rows reuse the inspection_lbltitle id; tapping the title puts the lease link in
        // the started intent's data.
        assertEquals(List.of("Signed lease"), column(leases, R.id.lease_listview, R.id.inspection_lbltitle));
        ((ListView) leases.findViewById(R.id.lease_listview)).getAdapter().getView(0, null, null).findViewById(R.id.inspection_lbltitle).performClick();
        assertEquals("https://docs.example/lease.pdf", nextStarted().getDataString());
    }

    @Test
    public void requestFormIsSavedUnsentWithItsFields() {
        // User and property go through Common so the saved request carries ids 101 and 11.
        Common.setUserid(RuntimeEnvironment.getApplication(), 101);
        Common.setProperty(RuntimeEnvironment.getApplication(), 11);
        String pet = RuntimeEnvironment.getApplication().getString(R.string.Can_I_have_a_pet);
        // The request kind arrives as the type extra; for the pet question the name field stays
        // hidden.
        Activity form = Robolectric.buildActivity(RequestsActivity.class, new Intent().putExtra("type", pet)).setup().get();
        assertEquals(View.GONE, form.findViewById(R.id.requests_txtName).getVisibility());
        View send = form.findViewById(R.id.requests_requestbar);
        send.performClick();
        assertFalse(form.isFinishing()); // no description
        ((EditText) form.findViewById(R.id.requests_txtPettype)).setText("Cat");
        ((EditText) form.findViewById(R.id.requests_txtdescription)).setText("An indoor cat");
        // Once pet type and description are filled, sending saves the request and finishes the
        // form.
        send.performClick();
        assertTrue(form.isFinishing());

        // The saved row uses the type as its title too, puts a Pet type line before the
        // description, and leaves sent empty, so it still waits to be sent.
        Cursor row = resolver.query(Requests.getInstance().CONTENT_URI(), new String[]{"type", "title", "description", "sent", "property_id", "user_id"}, null, null, null);
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals(List.of(pet, pet, "Pet type: Cat\nAn indoor cat", "", "11", "101"),
                List.of(row.getString(0), row.getString(1), row.getString(2), row.getString(3), row.getString(4), row.getString(5)));
        row.close();
    }

    @Test
    public void sentRequestsShowResendForTheUnsentOnes() {
        Common.setUserid(RuntimeEnvironment.getApplication(), 101);
        // The unsent row has an empty sent value and the later created date; it must list before
        // the sent one.
        insert(Requests.getInstance(), "user_id", 101, "type", "pet", "title", "Pet", "description", "", "error_description", "", "created", "2024-02-01 00:00:00", "sent", "");
        insert(Requests.getInstance(), "user_id", 101, "type", "general", "title", "Parking", "description", "", "error_description", "", "created", "2024-01-01 00:00:00", "sent", "2024-01-01 00:00:00");
        Activity sent = start(GeneralRequestsListActivity.class);
        ListAdapter adapter = ((ListView) sent.findViewById(R.id.generalrequests_listview)).getAdapter();
        assertEquals(List.of("Pet", "Parking"), column(sent, R.id.generalrequests_listview, R.id.generalrequestslist_txttitle));
        View unsent = adapter.getView(0, null, null);
        // Only unsent rows show resend; tapping it shows that row's progress bar.
        assertEquals(View.GONE, adapter.getView(1, null, null).findViewById(R.id.generalrequestslist_btnresend).getVisibility());
        unsent.findViewById(R.id.generalrequestslist_btnresend).performClick();
        assertEquals(View.VISIBLE, unsent.findViewById(R.id.generalrequestslist_progressbar).getVisibility());
    }

    /** Taps the row with the label and gives the alert's message. */
    private String answer(Activity activity, int label) {
        // List items are the label strings themselves, so the row is found by comparing with
        // getString(label) before reading the latest alert dialog's message.
        ListView list = activity.findViewById(R.id.generalrequests_listview);
        for (int i = 0; i < list.getCount(); i++) {
            if (activity.getString(label).equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void generalRequestAnswersComeFromTheChosenPropertysRows() {
        // Both properties name user 101 as tenant, but only property 11 has inspection feedback
        // and a lease end, so after switching to 12 the fallback messages must appear.
        Common.user_id = 101;
        insert(Property.getInstance(), "id", 11, "property_address1", "12 Harbour Street", "property_suburb", "Sydney", "property_tenant", "101");
        insert(Property.getInstance(), "id", 12, "property_address1", "4/7 Park Lane", "property_suburb", "Glebe", "property_tenant", "101");
        insert(Inspections.getInstance(), "id", 1, "property_id", 11, "type", "Routine", "ins_date", "2024-04-02 10:00:00", "feedback", "All tidy");
        insert(Lease.getInstance(), "id", 1, "property_id", 11, "mode", 1, "lease_end", "2025-01-14");
        Common.setProperty(RuntimeEnvironment.getApplication(), 11);
        Activity activity = start(GeneralRequestsActivity.class);
        // The property label joins the first address line and the suburb with a comma.
        assertEquals("12 Harbour Street, Sydney", ((TextView) activity.findViewById(R.id.proprty_lblChange)).getText().toString());
        assertEquals("All tidy", answer(activity, R.string.How_did_you_go_with_the_inspection));
        assertEquals("2025-01-14", answer(activity, R.string.When_does_my_lease_Expire));

        ((Spinner) activity.findViewById(R.id.propery_ddlChange)).setSelection(1);
        // Idling the main looper lets the spinner's selection listener run, which must store
        // property 12 in Common.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, Common.getProperty(activity));
        assertEquals(activity.getString(R.string.No_feedback), answer(activity, R.string.How_did_you_go_with_the_inspection));
        assertEquals(activity.getString(R.string.Sorry_unable_to_found_Lease_Details), answer(activity, R.string.When_does_my_lease_Expire));

        // Going back from this screen must start MainActivityNew.
        activity.onBackPressed();
        assertEquals(MainActivityNew.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void smsSenderSendsTheTextToEachNumber() throws Exception {
        // The numbers field is comma separated; one toast per number is expected, and the shadow
        // SMS manager keeps only the last message's parameters.
        Activity activity = start(TestActivity.class);
        ((EditText) activity.findViewById(R.id.txtMobileNumbers)).setText("0400000001,0400000002");
        ((EditText) activity.findViewById(R.id.txtText)).setText("Hello");
        activity.findViewById(R.id.btnSend).performClick();
        assertTrue(ShadowToast.showedToast("Message Sent to:0400000001"));
        assertTrue(ShadowToast.showedToast("Message Sent to:0400000002"));
        ShadowSmsManager.TextSmsParams last = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("0400000002", last.getDestinationAddress());
        assertEquals("Hello", last.getText());

        // The activity's request helper returns the server's answer, not null before the answer is in.
        String server = TenantServer.start();
        try {
            // PaymentTask is an inner class of TestActivity, so it needs an enclosing instance,
            // hence the cast and the activity.new form.
            JSONObject answer = ((TestActivity) activity).new PaymentTask().parseResponse(AndroidNetworking.post(server + "/api/token")
                    .addJSONObjectBody(new JSONObject().put("client_id", "anna@example.com").put("client_secret", "anna2024")).build());
            assertEquals("Bearer", answer.getString("token_type"));
        } finally {
            TenantServer.stop();
        }
    }
}
