/*
 * Builds bottom-anchored dialogs whose content comes from a subclass. The constructor runs init(),
 * which gets the view from createContentView(), puts it in a title-less Dialog as wide as the
 * screen, dims the screen behind it and pins it to the bottom. Callers then use a showWith...
 * method, which fills the view through the matching bind hook and shows the dialog. hide()
 * dismisses it and drops the Dialog, and each dismissal of that Dialog is passed to onDismissed().
 */
package com.fenrano.api;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.didi.sdk.base.privatelib.R;

public abstract class BottomDialogBase implements View.OnClickListener {

    /**
     * Read by subclasses inside createContentView(), so it must be set before init() runs.
     */
    protected Context mContext;
    private Dialog mDialog;
    /**
     * Defaults to false, so outside taps close the dialog unless the two-argument constructor is
     * given true.
     */
    private boolean keepOnOutsideTouch;

    public BottomDialogBase(Context context) {
        this.mContext = context;
        init();
    }

    public BottomDialogBase(Context context, boolean keepOnOutsideTouch) {
        this.mContext = context;
        // Must be assigned before init(), because init() reads it to choose between the touch
        // listener and setCanceledOnTouchOutside(false).
        this.keepOnOutsideTouch = keepOnOutsideTouch;
        init();
    }

    public void showWithData(Object data) {
        // hide() sets mDialog to null, so once this instance has been hidden, every show method
        // returns here and the instance cannot be shown again.
        if (mDialog == null) return;
        bindData(data);
        mDialog.show();
    }

    public void showWithFourTexts(String s1, String s2, String s3, String s4) {
        if (mDialog == null) return;
        bindFourTexts(s1, s2, s3, s4);
        mDialog.show();
    }

    public void showWithThreeTexts(String s1, String s2, String s3) {
        if (mDialog == null) return;
        bindThreeTexts(s1, s2, s3);
        mDialog.show();
    }

    public void showWithFlag(boolean show) {
        // onShowingChanged runs for both values. Passing false does not hide a dialog that is
        // already showing.
        if (mDialog == null) return;
        if (show) {
            mDialog.show();
        }
        onShowingChanged(show);
    }

    /**
     * Runs inside the constructor, before subclass field initializers. A subclass field that
     * createContentView assigns must have no initializer of its own, or that initializer would
     * overwrite the value once the constructor chain returns.
     */
    protected void init() {
        final View contentView = createContentView();
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        if (mDialog.getWindow() != null) {
            Window window = mDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getAttributes().windowAnimations = R.style.common_popup_anim_style;
            DisplayMetrics m = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(m);
            // Width comes from the display metrics, so the window spans the full screen; height
            // wraps the content.
            window.setLayout(m.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);

            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.4f;
            // dimAmount of 0.4 only takes effect while FLAG_DIM_BEHIND is set.
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }

        if (!keepOnOutsideTouch) {
            // A tap released above the first child (the visible panel) closes the dialog.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (contentView == null) {
                        return false;
                    }
                    View child = null;
                    if (contentView instanceof ViewGroup) {
                        child = ((ViewGroup) contentView).getChildAt(0);
                    }
                    if (child == null) {
                        return false;
                    }
                    // Both values are in the content view's coordinates. With the child's top at
                    // 300, lifting at y=120 hides the dialog, while lifting at y=350 inside the
                    // panel does not. Returning true consumes every touch the content view itself
                    // receives.
                    int top = child.getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
                        hide();
                    }
                    return true;
                }
            });
        } else {
            // Here a tap outside the window also leaves the dialog open.
            mDialog.setCanceledOnTouchOutside(false);
        }

        // Fires on every dismissal of this Dialog, including hide(), the back key and an outside
        // tap.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDismissed();
            }
        });
    }

    public void hide() {
        // Only a showing dialog is dismissed and cleared; otherwise mDialog is kept and can still
        // be shown.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public boolean isShown() {
        return mDialog != null && mDialog.isShowing();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * Called exactly once, from init() during construction.
     */
    protected abstract View createContentView();

    protected abstract void bindData(Object data);

    protected void bindFourTexts(String s1, String s2, String s3, String s4) {
    }

    protected void bindThreeTexts(String s1, String s2, String s3) {
    }

    protected void onShowingChanged(boolean show) {
    }

    protected void onDismissed() {
    }

    @Override
    public void onClick(View v) {
    }

}
