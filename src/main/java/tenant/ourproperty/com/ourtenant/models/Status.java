/*
 * Provides the one shared model of the status lookup table, whose rows pair a key with English,
 * Chinese and Vietnamese texts.
 */
package tenant.ourproperty.com.ourtenant.models;

/** Singleton over the status table. */
public class Status extends TableModel {
    private static final Status ourInstance = new Status();

    public static Status getInstance() {
        return ourInstance;
    }

    private Status() {
        super("status", "key", "status", "status",
                "key", "value", "value_zh", "value_vi");
    }
}
