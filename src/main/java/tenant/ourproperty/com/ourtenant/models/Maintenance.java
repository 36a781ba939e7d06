/*
 * Describes maintenance jobs as seen through an inner join of jobs with properties. Queries sent
 * to CONTENT_URI() therefore read job columns alongside property-side ones. Column constants carry
 * a "jobs." prefix where a name needs to be pinned to the jobs side of that join. PROJECTION also
 * exposes jobs.id a second time under the alias _id. getMaintenanceNotifyList uses the same join
 * to pick out jobs that need the tenant's attention and returns only who created each one.
 */
package tenant.ourproperty.com.ourtenant.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import org.json.JSONObject;

import tenant.ourproperty.com.ourtenant.common.Common;

public class Maintenance extends Model {

    /**
     * Eager shared instance; the private constructor prevents any other.
     */
    private static final Maintenance ourInstance = new Maintenance();

    /**
     * Qualified because the joined properties table also has an id column (it appears in the join
     * condition), so a bare "id" would be ambiguous.
     */
    public static final String COLUMN_NAME_ID  ="jobs.id";
    /**
     * A projection entry rather than a plain column name: it selects jobs.id under the name _id,
     * the column name Android's CursorAdapter looks for.
     */
    public static final String COLUMN_NAME_ID_ ="jobs.id as _id";
    public static final String COLUMN_NAME_PROPERTY_ID  ="property_id";
    public static final String COLUMN_NAME_JOB_UNIQUEID  ="job_uniqueid";
    public static final String COLUMN_NAME_CREATED  ="jobs.created";
    public static final String COLUMN_NAME_MODIFIED  ="jobs.modified";
    public static final String COLUMN_NAME_SERVER_MODIFIED  ="jobs.server_modified";
    public static final String COLUMN_NAME_SENT  ="sent";
    public static final String COLUMN_NAME_REQUEST_DATE  ="request_date";
    public static final String COLUMN_NAME_ROOM_TYPE_ID  ="room_type_id";
    public static final String COLUMN_NAME_AREA_ID  ="area_id";
    public static final String COLUMN_NAME_PROBLEM_ID  ="problem_id";
    public static final String COLUMN_NAME_EMERGENCY_STATUS  ="emergency_status";
    public static final String COLUMN_NAME_JOB_TRADE ="job_trade";
    public static final String COLUMN_NAME_TENANT_HOME_TIME1  ="tenant_home_time1";
    public static final String COLUMN_NAME_JOB_NAME  ="job_name";
    public static final String COLUMN_NAME_JOB_DESCRIPTION  ="job_description";
    public static final String COLUMN_NAME_JOB_IMAGES  ="job_images";
    public static final String COLUMN_NAME_JOB_ACCESS  ="job_access";
    public static final String COLUMN_NAME_JOB_DOGS  ="job_dogs";
    public static final String COLUMN_NAME_JOB_ACCESS_INSTRUCTIONS  ="job_access_instructions";
    public static final String COLUMN_NAME_TENANT_HOME_TIME2  ="tenant_home_time2";
    public static final String COLUMN_NAME_CREATED_BY  ="created_by";
    public static final String COLUMN_NAME_TEMP_NOTE  ="temp_note";

    public static final String COLUMN_NAME_PROPERTY_ADDRESS1  ="property_address1";

    public static final String COLUMN_NAME_PROPERTY_SUBURB  ="property_suburb";

    public static final String COLUMN_NAME_JOB_STATUS  ="job_status";
    public static final String COLUMN_NAME_ERROR_DESCRIPTION  ="error_description";
    public static final String COLUMN_NAME_TENANT_FEEDBACK  ="tenant_feedback";
    public static final String COLUMN_NAME_JOB_DETAILS_COMMENT  ="job_details_comment";
    public static final String COLUMN_NAME_EMAILCONSENT  ="emailconsent";


    public static Maintenance getInstance() {
        return ourInstance;
    }

