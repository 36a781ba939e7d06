package tenant.ourproperty.com.ourtenant;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells its listener of a swipe: a touch that ends at least MIN_DISTANCE pixels away from where it began, in the
 * direction it moved most. It takes the touch stream as a View.OnTouchListener or through onTouchEvent; an event
 * that reaches it both ways counts once.
 */
public class SwipeDetector implements View.OnTouchListener {

    public interface OnSwipeListener {
        void onSwipeUp(float x, float y);

        void onSwipeDown(float x, float y);

        void onSwipeRight(float x, float y);

        void onSwipeLeft(float x, float y);
    }

    private static final float MIN_DISTANCE = 100;
    private final OnSwipeListener listener;
    private float downX, downY;
    private long lastTime = -1;
    private int lastAction = -1;

    public SwipeDetector(Context context, OnSwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return onTouchEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getEventTime() == lastTime && event.getActionMasked() == lastAction) {
            return true;
        }
        lastTime = event.getEventTime();
        lastAction = event.getActionMasked();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX, dy = event.getY() - downY;
            if (Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) >= MIN_DISTANCE) {
                if (dx > 0) listener.onSwipeRight(event.getX(), event.getY());
                else listener.onSwipeLeft(event.getX(), event.getY());
            } else if (Math.abs(dy) >= MIN_DISTANCE) {
                if (dy > 0) listener.onSwipeDown(event.getX(), event.getY());
                else listener.onSwipeUp(event.getX(), event.getY());
            }
        }
        return true;
    }
}
