package tenant.ourproperty.com.ourtenant;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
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

    private static void ledger(int propertyId, String created, String transType, String ledgerType, double amount) {
        ContentValues values = new ContentValues();
        values.put("tenant_id", 3);
        values.put("property_id", propertyId);
        values.put("created", created);
        values.put("notes", "note " + created);
        values.put("trans_type", transType);
        values.put("ledger_type", ledgerType);
        values.put("amount", amount);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Ledgers.getInstance().CONTENT_URI(), values);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Before
    public void createProvider() {
        // Robolectric creates the provider at its first use; the models' URIs need it created.
        RuntimeEnvironment.getApplication().getContentResolver().getType(Uri.parse("content://tenant.ourproperty.com.ourtenant/ledgers"));
    }

    @Test
    public void listsTheSelectedPropertysRowsNewestFirstWithDrCrAndTheDaysInArrears() {
        Common.setUserid(RuntimeEnvironment.getApplication(), 3);
        Common.setProperty(RuntimeEnvironment.getApplication(), 7);
        ledger(7, "2024-01-01", "RE", "D", 400.0);
        ledger(7, "2024-02-01", "RE", "C", 350.5);
        ledger(8, "2024-03-01", "RE", "C", 1.0);
        ContentValues arrears = new ContentValues();
        arrears.put("property_id", 7);
        arrears.put("tenant_id", 3);
        arrears.put("days_owed", 5);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Arrears.getInstance().CONTENT_URI(), arrears);

        RentLedgerActivity activity = Robolectric.setupActivity(RentLedgerActivity.class);

        ListView list = activity.findViewById(R.id.ledger_listview);
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("01/02/24", text(newest, R.id.ledger_txtCreated));
        assertEquals("$350.5 Cr", text(newest, R.id.ledger_txtAmount));
        assertEquals("Rent Receipt\nnote 2024-02-01", text(newest, R.id.ledger_txtNotes));
        assertEquals("$400.0 Dr", text(list.getAdapter().getView(1, null, list), R.id.ledger_txtAmount));
        TextView arrear = activity.findViewById(R.id.ledger_lblArrear);
        assertEquals(View.VISIBLE, arrear.getVisibility());
        assertEquals("Arrear: 5 days", arrear.getText().toString());
    }
}