    private Maintenance() {
    }

    @Override
    public String TABLE_NAME() {

        // An inner join, so a job whose property_id has no matching properties row is left out of
        // every query built on this name.
        return "jobs INNER JOIN properties ON jobs.property_id = properties.id";
    }

    @Override
    public String PRIMARY_KEY() {

        // The key is the qualified jobs.id, so any clause built from PRIMARY_KEY() stays
        // unambiguous across the join.
        return COLUMN_NAME_ID;
    }

    @Override
    public String DIR_NAME() {

        return "maintenances";
    }

    @Override
    public String ITEM_NAME() {

        return "maintenance";
    }

    @Override
    public ContentProviderOperation BIND(ContentProviderOperation.Builder entry, JSONObject item, Cursor current) throws Exception {

        return null;
    }

    @Override
    public String[] PROJECTION() {
        // jobs.id is listed twice, once aliased as _id and once under its own name, so both column
        // names exist in the result.
        String[] projection = {
                COLUMN_NAME_ID_,
                COLUMN_NAME_ID,
                COLUMN_NAME_PROPERTY_ID,
                COLUMN_NAME_JOB_UNIQUEID,
                COLUMN_NAME_CREATED,
                COLUMN_NAME_MODIFIED,
                COLUMN_NAME_SERVER_MODIFIED,
                COLUMN_NAME_SENT,
                COLUMN_NAME_REQUEST_DATE,
                COLUMN_NAME_ROOM_TYPE_ID,
                COLUMN_NAME_AREA_ID,
                COLUMN_NAME_PROBLEM_ID,
                COLUMN_NAME_EMERGENCY_STATUS,
                COLUMN_NAME_JOB_NAME,
                COLUMN_NAME_JOB_DESCRIPTION,
                COLUMN_NAME_JOB_IMAGES,
                COLUMN_NAME_JOB_ACCESS,
                COLUMN_NAME_JOB_DOGS,
                COLUMN_NAME_JOB_TRADE,
                COLUMN_NAME_JOB_STATUS,
                COLUMN_NAME_JOB_ACCESS_INSTRUCTIONS,
                COLUMN_NAME_TENANT_HOME_TIME1,
                COLUMN_NAME_TENANT_HOME_TIME2,
                COLUMN_NAME_CREATED_BY,
                COLUMN_NAME_PROPERTY_ADDRESS1,
                COLUMN_NAME_PROPERTY_SUBURB,
                COLUMN_NAME_TENANT_FEEDBACK,
                COLUMN_NAME_JOB_DETAILS_COMMENT,
                COLUMN_NAME_TEMP_NOTE,
                COLUMN_NAME_ERROR_DESCRIPTION,
                COLUMN_NAME_EMAILCONSENT
        };
        return projection;
    }

    /**
     * Returns a cursor over created_by for the matching jobs, and the caller must close it.
     */
    public Cursor getMaintenanceNotifyList(Context context, long tenantId) {
        ContentResolver cp = context.getContentResolver();
        // Feedback counts as missing when empty, the text 'null', or SQL NULL. property_tenant is
        // a comma-separated id list, and wrapping it in commas matches whole entries only: for
        // tenantId 5, "5,15" becomes ",5,15," and contains ",5,", while "15,25" does not.
        String select = "(job_status='info-request' OR"
                + " (job_status in ('complete','manager-approval')"
                + " AND (tenant_feedback='' OR tenant_feedback='null' OR tenant_feedback IS NULL) ) ) "
                + " AND"
                + " (',' || property_tenant || ',') LIKE '%,"
                + Common.cstring(String.valueOf(tenantId))
                + ",%'";
        // Only created_by is returned, so callers cannot read job ids or statuses from this
        // cursor.
        String[] projection = {
                COLUMN_NAME_CREATED_BY
        };
        Cursor cursor = cp.query(CONTENT_URI(), projection, select, null, null);

        return cursor;
    }

}
