/*
 * Shows and edits navigation preferences: car heading mode, day/night mode, voice broadcast level,
 * auto-start navigation, traffic layer, destination guide line, light-column view and an optional
 * mjo toggle. onCreate reads the launch extras, snapshots the current values from the inherited
 * newMapSettingData and mSettingStorage, then wires each control through its own init method. A
 * click writes the new value back to newMapSettingData or mSettingStorage, sends an in-process
 * broadcast whose setting_nav_tag names the changed item, and reports an event through
 * MapSettingOmega. onDestroy compares the stored voice type with the snapshot and reports when it
 * changed.
 */
package com.didi.map.setting.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.sdk.fullscreen.FullscreenUtils;
import com.didi.map.setting.sdk.spi.XOrderApolloSPI;
import com.didi.map.setting.sdk.widget.SegmentedControlWidget.SegmentedControlItem;
import com.didi.map.setting.sdk.widget.SegmentedControlWidget.SegmentedControlViewV2;
import com.didi.map.setting.sdk.widget.carHeadDirectionWidget.CarDirectionView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen settings page built on MapSettingBaseActivity, which supplies newMapSettingData,
 * mSettingStorage, isCheap(), getDriverID() and setWindowShow() used throughout.
 */
public class MapSettingNavigationActivityV2 extends MapSettingBaseActivity {

    private static final String TAG = "MapSettingNavigationActivity-V2";

    /**
     * Holder for a title string, icon resource and type code; only getItemData at the end of the
     * class builds one.
     */
    class ItemData { private ItemData() { }

        String title;
        int iconResId;
        int type;
    }

    // 车头朝向，跟随车头
    private static final int CAR_HEAD_ORIENT_FOLLOW_HEAD = 1;
    // 车头朝向，始终正北
    private static final int CAR_HEAD_ORIENT_ALWAYS_NORTH = 2;

    private final List<ItemData> directionDataList = new ArrayList<>();
    private ImageView mSettingBackBtn;
    private CarDirectionView mFollowHeadView;
    private CarDirectionView mAlwaysNorthView;
    private SegmentedControlViewV2 mDayNightModeSwitch;
    private SegmentedControlViewV2 mNavVoiceSwitch;
    //========================= 上次设置的值 ====================================
    private boolean lastDefaultOpen;
    /**
     * Each last* field is filled in onCreate before any init method runs, so it holds the value
     * from before this page made any change. Only lastDirectionMode, lastDefaultOpen and
     * lastTTSBroadcastType are read again.
     */
    private int lastDirectionMode;
    private int lastNightMode;
    private boolean lastGuideOpen;
    private boolean lastVoiceOpen;
    /**
     * Compared in onDestroy with the stored voice type. If initDefaultNavTTSBroadcastType falls
     * back from type 3 to 0, this snapshot still holds 3, so the change is reported on destroy.
     */
    private int lastTTSBroadcastType;
    private boolean lastTrafficOpen;
    private boolean lastTrafficBreviary;
    private boolean lastMjoNaviOpen;
    private boolean lastDdvoiceOpen;
    private boolean lastRecordLocationOpen;
    //========================= 上次设置的值 ====================================
    private String tag;
    private TextView navVoiceTips;

    /**
     * Read once in onCreate. When true the voice control has four items (detail, brief, very
     * brief, mute) and positions are remapped to storage types. When false it has three items and
     * position equals storage type.
     */
    private boolean useVeryBriefTts;

    /**
     * entrance, orderId and orderStage come only from the order-based launcher. Otherwise they
     * stay null, null and -1, and reports send "other" in place of an empty entrance.
     */
    protected String entrance;
    protected String orderId;
    protected int orderStage;

    //========================== jump to module activity ============================


    public static void startMapSettingActivityV2(FragmentActivity activity, String tag) {
        // Launcher that passes only the page tag.
        Intent intent = new Intent(activity, MapSettingNavigationActivityV2.class);
        intent.putExtra("tag", tag);
        activity.startActivity(intent);
    }
    public static void startMapSettingActivityV2(FragmentActivity activity, String tag, boolean isUseStorage,
                                                 int bizType, boolean isShowPathPreference) {
        // The isUseStorage, bizType and isShowPathPreference extras are put on the intent but
        // onCreate here never reads them.
        Intent intent = new Intent(activity, MapSettingNavigationActivityV2.class);
        intent.putExtra("tag", tag);
        intent.putExtra("isUseStorage", isUseStorage);
        intent.putExtra("bizType", bizType);
        intent.putExtra("isShowPathPreference", isShowPathPreference);
        activity.startActivity(intent);
    }

