/*
 * Static helpers for the payment screens. They fill spinners with months, the next 41 years and
 * allowed rent frequencies, validate card expiry input, mask card, account and reference text, and
 * toggle widget visibility. They also turn views into bitmaps and database cursors into HTML table
 * fragments for a log file. initClient loads the stored client row, publishes its token to Common
 * and asks SyncUtils for a new token when isValid rejects it. loadMonth and loadYear also replace
 * the static arrayListMonthsId and arrayListYear lists, so callers can map a selected spinner
 * position back to a value; those lists are null until the matching loader has run.
 */
package tenant.ourproperty.com.ourtenant.common;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import tenant.ourproperty.com.ourtenant.MyApplication;
import tenant.ourproperty.com.ourtenant.R;
import tenant.ourproperty.com.ourtenant.SyncUtils;
import tenant.ourproperty.com.ourtenant.models.Client;
import tenant.ourproperty.com.ourtenant.models.PaymentCharges;
import tenant.ourproperty.com.ourtenant.models.PaymentCommission;
import tenant.ourproperty.com.ourtenant.models.TenantLease;
import tenant.ourproperty.com.ourtenant.models.UserAccounts;

public class PaymentUtility {
    /**
     * Charge states, each paired with a fixed integer code from 0 (PENDING) to 8 (DISHONOUR), in
     * declaration order.
     */
    public enum CHARGE_STATUS
    {
        PENDING(0), QUEUE(1), PROCESSED(2),
        APPROVED(3), FAILED(4), COMPLETED(5),
        ERROR(6), RECONCILED(7), DISHONOUR(8);

        private final int value;

