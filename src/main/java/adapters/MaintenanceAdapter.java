/*
 * Binds rows of a maintenance-job cursor to list rows showing the job name, property address,
 * status, urgency and a thumbnail, and opens the job's tabbed screen when a row is tapped. Before
 * any row is bound, the constructor loads two lookup maps through the content resolver: status
 * labels in the app language, and translated job names keyed by the job's unique id. newView
 * inflates a row and caches its views in a ViewHolder tag. bindView reads the cursor's current
 * row, applies the maps, picks icons and visibility from the status, sent and error fields, and
 * passes the first image path from the job's JSON to Common.downloadImagePicasso.
 */
package adapters;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import tenant.ourproperty.com.ourtenant.MaintenanceTabActivity;
import tenant.ourproperty.com.ourtenant.MyApplication;
import tenant.ourproperty.com.ourtenant.R;
import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.models.Status;
import tenant.ourproperty.com.ourtenant.models.Translation;
import tenant.ourproperty.com.ourtenant.models.User;

public class MaintenanceAdapter extends CursorAdapter {
    private PopupWindow mPopupWindow;

    private LayoutInflater inflater = null;
    private Context context;
    MyApplication myapplication;
    Common common;

    HashMap<String, String> mapStatus = new HashMap<String, String>();
    HashMap<String, String> mapTranslation = new HashMap<String, String>();

    Bitmap bitmapDefault;
    /**
     * Read once from MyApplication in the constructor.
     */
    Boolean ONLINE = false;

