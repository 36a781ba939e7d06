package tenant.ourproperty.com.ourtenant;

import adapters.InspectionAdapter;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListAdapter;

import general.Actions;

import java.util.ArrayList;

import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.models.Inspections;

/**
 * The tenant's inspections as the server summarises them: the entry condition report, the last
 * routine inspection and the next one (scheduled, or only due). Opening the screen has home count its
 * routine inspections again (the badge counts those scheduled from today on; nothing here marks them seen).
 */
public class InspectionActivity extends RecordListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection, R.id.inspection_actionBar, R.string.Inspections, R.id.inspection_listview,
                R.id.inspection_lblMessage, R.id.inspection_imgsync, Actions.ACTION_REFRESH_INSPECTION);
        sendBroadcast(new Intent(Actions.ACTION_REFRESH_ROUTINE_INSPECTION_COUNT));
    }

    @Override
    protected ListAdapter rows() {
        ArrayList<Inspections> inspections = new ArrayList<>();
        Cursor cursor = getContentResolver().query(Inspections.getInstance().CONTENT_URI(),
                new String[]{"id", "type", "ins_date", "completed", "due", "schedule_id"},
                "upper(type) IN ('ENTRY','LAST','NEXT_SCHEDULE','NEXT_DUE')", null,
                "CASE upper(type) WHEN 'ENTRY' THEN 0 WHEN 'LAST' THEN 1 ELSE 2 END, ins_date");
        while (cursor != null && cursor.moveToNext()) {
            Inspections inspection = new Inspections();
            inspection.id = cursor.getInt(0);
            inspection.type = Common.cstring(cursor.getString(1));
            inspection.ins_date = Common.cstring(cursor.getString(2));
            inspection.completed = Common.cstring(cursor.getString(3));
            inspection.due = Common.cstring(cursor.getString(4));
            inspection.schedule_id = cursor.getInt(5);
            inspections.add(inspection);
        }
        if (cursor != null) {
            cursor.close();
        }
        return new InspectionAdapter(this, inspections.toArray(new Inspections[0]));
    }
}