    /**
     * Order-based launcher: the tag argument goes into the "entrance" extra, not "tag", so it is
     * used for the voice-switch report and not for from_page.
     */
    public static void startMapSettingActivityV2(FragmentActivity activity, String tag, String orderId, int orderStage) {
        Intent intent = new Intent(activity, MapSettingNavigationActivityV2.class);
        intent.putExtra("entrance", tag);
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_stage", orderStage);
        activity.startActivity(intent);
    }

    //========================== MapSettingBaseActivity method ============================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first, since newMapSettingData and mSettingStorage are read a few
        // lines below.
        super.onCreate(savedInstanceState);
        FullscreenUtils.openFullScreenModel(this, true);
        setContentView(R.layout.map_setting_navigation_layout_v2);

        // Missing string extras come back as null from getStringExtra. A missing order_stage falls
        // back to -1.
        if (getIntent() != null) {
            Intent intent = getIntent();
            tag = intent.getStringExtra("tag");
            entrance = intent.getStringExtra("entrance");
            orderId = intent.getStringExtra("order_id");
            orderStage = intent.getIntExtra("order_stage", -1);
        }

        if (XOrderApolloSPI.getInstance().allowXOrder()) {
            // When XOrderApolloSPI allows XOrder, the manager's show-nav-vendor flag is turned off
            // before any control is built.
            MapSettingManager.getInstance(this).setShowNavVendor(false);
        }

        // Must be set before initDefaultNavTTSBroadcastType, which decides the item list and
        // position mapping from it.
        useVeryBriefTts = MapSettingApollo.isUseVeryBriefTts();
        //====== 记录上次设置的值
        lastDefaultOpen = isCheap() ? newMapSettingData.autoNav : newMapSettingData.tripAutoNav;
        lastDirectionMode = newMapSettingData.viewModel;
        lastNightMode = newMapSettingData.nightMode;
        lastGuideOpen = newMapSettingData.dstGuideLine;
        lastVoiceOpen = newMapSettingData.broadCast;
        lastTTSBroadcastType = mSettingStorage.getNavTTSBroadcastTypeWithId();
        lastTrafficOpen = newMapSettingData.traffic;
        lastTrafficBreviary = newMapSettingData.lightColumn;
        lastMjoNaviOpen = newMapSettingData.mjoNavi;
        lastDdvoiceOpen = newMapSettingData.voiceAssist;
        lastRecordLocationOpen = newMapSettingData.recordLocation;

        // initViews must run first because the init methods below use the view fields it assigns.
        // The voice control is set up before the others, and its fallback may rewrite the stored
        // type.
        initViews();
        initDefaultNavTTSBroadcastType();
        // 初始化默认方向模式
        initDefaultDirection();
        // 初始化日夜模式
        initDefaultNightMode();
        // 初始化默认开启导航
        initDefaultOpenNav();
        // 初始化路况显示
        initDefaultOpenTraffic();
        // 初始化终点引导
        initDefaultOpenGuideLine();
        // 初始化光柱显示
        initDefaultTrafficBreviary();
        //初始化音浪开关
        initDefaultMjoNav();
        //隐藏声控助理开关
        initDefaultVoiceAssistNav();
        //隐藏上下车回传开关
        initDefaultRecordLocation();

        // Reports that the page was opened, with the driver id and the source tag.
        MapSettingOmega.add("com_mapSet_route_access")
                .add("driver_id", getDriverID())
                .add("from_page", tag)
                .report();

