/*
 * Starts the local TenantServer, then walks the app's screens under Robolectric and prints what
 * each one shows. The launcher screen starts login, and login is filled with the first tenant from
 * the server's data file and submitted. The sync adapter is then run by hand, and home is opened
 * from the intent login started. next() takes the intent a screen started and destroys that
 * screen, and that intent builds the following screen. The print overloads idle the main looper
 * first, then walk the view tree and any dialogs that are showing.
 */
package tenant.ourproperty.com.ourtenant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Paths;

import tenant.ourproperty.com.ourtenant.common.accounts.GenericAccountService;
import tenant.ourproperty.com.ourtenant.models.Model;
import tenantserver.TenantServer;

/**
 * Starts the app (the README's start command; not one of the tests): the tenant server stand-in, then the
 * launcher activity under Robolectric, printing what each screen shows. With no stored user home opens login;
 * the first tenant of the stand-in's data signs in, the host runs the sync that login asks for, and home opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        System.out.println("Tenant server stand-in at " + TenantServer.start());
        // Runs every AsyncTask inline on the calling thread, so background work started by a
        // screen ends within the call that starts it, and a later looper idle delivers its
        // results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // print shows the launcher screen; next() then takes the intent that screen started and
        // destroys it, and that intent is used to build the login screen below.
        Intent next = next(print(Robolectric.buildActivity(MainActivityNew.class, launch).setup()));

        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, next).setup();
        LoginActivity login = controller.get();
        // The credentials come from the first entry of the tenants array in the server's data
        // file; the path is relative, so it resolves against the working directory.
        JSONObject tenant = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/tenantserver/tenants.json")), "UTF-8"))
                .getJSONArray("tenants").getJSONObject(0);
        ((EditText) login.findViewById(R.id.email)).setText(tenant.getString("login"));
        ((EditText) login.findViewById(R.id.password)).setText(tenant.getString("password"));
        // Printed before the click so the filled fields appear; because of the inline executor,
        // the click runs sign-in to its end.
        print(login);
        login.findViewById(R.id.email_sign_in_button).performClick();
        // Takes the home intent that login started and destroys the login screen.
        next = next(controller);

        // The adapter is called directly, as the sync framework would for the request login made,
        // and the provider client is closed once it returns.
        ContentProviderClient provider = app.getContentResolver().acquireContentProviderClient(Model.CONTENT_AUTHORITY);
        new SyncAdapter(app, true).onPerformSync(GenericAccountService.GetAccount(SyncUtils.ACCOUNT_TYPE), new Bundle(),
                Model.CONTENT_AUTHORITY, provider, new SyncResult());
        provider.close();
        System.out.println("(the host ran the sync)");

        // Home is built only after the sync has filled the provider, so the printout shows the
        // synced rows.
        print(Robolectric.buildActivity(MainActivityNew.class, next).setup().get());
        TenantServer.stop();
    }

    /**
     * Lets a freshly built controller be printed and handed straight to next().
     */
    private static ActivityController<? extends Activity> print(ActivityController<? extends Activity> controller) {
        print(controller.get());
        return controller;
    }

    /** Prints the screen and its dialogs. */
    private static Activity print(Activity activity) {
        // Idles first so that work posted during setup, such as list loads or dialogs, has run
        // before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (closes at once)" : ""));
        if (activity.isFinishing()) return activity;
        print(activity.getWindow().getDecorView(), "  ");
        // The list holds every dialog shown so far; each showing one is printed and then
        // dismissed, so a later call skips it and each dialog prints once.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  -- dialog");
                print(dialog.getWindow().getDecorView(), "    ");
                dialog.dismiss();
            }
        }
        return activity;
    }

    /** Where the screen goes next (it closes as it goes there). */
    private static Intent next(ActivityController<? extends Activity> controller) {
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is taken off the shadow's queue, so each call sees a new one; the screen is
        // expected to have started an activity.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        System.out.println("  -> " + next.getComponent().getShortClassName());
        // Takes the screen through pause, stop and destroy in lifecycle order before the next
        // screen is built.
        controller.pause().stop().destroy();
        return next;
    }

    /** Each shown text, a list's rows (with their texts on one line) and a drawer's menu. */
    private static void print(View view, String indent) {
        // A NavigationView is a ViewGroup, so it is checked before the visibility test and the
        // ViewGroup walk; its first header's texts and each top-level menu title print behind a
        // drawer prefix.
        if (view instanceof NavigationView) {
            print(((NavigationView) view).getHeaderView(0), indent + "drawer: ");
            Menu menu = ((NavigationView) view).getMenu();
            for (int i = 0; i < menu.size(); i++) System.out.println(indent + "drawer: " + menu.getItem(i).getTitle());
        } else if (view.getVisibility() != View.VISIBLE) {
            return;
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text with a hint H prints as (H); an empty text with no hint prints
            // nothing, and newlines become spaces.
            if (text.length() > 0 || text.getHint() != null) {
                System.out.println(indent + (text.length() > 0 ? text.getText() : "(" + text.getHint() + ")").toString().replace('\n', ' '));
            }
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            // AdapterView is checked before ViewGroup because it is one; each row comes from the
            // adapter with a null convertView, so rows that are not laid out are printed too.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                StringBuilder row = new StringBuilder();
                texts(list.getAdapter().getView(i, null, list), row);
                System.out.println(indent + "[" + row.toString().trim() + "]");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    /**
     * Collects every visible text in a row depth-first, each followed by a space, and a hidden
     * view hides its whole subtree; the caller trims, so texts A and B print as [A B].
     */
    private static void texts(View view, StringBuilder row) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) row.append(((TextView) view).getText().toString().replace('\n', ' ')).append(' ');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), row);
        }
    }
}
