/*
 * A dialog pinned to the bottom of the screen at full width, with a content text and a confirm
 * area that dismisses it. The views are set up once in the constructor, so the text setters can be
 * called any time before or after show. showAlertDialog builds the dialog, fills it from string
 * resources and shows it in a single call.
 */
package com.didi.nav.sdk.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;

public class MapDialog extends Dialog {

    private TextView mContentText;
    private TextView mConfirmText;

    public MapDialog(Context context) {
        super(context, R.style.Mapdialog);
        initViews();
    }

    /**
     * Both arguments are string resource ids passed to TextView.setText, not literal text.
     */
    public static void showAlertDialog(Context context, int contentResid, int confirmTextResid) {
        MapDialog mapDialog = new MapDialog(context);
        mapDialog.setContentText(contentResid);
        mapDialog.setConfirmText(confirmTextResid);
        mapDialog.show();
    }

    private void initViews() {
        super.setContentView(R.layout.nav_dialog_view);
        mContentText = findViewById(R.id.content_view);
        mConfirmText = findViewById(R.id.confirm_view);
        // The whole confirm layout, not only its text, responds to taps, and a tap only dismisses
        // the dialog.
        findViewById(R.id.confirm_view_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // -1 is WindowManager.LayoutParams.MATCH_PARENT, so the dialog spans the full window
        // width.
        lp.width = -1;
        lp.alpha = 1.0f;
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    public void setContentText(int resiId) {
        mContentText.setText(resiId);
    }

    public void setConfirmText(int resiId) {
        mConfirmText.setText(resiId);
    }
}
