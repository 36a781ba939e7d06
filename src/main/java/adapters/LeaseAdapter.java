/*
 * Shows a list of lease documents as link rows, using the same row layout as the inspection list.
 * getView reuses or inflates a row, sets the label and link styling, and attaches a click listener
 * that opens the lease link through Common.openBrowser. Links that point at a site page
 * (containing index.php) are wrapped in an auto-login address carrying the client's access token.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tenant.ourproperty.com.ourtenant.R;
import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.models.Client;

public class LeaseAdapter extends BaseAdapter {

    private final List<LeaseModel> lease;
    private final Context mContext;

    public LeaseAdapter(Context context, List<LeaseModel> lease) {
        this.mContext = context;
        this.lease = lease;
    }

    @Override
    public int getCount() {
        return lease == null ? 0 : lease.size();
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
        // List.get throws for a position outside the list, so the list must not change size
        // without getCount seeing it.
        LeaseModel lease_obj = lease.get(position);

        LeaseAdapter.ViewHolder holder = null;

        if (convertView == null) {

            // Same row layout as the inspection list; the count label is hidden for every lease
            // row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_inspection_sub, null);

            holder = new LeaseAdapter.ViewHolder();

            holder.lblTitle = (TextView) convertView.findViewById(R.id.inspection_lbltitle);
            holder.lblCount = (TextView) convertView.findViewById(R.id.inspection_lblcount);
            convertView.setTag(holder);
        }
            holder = (LeaseAdapter.ViewHolder) convertView.getTag();

            if (lease_obj != null) {

                String leaseLabel = lease_obj.getLeaseLabel();

                // Final so the click listener captures this row's link; each bind replaces the
                // listener, so a recycled row opens the link it now shows.
                final String link = lease_obj.getLeaseLink();

                holder.lblCount.setVisibility(View.GONE);
                holder.lblTitle.setText(leaseLabel);
                holder.lblTitle.setPaintFlags(holder.lblTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holder.lblTitle.setTextColor(Color.BLUE);

                holder.lblTitle.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            // The match ignores case. A link containing index.php is
                            // Base64-encoded with NO_WRAP and appended as the return parameter of
                            // the auto-login address; any other link is opened as given.
                            if (link.toLowerCase().contains("index.php")) {
                                String autoLoginUrl = "https://tenant.lettings.example//index.php?option=com_api&task=autologin&token=" + Client.getInstance().access_token + "&return=";
                                byte[] data = link.getBytes();
                                String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
                                String url = autoLoginUrl + base64;

                                Common.openBrowser(url);

                            } else {
                                Common.openBrowser(link);
                            }
                        }catch(Exception e){
                            Log.d("Lease Exception:",e.getMessage());
                        }

                    }
                });

            }
        return convertView;
    }


    private class ViewHolder {

        protected int position;

        protected TextView lblTitle;
        protected TextView lblCount;
    }
}
