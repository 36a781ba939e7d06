/*
 * Holds app-wide state: a static context set as early as attachBaseContext, a Picasso instance
 * built over a memory cache that clearLRUCache can empty, a 100-entry string cache, and the
 * current locale. In onCreate it registers a network callback that broadcasts when a network
 * appears and when the last tracked one is lost. initLocale changes the default locale and the
 * resources' configuration, while isOnline asks ConnectivityManager for the active network.
 */
package tenant.ourproperty.com.ourtenant;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.util.LruCache;

import com.squareup.picasso.Picasso;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import general.Actions;

public class MyApplication extends Application {

    /**
     * Static so that code without a Context can reach the application; it stays null until
     * attachBaseContext runs.
     */
    public static Context context;
    /**
     * Holds an empty language until initLocale replaces it.
     */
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
        // A reference to the same cache Picasso is given is kept here so that clearLRUCache
        // empties what Picasso reads from.
        lruCache = new com.squareup.picasso.LruCache(this);
        picasso = new Picasso.Builder(this).memoryCache(lruCache).build();
        // The screens' offline banners hear of the connection coming and going.
        ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).registerNetworkCallback(
                new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                    // Tracks each available network so that losing one while another is still up
                    // doesn't announce being offline. For example, Wi-Fi lost while cellular stays
                    // up leaves the set non-empty.
                    private final Set<Network> networks = new HashSet<>();

                    @Override
                    public void onAvailable(Network network) {
                        networks.add(network);
                        // Sent for every network that becomes available, so listeners can hear it
                        // more than once in a row.
                        sendBroadcast(new Intent(Actions.ACTION_NETWORK_CONNECTION_FOUND));
                    }

                    @Override
                    public void onLost(Network network) {
                        networks.remove(network);
                        if (networks.isEmpty()) sendBroadcast(new Intent(Actions.ACTION_NETWORK_CONNECTION_NOT_FOUND));
                    }
                });
    }

    public void clearLRUCache() {
        lruCache.clear();
    }

    public void clearLRUCacheString() {
        lruCacheString.evictAll();
    }

    /** Shows the app in the language of the code: "" (English), "zh" or "vi". */
    public void initLocale(String language) {
        // A null language is taken as the empty one.
        locale = new Locale(language == null ? "" : language);
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // Updates the application's own resources, so strings read through them afterwards come in
        // the new language.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager or no active network both count as offline.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