        CHARGE_STATUS(int v) {
            this.value = v;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Years shown by the last loadYear call, index for index with that spinner's items; each call
     * replaces the list.
     */
    public static ArrayList<Integer> arrayListYear;
    /**
     * Two-digit month ids "01" to "12" set by loadMonth, in the same order as the month spinner,
     * so position 0 maps to "01".
     */
    public static ArrayList<String> arrayListMonthsId;



    /**
     * Reads the client table through the content resolver; when there is no row, the Client
     * singleton is not bound and keeps whatever fields it already held.
     */
    public static void initClient(final Context context) {
        Client client = Client.getInstance();
        final Cursor Client = context.getContentResolver().query
                (client.CONTENT_URI(), client.PROJECTION(), null, null, null);
        // Only the first row is bound, so any further rows are ignored.
        if (Client.getCount() > 0) {
            Client.moveToFirst();
            client.bind(Client);
        }
        // The cursor is closed before the token is used, because bind has already copied the
        // values into the singleton.
        Client.close();
        Common.access_token = client.access_token;
        // A missing, expired or nearly expired token triggers a fetch; initClient itself does not
        // wait for the new token.
        if (!isValid(client.access_token,client.expires_in)) {
            SyncUtils.FetchAccessToken();
        }
    }
    /**
     * A token counts as valid only when it is non-empty, its expiry is not in the past, and at
     * least 15 minutes remain before expiry. For example, an expiry 10 minutes ahead returns
     * false.
     */
    public static boolean isValid(String token,Date dExpiryDate) {
        if (token == null || dExpiryDate == null)
            return false;
        if (token.isEmpty())
            return false;
        Date now = new Date();
        if (dExpiryDate.before(now)) {
            return false;
        }
        if (!dateTimeDifference(now, dExpiryDate))
            return false;
        return true;
    }
    // True when at least 15 minutes lie between the two dates
    public static boolean dateTimeDifference(Date first, Date second) {
        long diff = second.getTime() - first.getTime();
        // Integer division drops the seconds, so 14 minutes 59 seconds gives 14, and the check at
        // the end fails.
        long diffMinutes = diff / (60 * 1000);
        long diffMilliSeconds = diff % (60 * 1000);
        return (15 <= diffMinutes);
    }

    /**
     * Returns a map from each localized month name to its two-digit id, e.g. the R.string.Mar03
     * text to "03". The spinner shows the names in calendar order, and that order matches
     * arrayListMonthsId.
     */
    public static HashMap<String, String> loadMonth(Context context, Spinner spinner) {
        HashMap<String, String> monthHashMap = new HashMap<>();
        arrayListMonthsId = new ArrayList(Arrays.asList("01", "02", "03", "04", "05", "06", "07",
                "08", "09", "10", "11", "12"));
        ArrayList<String> arrayListMonth = new ArrayList(Arrays.asList
                        (context.getResources().getString(R.string.Jan01),
                        context.getResources().getString(R.string.Feb02),
                        context.getResources().getString(R.string.Mar03),
                        context.getResources().getString(R.string.Apr04),
                        context.getResources().getString(R.string.May05),
                        context.getResources().getString(R.string.Jun06),
                        context.getResources().getString(R.string.Jul07),
                        context.getResources().getString(R.string.Aug08),
                        context.getResources().getString(R.string.Sep09),
                        context.getResources().getString(R.string.Oct10),
                        context.getResources().getString(R.string.Nov11),
                        context.getResources().getString(R.string.Dec12)));
        for (int i = 0; i < arrayListMonthsId.size(); i++) {
            String id = arrayListMonthsId.get(i);
            // The map is keyed by display name, so two resources with the same text would leave
            // only the later id.
            monthHashMap.put(arrayListMonth.get(i), id);
        }

        ArrayAdapter<String> adapterMonth =
                new ArrayAdapter<>(context, R.layout.custom_textview_to_spinner, arrayListMonth);
        adapterMonth.setDropDownViewResource(R.layout.custom_textview_to_spinner);
        spinner.setAdapter(adapterMonth);
        return monthHashMap;

    }

    /**
     * Sizes a ListView to the full height of all its rows, for a list that should not scroll on
     * its own. Returns false and changes nothing when the list has no adapter.
     */
    public static boolean  setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // Each row is built fresh from the adapter without a recycled view, only to
                // measure it.
                View item = listAdapter.getView(itemPos, null, listView);
                // Rows are measured at most 500 dp wide, e.g. 1000 px at density 2.0, with
                // unlimited height, so wrapped text gets its real height.
                float px = 500 * (listView.getResources().getDisplayMetrics().density);
                item.measure(View.MeasureSpec.makeMeasureSpec((int) px, View.MeasureSpec.AT_MOST), View
                        .MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Dividers sit only between rows, hence one fewer than the row count.
            int totalDividersHeight = listView.getDividerHeight() *
                    (numberOfItems - 1);

            int totalPadding = listView.getPaddingTop() + listView.getPaddingBottom();

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Example: three rows of 40 px, a 2 px divider and 8 px padding top and bottom give
            // 120 + 4 + 16 = 140 px.
            params.height = totalItemsHeight + totalDividersHeight + totalPadding;
            listView.setLayoutParams(params);
            // requestLayout makes the parent lay the list out again with the new height.
            listView.requestLayout();
            return true;

        } else {
            return false;
        }

    }





    /**
     * Renders a view at its own preferred size, so it also works for a view that has never been
     * attached or laid out. Any exception is logged, and the nophoto drawable is returned instead.
     */
    public static Bitmap createBitmapFromView(View view) {
        Bitmap returnedBitmap = null;
        try {
            // UNSPECIFIED specs with size 0 let the view report its natural width and height.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            // The view is laid out at the origin so that drawing starts at the bitmap's top-left
            // corner.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            // ARGB_8888 keeps transparency, and each pixel takes four bytes.
            returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            view.draw(canvas);
        } catch (Exception ex) {
            Common.appendLogFile("Exception in createBitmapFromView:" + ex.getMessage(), true);
            returnedBitmap = BitmapFactory.decodeResource(MyApplication.context.getResources(), R.drawable.nophoto);

        }
        return returnedBitmap;
    }

