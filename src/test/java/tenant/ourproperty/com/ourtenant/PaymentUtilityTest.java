/*
 * Exercises PaymentUtility's static helpers under Robolectric, one test per group: token expiry,
 * masking of card and bank numbers, period names and the spinner lists, card expiry and day
 * labels, and the HTML tables written for logs. Tests seed rows through
 * MainActivityNewTest.insert. They then check return values, the Spinner they pass in, and the
 * static Common.access_token and PaymentUtility.arrayListYear fields. Times and years are built
 * from the current clock, so the expectations move with the day the suite runs.
 */
package tenant.ourproperty.com.ourtenant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.common.PaymentUtility;
import tenant.ourproperty.com.ourtenant.models.Client;
import tenant.ourproperty.com.ourtenant.models.PaymentCommission;
import tenant.ourproperty.com.ourtenant.models.TenantLease;

@RunWith(RobolectricTestRunner.class)
public class PaymentUtilityTest {
    /**
     * Robolectric's application context, passed to the helpers that fill spinners, read resources
     * or read the seeded rows.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Gives a Date that many minutes from now, in the past when negative; fractions survive to the
     * millisecond, so 14.9 gives 894000 ms ahead.
     */
    private static Date inMinutes(double minutes) {
        return new Date(System.currentTimeMillis() + (long) (minutes * 60 * 1000));
    }

    @Test
    public void tokenIsValidOnlyWithFifteenMinutesLeft() {
        // A token is valid only with more than fifteen minutes left: 16 passes, while 14.9, an
        // expired time, an empty or null token and a null expiry all fail.
        assertTrue(PaymentUtility.isValid("t", inMinutes(16)));
        assertFalse(PaymentUtility.isValid("t", inMinutes(14.9)));
        assertFalse(PaymentUtility.isValid("t", inMinutes(-1)));
        assertFalse(PaymentUtility.isValid("", inMinutes(60)));
        assertFalse(PaymentUtility.isValid(null, inMinutes(60)));
        assertFalse(PaymentUtility.isValid("t", null));
        Date now = new Date();
        // dateTimeDifference on its own returns true for a gap of exactly 15 minutes (900000 ms),
        // the edge between the 16 and 14.9 cases above.
        assertTrue(PaymentUtility.dateTimeDifference(now, new Date(now.getTime() + 15 * 60 * 1000)));

        // Seeds a client row with an expiry an hour ahead in yyyy-MM-dd HH:mm:ss form; after
        // initClient, Common.access_token must hold that row's token.
        MainActivityNewTest.insert(Client.getInstance(), "id", 1, "access_token", "stored",
                "expires_in", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(inMinutes(60)));
        PaymentUtility.initClient(context);
        assertEquals("stored", Common.access_token);
    }

    @Test
    public void masksShowOnlyTheEnd() {
        // Card masks keep at most the last three characters behind XX, so 16 digits give XX111;
        // two characters still get the prefix, while one character or empty input comes back
        // unchanged.
        assertEquals("XX111", PaymentUtility.getMaskedCardNumber("4111111111111111"));
        assertEquals("XX12", PaymentUtility.getMaskedCardNumber("12"));
        assertEquals("7", PaymentUtility.getMaskedCardNumber("7"));
        assertEquals("", PaymentUtility.getMaskedCardNumber(""));
        // Bank accounts mask the same way, getMaskedData turns every character into X (six in, six
        // out), and the card error message joins the accepted brands with or.
        assertEquals("XX789", PaymentUtility.getMaskedBankAccount("123456789"));
        assertEquals("XXXXXX", PaymentUtility.getMaskedData("abcdef"));
        assertEquals("Visa or Mastercard", PaymentUtility.getValidCardsErrorMessage(new java.util.ArrayList<>(Arrays.asList("Visa", "Mastercard"))));
    }

