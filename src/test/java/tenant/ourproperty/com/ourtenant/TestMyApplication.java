package tenant.ourproperty.com.ourtenant;

/**
 * The application Robolectric runs (it takes Test + the manifest's application class): Android creates the app's
 * content provider when the process starts, before the application's onCreate; Robolectric only on first use.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        getContentResolver().acquireContentProviderClient(getPackageName()).close();
        super.onCreate();
    }
}
