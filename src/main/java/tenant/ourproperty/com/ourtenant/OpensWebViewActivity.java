package tenant.ourproperty.com.ourtenant;

import android.os.Bundle;

/**
 * The portal's open homes, shown by the web view screen.
 */
public class OpensWebViewActivity extends WebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("URL", "https://tenant.portal.example/index.php?option=com_jentlacontent&view=opens&tmpl=component");
        super.onCreate(savedInstanceState);
    }
}