    /**
     * Unlike createBitmapFromView, this uses the view's current width and height, so the view must
     * already have been laid out on screen to give a real image.
     */
    public static Bitmap createBitmapFromViewDueDate(View view) {
        Bitmap returnedBitmap = null;
        try {
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(returnedBitmap);
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            view.draw(canvas);
        } catch (Exception ex) {
            // On failure the error is logged, and the same nophoto fallback is returned.
            Common.appendLogFile("Exception in createBitmapFromView:" + ex.getMessage(), true);
            returnedBitmap = BitmapFactory.decodeResource(MyApplication.context.getResources(), R.drawable.nophoto);

        }
        return returnedBitmap;
    }

    /**
     * Turns a frequency name into its period unit: "daily" becomes "Day", "Weekly" becomes "Week",
     * "Monthly" becomes "Month", and a value not ending in "ly" is returned as Common.cString
     * gives it.
     */
    public static String getPeriod(String period) {
        String Period = "";
        Period = Common.cString(period);
        if (Period.equalsIgnoreCase("daily"))
            Period = "Day";
        else if (Period.endsWith("ly"))
            Period = Period.replace("ly", "");
        return Period;
    }



    /**
     * Fills the frequency spinner with "Select Frequency" followed by the frequencies from
     * newFrequencyId onward, leaving out the one currently in force. All three id strings must be
     * non-null, because they are lower-cased right away. The returned list is the same one the
     * adapter shows.
     */
    public static ArrayList<String> loadFrequency(Context context, String newFrequencyId, String lastFrequencyId, String originalFrequencyId,
                                           double dAnnualRent, double dWeeklyRent, Spinner spinnerFrequency) {
        newFrequencyId = newFrequencyId.toLowerCase().trim();
        lastFrequencyId = lastFrequencyId.toLowerCase().trim();
        originalFrequencyId = originalFrequencyId.toLowerCase().trim();
        // Without a last frequency or a positive annual rent, the frequency to leave out falls
        // back to the original one when there is weekly rent, otherwise to the new one.
        if (lastFrequencyId.isEmpty() || !(dAnnualRent > 0.0)) {
            if (!originalFrequencyId.isEmpty() && dWeeklyRent > 0.0)
                lastFrequencyId = originalFrequencyId;
            else
                lastFrequencyId = newFrequencyId;
        }
        boolean isPassFrequency = false;
        Vector<String> vector_LookupName = new Vector<>();
        ArrayList<String> dropDown_Lookups = new ArrayList<>();
        vector_LookupName.add(0, "Daily");
        vector_LookupName.add(1, "Weekly");
        vector_LookupName.add(2, "Fortnightly");
        vector_LookupName.add(3, "Four weekly");
        vector_LookupName.add(4, "Monthly");

        boolean isFrequencySelect = true;
        // Example: new "weekly", last "fortnightly" gives Select Frequency, Weekly, Four weekly,
        // Monthly.
        for (int i = 0; i < vector_LookupName.size(); i++) {
            // Monthly, the last entry, never starts the list, so a new frequency of "monthly" or
            // an unknown value leaves the spinner empty.
            if (vector_LookupName.get(i).toLowerCase()
                    .equals(newFrequencyId) && i != (vector_LookupName.size() - 1))
                isPassFrequency = true;
            if (isPassFrequency) {
                if (isFrequencySelect)
                    dropDown_Lookups.add("Select Frequency");
                isFrequencySelect = false;
                // Names are compared in lower case, matching the ids normalized above.
                if (!lastFrequencyId.equals(vector_LookupName.get(i).toLowerCase().trim())) {
                    dropDown_Lookups.add(vector_LookupName.get(i));
                }
            }
        }
        ArrayAdapter<String> adapterNewFrequency =
                new ArrayAdapter<>(context, R.layout.custom_textview_to_spinner, dropDown_Lookups);
        adapterNewFrequency.setDropDownViewResource(R.layout.custom_textview_to_spinner);
        spinnerFrequency.setAdapter(adapterNewFrequency);
    return  dropDown_Lookups;
    }


