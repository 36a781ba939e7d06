package tenant.ourproperty.com.ourtenant.common.accounts;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service of the app's account authenticator. */
public class GenericAccountService extends Service {

    public static String ACCOUNT_NAME;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
