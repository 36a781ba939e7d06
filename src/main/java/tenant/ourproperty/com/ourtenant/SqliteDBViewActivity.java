/*
 * Browses the app's SQLite database through one readable handle opened in onCreate. Without a
 * TABLE extra it lists the table names from sqlite_master, and tapping one starts this same screen
 * with that name as the extra. With a table, it reads the column names and fills three spinners
 * for column, order and limit. It reloads the rows whenever a spinner changes or search is tapped,
 * drawing the header and then each row as a TableRow of TextViews.
 */
package tenant.ourproperty.com.ourtenant;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.provider.TenantProvider;

/**
 * The app's database, for a developer: without a TABLE extra it lists the tables; with one it shows
 * that table's rows, those whose chosen column contains the search text, sorted on that column, up
 * to the chosen limit.
 */
public class SqliteDBViewActivity extends OurTenantActivity {

    /**
     * Opened once in onCreate and shared by every query on the screen.
     */
    private SQLiteDatabase db;
    private String table;
    private Spinner spinColumnNames, spinSorting, spinLimit;
    private EditText edtSearch;
    private TableLayout tableView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = new TenantProvider.TenantDatabase(this).getReadableDatabase();
        table = Common.getStringExtra(getIntent(), "TABLE");
        // An empty TABLE extra means the table list is shown.
        if (table.isEmpty()) {
            showTables();
        } else {
            showTable();
        }
    }

    private void showTables() {
        setContentView(R.layout.activity_sqlitetable_list);
        final List<String> tables = new ArrayList<>();
        // The rows of type 'table' in sqlite_master give every table name, sorted by name.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' ORDER BY name", null);
        while (cursor.moveToNext()) tables.add(cursor.getString(0));
        cursor.close();

        ListView listView = findViewById(R.id.sqlitetablelist_listviewTables);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, tables));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each table opens in a new instance of this screen, so back returns to the list.
                startActivity(new Intent(SqliteDBViewActivity.this, SqliteDBViewActivity.class)
                        .putExtra("TABLE", tables.get(position)));
            }
        });
    }

    private void showTable() {
        setContentView(R.layout.activity_sqlite_table_view);
        setTitle(table);
        // LIMIT 0 returns no rows, yet the cursor still reports the table's column names.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        String[] columns = cursor.getColumnNames();
        cursor.close();

        spinColumnNames = findViewById(R.id.sqlitetableview_spinColumnNames);
        spinSorting = findViewById(R.id.sqlitetableview_spinSorting);
        spinLimit = findViewById(R.id.sqlitetableview_spinLimit);
        edtSearch = findViewById(R.id.sqlitetableview_EdtSerach);
        tableView = findViewById(R.id.sqlitetableview_legacytableview);
        spinColumnNames.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, columns));
        spinSorting.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new String[]{"ASC", "DESC"}));
        // These values go straight into the SQL, and "All" leaves the LIMIT clause off.
        spinLimit.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new String[]{"50", "100", "500", "All"}));

        // One listener serves all three spinners, so any change of column, order or limit reruns
        // the query.
        AdapterView.OnItemSelectedListener reload = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadRows();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        spinColumnNames.setOnItemSelectedListener(reload);
        spinSorting.setOnItemSelectedListener(reload);
        spinLimit.setOnItemSelectedListener(reload);
        findViewById(R.id.sqlitetableview_btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRows();
            }
        });
        loadRows();
    }

    private void loadRows() {
        // The column name is wrapped in double quotes, SQLite's identifier quoting, so names that
        // are keywords or contain spaces still work.
        String column = "\"" + spinColumnNames.getSelectedItem() + "\"";
        String search = edtSearch.getText().toString();
        String limit = spinLimit.getSelectedItem().toString();
        // Example: column name, search "ab", DESC and 50 give SELECT * FROM "t" WHERE "name" LIKE
        // ? ORDER BY "name" DESC LIMIT 50. An empty search drops the WHERE clause, and "All" drops
        // the LIMIT.
        String sql = "SELECT * FROM \"" + table + "\"" + (search.isEmpty() ? "" : " WHERE " + column + " LIKE ?")
                + " ORDER BY " + column + " " + spinSorting.getSelectedItem()
                + (limit.equals("All") ? "" : " LIMIT " + limit);
        // The search text is bound rather than spliced into the SQL, and is wrapped in % so it
        // matches anywhere in the value. SQLite's LIKE ignores ASCII case by default.
        Cursor cursor = db.rawQuery(sql, search.isEmpty() ? null : new String[]{"%" + search + "%"});

        // The old rows are cleared before the header and rows are drawn again.
        tableView.removeAllViews();
        addRow(cursor.getColumnNames());
        while (cursor.moveToNext()) {
            String[] values = new String[cursor.getColumnCount()];
            // getString gives null for a NULL cell, which then shows as an empty cell.
            for (int i = 0; i < values.length; i++) values[i] = cursor.getString(i);
            addRow(values);
        }
        cursor.close();
    }

    private void addRow(String[] values) {
        TableRow row = new TableRow(this);
        for (String value : values) {
            TextView cell = new TextView(this);
            // The padding is in pixels, not dp.
            cell.setPadding(8, 4, 8, 4);
            cell.setText(value);
            row.addView(cell);
        }
        tableView.addView(row);
    }
}
