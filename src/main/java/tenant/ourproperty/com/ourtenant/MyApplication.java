package tenant.ourproperty.com.ourtenant;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class MyApplication extends Application {

    public static Context context;
    public Locale locale = new Locale("");

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /** Shows the app in the language of the code: "" (English), "zh" or "vi". */
    public void initLocale(String language) {
        locale = new Locale(language == null ? "" : language);
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
