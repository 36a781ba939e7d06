package tenant.ourproperty.com.ourtenant;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the app's screens. */
public class OurTenantActivity extends AppCompatActivity {
}