    /**
     * Offers the current year and the next 40, 41 entries in all, for card expiry selection, and
     * stores them in arrayListYear.
     */
    public static void loadYear(Context context, Spinner spinner) {
        Calendar aCalendar = Calendar.getInstance();
        int iCurrentYear = aCalendar.get(Calendar.YEAR);
        arrayListYear = new ArrayList<>();
        for (int i = iCurrentYear; i <= iCurrentYear + 40; i++) {
            arrayListYear.add(i);
        }
        ArrayAdapter<Integer> adapterYear =
                new ArrayAdapter<>(context, R.layout.custom_textview_to_spinner, arrayListYear);
        adapterYear.setDropDownViewResource(R.layout.custom_textview_to_spinner);
        spinner.setAdapter(adapterYear);
    }


    /**
     * Replaces a dd/MM/yyyy string with the localized "today" or "tomorrow" text when it matches;
     * any other value, including other formats, comes back unchanged.
     */
    public static String getDateDay(Context context, String dDateTime) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
        // Adding to DAY_OF_YEAR rolls over month and year ends, so the last day of a year
        // correctly yields the next year's first day.
        c.add(Calendar.DAY_OF_YEAR, 1);
        String tomorrow = df.format(c.getTime());
        if (formattedDate.equals(dDateTime)) {
            dDateTime = context.getResources().getString(R.string.today);
        } else if (tomorrow.equals(dDateTime)) {
            dDateTime = context.getResources().getString(R.string.tomorrow);
        }
        return dDateTime;
    }

