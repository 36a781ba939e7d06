package tenant.ourproperty.com.ourtenant.models;

import android.content.Context;
import android.database.Cursor;

/** Singleton over the translations table: server texts in each language, keyed by their source. */
public class Translation extends TableModel {
    private static final Translation ourInstance = new Translation();

    public static Translation getInstance() {
        return ourInstance;
    }

    private Translation() {
        super("translations", "id", "translations", "translation",
                "id", "table_name", "field", "language", "sourceid", "unique_sourceid", "value");
    }

    /** Every translation of one source row; the caller closes the cursor. */
    public Cursor getList(Context context, int uniqueSourceId) {
        return context.getContentResolver().query(CONTENT_URI(), PROJECTION(), "unique_sourceid=?",
                new String[]{String.valueOf(uniqueSourceId)}, null);
    }
}
