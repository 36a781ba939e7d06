package tenant.ourproperty.com.ourtenant;

import android.content.ContentResolver;
import android.content.ContentValues;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tenant.ourproperty.com.ourtenant.models.Model;

@RunWith(RobolectricTestRunner.class)
public class MainActivityNewTest {

    /** Inserts a row given as column, value pairs, through the provider. */
    static void insert(Model model, Object... pairs) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Android creates the app's provider when the process starts; Robolectric does on first use.
        resolver.acquireContentProviderClient(RuntimeEnvironment.getApplication().getPackageName()).close();
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        resolver.insert(model.CONTENT_URI(), values);
    }
}
