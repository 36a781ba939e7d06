package tenant.ourproperty.com.ourtenant.models;

import android.content.Context;

/**
 * The inspections table, and one inspection row held in the fields (the list screens build an
 * array of them).
 */
public class Inspections extends TableModel {
    private static final Inspections ourInstance = new Inspections();
    public int id = 0;
    public String type = "";
    public String ins_date = "";
    public String completed = "";
    public String due = "";
    public int schedule_id = 0;

    public static Inspections getInstance() {
        return ourInstance;
    }

    public Inspections() {
        super("inspections", "id", "inspections", "inspections",
                "id as _id", "id", "ins_date", "type", "completed", "modified", "property_id", "schedule_id", "pdf_path",
                "cleaning_path", "feedback", "cleaning_seen", "due");
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getInsDate() {
        return ins_date;
    }

    public String getCompletedDate() {
        return completed;
    }

    public String getDueDate() {
        return due;
    }

    public int getScheduleId() {
        return schedule_id;
    }

    /** The schedule id of the property's entry condition report, "" when it has none. */
    public String getScheduleId(Context context, long propertyId) {
        return getValue(context, "schedule_id", "property_id=? and upper(type)='ENTRY' and schedule_id>0", String.valueOf(propertyId));
    }
}
