/*
 * Fills a bottom dialog with a title bar, a rich-text body, either one confirm button or a
 * left/right pair, an optional custom view and an optional tips row with a remote image. Content
 * usually arrives as a Builder: Builder.show() or showWithData(builder) stores the builder, fills
 * the views in bindBuilder and then wires the click listeners. onClick hides the dialog and
 * forwards the press to the builder's listeners. buttonClicked is set before each button's hide(),
 * so onDismissed can report only the other dismissals to the CancelListener. The setupDialog
 * methods fill the same views from plain strings without a Builder.
 */
package com.fenrano.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.CommonTitleView;

public class CommonBottomDialog extends BottomDialogBase {

    public interface ConfirmListener {
        /**
         * onClick always passes 1 as the action type.
         */
        void onConfirm(int actionType);
    }

    public interface ButtonListener {
        void onLeftClick();
        void onRightClick();
        void onTipsClick();
    }

    public interface CloseListener {
        void onCloseClick();
    }

    public interface CancelListener{
        void onCancel();
    }

    private LinearLayout container;

    private CommonTitleView titleView;

    private TextView contentText;
    private TextView confirmButton;

    private LinearLayout buttonContainer;
    private TextView leftButton;
    private TextView rightButton;

    private RelativeLayout tipsLayout;
    private TextView tipsText;
    private ImageView tipsImage;

    private Builder builder;
    /**
     * Set to true just before a button hides the dialog, so the resulting dismissal is not
     * reported as a cancel. It is protected, so subclasses can read or set it.
     */
    protected boolean buttonClicked;
    private CancelListener cancelListener;

    public CommonBottomDialog(Context context) {
        super(context);
    }

    public CommonBottomDialog(Context context, boolean keepOnOutsideTouch) {
        super(context, keepOnOutsideTouch);
    }