    @Test
    public void periodsAndTheSpinnerLists() {
        // getPeriod maps Daily to Day, trims Four weekly and drops its ly, passes words without
        // that ending through, and turns null into an empty string.
        assertEquals("Day", PaymentUtility.getPeriod("Daily"));
        assertEquals("Four week", PaymentUtility.getPeriod(" Four weekly "));
        assertEquals("Rent", PaymentUtility.getPeriod("Rent"));
        assertEquals("", PaymentUtility.getPeriod(null));

        Spinner spinner = new Spinner(context);
        // With fortnightly as the third argument, Fortnightly is left out, and the spinner
        // receives the same four entries that are returned, prompt included.
        assertEquals(Arrays.asList("Select Frequency", "Weekly", "Four weekly", "Monthly"),
                PaymentUtility.loadFrequency(context, "Weekly", "fortnightly", "", 1000, 100, spinner));
        assertEquals(4, spinner.getCount());
        // without a last frequency the original one is left out while weekly rent is owed, else the new one
        assertEquals(Arrays.asList("Select Frequency", "Daily", "Fortnightly", "Four weekly", "Monthly"),
                PaymentUtility.loadFrequency(context, "daily", "", "weekly", 0, 10, spinner));
        // Same call with the last two numbers zero: Weekly is offered in place of Daily.
        assertEquals(Arrays.asList("Select Frequency", "Weekly", "Fortnightly", "Four weekly", "Monthly"),
                PaymentUtility.loadFrequency(context, "daily", "", "weekly", 0, 0, spinner));
        // A monthly value with nothing else set yields an empty list.
        assertTrue(PaymentUtility.loadFrequency(context, "monthly", "", "", 0, 0, spinner).isEmpty());

        // loadMonth puts twelve month names in the spinner and returns a map from each name to its
        // two-digit number, January to 01.
        HashMap<String, String> months = PaymentUtility.loadMonth(context, spinner);
        assertEquals(12, spinner.getCount());
        assertEquals("01", months.get("January"));
        assertEquals("12", months.get("December"));
        // loadYear lists 41 years starting from the current one, keeping them in the static
        // arrayListYear as well as the spinner.
        PaymentUtility.loadYear(context, spinner);
        assertEquals(41, spinner.getCount());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), (int) PaymentUtility.arrayListYear.get(0));
    }

    @Test
    public void cardExpiryAndDayNames() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        String month = String.valueOf(now.get(Calendar.MONTH) + 1);
        // A two-digit year is accepted, e.g. 2024 % 100 gives 24, together with the current month.
        assertTrue(PaymentUtility.isValidMonthYear(month, String.valueOf(year % 100)));
        // Valid range runs up to forty years ahead; last year, 41 years ahead, months 0 and 13, a
        // non-numeric month, a three-digit year and an empty month are all rejected.
        assertTrue(PaymentUtility.isValidMonthYear("1", String.valueOf(year + 1)));
        assertTrue(PaymentUtility.isValidMonthYear("12", String.valueOf(year + 40)));
        assertFalse(PaymentUtility.isValidMonthYear("12", String.valueOf(year - 1)));
        assertFalse(PaymentUtility.isValidMonthYear("1", String.valueOf(year + 41)));
        assertFalse(PaymentUtility.isValidMonthYear("13", String.valueOf(year + 1)));
        assertFalse(PaymentUtility.isValidMonthYear("0", String.valueOf(year + 1)));
        assertFalse(PaymentUtility.isValidMonthYear("ab", String.valueOf(year + 1)));
        assertFalse(PaymentUtility.isValidMonthYear("1", "123"));
        assertFalse(PaymentUtility.isValidMonthYear("", "30"));

        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        // getDateDay labels today and tomorrow from a dd/MM/yyyy string and returns any other date
        // as given.
        assertEquals("Today", PaymentUtility.getDateDay(context, format.format(now.getTime())));
        now.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals("Tomorrow", PaymentUtility.getDateDay(context, format.format(now.getTime())));
        assertEquals("01/01/2000", PaymentUtility.getDateDay(context, "01/01/2000"));
        Calendar midnight = Calendar.getInstance();
        // getZeroTimeDate keeps the day but clears the time, so hour, minute and second must sum
        // to zero.
        midnight.setTime(PaymentUtility.getZeroTimeDate(now.getTime()));
        assertEquals(0, midnight.get(Calendar.HOUR_OF_DAY) + midnight.get(Calendar.MINUTE) + midnight.get(Calendar.SECOND));
    }

    @Test
    public void logTablesListTheRows() {
        // Seeds lease row 4 so the BEFORE table holds one data row; AFTER for the same id, or a
        // different id, gives an empty string.
        MainActivityNewTest.insert(TenantLease.getInstance(), "id", 4, "payment_type", "RE");
        String table = PaymentUtility.writeLogFileTenantLeaseRecord(context, 4, "BEFORE");
        assertTrue(table, table.startsWith("<table border = '1'><tr><th>"));
        assertTrue(table, table.contains("<td>RE</td>") && table.endsWith("</tr></table>"));
        assertEquals("", PaymentUtility.writeLogFileTenantLeaseRecord(context, 4, "AFTER"));
        assertEquals("", PaymentUtility.writeLogFileTenantLeaseRecord(context, 5, "BEFORE"));

        // With no commission rows the log is empty; after one row its three fields appear as
        // adjacent cells in column order.
        assertEquals("", PaymentUtility.writeLogPaymentCommission(context));
        MainActivityNewTest.insert(PaymentCommission.getInstance(), "payment_method", "card", "amount", 1.5, "units", "%");
        assertTrue(PaymentUtility.writeLogPaymentCommission(context).contains("<td>card</td><td>1.5</td><td>%</td>"));
    }
}
