package tenant.ourproperty.com.ourtenant;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import slidingtab.SlidingTabsFragment;

import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.models.Settings;

/**
 * The new or edit maintenance request screen. It hosts SlidingTabsFragment for the job of the JOB_ID extra (none
 * for a new job, whose property is the PROPERTY_ID extra when it is one) and asks before leaving with changes that
 * are not saved.
 */
public class MaintenanceTabActivity extends OurTenantActivity {

    /** Read by the form: a re-created screen doesn't open the camera by itself again. */
    public boolean IS_USER_CANCELLED_CAMERA = false;
    /** Read by the form: the request comes from the home screen's emergency item (extra IS_FROM_EMERGENCY "1"). */
    public boolean IS_FROM_EMERGENCY = false;
    private SlidingTabsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenancetab);

        IS_USER_CANCELLED_CAMERA = savedInstanceState != null;
        IS_FROM_EMERGENCY = Common.getStringExtra(getIntent(), "IS_FROM_EMERGENCY").equals("1");
        int propertyId = Common.cint(Common.getStringExtra(getIntent(), "PROPERTY_ID"));
        if (propertyId > 0) {
            Common.setProperty(this, propertyId);
        }

        Settings settings = Settings.getInstance();
        settings.name = "SWIPE_ALERT_HIDE";
        settings.load(this);
        Common.SWIPE_ALERT_HIDE = settings.value.equals("1");

        fragment = new SlidingTabsFragment();
        fragment.job_id = Common.cint(Common.getStringExtra(getIntent(), "JOB_ID"));
        getSupportFragmentManager().beginTransaction().replace(R.id.maintenance_tab_content_layout, fragment).commit();

        Common.showCustomActionBar(getSupportActionBar(), this);
        getSupportActionBar().setTitle(getString(fragment.job_id > 0 ? R.string.Edit_Request : R.string.Add_Request));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (!fragment.checkForNewChanges()) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.request_discard))
                .setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.No), null)
                .show();
    }
}
