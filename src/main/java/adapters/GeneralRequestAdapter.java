/*
 * Feeds a ListView a flat list of labels, some of which are headings. addSeparatorItem records the
 * index a label is about to take and then appends it, so getItemViewType can tell a heading row
 * from a question row by its position alone. getView inflates the header or item layout for that
 * type and writes the label into that layout's text view. Each add refreshes the list at once.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;

import tenant.ourproperty.com.ourtenant.R;

/**
 * The general requests list: topic headings (separators) and the questions under each, in the
 * order they are added. getItem gives the row's label.
 */
public class GeneralRequestAdapter extends BaseAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;

    private final Context mContext;
    private final ArrayList<String> items = new ArrayList<>();
    /**
     * Positions in items that are headings; items is only appended to here, so a recorded index
     * keeps pointing at the same label.
     */
    private final HashSet<Integer> separators = new HashSet<>();

    public GeneralRequestAdapter(Context context) {
        this.mContext = context;
    }

    public void addItem(String item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void addSeparatorItem(String item) {
        // items.size() before the add is the index the new label will get; e.g. with three labels
        // already added, the heading lands at 3 and 3 is stored.
        separators.add(items.size());
        addItem(item);
    }

    @Override
    public int getItemViewType(int position) {
        return separators.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Two types make the ListView recycle header views only for headers and item views only
        // for items, which getView relies on when it reuses convertView without checking its
        // layout.
        return 2;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean separator = getItemViewType(position) == TYPE_SEPARATOR;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(separator ? R.layout.generalrequests_header : R.layout.generalrequests_item, parent, false);
        }
        // The header and item layouts keep their text in different ids, so the id must follow the
        // same type as the inflated layout.
        TextView label = (TextView) convertView.findViewById(separator ? R.id.generalrequests_lbltextSeparator : R.id.generalrequests_lbltext);
        label.setText(items.get(position));
        return convertView;
    }
}
