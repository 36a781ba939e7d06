/*
 * Copies the label and link of every lease row with a non-empty link, newest id first, into
 * LeaseModel objects for LeaseAdapter. The cursor is closed once copied, so the adapter holds only
 * plain objects. RecordListActivity is given the end-of-sync action for this screen.
 */
package tenant.ourproperty.com.ourtenant;

import adapters.LeaseAdapter;
import adapters.LeaseModel;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListAdapter;

import general.Actions;

import java.util.ArrayList;
import java.util.List;

import tenant.ourproperty.com.ourtenant.models.Lease;

/** The tenant's lease documents: the label of each lease row that has a link, opening the link. */
public class LeaseActivity extends RecordListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lease, R.id.lease_actionBar, R.string.Lease, R.id.lease_listview,
                R.id.lease_lblMessage, R.id.lease_imgsync, Actions.ACTION_SYNC_END);
    }

    @Override
    protected ListAdapter rows() {
        List<LeaseModel> leases = new ArrayList<>();
        // IFNULL(link,'')<>'' drops rows whose link is NULL or empty, so every model has a link to
        // open.
        Cursor cursor = getContentResolver().query(Lease.getInstance().CONTENT_URI(), new String[]{"label", "link"}, "IFNULL(link,'')<>''", null, "id DESC");
        // A null cursor skips the loop and gives an empty list.
        while (cursor != null && cursor.moveToNext()) {
            leases.add(new LeaseModel(cursor.getString(0), cursor.getString(1)));
        }
        if (cursor != null) {
            cursor.close();
        }
        // The cursor is already closed; the adapter works from the copied models alone.
        return new LeaseAdapter(this, leases);
    }
}
