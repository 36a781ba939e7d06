/*
 * Runs the sync on the sync framework's thread. It raises IS_SYNC_PROGRESS, broadcasts the start,
 * and either reuses the stored client's token or authenticates. It then pushes the unsent rows of
 * three tables in order and finally pulls every server table into one batch. Any exception ends
 * the sync and is counted as an I/O error. The finally block always clears the flag and sends each
 * end action so screens reload. Pull's delete keeps rows still unsent in the pushed tables.
 */
package tenant.ourproperty.com.ourtenant;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import general.Actions;
import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.models.Arrears;
import tenant.ourproperty.com.ourtenant.models.Client;
import tenant.ourproperty.com.ourtenant.models.EntryNotice;
import tenant.ourproperty.com.ourtenant.models.Inspections;
import tenant.ourproperty.com.ourtenant.models.Invoice;
import tenant.ourproperty.com.ourtenant.models.Job;
import tenant.ourproperty.com.ourtenant.models.Lease;
import tenant.ourproperty.com.ourtenant.models.Ledgers;
import tenant.ourproperty.com.ourtenant.models.Model;
import tenant.ourproperty.com.ourtenant.models.PaymentCharges;
import tenant.ourproperty.com.ourtenant.models.PaymentCommission;
import tenant.ourproperty.com.ourtenant.models.Property;
import tenant.ourproperty.com.ourtenant.models.Requests;
import tenant.ourproperty.com.ourtenant.models.TenantLease;
import tenant.ourproperty.com.ourtenant.models.Translation;
import tenant.ourproperty.com.ourtenant.models.User;
import tenant.ourproperty.com.ourtenant.models.UserAccounts;

