/*
 * Renders the title card of the junction big picture: a highway entrance or exit label, the next
 * road name, a direction image, distance texts and a progress background. init, called from the
 * constructor, inflates the layout, hides the highway label and installs a BigPicBgDrawableV2 as
 * the background of the whole view. onSkin recolors that drawable and the texts through
 * updateSkin, and updateBigViewProgress feeds progress to the drawable. Skin keys yield color
 * resource ids, which getNavColor resolves to actual colors.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.data.BigViewProgressData;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.widget.progressv2.BigPicBgDrawableV2;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;

/**
 * 路口大图标题信息
 *
 */
public class NavBigInfoViewV2 extends SkinRelativeLayout {
    private static final String TAG = "NavBigInfoView";
    private TextView navBigHighWayView = null;
    private TextView navBigRoadNameTextView = null;
    private ImageView navBigDirectionImage = null;
    private TextView navBigDistanceNow = null;
    private TextView navBigDistanceUnit = null;
    private TextView navBigDistance = null;
    /**
     * Background of the whole view. Its background color follows the skin key navBigCardBgColor,
     * while its foreground color always comes from full_nav_card_big_pic_progress_forground_v2.
     */
    private BigPicBgDrawableV2 bigPicBgDrawable;

    /**
     * Already set when init runs, because field initializers run after the superclass constructor
     * and before init. The first background therefore uses day skin colors until onSkin is called.
     */
    private SkinProvider skinProvider = DaySkinProvider.getInstance();
    /**
     * Remembers the last isEntrance so the single-argument overload can rebuild the label text.
     */
    private boolean isHighwayEntry;

    public NavBigInfoViewV2(Context context) {
        this(context, null);
    }

    public NavBigInfoViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavBigInfoViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onSkin(SkinProvider skinProvider) {
        super.onSkin(skinProvider);
        this.skinProvider = skinProvider;
        updateSkin();
    }

    private void updateSkin() {

        // Only the drawable's background color tracks the skin; the foreground color is re-read
        // from the same fixed resource on every skin change.
        if (bigPicBgDrawable != null) {
            int mainColor = skinProvider.getResourceInt("navBigCardBgColor");
            bigPicBgDrawable.updateBackgroudColor(getNavColor(mainColor));
            bigPicBgDrawable.updateForegroundColor(getContext().getResources().
                    getColor(R.color.full_nav_card_big_pic_progress_forground_v2));
        }

        // The distance, unit and road name texts share navNormalInfoTextColor; only the highway
        // label uses navHighWayTextColor.
        navBigDistance.setTextColor(getNavColor(skinProvider.getResourceInt("navNormalInfoTextColor")));
        navBigDistanceNow.setTextColor(getNavColor(skinProvider.getResourceInt("navNormalInfoTextColor")));
        navBigDistanceUnit.setTextColor(getNavColor(skinProvider.getResourceInt("navNormalInfoTextColor")));
        navBigRoadNameTextView.setTextColor(getNavColor(skinProvider.getResourceInt("navNormalInfoTextColor")));
        navBigHighWayView.setTextColor(getNavColor(skinProvider.getResourceInt("navHighWayTextColor")));
    }

    /**
     * visible controls whether the highway label is shown. isEntrance picks entrance or exit text and
     * is kept in isHighwayEntry.
     */
    public void updateHighWayStatus(boolean visible, int status, boolean isEntrance) {
        navBigHighWayView.setText(getContext().getResources().getString(isEntrance ? R.string.nav_high_way_entrance_text : R.string.nav_high_way_exit_text));
        navBigHighWayView.setVisibility(visible ? View.VISIBLE : View.GONE);
        isHighwayEntry = isEntrance;
    }

    /**
     * Re-applies the entrance or exit text kept from the last three-argument call, but only while
     * the label is visible; a hidden label is left untouched.
     */
    public void updateHighWayStatus(int remaindDis) {
        if (navBigHighWayView.getVisibility() == View.VISIBLE) {
            navBigHighWayView.setText(getContext().getResources().getString(
                    isHighwayEntry ? R.string.nav_high_way_entrance_text : R.string.nav_high_way_exit_text));
        }
    }

    public void updateNextRoadName(String nextRoadName) {
        navBigRoadNameTextView.setText(nextRoadName);
    }

    /**
     * With isNow true, only navBigDistanceNow is shown. Otherwise distance and unit are shown
     * instead. Both texts are set either way, so they are current when visibility flips back.
     */
    public void updateNextDistance(boolean isNow, String distance, String unit) {
        navBigDistanceNow.setVisibility(isNow ? View.VISIBLE : View.GONE);
        navBigDistanceUnit.setVisibility(isNow ? View.GONE : View.VISIBLE);
        navBigDistance.setVisibility(isNow ? View.GONE : View.VISIBLE);

        navBigDistance.setText(distance);
        // Every "后" is removed from the unit text. unit must not be null.
        navBigDistanceUnit.setText(unit.replace("后", ""));
    }

    public void updateDirectionImage(Bitmap directionBitmap) {
        navBigDirectionImage.setImageBitmap(directionBitmap);
    }

    public void init() {
        inflate(getContext(), R.layout.nav_big_info_view_v2, this);
        navBigHighWayView = findViewById(R.id.navBigHighWayView);
        navBigRoadNameTextView = findViewById(R.id.navBigRoadNameTextView);
        navBigDirectionImage = findViewById(R.id.navBigDirectionImage);
        navBigDistanceNow = findViewById(R.id.navBigDistanceNow);
        navBigDistanceUnit = findViewById(R.id.navBigDistanceUnit);
        navBigDistance = findViewById(R.id.navBigDistance);

        // The highway label stays hidden until updateHighWayStatus is called with visible set to
        // true.
        navBigHighWayView.setVisibility(View.GONE);

        // mainColor is a color resource id from the current skin and is converted by getNavColor
        // before it reaches the drawable.
        int mainColor = skinProvider.getResourceInt("navBigCardBgColor");
        bigPicBgDrawable = new BigPicBgDrawableV2(
                getContext().getResources().getDimension(R.dimen.didinavi_full_topcard_radius_v2),
                getNavColor(mainColor),
                getContext().getResources().
                        getColor(R.color.full_nav_card_big_pic_progress_forground_v2));
        setBackground(bigPicBgDrawable);

    }

    /**
     * Treats its argument as a color resource id and resolves it against this view's resources. An
     * id the resources do not contain makes getColor throw Resources.NotFoundException.
     */
    private int getNavColor(int color) {
        return getContext().getResources().getColor(color);
    }

    /**
     * Logs the data, then hands data.progress to the background drawable. data must not be null,
     * because progress is read whenever the drawable exists, and init always creates it.
     */
    public void updateBigViewProgress(BigViewProgressData data) {
        MR2Log.i(TAG, "updateBigViewProgress data=" + data + " bigPicBgDrawable=" + bigPicBgDrawable);
        if (bigPicBgDrawable != null) {
            bigPicBgDrawable.setProgress(data.progress);
        }
    }

}
