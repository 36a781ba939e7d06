/*
 * Builds one equal-width TextView tab for each page of the pager's adapter, makes each tab's click
 * move the pager to its page, and listens for page changes to recolour the tabs. select is the
 * only code that paints the tabs, called on each page change and once at setup for the page
 * already showing. Tabs are built only inside setViewPager, so pages the adapter gains later get a
 * tab only when it is called again.
 */
package slidingtab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import tenant.ourproperty.com.ourtenant.R;

/**
 * The strip over a ViewPager: one tab a page with the page's title, the current page's tab in SlidingTabColor; a
 * tab's click turns to its page.
 */
public class SlidingTabLayout extends LinearLayout {

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(final ViewPager viewPager) {
        // Clears the tabs of any earlier call so that child index and page index stay equal, which
        // select relies on.
        removeAllViews();
        // The pager must already have its adapter; the loop reads its count and titles.
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so each click listener keeps its own page index instead of
            // the loop variable.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the strip.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The page listener fires only on later changes, so the page showing at setup is painted
        // here.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == position ? ContextCompat.getColor(getContext(), R.color.SlidingTabColor) : Color.TRANSPARENT);
        }
    }
}
