package tenant.ourproperty.com.ourtenant.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.os.Environment;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.androidnetworking.AndroidNetworking;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.RequestCreator;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import tenant.ourproperty.com.ourtenant.ApiEndPoint;
import tenant.ourproperty.com.ourtenant.CleaningListActivity;
import tenant.ourproperty.com.ourtenant.MainActivityNew;
import tenant.ourproperty.com.ourtenant.MyApplication;
import tenant.ourproperty.com.ourtenant.R;
import tenant.ourproperty.com.ourtenant.models.Arrears;
import tenant.ourproperty.com.ourtenant.models.Client;
import tenant.ourproperty.com.ourtenant.models.EntryNotice;
import tenant.ourproperty.com.ourtenant.models.Inspections;
import tenant.ourproperty.com.ourtenant.models.Invoice;
import tenant.ourproperty.com.ourtenant.models.Lease;
import tenant.ourproperty.com.ourtenant.models.Maintenance;
import tenant.ourproperty.com.ourtenant.models.Property;
import tenant.ourproperty.com.ourtenant.models.UserAccounts;

/**
 * The app's shared state and helpers.
 */
public class Common {

    public static final String SHARED_PREFERENCES = "OURTENANT";
    public static final String SHARED_USER_ID = "USER_ID";
    public static final String SHARED_PROPERTY_ID = "PROPERTY_ID";

    public static String access_token = "";
    public static int user_id = 0;

    /** The app's own folders: files it writes, the job photos and their thumbnails. */
    public static String FILES_PATH = appFolder("files");
    public static String IMAGES_PATH = appFolder("images");
    public static String IMAGES_THUMB_PATH = appFolder("images/thumbs");

    public Common() {
    }

    // ---- values ----

    public static String getApplicationName() {
        return "OurTenant";
    }

    public static String cstring(Object value) {
        return value == null ? "" : value.toString();
    }

    public static String cString(String value) {
        return cstring(value).trim();
    }

