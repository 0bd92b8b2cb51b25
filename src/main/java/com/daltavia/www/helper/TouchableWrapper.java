/*
 * A FrameLayout that reports each touch-down and touch-up passing through it to one listener, then
 * lets normal dispatch continue. setTouchListener must be called before any touch arrives, because
 * both cases call the listener directly.
 */
package com.daltavia.www.helper;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchableWrapper extends FrameLayout {
    public TouchableWrapper(Context context) {
        super(context);
    }

    public interface OnTouchListener {
        void onTouch();
        void onRelease();
    }
    private OnTouchListener onTouchListener;

    public void setTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Only ACTION_DOWN and ACTION_UP reach the listener; moves, cancels and other actions pass
        // through unreported.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchListener.onTouch();
                break;

            case MotionEvent.ACTION_UP:
                onTouchListener.onRelease();
                break;
        }

        // Returning the parent's result keeps child views receiving every event, so the listener
        // only observes and never consumes.
        return super.dispatchTouchEvent(event);
    }
}
