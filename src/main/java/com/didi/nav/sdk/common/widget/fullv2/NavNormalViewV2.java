package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;

/**
 * The normal navigation card: the next turn's icon, the distance to it and the road after it,
 * with the highway entrance/exit label and the GPS state.
 */
public class NavNormalViewV2 extends SkinRelativeLayout {

    /** gpsType the navigation reports for a weak signal. */
    private static final int GPS_STATUS_WEAK = 1;

    private ImageView navNormalDirectionImage;
    private TextView navNormalDistance;
    private TextView navNormalDistanceUnit;
    private TextView navNormalDistanceNow;
    private TextView navNormalRoadName;
    private TextView navNormalDirectionText;
    private View navNormalNextDirectionLayout;
    private ImageView navNormalNextDirectionImage;
    private TextView navNormalNextDirectionText;
    private TextView navNormalNextRoadName;
    private TextView navNormalHighWay;
    private TextView navNormalGpsStatus;
    private TextView navNormalClose;
    private boolean isHighwayEntry;

    public NavNormalViewV2(Context context) {
        this(context, null);
    }

    public NavNormalViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.nav_normal_view_v2, this);
        navNormalDirectionImage = findViewById(R.id.navNormalDirectionImage);
        navNormalDistance = findViewById(R.id.navNormalDistance);
        navNormalDistanceUnit = findViewById(R.id.navNormalDistanceUnit);
        navNormalDistanceNow = findViewById(R.id.navNormalDistanceNow);
        navNormalRoadName = findViewById(R.id.navNormalRoadName);
        navNormalDirectionText = findViewById(R.id.navNormalDirectionText);
        navNormalNextDirectionLayout = findViewById(R.id.navNormalNextDirectionLayout);
        navNormalNextDirectionImage = findViewById(R.id.navNormalNextDirectionImage);
        navNormalNextDirectionText = findViewById(R.id.navNormalNextDirectionText);
        navNormalNextRoadName = findViewById(R.id.navNormalNextRoadName);
        navNormalHighWay = findViewById(R.id.navNormalHighWay);
        navNormalGpsStatus = findViewById(R.id.navNormalGpsStatus);
        navNormalClose = findViewById(R.id.navNormalClose);
    }

    /** The card's texts take the skin's text colour (dark by day, light at night), its highway label the skin's blue. */
    @Override
    public void onSkin(SkinProvider skinProvider) {
        super.onSkin(skinProvider);
        int color = getResources().getColor(skinProvider.getResourceInt("navNormalInfoTextColor"));
        for (TextView text : new TextView[]{navNormalDistance, navNormalDistanceUnit, navNormalDistanceNow,
                navNormalDirectionText, navNormalRoadName, navNormalNextDirectionText, navNormalNextRoadName, navNormalClose}) {
            text.setTextColor(color);
        }
        navNormalHighWay.setTextColor(getResources().getColor(skinProvider.getResourceInt("navHighWayTextColor")));
    }

    public void updateNextRoadName(String roadName) {
        navNormalRoadName.setText(roadName);
    }

    /** The word before the road name: enter, go to or arrive. */
    public void updateDirectionText(String directionText) {
        navNormalDirectionText.setText(directionText);
    }

    /**
     * The row of the turn right after the next one; all null hides it. Returns whether it shows.
     */
    public boolean updateContinueTurnDirection(Bitmap bitmap, String roadName, String directionText) {
        boolean show = bitmap != null || roadName != null || directionText != null;
        navNormalNextDirectionImage.setImageBitmap(bitmap);
        navNormalNextDirectionText.setText(directionText);
        navNormalNextRoadName.setText(roadName);
        navNormalNextDirectionLayout.setVisibility(show ? VISIBLE : GONE);
        return show;
    }

    /** Height (px) of the following-turn row. */
    public int getNextDirectionHeight() {
        return getResources().getDimensionPixelSize(R.dimen.nav_normal_next_direction_height);
    }

    /**
     * visible shows the label; isEntrance picks entrance or exit text and is kept for the
     * distance-only overload.
     */
    public void updateHighWayStatus(boolean visible, int status, boolean isEntrance) {
        isHighwayEntry = isEntrance;
        navNormalHighWay.setText(isEntrance ? R.string.nav_high_way_entrance_text : R.string.nav_high_way_exit_text);
        navNormalHighWay.setVisibility(visible ? VISIBLE : GONE);
    }

    public void updateHighWayStatus(int remainDistance) {
        if (navNormalHighWay.getVisibility() == VISIBLE) {
            navNormalHighWay.setText(isHighwayEntry ? R.string.nav_high_way_entrance_text : R.string.nav_high_way_exit_text);
        }
    }

    public void updateDirectionImage(Bitmap directionBitmap) {
        navNormalDirectionImage.setImageBitmap(directionBitmap);
    }

    /**
     * With isNow (the turn is under 10 m away) only the "now" text shows; otherwise the distance
     * and its unit.
     */
    public void updateNextDistance(boolean isNow, String distance, String unit) {
        navNormalDistanceNow.setVisibility(isNow ? VISIBLE : GONE);
        navNormalDistance.setVisibility(isNow ? GONE : VISIBLE);
        navNormalDistanceUnit.setVisibility(isNow ? GONE : VISIBLE);
        navNormalDistance.setText(distance);
        navNormalDistanceUnit.setText(unit);
    }

    /**
     * The raw distance in metres, read out by accessibility services.
     */
    public void updateNextDistanceValue(int distance) {
        navNormalDistance.setContentDescription(distance + "米");
    }

    public void setGpsStatus(int status) {
        navNormalGpsStatus.setVisibility(status == GPS_STATUS_WEAK ? VISIBLE : GONE);
    }

    /**
     * The new UI X closes navigation through a button on this card.
     */
    public void aJustForNewUiXClose(OnClickListener closeListener) {
        navNormalClose.setVisibility(VISIBLE);
        navNormalClose.setOnClickListener(closeListener);
    }

    public void onDestroy() {
        navNormalClose.setOnClickListener(null);
    }
}
