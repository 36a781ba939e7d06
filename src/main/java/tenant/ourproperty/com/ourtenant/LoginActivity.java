package tenant.ourproperty.com.ourtenant;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.models.Client;

/**
 * The login screen: the tenant's login (email or phone) and password are checked by the server, which answers
 * with the tenant's client and token; then the sync account is made, a sync requested and home opened.
 */
public class LoginActivity extends OurTenantActivity {

    private UserLoginTask mAuthTask = null;

    private EditText mEmailView;
    private EditText mPasswordView;
    private View mProgressView;
    private View mLoginFormView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Sent by logout: the token of the tenant who left, and whether a custom password signed them in, no longer hold.
        if (Common.getStringExtra(getIntent(), "FORCE_LOGOUT").equals("1")) {
            Common.access_token = "";
            Common.IS_CUSTOM_PASSWORD = false;
        }

        mEmailView = (EditText) findViewById(R.id.email);
        mPasswordView = (EditText) findViewById(R.id.password);
        mLoginFormView = findViewById(R.id.login_form);
        mProgressView = findViewById(R.id.login_progress);
        findViewById(R.id.email_sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });
    }

    /** Refuses an empty field with an error on it; otherwise asks the server. */
    private void attemptLogin() {
        if (mAuthTask != null) {
            return;
        }
        mEmailView.setError(null);
        mPasswordView.setError(null);

        String email = mEmailView.getText().toString().trim();
        String password = mPasswordView.getText().toString();

        View focusView = null;
        if (password.isEmpty()) {
            mPasswordView.setError(getString(R.string.This_field_is_required));
            focusView = mPasswordView;
        }
        if (email.isEmpty()) {
            mEmailView.setError(getString(R.string.This_field_is_required));
            focusView = mEmailView;
        }
        if (focusView != null) {
            focusView.requestFocus();
            return;
        }
        showProgress(true);
        mAuthTask = new UserLoginTask(email, password);
        mAuthTask.execute((Void) null);
    }

    private void showProgress(boolean show) {
        mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Logs in off the main thread; the result is null, or the reason the login failed. */
    public class UserLoginTask extends AsyncTask<Void, Void, String> {

        private final String mEmail;
        private final String mPassword;

        UserLoginTask(String email, String password) {
            mEmail = email;
            mPassword = password;
        }

        @Override
        protected String doInBackground(Void... params) {
            Client client = Client.getInstance();
            client.client_id = mEmail;
            client.client_secret = mPassword;
            try {
                // The server says whether the password was a custom one (given to support staff), not the tenant's own.
                Common.IS_CUSTOM_PASSWORD = Common.authenticate(getApplicationContext(), client).optBoolean("is_custom_password");
                return null;
            } catch (ANError e) {
                if (e.getErrorCode() == 0) {
                    return getString(R.string.Failed_to_connect_Remote_Server_No_Internet_connection);
                }
                try {
                    return new JSONObject(e.getErrorBody()).getString("error_description");
                } catch (Exception notJson) {
                    return e.getMessage();
                }
            } catch (Exception e) {
                return String.valueOf(e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(String error) {
            mAuthTask = null;
            if (error != null) {
                showProgress(false);
                mPasswordView.setError(error);
                mPasswordView.requestFocus();
                return;
            }
            Context context = getApplicationContext();
            Common.user_id = Client.getInstance().id.intValue();
            Common.setUserid(context, Common.user_id);
            SyncUtils.CreateSyncAccount(context);
            // Home is the app's launcher screen.
            Intent home = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(home);
            finish();
        }
    }
}