        //标记已经进入“偏好设置"界面
        setWindowShow(true);
    }

    /**
     * Looks up the shared views and wires the title back button, which clears the window-shown
     * flag before finishing.
     */
    private void initViews() {
        mSettingBackBtn = (ImageView) findViewById(R.id.map_setting_title_back);
        navVoiceTips = (TextView) findViewById(R.id.map_setting_text_navvoice_tips);
        mFollowHeadView = (CarDirectionView) findViewById(R.id.map_setting_car_orient_follow_head_guide);
        mAlwaysNorthView = (CarDirectionView) findViewById(R.id.map_setting_car_orient_always_north_guide);
        mDayNightModeSwitch = (SegmentedControlViewV2) findViewById(R.id.map_setting_icon_day_night);
        mNavVoiceSwitch = (SegmentedControlViewV2) findViewById(R.id.map_setting_icon_navvoice);

        mSettingBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWindowShow(false);
                finish();
            }
        });

        // Both heading previews are marked as not the quick-setting variant of CarDirectionView.
        mFollowHeadView.setQuickSetting(false);
        mAlwaysNorthView.setQuickSetting(false);
    }

    @Override
    protected void onResume() {
        // No extra work on resume. The controls are refreshed only in onCreate.
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        // Cleared here as well as on back, so the flag is reset however the page closes.
        setWindowShow(false);

        // The change report is sent only for driver clients, and only when the stored type differs
        // from the snapshot taken in onCreate.
        if (HaiTunMapSettingManager.isDriverClient()) {
            //播报偏好是否有改变
            if (lastTTSBroadcastType != mSettingStorage.getNavTTSBroadcastTypeWithId()) {
                MapSettingOmega.add("map_nav_soundswitch_ck")
                        .add("order_id", orderId)
                        .add("type", getTTSType())
                        .add("entrance", TextUtils.isEmpty(entrance) ? "other" : entrance)
                        .add("times", System.currentTimeMillis())
                        .add("order_stage", orderStage)
                        .report();
            }
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Clears the window-shown flag before the default back handling finishes the activity.
        setWindowShow(false);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes results to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Highlights the saved heading mode. Any value other than 1 or 2 leaves both previews
     * unselected. Each listener then acts only when its mode is not already current, so a repeated
     * tap sends no broadcast and no report.
     */
    private void initDefaultDirection() {
        if (lastDirectionMode == CAR_HEAD_ORIENT_FOLLOW_HEAD) {
            setCarHeadOrient(CAR_HEAD_ORIENT_FOLLOW_HEAD);
        } else if (lastDirectionMode == CAR_HEAD_ORIENT_ALWAYS_NORTH) {
            setCarHeadOrient(CAR_HEAD_ORIENT_ALWAYS_NORTH);
        }

        mFollowHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping follow-head when the mode is 2: the previews swap selection, viewModel
                // becomes 1, a "direction" broadcast goes out, and the report sends type_before
                // from constant 2 and type_after from the new value 1.
                if (newMapSettingData.viewModel != CAR_HEAD_ORIENT_FOLLOW_HEAD) {
                    setCarHeadOrient(CAR_HEAD_ORIENT_FOLLOW_HEAD);
                    newMapSettingData.viewModel = CAR_HEAD_ORIENT_FOLLOW_HEAD;
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SettingDirectionReceiver");
                    intent.putExtra("setting_nav_tag", "direction");
                    // LocalBroadcastManager delivers only to receivers registered inside this app
                    // process.
                    LocalBroadcastManager.getInstance(MapSettingNavigationActivityV2.this).sendBroadcast(intent);

                    MapSettingOmega.add("com_mapSet_ctfx_ck")
                            .add("driver_id", getDriverID())
                            .add("type_before", getReportDirection(CAR_HEAD_ORIENT_ALWAYS_NORTH))
                            .add("type_after", getReportDirection(newMapSettingData.viewModel))
                            .add("from_page", tag)
                            .add("page", "set_page")
                            .report();
                }
            }
        });
        mAlwaysNorthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the follow-head listener: sets mode 2, broadcasts "direction" and
                // reports with type_before built from constant 1.
                if (newMapSettingData.viewModel != CAR_HEAD_ORIENT_ALWAYS_NORTH) {
                    setCarHeadOrient(CAR_HEAD_ORIENT_ALWAYS_NORTH);
                    newMapSettingData.viewModel = CAR_HEAD_ORIENT_ALWAYS_NORTH;
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SettingDirectionReceiver");
                    intent.putExtra("setting_nav_tag", "direction");
                    LocalBroadcastManager.getInstance(MapSettingNavigationActivityV2.this).sendBroadcast(intent);

                    MapSettingOmega.add("com_mapSet_ctfx_ck")
                            .add("driver_id", getDriverID())
                            .add("type_before", getReportDirection(CAR_HEAD_ORIENT_FOLLOW_HEAD))
                            .add("type_after", getReportDirection(newMapSettingData.viewModel))
                            .add("from_page", tag)
                            .add("page", "set_page")
                            .report();
                }
            }
        });
    }

    /**
     * Keeps the two previews mutually exclusive. Modes other than 1 and 2 leave the current
     * selection unchanged.
     */
    private void setCarHeadOrient(int mode) {
        if (mode == CAR_HEAD_ORIENT_FOLLOW_HEAD) {
            mFollowHeadView.setSelect(true);
            mAlwaysNorthView.setSelect(false);
        } else if (mode == CAR_HEAD_ORIENT_ALWAYS_NORTH) {
            mFollowHeadView.setSelect(false);
            mAlwaysNorthView.setSelect(true);
        }
    }

    /**
     * Builds the three day/night items in a fixed order: auto switch, always day, always night.
     * The stored nightMode is 1-based and the widget position is 0-based, so nightMode 3 selects
     * position 2 and tapping position 0 stores 1.
     */
    private void initDefaultNightMode() {
        List<SegmentedControlItem> items = new ArrayList<>();
        items.add(new SegmentedControlItem("自动切换"));
        items.add(new SegmentedControlItem("始终日间"));
        items.add(new SegmentedControlItem("始终夜间"));
        mDayNightModeSwitch.addItems(items);

        mDayNightModeSwitch.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_color_day));
        mDayNightModeSwitch.setSegBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_bg_color_day_v2));
        mDayNightModeSwitch.setSelectedItemTextColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_color_day));
        mDayNightModeSwitch.setSelectedItemBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_bg_color_day));
        mDayNightModeSwitch.setSelectedItemBackgroundEndColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_bg_color_day_2));

        // Captured once here, so every later report sends the value from when the page opened as
        // type_before, not the value before that tap.
        final int nightMode = newMapSettingData.nightMode;
        mDayNightModeSwitch.setSelectedItem(nightMode - 1);
        mDayNightModeSwitch.setOnSegItemClickListener(new SegmentedControlViewV2.OnSegItemClickListener() {
            @Override
            public void onItemClick(SegmentedControlItem item, int position) {
                // Written on every tap, including a tap on the item already selected, and each tap
                // sends the "night" broadcast and a report.
                newMapSettingData.nightMode = position + 1;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                intent.putExtra("setting_nav_tag", "night");
                LocalBroadcastManager.getInstance(MapSettingNavigationActivityV2.this).sendBroadcast(intent);

                MapSettingOmega.add("com_mapSet_yjsz_ck")
                        .add("driver_id", getDriverID())
                        .add("type_before", getReportMightMode(nightMode))
                        .add("type_after", getReportMightMode(newMapSettingData.nightMode))
                        .add("from_page", tag)
                        .add("page", "set_page")
                        .report();
            }
        });
    }

    /**
     * 开启导航
     */
    private void initDefaultOpenNav() {
        // The whole auto-start row is hidden when storage says not to show it. Otherwise it
        // toggles autoNav for the isCheap() case and tripAutoNav for all others.
        if (mSettingStorage.isShowOpenNav()) {
            ImageView imageView = (ImageView) findViewById(R.id.map_setting_open_navigation);
            TextView openNavText = (TextView) findViewById(R.id.map_setting_nav_open_text);
            if (isCheap()) {
                imageView.setSelected(newMapSettingData.autoNav);
            } else {
                imageView.setSelected(newMapSettingData.tripAutoNav);
            }
            openNavText.setText(getResources().getString(R.string.map_setting_navigation_on));

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's selected state flips first and is then copied into the data
                    // field, so the field always ends up matching what is shown.
                    v.setSelected(!v.isSelected());
                    if (isCheap()) {
                        newMapSettingData.autoNav = v.isSelected();
                    } else {
                        newMapSettingData.tripAutoNav = v.isSelected();
                    }
                    reportDefaultOpenNavStatus();
                    // Set on every toggle, whether the new state is on or off. No local broadcast
                    // is sent for this item.
                    MapSettingManager.getInstance(MapSettingNavigationActivityV2.this).setFlagCloseAutoFullNavByUser();

                }
            });
        } else {
            findViewById(R.id.map_setting_item_open_navigation_top_line).setVisibility(View.GONE);
            findViewById(R.id.map_setting_item_open_navigation).setVisibility(View.GONE);
        }
    }

    /**
     * Item order matters: mute is always last, which the click listener relies on when it derives
     * broadCast from the list size.
     */
    private void initDefaultNavTTSBroadcastType() {
        final List<SegmentedControlItem> navVoiceItems = new ArrayList<>();
        navVoiceItems.add(new SegmentedControlItem("详细"));
        navVoiceItems.add(new SegmentedControlItem("简洁"));
        if(useVeryBriefTts) {
            navVoiceItems.add(new SegmentedControlItem("极简"));
        }
        navVoiceItems.add(new SegmentedControlItem("静音"));
        mNavVoiceSwitch.addItems(navVoiceItems);

        mNavVoiceSwitch.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_color_day));
        mNavVoiceSwitch.setSegBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_bg_color_day_v2));
        mNavVoiceSwitch.setSelectedItemTextColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_color_day));
        mNavVoiceSwitch.setSelectedItemBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_bg_color_day));
        mNavVoiceSwitch.setSelectedItemBackgroundEndColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_bg_color_day_2));

        if (useVeryBriefTts) {
            // With very brief on, storage types 2 (mute) and 3 (very brief) swap widget positions.
            // For example, stored 2 selects position 3.
            int position = transferToWidgetPosition(mSettingStorage.getNavTTSBroadcastTypeWithId());
            mNavVoiceSwitch.setSelectedItem(position);
        } else {
            // Without very brief, a stored type 3 has no item. It is reset to 0 (detail) in
            // storage and broadcast with from "apolloBack" before the widget is selected.
            int ttsType = mSettingStorage.getNavTTSBroadcastTypeWithId();
            // 不支持极简时回退为详细
            if (ttsType == 3) {
                mSettingStorage.setNavTTSBroadcastTypeWithId(0);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                intent.putExtra("setting_nav_tag", "tts_broadcast_type");
                intent.putExtra("from", "apolloBack");
                MapSettingLog.log2sd(TAG, "apollo back: set TTS_TYPE_DETAIL");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                ttsType = 0;
            }
            mNavVoiceSwitch.setSelectedItem(ttsType);
        }

        mNavVoiceSwitch.setOnSegItemClickListener(new SegmentedControlViewV2.OnSegItemClickListener() {
            @Override
            public void onItemClick(SegmentedControlItem item, int position) {
                // broadCast turns off only for the last item. With four items, position 3 gives
                // false, and position 2 (very brief) keeps it true.
                newMapSettingData.broadCast = position != navVoiceItems.size() - 1;
                if (useVeryBriefTts) {
                    // Position 2 becomes storage type 3 and position 3 becomes type 2. Positions 0
                    // and 1 pass through unchanged.
                    int positionInStorage = transferToTTSType(position);
                    mSettingStorage.setNavTTSBroadcastTypeWithId(positionInStorage);
                    setTTSTipText(positionInStorage);
                } else {
                    mSettingStorage.setNavTTSBroadcastTypeWithId(position);
                    setTTSTipText(position);
                }

                // This report reads the type back from storage, so it reflects the value just
                // written. It fires on every tap, even when the type did not change.
                MapSettingOmega.add("map_nav_soundswitch_ck")
                        .add("order_id", orderId)
                        .add("type", getTTSType())
                        .add("entrance", TextUtils.isEmpty(entrance) ? "other" : entrance)
                        .add("times", System.currentTimeMillis())
                        .add("order_stage", orderStage)
                        .add("page", "set_page")
                        .report();

                // The broadcast is sent after storage is updated, so receivers that read
                // mSettingStorage see the new type.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                intent.putExtra("setting_nav_tag", "tts_broadcast_type");
                intent.putExtra("from", "setting");
                LocalBroadcastManager.getInstance(MapSettingNavigationActivityV2.this).sendBroadcast(intent);
            }
        });
        // Reads storage after any fallback, so a reset from 3 shows the detail tip.
        setTTSTipText(mSettingStorage.getNavTTSBroadcastTypeWithId());
    }

    /**
     * Takes a storage type, not a widget position: 0 detail, 1 brief, 2 mute, 3 very brief. Any
     * other value shows the detail tip.
     */
    private void setTTSTipText(int ttsType) {
        switch (ttsType) {
            case 2:
                navVoiceTips.setText(getResources().getString(R.string.map_setting_nav_voice_mute));
                break;
            case 0:
                navVoiceTips.setText(getResources().getString(R.string.map_setting_nav_voice_detail));
                break;
            case 1:
                navVoiceTips.setText(getResources().getString(R.string.map_setting_nav_voice_brief));
                break;
            case 3:
                navVoiceTips.setText(getResources().getString(R.string.map_setting_nav_voice_very_brief));
                break;
            default:
                navVoiceTips.setText(getResources().getString(R.string.map_setting_nav_voice_detail));
                break;
        }

    }

    //控件位置与存储的播报类型中极简和静音的顺序相反,需要转一下
     protected int transferToTTSType(int position) {
        // Widget position to storage type: 2 and 3 swap, and every other value is returned as is.
        // Only meaningful when the four-item list is shown.
        if (position == 2) {
            position = 3;
        } else if (position == 3) {
            position = 2;
        }
        return position;
    }

    protected int transferToWidgetPosition(int ttsType) {
        // Inverse of transferToTTSType: storage 2 becomes position 3, storage 3 becomes position
        // 2, and other values pass through. Applying both in turn gives back the input.
        if (ttsType == 2) {
            ttsType = ttsType + 1;
        } else if (ttsType == 3) {
            ttsType = ttsType - 1;
        }
        return ttsType;
    }

    /**
     * Maps the stored type to the report code. A value outside 0 to 3 yields an empty string.
     */
    private String getTTSType() {
        int type = mSettingStorage.getNavTTSBroadcastTypeWithId();
        String typeStr = "";
        switch (type) {
            case 0:
                typeStr = "XX";
                break;
            case 1:
                typeStr = "JJ";
                break;
            case 3:
                typeStr = "JJJ";
                break;
            case 2:
                typeStr = "JY";
                break;
        }
        return typeStr;
    }

    /**
     * 光柱图模式
     */
    private void initDefaultTrafficBreviary() {
        // Same toggle pattern as the other switches: flip the view, copy it to lightColumn,
        // broadcast "traffic_breviary", then report. The old value is read before the write so
        // type_before is the real previous state.
        ImageView imageView = (ImageView) findViewById(R.id.map_setting_traffic_breviary);
        imageView.setSelected(newMapSettingData.lightColumn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                boolean oldSelect = newMapSettingData.lightColumn;
                newMapSettingData.lightColumn = v.isSelected();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                intent.putExtra("setting_nav_tag", "traffic_breviary");
                LocalBroadcastManager.getInstance(MapSettingNavigationActivityV2.this).sendBroadcast(intent);

                // state is 0 when the feature is now on and 1 when off, the same convention as the
                // other toggle reports.
                MapSettingOmega.add("com_mapSet_gzt_ck")
                        .add("driver_id", getDriverID())
                        .add("type_before", oldSelect ? "true" : "false")
                        .add("type_after", newMapSettingData.lightColumn ? "true" : "false")
                        .add("state", newMapSettingData.lightColumn ? 0 : 1)
                        .add("from_page", tag)
                        .add("page", "set_page")
                        .add("order_id", orderId)
                        .report();
            }
        });
    }

    /**
     * 路况
     */
    private void initDefaultOpenTraffic() {
        // Toggles the traffic flag and broadcasts "traffic". Unlike most other toggle reports,
        // this one carries no order_id.
        ImageView imageView = (ImageView) findViewById(R.id.map_setting_open_traffic);
        imageView.setSelected(newMapSettingData.traffic);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                boolean oldSelected = newMapSettingData.traffic;
                newMapSettingData.traffic = v.isSelected();
                Intent intent = new Intent();
                intent.putExtra("setting_nav_tag", "traffic");
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                LocalBroadcastManager.getInstance(MapSettingNavigationActivityV2.this).sendBroadcast(intent);

                MapSettingOmega.add("com_mapSet_lkkg_ck")
                        .add("driver_id", getDriverID())
                        .add("type_before", oldSelected ? "true" : "false")
                        .add("type_after", newMapSettingData.traffic ? "true" : "false")
                        .add("state", newMapSettingData.traffic ? 0 : 1)
                        .add("from_page", tag)
                        .add("page", "set_page")
                        .report();
            }
        });
    }


    /**
     * 初始化终点引导开关
     */
    private void initDefaultOpenGuideLine() {
        // Toggles dstGuideLine, broadcasts "guide", and reports both before and after values
        // together with order_id.
        ImageView imageView = (ImageView) findViewById(R.id.map_setting_open_guide_line);
        imageView.setSelected(newMapSettingData.dstGuideLine);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                boolean oldSelected = newMapSettingData.dstGuideLine;
                newMapSettingData.dstGuideLine = v.isSelected();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                intent.putExtra("setting_nav_tag", "guide");
                LocalBroadcastManager.getInstance(MapSettingNavigationActivityV2.this).sendBroadcast(intent);

                MapSettingOmega.add("com_mapSet_zdydx_ck")
                        .add("driver_id", getDriverID())
                        .add("type_before", oldSelected ? "true" : "false")
                        .add("type_after", newMapSettingData.dstGuideLine ? "true" : "false")
                        .add("state", newMapSettingData.dstGuideLine ? 0 : 1)
                        .add("from_page", tag)
                        .add("page", "set_page")
                        .add("order_id", orderId)
                        .report();
            }
        });
    }

    /**
     * 初始化音浪导航开关
     */
    private void initDefaultMjoNav() {
        // When MapSettingApollo does not allow mjo, the layout and its divider are hidden and no
        // listener is attached, so mjoNavi cannot change on this page.
        if (MapSettingApollo.getAllowMjoApollo()) {//apollo不允许时不显示
            ImageView mjoNav = (ImageView) findViewById(R.id.map_setting_mjo_nav);
            mjoNav.setSelected(newMapSettingData.mjoNavi);
            mjoNav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flip, store, broadcast "mjonav", report sequence as the other toggles.
                    v.setSelected(!v.isSelected());
                    boolean oldSelected = newMapSettingData.mjoNavi;
                    newMapSettingData.mjoNavi = v.isSelected();
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SettingDirectionReceiver");
                    intent.putExtra("setting_nav_tag", "mjonav");
                    LocalBroadcastManager.getInstance(MapSettingNavigationActivityV2.this).sendBroadcast(intent);
                    MapSettingOmega.add("map_mapset_mjonavi_ck")
                            .add("driver_id", getDriverID())
                            .add("type_before", oldSelected ? "true" : "false")
                            .add("type_after", newMapSettingData.mjoNavi ? "true" : "false")
                            .add("state", newMapSettingData.mjoNavi ? 0 : 1)
                            .add("from_page", tag)
                            .add("page", "set_page")
                            .add("order_id", orderId)
                            .report();
                }
            });
        } else {
            findViewById(R.id.map_setting_mjo_nav_layout).setVisibility(View.GONE);
            findViewById(R.id.map_setting_mjo_nav_line).setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏声控助理开关
     */
    private void initDefaultVoiceAssistNav() {
        // Always hidden. voiceAssist is only read into the snapshot.
        findViewById(R.id.map_setting_ddvoice_layout).setVisibility(View.GONE);
        findViewById(R.id.map_setting_ddvoice_line).setVisibility(View.GONE);
    }

    /**
     * 隐藏上下车回传开关
     */
    private void initDefaultRecordLocation() {
        // Always hidden. recordLocation is only read into the snapshot.
        findViewById(R.id.map_setting_recorder_location_layout).setVisibility(View.GONE);
        findViewById(R.id.map_setting_ddvoice_line).setVisibility(View.GONE);
    }

    /**
     * 汇报开启导航的状态
     */
    private void reportDefaultOpenNavStatus() {
        // The event name and the value reported follow isCheap(). auto_nav_before comes from the
        // onCreate snapshot, so after two toggles before and after can read the same.
        MapSettingOmega.add(isCheap() ? "com_mapSet_mrdh_ck" : "com_mapSet_mrsjdh_ck")
                .add("driver_id", getDriverID())
                .add("auto_nav_before", lastDefaultOpen ? "true" : "false")
                .add("auto_nav_after", (isCheap() ? newMapSettingData.autoNav : newMapSettingData.tripAutoNav) ? "true" : "false")
                .add("state", (isCheap() ? newMapSettingData.autoNav : newMapSettingData.tripAutoNav) ? 0 : 1)
                .add("from_page", tag)
                .add("page", "set_page")
                .report();
    }

    /**
     * Builds an ItemData, resolving the title string resource at call time.
     */
    private ItemData getItemData(int titleId, int iconId, int type) {
        ItemData itemData = new ItemData();
        itemData.title = getResources().getString(titleId);
        itemData.iconResId = iconId;
        itemData.type = type;
        return itemData;
    }

}
