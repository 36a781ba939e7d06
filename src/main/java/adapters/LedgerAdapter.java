/*
 * Binds rows of a ledger cursor to list rows, each showing the date, a bold heading built from the
 * transaction and ledger codes above the notes, and the amount marked debit or credit. The
 * constructor fills two code-to-label maps from string resources before any row is bound. newView
 * and bindView split the work the CursorAdapter way: newView inflates a row and caches its
 * TextViews in a ViewHolder tag, and bindView fills them from the cursor's current row. Codes
 * missing from the maps are shown as they are.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import tenant.ourproperty.com.ourtenant.MyApplication;
import tenant.ourproperty.com.ourtenant.R;
import tenant.ourproperty.com.ourtenant.common.Common;

public class LedgerAdapter extends CursorAdapter {

    private LayoutInflater inflater = null;
    private Context context;
    MyApplication myapplication;
    Common common;
    /**
     * Transaction code to localized label, filled once by loadTransactionType and read in
     * bindView.
     */
    Map<String, String> mapTransactionType;
    /**
     * Ledger entry code to localized label, filled once by loadLedgerType.
     */
    Map<String, String> mapLedgerType;

    public LedgerAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        myapplication = (MyApplication) context.getApplicationContext();
        common = new Common();

        mapTransactionType = new HashMap<String, String>();
        mapLedgerType = new HashMap<String, String>();

        // Runs after the maps are created and context is set, because both loaders read string
        // resources through context.
        loadTransactionType();
        loadLedgerType();
    }

    private void loadTransactionType() {
        mapTransactionType.put("RE", context.getString(R.string.Rent));
        mapTransactionType.put("BO", context.getString(R.string.BOND));
        mapTransactionType.put("DE", context.getString(R.string.Deposit));
        mapTransactionType.put("OW", context.getString(R.string.Owner));
        mapTransactionType.put("CR", context.getString(R.string.Creditor));
        mapTransactionType.put("LE", context.getString(R.string.Let_Fee));
        mapTransactionType.put("PF", context.getString(R.string.Prep_Fee));
        mapTransactionType.put("AD", context.getString(R.string.Advertising));
        mapTransactionType.put("SD", context.getString(R.string.Sale_Deposit));
        mapTransactionType.put("SA", context.getString(R.string.Sale));
        mapTransactionType.put("CA", context.getString(R.string.Cancel));
        mapTransactionType.put("BA", context.getString(R.string.Bank));
        mapTransactionType.put("IN", context.getString(R.string.Invoice));
    }

    private void loadLedgerType() {
        // Credit codes end in C and debit codes end in D; bindView relies on that last letter for
        // the Dr/Cr suffix and colour.
        mapLedgerType.put("C", context.getString(R.string.Receipt));
        mapLedgerType.put("RC", context.getString(R.string.Reversal));
        mapLedgerType.put("JC", context.getString(R.string.Journal_Credit));
        mapLedgerType.put("JD", context.getString(R.string.Journal_Debit));
        mapLedgerType.put("D", context.getString(R.string.Payment));
        mapLedgerType.put("RD", context.getString(R.string.Reverse_Payment));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The holder lookups are done once here; bindView only reads the tag.
        View view = inflater.inflate(R.layout.activity_rentledger_sub, null);

        ViewHolder holder = new ViewHolder();

        /************  Set holder with LayoutInflater ************/
        holder.txtCreated =         (TextView) view.findViewById(R.id.ledger_txtCreated);
        holder.txtNotes =           (TextView) view.findViewById(R.id.ledger_txtNotes);
        holder.txtAmount =          (TextView) view.findViewById(R.id.ledger_txtAmount);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        final ViewHolder holder = (ViewHolder) view.getTag();

        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks any of these
        // named columns.
        final String created =  Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow("created")));
        final String notes =  Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow("notes")));
        final String trans_type =  Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow("trans_type")));
        final String ledger_type =  Common.cstring(cursor.getString(cursor.getColumnIndexOrThrow("ledger_type")));
        final Double amount =  Common.cdouble(cursor.getDouble(cursor.getColumnIndexOrThrow("amount")));

        String sDateFormat = "yyyy-MM-dd";
        SimpleDateFormat defaultDf = new SimpleDateFormat(sDateFormat);
        String format = "dd/MM/yy";
        SimpleDateFormat newDf = new SimpleDateFormat(format);

        String strCreated = created;

        // The stored year-month-day date is shown as two-digit day/month/year; if parsing fails
        // for any reason, the stored text is shown as is.
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(defaultDf.parse(created));
            strCreated = newDf.format(cal.getTime());
        } catch (Exception e) {
        }

       holder.position = cursor.getPosition();

       holder.txtCreated.setText(strCreated);
        String sLedgerType = "";
        // The suffix and colour come from the code's last letter: RD ends in D, so it reads Dr in
        // red; RC ends in C, so it reads Cr in black.
        if(ledger_type.endsWith("D")){
            sLedgerType = context.getString(R.string.Dr);
            holder.txtAmount.setTextColor(Color.RED);
        }
        if(ledger_type.endsWith("C")){
            sLedgerType = context.getString(R.string.Cr);
            holder.txtAmount.setTextColor(Color.BLACK);
        }

        // For trans_type RE and ledger_type C, the heading is the Rent label, then the Receipt
        // label in bold, a line break, then the notes. The whole string goes through
        // Html.fromHtml, so markup in the notes is rendered too.
        Spanned str = Html.fromHtml("<b>" + (mapTransactionType.containsKey(trans_type) ? Common.cstring(mapTransactionType.get(trans_type)) : trans_type) + " " +
                (mapLedgerType.containsKey(ledger_type) ? Common.cstring(mapLedgerType.get(ledger_type)) : ledger_type) + "</b><br>" + notes);
        holder.txtNotes.setText(str);

        // The amount is a Double and prints through Double.toString: 12.5 becomes $12.5 Cr and 100
        // becomes $100.0 Cr, with no fixed two decimals.
        holder.txtAmount.setText("$" + amount + " " + sLedgerType );
    }

    private class ViewHolder {
        protected int position;
        protected TextView txtCreated;
        protected TextView txtNotes;
        protected TextView txtAmount;
    }

}
