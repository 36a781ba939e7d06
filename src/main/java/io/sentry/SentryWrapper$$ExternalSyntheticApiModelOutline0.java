/*
 * Static pass-through helpers, each taking its receiver as the first argument and making exactly
 * one call on it: building a notification with a channel string, a lookup with a default,
 * handwriting settings, autofill structure and id, and root window insets. Each returns that
 * call's result or nothing, and the class holds no state.
 */
package io.sentry;

import android.app.Notification;
import android.content.Context;
import android.view.ViewStructure;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;
import android.widget.FrameLayout;

import com.google.android.material.search.SearchBar;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.textfield.TextInputLayout;

import io.intercom.android.nexus.EventData;

public final /* synthetic */ class SentryWrapper$$ExternalSyntheticApiModelOutline0 {
    /**
     * Empty no-argument overload, so calling it has no effect.
     */
    public static /* synthetic */ void m() {
    }

    public static /* synthetic */ Notification.Builder m(Context context, String str) {
        return new Notification.Builder(context, str);
    }

    public static /* synthetic */ java.lang.Object m(EventData eventData, java.lang.Object obj, java.lang.Object obj2) {
        return eventData.getOrDefault(obj, obj2);
    }

    public static /* synthetic */ void m(SearchBar searchBar, float f, float f2, float f3, float f4) {
        searchBar.setHandwritingBoundsOffsets(f, f2, f3, f4);
    }

    public static /* synthetic */ void m(SearchBar searchBar, Runnable runnable) {
        searchBar.setHandwritingDelegatorCallback(runnable);
    }

    public static /* synthetic */ void m(TextInputLayout textInputLayout, ViewStructure viewStructure, int i) {
        textInputLayout.onProvideAutofillStructure(viewStructure, i);
    }

    /**
     * Takes the same parameters as the overload above, so the $1 suffix is what keeps the two
     * signatures distinct while this one asks for the virtual structure.
     */
    public static /* synthetic */ void m$1(TextInputLayout textInputLayout, ViewStructure viewStructure, int i) {
        textInputLayout.onProvideAutofillVirtualStructure(viewStructure, i);
    }

    /**
     * Returns the insets the view reports, which are null while the view is not attached to a
     * window.
     */
    public static /* synthetic */ WindowInsets m(FrameLayout snackbarBaseLayout) {
        return snackbarBaseLayout.getRootWindowInsets();
    }

    public static /* synthetic */ AutofillId m(TextInputLayout textInputLayout) {
        return textInputLayout.getAutofillId();
    }
}
