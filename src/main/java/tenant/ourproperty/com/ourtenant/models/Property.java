package tenant.ourproperty.com.ourtenant.models;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

import java.util.ArrayList;

import panel.CustomSpinner;
import tenant.ourproperty.com.ourtenant.R;
import tenant.ourproperty.com.ourtenant.common.Common;

/** Singleton over the properties table. property_tenant is a comma list of the tenants' ids. */
public class Property extends TableModel {
    private static final Property ourInstance = new Property();
    /** Wrapping the list in commas matches whole ids only: ",5,15," holds ",5," but ",15,25," does not. */
    private static final String TENANT_SELECTION = "(',' || property_tenant || ',') LIKE ?";

    public static Property getInstance() {
        return ourInstance;
    }

    private Property() {
        super("properties", "id", "properties", "property",
                "id", "created", "modified", "property_address1", "property_address2", "property_suburb",
                "property_state", "property_postcode", "property_tenant", "property_expiry", "show_tenant_routines",
                "period", "rent", "maintenance_disabled", "pm_email", "payment_map", "payment_system_pending");
    }

    /** The logged-in tenant's properties: _id, then the address, ordered by address. */
    private Cursor queryTenantProperty(Context context) {
        return context.getContentResolver().query(CONTENT_URI(),
                new String[]{"id as _id", "IFNULL(property_address1,'') || ', ' || IFNULL(property_suburb,'') as address"},
                TENANT_SELECTION, new String[]{"%," + Common.user_id + ",%"}, "address");
    }

    /** The ids of the logged-in tenant's properties. */
    public ArrayList<Integer> getTenantProperty(Context context) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        Cursor cursor = queryTenantProperty(context);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
            cursor.close();
        }
        return ids;
    }

    /** Lists the tenant's properties in the spinner (item id = property id) and selects the stored one. */
    public void loadUserProperty(Context context, CustomSpinner spinner) {
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(context, android.R.layout.simple_spinner_item,
                queryTenantProperty(context), new String[]{"address"}, new int[]{android.R.id.text1}, 0);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        int stored = Common.getProperty(context);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemId(i) == stored) {
                spinner.setSelection(i, false);
            }
        }
    }

    /**
     * 1 when maintenance is disabled for the property, after telling the tenant so; 0 when a request
     * may be made. Emergency repairs are never held back.
     */
    public int getPropertyMaintenceDisabled(Context context, long propertyId, boolean isFromEmergency) {
        if (isFromEmergency || !getValue(context, "maintenance_disabled", "id=?", String.valueOf(propertyId)).equals("1")) {
            return 0;
        }
        String pmEmail = getValue(context, "pm_email", "id=?", String.valueOf(propertyId));
        Common.showAlert(context, context.getString(R.string.Maintenance),
                "Maintenance requests for this property go to your property manager" + (pmEmail.isEmpty() ? "." : ": " + pmEmail));
        return 1;
    }

    /** The check of getPropertyMaintenceDisabled for the property the screens open on. */
    public int loadPropertyMantainenceDisabled(Context context, Activity activity, boolean isFromEmergency) {
        ArrayList<Integer> ids = getTenantProperty(context);
        int propertyId = Common.getProperty(context);
        if (!ids.contains(propertyId) && ids.size() > 0) {
            propertyId = ids.get(0);
        }
        return getPropertyMaintenceDisabled(activity, propertyId, isFromEmergency);
    }
}
