/*
 * Keeps a single SyncAdapter for the whole process, created under the lock the first time any
 * instance of this service is created; every bind returns that adapter's binder.
 */
package tenant.ourproperty.com.ourtenant;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service through which the sync framework runs the app's SyncAdapter. */
public class SyncService extends Service {

    private static final Object sSyncAdapterLock = new Object();
    private static SyncAdapter sSyncAdapter = null;

    @Override
    public void onCreate() {
        synchronized (sSyncAdapterLock) {
            // The null check inside the lock means a second service instance reuses the existing
            // adapter.
            if (sSyncAdapter == null) {
                sSyncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
