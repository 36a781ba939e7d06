/*
 * Shows entry notices from the content provider, newest start first, as a title and a single
 * start-to-end line, both bound directly by a SimpleCursorAdapter that RecordListActivity
 * displays.
 */
package tenant.ourproperty.com.ourtenant;

import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.SimpleCursorAdapter;

import general.Actions;

import tenant.ourproperty.com.ourtenant.models.EntryNotice;

/** The tenant's entry notices: title, start and end, newest first. */
public class EntryNoticeActivity extends RecordListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrynotice, R.id.actionBar, R.string.Entry_Notices, R.id.entrynotice_listview,
                R.id.entrynotice_lblMessage, R.id.entrynotice_imgsync, Actions.ACTION_REFRESH_ENTRYNOTICE);
    }

    @Override
    protected ListAdapter rows() {
        // Start and end are each formatted as day/month/year hour:minute and joined with " - " in
        // SQL; if either is NULL, SQLite's || yields NULL and the line shows empty.
        return new SimpleCursorAdapter(this, R.layout.activity_entrynotice_sub,
                getContentResolver().query(EntryNotice.getInstance().CONTENT_URI(), new String[]{"id AS _id", "title",
                        "strftime('%d/%m/%Y %H:%M', start) || ' - ' || strftime('%d/%m/%Y %H:%M', end) AS startend"}, null, null, "start DESC"),
                new String[]{"title", "startend"}, new int[]{R.id.entrynotice_txtTitle, R.id.entrynotice_txtstartend}, 0);
    }
}
