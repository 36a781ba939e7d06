/*
 * Builds and saves one general request. onCreate reads the type extra, which also serves as the
 * title, and compares it with three string resources to show only the fields its question needs;
 * the add/remove choice shows only for the lease question. Tapping the request bar runs save. save
 * needs a description, folds the visible filled fields into it, inserts one row through the
 * content resolver and asks for a sync before closing.
 */
package tenant.ourproperty.com.ourtenant;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.util.UUID;

import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.models.Requests;

/**
 * The form of a general request, for the question given as the "type" extra: who to add or remove
 * from the lease, the pet, or the room and colour, and a description. It is saved as a requests row
 * of the selected property with an empty sent, which the sync sends.
 */
public class RequestsActivity extends OurTenantActivity {

    private String type;
    private RadioButton radioAdd;
    private EditText txtDescription;
    /**
     * The order matters: this array pairs index by index with the shown array in onCreate.
     */
    private EditText[] fields;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requests);
        type = Common.getStringExtra(getIntent(), "type");
        setSupportActionBar((Toolbar) findViewById(R.id.requests_actionBar));
        Common.showCustomActionBar(getSupportActionBar(), this);
        getSupportActionBar().setTitle(type);

        radioAdd = (RadioButton) findViewById(R.id.requests_radioAdd);
        txtDescription = (EditText) findViewById(R.id.requests_txtdescription);
        fields = new EditText[]{(EditText) findViewById(R.id.requests_txtName), (EditText) findViewById(R.id.requests_txtEmail),
                (EditText) findViewById(R.id.requests_txtPhone), (EditText) findViewById(R.id.requests_txtPettype),
                (EditText) findViewById(R.id.requests_txtRoom), (EditText) findViewById(R.id.requests_txtColour)};
        // The comparison is against the localized strings, so the extra has to be the same text in
        // the current language. A type that matches none of the three hides every field and the
        // radio group.
        boolean person = type.equals(getString(R.string.Can_I_add_someone_to_remove_someone_from_the_lease));
        boolean pet = type.equals(getString(R.string.Can_I_have_a_pet));
        boolean room = type.equals(getString(R.string.Can_I_paint_a_room));
        // For the pet question, shown is {false, false, false, true, false, false}, which leaves
        // only the pet type field visible.
        boolean[] shown = {person, person, person, pet, room, room};
        for (int i = 0; i < fields.length; i++) {
            fields[i].setVisibility(shown[i] ? View.VISIBLE : View.GONE);
        }
        findViewById(R.id.requests_radiogroup).setVisibility(person ? View.VISIBLE : View.GONE);

        findViewById(R.id.requests_requestbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /** The description holds the shown fields, one "hint: value" line each, then the text typed. */
    private void save() {
        // Blank or whitespace-only text stops the save and puts an error on the field.
        if (txtDescription.getText().toString().trim().isEmpty()) {
            txtDescription.setError(getString(R.string.Request_Description_needed));
            return;
        }
        StringBuilder description = new StringBuilder();
        // The radio group is visible only for the lease question, so only then does the add or
        // remove word lead the description.
        if (findViewById(R.id.requests_radiogroup).getVisibility() == View.VISIBLE) {
            description.append(getString(radioAdd.isChecked() ? R.string.add : R.string.remove)).append('\n');
        }
        for (EditText field : fields) {
            // length() counts raw text, so a field holding only spaces still counts as filled and
            // gets a line.
            if (field.getVisibility() == View.VISIBLE && field.length() > 0) {
                description.append(field.getHint()).append(": ").append(field.getText()).append('\n');
            }
        }
        description.append(txtDescription.getText());

        ContentValues values = new ContentValues();
        // A new random UUID is made for each request.
        values.put("unique_id", UUID.randomUUID().toString());
        values.put("user_id", Common.getUserid(this));
        values.put("property_id", Common.getProperty(this));
        // created and modified come from two separate calls, so they can differ if the clock ticks
        // between them.
        values.put("created", Common.getCurrentDateTime());
        values.put("modified", Common.getCurrentDateTime());
        values.put("type", type);
        values.put("title", type);
        values.put("description", description.toString());
        values.put("error_description", "");
        // An empty sent is what the sync's push selects. Push stamps it with the send time once
        // the row has gone out.
        values.put("sent", "");
        getContentResolver().insert(Requests.getInstance().CONTENT_URI(), values);
        // Asks for a sync right away rather than waiting for the next scheduled one.
        SyncUtils.TriggerRefresh();
        Toast.makeText(this, getString(R.string.Request_submitted_successfully), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
