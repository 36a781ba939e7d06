package tenant.ourproperty.com.ourtenant;

import android.os.Bundle;

import tenant.ourproperty.com.ourtenant.common.Common;

/**
 * The portal's rent ledger of the selected property, shown by the web link screen.
 */
public class LedgerWebViewActivity extends WebLinkActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("WEB_URL", "https://tenant.portal.example/index.php?option=com_jentlacontent&view=tenantledger&tmpl=component&property_id=" + Common.getProperty(this) + "&reqfrom=and");
        super.onCreate(savedInstanceState);
    }
}