    public static int cint(Object value) {
        if (value == null) return 0;
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long clong(long value) {
        return value;
    }

    public static double cdouble(double value) {
        return value;
    }

    public static String tosql(String value) {
        return "'" + cstring(value).replace("'", "''") + "'";
    }

    public static String getJSONItem(JSONObject item, String key) throws JSONException {
        return item.has(key) && !item.isNull(key) ? item.getString(key) : "";
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    public static boolean isInteger(String value) {
        try {
            Integer.parseInt(cstring(value).trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String prefixZeros(String value, int length) {
        StringBuilder s = new StringBuilder(cstring(value));
        while (s.length() < length) s.insert(0, '0');
        return s.toString();
    }

    public static Map<String, String> jsonToMap(String json) throws JSONException {
        Map<String, String> map = new HashMap<>();
        JSONObject object = new JSONObject(json);
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, getJSONItem(object, key));
        }
        return map;
    }

    public static String getStringExtra(Intent intent, String name) {
        return intent == null ? "" : cstring(intent.getStringExtra(name));
    }

    // ---- stored values ----

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static int getUserid(Context context) {
        return preferences(context).getInt(SHARED_USER_ID, 0);
    }

    public static void setUserid(Context context, int userId) {
        preferences(context).edit().putInt(SHARED_USER_ID, userId).apply();
    }

    public static int getProperty(Context context) {
        return preferences(context).getInt(SHARED_PROPERTY_ID, 0);
    }

    public static void setProperty(Context context, int propertyId) {
        preferences(context).edit().putInt(SHARED_PROPERTY_ID, propertyId).apply();
    }

    public static void setSharedValues(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getSharedIntercomMail(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    // ---- files ----

    private static String appFolder(String name) {
        File folder = new File(MyApplication.context != null ? MyApplication.context.getExternalFilesDir(null)
                : Environment.getExternalStorageDirectory(), name);
        folder.mkdirs();
        return folder.getPath() + File.separator;
    }

    public static void appendLogFile(String text) {
        appendLogFile(text, false);
    }

    /** Appends a line to the app's log file, with the time first when asked. */
    public static void appendLogFile(String text, boolean withTime) {
        try (FileWriter writer = new FileWriter(FILES_PATH + "log.txt", true)) {
            writer.write((withTime ? getCurrentDateTime() + " " : "") + text + "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean fileEXISTS(String path) {
        return new File(cstring(path)).exists();
    }

    public static boolean deleteFILE(String path) {
        return new File(cstring(path)).delete();
    }

    // ---- screen ----

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static void showActionBar(ActionBar actionBar, android.app.Activity activity) {
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.show();
    }

    /** The action bar of a screen reached from home: with the back arrow. */
    public static void showCustomActionBar(ActionBar actionBar, android.app.Activity activity) {
        showActionBar(actionBar, activity);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public static void downloadImagePicasso(Context context, MyApplication application, ImageView imageView, String url,
                                            boolean fit, ProgressBar progressBar, boolean noCache) {
        downloadImagePicasso(context, application, imageView, url, fit, progressBar, noCache, 0);
    }

    /**
     * Shows an image from a local path or a URL through the app's Picasso, with the progress bar while it loads;
     * type 2 is a person's photo (its placeholder is nophoto).
     */
    public static void downloadImagePicasso(Context context, MyApplication application, ImageView imageView, String url,
                                            boolean fit, final ProgressBar progressBar, boolean noCache, int type) {
        int placeholder = type == 2 ? R.drawable.nophoto : R.drawable.default_media;
        if (cstring(url).isEmpty()) {
            imageView.setImageResource(placeholder);
            return;
        }
        RequestCreator request = url.startsWith("/") ? application.picasso.load(new File(url)) : application.picasso.load(url);
        request.placeholder(placeholder).error(placeholder);
        if (fit) request.fit().centerCrop();
        if (noCache) request.memoryPolicy(MemoryPolicy.NO_CACHE);
        if (progressBar != null) progressBar.setVisibility(android.view.View.VISIBLE);
        request.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (progressBar != null) progressBar.setVisibility(android.view.View.GONE);
            }

            @Override
            public void onError(Exception e) {
                if (progressBar != null) progressBar.setVisibility(android.view.View.GONE);
            }
        });
    }

    public static void setColorFilter(ImageView imageView, String hex) {
        imageView.setColorFilter(Color.parseColor(hex), PorterDuff.Mode.SRC_IN);
    }

    public static String formatPropertyAddress(String address) {
        return cstring(address).trim().replaceAll("\\s*,\\s*", ", ").replaceAll("(, )+$", "");
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void showAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(Html.fromHtml(cstring(message)))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void openBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.context.startActivity(intent);
    }

    // ---- login and sync ----

    /** True while the sync adapter runs; the screens show their sync icon meanwhile. */
    public static boolean IS_SYNC_PROGRESS = false;

    /** The stored client row (the tenant's client and token), read into Client's singleton. */
    public static Client client(Context context) {
        Client client = Client.getInstance();
        Cursor cursor = context.getContentResolver().query(client.CONTENT_URI(), client.PROJECTION(), null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                client.bind(cursor);
            }
            cursor.close();
        }
        return client;
    }

    /**
     * Asks the server for a token with the client's id and secret (at login: the tenant's login and password),
     * keeps the answer in the client and as the one stored client row, publishes the token and returns the
     * answer. Throws the ANError of a refusal or of no answer.
     */
    public static JSONObject authenticate(Context context, Client client) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put(Client.COLUMN_NAME_CLIENT_ID, client.client_id);
        params.put(Client.COLUMN_NAME_CLIENT_SECRET, client.client_secret);
        params.put("UUID", getDeviceId(context));
        JSONObject answer = ApiEndPoint.execute(AndroidNetworking.post(ApiEndPoint.url("token"))
                .addJSONObjectBody(ApiEndPoint.bodyParameter(params)).build());
        client.bind(answer);

        ContentValues values = new ContentValues();
        values.put(Client.COLUMN_NAME_ID, client.id);
        values.put(Client.COLUMN_NAME_CLIENT_ID, client.client_id);
        values.put(Client.COLUMN_NAME_CLIENT_SECRET, client.client_secret);
        values.put(Client.COLUMN_NAME_ACCESS_TOKEN, client.access_token);
        values.put(Client.COLUMN_NAME_EXPIRES_IN, Utils.dateFromString(client.expires_in, "yyyy-MM-dd HH:mm:ss"));
        context.getContentResolver().delete(client.CONTENT_URI(), null, null);
        context.getContentResolver().insert(client.CONTENT_URI(), values);
        access_token = client.access_token;
        return answer;
    }

    public static String getDeviceId(Context context) {
        return cstring(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    // ---- home ----

    public static String APP_LANGUAGE = "";
    public static String USER_NAME = "";
    public static String USER_IMAGE_URL = "";
    /** Shows the database viewer's label in the drawer. */
    public static boolean IS_CUSTOM_PASSWORD = false;
    public static final String IS_LOGIN_SHARED = "IS_LOGIN";
    public static final String SHARED_INTERCOM_USERMAIL = "INTERCOM_USERMAIL";
    private static final String SHARED_FIREBASE_TOKEN = "FIREBASE_TOKEN";

    /**
     * The full SELECT behind a home badge: one row whose cnt is what the badge counts. Entry notices
     * from today on, routine inspections scheduled from today on, cleaning lists not yet seen, jobs
     * waiting on the tenant (asked for information, or done without feedback), invoices with an
     * amount due (column due), properties in arrears, and lease documents.
     */
    public static String getNotificationCountQuery(String key) {
        String from = "SELECT COUNT(*) AS cnt FROM ";
        switch (key) {
            case "ENTRYNOTICE":
                return from + EntryNotice.getInstance().TABLE_NAME() + " WHERE start >= date('now','localtime')";
            case "INSPECTIONS":
                return from + Inspections.getInstance().TABLE_NAME()
                        + " WHERE UPPER(type)='NEXT_SCHEDULE' AND ins_date >= date('now','localtime')";
            case "CLEANING":
                return from + Inspections.getInstance().TABLE_NAME()
                        + " WHERE IFNULL(cleaning_path,'')<>'' AND " + CleaningListActivity.UNSEEN;
            case "MAINTENANCE":
                return from + Maintenance.getInstance().TABLE_NAME() + " WHERE job_status='info-request'"
                        + " OR (job_status IN ('complete','manager-approval')"
                        + " AND (tenant_feedback='' OR tenant_feedback='null' OR tenant_feedback IS NULL))";
            case "INVOICE":
                return from + Invoice.getInstance().TABLE_NAME() + " WHERE deleted=0 AND CAST(IFNULL(due,'0') AS REAL) > 0";
            case "LEDGER":
                return from + Arrears.getInstance().TABLE_NAME() + " WHERE days_owed > 0";
            case "LEASE":
                return from + Lease.getInstance().TABLE_NAME() + " WHERE IFNULL(link,'')<>''";
        }
        return "";
    }

    /** The reward icon's visibility: the app holds no reward data, so it stays hidden. */
    public static int showReWard() {
        return android.view.View.GONE;
    }

    /** Nothing to open: no reward is ever offered (see showReWard). */
    public static void openReward() {
    }

    /** Opens the app's store page: the store app, else the store's web page. */
    public static void redirectAppRating(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Asks a tenant with a property but no default payment account to set one up. */
    public static void showPaymentMethodAlert(Activity activity) {
        int userId = getUserid(activity);
        if (userId != 0 && Property.getInstance().getTenantProperty(activity).size() > 0
                && UserAccounts.getInstance().getDefaultUserCount(activity, userId) == 0) {
            showAlert(activity, activity.getString(R.string.Alert), activity.getString(R.string.payment_methods));
        }
    }

    /** The app has no push service: the token and its state ("1" registered, "0" not) are kept here. */
    public static String getFirebaseToken(Context context) {
        return preferences(context).getString(SHARED_FIREBASE_TOKEN, "");
    }

    public static void writeFirebaseToken(Context context, String status, String token) {
        preferences(context).edit().putString(SHARED_FIREBASE_TOKEN, token)
                .putString(SHARED_FIREBASE_TOKEN + "_STATUS", status).apply();
    }

    public static void removeFirebaseToken(Context context) {
        preferences(context).edit().remove(SHARED_FIREBASE_TOKEN).apply();
    }

    /**
     * Sends the app's database to the server as a debug report (the request MainActivityNew.setDebugRequest
     * builds), off the main thread, and tells the outcome. from names the screen asking; only home does.
     */
    public static class SqliteTask extends AsyncTask<Void, Void, Boolean> {
        private final Activity activity;
        private ProgressDialog progress;

        public SqliteTask(Activity activity, String from) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(activity, "", activity.getString(R.string.Debug_Report_3dots));
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                ApiEndPoint.execute(((MainActivityNew) activity).setDebugRequest());
                return true;
            } catch (Exception e) {
                appendLogFile("::Debug report:: " + e, true);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean sent) {
            progress.dismiss();
            Toast.makeText(activity, sent ? R.string.Debug_Report_Done : R.string.sorry_failed, Toast.LENGTH_SHORT).show();
        }
    }

    // ---- maintenance ----

    /** The request form's swipe hint is not shown (the setting SWIPE_ALERT_HIDE is "1"). */
    public static boolean SWIPE_ALERT_HIDE = false;
    /** True while a job is being sent: its photos can't be deleted meanwhile. */
    public static boolean IS_JOB_SUBMIT = false;

    /** The media grid: tiles of about 110dp, at least three a row. */
    public void setMediaGridColumns(GridView gridView, Context context, Resources resources) {
        gridView.setNumColumns(Math.max(3, resources.getConfiguration().screenWidthDp / 110));
    }

    /** The job grid: one job a row in portrait, two in landscape. */
    public void setMaintenanceGridColumns(GridView gridView, Context context, Resources resources) {
        gridView.setNumColumns(resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1);
    }
}
