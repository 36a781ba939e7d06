package tenant.ourproperty.com.ourtenant;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.common.accounts.GenericAccountService;
import tenant.ourproperty.com.ourtenant.models.Client;
import tenant.ourproperty.com.ourtenant.models.Model;

/** The sync account and the requests to sync it. */
public class SyncUtils {

    public static String ACCOUNT_TYPE;

    /** Adds the app's sync account (once) and asks for a sync of it. */
    public static void CreateSyncAccount(Context context) {
        Account account = GenericAccountService.GetAccount(ACCOUNT_TYPE);
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        if (accountManager.addAccountExplicitly(account, null, null)) {
            ContentResolver.setIsSyncable(account, Model.CONTENT_AUTHORITY, 1);
        }
        TriggerRefresh();
    }

    /** Asks the framework for a sync now, ahead of any other, as a user's request. */
    public static void TriggerRefresh() {
        Bundle b = new Bundle();
        b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(GenericAccountService.GetAccount(ACCOUNT_TYPE), Model.CONTENT_AUTHORITY, b);
    }

    /** Fetches a new token for the stored client, off the main thread. */
    public static void FetchAccessToken() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Client client = Common.client(MyApplication.context);
                if (!client.isEmpty()) {
                    try {
                        Common.authenticate(MyApplication.context, client);
                    } catch (Exception e) {
                        Log.d("FetchAccessToken", String.valueOf(e));
                    }
                }
                return null;
            }
        }.execute();
    }
}
