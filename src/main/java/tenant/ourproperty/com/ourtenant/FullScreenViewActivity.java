/*
 * Pages through image paths passed in the intent with a ViewPager whose inline adapter inflates
 * one image layout per page and loads the image through Common.downloadImagePicasso. A page
 * listener keeps the "n / total" label in step with the pager, and the job id only chooses the
 * toolbar title. The toolbar's home button closes the screen.
 */
package tenant.ourproperty.com.ourtenant;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import tenant.ourproperty.com.ourtenant.common.Common;

/**
 * A job's photos full screen, one a page, opening on the one of the "position" extra; the "imagenames" extra holds
 * their paths and "jobid" the job (0 for a new request).
 */
public class FullScreenViewActivity extends OurTenantActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_view);

        // The extra must be present: getCount and the page label read its size.
        final ArrayList<String> imageNames = (ArrayList<String>) getIntent().getSerializableExtra("imagenames");
        final MyApplication myApplication = (MyApplication) getApplicationContext();
        // Used only for the title: a positive id means an existing request is being edited.
        int jobId = getIntent().getIntExtra("jobid", 0);

        setSupportActionBar((Toolbar) findViewById(R.id.fullscreen_actionBar));
        Common.showCustomActionBar(getSupportActionBar(), this);
        // Clears the default title so only the custom toolbar label shows.
        getSupportActionBar().setTitle("");
        ((TextView) findViewById(R.id.fullscreen_toolbarlblTitle)).setText(jobId > 0 ? R.string.Edit_Request : R.string.Add_Request);
        final TextView lblPage = (TextView) findViewById(R.id.fullscreen_toolbarlblPage);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageNames.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated unattached and then added by hand; the returned view is the key
                // isViewFromObject later compares against.
                View view = getLayoutInflater().inflate(R.layout.layout_fullscreen_image, container, false);
                Common.downloadImagePicasso(FullScreenViewActivity.this, myApplication, (ImageView) view.findViewById(R.id.imgDisplay),
                        imageNames.get(position), false, null, false);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Called when a page leaves the pager's kept range, so the view added in
                // instantiateItem is taken out again.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so the first of five images reads "1 / 5".
                lblPage.setText((position + 1) + " / " + imageNames.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position);
        // Set directly because opening on position 0 is no change of page and no page event would
        // update the label.
        lblPage.setText((position + 1) + " / " + imageNames.size());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every menu item counts as handled, whether or not it was home.
        return true;
    }
}
