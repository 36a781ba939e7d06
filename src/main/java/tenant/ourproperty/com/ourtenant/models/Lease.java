/*
 * One shared model for lease rows, whose columns include the lease's dates, term, status and
 * tenant and property ids; id is aliased to _id for cursor adapters.
 */
package tenant.ourproperty.com.ourtenant.models;

/** Singleton over the lease table. */
public class Lease extends TableModel {
    private static final Lease ourInstance = new Lease();

    public static Lease getInstance() {
        return ourInstance;
    }

    private Lease() {
        super("lease", "id", "lease", "lease",
                "id as _id", "id", "created", "modified", "property_id", "tenant_id", "mode", "status", "gst", "period", "lease_term", "lease_firststart", "lease_start", "lease_end", "lease_vacate", "lease_terminate", "lease_break", "label", "link");
    }
}
