// Stand-in for AHBottomNavigation's badge (the library is served only built on the old support library): its text, none when empty.
package com.aurelhubert.ahbottomnavigation.notification;

public class AHNotification {
    private String text = "";

    public String getText() {
        return text;
    }

    public static class Builder {
        private final AHNotification notification = new AHNotification();

        public Builder setText(String text) {
            notification.text = text == null ? "" : text;
            return this;
        }

        public AHNotification build() {
            return notification;
        }
    }
}
