/*
 * Shows a dimmed, bottom-anchored quick-settings window, three quarters of the screen tall, where
 * a driver changes map options: car-head orientation, day/night mode, navigation voice level,
 * default navigation, traffic, destination guide line, traffic breviary and an optional MJO row.
 * onCreate first snapshots the starting values from the shared newMapSettingData object, then runs
 * one init method per row. Most of those methods set the row from newMapSettingData and install a
 * click handler that writes the new value back, sends a local broadcast with action
 * SettingDirectionReceiver and a setting_nav_tag naming the change, and reports the old and new
 * values. The two skin methods recolour every row and record the applied theme in curIsNight; a
 * local receiver reads that flag so it switches skins only in automatic mode and only when the
 * state actually changes. A static weak reference lets other code close the open window through
 * closeMapQuickSettingWindowActivity.
 */
package com.didi.map.setting.sdk.driver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.setting.sdk.MapSettingApollo;
import com.didi.map.setting.sdk.MapSettingLog;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.map.setting.sdk.MapSettingOmega;
import com.didi.map.setting.sdk.R;
import com.didi.map.setting.sdk.widget.SegmentedControlWidget.SegmentedControlItem;
import com.didi.map.setting.sdk.widget.SegmentedControlWidget.SegmentedControlViewV2;
import com.didi.map.setting.sdk.widget.carHeadDirectionWidget.CarDirectionView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on members inherited from BaseDriverQuickSettingWindowActivity, such as
 * newMapSettingData, mSettingStorage, isNight, tag, orderId, entrance, orderStage and
 * lastDirectionMode. The code here reads or mutates them but never reassigns them.
 */
public class MapDriverQuickSettingWindowActivityV2 extends BaseDriverQuickSettingWindowActivity {

    /**
     * Static so that closeMapQuickSettingWindowActivity can reach the window without an instance.
     * It is weak so that this static field by itself does not keep a destroyed activity reachable.
     */
    private static WeakReference<Activity> sActivityRef;
    private static final String TAG = "MapDriverQuickSettingV2";

    private TextView mFullNavOpenText;
    private TextView mRoadTrafficText;
    private TextView mShowRoadGuideLineText;
    private TextView mTrafficBreviaryText;
    private TextView mMjoNavText;
    private TextView mDDVoiceText;
    private TextView mRecorderLocationText;
    private ImageView mFullNavOpenImage;
    private ImageView mRoadTrafficImage;
    private ImageView mShowRoadGuideLineImage;
    private ImageView mTrafficBreviaryImage;
    private ImageView mMjoNavImage;
    private ImageView mDDVoiceImage;
    private ImageView mRecorderLocationImage;

    private RelativeLayout mMapQuickSettingWindowContainer;
    private TextView mDayNightModeTitle;
    private SegmentedControlViewV2 mDayNightModeSwitch;
    private SegmentedControlViewV2 mNavVoiceSwitch;
    private ImageView mQuickSettingCloseBtn;
    private TextView mCarHeadOrientTitle;
    private CarDirectionView mFollowHeadView;
    private CarDirectionView mAlwaysNorthView;
    private TextView navVoiceTitle;
    private TextView navVoiceTips;

    /**
     * These values are compared directly with newMapSettingData.viewModel and lastDirectionMode,
     * so they must match the values stored there. Any other stored value leaves both orientation
     * views unselected.
     */
    private static final int CAR_HEAD_ORIENT_FOLLOW_HEAD = 1;
    private static final int CAR_HEAD_ORIENT_ALWAYS_NORTH = 2;

    /**
     * Theme currently painted on the views. It is set only at the end of setNightSkin and
     * setDaySkin. The auto day/night receiver compares it with each broadcast so that it repaints
     * only when the theme really changes.
     */
    private boolean curIsNight;
    /**
     * These fields hold the values as they were when the window opened. Reports send them as the
     * "before" value, so after several taps on one row the report still compares against the
     * opening state, not against the previous tap.
     */
    private boolean lastDdvoiceOpen;
    private boolean lastDefaultOpen;
    private boolean lastGuideOpen;
    private boolean lastMjoNaviOpen;
    private int lastNightMode;
    private boolean lastRecordLocationOpen;
    private boolean lastTrafficBreviary;

    private View mFullNavOpenLine;
    private View mRoadTrafficLine;
    private View mShowRoadGuideLineLine;
    private View mTrafficBreviaryLine;
    private View mMjoNavLine;
    private View mDDVoiceLine;
    /**
     * Decides whether the voice switch has a fourth "very brief" segment. That choice changes both
     * the segment count and how widget positions map to stored TTS types.
     */
    private boolean useVeryBriefTts;