    /**
     * Encodes the bitmap as base64 inside an img tag for the HTML log. The display size depends on
     * the operation: 300x600 for BEFORE and any unknown value, 300x200 for PROGRESS, and 300x450
     * for DUE_DATE.
     */
    public static String writeBitmapLogFile(Bitmap bitmap, String Opertaion) {
        String image = "";
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 50 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, byteArrayBitmapStream);
        byte[] b = byteArrayBitmapStream.toByteArray();
        String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        String base = "data:image/bmp;base64," + encodedImage;
        image = "<img src='" + base + "' width='300' height='600' />";
        if (Opertaion.equals("BEFORE"))
            image = "<img src='" + base + "' width='300' height='600' />";
        else if (Opertaion.equals("PROGRESS"))
            image = "<img src='" + base + "' width='300' height='200' />";
        else if (Opertaion.equals("DUE_DATE"))
            image = "<img src='" + base + "' width='300' height='450'  />";
        return image;
    }


    /**
     * Dumps the matching payment charge rows as an HTML table with a header of column names. Text
     * comes back only for the "BEFORE" operation; every other operation, or a null cursor, yields
     * "".
     */
    public static String writeLogFilePaymentChargeRecord(Context context,
                                                         long Clientid, long Id, String Opertaion) {
        PaymentCharges aPaymentCharges = PaymentCharges.getInstance();
        Cursor paymentchargeCursor =
                aPaymentCharges.getPaymentChargeRecord(context, Clientid, Id);
        String sweblog = "";
        String sLog = "";
        if (paymentchargeCursor != null) {
            if (paymentchargeCursor.getCount() > 0) {
                sweblog = "<table border = '1'>";
                sweblog += "<tr>";

                // The header loop uses the cursor's own column names, so the table follows
                // whatever projection getPaymentChargeRecord returns.
                for (int i = 0; i < paymentchargeCursor.getColumnCount(); i++) {
                    sweblog += "<th>" + paymentchargeCursor.getColumnName(i) + "</th>";
                }

                paymentchargeCursor.moveToFirst();
                while (!paymentchargeCursor.isAfterLast()) {
                    sweblog += "<tr>";
                    for (int i = 0; i < paymentchargeCursor.getColumnCount(); i++) {
                        // getString is used for every column, so numeric values appear as their
                        // text form.
                        sweblog += "<td>" + paymentchargeCursor.getString(i) + "</td>";
                    }
                    sweblog += "</tr>";
                    paymentchargeCursor.moveToNext();
                }
                sweblog += "</table>";
            }
            // The cursor is closed whether or not it held rows.
            paymentchargeCursor.close();

            if (Opertaion.equals("BEFORE"))
                sLog = sweblog;
        }
        return sLog;
    }


    /**
     * Same HTML table dump as the payment charge version, for the tenant lease rows of the given
     * id, again returned only for "BEFORE".
     */
    public static String writeLogFileTenantLeaseRecord(Context context, long Id, String Opertaion) {
        TenantLease aTenantLease = TenantLease.getInstance();
        Cursor TenantLeaseCursor =
                aTenantLease.getTenantLeaseRecord(context, Id);
        String sweblog = "";
        String sLog = "";
        if (TenantLeaseCursor != null) {
            if (TenantLeaseCursor.getCount() > 0) {
                sweblog = "<table border = '1'>";
                sweblog += "<tr>";

                for (int i = 0; i < TenantLeaseCursor.getColumnCount(); i++) {
                    sweblog += "<th>" + TenantLeaseCursor.getColumnName(i) + "</th>";
                }

                TenantLeaseCursor.moveToFirst();
                while (!TenantLeaseCursor.isAfterLast()) {
                    sweblog += "<tr>";
                    for (int i = 0; i < TenantLeaseCursor.getColumnCount(); i++) {
                        sweblog += "<td>" + TenantLeaseCursor.getString(i) + "</td>";
                    }
                    sweblog += "</tr>";
                    TenantLeaseCursor.moveToNext();
                }
                sweblog += "</table>";
            }
            TenantLeaseCursor.close();

            if (Opertaion.equals("BEFORE"))
                sLog = sweblog;
        }
        return sLog;
    }

    /**
     * Dumps every payment commission row as an HTML table. Any exception is swallowed, and the
     * result is then "", because sLog is assigned only after the table is fully built.
     */
    public static String writeLogPaymentCommission(Context context) {
        String sLog = "";
        Cursor paymentCommissionCursor = null;
        try {
            PaymentCommission aPaymentCommission = PaymentCommission.getInstance();
            paymentCommissionCursor =
                    aPaymentCommission.getList(context);
            String sweblog = "";
            if (paymentCommissionCursor != null) {
                if (paymentCommissionCursor.getCount() > 0) {
                    sweblog = "<table border = '1'>";
                    sweblog += "<tr>";

                    for (int i = 0; i < paymentCommissionCursor.getColumnCount(); i++) {
                        sweblog += "<th>" + paymentCommissionCursor.getColumnName(i) + "</th>";
                    }

                    paymentCommissionCursor.moveToFirst();
                    while (!paymentCommissionCursor.isAfterLast()) {
                        sweblog += "<tr>";
                        for (int i = 0; i < paymentCommissionCursor.getColumnCount(); i++) {
                            sweblog += "<td>" + paymentCommissionCursor.getString(i) + "</td>";
                        }
                        sweblog += "</tr>";
                        paymentCommissionCursor.moveToNext();
                    }
                    sweblog += "</table>";
                }
            }
            sLog = sweblog;
        } catch (Exception ex) {

        } finally {
            // Closing in finally releases the cursor even when building the table throws.
            if (paymentCommissionCursor != null)
                paymentCommissionCursor.close();
        }
        return sLog;
    }

    /**
     * Dumps the account rows of the current user, taken from Common.getUserid, as an HTML table;
     * errors give "", as in writeLogPaymentCommission.
     */
    public static String writeLogUserAccounts(Context context) {
        String sLog = "";
        Cursor UserAccountsCursor = null;
        try {
            UserAccounts aUserAccount = UserAccounts.getInstance();
            UserAccountsCursor =
                    aUserAccount.getUserAccountDetailsUserID(context,
                            Common.getUserid(context));
            String sweblog = "";
            if (UserAccountsCursor != null) {
                if (UserAccountsCursor.getCount() > 0) {
                    sweblog = "<table border = '1'>";
                    sweblog += "<tr>";

                    for (int i = 0; i < UserAccountsCursor.getColumnCount(); i++) {
                        sweblog += "<th>" + UserAccountsCursor.getColumnName(i) + "</th>";
                    }

                    UserAccountsCursor.moveToFirst();
                    while (!UserAccountsCursor.isAfterLast()) {
                        sweblog += "<tr>";
                        for (int i = 0; i < UserAccountsCursor.getColumnCount(); i++) {
                            sweblog += "<td>" + UserAccountsCursor.getString(i) + "</td>";
                        }
                        sweblog += "</tr>";
                        UserAccountsCursor.moveToNext();
                    }
                    sweblog += "</table>";
                }
            }
            sLog = sweblog;
        } catch (Exception ex) {

        } finally {
            if (UserAccountsCursor != null)
                UserAccountsCursor.close();
        }
        return sLog;
    }


    /**
     * Checks a card expiry month and year typed as digits. The year may have two or four digits,
     * and only its last two are compared against the current two-digit year.
     */
    public static boolean isValidMonthYear(String sCardMonth, String sCardYear) {
        if (TextUtils.isEmpty(sCardMonth))
            return false;
        if (TextUtils.isEmpty(sCardYear))
            return false;
        if (TextUtils.isDigitsOnly(sCardMonth)
                && TextUtils.isDigitsOnly(sCardYear)) {
            int iMonth = Integer.parseInt(sCardMonth);
            // Month must be 1 to 12, so "00" or "13" is rejected.
            if (iMonth < 1 || iMonth > 12) {
                return false;
            }
            Calendar aCalendar = Calendar.getInstance();
            int iCurrentYear = aCalendar.get(Calendar.YEAR);
            iCurrentYear = iCurrentYear % 100;
            int iYear;
            if (sCardYear.length() == 2) {
                iYear = Integer.parseInt(sCardYear);
            } else if (sCardYear.length() == 4) {
                iYear = Integer.parseInt(sCardYear.substring(2));
            } else
                return false;
            // Calendar.MONTH is zero-based, hence the +1. A card expiring this year in an earlier
            // month than the current one is expired.
            if (iYear == iCurrentYear && iMonth < aCalendar.get(Calendar.MONTH) + 1)
                return false;
            // Two-digit years wrap around the century. With a current year of 90, card year 10
            // gives 10 + 100 - 90 = 20 years ahead and is accepted; with a current year of 24,
            // card year 23 gives 99 and is rejected.
            if (iYear < iCurrentYear) {
                if ((iYear + 100 - iCurrentYear) > 40)
                    return false;
            } else if (iYear > iCurrentYear + 40)
                return false;
        } else
            return false;
        return true;
    }

    /**
     * Returns a new Date at midnight of the same day in the default time zone; the argument itself
     * is not changed.
     */
    public static Date getZeroTimeDate(Date fecha) {
        Date res = fecha;
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(fecha);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        res = calendar.getTime();
        return res;
    }

    /**
     * Fades a disabled layout to 30% opacity and blocks its clicks. The title turns white in both
     * states.
     */
    public static void enableObject(boolean blnEnable, RelativeLayout layout, TextView txtTitle) {
        layout.setAlpha(blnEnable == true ? 1.0f : 0.3f);
        if (txtTitle != null)
            txtTitle.setTextColor(Color.WHITE);
        layout.setEnabled(blnEnable);
        layout.setClickable(blnEnable);
    }

    /**
     * Shows or hides the spinner and both labels together. GONE also frees their layout space.
     */
    public static void showProgressbar(boolean blnShow, ProgressBar progressBar_cyclic,
                                       TextView txtLoading, TextView txtInprogress
    ) {
        if (blnShow) {
            progressBar_cyclic.setVisibility(View.VISIBLE);
            txtLoading.setVisibility(View.VISIBLE);
            txtInprogress.setVisibility(View.VISIBLE);
        } else {
            progressBar_cyclic.setVisibility(View.GONE);
            txtLoading.setVisibility(View.GONE);
            txtInprogress.setVisibility(View.GONE);
        }
    }

    /**
     * Same as showProgressbar, but only for the two labels.
     */
    public static void showPaymentlbl(boolean blnShow, TextView txtLoading, TextView txtInprogress) {
        if (blnShow) {
            txtLoading.setVisibility(View.VISIBLE);
            txtInprogress.setVisibility(View.VISIBLE);
        } else {
            txtLoading.setVisibility(View.GONE);
            txtInprogress.setVisibility(View.GONE);
        }
    }

    /**
     * Exactly one of the two cancel icons is visible at a time: the active one when blnShow is
     * true, otherwise the grey one.
     */
    public static void showCancelButton(boolean blnShow, ImageView btnCancel, ImageView btnCancelGrey) {
        if (blnShow) {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancelGrey.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.GONE);
            btnCancelGrey.setVisibility(View.VISIBLE);
        }
    }

    public static void showImageView(boolean blnShow, ImageView aImageView) {
        if (blnShow) {
            aImageView.setVisibility(View.VISIBLE);
        } else {
            aImageView.setVisibility(View.GONE);
        }
    }

    public static void showTextView(TextView aTextView) {
        aTextView.setVisibility(View.VISIBLE);
    }

    public static void hideTextView(TextView aTextView) {
        aTextView.setVisibility(View.GONE);
    }

    public static void showButton(boolean blnShow, TextView btnCancel,
                                  ImageView aImageView_ButtonIcon,
                                  String sButton_Text,
                                  Drawable aDrawable_Button
    ) {
        if (blnShow) {
            btnCancel.setText(sButton_Text);
            aImageView_ButtonIcon.setImageDrawable(aDrawable_Button);
        } else {
            btnCancel.setText(sButton_Text);
            aImageView_ButtonIcon.setImageDrawable(aDrawable_Button);
        }
    }

    /**
     * Makes every given layout visible; an empty argument list does nothing.
     */
    public static void showLayout(RelativeLayout... views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.VISIBLE);
        }
    }

    public static void hideLayout(RelativeLayout... views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.GONE);
        }
    }


    /**
     * Shows "XX" plus the last three characters, e.g. "4111111111111111" becomes "XX111". An empty
     * number gives "". A one-character number is returned through Common.cstring without masking.
     */
    public static String getMaskedCardNumber(String sCardNo) {
        String sText = "";
        if (!sCardNo.isEmpty()) {
            sText = Common.cstring(sCardNo);
            if (sCardNo.length() >= 2) {
                // For two characters, max(-1, 0) keeps the whole string, so "12" becomes "XX12".
                sText = "XX" + sCardNo.substring(Math.max(sCardNo.length() - 3, 0));
            }
        }
        return sText;
    }


    /**
     * Same masking as card numbers: "12345678" becomes "XX678". Shorter than two characters is
     * returned unchanged.
     */
    public static String getMaskedBankAccount(String sText) {
        if (sText.length() >= 2) {
            sText = "XX" + sText.substring(Math.max(sText.length() - 3, 0));
        }
        return sText;
    }

    public static String getMaskedChargeRef(String sText) {
        if (sText.length() >= 2) {
            sText = "XX" + sText.substring(Math.max(sText.length() - 3, 0));
        }
        return sText;
    }


    /**
     * Replaces every character with 'X' and keeps the length, so "abc" becomes "XXX".
     */
    public static String getMasked(String sText) {
        StringBuilder sb = new StringBuilder(sText.length());
        for (int i = 0; i < sText.length(); i++) {
            sb.append('X');
        }
        return sb.toString();
    }


    /**
     * Hides the first six characters: "123456789" becomes "XXXXXX789". Text of six characters or
     * fewer is masked completely.
     */
    public static String getMaskedData(String sText) {
        if (sText.length() > 6) {
            sText = "XXXXXX" + sText.substring(6);
        } else sText = getMasked(sText);
        return sText;
    }

    /**
     * Joins the accepted providers for an error message, e.g. ["A", "B"] gives "A or B"; an empty
     * list gives "".
     */
    public static String getValidCardsErrorMessage(ArrayList<String> arrayList_CardProviders) {
        return TextUtils.join(" or ", arrayList_CardProviders);
    }
}
