/*
 * One shared model for tenant requests, keyed by id, with unique_id, sent and server_modified
 * columns kept alongside the title and description.
 */
package tenant.ourproperty.com.ourtenant.models;

/** Singleton over the requests table. */
public class Requests extends TableModel {
    private static final Requests ourInstance = new Requests();

    public static Requests getInstance() {
        return ourInstance;
    }

    private Requests() {
        super("requests", "id", "requests", "request",
                "id as _id", "id", "unique_id", "user_id", "property_id", "created", "modified", "server_modified", "type", "title", "description", "error_description", "sent");
    }
}
