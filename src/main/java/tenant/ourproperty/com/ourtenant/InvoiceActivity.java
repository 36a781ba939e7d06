/*
 * Lists the invoices with deleted=0, newest created first, through a SimpleCursorAdapter; SQL puts
 * a "$" before each money column and formats amount_due as day/month/year.
 */
package tenant.ourproperty.com.ourtenant;

import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.SimpleCursorAdapter;

import general.Actions;

import tenant.ourproperty.com.ourtenant.models.Invoice;

/**
 * The tenant's invoices that are not deleted: details, amount, received, the amount due (column due)
 * and the due date (column amount_due, a date).
 */
public class InvoiceActivity extends RecordListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice, R.id.invoice_actionBar, R.string.Invoice, R.id.invoice_listview,
                R.id.invoice_lblMessage, R.id.invoice_imgsync, Actions.ACTION_REFRESH_INVOICE);
    }

    @Override
    protected ListAdapter rows() {
        // Position-matched with the view ids below: due goes to the amount-due view and due_date
        // to the due-date view.
        String[] columns = {"details", "amount", "received", "due", "due_date"};
        // '$' || amount keeps the stored digits as they are, e.g. 120.5 shows as "$120.5", and a
        // NULL amount gives NULL, shown empty.
        return new SimpleCursorAdapter(this, R.layout.activity_invoice_sub,
                getContentResolver().query(Invoice.getInstance().CONTENT_URI(), new String[]{"id AS _id", "details", "'$' || amount AS amount",
                        "'$' || received AS received", "'$' || due AS due", "strftime('%d/%m/%Y', amount_due) AS due_date"}, "deleted=0", null, "created DESC"),
                columns, new int[]{R.id.invoice_txtdetails, R.id.invoice_txtamount, R.id.invoice_txtreceived, R.id.invoice_txtamountdue, R.id.invoice_txtdue}, 0);
    }
}
