// Stand-in for AHBottomNavigation's item (the library is served only built on the old support library): a title, an icon and a colour.
package com.aurelhubert.ahbottomnavigation;

public class AHBottomNavigationItem {
    final String title;
    final int drawableRes;
    int color;

    public AHBottomNavigationItem(String title, int drawableRes) {
        this.title = title;
        this.drawableRes = drawableRes;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
