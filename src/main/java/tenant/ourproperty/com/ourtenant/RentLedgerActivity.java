/*
 * Shows the selected property's ledger for the logged-in tenant. A cursor queried through the
 * content resolver feeds a LedgerAdapter, and a message view takes over when there are no rows. A
 * banner of days owed appears only when the arrears map has a positive count for the property, and
 * the adapter's cursor is swapped out in onDestroy.
 */
package tenant.ourproperty.com.ourtenant;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import adapters.LedgerAdapter;

import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.models.Arrears;
import tenant.ourproperty.com.ourtenant.models.Ledgers;

/**
 * The rent ledger of the selected property: its ledger rows, newest first, and the days the rent
 * is in arrears.
 */
public class RentLedgerActivity extends OurTenantActivity {

    private LedgerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rentledger);
        Common.showCustomActionBar(getSupportActionBar(), this);
        getSupportActionBar().setTitle(getString(R.string.Rent_Ledger));

        int propertyId = Common.getProperty(this);
        int tenantId = Common.getUserid(this);

        // The map is keyed by property id, so a property with no entry gives null. The null check
        // handles that case, and zero or a negative count leaves the banner hidden.
        Integer daysOwed = Arrears.getInstance().getDaysOwedMap(this, tenantId).get(propertyId);
        if (daysOwed != null && daysOwed > 0) {
            TextView lblArrear = findViewById(R.id.ledger_lblArrear);
            lblArrear.setText(getString(R.string.Arrear) + ": " + daysOwed + " " + getString(R.string.Days));
            lblArrear.setVisibility(View.VISIBLE);
        }

        Ledgers ledgers = Ledgers.getInstance();
        // Both ids are bound as strings, and "created desc" puts the newest rows first.
        adapter = new LedgerAdapter(this, getContentResolver().query(ledgers.CONTENT_URI(), ledgers.PROJECTION(),
                "property_id=? and tenant_id=?", new String[]{String.valueOf(propertyId), String.valueOf(tenantId)}, "created desc"));
        ListView listView = findViewById(R.id.ledger_listview);
        listView.setEmptyView(findViewById(R.id.ledger_lblMessage));
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, the up arrow included, closes the screen.
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the cursor opened in onCreate when the screen goes away.
        adapter.changeCursor(null);
    }
}
