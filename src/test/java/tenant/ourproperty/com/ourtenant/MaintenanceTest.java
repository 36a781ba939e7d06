/*
 * Exercises the tenant maintenance screens under Robolectric: the job list with its tabs, search
 * and badge counts, the request form for new and saved jobs, its photo gallery, the full-screen
 * viewer, and the camera and crop path that adds a shot to the gallery. seed makes user 7 the
 * logged-in tenant of property 3, gives the user a water warning, stores a client row and makes
 * AsyncTask work run inline. reset clears the sync flag and the base URL override after each test.
 * Jobs are added through job, which fills default columns. Photos reach an open form through a
 * gallery refresh broadcast, the same route the camera test proves is taken after a crop.
 */
package tenant.ourproperty.com.ourtenant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tenant.ourproperty.com.ourtenant.MainActivityNewTest.insert;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import general.Actions;
import tenant.ourproperty.com.ourtenant.camera.CameraActivity;
import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.models.Client;
import tenant.ourproperty.com.ourtenant.models.Job;
import tenant.ourproperty.com.ourtenant.models.Model;
import tenant.ourproperty.com.ourtenant.models.Property;
import tenant.ourproperty.com.ourtenant.models.Settings;
import tenant.ourproperty.com.ourtenant.models.User;

/**
 * Rows are written through the insert helper shared with MainActivityNewTest, so they take the
 * same content provider path.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used to query job rows and to acquire the provider client for the sync test.
     */
    private final ContentResolver resolver = app.getContentResolver();

    @Before
    public void seed() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Creates the thumbnail folder that saved photos need; the camera test later deletes it to
        // make a save fail.
        new File(Common.IMAGES_THUMB_PATH).mkdirs();
        // The user id is set both on the static field and through setUserid, so code that reads
        // either one sees 7.
        Common.user_id = 7;
        Common.setUserid(app, 7);
        // Property 3 lists tenants 7 and 9, so jobs created by tenant 9 on it also show under some
        // tabs.
        Common.setProperty(app, 3);
        insert(Client.getInstance(), "id", 7, "client_id", "tenant@example.com");
        insert(Property.getInstance(), "id", 3, "property_address1", "12 Oak St", "property_suburb", "Carlton",
                "property_tenant", "7,9");
        // The warning fields drive the water alert the form shows before saving. warning_success
        // is the value later found in the saved job's temp_note.
        insert(User.getInstance(), "id", 7, "name", "Ann", "warning_type", "Water",
                "warning_content", "Turn the water off at the mains.", "warning_success", "warned", "emailconsent", 0);
    }

    @After
    public void reset() {
        // Clears the sync flag set by the empty-load test and the base URL override set by the
        // sync test, so neither leaks into other tests.
        Common.IS_SYNC_PROGRESS = false;
        System.clearProperty(ApiEndPoint.BASE_URL_PROPERTY);
    }

    private void job(int id, String name, String status, String createdBy, Object... more) {
        // Default columns put the job on property 3 with modified "2024-01-" plus (10 + id), so
        // job 1 gets 2024-01-11 and job 3 gets 2024-01-13.
        Object[] pairs = {"id", id, "property_id", 3, "job_name", name, "job_status", status, "created_by", createdBy,
                "modified", "2024-01-" + (10 + id), "sent", "2024-01-01", "emergency_status", 0, "tenant_feedback", ""};
        List<Object> all = new ArrayList<>(List.of(pairs));
        // Extra pairs come after the defaults, and the later put into ContentValues wins. For
        // example, job 6 passes "property_id", 4 and lands on property 4, not 3.
        all.addAll(List.of(more));
        insert(Job.getInstance(), all.toArray());
    }

    private static void idle() {
        // Runs every task already queued on the paused main looper, so posted UI updates finish
        // before assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> jobNames(Activity activity) {
        GridView grid = activity.findViewById(R.id.jobs_gridview);
        List<String> names = new ArrayList<>();
        // Collects the titles in adapter order. A grid with no adapter yields an empty list
        // instead of throwing.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.jobs_txtjobname)).getText().toString());
        }
        return names;
    }

    private static String badge(AHBottomNavigation bar, int position) {
        // The badge is read as the second child of the tab's FrameLayout, which depends on the
        // bottom navigation library's view layout. It returns "" when the badge is hidden.
        TextView badge = (TextView) ((FrameLayout) bar.getChildAt(position)).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void listShowsTheTenantsJobsByTabAndSearchWithBadgeCounts() {
        // Five jobs on property 3 with different statuses and creators. Job 6 sits on property 4,
        // whose only tenant is 8, and appears under no tab.
        job(1, "Leaking tap", "submitted", "7");
        job(2, "Broken window", "info-request", "9");
        job(3, "Blocked drain", "complete", "7");
        job(4, "Old fence", "merged", "7");
        job(5, "Painted wall", "closed", "9");
        insert(Property.getInstance(), "id", 4, "property_tenant", "8");
        job(6, "Another tenant's door", "info-request", "8", "property_id", 4);
        MaintenanceActivity activity = Robolectric.buildActivity(MaintenanceActivity.class).setup().get();
        idle();

        // The badges do not equal the list sizes: 1 against 2 on the first tab, and 2 against 3
        // and 4 on the others.
        assertEquals(List.of("Blocked drain", "Leaking tap"), jobNames(activity));
        AHBottomNavigation bar = activity.findViewById(R.id.bottom_navigation);
        assertEquals("1", badge(bar, 0));
        assertEquals("2", badge(bar, 1));
        assertEquals("2", badge(bar, 2));

        // Clicking a tab view switches the list; idle lets the reload finish.
        bar.getChildAt(1).performClick();
        idle();
        assertEquals(List.of("Blocked drain", "Broken window", "Leaking tap"), jobNames(activity));
        bar.getChildAt(2).performClick();
        idle();
        assertEquals(List.of("Painted wall", "Blocked drain", "Broken window", "Leaking tap"), jobNames(activity));

        ((EditText) activity.findViewById(R.id.actionbar_txtsearch)).setText("WIN");
        idle();
        assertEquals(List.of("Broken window"), jobNames(activity));
        assertEquals("All", ((TextView) activity.findViewById(R.id.lblJobMode)).getText().toString());
    }

    @Test
    public void afterFiveEmptyLoadsDuringASyncTheJobsStillShowOnceThereAreSome() {
        job(1, "Leaking tap", "submitted", "7");
        // Marks a sync as running while the screen loads.
        Common.IS_SYNC_PROGRESS = true;
        MaintenanceActivity activity = Robolectric.buildActivity(MaintenanceActivity.class).setup().get();
        idle();
        EditText search = activity.findViewById(R.id.actionbar_txtsearch);
        search.setText("nothing like it");
        // Advances the paused main looper by 3 seconds six times, 18 seconds in all, running any
        // delayed reloads that fall due in that span.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        TextView message = activity.findViewById(R.id.jobs_lblMessage);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("No maintenance found", message.getText().toString());

        // Clearing the search must still bring the job back, so the empty loads during the sync do
        // not block later loads.
        search.setText("");
        idle();
        assertEquals(View.GONE, message.getVisibility());
        assertEquals(List.of("Leaking tap"), jobNames(activity));
    }

    private MaintenanceTabActivity openForm(String jobId) {
        // Without a JOB_ID extra the form opens as a new request; with one it loads that saved
        // job.
        Intent intent = new Intent(app, MaintenanceTabActivity.class);
        if (jobId != null) intent.putExtra("JOB_ID", jobId);
        MaintenanceTabActivity form = Robolectric.buildActivity(MaintenanceTabActivity.class, intent).setup().get();
        idle();
        return form;
    }

    private void addPhoto(String name) {
        // The broadcast carries a file name and the images folder. It is how a new photo reaches
        // an open form.
        app.sendBroadcast(new Intent(Actions.ACTION_REFRESHPHTOGALLERY).putExtra("IMAGE_NAME", name)
                .putExtra("IMAGE_PATH", Common.IMAGES_PATH));
        idle();
    }

    private static void page(Activity form, int page) {
        ((ViewPager) form.findViewById(R.id.viewpager)).setCurrentItem(page, false);
        idle();
    }

    private static String select(Activity form, int spinnerId, int position) {
        Spinner spinner = form.findViewById(spinnerId);
        spinner.setSelection(position);
        idle();
        // Returns the label the spinner shows, so expectations follow the adapter's text instead
        // of fixed strings.
        return ((TextView) spinner.getSelectedView()).getText().toString();
    }

    private static View dialogView(int id) {
        // Looks in the most recently shown dialog, so the dialog must have been triggered first.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private Cursor jobRow(String selection) {
        // Leaves the cursor on the first row. With no rows getCount is 0, and reading a column
        // would fail.
        Cursor cursor = resolver.query(Job.getInstance().CONTENT_URI(), null, selection, null, null);
        cursor.moveToFirst();
        return cursor;
    }

    private static String get(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so a renamed
        // column fails loudly.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    @Test
    public void aNewRequestIsRefusedWithoutATitleThenSavedUnsentWithItsFieldsAndPhoto() {
        MaintenanceTabActivity form = openForm(null);
        // A new request starts the camera immediately.
        assertEquals("tenant.ourproperty.com.ourtenant.camera.CameraActivity",
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The property label joins address line and suburb with a comma.
        assertEquals("12 Oak St, Carlton", ((TextView) form.findViewById(R.id.proprty_lblChange)).getText().toString());
        page(form, 1);
        // Moving to the details page without a photo shows the required-media message, and the
        // pager snaps back to page 0.
        assertEquals("Photo / Video required", ((TextView) dialogView(android.R.id.message)).getText().toString());
        assertEquals(0, ((ViewPager) form.findViewById(R.id.viewpager)).getCurrentItem());
        addPhoto("pic_1.jpg");

        page(form, 2);
        ((EditText) form.findViewById(R.id.newjob_txtdescription)).setText("Water under the sink");
        // Submitting without a title shows only the title error, and nothing is saved.
        form.findViewById(R.id.newjob_requestbar).performClick();
        idle();
        assertEquals(View.VISIBLE, dialogView(R.id.error_LayoutRequestTitle).getVisibility());
        assertEquals(View.GONE, dialogView(R.id.error_LayoutRequestDescription).getVisibility());
        assertEquals(0, jobRow(null).getCount());
        // Closes the error dialog through its ok layout.
        dialogView(R.id.version_Layoutok).performClick();

        page(form, 1);
        // Picking location, area and problem fills the title with their three labels joined by
        // spaces.
        String title = select(form, R.id.newjob_ddlLocation, 1) + " " + select(form, R.id.newjob_ddlArea, 1)
                + " " + select(form, R.id.newjob_ddlProblem, 1);
        assertEquals(title, ((EditText) form.findViewById(R.id.newjob_txtTitle)).getText().toString());
        // The selected item id of the location spinner is what gets stored as room_type_id.
        long room = ((Spinner) form.findViewById(R.id.newjob_ddlLocation)).getSelectedItemId();
        page(form, 2);
        String dogs = select(form, R.id.newjob_ddlDogs, 1);
        select(form, R.id.newjob_ddlAccess, 1);
        // Choosing an access option reveals the From field.
        assertEquals(View.VISIBLE, form.findViewById(R.id.newjob_txtFrom).getVisibility());
        // Tapping From opens a date picker and then a time picker. updateDate counts months from
        // 0, so (2030, 0, 2) at 9:05 shows as 2030-01-02 09:05:00.
        form.findViewById(R.id.newjob_txtFrom).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2030, 0, 2);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2030-01-02 09:05:00", ((TextView) form.findViewById(R.id.newjob_txtFrom)).getText().toString());

        // Submitting now shows the user's water warning, which takes two confirmations before the
        // job is saved.
        form.findViewById(R.id.newjob_requestbar).performClick();
        idle();
        assertEquals("Water Alert", ((TextView) dialogView(R.id.warningLayout_lblInfo)).getText().toString());
        dialogView(R.id.warningLayout_lblYes).performClick();
        idle();
        dialogView(R.id.warningLayout_lblYes).performClick();
        idle();

        // The new row has sent empty, the user's warning_success in temp_note, and user 7 as
        // created_by.
        Cursor saved = jobRow(null);
        assertEquals(1, saved.getCount());
        assertEquals("", get(saved, "sent"));
        assertEquals("3", get(saved, "property_id"));
        assertEquals(String.valueOf(room), get(saved, "room_type_id"));
        assertEquals(title, get(saved, "job_name"));
        assertEquals("Water under the sink", get(saved, "job_description"));
        assertEquals(dogs, get(saved, "job_dogs"));
        assertEquals("home", get(saved, "job_access"));
        assertEquals("2030-01-02 09:05:00", get(saved, "tenant_home_time1"));
        assertEquals("warned", get(saved, "temp_note"));
        assertEquals("1", get(saved, "emailconsent"));
        assertEquals("7", get(saved, "created_by"));
        assertTrue(get(saved, "job_images").contains("pic_1.jpg"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void aSyncEndingWhileTheFormIsOpenLeavesItOpen() {
        // Points the API base URL at a local address, so the sync does not reach a real server.
        System.setProperty(ApiEndPoint.BASE_URL_PROPERTY, "http://127.0.0.1:9");
        MaintenanceTabActivity form = openForm(null);
        ContentProviderClient provider = resolver.acquireContentProviderClient(Model.CONTENT_AUTHORITY);
        // Runs one sync directly through SyncAdapter while the form is open; the form must stay
        // open once the sync ends.
        new SyncAdapter(app, true).onPerformSync(null, new Bundle(), Model.CONTENT_AUTHORITY, provider, new SyncResult());
        provider.close();
        idle();
        assertFalse(form.isFinishing());
    }

    @Test
    public void aSavedJobOpensReadOnlyAndACompletedOneKeepsItsFeedback() {
        job(21, "Kitchen leak", "submitted", "7", "room_type_id", 1, "job_description", "Drips all day",
                "job_access", "outside", "job_images", "{\"images\":[]}");
        MaintenanceTabActivity form = openForm("21");

        // A saved job opens without starting the camera, hides the property change button and
        // disables its fields.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(View.GONE, form.findViewById(R.id.proprty_btnChange).getVisibility());
        EditText title = form.findViewById(R.id.newjob_txtTitle);
        assertEquals("Kitchen leak", title.getText().toString());
        assertFalse(title.isEnabled());
        Spinner room = form.findViewById(R.id.newjob_ddlLocation);
        // A stored room_type_id of 1 selects the spinner item whose id is 1.
        assertEquals(1, room.getSelectedItemId());
        assertFalse(room.isEnabled());
        page(form, 2);
        TextView description = form.findViewById(R.id.newjob_txtdescription);
        assertEquals("Drips all day", description.getText().toString());
        assertFalse(description.isEnabled());
        // A stored job_access of outside selects the outside access label.
        assertEquals(app.getString(R.string.I_dont_need_to_be_home_but_the_job_is_outside),
                ((Spinner) form.findViewById(R.id.newjob_ddlAccess)).getSelectedItem().toString());

        // a completed job asks for feedback; a thumb alone is saved and left for the sync to send
        insert(Settings.getInstance(), "name", "SWIPE_ALERT_HIDE", "value", "1");
        job(23, "Blocked drain", "complete", "7", "job_description", "Water backs up", "job_images", "{\"images\":[]}");
        MaintenanceTabActivity done = openForm("23");
        // A thumb up in the feedback dialog is saved as "y" in tenant_feedback when the form is
        // submitted.
        dialogView(R.id.feedback_thumbUpLayout).performClick();
        idle();
        done.findViewById(R.id.newjob_requestbar).performClick();
        idle();
        Cursor saved = jobRow("id=23");
        assertEquals("y", get(saved, "tenant_feedback"));
        assertEquals("", get(saved, "sent"));
        assertTrue(done.isFinishing());
    }

    @Test
    public void deletingASavedPhotoBesideANewOneRemovesItAndItsFile() throws Exception {
        File saved = new File(Common.IMAGES_PATH, "pic_saved.jpg");
        saved.createNewFile();
        // The job's image JSON lists one saved photo, pic_saved.jpg, in the images folder whose
        // file was just created.
        job(22, "Kitchen leak", "submitted", "7", "job_images",
                "{\"images\":[{\"name\":\"pic_saved.jpg\",\"folderpath\":\"" + Common.IMAGES_PATH + "\",\"state\":\"0\"}]}");
        MaintenanceTabActivity form = openForm("22");
        addPhoto("pic_new.jpg");
        GridView grid = form.findViewById(R.id.media_gridview);
        // Two photos give three cells, so the adapter holds one more cell than there are photos.
        assertEquals(3, grid.getAdapter().getCount());

        // The delete button asks for confirmation. The positive button removes the entry and
        // deletes its file.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.media_image_delete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(2, grid.getAdapter().getCount());
        assertFalse(saved.exists());
        View left = grid.getAdapter().getView(0, null, grid).findViewById(R.id.media_image_delete);
        // The delete button's tag holds the full path, so the cell that remains is the new photo.
        assertEquals(Common.IMAGES_PATH + "pic_new.jpg", left.getTag());
    }

    @Test
    public void aPhotoOpensFullScreenAtItsPlace() {
        MaintenanceTabActivity form = openForm(null);
        // Discards the camera intent that the new form starts.
        shadowOf(form).getNextStartedActivity();
        addPhoto("pic_1.jpg");
        addPhoto("pic_2.jpg");
        GridView grid = form.findViewById(R.id.media_gridview);
        // Tapping the second photo opens the full-screen viewer at index 1, labelled "2 / 2".
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.media_image).performClick();

        FullScreenViewActivity full = Robolectric.buildActivity(FullScreenViewActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ViewPager) full.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("2 / 2", ((TextView) full.findViewById(R.id.fullscreen_toolbarlblPage)).getText().toString());
    }

    @Test
    public void aShotIsCroppedSavedWithItsThumbnailAndReachesTheFormsGallery() throws Exception {
        MaintenanceTabActivity form = openForm(null);
        // Builds the camera from the intent the form started.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        File shot = new File(app.getCacheDir(), "camera.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // Writes a blank 400 by 400 JPEG as the captured image.
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // as Camera2CropFragment starts the crop step; the host hands its result back to the camera
        UCrop.of(Uri.fromFile(shot), Uri.fromFile(new File(app.getCacheDir(), "camera_crop.jpg"))).withAspectRatio(4, 3).start(camera);
        // Runs the crop activity on the requested intent and hands its result code and data back
        // to the camera, as the framework would.
        ShadowActivity.IntentForResult crop = shadowOf(camera).getNextStartedActivityForResult();
        ShadowActivity cropStep = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get());
        shadowOf(camera).receiveResult(crop.intent, cropStep.getResultCode(), cropStep.getResultIntent());
        // Saving completes asynchronously, so the loop polls up to 100 times at 50 ms, about 5
        // seconds, for the gallery refresh broadcast.
        for (int i = 0; i < 100 && shadowOf(app).getBroadcastIntents().stream()
                .noneMatch(sent -> Actions.ACTION_REFRESHPHTOGALLERY.equals(sent.getAction())); i++) {
            Thread.sleep(50);
        }
        idle();

        assertTrue(camera.isFinishing());
        GridView grid = form.findViewById(R.id.media_gridview);
        // One shot gives two cells, matching the one-extra-cell count seen with saved photos.
        assertEquals(2, grid.getAdapter().getCount());
        String path = (String) grid.getAdapter().getView(0, null, grid).findViewById(R.id.media_image_delete).getTag();
        assertTrue(new File(path).isFile());
        // The thumbnail keeps the photo's name with .jpg replaced by .png, and it must be 100
        // pixels wide.
        File thumb = new File(Common.IMAGES_THUMB_PATH, new File(path).getName().replace(".jpg", ".png"));
        assertEquals(100, BitmapFactory.decodeFile(thumb.getPath()).getWidth());

        // with the thumbnail folder gone the shot cannot be saved, and the user is told so
        for (File old : new File(Common.IMAGES_THUMB_PATH).listFiles()) old.delete();
        new File(Common.IMAGES_THUMB_PATH).delete();
        UCrop.of(Uri.fromFile(shot), Uri.fromFile(new File(app.getCacheDir(), "camera_crop.jpg"))).withAspectRatio(4, 3).start(camera);
        crop = shadowOf(camera).getNextStartedActivityForResult();
        cropStep = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get());
        shadowOf(camera).receiveResult(crop.intent, cropStep.getResultCode(), cropStep.getResultIntent());
        // Polls for up to about 5 seconds, idling each time so a toast posted to the main thread
        // gets shown.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        // The failure message names the thumbs folder.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("thumbs"));
    }
}
