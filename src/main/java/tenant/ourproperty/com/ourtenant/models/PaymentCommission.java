package tenant.ourproperty.com.ourtenant.models;

import android.content.Context;
import android.database.Cursor;

/** Singleton over the payment_commission table: the charge added for each payment method. */
public class PaymentCommission extends TableModel {
    private static final PaymentCommission ourInstance = new PaymentCommission();

    public static PaymentCommission getInstance() {
        return ourInstance;
    }

    private PaymentCommission() {
        super("payment_commission", "rowid", "payment_commission", "payment_commission",
                "payment_method", "amount", "units", "additional_amount", "payment_type");
    }

    /** Every row; the caller closes the cursor. */
    public Cursor getList(Context context) {
        return context.getContentResolver().query(CONTENT_URI(), PROJECTION(), null, null, null);
    }
}
