/*
 * Lists the signed-in user's requests from the content provider, newest first, with a
 * CursorAdapter that reads columns by position. Each row shows title, date, description and a sent
 * or unsent icon, and an unsent row also gets a resend button that swaps itself for a progress bar
 * and requests a sync. The progress bar stays until the row is bound again, when bindView hides
 * it.
 */
package tenant.ourproperty.com.ourtenant;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import general.Actions;

import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.models.Requests;

/**
 * The tenant's general requests, newest first, each marked sent or not. An unsent one can be sent
 * again: that asks for a sync, which sends every unsent request.
 */
public class GeneralRequestsListActivity extends RecordListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's title is the "sent" string, and refreshes are tied to the request-submit
        // progress action.
        setContentView(R.layout.activity_generalrequests, R.id.generalrequests_actionBar, R.string.sent, R.id.generalrequests_listview,
                R.id.generalrequests_lblMessage, R.id.generalrequests_imgsync, Actions.ACTION_SUBMIT_GENERALREQUEST_PROGRESS);
        // This screen reuses the general requests layout but hides its property-change area and
        // sent label.
        findViewById(R.id.layout_propertychange).setVisibility(View.GONE);
        findViewById(R.id.generalrequests_lblsent).setVisibility(View.GONE);
    }

    @Override
    protected ListAdapter rows() {
        // is_sent is 1 when sent is a non-empty string and 0 when it is null or empty; only rows
        // of the stored user id are returned.
        Cursor cursor = getContentResolver().query(Requests.getInstance().CONTENT_URI(),
                new String[]{"id AS _id", "title", "created", "description", "IFNULL(sent,'')<>'' AS is_sent"},
                "user_id=?", new String[]{String.valueOf(Common.getUserid(this))}, "created DESC");
        return new CursorAdapter(this, cursor, 0) {
            @Override
            public View newView(Context context, Cursor cursor, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.activity_generalrequestslist_sub, parent, false);
            }

            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                // Indices follow the projection order: 0 _id, 1 title, 2 created, 3 description, 4
                // is_sent; reordering the projection means changing these too.
                boolean sent = cursor.getInt(4) == 1;
                ((TextView) view.findViewById(R.id.generalrequestslist_txttitle)).setText(cursor.getString(1));
                ((TextView) view.findViewById(R.id.generalrequestslist_txtdate)).setText(cursor.getString(2));
                ((TextView) view.findViewById(R.id.generalrequestslist_description)).setText(cursor.getString(3));
                ((ImageView) view.findViewById(R.id.generalrequestslist__img)).setImageResource(sent ? R.drawable.check : R.drawable.uncheck);
                final View progress = view.findViewById(R.id.generalrequestslist_progressbar);
                final View resend = view.findViewById(R.id.generalrequestslist_btnresend);
                // Rows are recycled, so both views are reset on each bind; otherwise a reused row
                // could keep another row's progress bar or button.
                progress.setVisibility(View.GONE);
                resend.setVisibility(sent ? View.GONE : View.VISIBLE);
                // A fresh listener on each bind captures this row's own views.
                resend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resend.setVisibility(View.GONE);
                        progress.setVisibility(View.VISIBLE);
                        SyncUtils.TriggerRefresh();
                    }
                });
            }
        };
    }
}