    /**
     * Packs the launch arguments into intent extras under fixed keys ("is_night", "tag",
     * "fullscreen", "isHideNavigation", "entrance", "order_id", "order_stage"). Code that reads
     * them must use exactly these keys.
     */
    public static void startMapDriverQuickSettingWindowActivityV2(Context context, boolean isNight,
            String tag, boolean fullScreen, boolean isHideNavigation,
            String entrance, String orderId, int orderStage) {
        try {
            Intent intent = new Intent(context, MapDriverQuickSettingWindowActivityV2.class);
            intent.putExtra("is_night", isNight);
            intent.putExtra("tag", tag);
            intent.putExtra("fullscreen", fullScreen);
            intent.putExtra("isHideNavigation", isHideNavigation);
            intent.putExtra("entrance", entrance);
            intent.putExtra("order_id", orderId);
            intent.putExtra("order_stage", orderStage);
            // Any exception thrown while building or starting the intent is caught and ignored, so
            // a failed launch returns silently to the caller.
            context.startActivity(intent);
        } catch (Exception x) {
            // do nothing
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initDefaultNavVoice runs below, because that method builds three or
        // four segments depending on this flag.
        useVeryBriefTts = MapSettingApollo.isUseVeryBriefTts();
        // Picks the same field as initDefaultOpenNav and reportDefaultOpenNavStatus, autoNav for
        // cheap orders and tripAutoNav otherwise, so that the before and after values in the
        // report refer to the same setting.
        lastDefaultOpen = isCheap() ? newMapSettingData.autoNav : newMapSettingData.tripAutoNav;
        lastNightMode = newMapSettingData.nightMode;
        lastGuideOpen = newMapSettingData.dstGuideLine;
        lastVoiceOpen = newMapSettingData.broadCast;
        lastTTSBroadcastType = mSettingStorage.getNavTTSBroadcastTypeWithId();
        lastTrafficOpen = newMapSettingData.traffic;
        lastTrafficBreviary = newMapSettingData.lightColumn;
        lastMjoNaviOpen = newMapSettingData.mjoNavi;
        lastDdvoiceOpen = newMapSettingData.voiceAssist;
        lastRecordLocationOpen = newMapSettingData.recordLocation;

        // Registered before any skin is applied. Until initDefaultSkin runs, curIsNight still
        // holds its default of false, so a broadcast arriving earlier would compare against that
        // default.
        registerSettingBroadcastReceiver();
        // The init calls from here on dereference view fields that initViews assigns, so those
        // fields must already be bound when onCreate reaches this point. The skin is applied first
        // so that every row starts with the right colours before its state is set.
        initDefaultSkin();
        initDefaultNavVoice();   //设置初始化播报详细
        initDefaultDirection();  //设置初始罗盘
        initDefaultDayNight();   //设置默认日夜色
        initDefaultOpenNav();   //设置是否开启默认导航
        initDefaultOpenTraffic(); //设置是否开启路况
        initDefaultOpenGuideLine(); //设置路况是否显示引导线
        initDefaultTrafficBreviary(); //设置是否开启路况简报
        initDefaultMjoNav(); //设置是否开启MJO导航
        initDefaultVoiceAssistNav(); //隐藏语音助手设置项
        initDefaultRecordLocation();//隐藏记录位置设置项

        //页面布局属性
        Window window = getWindow();
        // The window is pinned to the bottom, full width, and its height is derived from the
        // display height. Example: on a display 2400 px tall, the height is (int)(2400 * 0.75) =
        // 1800 px.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        lp.height = (int) (metric.heightPixels * 0.75);
        lp.alpha = 1.0f;
        // The dim amount only takes effect together with FLAG_DIM_BEHIND. With both set, the
        // content behind the window is darkened by half.
        window.setDimAmount(0.5f);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The changed attributes only apply once they are handed back through setAttributes.
        // Editing lp alone does not resize or move the window.
        window.setAttributes(lp);
    }

    @Override
    protected void initViews() {
        // Looks up every view the skin and row methods use. A missing id in the layout returns
        // null here and would fail later, when the skin methods call setters on it.
        Log.i(TAG, "onCreate: startMapDriverQuickSettingWindowActivity-V2");
        mMapQuickSettingWindowContainer = (RelativeLayout) findViewById(R.id.map_quick_setting_window_container);
        mQuickSettingCloseBtn = (ImageView) findViewById(R.id.map_quick_setting_window_close_img);
        navVoiceTitle = (TextView) findViewById(R.id.map_quick_setting_text_navvoice_title);
        navVoiceTips = (TextView) findViewById(R.id.map_setting_text_navvoice_tips);
        mCarHeadOrientTitle = (TextView) findViewById(R.id.map_quick_setting_car_head_orient_text_title);
        mFollowHeadView = (CarDirectionView) findViewById(R.id.map_quick_setting_car_orient_follow_head_guide);
        mAlwaysNorthView = (CarDirectionView) findViewById(R.id.map_quick_setting_car_orient_always_north_guide);
        mDayNightModeTitle = (TextView) findViewById(R.id.map_quick_setting_text_day_night_title);
        mDayNightModeSwitch = (SegmentedControlViewV2) findViewById(R.id.map_quick_setting_icon_day_night);
        mNavVoiceSwitch = (SegmentedControlViewV2) findViewById(R.id.map_quick_setting_icon_navvoice);
        mMapQuickSettingTextDirection = (TextView) findViewById(R.id.map_quick_setting_text_direction);
        mMapQuickSettingTextTraffic = (TextView) findViewById(R.id.map_quick_setting_text_traffic);
        mNavSettingText = (TextView) findViewById(R.id.map_quick_setting_nav_tv);
        mMapQuickSettingLinearContainer = (LinearLayout)findViewById(R.id.map_quick_setting_linear_container);
        mFullNavOpenText = (TextView) findViewById(R.id.map_setting_nav_open_text);
        mRoadTrafficText = (TextView) findViewById(R.id.map_setting_road_traffic_text);
        mShowRoadGuideLineText = (TextView) findViewById(R.id.map_setting_show_road_guide_line_text);
        mTrafficBreviaryText = (TextView) findViewById(R.id.map_setting_traffic_breviary_text);
        mMjoNavText = (TextView) findViewById(R.id.map_setting_mjo_nav_text);
        mDDVoiceText = (TextView) findViewById(R.id.map_setting_ddvoice_text);
        mRecorderLocationText = (TextView) findViewById(R.id.map_setting_recorder_location_text);
        mFullNavOpenImage = (ImageView) findViewById(R.id.map_setting_open_navigation);
        mRoadTrafficImage = (ImageView) findViewById(R.id.map_setting_open_traffic);
        mShowRoadGuideLineImage = (ImageView) findViewById(R.id.map_setting_open_guide_line);
        mTrafficBreviaryImage = (ImageView) findViewById(R.id.map_setting_traffic_breviary);
        mMjoNavImage = (ImageView) findViewById(R.id.map_setting_mjo_nav);
        mDDVoiceImage = (ImageView) findViewById(R.id.map_setting_ddvoice);
        mRecorderLocationImage = (ImageView) findViewById(R.id.map_setting_recorder_location);
        mFullNavOpenLine = findViewById(R.id.map_setting_open_navigation_line);
        mRoadTrafficLine = findViewById(R.id.map_setting_open_traffic_line);
        mShowRoadGuideLineLine = findViewById(R.id.map_setting_open_guide_line_line);
        mTrafficBreviaryLine = findViewById(R.id.map_setting_traffic_breviary_line);
        mMjoNavLine = findViewById(R.id.map_setting_mjo_nav_line);
        mDDVoiceLine = findViewById(R.id.map_setting_ddvoice_line);

        // The close icon goes through onBackPressed, so it follows the same closing path as the
        // system back key.
        mQuickSettingCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both orientation views are put into their quick-setting mode before any selection or
        // day/night styling is applied to them.
        mFollowHeadView.setQuickSetting(true);
        mAlwaysNorthView.setQuickSetting(true);

        // Records this instance for the static close method. A later window overwrites the
        // reference, so only the most recently created window can be closed that way.
        sActivityRef = new WeakReference<>(MapDriverQuickSettingWindowActivityV2.this);
    }

    /**
     * Finishes the recorded window if it is still alive, then drops the reference. A second call,
     * or a call when no window was recorded, does nothing.
     */
    public static void closeMapQuickSettingWindowActivity() {
        if (sActivityRef != null) {
            Activity activity = sActivityRef.get();
            if (activity != null) {
                activity.finish();
            }
            // The reference is cleared even when the activity was already collected, so the next
            // call returns immediately.
            sActivityRef = null;
        }
    }

    @Override
    protected int getResLayout() {
        return R.layout.activity_map_driver_quick_setting_window_v2;
    }

    @Override
    protected void initDefaultSkin() {
        if (isNight) {
            setNightSkin();
        } else {
            setDaySkin();
        }
    }

    //切换深色皮肤
    private void setNightSkin() {
        // Applies the dark theme to the container, the titles, both segmented switches, both
        // orientation views, every toggle's text, image and divider line, in that order.
        mMapQuickSettingWindowContainer.setBackground(getResources().getDrawable(R.drawable.map_quick_setting_night_bg));
        mQuickSettingCloseBtn.setImageDrawable(getResources().getDrawable(R.drawable.map_setting_close_btn_night_v2));
        navVoiceTitle.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_title_color_night));
        navVoiceTips.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_tips_color_night));
        mCarHeadOrientTitle.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_title_color_night));
        mDayNightModeTitle.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_title_color_night));

        mNavVoiceSwitch.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_color_night));
        mNavVoiceSwitch.setSegBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_bg_color_night_v2));
        mNavVoiceSwitch.setSelectedItemTextColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_color_night));
        mNavVoiceSwitch.setSelectedItemBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_bg_color_day_1));
        mNavVoiceSwitch.setSelectedItemBackgroundEndColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_bg_color_day_2));

        mFollowHeadView.setDayNightMode(true);
        mAlwaysNorthView.setDayNightMode(true);
        mDayNightModeSwitch.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_color_night));
        mDayNightModeSwitch.setSegBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_bg_color_night_v2));
        mDayNightModeSwitch.setSelectedItemTextColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_color_night));
        mDayNightModeSwitch.setSelectedItemBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_bg_color_day_1));
        mDayNightModeSwitch.setSelectedItemBackgroundEndColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_bg_color_day_2));

        mFullNavOpenText.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_normal_selection_color_night));
        mRoadTrafficText.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_normal_selection_color_night));
        mShowRoadGuideLineText.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_normal_selection_color_night));
        mTrafficBreviaryText.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_normal_selection_color_night));
        mMjoNavText.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_normal_selection_color_night));
        mDDVoiceText.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_normal_selection_color_night));
        mRecorderLocationText.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_normal_selection_color_night));
        mFullNavOpenImage.setBackground(getResources().getDrawable(R.drawable.map_setting_on_off_selected_night));
        mRoadTrafficImage.setBackground(getResources().getDrawable(R.drawable.map_setting_on_off_selected_night));
        mShowRoadGuideLineImage.setBackground(getResources().getDrawable(R.drawable.map_setting_on_off_selected_night));
        mTrafficBreviaryImage.setBackground(getResources().getDrawable(R.drawable.map_setting_on_off_selected_night));
        mMjoNavImage.setBackground(getResources().getDrawable(R.drawable.map_setting_on_off_selected_night));
        mDDVoiceImage.setBackground(getResources().getDrawable(R.drawable.map_setting_on_off_selected_night));
        mRecorderLocationImage.setBackground(getResources().getDrawable(R.drawable.map_setting_on_off_selected_night));
        mFullNavOpenLine.setBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_line_bg_night));
        mRoadTrafficLine.setBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_line_bg_night));
        mShowRoadGuideLineLine.setBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_line_bg_night));
        mTrafficBreviaryLine.setBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_line_bg_night));
        mMjoNavLine.setBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_line_bg_night));
        mDDVoiceLine.setBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_line_bg_night));
        // Set last, after every view has been recoloured, so the receiver sees night only once the
        // night colours are in place.
        curIsNight = true;
    }

    //切换浅色皮肤
    private void setDaySkin() {
        // Mirrors setNightSkin item for item with the light resources. Any view added to one skin
        // method needs the matching line here as well, or it keeps the previous theme's colours.
        mMapQuickSettingWindowContainer.setBackground(getResources().getDrawable(R.drawable.map_quick_setting_day_bg));
        mQuickSettingCloseBtn.setImageDrawable(getResources().getDrawable(R.drawable.map_setting_close_btn_day_v2));
        navVoiceTitle.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_title_color_day));
        navVoiceTips.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_tips_color_day));
        mCarHeadOrientTitle.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_title_color_day));
        mDayNightModeTitle.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_title_color_day));

        mNavVoiceSwitch.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_color_day));
        mNavVoiceSwitch.setSegBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_bg_color_day_v2));
        mNavVoiceSwitch.setSelectedItemTextColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_color_day));
        mNavVoiceSwitch.setSelectedItemBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_bg_color_day_1));
        mNavVoiceSwitch.setSelectedItemBackgroundEndColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_bg_color_day_2));

        mFollowHeadView.setDayNightMode(false);
        mAlwaysNorthView.setDayNightMode(false);
        mDayNightModeSwitch.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_color_day));
        mDayNightModeSwitch.setSegBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_bg_color_day_v2));
        mDayNightModeSwitch.setSelectedItemTextColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_color_day));
        mDayNightModeSwitch.setSelectedItemBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_bg_color_day_1));
        mDayNightModeSwitch.setSelectedItemBackgroundEndColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_bg_color_day_2));

        mFullNavOpenText.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_normal_selection_color_day));
        mRoadTrafficText.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_normal_selection_color_day));
        mShowRoadGuideLineText.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_normal_selection_color_day));
        mTrafficBreviaryText.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_normal_selection_color_day));
        mMjoNavText.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_normal_selection_color_day));
        mDDVoiceText.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_normal_selection_color_day));
        mRecorderLocationText.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_normal_selection_color_day));
        mFullNavOpenImage.setBackground(getResources().getDrawable(R.drawable.map_setting_on_off_selected_day));
        mRoadTrafficImage.setBackground(getResources().getDrawable(R.drawable.map_setting_on_off_selected_day));
        mShowRoadGuideLineImage.setBackground(getResources().getDrawable(R.drawable.map_setting_on_off_selected_day));
        mTrafficBreviaryImage.setBackground(getResources().getDrawable(R.drawable.map_setting_on_off_selected_day));
        mMjoNavImage.setBackground(getResources().getDrawable(R.drawable.map_setting_on_off_selected_day));
        mDDVoiceImage.setBackground(getResources().getDrawable(R.drawable.map_setting_on_off_selected_day));
        mRecorderLocationImage.setBackground(getResources().getDrawable(R.drawable.map_setting_on_off_selected_day));
        mFullNavOpenLine.setBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_line_bg_day));
        mRoadTrafficLine.setBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_line_bg_day));
        mShowRoadGuideLineLine.setBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_line_bg_day));
        mTrafficBreviaryLine.setBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_line_bg_day));
        mMjoNavLine.setBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_line_bg_day));
        mDDVoiceLine.setBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_line_bg_day));
        // Set last, matching setNightSkin, so the receiver's comparison reflects the colours
        // actually on screen.
        curIsNight = false;
    }

    @Override
    protected void initDefaultDirection() {
        // Sets the starting selection from lastDirectionMode. If that value is neither 1 nor 2,
        // neither view is shown as selected until the user taps one.
        if (lastDirectionMode == CAR_HEAD_ORIENT_FOLLOW_HEAD) {
            setCarHeadOrient(CAR_HEAD_ORIENT_FOLLOW_HEAD);
        } else if (lastDirectionMode == CAR_HEAD_ORIENT_ALWAYS_NORTH) {
            setCarHeadOrient(CAR_HEAD_ORIENT_ALWAYS_NORTH);
        }
        mFollowHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the selection really changes. Tapping the view that is already
                // selected sends no broadcast and no report.
                if (newMapSettingData.viewModel != CAR_HEAD_ORIENT_FOLLOW_HEAD) {
                    setCarHeadOrient(CAR_HEAD_ORIENT_FOLLOW_HEAD);
                    newMapSettingData.viewModel = CAR_HEAD_ORIENT_FOLLOW_HEAD;
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SettingDirectionReceiver");
                    intent.putExtra("setting_nav_tag", "direction");
                    LocalBroadcastManager.getInstance(MapDriverQuickSettingWindowActivityV2.this).sendBroadcast(intent);

                    // The click only gets here when the old value was not follow-head, so the
                    // always-north constant is reported as the prior value and the new viewModel
                    // as the later one.
                    MapSettingOmega.add("com_mapSet_ctfx_ck")
                            .add("driver_id", getDriverID())
                            .add("type_before", getReportDirection(CAR_HEAD_ORIENT_ALWAYS_NORTH))
                            .add("type_after", getReportDirection(newMapSettingData.viewModel))
                            .add("from_page", tag)
                            .add("page", "set_forms")
                            .report();
                }
            }
        });

        mAlwaysNorthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the follow-head handler: a repeat tap on always-north does
                // nothing.
                if (newMapSettingData.viewModel != CAR_HEAD_ORIENT_ALWAYS_NORTH) {
                    setCarHeadOrient(CAR_HEAD_ORIENT_ALWAYS_NORTH);
                    newMapSettingData.viewModel = CAR_HEAD_ORIENT_ALWAYS_NORTH;
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SettingDirectionReceiver");
                    intent.putExtra("setting_nav_tag", "direction");
                    LocalBroadcastManager.getInstance(MapDriverQuickSettingWindowActivityV2.this).sendBroadcast(intent);

                    MapSettingOmega.add("com_mapSet_ctfx_ck")
                            .add("driver_id", getDriverID())
                            .add("type_before", getReportDirection(CAR_HEAD_ORIENT_FOLLOW_HEAD))
                            .add("type_after", getReportDirection(newMapSettingData.viewModel))
                            .add("from_page", tag)
                            .add("page", "set_forms")
                            .report();
                }
            }
        });

    }

    @Override
    protected void initDefaultOpenTraffic() {
        // The traffic row is looked up again by id and is not taken from mRoadTrafficImage. Its
        // selected state is the single source of the new value on each tap.
        ImageView image = (ImageView)findViewById(R.id.map_setting_open_traffic);
        image.setSelected(newMapSettingData.traffic);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selected state first and then reads it back, so the stored value
                // always equals what the toggle now shows. Example: off becomes selected, so
                // traffic becomes true.
                v.setSelected(!v.isSelected());
                newMapSettingData.traffic = v.isSelected();
                Intent intent = new Intent();
                intent.putExtra("setting_nav_tag", "traffic");
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                LocalBroadcastManager.getInstance(MapDriverQuickSettingWindowActivityV2.this).sendBroadcast(intent);
                // The state field is 0 when traffic ends up on and 1 when it ends up off. The
                // before value is the one captured when the window opened.
                MapSettingOmega.add("com_mapSet_lkkg_ck")
                                .add("driver_id", getDriverID())
                                .add("type_before", lastTrafficOpen ? "true":"false")
                                .add("type_after", newMapSettingData.traffic ?"true":"false")
                                .add("state", newMapSettingData.traffic?0:1)
                                .add("from_page",tag)
                                .add("page", "set_forms")
                                .report();
            }
        });
    }

    /**
     * Segment positions 0, 1 and 2 (auto, always day, always night) map to nightMode 1, 2 and 3,
     * hence the plus and minus one below.
     */
    private void initDefaultDayNight() {
        List<SegmentedControlItem> itemList = new ArrayList<SegmentedControlItem>();
        itemList.add(new SegmentedControlItem("自动切换"));
        itemList.add(new SegmentedControlItem("始终日间"));
        itemList.add(new SegmentedControlItem("始终夜间"));
        mDayNightModeSwitch.addItems(itemList);
        // Captured once and made final so that every later report in this session uses the mode
        // from before the first tap.
        final int oldNightMode = newMapSettingData.nightMode;
        // Example: a stored nightMode of 3 selects position 2, the "always night" segment.
        mDayNightModeSwitch.setSelectedItem(oldNightMode - 1);
        mDayNightModeSwitch.setOnSegItemClickListener(new SegmentedControlViewV2.OnSegItemClickListener() {
            @Override
            public void onItemClick(SegmentedControlItem item, int position) {
                // Example: tapping position 1 stores nightMode 2 and repaints with the day skin.
                newMapSettingData.nightMode = position + 1;
                // Choosing mode 1 (auto) leaves the current skin untouched. In that mode, later
                // repaints come only from the SettingNightAutoReceiver broadcasts handled by
                // mReceiver.
                if (newMapSettingData.nightMode == 2) {
                    setDaySkin();
                }else if (newMapSettingData.nightMode == 3) {
                    setNightSkin();
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                intent.putExtra("setting_nav_tag", "night");
                LocalBroadcastManager.getInstance(MapDriverQuickSettingWindowActivityV2.this).sendBroadcast(intent);

                MapSettingOmega.add("com_mapSet_yjsz_ck")
                        .add("driver_id", getDriverID())
                        .add("type_before", getReportMightMode(oldNightMode))
                        .add("type_after", getReportMightMode(newMapSettingData.nightMode))
                        .add("from_page", tag)
                        .add("page", "set_forms")
                        .report();
            }
        });
    }

    @Override
    protected void initDefaultNavVoice(){
        final List<SegmentedControlItem> itemList = new ArrayList<SegmentedControlItem>();
        itemList.add(new SegmentedControlItem("详细"));
        itemList.add(new SegmentedControlItem("简洁"));
        if (useVeryBriefTts) {
            itemList.add(new SegmentedControlItem("极简"));
        }
        itemList.add(new SegmentedControlItem("静音"));
        mNavVoiceSwitch.addItems(itemList);
        // With four segments, positions and stored types no longer line up, because very brief is
        // type 3 but sits at position 2. Conversion in each direction goes through the inherited
        // transfer helpers.
        if (useVeryBriefTts) {
            int type = transferToWidgetPosition(mSettingStorage.getNavTTSBroadcastTypeWithId());
            mNavVoiceSwitch.setSelectedItem(type);
        } else {
            int type = mSettingStorage.getNavTTSBroadcastTypeWithId();
            // When the four-segment mode is off but type 3 is still stored, no segment can show
            // it. The stored type is reset to detail and a broadcast tagged "apolloBack" tells
            // listeners about the change.
            if (type == 3) {
                // 0-详细, 1-简洁, 2-静音, 3-极简
                mSettingStorage.setNavTTSBroadcastTypeWithId(0);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                intent.putExtra("setting_nav_tag", "tts_broadcast_type");
                intent.putExtra("from", "apolloBack");
                MapSettingLog.log2sd(TAG, "apollo back: set TTS_TYPE_DETAIL");
                LocalBroadcastManager.getInstance(MapDriverQuickSettingWindowActivityV2.this).sendBroadcast(intent);
                type = 0;
            }
            // Without very brief, positions 0 to 2 equal stored types 0 to 2, so the type selects
            // its segment directly.
            mNavVoiceSwitch.setSelectedItem(type);
        }
        mNavVoiceSwitch.setOnSegItemClickListener(new SegmentedControlViewV2.OnSegItemClickListener() {
            @Override
            public void onItemClick(SegmentedControlItem item, int position) {
                // Broadcast stays on for every segment except the last one, which is mute in both
                // layouts. Example: with three segments, position 2 gives false; with four,
                // position 3 does.
                newMapSettingData.broadCast = position != itemList.size() - 1;
                // Stores the converted type, not the raw position, in four-segment mode. The tip
                // text is then chosen from the stored type, whose numbering differs from the
                // segment order.
                if (useVeryBriefTts) {
                    int type = transferToTTSType(position);
                    mSettingStorage.setNavTTSBroadcastTypeWithId(type);
                    setTTSTipText(type);
                } else {
                    mSettingStorage.setNavTTSBroadcastTypeWithId(position);
                    setTTSTipText(position);
                }
                // The report is sent before the broadcast. getTTSType is called after the new type
                // has been stored, so it sees the value just chosen.
                MapSettingOmega.add("map_nav_soundswitch_ck")
                        .add("order_id", orderId)
                        .add("type", getTTSType())
                        .add("entrance", TextUtils.isEmpty(entrance) ? "other" : entrance)
                        .add("times", System.currentTimeMillis())
                        .add("order_stage", orderStage)
                        .add("page", "set_forms")
                        .report();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                intent.putExtra("setting_nav_tag", "tts_broadcast_type");
                intent.putExtra("from", "quick");
                LocalBroadcastManager.getInstance(MapDriverQuickSettingWindowActivityV2.this).sendBroadcast(intent);
            }
        });
        // Passes the stored type, not a widget position, which matches the numbering setTTSTipText
        // switches on. After the apolloBack reset above, this reads 0.
        setTTSTipText(mSettingStorage.getNavTTSBroadcastTypeWithId());
    }

    /**
     * Switches on the stored TTS type (0 detail, 1 brief, 2 mute, 3 very brief) and shows the
     * matching tip string.
     */
    private void setTTSTipText(int selectedItem) {
        switch (selectedItem) {
            case 0:
                // 详细播报
                navVoiceTips.setText(getResources().getString(R.string.map_setting_nav_voice_detail));
                break;
            case 1:
                // 简洁播报
                navVoiceTips.setText(getResources().getString(R.string.map_setting_nav_voice_brief));
                break;
            case 2:
                navVoiceTips.setText(getResources().getString(R.string.map_setting_nav_voice_mute));
                break;
            case 3:
                navVoiceTips.setText(getResources().getString(R.string.map_setting_nav_voice_very_brief));
                break;
            // Any value outside 0 to 3 shows the detail tip, the same as type 0.
            default:
                navVoiceTips.setText(getResources().getString(R.string.map_setting_nav_voice_detail));
                break;
        }
    }

    @Override
    protected void startAllSettingActivity() {
        //没有入口，不需要跳转更多设置入口
    }

    /**
     * The row is shown only when storage allows it; otherwise the whole row is hidden and no click
     * handler is installed.
     */
    private void initDefaultOpenNav(){
        if (mSettingStorage.isShowOpenNav()) {
            ImageView image = (ImageView)findViewById(R.id.map_setting_open_navigation);
            TextView default_open = (TextView) findViewById(R.id.map_setting_nav_open_text);
            // Cheap orders use autoNav and other orders use tripAutoNav. The click handler writes
            // back to the same field it read here.
            image.setSelected(isCheap() ? newMapSettingData.autoNav : newMapSettingData.tripAutoNav);
            default_open.setText(getResources().getString(R.string.map_setting_navigation_on));
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    if (isCheap()) {
                        newMapSettingData.autoNav = v.isSelected();
                    } else {
                        newMapSettingData.tripAutoNav = v.isSelected();
                    }
                    // Unlike the other toggles, this handler sends no local broadcast. The change
                    // is only written to newMapSettingData and reported.
                    reportDefaultOpenNavStatus();
                    // Called on every tap, whether the toggle was turned on or off.
                    MapSettingManager.getInstance(MapDriverQuickSettingWindowActivityV2.this)
                            .setFlagCloseAutoFullNavByUser();
                }
            });
        }else{
            // The row container is hidden by its own id, so the toggle, text and divider inside it
            // disappear together.
            findViewById(R.id.map_setting_item_open_navigation).setVisibility(View.GONE);
        }
    }

    /**
     * The event name and the after value both follow isCheap(). The state field is 0 for on and 1
     * for off, as in the other toggle reports.
     */
    private void reportDefaultOpenNavStatus() {
        MapSettingOmega.add(isCheap() ? "com_mapSet_mrdh_ck" : "com_mapSet_mrsjdh_ck")
                .add("driver_id", getDriverID())
                .add("auto_nav_before", lastDefaultOpen ? "true" : "false")
                .add("auto_nav_after", (isCheap() ? newMapSettingData.autoNav : newMapSettingData.tripAutoNav) ? "true" : "false")
                .add("state", (isCheap() ? newMapSettingData.autoNav : newMapSettingData.tripAutoNav) ? 0 : 1)
                .add("from_page", tag)
                .add("page", "set_forms")
                .report();

    }

    /**
     * Same pattern as the traffic toggle: flip, store, broadcast under the "guide" tag, then
     * report. This report also carries the order id.
     */
    private void initDefaultOpenGuideLine() {
        ImageView image = (ImageView)findViewById(R.id.map_setting_open_guide_line);
        image.setSelected(newMapSettingData.dstGuideLine);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                newMapSettingData.dstGuideLine = v.isSelected();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                intent.putExtra("setting_nav_tag", "guide");
                LocalBroadcastManager.getInstance(MapDriverQuickSettingWindowActivityV2.this).sendBroadcast(intent);
                MapSettingOmega.add("com_mapSet_zdydx_ck")
                        .add("driver_id",getDriverID())
                        .add("type_before", lastGuideOpen?"true":"false")
                        .add("type_after", newMapSettingData.dstGuideLine ?"true":"false")
                        .add("state", newMapSettingData.dstGuideLine?0:1)
                        .add("from_page",tag)
                        .add("page", "set_forms")
                        .add("order_id", orderId)
                        .report();
            }
        });
    }

    /**
     * Drives newMapSettingData.lightColumn and broadcasts under the "traffic_breviary" tag. Its
     * before value is the one captured when the window opened.
     */
    private void initDefaultTrafficBreviary() {
        ImageView image = (ImageView)findViewById(R.id.map_setting_traffic_breviary);
        image.setSelected(newMapSettingData.lightColumn);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                newMapSettingData.lightColumn = v.isSelected();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                intent.putExtra("setting_nav_tag", "traffic_breviary");
                LocalBroadcastManager.getInstance(MapDriverQuickSettingWindowActivityV2.this).sendBroadcast(intent);
                MapSettingOmega.add("com_mapSet_gzt_ck")
                            .add("driver_id", getDriverID())
                            .add("type_before", lastTrafficBreviary ? "true" : "false")
                            .add("type_after", newMapSettingData.lightColumn ? "true" : "false")
                            .add("state", newMapSettingData.lightColumn ? 0 : 1)
                            .add("from_page", tag)
                            .add("page", "set_forms")
                            .add("order_id", orderId)
                            .report();
            }
        });
    }

    /**
     * The row exists only when the remote flag allows MJO. Otherwise no handler is installed and
     * the stored mjoNavi value is not changed by this window.
     */
    private void initDefaultMjoNav() {
        if (MapSettingApollo.getAllowMjoApollo()) {
            ImageView image = (ImageView) findViewById(R.id.map_setting_mjo_nav);
            image.setSelected(newMapSettingData.mjoNavi);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    newMapSettingData.mjoNavi = v.isSelected();
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SettingDirectionReceiver");
                    intent.putExtra("setting_nav_tag", "mjonav");
                    LocalBroadcastManager.getInstance(MapDriverQuickSettingWindowActivityV2.this).sendBroadcast(intent);
                    MapSettingOmega.add("map_mapset_mjonavi_ck")
                            .add("driver_id", getDriverID())
                            .add("type_before", lastMjoNaviOpen ? "true" : "false")
                            .add("type_after", newMapSettingData.mjoNavi ? "true" : "false")
                            .add("state", newMapSettingData.mjoNavi ? 0 : 1)
                            .add("from_page", tag)
                            .add("page", "set_forms")
                            .add("order_id", orderId)
                            .report();
                }
            });
        } else {
            // Both the row and its divider are hidden so that no stray separator is left between
            // the neighbouring rows.
            findViewById(R.id.map_setting_mjo_nav_layout).setVisibility(View.GONE);
            findViewById(R.id.map_setting_mjo_nav_line).setVisibility(View.GONE);
        }
    }


    /**
     * This row is always hidden in this window, and no click handler is set for it.
     */
    private void initDefaultVoiceAssistNav(){
        //不需要，隐藏
        findViewById(R.id.map_setting_ddvoice_layout).setVisibility(View.GONE);
        findViewById(R.id.map_setting_ddvoice_line).setVisibility(View.GONE);
    }

    /**
     * This row is always hidden in this window, and no click handler is set for it.
     */
    private void initDefaultRecordLocation(){
        //不需要，隐藏
        findViewById(R.id.map_setting_recorder_location_layout).setVisibility(View.GONE);
        findViewById(R.id.map_setting_ddvoice_line).setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        reStartTimerTask();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Keeps the two orientation views mutually exclusive by selecting one and clearing the other.
     * Any other value leaves both unchanged.
     */
    private void setCarHeadOrient(final int oritentation) {
        if (oritentation == CAR_HEAD_ORIENT_FOLLOW_HEAD) {
            mFollowHeadView.setSelect(true);
            mAlwaysNorthView.setSelect(false);
        } else if (oritentation == CAR_HEAD_ORIENT_ALWAYS_NORTH) {
            mFollowHeadView.setSelect(false);
            mAlwaysNorthView.setSelect(true);
        }
    }

    /**
     * Kept in a field so onDestroy can unregister the same instance that was registered.
     */
    private BroadcastReceiver mReceiver = null;
    //注册广播接收切换昼夜模式
    private void registerSettingBroadcastReceiver() {
        // Handles only the SettingNightAutoReceiver action. A missing "setting_night_auto_tag"
        // extra is read as day.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getAction() != null
                        && intent.getAction().equalsIgnoreCase("android.intent.action.SettingNightAutoReceiver")) {
                    boolean isNight = intent.getBooleanExtra("setting_night_auto_tag", false);
                    // Only automatic mode (nightMode 1) follows these broadcasts. In always-day or
                    // always-night mode they are ignored.
                    if (newMapSettingData.nightMode == 1) {
                        // Repaints only when the broadcast state differs from curIsNight. Example:
                        // while night is shown, a false broadcast calls setDaySkin, and a second
                        // false broadcast does nothing.
                        if (!isNight && curIsNight){
                            setDaySkin();
                        }else if(isNight && !curIsNight){
                            setNightSkin();
                        }
                    }
                }
            }
        };
        // Registered with LocalBroadcastManager, so only broadcasts sent in-process through the
        // same manager reach this receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("android.intent.action.SettingNightAutoReceiver"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
            // Clearing the field makes a second pass through onDestroy skip the unregister call.
            mReceiver = null;
        }
    }
}
