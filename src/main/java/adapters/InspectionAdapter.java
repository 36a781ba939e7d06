/*
 * Shows an array of inspection records as list rows, turning each record's type into a dated title
 * line. getCount sizes the list from the array, and getView reuses or inflates a row, reformats
 * the record's dates and picks the title text and style from the type. Rows of the entry and
 * last-inspection kinds become underlined blue links whose click opens an auto-login web address
 * in a browser. Because rows are recycled, every other kind has its link style and listener reset.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import tenant.ourproperty.com.ourtenant.MyApplication;
import tenant.ourproperty.com.ourtenant.R;
import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.models.Client;
import tenant.ourproperty.com.ourtenant.models.Inspections;

public class InspectionAdapter extends BaseAdapter {

    /**
     * Rows by position; when null, getCount reports zero so the list shows no rows.
     */
    private final Inspections[] inspections;
    private final Context mContext;
    private Common common;
    private MyApplication myApplication;

    public InspectionAdapter(Context context, Inspections[] inspections) {
        this.mContext = context;
        this.inspections = inspections;
        common = new Common();
        // The cast requires the app's Application class to be MyApplication; any other class
        // throws ClassCastException here.
        myApplication = (MyApplication) mContext.getApplicationContext();
    }

    @Override
    public int getCount() {
        return inspections == null ? 0 : inspections.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null entry still gets a view: the row is inflated or reused, but its text and style
        // are left as they were.
        final Inspections inspection = inspections[position];

        InspectionAdapter.ViewHolder holder = null;
        if (convertView == null) {

            // The ViewHolder is stored as the view's tag so later calls with a recycled view skip
            // the findViewById lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_inspection_sub, null);

            holder = new InspectionAdapter.ViewHolder();

            holder.lblTitle = (TextView) convertView.findViewById(R.id.inspection_lbltitle);
            holder.lblCount = (TextView) convertView.findViewById(R.id.inspection_lblcount);
            convertView.setTag(holder);
        }
            // Read back from the tag for both new and recycled views, so both paths use the same
            // holder.
            holder = (InspectionAdapter.ViewHolder) convertView.getTag();

            if (inspection != null) {
                String type = inspection.getType();
                String inspectDate = inspection.getInsDate();
                String dueDate = inspection.getDueDate();
                // Final so the click listener below can build the link for this row's schedule.
                final int schedule_id = inspection.getScheduleId();

                String completedDate = inspection.getCompletedDate();

                    // Stored dates arrive as text: the completed date with a time part, the
                    // inspection and due dates as year-month-day. Each is rewritten as
                    // day/month/year, and on a ParseException the raw text is shown unchanged.
                    DateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    DateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
                // each date on its own: a row that is not completed has no completed date
                try {
                    completedDate = myFormat.format(fromUser.parse(completedDate));
                } catch (ParseException pe) {
                }
                try {
                    inspectDate = myFormat.format(new SimpleDateFormat("yyyy-MM-dd").parse(inspectDate));
                } catch (ParseException pe) {
                }
                try {
                    dueDate = myFormat.format(new SimpleDateFormat("yyyy-MM-dd").parse(dueDate));

                } catch (ParseException pe) {
                }

                // Hidden by default and shown only for the scheduled-inspection kind, so a
                // recycled row does not keep a visible count.
                holder.lblCount.setVisibility(View.GONE);

                // Type matching ignores case, so entry and ENTRY both pick the first branch; a
                // type matching none of the four leaves the title text as it was.
                if (type.toUpperCase().equals("ENTRY"))
                    holder.lblTitle.setText(mContext.getString(R.string.Entry_Condition_Report) + " " + completedDate);
                else if (type.toUpperCase().equals("LAST"))
                    holder.lblTitle.setText(mContext.getString(R.string.Last_Routine_Inspection) + " " + completedDate);
                else if (type.toUpperCase().equals("NEXT_SCHEDULE")) {
                    holder.lblTitle.setText(mContext.getString(R.string.Next_Routine_Inspection_scheduled) + " " + inspectDate);
                    holder.lblCount.setVisibility(View.VISIBLE);
                } else if (type.toUpperCase().equals("NEXT_DUE"))
                    holder.lblTitle.setText(mContext.getString(R.string.No_Inspection_scheduled_at_this_time) + " " + mContext.getString(R.string.Next_Routine_Inspection_due_approx) + " " + dueDate);


                // Only the two kinds that show a completed date become links.
                if (type.toUpperCase().equals("ENTRY") || type.toUpperCase().equals("LAST")) {
                    holder.lblTitle.setPaintFlags(holder.lblTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    holder.lblTitle.setTextColor(Color.BLUE);
                    Typeface boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);

                    holder.lblTitle.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The access token goes into the query string. The inner page path,
                            // carrying this row's schedule id, is Base64-encoded with NO_WRAP, so
                            // it stays on one line and is appended as the return parameter.
                            String autoLoginUrl = "https://tenant.lettings.example//index.php?option=com_api&task=autologin&token=" + Client.getInstance().access_token + "&return=";
                            String inspectionUrl = "index.php?option=com_jentlacontent&view=inspectionschedule&tmpl=component&id=" + schedule_id;
                            byte[] data = inspectionUrl.getBytes();
                            String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
                            String url = autoLoginUrl + base64;

                            // ACTION_VIEW with this Uri hands the address to an app that can show
                            // it, started from the adapter's context.
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            mContext.startActivity(browserIntent);
                        }
                    });
                } else {
                    // a recycled row may have been a link
                    holder.lblTitle.setPaintFlags(holder.lblTitle.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    holder.lblTitle.setTextColor(Color.BLACK);
                    holder.lblTitle.setOnClickListener(null);
                }
            }
        return convertView;
    }


    /**
     * Caches the row's title and count labels so getView finds them through the view tag.
     */
    private class ViewHolder {

        protected int position;

        protected TextView lblTitle;
        protected TextView lblCount;
    }
}
