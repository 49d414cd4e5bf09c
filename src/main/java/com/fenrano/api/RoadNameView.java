/*
 * Builds a label at the bottom of the map, an animated icon beside a bold single-line text, inside
 * a LinearLayout added to the map container. The text shows the road name until handleOverlayEvent
 * brings a highlighted result, which shows that content with the icon animating. roadName and
 * visible are remembered, so the normal label returns when the overlay ends. Placeholder names
 * (empty, or one of two fixed strings) keep the label hidden. Day and night switch the text color,
 * nine-patch background and icon animation. destroy must come last, since it nulls the views and
 * map the other methods use.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.map.DidiMap;

public class RoadNameView {

    private static final String ROAD_NAME_PLACEHOLDER_1 = "无名路";
    private static final String ROAD_NAME_PLACEHOLDER_2 = "\u531d\u9053";
    private static final String DAY_BG_ASSET = "map/cur_route_name.9.png";
    private static final String NIGHT_BG_ASSET = "map/cur_route_name_night.9.png";
    private static final int DAY_TEXT_COLOR = -14143945;
    private static final int NIGHT_TEXT_COLOR = -1446411;

    private final Context context;
    private DidiMap map;
    private LinearLayout container;
    private TextView nameView;
    private ImageView iconView;
    private AnimationDrawable animation;
    private String roadName;
    private boolean visible;
    /**
     * While true, a highlighted overlay owns the text, and setRoadName only records the name.
     */
    private boolean overlayMode = false;
    /**
     * The last margins are kept so later text and overlay updates re-centre with them.
     */
    private int marginBottom = 0;
    private int left = 0;
    private int right = 0;

    public RoadNameView(Context context, DidiMap map) {
        this.context = context;
        this.map = map;
        initialize();
    }

    private void initialize() {
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        nameView.setGravity(Gravity.CENTER);
        nameView.setSingleLine(); // 设置单行显示
        nameView.setText("");
        nameView.setPadding(12, 0, 12, 2);
        nameView.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        container.setLayoutParams(params);

        iconView = new ImageView(context);
        // The icon is added first so it sits left of the text, and it starts GONE.
        container.addView(iconView, params);
        container.addView(nameView, params);
        iconView.setVisibility(View.GONE);

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        frameParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        map.getMapContainer().addView(container, frameParams);
        // The animation field is set here, before the first style pass stops or restarts it.
        updateIcon(iconView, false);
        applyDayNightStyle(false);
    }

    private void applyDayNightStyle(boolean night) {
        nameView.setTextColor(night ? NIGHT_TEXT_COLOR : DAY_TEXT_COLOR);
        // If loading the asset throws, the background and icon stay as before, because updateIcon
        // is inside the try; the error is only printed.
        try {
            Bitmap bitmap = BitmapUtil.getBitmapFromAsset(context, night ? NIGHT_BG_ASSET : DAY_BG_ASSET);
            NinePatchDrawable drawable = BitmapUtil.getNinePathDrawableFromBitmap(context, bitmap);
            container.setBackgroundDrawable(drawable);
            updateIcon(iconView, night);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRoadName(String name) {
        roadName = name;
        // A placeholder hides the label, but a real name does not show it here;
        // setRouteNameVisible or handleOverlayEvent does that.
        if (isPlaceholderName(name)) {
            container.setVisibility(View.GONE);
        }
        if (!overlayMode) {
            nameView.setText(name);
        }
        updateLayoutPosition(left, right, marginBottom);
    }

    private boolean isPlaceholderName(String name) {
        return TextUtils.isEmpty(name)
                || ROAD_NAME_PLACEHOLDER_1.equals(name)
                || ROAD_NAME_PLACEHOLDER_2.equals(name);
    }

    public void setNightMode(boolean isNight) {
        applyDayNightStyle(isNight);
    }

    public void setMargins(int left, int top, int right, int bottom) {
        // The bottom margin is reduced by 6, so bottom 50 stores 44.
        marginBottom = bottom - 6;
        this.left = left;
        this.right = right;
        updateLayoutPosition(left, right, marginBottom);
    }

    // 在左右边距之间的可用区域内水平居中
    private void updateLayoutPosition(int left, int right, int marginBottom) {
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        if (frameParams != null) {
            int screenWidth = map != null ? map.getMapContainer().getWidth() : context.getResources().getDisplayMetrics().widthPixels;
            container.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int viewWidth = container.getMeasuredWidth();
            // Gravity changes from centre to LEFT so the computed leftMargin takes effect.
            frameParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            // This centres the view between the margins: width 1080, left 100, right 200, view 300
            // gives 390 + 100 - 150 = 340.
            int leftMargin = (screenWidth - left - right) / 2 + left - viewWidth / 2;
            frameParams.leftMargin = leftMargin;
            frameParams.bottomMargin = marginBottom;
            container.setLayoutParams(frameParams);
        }
    }

    private void updateIcon(ImageView iconView, boolean isNight) {
        if (animation != null) {
            animation.stop();
        }

        iconView.setImageResource(isNight ? R.drawable.vdr_night_icon_animate : R.drawable.vdr_day_icon_animate);
        // The cast assumes both drawable resources are AnimationDrawable.
        animation = (AnimationDrawable) iconView.getDrawable();
        // The icon animates only in overlay mode; otherwise it is stopped.
        if (overlayMode) {
            animation.start();
        } else {
            animation.stop();
        }
    }

    public void setRouteNameVisible(boolean visible) {
        // The check uses the text on screen, which in overlay mode is the overlay content, not
        // roadName.
        boolean isPlaceholder = isPlaceholderName(nameView.getText().toString());
        this.visible = isPlaceholder ? false : visible;
        // In overlay mode only the flag is stored; it is applied when the overlay ends.
        if (!overlayMode) {
            int viewVisibility = this.visible ? View.VISIBLE : View.GONE;
            if (container.getVisibility() != viewVisibility) {
                container.setVisibility(viewVisibility);
            }
        }
    }

    public float measureHeight() {
        container.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return container.getMeasuredHeight();
    }

    public void handleOverlayEvent(ContentResult result) {
        if (result.highlighted) {
            container.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            nameView.setText(result.content);
            overlayMode = true;
            if (animation != null) {
                animation.start();
            }
        } else {
            // The normal label returns only for a real name that was last requested visible.
            boolean showNormal = !isPlaceholderName(roadName) && visible;
            container.setVisibility(showNormal ? View.VISIBLE : View.GONE);
            iconView.setVisibility(View.GONE);
            nameView.setText(roadName);
            overlayMode = false;
            if (animation != null) {
                animation.stop();
            }
        }
        updateLayoutPosition(left, right, marginBottom);
    }

    /**
     * After this, any other method call throws NullPointerException, since container, nameView and
     * map are null.
     */
    public void destroy() {
        map.getMapContainer().removeView(container);
        container = null;
        nameView = null;
        map = null;
    }
}
