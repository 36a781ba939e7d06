/*
 * Lets the platform's account framework bind to a stub authenticator: onCreate builds one
 * Authenticator, and onBind returns its binder to each client. GetAccount makes the sync account
 * from the static ACCOUNT_NAME and a type the caller gives, so the name must be set before it is
 * called.
 */
package tenant.ourproperty.com.ourtenant.common.accounts;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The service of the app's account authenticator. The sync account holds no credentials (the tenant's client
 * and token are kept in the clients table), so the authenticator offers nothing of its own.
 */
public class GenericAccountService extends Service {

    /**
     * Read on each GetAccount call; while it is null or empty, the Account constructor rejects the
     * name.
     */
    public static String ACCOUNT_NAME;
    private Authenticator mAuthenticator;

    /** The app's one sync account. */
    public static Account GetAccount(String accountType) {
        return new Account(ACCOUNT_NAME, accountType);
    }

    @Override
    public void onCreate() {
        // onCreate runs before any onBind, so the authenticator exists by the time a binder is
        // handed out.
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }

    public static class Authenticator extends AbstractAccountAuthenticator {

        public Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) {
            // Returns no result Bundle, so no account is added here.
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) {
            // The account holds no auth tokens, so this call and the other unsupported ones throw
            // instead of answering.
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            throw new UnsupportedOperationException();
        }
    }
}
