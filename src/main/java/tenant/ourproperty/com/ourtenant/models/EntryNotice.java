/*
 * One shared model for the entry notice table; the private constructor keeps getInstance's object
 * the only one, and id doubles as _id for cursor adapters.
 */
package tenant.ourproperty.com.ourtenant.models;

/** Singleton over the entrynotice table. */
public class EntryNotice extends TableModel {
    private static final EntryNotice ourInstance = new EntryNotice();

    public static EntryNotice getInstance() {
        return ourInstance;
    }

    private EntryNotice() {
        super("entrynotice", "id", "entrynotice", "entrynotice",
                "id as _id", "id", "start", "end", "content_type", "content_id", "property_id", "title", "created", "modified", "to_id", "from_id", "email", "sms");
    }
}
