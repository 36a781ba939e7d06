/*
 * Binds an array of Menu cells to the home grid. For each position getView shows the cell's icon
 * and label, maps its identification name through countKey to a key in the count map, and shows
 * that count as a badge. The constructor keeps the caller's map itself, so counts the caller puts
 * into it appear the next time cells are bound.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import tenant.ourproperty.com.ourtenant.R;

/**
 * The home grid's cells in array order: icon, name, and the badge count that the home screen keeps
 * under each item's key. A count of 0 or none hides the badge.
 */
public class MenuAdapterNew extends BaseAdapter {

    private final Context context;
    private final Menu[] menus;
    /**
     * Badge counts by key, read again on every bind.
     */
    private final HashMap<String, Integer> mapCount;

    public MenuAdapterNew(Context context, Menu[] menus, HashMap<String, Integer> mapCount) {
        this.context = context;
        this.menus = menus;
        this.mapCount = mapCount;
    }

    /** The mapCount key of an item's badge, by its identification name. */
    private static String countKey(String identificationName) {
        // A switch on a String throws NullPointerException for a null name, so every Menu needs a
        // non-null identification name; names other than these seven fall to the default key.
        switch (identificationName) {
            case "Maintenance": return "MAINTENANCE_COUNT";
            case "Rent Ledger": return "ARREAR_COUNT";
            case "Lease": return "LEASE_COUNT";
            case "Inspections": return "ROUTINE_INSPECTIONS_COUNT";
            case "Entry Notices": return "ENTRY_NOTICES_COUNT";
            case "Cleaning Lists": return "CLEANING_LIST_UNSEEN_COUNT";
            case "Invoice": return "INVOICE_COUNT";
            default: return "";
        }
    }

    @Override
    public int getCount() {
        return menus.length;
    }

    @Override
    public Object getItem(int position) {
        return menus[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_main_sub, parent, false);
        }
        Menu menu = menus[position];
        ((ImageView) convertView.findViewById(R.id.mainmenu_imageview)).setImageResource(menu.image);
        ((TextView) convertView.findViewById(R.id.mainmenu_name)).setText(menu.name);

        // A key with no entry gives null rather than 0, which is why the visibility test below
        // checks for null before unboxing.
        Integer count = mapCount.get(countKey(menu.getIdentificationName()));
        TextView lblCount = convertView.findViewById(R.id.mainmenu_lblcount);
        lblCount.setText(String.valueOf(count));
        // E.g. a count of 3 shows "3"; a count of 0 or a missing entry hides the view, so its text
        // is never seen.
        lblCount.setVisibility(count != null && count > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
