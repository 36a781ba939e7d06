/*
 * Tests the database viewer activity in its two modes. Without extras it lists the database's
 * tables, and tapping one starts the same activity with the table name in the TABLE extra. With
 * that extra it draws the table into a TableLayout whose first row holds the column headers. The
 * test seeds three settings rows, then searches and sorts through the spinners, idling the main
 * looper after each search press so the reloaded rows are in place before the table is read.
 */
package tenant.ourproperty.com.ourtenant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import tenant.ourproperty.com.ourtenant.models.Settings;

@RunWith(RobolectricTestRunner.class)
public class SqliteDBViewActivityTest {

    /**
     * Row 0 holds the headers, so values start at child 1.
     */
    private static List<String> column(TableLayout table, int index) {
        List<String> values = new ArrayList<>();
        for (int i = 1; i < table.getChildCount(); i++) {
            values.add(((TextView) ((TableRow) table.getChildAt(i)).getChildAt(index)).getText().toString());
        }
        return values;
    }

    @Test
    public void listsTheTablesAndShowsATablesRowsBySearchAndSort() {
        for (String name : new String[]{"apple", "banana", "cherry"}) {
            // Each name is stored with its length as value, and the rows are inserted in
            // alphabetical order.
            MainActivityNewTest.insert(Settings.getInstance(), "name", name, "value", name.length());
        }

        SqliteDBViewActivity list = Robolectric.buildActivity(SqliteDBViewActivity.class).setup().get();
        ListView tables = list.findViewById(R.id.sqlitetablelist_listviewTables);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tables.getAdapter().getCount(); i++) names.add((String) tables.getAdapter().getItem(i));
        assertTrue(names.contains("settings") && names.contains("users"));
        // Tapping settings must start the viewer with TABLE set to settings.
        tables.performItemClick(null, names.indexOf("settings"), 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("settings", open.getStringExtra("TABLE"));

        SqliteDBViewActivity view = Robolectric.buildActivity(SqliteDBViewActivity.class, open).setup().get();
        TableLayout table = view.findViewById(R.id.sqlitetableview_legacytableview);
        // Header column 1 reads name, so index 1 is used to read names from each row.
        assertEquals("name", ((TextView) ((TableRow) table.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals(List.of("apple", "banana", "cherry"), column(table, 1));

        ((Spinner) view.findViewById(R.id.sqlitetableview_spinColumnNames)).setSelection(1);
        ((Spinner) view.findViewById(R.id.sqlitetableview_spinSorting)).setSelection(1);
        ((EditText) view.findViewById(R.id.sqlitetableview_EdtSerach)).setText("an");
        // With the second entry of both spinners chosen, searching for an keeps only banana.
        view.findViewById(R.id.sqlitetableview_btnSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("banana"), column(table, 1));

        ((EditText) view.findViewById(R.id.sqlitetableview_EdtSerach)).setText("");
        // An empty search keeps the chosen sort and lists every row again, now in reverse order.
        view.findViewById(R.id.sqlitetableview_btnSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("cherry", "banana", "apple"), column(table, 1));
    }
}
