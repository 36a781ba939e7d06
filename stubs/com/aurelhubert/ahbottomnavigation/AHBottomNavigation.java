// Stand-in for AHBottomNavigation (the library is served only built on the old support library, which cannot sit beside
// AndroidX here): a bar of items, each an icon over its title with a badge; the current item in the accent colour,
// the others in the inactive one; a click selects the item and tells the listener.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.notification.AHNotification;

import java.util.ArrayList;
import java.util.List;

public class AHBottomNavigation extends LinearLayout {

    public enum TitleState { ALWAYS_SHOW }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    public interface OnNavigationPositionListener {
        void onPositionChange(int y);
    }

    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private int currentItem = 0;
    private int accentColor, inactiveColor, notificationBackgroundColor, notificationTextColor;
    private boolean forceTint, colored;
    private OnTabSelectedListener tabSelectedListener;

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItem(AHBottomNavigationItem item) {
        final int position = items.size();
        items.add(item);
        FrameLayout cell = new FrameLayout(getContext());
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(item.title);
        title.setCompoundDrawablesWithIntrinsicBounds(0, item.drawableRes, 0, 0);
        cell.addView(title, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView badge = new TextView(getContext());
        badge.setVisibility(GONE);
        cell.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(position);
            }
        });
        addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        refresh();
    }

    /** Only the fixed bar is made here: it never slides away on scroll. */
    public void setBehaviorTranslationEnabled(boolean enabled) {
    }

    public void setAccentColor(int color) {
        accentColor = color;
        refresh();
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        refresh();
    }

    public void setForceTint(boolean forceTint) {
        this.forceTint = forceTint;
        refresh();
    }

    /** The titles always show. */
    public void setTitleState(TitleState titleState) {
    }

    public void setColored(boolean colored) {
        this.colored = colored;
        refresh();
    }

    /** No item is ever disabled here. */
    public void setItemDisableColor(int color) {
    }

    public void setNotificationBackgroundColor(int color) {
        notificationBackgroundColor = color;
        refresh();
    }

    public void setNotificationTextColor(int color) {
        notificationTextColor = color;
        refresh();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    /** The fixed bar never moves, so there is no position to tell. */
    public void setOnNavigationPositionListener(OnNavigationPositionListener listener) {
    }

    /** Selects the item; the listener hears of it, with wasSelected when it was the current one already. */
    public void setCurrentItem(int position) {
        boolean wasSelected = position == currentItem;
        currentItem = position;
        refresh();
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(position, wasSelected);
        }
    }

    /** Shows the notification's text as the item's badge; an empty one hides the badge. */
    public void setNotification(AHNotification notification, int position) {
        TextView badge = (TextView) ((FrameLayout) getChildAt(position)).getChildAt(1);
        badge.setText(notification.getText());
        badge.setVisibility(notification.getText().isEmpty() ? GONE : VISIBLE);
    }

    private void refresh() {
        if (colored && !items.isEmpty()) {
            setBackgroundColor(items.get(currentItem).color);
        }
        for (int i = 0; i < getChildCount(); i++) {
            FrameLayout cell = (FrameLayout) getChildAt(i);
            TextView title = (TextView) cell.getChildAt(0);
            int color = i == currentItem ? accentColor : inactiveColor;
            title.setTextColor(color);
            Drawable icon = title.getCompoundDrawables()[1];
            if (forceTint && icon != null) {
                icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
            TextView badge = (TextView) cell.getChildAt(1);
            badge.setBackgroundColor(notificationBackgroundColor);
            badge.setTextColor(notificationTextColor);
        }
    }
}
