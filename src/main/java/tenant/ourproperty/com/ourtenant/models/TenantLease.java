/*
 * Provides the one shared model of the tenant_lease table, keyed by id, and fetches a single lease
 * row by its id.
 */
package tenant.ourproperty.com.ourtenant.models;

import android.content.Context;
import android.database.Cursor;

/** Singleton over the tenant_lease table: the rent terms of each lease. */
public class TenantLease extends TableModel {
    private static final TenantLease ourInstance = new TenantLease();

    public static TenantLease getInstance() {
        return ourInstance;
    }

    private TenantLease() {
        // TableModel.BIND fills server_modified from the sync item's "modified" field, while every
        // other column is read under its own name.
        super("tenant_lease", "id", "tenant_lease", "tenant_lease",
                "id", "property_id", "tenant_id", "created", "modified", "server_modified", "lease_firststart",
                "lease_start", "lease_end", "lease_break", "vacant_date", "leasename", "lease_terminate", "bank_code",
                "direct_debit", "agency_id", "rent", "amount_due", "rent_credit", "rent_reduction", "due_date",
                "paidto_date", "fullpaidto_date", "period", "last_paid", "charge_rent", "charge_period", "tenant_rent",
                "tenant_period", "payment_type", "requestdue_date", "adjust", "deferr", "repay");
    }

    /** The lease row with this id; the caller closes the cursor. */
    public Cursor getTenantLeaseRecord(Context context, long id) {
        // The id is passed as a bound selection argument, and the query returns every projected
        // column; ContentResolver.query may return null.
        return context.getContentResolver().query(CONTENT_URI(), PROJECTION(), "id=?", new String[]{String.valueOf(id)}, null);
    }
}
