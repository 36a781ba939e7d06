/*
 * One shared model for job rows, with a lookup of a job's details comment by its id.
 */
package tenant.ourproperty.com.ourtenant.models;

import android.content.Context;

/** Singleton over the jobs table (the maintenance requests). */
public class Job extends TableModel {
    private static final Job ourInstance = new Job();

    public static Job getInstance() {
        return ourInstance;
    }

    private Job() {
        // Unlike the tables that alias id as _id, this column list names plain id, so a cursor
        // built from it has no _id column.
        super("jobs", "id", "jobs", "job",
                "id", "property_id", "job_uniqueid", "created", "modified", "sent", "request_date", "room_type_id",
                "area_id", "problem_id", "emergency_status", "job_name", "job_description", "job_images", "job_access",
                "job_dogs", "job_trade", "job_status", "job_access_instructions", "tenant_home_time1",
                "tenant_home_time2", "created_by", "tenant_feedback", "job_details_comment", "server_modified",
                "temp_note", "error_description", "emailconsent");
    }

    /** The job's details comment, "" when it has none. */
    public String getJobDetailsComment(Context context, int jobId) {
        // The id is passed as a bound argument, not written into the SQL text: jobId 42 selects
        // "id=?" with the argument "42".
        return getValue(context, "job_details_comment", "id=?", String.valueOf(jobId));
    }
}
