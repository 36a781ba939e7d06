/*
 * Lists the inspection rows that have a cleaning path, newest inspection first, and shows a marker
 * on those whose cleaning_seen is still empty or the zero date. rows builds the cursor adapter
 * that RecordListActivity shows, and a tap writes the current time into cleaning_seen through the
 * content provider, then calls load to query again so the marker goes. The marker and the write
 * both hinge on the UNSEEN test.
 */
package tenant.ourproperty.com.ourtenant;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.SimpleCursorAdapter;

import general.Actions;

import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.models.Inspections;

/**
 * The inspections that have a cleaning list. A tap opens the list in the browser and marks it seen
 * (cleaning_seen), so it no longer counts as new here or on the home badge.
 */
public class CleaningListActivity extends RecordListActivity {

    /** A cleaning list is new until it has been opened. */
    public static final String UNSEEN = "IFNULL(cleaning_seen,'') IN ('','0000-00-00 00:00:00')";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleainglist, R.id.cleaninglist_actionBar, R.string.Cleaning_Lists, R.id.cleaninglist_listview,
                R.id.cleaninglist_lblMessage, R.id.cleaninglist_imgsync, Actions.ACTION_REFRESH_CLEANINGLIST);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // The adapter's item at a position is its cursor moved to that row, so columns are
                // read straight from it.
                Cursor row = (Cursor) adapterView.getItemAtPosition(i);
                Common.openBrowser(row.getString(row.getColumnIndexOrThrow("cleaning_path")));
                ContentValues values = new ContentValues();
                // Any time other than the zero date makes UNSEEN false for this row from now on.
                values.put("cleaning_seen", Common.getCurrentDateTime());
                // id is the row's _id, which the query aliases from the inspection id, so the
                // appended URI addresses exactly the tapped inspection.
                getContentResolver().update(ContentUris.withAppendedId(Inspections.getInstance().CONTENT_URI(), id), values, null, null);
                load();
            }
        });
    }

    @Override
    protected ListAdapter rows() {
        // The selection drops rows whose cleaning_path is null or empty, and "id AS _id" gives
        // cursor adapters the _id column they require; UNSEEN evaluated in SQL yields 1 or 0 per
        // row.
        Cursor cursor = getContentResolver().query(Inspections.getInstance().CONTENT_URI(),
                new String[]{"id AS _id", "cleaning_path", "strftime('%d/%m/%Y', ins_date) AS date", UNSEEN + " AS unseen"},
                "IFNULL(cleaning_path,'')<>''", null, "ins_date DESC");
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.activity_cleaninglist_sub, cursor,
                new String[]{"date", "unseen"}, new int[]{R.id.cleaninglist_lblDate, R.id.cleaninglist_lblcount}, 0);
        adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Cursor cursor, int column) {
                // Returning false leaves every other view to the default text binding.
                if (view.getId() != R.id.cleaninglist_lblcount) {
                    return false;
                }
                // E.g. cleaning_seen NULL becomes '' through IFNULL, matches the IN list, so
                // unseen is 1 and the marker shows; a stored time gives 0 and hides it.
                view.setVisibility(cursor.getInt(column) == 1 ? View.VISIBLE : View.GONE);
                return true;
            }
        });
        return adapter;
    }
}
