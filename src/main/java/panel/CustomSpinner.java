/*
 * Spinner has no callback for its popup closing, so a click sets a flag and reports the popup
 * opened, and the next time the window regains focus with that flag set is reported as the close.
 */
package panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/** A Spinner that tells its listener when its popup opens and when it closes. */
public class CustomSpinner extends Spinner {

    public interface OnSpinnerEventsListener {
        void onSpinnerOpened(Spinner spinner);

        void onSpinnerClosed(Spinner spinner);
    }

    private OnSpinnerEventsListener listener;
    /**
     * True from the click that opens the popup until the focus change that ends it, so focus
     * changes that have nothing to do with the popup report no close.
     */
    private boolean opened;

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpinnerEventsListener(OnSpinnerEventsListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        opened = true;
        if (listener != null) listener.onSpinnerOpened(this);
        return super.performClick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The window loses focus while the popup shows; regaining it with the flag set means the
        // popup was dismissed, and clearing the flag makes the close report only once.
        if (opened && hasWindowFocus) {
            opened = false;
            if (listener != null) listener.onSpinnerClosed(this);
        }
    }
}
