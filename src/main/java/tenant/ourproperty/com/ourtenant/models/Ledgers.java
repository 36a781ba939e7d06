/*
 * One shared model for ledger entries: each holds an amount for a tenant and a property, with its
 * transaction and ledger types.
 */
package tenant.ourproperty.com.ourtenant.models;

/** Singleton over the ledgers table. */
public class Ledgers extends TableModel {
    private static final Ledgers ourInstance = new Ledgers();

    public static Ledgers getInstance() {
        return ourInstance;
    }

    private Ledgers() {
        super("ledgers", "id", "ledgers", "ledgers",
                "id as _id", "id", "tenant_id", "property_id", "created", "notes", "trans_type", "ledger_type", "amount");
    }
}
