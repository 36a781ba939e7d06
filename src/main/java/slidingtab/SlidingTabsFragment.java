/*
 * Runs a three-page maintenance-request wizard in a ViewPager with a sliding tab strip, for new
 * jobs and for existing jobs. Page 0 is the photo/video gallery built by MediaActivityFragment,
 * page 1 holds location, area, problem, title and emergency fields (Maintenance), and page 2 holds
 * description, access, dogs, home times and the submit bar (Maintenance2). All pages read and
 * write one shared MaintenanceNew draft, which onCreate loads from the job content provider when
 * job_id is positive. The caller must set job_id before onCreate runs. A BroadcastReceiver adds
 * new camera captures to the gallery and reselects the property, and saveMaintenance inserts or
 * updates the job row, triggers a sync and finishes the activity.
 */
package slidingtab;

import adapters.Media;
import adapters.MediaAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.BaseColumns;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import general.Actions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import panel.CustomSpinner;

import tenant.ourproperty.com.ourtenant.ApiEndPoint;
import tenant.ourproperty.com.ourtenant.MaintenanceActivity;
import tenant.ourproperty.com.ourtenant.MaintenanceTabActivity;
import tenant.ourproperty.com.ourtenant.MyApplication;
import tenant.ourproperty.com.ourtenant.R;
import tenant.ourproperty.com.ourtenant.SyncUtils;
import tenant.ourproperty.com.ourtenant.camera.CameraActivity;
import tenant.ourproperty.com.ourtenant.common.Common;
import tenant.ourproperty.com.ourtenant.models.Areas;
import tenant.ourproperty.com.ourtenant.models.Job;
import tenant.ourproperty.com.ourtenant.models.Problems;
import tenant.ourproperty.com.ourtenant.models.Property;
import tenant.ourproperty.com.ourtenant.models.Recommendation;
import tenant.ourproperty.com.ourtenant.models.RoomTypes;
import tenant.ourproperty.com.ourtenant.models.Settings;
import tenant.ourproperty.com.ourtenant.models.Translation;
import tenant.ourproperty.com.ourtenant.models.User;

/**
 * This class is for implementing sliding tab in new maintenance
 */

public class SlidingTabsFragment extends Fragment {
    /**
     * Tab strip bound to mViewPager in onViewCreated; it is also the anchor view the swipe-alert
     * popup is shown over.
     */
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private ToggleButton toggleEmergency;
    private Spinner spinnerEmergency;
    private TextView lblEmergency;
    private TextView lblEmergencyAlert;
    private Button btnChangeProperty;
    private CustomSpinner spinnerPropertyChange;
    private TextView lblPropertyChange;
    /**
     * Id of the job being edited. Zero means a new request. It is copied into maintenanceNew.id in
     * onCreate, so it has to be assigned before the fragment is created for update mode to load
     * anything.
     */
    public int job_id = 0;
    /**
     * Root view of page 0, set when the pager instantiates position 0. The receiver,
     * refreshGallery and onConfigurationChanged all rebuild or resize the gallery through this
     * view.
     */
    private View mediaView;
    /**
     * The single draft shared by every page helper. Text watchers and spinner listeners write into
     * it, and getContentValues reads it back when the job is saved.
     */
    private MaintenanceNew maintenanceNew;
    private Job job;
    /**
     * Pager container captured in instantiateItem. Because every instantiated page is a child of
     * it, findViewById on it can reach views of another page, such as the page-2 request bar.
     */
    ViewGroup viewGroup;
    /**
     * Media shown in the gallery: stored images parsed from job_images plus captures received by
     * the broadcast receiver. The JSON in job_images is regenerated from this vector on each
     * gallery rebuild.
     */
    public Vector<Media> v_Media;
    /**
     * Full paths (folder path followed by file name) of captures added during this session. A
     * non-empty vector alone makes checkForNewChanges report unsaved work.
     */
    public Vector<String> v_MediaNew;
    private Receiver receiver = null;
    /**
     * Becomes true once the stored job_images of an existing job have been parsed into v_Media.
     * Page 0 is rebuilt with this as boladdphoto, so later rebuilds skip the parse and the stored
     * images are not added twice.
     */
    private boolean bolJobImagesAdded = false;
    /**
     * Emergency mode for a new job. It is read from the host activity in onViewCreated and later
     * follows the emergency toggle on page 1.
     */
    private boolean IS_FROM_EMERGENCY = false;
    private Activity activity;
    /**
     * Set the first time the gallery decides to show the swipe alert, so later gallery rebuilds go
     * straight to the status prompts instead of showing it again.
     */
    private boolean IS_SWIPE_ALERT_CLOSED = false;
    /**
     * True while the swipe popup is on screen. onConfigurationChanged uses it to dismiss the popup
     * and show it again so the image matches the new orientation.
     */
    private boolean IS_SWIPE_ALERT_SHOWING = false;
    private PopupWindow mPopupWindow;
    private Property property;
    /**
     * Set when the tenant taps thumb up or thumb down. It keeps the feedback box visible on page 2
     * and, for an existing job, allows saveMaintenance to write the update.
     */
    private boolean isThumbClicked = false;
    private EditText txtMoreInformation;
    /**
     * Guards the delayed jump to the last page in showInfoRequestAlert, so repeated delayed calls
     * scroll the pager only once.
     */
    private boolean isScrollPager = false;
    /**
     * Copy of the most recently typed more-information text, kept at fragment level. loadDetails
     * uses it to decide whether to restore the text into the box after the job has already been
     * sent.
     */
    private String MORE_INFORMATION = "";
    /**
     * Property preselected in the spinner when a new job starts. checkForNewChanges ignores this
     * value so the automatic preselection does not count as a user change.
     */
    private int DEFAULT_PROPERTY_ID = 0;

    /**
     * Handles rotation without recreating the fragment. The gallery gets a column count for the
     * new configuration, and an open swipe alert is rebuilt. mediaView is dereferenced
     * unconditionally, so page 0 is expected to have been instantiated already.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        GridView gridview = (GridView) mediaView.findViewById(R.id.media_gridview);

        if (gridview != null)
            new Common().setMediaGridColumns(gridview, getContext(),getActivity(). getResources());

        // showSwipeAlert chooses its image from the current orientation, so dismissing and
        // reshowing the popup swaps in the portrait or landscape image.
        if (IS_SWIPE_ALERT_SHOWING) {
            mPopupWindow.dismiss();
            showSwipeAlert();
        }
    }

    /**
     * Reports whether leaving now would lose work. Any new capture counts first. For an existing
     * job only text in the more-information box counts. For a new job any chosen id or typed field
     * counts. Example: a new job where the user only picks room type 4 returns true through
     * room_type_id > 0. A new job left on the preselected property with nothing else set returns
     * false.
     */
    public Boolean checkForNewChanges() {
        Boolean boolChange = false;
        if (v_MediaNew.size() > 0) {
            boolChange = true;
        } else if (maintenanceNew.id > 0) { // note changes

            if (txtMoreInformation != null && !txtMoreInformation.getText().toString().isEmpty())
                boolChange = true;
        } else { // mandatory changes

            Boolean boolEmergency= false;

            // An emergency choice only counts while the reason spinner is visible, the draft is
            // flagged as emergency and a reason with a positive id and non-empty label has been
            // picked. The blank first row has id 0 and an empty label, so it does not count.
            if( spinnerEmergency != null && spinnerEmergency.getVisibility() == View.VISIBLE) {
                if (maintenanceNew.isEmergency && maintenanceNew.emergency_status > 0 && !maintenanceNew.emergency_status_value.isEmpty())
                    boolEmergency = true;
            }

            // The property counts only when it differs from DEFAULT_PROPERTY_ID. Example: the
            // spinner preselects property 12; switching to 15 returns true, and leaving it at 12
            // does not.
            if ((maintenanceNew.property_id > 0 && maintenanceNew.property_id != DEFAULT_PROPERTY_ID)
                || maintenanceNew.room_type_id > 0 || maintenanceNew.area_id > 0 || maintenanceNew.problem_id > 0
                    || !maintenanceNew.job_name.isEmpty() || boolEmergency || !maintenanceNew.job_description.isEmpty()
                    || !maintenanceNew.job_dogs.isEmpty() || !maintenanceNew.job_access.isEmpty()
                    || !maintenanceNew.job_access_instructions.isEmpty() || !maintenanceNew.tenant_home_time1.isEmpty()
                    || !maintenanceNew.tenant_home_time2.isEmpty()) {
                boolChange = true;
            }
        }
        return boolChange;
    }