    public MaintenanceAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        myapplication = (MyApplication) context.getApplicationContext();
        common = new Common();
        ONLINE = myapplication.isOnline();
        bitmapDefault = BitmapFactory.decodeResource(context.getResources(), R.drawable.nomedia);
        // Both loaders query content providers on the constructing thread and must finish before
        // bindView reads the maps.
        load_status();
        load_translation();
    }

    private void load_status() {
        Cursor cursor = null;
        Status status = Status.getInstance();

        cursor = context.getContentResolver().query(status.CONTENT_URI(), status.PROJECTION(), null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String key = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow("key")));
                // The label column depends on the app language: with Common.APP_LANGUAGE empty it
                // reads value, otherwise value_ followed by the language code. A later duplicate
                // key overwrites an earlier one.
                String value = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow(!Common.APP_LANGUAGE.equals("") ? "value" + "_" + Common.APP_LANGUAGE : "value")));
                mapStatus.put(key, value);
            }
        }
        cursor.close();
    }

    private void load_translation() {
        Translation translation = Translation.getInstance();
        User userobj = User.getInstance();
        // Translation rows store the long language name, so the app's language code is converted
        // first.
        String language = userobj.getLongLanguageName(Common.APP_LANGUAGE);

        Cursor cursor;
        ContentResolver contentResolver = this.context.getContentResolver();

        String[] projection = new String[]{
                "unique_sourceid",
                "value"
        };
        // Only job-name translations in that language are kept, keyed by the unique source id so
        // bindView can swap in a name for each job.
        String where = " table_name='job' and field='job_name' and language='" + language + "'";
        cursor = contentResolver.query(translation.CONTENT_URI(), projection, where, null, null);

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String unique_sourceid = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow("unique_sourceid")));
                String value = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow("value")));
                mapTranslation.put(unique_sourceid, value);
            }
        }
        cursor.close();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.activity_maintenance_sub, null);

        ViewHolder holder = new ViewHolder();
        holder.txtjobname = (TextView) view.findViewById(R.id.jobs_txtjobname);
        holder.txtpropertyaddress = (TextView) view.findViewById(R.id.jobs_txtpropertyaddress);
        holder.txtpropertysuburb = (TextView) view.findViewById(R.id.jobs_txtpropertysuburb);
        holder.txtstatus = (TextView) view.findViewById(R.id.jobs_txtstatus);
        holder.jobs_txtemergency = (TextView) view.findViewById(R.id.jobs_txtemergency);

        holder.imgJob = (RoundedImageView) view.findViewById(R.id.jobs_image);
        holder.imgCheck =  (ImageView) view.findViewById(R.id.jobs_imgcheck);
        holder.imgError =  (ImageView) view.findViewById(R.id.jobs_imgerror);
        holder.lblCount =  (TextView) view.findViewById(R.id.jobs_lblcount);
        holder.lblError =  (TextView) view.findViewById(R.id.jobs_lblerror);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {

        final ViewHolder holder = (ViewHolder) view.getTag();

        // Final so the row's click listener carries the id of the job now bound to this view.
        final int jobId = Common.cint(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
        String job_uniqueid = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow("job_uniqueid")));
        String jobName = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow("job_name")));
        // A translated name, when one exists for this job's unique id, replaces the stored job
        // name.
        if (mapTranslation.containsKey(job_uniqueid))
            jobName = mapTranslation.get(job_uniqueid);

        String error_description = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow("error_description"))).trim();
        String propertyAddress = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow("property_address1"))).trim();
        final String propertySuburb = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow("property_suburb"))).trim();
        String jobStatus = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow("job_status"))).trim();
        final String jobImages = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow("job_images"))).trim();
        int nEmergencyStatus = Common.cint(cursor.getInt(cursor.getColumnIndexOrThrow("emergency_status")));
        String tenantFeedback = Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow("tenant_feedback"))).trim();
        String sent =  Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow("sent"))).trim();

        holder.txtjobname.setTag(jobId);
        holder.position = cursor.getPosition();

        // The listener is replaced on every bind, so a recycled row opens the job it now shows.
        // The id is passed as the string extra JOB_ID, and FLAG_ACTIVITY_SINGLE_TOP reuses the tab
        // screen when it is already on top instead of stacking a copy.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gototabs=new Intent(context.getApplicationContext(),MaintenanceTabActivity.class);
                gototabs.putExtra("JOB_ID",Common.cstring(String.valueOf(jobId)));
                gototabs.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(gototabs);
            }
        });


        // Any emergency_status above zero counts as urgent; zero or below shows the green
        // not-urgent badge.
        if(nEmergencyStatus>0)
        {
            holder.jobs_txtemergency.setBackgroundResource(R.drawable.rounded_corner_red);
            holder.jobs_txtemergency.setText(context.getString(R.string.Emergency)) ;
        }else{
            holder.jobs_txtemergency.setBackgroundResource(R.drawable.rounded_corner_green);
            holder.jobs_txtemergency.setText(context.getString(R.string.Not_Urgent));
        }

        // The comma goes on the address line only when a suburb follows on its own line.
        if (propertySuburb.length()>0){
            propertyAddress = propertyAddress + ",";
        }

        // An error description shows a 20dp warning icon with the error text. Otherwise an empty
        // sent field shows the offline progress icon, and a non-empty one shows a 32dp check.
        // Sizes are converted from dp for the device's density.
        if (!error_description.isEmpty()) {
            holder.lblError.setText( "Error: " + error_description);
            holder.imgError.setImageResource(R.drawable.warning);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.imgError.getLayoutParams();
            lp.width = (int) Common.convertDpToPixel(20, context);
            lp.height = (int) Common.convertDpToPixel(20, context);

            holder.imgError.setLayoutParams(lp);
        } else {
            if (sent.isEmpty()) {
                holder.lblError.setText("");
                holder.imgError.setImageResource(R.drawable.progress_offline);
            } else {
                holder.lblError.setText("");
                holder.imgError.setImageResource(R.drawable.ic_check);

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.imgError.getLayoutParams();
                lp.width = (int) Common.convertDpToPixel(32, context);
                lp.height = (int) Common.convertDpToPixel(32, context);

                holder.imgError.setLayoutParams(lp);
            }
        }

        // Setting all values in listview
        holder.txtjobname.setText(jobName);
        holder.txtpropertyaddress.setText(propertyAddress);
        holder.txtpropertysuburb.setText(propertySuburb);
        // A status with no entry in mapStatus gives null, which leaves the status TextView empty.
        holder.txtstatus.setText((mapStatus.get(jobStatus)));
        // Submitted must match exactly, while any status containing rejected gets the reject icon;
        // every other status gets the plain check.
        if(jobStatus.equals("submitted")){
            holder.imgCheck.setImageResource(R.drawable.uncheck);
        }else if(jobStatus.contains("rejected")){
            holder.imgCheck.setImageResource(R.drawable.check_reject);
        }else{
            holder.imgCheck.setImageResource(R.drawable.check);
        }

        // The count badge shows for an info request, or for a complete or manager-approval job
        // with no tenant feedback yet.
        if(jobStatus.equals("info-request")) {
            holder.lblCount.setVisibility(View.VISIBLE);
        } else if(jobStatus.equals("complete") || jobStatus.equals("manager-approval")) {
            if(tenantFeedback.equals("")){
                holder.lblCount.setVisibility(View.VISIBLE);
            } else {
                holder.lblCount.setVisibility(View.GONE);
            }
        }
        else {
            holder.lblCount.setVisibility(View.GONE);
        }

        // imagePath stays empty when the JSON fails to parse. With an empty images array it
        // becomes just a slash, because the join below runs either way.
        String imagePath = "", filename = "", folderpath = "";
        try {
            JSONObject obj = new JSONObject(jobImages);
            JSONArray jsonarray = obj.getJSONArray("images");

            if(jsonarray.length()>0){

                // Only the first image is used: its name and folderpath entries are joined as
                // folderpath/name, and a missing entry leaves that part empty.
                Map<String, String> map = Common.jsonToMap(jsonarray.getString(0));

                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = Common.cstring(String.valueOf(entry.getKey()));
                    String value = Common.cstring(String.valueOf(entry.getValue()));

                    if(key.equals("name")){
                        filename = value;
                    }

                    if(key.equals("folderpath")){
                        folderpath = value;
                    }
                }
            }
            imagePath = folderpath + "/" + filename;
        }catch (Exception e){
            Log.d("Json",e.getMessage().toString());
        }
        // Called on every bind with whatever path was built, including an empty one.
        Common.downloadImagePicasso(context,myapplication,holder.imgJob,imagePath,false,null,false);
    }

    /**
     * Caches every view a row updates: filled once in newView and read back from the tag in
     * bindView.
     */
    private class ViewHolder {
        protected int position;
        protected TextView txtjobname;
        protected TextView txtpropertyaddress;
        protected TextView txtpropertysuburb;
        protected TextView txtstatus;
        protected TextView jobs_txtemergency;

        protected RoundedImageView imgJob;
        protected ImageView imgCheck;
        protected ImageView imgError;
        protected TextView lblCount;
        protected TextView lblError;
    }
}
