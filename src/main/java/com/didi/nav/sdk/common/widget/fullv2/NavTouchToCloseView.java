/*
 * Turns raw touch events into close-gesture statuses for one registered listener. A press arms the
 * tracking flag, and the first of three events disarms it and reports one ending status: leaving
 * the bounds, lifting the finger, or a system cancel. setJustifyHeight should be called before a
 * gesture matters, because justifyHeight starts at 0 and until then any lift below the view's top
 * edge executes. Hiding the view with GONE is reported on a separate callback, and onDestroy drops
 * both the listener and the flag.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;

/**
 * The area over the navigation card that closes navigation by a touch: pressing it starts the
 * gesture, and releasing it below the card (past the justified height) closes; releasing it on
 * the card cancels, and leaving the area cancels.
 */
public class NavTouchToCloseView extends FrameLayout {

    public interface TouchToCloseStatusChangedListener {
        void onCloseStatusChanged(DiDiNavigationContract.TouchToCloseStatus status);

        void onTouchToCloseViewGone();
    }

    private TouchToCloseStatusChangedListener listener;
    /**
     * Threshold in this view's own coordinates, compared with the lift's getY; for example, a 300
     * px card plus a 40 px margin gives 340.
     */
    private int justifyHeight;
    private boolean guideShown;
    private boolean tracking;

    public NavTouchToCloseView(Context context) {
        super(context);
    }

    public NavTouchToCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCloseStatusChangedListener(TouchToCloseStatusChangedListener listener) {
        this.listener = listener;
    }

    /** The gesture closes only when released below the card and its top margin. */
    public void setJustifyHeight(int cardViewHeight, int topMarginHeight) {
        justifyHeight = cardViewHeight + topMarginHeight;
    }

    public void showGuideView(boolean show) {
        // Only recorded for isGuideShown; nothing in this class reads it to draw anything.
        guideShown = show;
    }

    public boolean isGuideShown() {
        return guideShown;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on the press is what makes the framework deliver the rest of this
                // gesture to the view.
                tracking = true;
                notifyStatus(DiDiNavigationContract.TouchToCloseStatus.ACTION_DOWN);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Checked only while tracking, so one excursion reports one cancel; coming back
                // inside does not re-arm the gesture until the next press.
                if (tracking && (event.getX() < 0 || event.getX() > getWidth() || event.getY() < 0 || event.getY() > getHeight())) {
                    tracking = false;
                    notifyStatus(DiDiNavigationContract.TouchToCloseStatus.ACTION_CANCEL);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    tracking = false;
                    // With justifyHeight 340, a lift at y 341 executes, while a lift at y 340 or
                    // higher up on the card reports an up-cancel.
                    notifyStatus(event.getY() > justifyHeight
                            ? DiDiNavigationContract.TouchToCloseStatus.ACTION_UP_EXECUTE
                            : DiDiNavigationContract.TouchToCloseStatus.ACTION_UP_CANCEL);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    notifyStatus(DiDiNavigationContract.TouchToCloseStatus.ACTION_CANCEL);
                }
                return true;
            default:
                // Extra-finger pointer events and any other masked actions fall through to
                // FrameLayout unchanged.
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Fires on every call with GONE, even when the view is already gone, and never for
        // INVISIBLE.
        if (visibility == GONE && listener != null) {
            listener.onTouchToCloseViewGone();
        }
    }

    private void notifyStatus(DiDiNavigationContract.TouchToCloseStatus status) {
        if (listener != null) {
            listener.onCloseStatusChanged(status);
        }
    }

    public void onDestroy() {
        // After this, gestures and hiding notify nobody, but presses are still consumed because
        // onTouchEvent keeps returning true.
        listener = null;
        tracking = false;
    }
}