/**
 * The app's sync with the tenant server: first sends the rows saved unsent (an empty sent), then replaces the
 * tables the server fills with the logged-in tenant's rows, in one batch.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    /** The tables the server fills. */
    private static final Model[] PULLED = {User.getInstance(), Property.getInstance(), Job.getInstance(),
            Ledgers.getInstance(), EntryNotice.getInstance(), Inspections.getInstance(), Invoice.getInstance(),
            Lease.getInstance(), TenantLease.getInstance(), Arrears.getInstance(), PaymentCharges.getInstance(),
            UserAccounts.getInstance(), Translation.getInstance(), Requests.getInstance(), PaymentCommission.getInstance()};
    /** The tables the app writes too, and the server's method that keeps a row of each. */
    private static final Model[] PUSHED = {Job.getInstance(), Requests.getInstance(), User.getInstance()};
    /**
     * Parallel to PUSHED: entry i names the server method for PUSHED[i], so both arrays must keep
     * the same length and order.
     */
    private static final String[] PUSH_METHODS = {"TenantJob", "TenantRequest", "TenantUser"};
    /**
     * Bound with an empty string, this selects rows whose sent is exactly empty; a NULL sent
     * doesn't match.
     */
    private static final String UNSENT = "sent=?";
    /** Told when a sync ends, so that each screen reloads what it shows. */
    private static final String[] END_ACTIONS = {Actions.ACTION_SYNC_END, Actions.ACTION_REFRESH_MAINTENANCE,
            Actions.ACTION_REFRESH_MENU, Actions.ACTION_REFRESH_ENTRYNOTICE,
            Actions.ACTION_REFRESH_INSPECTION, Actions.ACTION_REFRESH_CLEANINGLIST, Actions.ACTION_REFRESH_INVOICE};

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    /** The stored client: the logged-in tenant's id and token. */
    public Client client() {
        return Common.client(getContext());
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                              SyncResult syncResult) {
        // A static flag other code reads to tell that a sync is running; the finally block resets
        // it.
        Common.IS_SYNC_PROGRESS = true;
        getContext().sendBroadcast(new Intent(Actions.ACTION_SYNC_START));
        try {
            Client client = client();
            // A valid client's token is reused; otherwise Common.authenticate runs before any
            // request is made.
            if (client.isValid()) {
                Common.access_token = client.access_token;
            } else {
                Common.authenticate(getContext(), client);
            }
            // Pushes run in PUSHED order: jobs, then requests, then users.
            for (int i = 0; i < PUSHED.length; i++) {
                push(provider, PUSHED[i], PUSH_METHODS[i]);
            }
            pull(provider);
        } catch (Exception e) {
            Log.e("SyncAdapter", "sync failed", e);
            syncResult.stats.numIoExceptions++;
        } finally {
            Common.IS_SYNC_PROGRESS = false;
            // Every end action is sent even when the sync failed.
            for (String action : END_ACTIONS) {
                getContext().sendBroadcast(new Intent(action));
            }
        }
    }

    /** Sends each unsent row (a job with its new local photos) and marks it sent. */
    private void push(ContentProviderClient provider, Model model, String method) throws Exception {
        Cursor cursor = provider.query(model.CONTENT_URI(), null, UNSENT, new String[]{""}, null);
        // Only a job push with at least one unsent row raises IS_JOB_SUBMIT and sends the submit
        // start and end broadcasts.
        boolean jobs = model == Job.getInstance() && cursor.getCount() > 0;
        if (jobs) {
            Common.IS_JOB_SUBMIT = true;
            getContext().sendBroadcast(new Intent(Actions.ACTION_SUBMIT_MAINTENANCE_SYNC_START));
        }
        try {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Every column goes out as a string, through Common.cstring, under its column
                    // name.
                    row.put(cursor.getColumnName(i), Common.cstring(cursor.getString(i)));
                }
                ANRequest.MultiPartBuilder upload = AndroidNetworking.upload(ApiEndPoint.url(method))
                        .addMultipartParameter("data", row.toString())
                        .addHeaders("Authorization", "Bearer " + Common.access_token);
                // job_images is parsed only when it starts like a JSON object. Its images array
                // names each file by folderpath plus name.
                JSONArray images = row.optString("job_images").startsWith("{")
                        ? new JSONObject(row.getString("job_images")).optJSONArray("images") : null;
                for (int i = 0; images != null && i < images.length(); i++) {
                    JSONObject image = images.getJSONObject(i);
                    File file = new File(image.optString("folderpath") + image.optString("name"));
                    // Only images with state "0" whose file exists on disk are attached, each
                    // using its file name as the part name.
                    if (image.optString("state").equals("0") && file.isFile()) {
                        upload.addMultipartFile(file.getName(), file);
                    }
                }
                ApiEndPoint.execute(upload.build());
                ContentValues sent = new ContentValues();
                sent.put("sent", Common.getCurrentDateTime());
                // The row is marked by id only after execute returns. If execute throws, the row
                // keeps its empty sent and is picked up by the next sync.
                provider.update(model.CONTENT_URI(), sent, "id=?", new String[]{row.getString("id")});
            }
        } finally {
            // The finally block closes the cursor and ends the job submit state even when an
            // upload fails.
            cursor.close();
            if (jobs) {
                Common.IS_JOB_SUBMIT = false;
                getContext().sendBroadcast(new Intent(Actions.ACTION_SUBMIT_MAINTENANCE_SYNC_END));
            }
        }
    }

    /** Replaces every pulled table's rows (but the unsent ones) with the server's, through each model's BIND. */
    private void pull(ContentProviderClient provider) throws Exception {
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        for (Model model : PULLED) {
            // Makes one TenantSync request per table, naming the table by DIR_NAME; the response's
            // items array holds the rows.
            JSONArray items = ApiEndPoint.execute(AndroidNetworking.post(ApiEndPoint.url("TenantSync"))
                    .addJSONObjectBody(ApiEndPoint.bodyParameter(Collections.singletonMap("table", model.DIR_NAME())))
                    .addHeaders("Authorization", "Bearer " + Common.access_token)
                    .build()).getJSONArray("items");
            ContentProviderOperation.Builder delete = ContentProviderOperation.newDelete(model.CONTENT_URI());
            // For tables the app also writes, the delete spares unsent rows. "sent IS NULL OR NOT
            // sent=?" with "" removes rows whose sent is NULL or stamped, and keeps those with an
            // empty sent. Other tables are deleted whole.
            for (Model pushed : PUSHED) {
                if (model == pushed) {
                    delete.withSelection("sent IS NULL OR NOT " + UNSENT, new String[]{""});
                }
            }
            batch.add(delete.build());
            for (int i = 0; i < items.length(); i++) {
                // BIND fills each insert builder from its JSON item, with null passed as the third
                // argument.
                batch.add(model.BIND(ContentProviderOperation.newInsert(model.CONTENT_URI()), items.getJSONObject(i), null));
            }
        }
        // Nothing is written until every table has been fetched, so a failed fetch of any table
        // leaves the local rows as they were.
        provider.applyBatch(batch);
    }
}
