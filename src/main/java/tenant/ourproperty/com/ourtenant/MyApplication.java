package tenant.ourproperty.com.ourtenant;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.LruCache;

import com.squareup.picasso.Picasso;

import java.util.Locale;

public class MyApplication extends Application {

    public static Context context;
    public Locale locale = new Locale("");
    /** Picasso's memory cache of images. */
    private com.squareup.picasso.LruCache lruCache;
    /** Strings the screens keep between loads. */
    public final LruCache<String, String> lruCacheString = new LruCache<>(100);
    public Picasso picasso;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = this; // set before the content provider starts
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lruCache = new com.squareup.picasso.LruCache(this);
        picasso = new Picasso.Builder(this).memoryCache(lruCache).build();
    }

    public void clearLRUCache() {
        lruCache.clear();
    }

    public void clearLRUCacheString() {
        lruCacheString.evictAll();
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