    @Override
    protected View createContentView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.wait_rsp_common_bottom_dialog, null);
        container = (LinearLayout) contentView.findViewById(R.id.container);
        titleView = (CommonTitleView) contentView.findViewById(R.id.common_title);
        contentText = (TextView) contentView.findViewById(R.id.common_content);
        confirmButton = (TextView) contentView.findViewById(R.id.common_confirm);
        buttonContainer = (LinearLayout) contentView.findViewById(R.id.btn_container);
        leftButton = (TextView) contentView.findViewById(R.id.left_btn);
        rightButton = (TextView) contentView.findViewById(R.id.right_btn);
        tipsLayout = (RelativeLayout) contentView.findViewById(R.id.rl_tips);
        tipsText = (TextView) contentView.findViewById(R.id.tv_tips);
        tipsImage = (ImageView) contentView.findViewById(R.id.iv_tips);
        return contentView;
    }

    @Override
    protected void bindData(Object data) {
        // Data that is not a Builder is ignored: no views are filled and no click listeners are
        // set.
        if (data instanceof Builder) {
            Builder builder = (Builder) data;
            // Kept because onClick and the close listener read the builder's listeners later, on
            // each click.
            this.builder = builder;
            bindBuilder(builder);
            titleView.setCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // hide() runs first. Because buttonClicked is still false, the dismissal
                    // reaches the CancelListener as well; after that the onCloseClick hook runs,
                    // then the builder's CloseListener.
                    hide();
                    onCloseClick();
                    if (CommonBottomDialog.this.builder.closeListener != null) {
                        CommonBottomDialog.this.builder.closeListener.onCloseClick();
                    }
                }
            });

            // Values are in dp and only positive values change the layout. For 12, the top margin
            // becomes dp2px(12), left and right dp2px(18), and bottom 0.
            if(builder.contentTopMargin > 0){
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) contentText.getLayoutParams();
                p.setMargins(toPx(18), toPx(builder.contentTopMargin), toPx(18), 0);
                contentText.setLayoutParams(p);
            }

            if(builder.contentTextSize > 0){
                // Size is in sp; 0 keeps the size from the layout.
                contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
            }

            if(builder.contentTextColor != 0){
                // contentTextColor is a color resource id resolved through
                // getResources().getColor, not an ARGB value; 0 means unset.
                contentText.setTextColor(mContext.getResources().getColor(builder.contentTextColor));
            }

            // Uses the same test as bindBuilder, so listeners go to the buttons that are visible.
            // Left "Cancel" with an empty right text gives the single confirm button.
            if (TextUtils.isEmpty(builder.leftText) || TextUtils.isEmpty(builder.rightText)) {
                confirmButton.setOnClickListener(this);
            } else {
                leftButton.setOnClickListener(this);
                rightButton.setOnClickListener(this);
            }

            if(builder.buttonTopMargin > 0){
                // Both button areas get the margin, because either one may be the visible one.
                LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
                containerParams.setMargins(toPx(18), toPx(builder.buttonTopMargin), toPx(18), toPx(18));
                buttonContainer.setLayoutParams(containerParams);
                LinearLayout.LayoutParams confirmParams = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
                confirmParams.setMargins(toPx(18), toPx(builder.buttonTopMargin), toPx(18), toPx(18));
                confirmButton.setLayoutParams(confirmParams);
            }

            if(builder.withShadow){
                // Replaces the background set in the layout.
                container.setBackgroundResource(R.drawable.bg_confirm_rect_shadow);
            }
        }
    }

    protected void onCloseClick() {
    }

    /**
     * builder is non-null here, because the buttons get this listener only after bindData has
     * stored a builder. When buttonListener is set it takes precedence and confirmListener is not
     * consulted.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (builder.buttonListener != null) {
            if (id == R.id.left_btn) {
                // The flag must be set before hide(), since onDismissed checks it.
                buttonClicked = true;
                hide();
                builder.buttonListener.onLeftClick();
            } else if (id == R.id.right_btn) {
                buttonClicked = true;
                hide();
                builder.buttonListener.onRightClick();
            }
        } else if (builder.confirmListener != null) {
            if (id == R.id.common_confirm) {
                buttonClicked = true;
                hide();
                builder.confirmListener.onConfirm(1);
            }
        }
    }

    @Override
    protected void onDismissed() {
        // Reached for dismissals without a button press: the close icon, an outside tap or the
        // back key.
        if (!buttonClicked && cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    /**
     * Can be called any time after construction, because createContentView has already created all
     * the views by then.
     */
    public void applyStyle() {

        container.setBackgroundResource(R.drawable.bg_dialog_bottom_range_shadow);

        confirmButton.setBackgroundResource(R.drawable.bottom_dialog_button_selector_orange);
        confirmButton.getPaint().setFakeBoldText(true);

        rightButton.setBackgroundResource(R.drawable.bottom_dialog_button_selector_orange);
        rightButton.getPaint().setFakeBoldText(true);

        leftButton.setBackgroundResource(R.drawable.disagree_btn_bg_orange_style);
        leftButton.getPaint().setFakeBoldText(true);

    }

    public void showSimple(String title, String content, String confirmStr) {
        setupDialog(title, content, null, confirmStr, null, null, null);
    }

    public void showWithButtons(String title, String content, String left, String right) {
        setupDialog(title, content, null, null, left, right, null);
    }

    /**
     * Only fills views: it wires no click listeners and does not show the dialog.
     */
    public void setupDialog(String title, String subTitle, String content, String confirmText, String leftText, String rightText, String titleHint) {
        setupDialogWithView(title, subTitle, content, confirmText, leftText, rightText, titleHint,null);
    }

    public void setupDialogWithTips(String title, String subTitle, String content, String confirmText, String leftText, String rightText, String titleHint, String tipsImage, String tipsText) {
        setupDialog(title, subTitle, content, confirmText, leftText, rightText, titleHint);
        // The tips row appears only when both the image URL and the text are non-empty.
        if(!TextUtils.isEmpty(tipsImage) && !TextUtils.isEmpty(tipsText)){
            tipsLayout.setVisibility(View.VISIBLE);
            Glide.with(mContext).asBitmap().load(new GlideUrl(tipsImage)).error(0).placeholder(0).into
                    (this.tipsImage);
            this.tipsText.setText(tipsText);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
    }

    public void setupDialogWithView(String title, String subTitle, String content, String confirmText, String leftText, String rightText, String titleHint, View customView) {
        // The subtitle gets color 0 here, the same as the Builder's default subTitleTextColor.
        titleView.setTitle(title, titleHint);
        titleView.setSubTitle(subTitle, 0);

        if (!TextUtils.isEmpty(content)) {
            contentText.setText(RichTextUtil.parse(content));
        } else {
            contentText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(leftText) && !TextUtils.isEmpty(rightText)) {
            buttonContainer.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
            leftButton.setText(leftText);
            rightButton.setText(rightText);
        } else {
            buttonContainer.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(confirmText);
        }
        if(customView != null){
            // The custom view is inserted at index 1, right after the container's first child.
            container.addView(customView,1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Fills the views only. bindData adds the click listeners and layout tweaks after this
     * returns.
     */
    private void bindBuilder(Builder builder) {
        titleView.setTitle(builder.title, builder.titleHint);
        titleView.setShowLine(builder.showLine);
        titleView.setTitleMaxLine(builder.titleMaxLine);
        titleView.setSubTitle(builder.subTitle, builder.subTitleTextColor);

        if (!TextUtils.isEmpty(builder.content)) {
            // The content is passed through RichTextUtil.parse before it is shown.
            contentText.setText(RichTextUtil.parse(builder.content));
        } else {
            contentText.setVisibility(View.GONE);
        }

        // The pair is shown only when both texts are non-empty; otherwise the confirm button shows
        // confirmText.
        if (!TextUtils.isEmpty(builder.leftText) && !TextUtils.isEmpty(builder.rightText)) {
            buttonContainer.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
            leftButton.setText(builder.leftText);
            rightButton.setText(builder.rightText);
        } else {
            buttonContainer.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(builder.confirmText);
        }

        // Place the custom view right after the title and subtitle that are present.
        if(builder.customView != null){
            // The index counts the title and subtitle that are present. With both set it is 2,
            // with only a title 1, and with neither 0.
            container.addView(builder.customView, (TextUtils.isEmpty(builder.title) ? 0 : 1) + (TextUtils
                    .isEmpty(builder.subTitle) ? 0 : 1));
        }

        if(!TextUtils.isEmpty(builder.tipsImageUrl) && !TextUtils.isEmpty(builder.tips)) {
            tipsLayout.setVisibility(View.VISIBLE);
            Glide.with(mContext).asBitmap().load(new GlideUrl(builder.tipsImageUrl)).error(0)
                    .placeholder(0).into(this.tipsImage);
            tipsText.setText(builder.tips);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a Builder bound to this dialog's context; nothing is shown until it is passed to
     * showWithData.
     */
    protected Builder createBuilder(String title, String subTitle, String leftText, String rightText, ButtonListener buttonListener) {
        return new Builder(mContext).setTitle(title).setSubTitle(subTitle).setButtons(leftText, rightText, buttonListener);
    }

    protected Builder createBuilder(String title, String subTitle, String confirmText, ConfirmListener confirmListener) {
        return new Builder(mContext).setTitle(title).setSubTitle(subTitle).setConfirm(confirmText, confirmListener);
    }

    public void setCancelListener(CancelListener cancelListener){
        this.cancelListener = cancelListener;
    }

    /**
     * Converts dp to pixels through DensityUtil.dp2px for the margin settings above.
     */
    private int toPx(int dp) {
        return DensityUtil.dp2px(mContext, dp);
    }

    /**
     * Only holds values. The dialog reads them when showWithData binds the builder, and onClick
     * reads the listeners on each click.
     */
    public static class Builder {
        private Context context;
        private CloseListener closeListener;
        private boolean withShadow;

        private String title;
        private String subTitle;
        private String titleHint;
        /**
         * Titles are limited to one line unless setTitleMaxLine is called.
         */
        private int titleMaxLine = 1;
        private boolean showLine;

        private String content;
        private int contentTextSize;
        private int contentTextColor;

        private String leftText;
        private String rightText;
        private String confirmText;
        private ButtonListener buttonListener;
        private ConfirmListener confirmListener;

        private View customView;

        private String tipsImageUrl;
        private String tips;

        /**
         * Passed as is to the title view's setSubTitle; 0 by default.
         */
        private int subTitleTextColor;
        private int buttonTopMargin;
        private int contentTopMargin;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleHint(String titleHint) {
            this.titleHint = titleHint;
            return this;
        }

        public Builder setTitleMaxLine(int maxLine) {
            this.titleMaxLine = maxLine;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setSubTitleTextColor(int color) {
            this.subTitleTextColor = color;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Returns void, so it cannot be chained with the other setters and must be called on its
         * own.
         */
        public void setContentTextSize(int size) {
            this.contentTextSize = size;
        }

        public Builder setContentTextColor(int color) {
            this.contentTextColor = color;
            return this;
        }

        public Builder setContentTopMargin(int margin){
            this.contentTopMargin = margin;
            return this;
        }

        /**
         * Used only when no ButtonListener is set, since onClick checks buttonListener first.
         */
        public Builder setConfirm(String bottomText, ConfirmListener confirmListener) {
            this.confirmText = bottomText;
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setCloseListener(CloseListener closeListener) {
            this.closeListener = closeListener;
            return this;
        }

        /**
         * The pair is shown only if both texts are non-empty; otherwise the single confirm button
         * appears.
         */
        public Builder setButtons(String leftText, String rightText, ButtonListener buttonListener) {
            this.leftText = leftText;
            this.rightText = rightText;
            this.buttonListener = buttonListener;
            return this;
        }

        public Builder setButtonTopMargin(int margin){
            this.buttonTopMargin = margin;
            return this;
        }

        public Builder setTipsImageUrl(String url) {
            this.tipsImageUrl = url;
            return this;
        }

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        public Builder setShowLine(boolean showLine) {
            this.showLine = showLine;
            return this;
        }

        public Builder setWithShadow(boolean withShadow) {
            this.withShadow = withShadow;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * Each call makes a new dialog with the one-argument constructor, so an outside tap closes
         * it.
         */
        public CommonBottomDialog show() {
            CommonBottomDialog dialog = new CommonBottomDialog(context);
            dialog.showWithData(this);
            return dialog;
        }
    }
}
