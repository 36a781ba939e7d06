/*
 * One shared model for invoice rows, built once when the class loads; callers reach it through
 * getInstance because the constructor is private.
 */
package tenant.ourproperty.com.ourtenant.models;

/** Singleton over the invoice table. */
public class Invoice extends TableModel {
    private static final Invoice ourInstance = new Invoice();

    public static Invoice getInstance() {
        return ourInstance;
    }

    private Invoice() {
        super("invoice", "id", "invoice", "invoice",
                "id as _id", "id", "tenant_id", "company_id", "details", "amount", "received", "amount_due", "due", "created", "modified", "deleted");
    }
}
