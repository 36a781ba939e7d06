package tenant.ourproperty.com.ourtenant.models;

import android.content.ContentValues;
import android.content.Context;

/** Singleton over the settings table: one value stored under each name. */
public class Settings extends TableModel {
    private static final Settings ourInstance = new Settings();
    public String name = "";
    public String value = "";

    public static Settings getInstance() {
        return ourInstance;
    }

    private Settings() {
        super("settings", "id", "settings", "setting", "id", "name", "value");
    }

    /** Reads the value stored under name; "" when there is none. */
    public void load(Context context) {
        value = getValue(context, "value", "name=?", name);
    }

    /** Stores value under name, replacing the value already stored there. */
    public void save(Context context) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", value);
        if (context.getContentResolver().update(CONTENT_URI(), values, "name=?", new String[]{name}) == 0) {
            context.getContentResolver().insert(CONTENT_URI(), values);
        }
    }
}
