/*
 * Checks that the rent ledger screen lists only the current tenant's rows for the selected
 * property, newest first, with date, amount marked Dr or Cr, and notes, and shows the arrears in
 * days. The helper seeds ledger rows for tenant 3 with transaction type RE. The test stores user 3
 * and property 7 in Common before starting the activity so the screen's rows match.
 */
package tenant.ourproperty.com.ourtenant;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.models.Arrears;
import tenant.ourproperty.com.ourtenant.models.Ledgers;

@RunWith(RobolectricTestRunner.class)
public class RentLedgerActivityTest {

    /**
     * Notes are built from the created date, so each row's notes are distinct and known in
     * advance.
     */
    private static void ledger(int propertyId, String created, String ledgerType, double amount) {
        MainActivityNewTest.insert(Ledgers.getInstance(), "tenant_id", 3, "property_id", propertyId, "created", created,
                "notes", "note " + created, "trans_type", "RE", "ledger_type", ledgerType, "amount", amount);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheSelectedPropertysRowsNewestFirstWithDrCrAndTheDaysInArrears() {
        Common.setUserid(RuntimeEnvironment.getApplication(), 3);
        Common.setProperty(RuntimeEnvironment.getApplication(), 7);
        ledger(7, "2024-01-01", "D", 400.0);
        ledger(7, "2024-02-01", "C", 350.5);
        // Property 8's row must not appear, leaving two rows.
        ledger(8, "2024-03-01", "C", 1.0);
        MainActivityNewTest.insert(Arrears.getInstance(), "property_id", 7, "tenant_id", 3, "days_owed", 5);

        RentLedgerActivity activity = Robolectric.setupActivity(RentLedgerActivity.class);

        ListView list = activity.findViewById(R.id.ledger_listview);
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        // Dates show as dd/MM/yy, ledger type C adds Cr and D adds Dr after the dollar amount, and
        // RE reads as Rent Receipt above the notes.
        assertEquals("01/02/24", text(newest, R.id.ledger_txtCreated));
        assertEquals("$350.5 Cr", text(newest, R.id.ledger_txtAmount));
        assertEquals("Rent Receipt\nnote 2024-02-01", text(newest, R.id.ledger_txtNotes));
        assertEquals("$400.0 Dr", text(list.getAdapter().getView(1, null, list), R.id.ledger_txtAmount));
        TextView arrear = activity.findViewById(R.id.ledger_lblArrear);
        assertEquals(View.VISIBLE, arrear.getVisibility());
        // The arrears row for property 7 with 5 days owed shows as Arrear: 5 days.
        assertEquals("Arrear: 5 days", arrear.getText().toString());
    }
}