    /**
     * Asks for thumbs-up or thumbs-down feedback on a finished job. The choice is stored as "y" or
     * "n" in tenant_feedback and the pager moves to the details page, where the feedback box is
     * shown. Tapping outside does not close the dialog, so one of the two layouts has to be
     * tapped.
     */
    private void showFeedbackPopup(View rootView) {
        View view = View.inflate(getContext(), R.layout.feedback, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        final AlertDialog alertDialog = builder.show();
        alertDialog.setCanceledOnTouchOutside(false);

        LinearLayout thumbUp_layout = (LinearLayout) view.findViewById(R.id.feedback_thumbUpLayout);
        LinearLayout thumbDown_layout= (LinearLayout) view.findViewById(R.id.feedback_thumbDownLayout);

        thumbUp_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isThumbClicked = true;
                maintenanceNew.tenant_feedback = "y";
                // ViewPager clamps an index past the end to the last page, so with three pages
                // index 3 lands on page 2, the details and submit page.
                mViewPager.setCurrentItem(3, true);
                alertDialog.dismiss();
            }
        });

        thumbDown_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isThumbClicked = true;
                maintenanceNew.tenant_feedback = "n";
                mViewPager.setCurrentItem(3, true);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Shows a full-screen, transparent popup over the tab strip that explains swiping between
     * pages. The tenant can tick "hide" to stop it appearing again. Continue closes it and then
     * runs the same status prompt the gallery would otherwise have run.
     */
    private void showSwipeAlert() {
        View layout = View.inflate(getContext(), R.layout.swipe_alert, null);

        mPopupWindow = new PopupWindow(getContext());

        // Set before the popup is shown so a rotation during display finds the flag and rebuilds
        // it.
        IS_SWIPE_ALERT_SHOWING = true;

        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setContentView(layout);
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mPopupWindow.showAtLocation(mSlidingTabLayout, Gravity.CENTER, 0, 0);

        CheckBox checkbox_hidealert = (CheckBox) layout.findViewById(R.id.swipealert_checkbox);
        ImageView imgSwipe = (ImageView) layout.findViewById(R.id.swipealert_imgSwipe);
        final Button btncontinue = (Button) layout.findViewById(R.id.swipealert_btncontinue);

        // The image is chosen from the orientation when the popup is built. This is why
        // onConfigurationChanged rebuilds the popup instead of keeping it.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            imgSwipe.setImageResource(R.drawable.swipe);
        } else {
            imgSwipe.setImageResource(R.drawable.swipe_small);
        }

        // Only the in-memory static flag follows the checkbox. It is written to the Settings store
        // when Continue is pressed, so unticking before Continue leaves nothing persisted.
        checkbox_hidealert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Common.SWIPE_ALERT_HIDE = true;
                } else {
                    Common.SWIPE_ALERT_HIDE = false;
                }
            }
        });

        btncontinue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPopupWindow.dismiss();
                IS_SWIPE_ALERT_SHOWING = false;

                // Persists the hide choice as setting "1". The name is set before load so the
                // matching row is read, and value is assigned after load so whatever load reads
                // cannot replace it before save.
                if(Common.SWIPE_ALERT_HIDE) {
                    Settings objSettings = Settings.getInstance();
                    objSettings.name = "SWIPE_ALERT_HIDE";
                    objSettings.load(getContext());
                    objSettings.value = "1";
                    objSettings.save(getContext());
                }

                // Continues with the prompt the swipe alert delayed. Info-request jobs show their
                // notes and move to the details page. Complete or manager-approval jobs without
                // feedback ask for feedback.
                if (maintenanceNew.job_status.equals("info-request"))
                    showInfoRequestAlert(false);
                else if ((maintenanceNew.job_status.equals("complete") || maintenanceNew.job_status.equals("manager-approval")) && maintenanceNew.tenant_feedback.isEmpty())
                    showFeedbackPopup(v);
            }
        });//close the popup window on button click
    }


    /**
     * Rebuilding is a side effect of the MediaActivityFragment constructor, and the instance is
     * not kept. Passing true skips parsing stored job_images, so entries already in v_Media are
     * not duplicated.
     */
    public void refreshGallery() {
        MediaActivityFragment objMediaActivity = new MediaActivityFragment(mediaView, true);
    }

    /**
     * Sets up state that must exist before any view is built. It registers the receiver for
     * gallery and property refresh broadcasts, creates the draft, loads the stored job in update
     * mode and creates the media vectors.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With pan mode the window shifts instead of resizing when the keyboard opens, so the
        // pager pages keep their size while text is typed.
        getActivity().getWindow().setSoftInputMode
                (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Actions.ACTION_REFRESHPHTOGALLERY);
        intentFilter.addAction(Actions.ACTION_REFRESH_PROPERTY);

        receiver = new Receiver();
        Common.registerReceiver(getActivity(), receiver, intentFilter);

        job = Job.getInstance();
        maintenanceNew = new MaintenanceNew();
        maintenanceNew.id = job_id;

        // In update mode the draft is filled from the provider here, before onCreateView and the
        // page helpers read it.
        if (maintenanceNew.id > 0) // Update Mode
            maintenanceNew.load(maintenanceNew.id);

        v_Media = new Vector<Media>();
        v_MediaNew = new Vector<String>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate so broadcasts no longer reach this
        // destroyed fragment's views.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Inflates the {@link View} which will be displayed by this {@link Fragment}, from the app's
     * resources.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the outer layout and wires the property picker. The spinner stays invisible and
        // is only shown while its dropdown is open, so the label beside the Change button is what
        // normally shows the chosen address.
        View rootView = inflater.inflate(R.layout.fragment_slidingtab_, container, false);

        btnChangeProperty = (Button) rootView.findViewById(R.id.proprty_btnChange);
        spinnerPropertyChange = (CustomSpinner) rootView.findViewById(R.id.propery_ddlChange);
        lblPropertyChange = (TextView) rootView.findViewById(R.id.proprty_lblChange);
        spinnerPropertyChange.setVisibility(View.INVISIBLE);
        // The button makes the spinner visible and opens its dropdown programmatically. The
        // spinner is hidden again on selection or when it closes.
        btnChangeProperty.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                spinnerPropertyChange.setVisibility(View.VISIBLE);
                spinnerPropertyChange.performClick();
            }
        });

        // Applies a property choice. It is stored through Common.setProperty, copied into the
        // draft, and column 1 of the selected cursor row (the address) is formatted into the
        // label. Selecting a row also hides the spinner again.
        spinnerPropertyChange.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                long propertyId = spinnerPropertyChange.getSelectedItemId();
                Common.setProperty(getActivity(), (int) propertyId);

                Cursor cursor = (Cursor) spinnerPropertyChange.getSelectedItem();
                String address = cursor.getString(1).toString();
                maintenanceNew.property_id = (int) propertyId;
                lblPropertyChange.setText(Common.formatPropertyAddress(address));
                spinnerPropertyChange.setVisibility(View.INVISIBLE);

            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Closing the dropdown without choosing also hides the spinner, so it never remains
        // visible over the label.
        spinnerPropertyChange.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {

            @Override
            public void onSpinnerOpened(Spinner spinner) {
            }

            public void onSpinnerClosed(Spinner spinner) {
                spinnerPropertyChange.setVisibility(View.INVISIBLE);
            }
        });

        // Property singleton. onViewCreated uses it to fill the spinner, and several handlers use
        // it to check whether maintenance is disabled for a property.
        property = Property.getInstance();

        return rootView;
    }

    /**
     * Binds the pager and tabs, fills the property spinner and records the default property.
     * Depending on the mode, it either locks the property of an existing job or sends a new job
     * straight to the camera. It also installs the page-change guard that checks maintenance
     * availability, required media and emergency confirmation.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);

        mViewPager.setAdapter(new SamplePagerAdapter());

        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);

        mSlidingTabLayout.setViewPager(mViewPager);

        // The spinner has to be filled before it is read below. Its count and selected id decide
        // both DEFAULT_PROPERTY_ID and the property passed to the camera.
        property.loadUserProperty(getContext(), spinnerPropertyChange);

        // Only new jobs get a default property. An existing job keeps 0 here, and
        // checkForNewChanges never reaches the property test for it.
        if (maintenanceNew.id == 0) {
            if (spinnerPropertyChange.getCount() > 0)
               DEFAULT_PROPERTY_ID = (int ) spinnerPropertyChange.getSelectedItemId();
        }

        // The casts require the host to be MaintenanceTabActivity. IS_USER_CANCELLED_CAMERA set
        // there means the camera was already left once, so it is not launched again automatically.
        boolean IS_KEEP_NEW_JOB = ((MaintenanceTabActivity) getActivity()).IS_USER_CANCELLED_CAMERA;
        IS_FROM_EMERGENCY = ((MaintenanceTabActivity) getActivity()).IS_FROM_EMERGENCY;

        // Common.cint turns the stored flag into an int. Only 0 (maintenance enabled) allows the
        // property setup and the camera launch below; any other value skips the whole block.
        int iPropertyMaintenceDisabled = Common.cint(property.getPropertyMaintenceDisabled(getActivity(), DEFAULT_PROPERTY_ID, IS_FROM_EMERGENCY));

        if (iPropertyMaintenceDisabled == 0) {
            // For an existing job the spinner row whose id equals the job's property_id is
            // selected, and the Change button is hidden so the property of a saved job cannot be
            // switched here.
            if (maintenanceNew.id != 0) {
                int iSpinnerCount = spinnerPropertyChange.getAdapter().getCount();
                for (int i = 0; i < iSpinnerCount; i++) {
                    if (spinnerPropertyChange.getAdapter().getItemId(i) == (maintenanceNew.property_id)) {
                        spinnerPropertyChange.setSelection(i, false);
                        break;
                    }
                }
                btnChangeProperty.setVisibility(View.GONE);
            } else {

                // Shows the preselected property's address (cursor column 1) in the label when the
                // spinner has at least one row.
                if (spinnerPropertyChange.getCount() > 0)
                    lblPropertyChange.setText(Common.formatPropertyAddress(((Cursor) spinnerPropertyChange.getSelectedItem()).getString(1)));

                // A new job starts at the camera. JOB_ID is "0", PROPERTY_ID is the selected
                // property id as a string (0 when the list is empty), and IS_FROM_EMERGENCY is "1"
                // only for emergency starts.
                if (!IS_KEEP_NEW_JOB) {
                    btnChangeProperty.setVisibility(View.VISIBLE);

                    Intent newintent = new Intent(view.getContext(), CameraActivity.class);
                    int iPropertyId = 0;
                    if(spinnerPropertyChange.getCount() > 0)
                        iPropertyId = (int) spinnerPropertyChange.getSelectedItemId();

                    newintent.putExtra("JOB_ID", String.valueOf(maintenanceNew.id));
                    newintent.putExtra("PROPERTY_ID", String.valueOf(iPropertyId));
                    if(IS_FROM_EMERGENCY)
                        newintent.putExtra("IS_FROM_EMERGENCY", "1");

                    // SINGLE_TOP reuses a CameraActivity that is already at the top of the task
                    // instead of stacking a second one.
                    newintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(newintent);
                }
            }
        }

        // With zero or one property there is nothing to switch to, so the Change button is hidden
        // whatever was decided above.
        if (spinnerPropertyChange.getCount() <= 1)
            btnChangeProperty.setVisibility(View.GONE);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Validates each page change. When maintenance is disabled for the draft's property
            // the pager is returned to page 0. Page 1 requires at least one image. Page 2 colours
            // the request bar and, for a new emergency start, asks the tenant to confirm urgency.
            @Override
            public void onPageSelected(int position) {
                int iPropertyMaintenceDisabled = Common.cint(property.getPropertyMaintenceDisabled(getActivity(), maintenanceNew.property_id, IS_FROM_EMERGENCY));

                if (iPropertyMaintenceDisabled == 1) {
                    mViewPager.setCurrentItem(0);
                    return;
                }
                // job_images holds JSON of the form {"images":[...]}. An empty array shows the
                // alert and returns to page 0. Any parse failure does the same: for example, an
                // empty gallery produces "{}", getJSONArray("images") throws, and the catch shows
                // the same alert.
                if (position == 1) {
                    String strJob_Images = Common.cstring(maintenanceNew.job_images);
                    try {
                        JSONObject jsonObj = new JSONObject(strJob_Images);
                        int arrLength = jsonObj.getJSONArray("images").length();
                        if (arrLength == 0) {
                            Common.showAlert(getContext(), "Alert", "Photo / Video required");
                            mViewPager.setCurrentItem(0);
                        }
                    } catch (Exception ex) {
                        Common.showAlert(getContext(), "Alert", "Photo / Video required");
                        mViewPager.setCurrentItem(0);
                    }
                }
                if (position == 2) {
                    // The request bar belongs to page 2's view, so it is looked up through the
                    // pager container, which holds every page view currently attached.
                    final RelativeLayout requestLayout = (RelativeLayout) viewGroup.findViewById(R.id.newjob_requestbar);
                    // Red marks an emergency: for a new job that comes from the emergency flag,
                    // for an existing job from an emergency_status greater than 0. Otherwise the
                    // bar is green.
                    if (maintenanceNew.id == 0 && IS_FROM_EMERGENCY) {
                        requestLayout.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    } else if (maintenanceNew.id == 0 && !IS_FROM_EMERGENCY) {
                        requestLayout.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                    } else if (maintenanceNew.id > 0 && maintenanceNew.emergency_status > 0) {
                        requestLayout.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    } else if (maintenanceNew.id > 0 && maintenanceNew.emergency_status == 0) {
                        requestLayout.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                    }

                    // A new emergency start without a chosen reason must confirm urgency before
                    // submitting. The dialog cannot be cancelled, so one of the two buttons has to
                    // be chosen.
                    if (IS_FROM_EMERGENCY && maintenanceNew.emergency_status == 0 && maintenanceNew.id == 0) {

                        new AlertDialog.Builder(getActivity())
                                .setMessage(getString(R.string.Sure_Urgent) + "?")
                                .setPositiveButton(getString(R.string.Urgent), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        requestLayout.setBackgroundColor(getResources().getColor(R.color.colorRed));
                                        // Urgent sends the tenant back to page 1 to pick a reason.
                                        // setChecked(true) runs the toggle's listener on page 1,
                                        // which sets IS_FROM_EMERGENCY and shows the reason
                                        // spinner.
                                        mViewPager.setCurrentItem(1, true);
                                        toggleEmergency.setChecked(true);
                                        maintenanceNew.isEmergency= true;

                                        // The dropdown is opened 100 ms later by a posted runnable
                                        // rather than inline, after setCurrentItem has started the
                                        // move to page 1.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                spinnerEmergency.performClick();
                                            }
                                        }, 100);
                                    }
                                })
                                .setNegativeButton(getString(R.string.Continue), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Continue drops emergency mode. Unchecking runs the
                                        // toggle listener, which clears IS_FROM_EMERGENCY, and the
                                        // draft's emergency status and label are reset to 0 and an
                                        // empty string.
                                        toggleEmergency.setChecked(false);
                                        maintenanceNew.isEmergency= false;
                                        maintenanceNew.emergency_status = 0;
                                        maintenanceNew.emergency_status_value = "";
                                        spinnerEmergency.setVisibility(View.GONE);
                                        requestLayout.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                    }
                }
            }
        });
    }

    /**
     * Shows which required field is missing. "Title" or "Description" (compared without case)
     * shows only that row, and any other value, such as the "Both" the submit handler passes,
     * shows both rows.
     */
    private void showErrorMandatoryPopup(String strItem) {
        View view;
        view = View.inflate(getActivity(), R.layout.activity_error, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        final AlertDialog alertDialog = builder.show();

        alertDialog.setCanceledOnTouchOutside(false);

        RelativeLayout LayoutOk = (RelativeLayout) view.findViewById(R.id.version_Layoutok);

        LinearLayout LayoutTitle = (LinearLayout) view.findViewById(R.id.error_LayoutRequestTitle);
        LinearLayout LayoutDescription = (LinearLayout) view.findViewById(R.id.error_LayoutRequestDescription);

        if (strItem.equalsIgnoreCase("Title")) {
            LayoutTitle.setVisibility(View.VISIBLE);
            LayoutDescription.setVisibility(View.GONE);
        } else if (strItem.equalsIgnoreCase("Description")) {
            LayoutTitle.setVisibility(View.GONE);
            LayoutDescription.setVisibility(View.VISIBLE);
        } else {
            LayoutTitle.setVisibility(View.VISIBLE);
            LayoutDescription.setVisibility(View.VISIBLE);
        };

        LayoutOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Builds the unique id for a new job from ApiEndPoint.md5 of the property id followed by the
     * current date-time string. Example: property 12 hashes "12" plus the time string, so two
     * saves for the same property at different times get different inputs.
     */
    private String getJobUniqueId(int property_id) {
        String strDateTime = Common.getCurrentDateTime();
        return ApiEndPoint.md5(String.valueOf(property_id) + strDateTime);
    }

    /**
     * For info-request jobs, shows the job's notes (if any) in a dialog that cannot be cancelled,
     * then moves to the details page where more information is entered. With isDelayed the move
     * happens 400 ms later and only the first time, guarded by isScrollPager. Without it the move
     * is immediate every time.
     */
    private void showInfoRequestAlert(final Boolean isDelayed) {
        String strComment = Job.getInstance().getJobDetailsComment(getContext(), job_id);

        // With no comment there is nothing to show, so the pager moves straight on using the same
        // delayed or immediate rule as the OK button.
        if (strComment.isEmpty()) {
            if (isDelayed) {
                if (!isScrollPager) {
                    isScrollPager = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mViewPager.setCurrentItem(3, true);
                        }
                    }, 400);
                }
            } else {
                isScrollPager = true;
                mViewPager.setCurrentItem(3, true);
            }
        } else {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.Notes))
                    .setMessage(strComment)
                    .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (isDelayed) {
                                if (!isScrollPager) {
                                    isScrollPager = true;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mViewPager.setCurrentItem(3, true);
                                        }
                                    }, 400);
                                }
                            } else {
                                isScrollPager = true;
                                mViewPager.setCurrentItem(3, true);
                            }
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    /**
     * In-memory draft of one job row. Its defaults mean "nothing chosen": ids are 0, strings are
     * empty and the status is "submitted". load fills it from the job provider, and
     * getContentValues turns it back into a row. created_by is taken from Common.user_id when the
     * draft is constructed.
     */
    public class MaintenanceNew {
        public int id = 0;
        public int property_id = 0;
        public int room_type_id = 0;
        public int area_id = 0;
        public int problem_id = 0;
        public String job_name = "";
        public String job_images = "";
        public boolean isEmergency = false;
        public int emergency_status = 0;
        public String emergency_status_value = "";
        public String job_uniqueid = "";
        public String job_description = "";
        public String job_dogs = "";
        public String job_status = "submitted";
        public String job_access = "";
        public String job_access_instructions = "";
        public String created = "";
        public String modified = "";
        public String server_modified = "";
        public String request_date = "";
        public String sent = "";
        public String tenant_home_time1 = "";
        public String tenant_home_time2 = "";
        public String created_by = String.valueOf(Common.user_id);
        public boolean isAdditionalMedia = false;
        public String more_information = "";
        public String tenant_feedback = "";
        public String temp_note = "";
        public String error_description="";
        public int emailconsent=0;

        /**
         * Reads the job with the given id into this draft. If the unique id is an integer,
         * translation rows for the app language replace the stored name, description and access
         * instructions. When no row matches, the defaults stay and only the cursor is closed.
         */
        public void load(int job_id) {
            ContentResolver contentRes = getContext().getContentResolver();
            String where = "id=" + job_id;
            Cursor c = contentRes.query(job.CONTENT_URI(), job.PROJECTION(), where, null, null);

            // The branch runs only when a row exists. moveToNext on a fresh cursor moves it to the
            // first row.
            if (c != null && c.getCount() > 0 && c.moveToNext()) {
                this.job_uniqueid = Common.cstring(c.getString(c.getColumnIndexOrThrow("job_uniqueid")));
                String job_name_translated = "", job_description_translated = "", job_access_inst_translated = "";
                Translation objTranslation = Translation.getInstance();

                // Translations are looked up only for unique ids that parse as integers; any other
                // unique id skips the lookup and uses the stored text.
                if (Common.isInteger(job_uniqueid)) {
                    Cursor cursor = objTranslation.getList(getContext(), Integer.parseInt(job_uniqueid));
                    User objUser = User.getInstance();

                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        String field, language, value;
                        while (!cursor.isAfterLast()) {
                            field = cursor.getString(cursor.getColumnIndexOrThrow("field"));
                            language = cursor.getString(cursor.getColumnIndexOrThrow("language"));
                            value = cursor.getString(cursor.getColumnIndexOrThrow("value"));

                            // Each translation row carries a field, a language and a value. Only
                            // rows whose language equals the long name of Common.APP_LANGUAGE are
                            // used. A non-empty translated value wins over the stored column
                            // below.
                            if (language.equals(objUser.getLongLanguageName(Common.APP_LANGUAGE))) {
                                if (field.equals("job_name"))
                                    job_name_translated = value;
                                else if (field.equals("job_description"))
                                    job_description_translated = value;
                                else if (field.equals("job_access_instructions"))
                                    job_access_inst_translated = value;
                            }
                            cursor.moveToNext();
                        }
                    }
                    if (cursor != null)
                        cursor.close();
                }

                this.id = c.getInt(c.getColumnIndexOrThrow("id"));
                this.property_id = c.getInt(c.getColumnIndexOrThrow("property_id"));
                this.room_type_id = c.getInt(c.getColumnIndexOrThrow("room_type_id"));
                this.area_id = c.getInt(c.getColumnIndexOrThrow("area_id"));
                this.problem_id = c.getInt(c.getColumnIndexOrThrow("problem_id"));

                if(job_name_translated.equals(""))
                    this.job_name = Common.cstring(c.getString(c.getColumnIndexOrThrow("job_name")));
                else
                    this.job_name = job_name_translated;

                this.job_images = Common.cstring(c.getString(c.getColumnIndexOrThrow("job_images")));
                this.emergency_status =  c.getInt(c.getColumnIndexOrThrow("emergency_status"));
                // isEmergency is derived here rather than stored. Any emergency_status above 0
                // marks the draft as an emergency.
                if(this.emergency_status>0)
                    this.isEmergency = true;
                if(job_description_translated.equals(""))
                    this.job_description =Common.cstring(c.getString(c.getColumnIndexOrThrow("job_description")));
                else
                    this.job_description = job_description_translated;

                this.job_dogs = Common.cstring(c.getString(c.getColumnIndexOrThrow("job_dogs")));
                this.job_status = Common.cstring(c.getString(c.getColumnIndexOrThrow("job_status")));
                this.job_access = Common.cstring(c.getString(c.getColumnIndexOrThrow("job_access")));

                if(job_access_inst_translated.equals(""))
                    this.job_access_instructions =  Common.cstring(c.getString(c.getColumnIndexOrThrow("job_access_instructions")));
                else
                    this.job_access_instructions = job_access_inst_translated;

                // The stored job_details_comment column feeds more_information. getContentValues
                // writes more_information back to the same column.
                this.more_information = Common.cstring(c.getString(c.getColumnIndexOrThrow("job_details_comment")));
                this.tenant_feedback = Common.cstring(c.getString(c.getColumnIndexOrThrow("tenant_feedback")));
                this.created = Common.cstring(c.getString(c.getColumnIndexOrThrow("created")));
                this.modified = Common.cstring(c.getString(c.getColumnIndexOrThrow("modified")));
                this.request_date = Common.cstring(c.getString(c.getColumnIndexOrThrow("request_date")));
                this.tenant_home_time1 = Common.cstring(c.getString(c.getColumnIndexOrThrow("tenant_home_time1")));
                this.tenant_home_time2 = Common.cstring(c.getString(c.getColumnIndexOrThrow("tenant_home_time2")));
                this.created_by = Common.cstring(c.getString(c.getColumnIndexOrThrow("created_by")));
                this.sent = Common.cstring(c.getString(c.getColumnIndexOrThrow("sent")));
                this.temp_note = Common.cstring(c.getString(c.getColumnIndexOrThrow("temp_note")));
                this.error_description =Common.cstring(c.getString(c.getColumnIndexOrThrow("error_description")));
                this.emailconsent=Common.cint(c.getInt(c.getColumnIndexOrThrow("emailconsent")));
            }
            if (c != null)
                c.close();
        }

        /**
         * Converts the draft into a row for the job provider. It reads through the fragment's
         * maintenanceNew field; onCreate is the only place an instance is created, so in practice
         * that is this object. An existing job keeps its id and unique id, and a new job gets a
         * fresh unique id on every call.
         */
        public ContentValues getContentValues() {
            ContentValues values = new ContentValues();

            if (maintenanceNew.id > 0) {
                values.put("id", maintenanceNew.id);
                values.put("job_uniqueid", maintenanceNew.job_uniqueid);
            } else {
                values.put("job_uniqueid", getJobUniqueId(maintenanceNew.property_id));
            }

            values.put("property_id", maintenanceNew.property_id);
            values.put("room_type_id", maintenanceNew.room_type_id);
            values.put("area_id", maintenanceNew.area_id);
            values.put("problem_id", maintenanceNew.problem_id);

            // The emergency status is written only while the draft is flagged as emergency. A new
            // emergency job gets a composed name: the Emergency string, " - ", the reason label, a
            // space and the title. Example: reason "a gas leak" and title "Kitchen Oven" give
            // "<Emergency> - a gas leak Kitchen Oven". Existing jobs keep their name unchanged.
            if (maintenanceNew.isEmergency) {
                values.put("emergency_status", maintenanceNew.emergency_status);

                if (maintenanceNew.id == 0)
                    values.put("job_name", getString(R.string.Emergency) + " - " + maintenanceNew.emergency_status_value + " " + maintenanceNew.job_name);
                else
                    values.put("job_name", maintenanceNew.job_name);
            }else {
                // Without the emergency flag the status is written as 0, even if a reason had been
                // picked in the spinner.
                values.put("emergency_status", 0);
                values.put("job_name", maintenanceNew.job_name);
            }

            values.put("job_images", maintenanceNew.job_images);
            values.put("job_description", maintenanceNew.job_description);
            values.put("job_dogs", maintenanceNew.job_dogs);
            values.put("job_status", maintenanceNew.job_status);
            values.put("job_access", maintenanceNew.job_access);
            values.put("job_access_instructions", maintenanceNew.job_access_instructions);
            values.put("created", maintenanceNew.created);
            values.put("modified", maintenanceNew.modified);
            values.put("job_details_comment", maintenanceNew.more_information);
            values.put("tenant_feedback", maintenanceNew.tenant_feedback);
            values.put("request_date", maintenanceNew.request_date);
            // sent is written empty on every save, whatever the draft holds. saveMaintenance also
            // clears it before calling this.
            values.put("sent", "");
            values.put("tenant_home_time1", maintenanceNew.tenant_home_time1);
            values.put("tenant_home_time2", maintenanceNew.tenant_home_time2);
            values.put("created_by", maintenanceNew.created_by);
            values.put("temp_note", maintenanceNew.temp_note);
            values.put("error_description", maintenanceNew.error_description);
            values.put("emailconsent", maintenanceNew.emailconsent);

            Log.d("contentValues===", String.valueOf(values));

            return values;
        }
    }

    /**
     * Receives the two broadcasts registered in onCreate. A refreshed photo adds the captured file
     * to the gallery. A refreshed property reselects the matching row in the property spinner.
     */
    private class Receiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {

            action = intent.getAction();

            if (action.equals(Actions.ACTION_REFRESHPHTOGALLERY)) {

                String original_file_name = intent.getStringExtra("IMAGE_NAME");
                String original_file_path = intent.getStringExtra("IMAGE_PATH");

                // The new capture starts with state "0". v_MediaNew stores the joined path, for
                // example folder "/pics/" and name "a.jpg" give "/pics/a.jpg", and that entry
                // alone makes checkForNewChanges report unsaved work.
                v_Media.add(new Media(original_file_name, original_file_path, "0"));
                v_MediaNew.add(original_file_path + original_file_name);

                // For an existing job, a new capture sets isAdditionalMedia. That flag enables the
                // submit bar and lets saveMaintenance write the update.
                if (maintenanceNew.id > 0)
                    maintenanceNew.isAdditionalMedia = true;

                // Rebuilding with boolAddPhoto true regenerates job_images from v_Media, including
                // the new capture, without parsing the stored list again.
                MediaActivityFragment objMediaActivity = new MediaActivityFragment(mediaView, true);

            } else if (action.equals(Actions.ACTION_REFRESH_PROPERTY)) {
                // The PROPERTY_ID extra must be a decimal integer string; otherwise parseInt
                // throws NumberFormatException. The matching spinner row is selected so the
                // spinner's item-selected listener can apply it to the draft and the label.
                int PROPERTY_ID = Integer.parseInt(intent.getStringExtra("PROPERTY_ID"));
                int iSpinnerCount = spinnerPropertyChange.getAdapter().getCount();
                for (int i = 0; i < iSpinnerCount; i++) {
                    if (spinnerPropertyChange.getAdapter().getItemId(i) == PROPERTY_ID) {
                        spinnerPropertyChange.setSelection(i, false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds the gallery page on the given view; it is a plain helper, not a Fragment. The
     * constructor rewrites maintenanceNew.job_images from the media list, attaches a MediaAdapter,
     * wires the take-photo row and then shows either the swipe alert or the status prompt. All
     * work happens in the constructor, so callers just create an instance and drop it.
     */
    public class MediaActivityFragment {
        private View view;
        private LinearLayout layout_txttakephoto;
        private TextView textTakePhoto;
        private FrameLayout frameLayout;
        File[] mediafiles;
        boolean boladdphoto;
        private ArrayList<String> arrlstImageFileNames;
        ArrayList<Media> medialist;
        ArrayList<String> arrCameraNewFiles = new ArrayList<String>();

        public MediaActivityFragment(View v_Media, boolean boolAddPhoto) {
            view = v_Media;
            boladdphoto = boolAddPhoto;
            GridView mediagridview = (GridView) view.findViewById(R.id.media_gridview);
            frameLayout = (FrameLayout) view.findViewById(R.id.media_container);
            Common commonObject = new Common();
            commonObject.setMediaGridColumns(mediagridview, getContext(), getActivity().getResources());
            JSONObject media = getMediaFiles();
            // job_images is regenerated on every build. This is the JSON the page-1 guard checks,
            // so the guard sees the current gallery contents.
            maintenanceNew.job_images = media.toString();

            // The blank entry is appended after the JSON is built, so it appears as an extra grid
            // cell but never inside job_images.
            medialist.add(new Media("", "", "0"));

            layout_txttakephoto = (LinearLayout) view.findViewById(R.id.layout_txttakephoto);
            textTakePhoto = (TextView) view.findViewById(R.id.media_txttakephoto);
            mediagridview.setAdapter(new MediaAdapter(view.getContext(), medialist, layout_txttakephoto, arrlstImageFileNames,
                    job_id, SlidingTabsFragment.this));

            // Opens the camera only when maintenance is enabled (flag 0) for the property
            // currently selected in the spinner, or property 0 if the list is empty. Unlike the
            // automatic launch in onViewCreated, it does not pass IS_FROM_EMERGENCY.
            layout_txttakephoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int iPropertyId = 0;
                    if(spinnerPropertyChange.getCount() > 0)
                        iPropertyId = (int) spinnerPropertyChange.getSelectedItemId();
                    int iPropertyMaintenceDisabled = Common.cint(property.getPropertyMaintenceDisabled(getActivity(), iPropertyId, IS_FROM_EMERGENCY));
                    if(iPropertyMaintenceDisabled == 0) {
                        Intent intent = new Intent(view.getContext(), CameraActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("PROPERTY_ID", String.valueOf(iPropertyId));
                        intent.putExtra("JOB_ID", String.valueOf(maintenanceNew.id));
                        startActivity(intent);
                    }
                }
            });

            // The swipe alert appears once per fragment: only when hiding is off, this build is
            // not a photo refresh, and it has not been shown yet. In every other case the status
            // prompt runs immediately, with showInfoRequestAlert using its delayed path.
            if (Common.SWIPE_ALERT_HIDE || boolAddPhoto || IS_SWIPE_ALERT_CLOSED) {
                if (maintenanceNew.job_status.equals("info-request"))
                    showInfoRequestAlert(true);
                else if ((maintenanceNew.job_status.equals("complete") || maintenanceNew.job_status.equals("manager-approval")) && maintenanceNew.tenant_feedback.isEmpty())
                    showFeedbackPopup(view);
            } else {
                IS_SWIPE_ALERT_CLOSED = true;
                showSwipeAlert();
            }

        }

        /**
         * Produces {"images":[{name,folderpath,state},...]} from v_Media and fills medialist and
         * arrlstImageFileNames in the same order. For an existing job's first build, the stored
         * JSON entries are parsed into v_Media first. An empty v_Media yields "{}" with no
         * "images" key, which the page-1 guard treats as missing media.
         */
        private JSONObject getMediaFiles() {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                // Only the first build of an existing job parses the stored list.
                // bolJobImagesAdded is set afterwards even when parsing fails, so
                // instantiateItem's later rebuilds pass true and skip this branch.
                if (maintenanceNew.id > 0 && !boladdphoto) {
                    String strJob_Images = maintenanceNew.job_images;
                    try {
                        JSONObject jsonObj = new JSONObject(strJob_Images);
                        JSONArray arr = jsonObj.getJSONArray("images");
                        Map<String, String> map;
                        String name = "";
                        String folderpath = "";
                        String state = "";
                        for (int i = 0; i < arr.length(); i++) {
                            // Each array element is a JSON string turned into a map. Only the
                            // name, folderpath and state keys are copied, and any other keys are
                            // ignored.
                            map = Common.jsonToMap(arr.getString(i));
                            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry<String, String> entry = it.next();
                                String key = String.valueOf(entry.getKey());
                                String value = String.valueOf(entry.getValue());
                                if (key.equals("name"))
                                    name = value;
                                if (key.equals("folderpath"))
                                    folderpath = value;
                                if (key.equals("state"))
                                    state = value;
                            }
                            Media objMedia = new Media(name, folderpath, state);
                            v_Media.add(objMedia);
                        }
                    } catch (Exception ex) {
                        // an unreadable image list keeps the images added so far
                    }
                    bolJobImagesAdded = true;
                }
                // Both lists are recreated on every call, so they always mirror v_Media in the
                // same order, with no leftovers from an earlier build.
                medialist = new ArrayList<>();
                arrlstImageFileNames = new ArrayList<String>();

                for (int i = 0; i < v_Media.size(); i++) {
                    medialist.add(v_Media.elementAt(i));
                    JSONObject jsonMedia = new JSONObject();
                    try {
                        jsonMedia.put("name", medialist.get(i).getFileName());
                        jsonMedia.put("folderpath", medialist.get(i).getFolderPath());
                        jsonMedia.put("state", medialist.get(i).getState());
                        jsonArray.put(jsonMedia);
                        jsonObject.put("images", jsonArray);
                        // Grid file names are folder path followed by file name, the same joined
                        // form that v_MediaNew uses.
                        arrlstImageFileNames.add(medialist.get(i).getFolderPath() + medialist.get(i).getFileName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
            }
            return jsonObject;
        }

    }

    /**
     * Supplies the three wizard pages and builds each page's helper when the page view is created.
     * Destroyed pages are removed, and their helpers are rebuilt from the shared draft when the
     * pager recreates them.
     */
    class SamplePagerAdapter extends PagerAdapter {
        RoomTypes roomTypes;

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getCount() {
            // Three pages: 0 is the gallery, 1 is the location and problem form, 2 is the details
            // and submit form.
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // This first inflation is replaced for positions 0 to 2, which are the only positions
            // the count allows.
            View view = getActivity().getLayoutInflater().inflate(R.layout.activity_camera, container, false);
            switch (position) {
                case 0:
                    view = getActivity().getLayoutInflater().inflate(R.layout.activity_media, container, false);
                    mediaView = view;
                    // bolJobImagesAdded is false on the first build of an existing job, so the
                    // stored images are parsed once; later rebuilds pass true and reuse v_Media.
                    MediaActivityFragment objMediaActivity = new MediaActivityFragment(mediaView, bolJobImagesAdded);
                    break;
                case 1:
                    view = getActivity().getLayoutInflater().inflate(R.layout.activity_maintenance_new, container, false);
                    Maintenance objMaintenance = new Maintenance(view);
                    break;
                case 2:
                    view = getActivity().getLayoutInflater().inflate(R.layout.activity_maintenance_new2, container, false);
                    Maintenance2 objMaintenance2 = new Maintenance2(view);
                    break;
            }
            container.addView(view);
            // Stored on every instantiation. Other handlers search this container to reach views
            // on pages they do not own.
            viewGroup = container;
            view.setBackgroundColor(getActivity().getResources().getColor(R.color.NewMaintenance_BGColor));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed. The draft keeps all values, and the page helper rebuilt on
            // the next instantiation restores its widgets from the draft.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object == view;
        }
    }

    /**
     * Builds page 2, the description, dogs, access and home-time fields together with the submit
     * bar. Each widget writes into the shared draft. For existing jobs the fields are shown
     * read-only and only the more-information or feedback box stays editable. Submitting validates
     * the required text, may show warning and email-consent prompts, and then saves.
     */
    public class Maintenance2 {
        private View view;
        private Spinner spinnerDogs, spinnerAccess;
        private TextView txtDesciption, txtAccessInstructions, txtFrom, txtTo, lblDescription, lblDogs, lblAccess, lblFrom, lblMoreInformation, lblTo, lblAccessInstructions, lblTerms;
        private ScrollView scrollView;
        private ImageView imgRequest;
        private TextView lblRequest;
        private RelativeLayout requestLayout;
        Map<String,String> mapAccessOption = new HashMap<>();
        private int mYear;
        private int mMonth;
        private int mDay;
        private int mHour;
        private int mMinute;

        public Maintenance2(View v_Maintenance2) {
            view = v_Maintenance2;
            txtDesciption = (TextView) view.findViewById(R.id.newjob_txtdescription);
            spinnerDogs = (Spinner) view.findViewById(R.id.newjob_ddlDogs);
            spinnerAccess = (Spinner) view.findViewById(R.id.newjob_ddlAccess);
            txtAccessInstructions = (EditText) view.findViewById(R.id.newjob_txtAccessInstructions);
            // Assigned to the fragment-level field so checkForNewChanges can read the typed text
            // from outside this page.
            txtMoreInformation = (EditText) view.findViewById(R.id.newjob_txtMoreInformation);
            txtFrom = (TextView) view.findViewById(R.id.newjob_txtFrom);
            txtTo = (TextView) view.findViewById(R.id.newjob_txtTo);
            scrollView = (ScrollView) view.findViewById(R.id.newjob_scroll);
            lblDescription = (TextView) view.findViewById(R.id.newjob_lblDescription);
            lblDogs = (TextView) view.findViewById(R.id.newjob_lblDogs);
            lblAccess = (TextView) view.findViewById(R.id.newjob_lblAccess);
            lblFrom = (TextView) view.findViewById(R.id.newjob_lblFrom);
            lblTo = (TextView) view.findViewById(R.id.newjob_lblTo);
            lblAccessInstructions = (TextView) view.findViewById(R.id.newjob_lblAccessInstructions);
            imgRequest = (ImageView) view.findViewById(R.id.newjob_imgRequest);
            lblRequest = (TextView) view.findViewById(R.id.newjob_lblRequest);
            requestLayout = (RelativeLayout) view.findViewById(R.id.newjob_requestbar);
            lblMoreInformation = (TextView) view.findViewById(R.id.newjob_lblMoreInformation);
            lblTerms = (TextView) view.findViewById(R.id.newjob_lblTerms);

            lblDescription.setText(Html.fromHtml(getActivity().getResources().getString(R.string.Description) + " <font color='#EE0000'>*</font>"));

            // request
            requestLayout.setAlpha(1.0f);
            imgRequest.setBackgroundResource(R.drawable.maintenance_new_request);
            lblRequest.setTextColor(Color.WHITE);
            // Hidden by default. It is shown below as "More information" for info-request jobs, or
            // as "Feedback" for complete or manager-approval jobs that have no feedback yet or
            // whose thumb was just chosen.
            lblMoreInformation.setVisibility(View.GONE);
            txtMoreInformation.setVisibility(View.GONE);

            if (maintenanceNew.job_status.equals("info-request")) {
                lblMoreInformation.setVisibility(View.VISIBLE);
                lblMoreInformation.setText(R.string.More_Information);
                txtMoreInformation.setVisibility(View.VISIBLE);

                // fullScroll is posted so it runs after layout has measured the newly visible box;
                // otherwise the scroll would use stale heights.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            } else if ((maintenanceNew.job_status.equals("complete") || maintenanceNew.job_status.equals("manager-approval")) && (maintenanceNew.tenant_feedback.isEmpty() || isThumbClicked)) {
                    lblMoreInformation.setVisibility(View.VISIBLE);
                    lblMoreInformation.setText(R.string.Feedback);
                    txtMoreInformation.setVisibility(View.VISIBLE);

                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }

            // A new job always shows an active bar, red for an emergency start and green
            // otherwise. For an existing job the bar is greyed unless something can be submitted,
            // and its colour follows the stored emergency status.
            if (maintenanceNew.id == 0) {
                if (maintenanceNew.job_name.trim().length() > 0) {
                    requestLayout.setAlpha(1.0f);
                    imgRequest.setBackgroundResource(R.drawable.maintenance_new_request);
                    lblRequest.setTextColor(Color.WHITE);
                }
                if (IS_FROM_EMERGENCY) {
                    requestLayout.setBackgroundColor(getResources().getColor(R.color.colorRed));
                } else {
                    requestLayout.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                }
            } else {

                // Greyed when nothing new exists: no added media, more information empty or
                // already sent, no feedback and no error description. Example: existing job, no
                // captures, more_information "", tenant_feedback "", error_description "" gives
                // alpha 0.5 and the grey icon.
                if (!maintenanceNew.isAdditionalMedia && (maintenanceNew.more_information.isEmpty() || !maintenanceNew.sent.isEmpty())
                        && maintenanceNew.tenant_feedback.isEmpty() && maintenanceNew.error_description.isEmpty()) {
                    requestLayout.setAlpha(0.5f);
                    imgRequest.setBackgroundResource(R.drawable.maintenance_new_request_grey);
                    lblRequest.setTextColor(getActivity().getResources().getColor(R.color.colorGray));
                } else {

                    requestLayout.setAlpha(1.0f);
                    imgRequest.setBackgroundResource(R.drawable.maintenance_new_request);
                    lblRequest.setTextColor(Color.WHITE);
                }

                if (maintenanceNew.emergency_status > 0 ) {
                    requestLayout.setBackgroundColor(getResources().getColor(R.color.colorRed));
                }else {
                    requestLayout.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                }
            }

            // A tap opens the date picker and then the time picker, and writes the combined text
            // into this field. The text watcher copies it to tenant_home_time1.
            txtFrom.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    loadDate(txtFrom);
                }
            });

            txtTo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    loadDate(txtTo);
                }
            });

            final String terms= getString(R.string.Terms_and_conditions_text);
            lblTerms.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    new AlertDialog.Builder(getContext())
                            .setTitle(getString(R.string.Terms_and_conditions))
                            .setMessage(terms)
                            .setPositiveButton(getString(R.string.OK), null)
                            .show();
                }
            });

            // Submits the request. If maintenance is disabled the pager returns to page 0.
            // Otherwise the title and description must both be non-blank after trimming. New jobs
            // go through the user's warning popup and existing jobs save directly. Example: title
            // "  " and a filled description give the "Title" popup and nothing is saved.
            requestLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int iPropertyMaintenceDisabled = Common.cint(property.getPropertyMaintenceDisabled(getActivity(), maintenanceNew.property_id, IS_FROM_EMERGENCY));

                    if (iPropertyMaintenceDisabled == 1) {
                        try {
                            mViewPager.setCurrentItem(0);
                        } catch (Exception e) {
                        }
                    } else {
                        User objUser = User.getInstance();
                        // The user record is loaded on each tap so the warning texts and
                        // email-consent flag come from the current stored values.
                        objUser.load(getActivity(), Common.getUserid(getActivity()));

                        String warning_type= Common.cString(objUser.warning_type);
                        String warning_content = Common.cString(objUser.warning_content);
                        String warning_success = Common.cString(objUser.warning_success);

                        if (maintenanceNew.job_name.trim().length() == 0 && maintenanceNew.job_description.trim().length() == 0) {
                            showErrorMandatoryPopup("Both");
                        } else if (maintenanceNew.job_name.trim().length() == 0) {
                            showErrorMandatoryPopup("Title");
                        } else if (maintenanceNew.job_description.trim().length() == 0) {
                            showErrorMandatoryPopup("Description");
                        } else if(maintenanceNew.id == 0) {
                            showWarningPopup(warning_type, warning_content, warning_success, objUser.emailconsent);
                        } else {
                            saveMaintenance();
                        }
                    }
                }
            });

            txtDesciption.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // Every edit copies the whole description into the draft, so the draft always
                    // matches the box.
                    maintenanceNew.job_description = s.toString();
                    spinnerPropertyChange.requestFocus();
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            // Both adapters and mapAccessOption must exist before loadDetails, which selects
            // spinner rows by matching against them.
            loadDogs();
            loadAccess();

            txtAccessInstructions.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    maintenanceNew.job_access_instructions = s.toString();
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            txtFrom.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    maintenanceNew.tenant_home_time1 = s.toString();
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            txtTo.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    maintenanceNew.tenant_home_time2 = s.toString();
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            // Besides updating the draft, this keeps MORE_INFORMATION in step for loadDetails and
            // toggles the submit bar live: an empty box greys it, any text activates it.
            txtMoreInformation.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    maintenanceNew.more_information = s.toString();
                    MORE_INFORMATION = maintenanceNew.more_information;
                    if (maintenanceNew.more_information.isEmpty()) {
                        requestLayout.setAlpha(0.5f);
                        imgRequest.setBackgroundResource(R.drawable.maintenance_new_request_grey);
                        lblRequest.setTextColor(getActivity().getResources().getColor(R.color.colorGray));
                    } else {
                        requestLayout.setAlpha(1.0f);
                        imgRequest.setBackgroundResource(R.drawable.maintenance_new_request);
                        lblRequest.setTextColor(Color.WHITE);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            loadDetails();

            spinnerDogs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // The dogs choice is stored as the displayed label text itself. loadDetails
                    // later matches that same text, so the value depends on the language the label
                    // was shown in.
                    String strDogs = spinnerDogs.getSelectedItem().toString();
                    maintenanceNew.job_dogs = strDogs;
                }

                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

            spinnerAccess.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    String selectedValue = spinnerAccess.getSelectedItem().toString();

                    // The access spinner shows long sentences, but the draft stores the short key
                    // mapped from the label. The blank first entry maps to "". "home" shows the
                    // From and To fields, "access" shows the instruction box, and any other key
                    // hides both.
                    maintenanceNew.job_access = Common.cstring(mapAccessOption.get(selectedValue));

                    String strAccess = Common.cstring(maintenanceNew.job_access);
                    if (strAccess.equals(getString(R.string.home))) {
                        lblFrom.setVisibility(View.VISIBLE);
                        txtFrom.setVisibility(View.VISIBLE);
                        lblTo.setVisibility(View.VISIBLE);
                        txtTo.setVisibility(View.VISIBLE);
                        lblAccessInstructions.setVisibility(View.GONE);
                        txtAccessInstructions.setVisibility(View.GONE);
                    } else if (strAccess.equals(getString(R.string.access))) {
                        lblFrom.setVisibility(View.GONE);
                        txtFrom.setVisibility(View.GONE);
                        lblTo.setVisibility(View.GONE);
                        txtTo.setVisibility(View.GONE);
                        lblAccessInstructions.setVisibility(View.VISIBLE);
                        txtAccessInstructions.setVisibility(View.VISIBLE);
                    } else {
                        lblFrom.setVisibility(View.GONE);
                        txtFrom.setVisibility(View.GONE);
                        lblTo.setVisibility(View.GONE);
                        txtTo.setVisibility(View.GONE);
                        lblAccessInstructions.setVisibility(View.GONE);
                        txtAccessInstructions.setVisibility(View.GONE);
                    }

                    // Posted so the scroll happens after the visibility changes have been laid
                    // out.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }

                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });
        }

        /**
         * Opens a date picker initialised to now and writes the result as year-month-day with
         * two-digit month and day; month comes zero-based and is incremented. Example: year YYYY,
         * month index 2, day 5 gives "YYYY-03-05", and then loadTime appends the time. The hour
         * and minute captured here seed loadTime.
         */
        private void loadDate(final TextView text) {
            // Sets the JVM default locale from the resource configuration before the pickers are
            // built.
            Locale.setDefault(getActivity().getResources().getConfiguration().locale);
            MyApplication myApp;
            myApp = (MyApplication) getActivity().getApplicationContext();

            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);

            DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    text.setText(year + "-" + Common.prefixZeros(String.valueOf(month + 1), 2) + "-" + Common.prefixZeros(String.valueOf(day), 2));
                    loadTime(text);
                }
            }, mYear, mMonth, mDay);
            // The dialog is its own click listener for both buttons, so only the labels change to
            // the app's strings and the positive button still delivers the date.
            dialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.Cancel), dialog);
            dialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(R.string.OK), dialog);
            dialog.show();
        }

        /**
         * Appends the chosen time in 24-hour form with two-digit hour and minute and fixed ":00"
         * seconds. Example: 9 and 7 give " 09:07:00", so the field reads "YYYY-03-05 09:07:00".
         * The false argument shows a 12-hour picker, but the stored hour is hour-of-day.
         */
        private void loadTime(final TextView text) {
            TimePickerDialog tpd = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int hour, int minute) {
                    text.setText(text.getText() + " " + Common.prefixZeros(String.valueOf(hour), 2) + ":" + Common.prefixZeros(String.valueOf(minute), 2) + ":00");
                }
            }, mHour, mMinute, false);
            tpd.setButton(tpd.BUTTON_NEGATIVE, getString(R.string.Cancel), tpd);
            tpd.setButton(tpd.BUTTON_POSITIVE, getString(R.string.OK), tpd);
            tpd.show();

        }

        /**
         * The first entry is empty so the spinner starts with no choice made. The other entries
         * are localised labels.
         */
        private void loadDogs() {
            String items[] = {"", getString(R.string.No_dogs), getString(R.string.Beware_of_the_dog), getString(R.string.Friendly_large_dog), getString(R.string.Friendly_small_dog), getString(R.string.Dog_likely_to_run_away), getString(R.string.Several_dogs)};

            List<String> categories = new ArrayList<String>(Arrays.asList(items));
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, categories);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // attaching data adapter to spinner
            spinnerDogs.setAdapter(dataAdapter);
        }

        /**
         * Shows the user's warning before a new job is saved. Yes also stores warning_success into
         * the draft's temp_note, and No leaves temp_note unchanged. Both answers then save
         * directly if the user has given email consent (value above 0), or otherwise ask for
         * consent first.
         */
        private void showWarningPopup(String warning_type, String warning_content, final String warning_success, final int emailconsent) {
            View view = View.inflate(getActivity(), R.layout.activity_warning_layout, null);
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(view);
            final AlertDialog alertDialog = builder.show();
            alertDialog.setCanceledOnTouchOutside(false);

            TextView lblInfo = (TextView) view.findViewById(R.id.warningLayout_lblInfo);
            TextView lblWarningcontent = (TextView) view.findViewById(R.id.warningLayout_lblWarningContent);
            TextView lblYes = (TextView) view.findViewById(R.id.warningLayout_lblYes);
            TextView lblNo = (TextView) view.findViewById(R.id.warningLayout_lblNo);

            lblInfo.setText(warning_type + " " + getActivity().getString(R.string.Alert));
            lblWarningcontent.setText(warning_content);
            lblYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    maintenanceNew.temp_note = warning_success;
                    alertDialog.dismiss();
                    if (emailconsent > 0) {
                        saveMaintenance();
                    } else {
                        showEmailConsentPopup();
                    }
                }
            });

            lblNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    if (emailconsent > 0) {
                        saveMaintenance();
                    } else {
                        showEmailConsentPopup();
                    }
                }
            });
        }

        /**
         * Asks for email consent before saving. Yes writes consent 1 to both the draft and the
         * stored user record. Either answer then saves the job.
         */
        private void showEmailConsentPopup() {
            View view = View.inflate(getActivity(), R.layout.activity_warning_layout, null);
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(view);
            final AlertDialog alertDialog = builder.show();
            alertDialog.setCanceledOnTouchOutside(false);

            TextView lblInfo = (TextView) view.findViewById(R.id.warningLayout_lblInfo);
            TextView lblWarningcontent = (TextView) view.findViewById(R.id.warningLayout_lblWarningContent);
            TextView lblYes = (TextView) view.findViewById(R.id.warningLayout_lblYes);
            TextView lblNo = (TextView) view.findViewById(R.id.warningLayout_lblNo);

            lblInfo.setText("Confirm Email consent");
            String message = "Currently you have not consented to electronic/email delivery of communications and notices for your tenancy. \n\n" +
                    "Do you want to consent now?";
            lblWarningcontent.setText(message);
            lblYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    maintenanceNew.emailconsent = 1;
                    User objUser = User.getInstance();
                    objUser.load(getActivity(), Common.getUserid(getActivity()));
                    objUser.emailconsent = 1;
                    objUser.update(getContext());
                    alertDialog.dismiss();
                    saveMaintenance();
                }
            });

            lblNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    saveMaintenance();
                }
            });
        }

        /**
         * Writes the draft and closes the wizard. created, modified and request_date all receive
         * the same current time on every save. Without a positive property the tenant is alerted
         * and nothing is written or closed. New jobs are inserted. Existing jobs are updated only
         * under the condition commented below.
         */
        private void saveMaintenance() {
            maintenanceNew.created = Common.getCurrentDateTime();
            maintenanceNew.modified = maintenanceNew.created;
            maintenanceNew.server_modified = "";
            maintenanceNew.sent = "";
            maintenanceNew.request_date = maintenanceNew.created;
            ContentResolver contentRes = getContext().getContentResolver();
            if (maintenanceNew.property_id <= 0) {
                Common.showAlert(getContext(), "", getString(R.string.No_Property_selected));
            } else {
                if (maintenanceNew.id == 0) {
                    contentRes.insert(job.CONTENT_URI(), maintenanceNew.getContentValues());
                } else {
                    String where = "id=" + maintenanceNew.id;

                    // An existing job is written only when there is something new: added media,
                    // a thumb chosen for feedback, more-information text or an error description.
                    if (maintenanceNew.isAdditionalMedia || isThumbClicked || !maintenanceNew.more_information.isEmpty() || !maintenanceNew.error_description.isEmpty())
                        contentRes.update(job.CONTENT_URI(), maintenanceNew.getContentValues(), where, null);
                }

                // Emergency jobs open MaintenanceActivity. Other jobs broadcast
                // ACTION_REFRESH_MAINTENANCE so a listening screen can reload its list.
                if (IS_FROM_EMERGENCY) {
                    Intent intent = new Intent(view.getContext(), MaintenanceActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Actions.ACTION_REFRESH_MAINTENANCE);
                    getContext().sendBroadcast(intent);
                }

                // Requests a sync once the local row has been written, so the new or changed job
                // can be sent.
                SyncUtils.TriggerRefresh();

                // Finishing closes the wizard. This runs even when an existing job had nothing new
                // and no update was written.
                getActivity().finish();
            }
        }

        /**
         * Builds two parallel six-entry arrays: items1 holds the stored access keys and items2 the
         * labels shown. mapAccessOption maps each label to its key by index, for example items2[1]
         * maps to items1[1], the "home" key, and "" maps to "". The spinner shows items2.
         */
        private void loadAccess() {
            String items1[] = {"", getString(R.string.home), getString(R.string.access), getString(R.string.outside), getString(R.string.pm), getString(R.string.arrive)};

            String items2[] = {"", getString(R.string.Times_Ill_be_home), getString(R.string.Access_instructions), getString(R.string.I_dont_need_to_be_home_but_the_job_is_outside), getString(R.string.I_wont_be_home_please_pick_up_the_key_from_the_Property_Manager), getString(R.string.I_can_come_home_if_you_call_me_before_arriving)};

            int index = 0;
            for(String s : items1) {
                mapAccessOption.put(items2[index], items1[index]);
                index = index + 1;
            }

            List<String> categories2 = new ArrayList<String>(Arrays.asList(items2));
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, categories2);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // attaching data adapter to spinner
            spinnerAccess.setAdapter(dataAdapter);
        }

        /**
         * Restores page 2 from the draft. The dogs row is selected by label, the access row by the
         * mapped key and its dependent fields are shown, text fields and the more-information box
         * are filled, and for existing jobs every field except the more-information box is
         * disabled and greyed.
         */
        private void loadDetails() {
            SpinnerAdapter adapter = spinnerDogs.getAdapter();
            int n = adapter.getCount();
            for (int i = 0; i < n; i++) {
                Object obj = adapter.getItem(i);

                if (obj.toString().equals(maintenanceNew.job_dogs)) {
                    spinnerDogs.setSelection(i, false);
                    break;
                }
            }

            SpinnerAdapter adapter2 = spinnerAccess.getAdapter();
            int n2 = adapter2.getCount();

            for (int i2 = 0; i2 < n2; i2++) {
                Object obj2 = adapter2.getItem(i2);
                // Each spinner label is turned back into its key through mapAccessOption, so a
                // stored key such as "access" selects its label row and shows the instruction box.
                String strKey = Common.cstring(mapAccessOption.get(obj2.toString()));
                if (strKey.equals(maintenanceNew.job_access)) {
                    spinnerAccess.setSelection(i2, false);
                    String strAccess = Common.cstring(maintenanceNew.job_access);
                    if (strAccess.equals(getString(R.string.home))) {
                        lblFrom.setVisibility(View.VISIBLE);
                        lblTo.setVisibility(View.VISIBLE);
                        txtFrom.setVisibility(View.VISIBLE);
                        txtTo.setVisibility(View.VISIBLE);
                    } else if (strAccess.equals(getString(R.string.access))) {
                        lblAccessInstructions.setVisibility(View.VISIBLE);
                        txtAccessInstructions.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
             txtDesciption.setText(maintenanceNew.job_description);
             txtAccessInstructions.setText(maintenanceNew.job_access_instructions);
             txtFrom.setText(maintenanceNew.tenant_home_time1);
             txtTo.setText(maintenanceNew.tenant_home_time2);

            if (maintenanceNew.job_status.equals("info-request"))
                lblMoreInformation.setText(R.string.More_Information);
            else if (maintenanceNew.job_status.equals("complete") || maintenanceNew.job_status.equals("manager-approval"))
                lblMoreInformation.setText(R.string.Feedback);

            // While the job is unsent, any stored more information is restored. Once sent, the box
            // is filled only when MORE_INFORMATION, the text typed in this fragment, is non-empty.
            if (maintenanceNew.sent.isEmpty()) {
                if(!maintenanceNew.more_information.isEmpty())
                    txtMoreInformation.setText(maintenanceNew.more_information);
            } else {
                if(!MORE_INFORMATION.isEmpty())
                    txtMoreInformation.setText(maintenanceNew.more_information);
            }

            if (maintenanceNew.id > 0) {
                spinnerDogs.setEnabled(false);
                spinnerAccess.setEnabled(false);
                txtDesciption.setEnabled(false);
                txtAccessInstructions.setEnabled(false);
                txtFrom.setEnabled(false);
                txtTo.setEnabled(false);
                txtDesciption.setTextColor(Color.GRAY);
                txtAccessInstructions.setTextColor(Color.GRAY);
                txtFrom.setTextColor(Color.GRAY);
                txtTo.setTextColor(Color.GRAY);
                lblDescription.setTextColor(Color.GRAY);
                lblDogs.setTextColor(Color.GRAY);
                lblAccess.setTextColor(Color.GRAY);
                lblFrom.setTextColor(Color.GRAY);
                lblTo.setTextColor(Color.GRAY);
                lblAccessInstructions.setTextColor(Color.GRAY);
            }
        }

    }

    /**
     * Builds page 1: cascading location, area and problem spinners that build the title, plus the
     * emergency toggle and reason spinner. Selections are written into the draft. For an existing
     * job loadDetails selects the stored values and locks the page.
     */
    public class Maintenance {
        private View view;
        private Spinner spinnerLocation, spinnerAreas, spinnerProblems;
        private int room_type_id = 0, area_id = 0, problem_id = 0, emergency_id = 0;
        private TextView lblLocation, lblArea, lblProblem, lblTitle;
        private EditText txttitle;
        private RoomTypes roomTypes;
        private Areas areas;
        private Problems problems;
        private ImageView imgRequest;
        private TextView lblRequest;
        private RelativeLayout requestLayout, EmergencyBarLayout;
        private TextView lblEmergencyBar;
        Map<String,String> mapAccessOption = new HashMap<>();
        private Boolean boolFirstTime = true;

        public Maintenance(View v_Maintenance) {
            view = v_Maintenance;
            spinnerLocation = (Spinner) view.findViewById(R.id.newjob_ddlLocation);
            spinnerAreas = (Spinner) view.findViewById(R.id.newjob_ddlArea);
            spinnerProblems = (Spinner) view.findViewById(R.id.newjob_ddlProblem);
            // The reason spinner and the toggle are stored in fragment fields so the page-change
            // dialog and checkForNewChanges can reach them from outside this page.
            spinnerEmergency = (Spinner) view.findViewById(R.id.newjob_ddlEmergency);
            txttitle = (EditText) view.findViewById(R.id.newjob_txtTitle);
            lblEmergencyBar = (TextView) view.findViewById(R.id.newjob_lblEmergencyBar);
            EmergencyBarLayout = (RelativeLayout) view.findViewById(R.id.newjob_EmergencyBarLayout);
            toggleEmergency = (ToggleButton) view.findViewById(R.id.newjob_toggleEmergency);

            // Tapping the emergency bar moves the pager to the last page; index 3 is clamped to
            // page 2.
            EmergencyBarLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mViewPager.setCurrentItem(3, true);
                }
            });

            lblLocation = (TextView) view.findViewById(R.id.newjob_lblLocation);
            lblArea = (TextView) view.findViewById(R.id.newjob_lblArea);
            lblProblem = (TextView) view.findViewById(R.id.newjob_lblProblem);
            lblTitle = (TextView) view.findViewById(R.id.newjob_lblTitle);
            lblEmergency = (TextView) view.findViewById(R.id.newjob_lblEmergency);
            lblEmergencyAlert= (TextView) view.findViewById(R.id.newjob_lblEmergencyAlert);
            lblTitle.setText(Html.fromHtml(getActivity().getResources().getString(R.string.Title) + " <font color='#EE0000'>*</font>"));

            // Runs before the toggle's listener is installed below, so setting the toggle state
            // during construction does not run that listener.
            showEmergencyFields();

            roomTypes = RoomTypes.getInstance();
            areas = Areas.getInstance();
            problems = Problems.getInstance();
            loadLocation();
            loadEmergency();

            // An existing job's stored location, area, problem, title and emergency reason are
            // selected here and the page is then locked.
            if (maintenanceNew.id > 0)
                loadDetails();

            // The toggle drives IS_FROM_EMERGENCY, then showEmergencyFields redraws the bar and
            // reason spinner. For a new job, turning the toggle on shows the reason spinner and
            // turning it off hides it.
            toggleEmergency.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    IS_FROM_EMERGENCY = false;
                    if (toggleEmergency.isChecked())
                        IS_FROM_EMERGENCY = true;
                    showEmergencyFields();
                }
            });

            txttitle.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    maintenanceNew.job_name = s.toString();

                    // When the container holds more than two children, the page-2 request bar
                    // views are looked up again through the container.
                    if (viewGroup.getChildCount() > 2) {
                        View child = viewGroup.getChildAt(2);
                        if (child != null) {
                            requestLayout = (RelativeLayout) viewGroup.findViewById(R.id.newjob_requestbar);
                            imgRequest = (ImageView) viewGroup.findViewById(R.id.newjob_imgRequest);
                            lblRequest = (TextView) viewGroup.findViewById(R.id.newjob_lblRequest);
                        }
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            spinnerLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // Column 1 of the selected row is the localised room name. Only a real room
                    // (id above 0) loads areas; the blank row leaves the area list as it is.
                    room_type_id = (int) spinnerLocation.getSelectedItemId();
                    Cursor cursor = (Cursor) spinnerLocation.getSelectedItem();
                    String strRoomName = cursor.getString(1).toString();
                    maintenanceNew.room_type_id = room_type_id;
                    Log.d("SpinnerLocation:", room_type_id + ":" + strRoomName);
                    if (room_type_id > 0)
                        loadAreas();

                    setJobTitle();
                }

                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

            spinnerAreas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // Selecting an area with id above 0 reloads the problem list for that area;
                    // the blank row does not.
                    area_id = (int) spinnerAreas.getSelectedItemId();
                    Cursor cursor = (Cursor) spinnerAreas.getSelectedItem();
                    String strAreaName = cursor.getString(1).toString();
                    maintenanceNew.area_id = area_id;
                    Log.d("SpinnerAreas:", area_id + ":" + strAreaName);
                    if (area_id > 0)
                        loadProblems();

                    setJobTitle();
                }

                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

            spinnerProblems.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    problem_id = (int) spinnerProblems.getSelectedItemId();
                    maintenanceNew.problem_id = problem_id;
                    setJobTitle();

                    // After a problem is chosen, the recommendation stored for the area and
                    // problem pair, if non-empty, is shown wrapped in a red font tag.
                    Recommendation objRecommendation = Recommendation.getInstance();
                    String strRecommendation = objRecommendation.getRecommendation(getContext(), area_id, problem_id);

                    if (!strRecommendation.equals(""))
                        Common.showAlert(getContext(), getString(R.string.Recommendations), "<font color='red'>" + strRecommendation + "</font>");

                }

                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

            spinnerEmergency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // The reason id and label are both kept. The blank first row sets
                    // emergency_status to 0 and the label to "", which getContentValues then
                    // writes as a status of 0.
                    emergency_id = (int) spinnerEmergency.getSelectedItemId();
                    Cursor cursor = (Cursor) spinnerEmergency.getSelectedItem();
                    String strEmergencyName = cursor.getString(1).toString();
                    maintenanceNew.emergency_status = emergency_id;
                    maintenanceNew.emergency_status_value =  strEmergencyName;

                }

                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

        }

        /**
         * Resets page 1 to the non-emergency look, then switches it to emergency when an existing
         * job has a stored status above 0 or a new job has IS_FROM_EMERGENCY set. isEmergency in
         * the draft follows the same rule.
         */
        private void showEmergencyFields() {
          EmergencyBarLayout.setBackgroundColor(getResources().getColor(R.color.colorGreen));
          lblEmergencyAlert.setVisibility(View.GONE);
          spinnerEmergency.setVisibility(View.GONE);
          maintenanceNew.isEmergency = false;
          toggleEmergency.setChecked(false);

          if ((maintenanceNew.id > 0 && maintenanceNew.emergency_status > 0) || (maintenanceNew.id == 0 && IS_FROM_EMERGENCY)) {
              EmergencyBarLayout.setBackgroundColor(getResources().getColor(R.color.colorRed));
              maintenanceNew.isEmergency = true;
              lblEmergencyAlert.setVisibility(View.VISIBLE);
              spinnerEmergency.setVisibility(View.VISIBLE);
              toggleEmergency.setChecked(true);
          }
        }

        /**
         * Builds a new job's title from the names of the chosen location, area and problem,
         * separated by spaces; rows with id 0 are skipped. Example: "Kitchen", "Sink" and no
         * problem give "Kitchen Sink". With no location but area "Sink" the result is " Sink" with
         * a leading space. Setting the text runs the title watcher, which copies it into job_name.
         */
        private void setJobTitle() {
            // Existing jobs keep their stored title; loadDetails fills it instead.
            if (maintenanceNew.id > 0)
                return;

            String strTitle = "";

            if ((int) spinnerLocation.getSelectedItemId() > 0) {
                Cursor cursor = (Cursor) spinnerLocation.getSelectedItem();
                strTitle = cursor.getString(1).toString();
            }

            if ((int) spinnerAreas.getSelectedItemId() > 0) {
                Cursor cursor = (Cursor) spinnerAreas.getSelectedItem();
                strTitle = strTitle + " " + cursor.getString(1).toString();
            }

            if ((int) spinnerProblems.getSelectedItemId() > 0) {
                Cursor cursor = (Cursor) spinnerProblems.getSelectedItem();
                strTitle = strTitle + " " + cursor.getString(1).toString();
            }

            txttitle.setText(strTitle);
        }

        /**
         * Fills the location spinner from the room-type provider using the column for the app
         * language. Example: APP_LANGUAGE "fr" reads room_name_fr, and an empty language reads
         * room_name. A blank row with id 0 is merged in front so the list starts with no choice.
         */
        private void loadLocation() {
            String column = "";
            if (!Common.APP_LANGUAGE.equals(""))
                column = "room_name_" + Common.APP_LANGUAGE;
            else
                column = "room_name";
            ContentResolver contentRes = getContext().getContentResolver();
            Cursor c = contentRes.query(roomTypes.CONTENT_URI(), new String[]{"id", column}, null, null, null);
            MatrixCursor extras = new MatrixCursor(new String[]{BaseColumns._ID, column});
            extras.addRow(new String[]{"0", ""});
            MergeCursor mergeCursor = new MergeCursor(new Cursor[]{extras, c});
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, mergeCursor, new String[]{column}, new int[]{android.R.id.text1}, 0);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerLocation.setAdapter(adapter);
        }

        private void loadAreas() {
            String column = "";
            if (!Common.APP_LANGUAGE.equals(""))
                column = "name_" + Common.APP_LANGUAGE;
            else
                column = "name";

            String[] projection = new String[]{"id", column};
            ContentResolver contentRes = getContext().getContentResolver();
            // room_type_id in an area row is a comma-separated list. Wrapping it in commas lets
            // LIKE match the whole id only. Example: row "3,7,12" becomes ",3,7,12,", which
            // matches room 7 but not room 1, because room 1 would need ",1,".
            String selectAreasByRooms = " (',' || room_type_id || ',') LIKE '%," + room_type_id + ",%' ";
            String sortOrder = null;
            Cursor c = contentRes.query(areas.CONTENT_URI(), projection, selectAreasByRooms, null, sortOrder);
            MatrixCursor extras = new MatrixCursor(new String[]{BaseColumns._ID, column});
            extras.addRow(new String[]{"0", ""});
            MergeCursor mergeCursor = new MergeCursor(new Cursor[]{extras, c});
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(getContext(), android.R.layout.simple_spinner_item, mergeCursor, new String[]{column}, new int[]{android.R.id.text1}, 0);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // The previous adapter's cursor is closed before the adapter is replaced.
            if (spinnerAreas.getAdapter() != null)
                ((SimpleCursorAdapter) spinnerAreas.getAdapter()).getCursor().close();
            spinnerAreas.setAdapter(adapter);
        }

        private void loadProblems() {
            String column = "";
            if (!Common.APP_LANGUAGE.equals(""))
                column = "name_" + Common.APP_LANGUAGE;
            else
                column = "name";

            String[] projection = new String[]{"id", column};
            ContentResolver contentRes = getContext().getContentResolver();
            // Same whole-id match for problems, with area_id in each problem row as the
            // comma-separated list and the chosen area as the id.
            String selectProblemsByAreas = " (',' || area_id || ',') LIKE '%," + area_id + ",%' ";
            String sortOrder = null;
            Cursor c = contentRes.query(problems.CONTENT_URI(), projection, selectProblemsByAreas, null, sortOrder);
            MatrixCursor extras = new MatrixCursor(new String[]{BaseColumns._ID, column});
            extras.addRow(new String[]{"0", ""});
            MergeCursor mergeCursor = new MergeCursor(new Cursor[]{extras, c});
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(getContext(), android.R.layout.simple_spinner_item, mergeCursor, new String[]{column}, new int[]{android.R.id.text1}, 0);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            if (spinnerProblems.getAdapter() != null)
                ((SimpleCursorAdapter) spinnerProblems.getAdapter()).getCursor().close();
            spinnerProblems.setAdapter(adapter);
        }

        /**
         * The emergency reasons are fixed in code, not read from a provider. There are 14 ids and
         * 14 string labels, paired by position, and a blank row with id 0 comes first so no reason
         * is chosen at the start.
         */
        private void loadEmergency() {
            MatrixCursor mc = new MatrixCursor(new String[]{BaseColumns._ID, "name"});

            // blank first row
            mc.addRow(new String[]{"0", ""});

            List<Integer> list_id = Arrays.asList(1117, 1118, 1119, 1120, 1121, 1122, 1123, 1124, 1125, 1126, 1127,1128,1290,1291);
            ArrayList<Integer> arrayList_id = new ArrayList<Integer>(list_id);

            List<String> list_name = Arrays.asList( getString(R.string.a_burst_water_service_or_a_serious_water_service_leak), getString(R.string.a_blocked_or_broken_lavatory_service), getString(R.string.a_serious_roof_leak),
                    getString(R.string.a_gas_leak), getString(R.string.a_dangerous_electrical_fault), getString(R.string.flooding_or_serious_flood_damage), getString(R.string.serious_storm_fire_or_impact_damage),
                    getString(R.string.a_failure_or_breakdown_of_the_gas_or_water_supply_to_the_property), getString(R.string.a_failure_or_breakdown_of_an_essential_service_or_electrical_hot_water_cooking_or_heating_appliance),
                    getString(R.string.a_fault_or_damage_that_makes_the_property_unsafe_or_insecure), getString(R.string.a_fault_or_damage_likely_to_injure_a_person_damage_property_or_unduly_inconvenience_a_resident_of_the_property),
                    getString(R.string.a_serious_fault_in_a_staircase_lift_or_other_common_area_or_premises_that_unduly_inconveniences_a_resident_in_gaining_access_to_or_using_the_property), getString(R.string.a_failure_or_breakdown_of_the_electricity_supply_to_the_property), getString(R.string.a_failure_or_breakdown_of_an_essential_service_or_gas_hot_water_cooking_or_heating_appliance));
            ArrayList<String> arrayList_name = new ArrayList<String>(list_name);
            // The id at index i goes with the label at index i, so both lists must keep the same
            // order and length.
            for (int i = 0; i < arrayList_id.size(); i++) {
                mc.addRow(new String[]{String.valueOf(arrayList_id.get(i)), arrayList_name.get(i)});
            }

            MergeCursor mergeCursor = new MergeCursor(new Cursor[]{mc});
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(getContext(), android.R.layout.simple_spinner_item, mergeCursor, new String[]{"name"}, new int[]{android.R.id.text1}, 0);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerEmergency.setAdapter(adapter);
        }

        /**
         * Restores an existing job's page-1 values and locks them. Order matters: the location is
         * selected first and loadAreas runs for that room so the area list contains the job's
         * area, and the same chain then loads the problems. The emergency reason is selected only
         * when the stored status is above 0.
         */
        private void loadDetails() {
            EmergencyBarLayout.setBackgroundColor(getResources().getColor(R.color.colorGreen));
            toggleEmergency.setChecked(false);

            if (maintenanceNew.emergency_status > 0) {
               EmergencyBarLayout.setBackgroundColor(getResources().getColor(R.color.colorRed));
               toggleEmergency.setChecked(true);
            }

            // The toggle is disabled so an existing job's emergency state cannot be changed from
            // this page.
            toggleEmergency.setEnabled(false);

            SpinnerAdapter adapter = spinnerLocation.getAdapter();
            int n = adapter.getCount();
            for (int i = 0; i < n; i++) {
                long id = adapter.getItemId(i);
                if (id == maintenanceNew.room_type_id) {
                    spinnerLocation.setSelection(i, false);
                    room_type_id=maintenanceNew.room_type_id;
                    loadAreas();
                    break;
                }
            }

            SpinnerAdapter adapter2 = spinnerAreas.getAdapter();
            int n2 = adapter2.getCount();

            for (int i2 = 0; i2 < n2; i2++) {
                long id2 = adapter2.getItemId(i2);
                if (id2 == maintenanceNew.area_id) {
                    spinnerAreas.setSelection(i2, false);
                    area_id=maintenanceNew.area_id;
                    loadProblems();
                    break;
                }
            }

            SpinnerAdapter adapter3 = spinnerProblems.getAdapter();
            int n3 = adapter3.getCount();

            for (int i3 = 0; i3 < n3; i3++) {
                long id3 = adapter3.getItemId(i3);
                if (id3 == maintenanceNew.problem_id) {
                    spinnerProblems.setSelection(i3, false);
                    problem_id=maintenanceNew.problem_id;
                    break;
                }
            }

            // The stored title goes into the box. setJobTitle returns early for existing jobs, so
            // the spinner selections above do not overwrite it.
            txttitle.setText(maintenanceNew.job_name);

            if (maintenanceNew.emergency_status > 0) {
                maintenanceNew.isEmergency = true;
                lblEmergencyAlert.setVisibility(View.VISIBLE);
                spinnerEmergency.setVisibility(View.VISIBLE);

                SpinnerAdapter adapter4 = spinnerEmergency.getAdapter();
                int n4 = adapter4.getCount();
                for (int i4 = 0; i4 < n4; i4++) {
                    long id4 = adapter4.getItemId(i4);
                    if (id4 == maintenanceNew.emergency_status) {
                        spinnerEmergency.setSelection(i4, false);
                        emergency_id=maintenanceNew.emergency_status;
                        break;
                    }
                }
            }

            // Every field on the page is disabled and greyed, which makes an existing job's page 1
            // read-only.
            spinnerLocation.setEnabled(false);
            spinnerAreas.setEnabled(false);
            spinnerProblems.setEnabled(false);
            txttitle.setEnabled(false);
            txttitle.setTextColor(Color.GRAY);
            spinnerEmergency.setEnabled(false);
            lblLocation.setTextColor(Color.GRAY);
            lblArea.setTextColor(Color.GRAY);
            lblProblem.setTextColor(Color.GRAY);
            lblTitle.setTextColor(Color.GRAY);
            // The alert text shown earlier in this method for emergency jobs is hidden again at
            // the end, so a locked page shows the selected reason without the alert.
            lblEmergencyAlert.setVisibility(View.GONE);

        }

    }

}
