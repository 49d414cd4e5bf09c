/*
 * Reads remote switches from ApolloSdk and turns them into settings for the location code,
 * returned as typed arrays, booleans or numbers. Most methods look up one named switch. If its
 * allow() is false they return null, false or a fixed default; otherwise they read named params,
 * each with its own fallback. Instance methods are reached through a lazily created singleton,
 * while the static ones need no instance. The WiFi navigation experiment is the only result kept
 * between calls: it is read once and then held in a static field.
 */
package com.didi.flp.utils;

import com.fenrano.api.ApolloParams;
import com.fenrano.api.ApolloSdk;
import com.fenrano.api.ApolloSwitch;

/***
 * Apollo 实验、开关、配置管理
 *
 */
public class ApolloProxy {

    /**
     * Holds the single instance. It stays null until the first getInstance call creates it.
     */
    private static ApolloProxy mInstances = null;

    private ApolloProxy(){

    }

    /**
     * 获取单例
     */
    public static synchronized ApolloProxy getInstance() {

        // The method is synchronized, so concurrent first calls cannot create two instances.
        if (mInstances == null) {
            mInstances = new ApolloProxy();
        }
        return mInstances;
    }

    /**
     * 网络约束配置，单位毫秒
     */
    public long[] requestNLPConfigure() {
        // The result stays null when the switch is closed, so callers must check for null before
        // indexing.
        long[] result = null;
        ApolloSwitch apollo = ApolloSdk.getSwitch("flpsdk_nlp_request_configure");
        if (apollo.allow()) {
            long normalMinInterval, normalMaxInterval, fusionMinInterval, fusionMaxInterval;
            ApolloParams params = apollo.getParams();
            // Params are read as seconds and multiplied by 1000 to give milliseconds. For example,
            // the default normal_min_interval of 20 becomes 20000. The array order is normal min,
            // normal max, fusion min, fusion max.
            normalMinInterval = params.getValue("normal_min_interval", (long) 20) * 1000;
            normalMaxInterval = params.getValue("normal_max_interval", (long) 60) * 1000;
            fusionMinInterval = params.getValue("fusion_min_interval", (long) 10) * 1000;
            fusionMaxInterval = params.getValue("fusion_max_interval", (long) 30) * 1000;

            result = new long[]{normalMinInterval, normalMaxInterval, fusionMinInterval, fusionMaxInterval};
        }
        return result;
    }

    public int[] getFilterGpsUsingBtLocConfigure() {
        int filterCountMax, filterSpeedMax, filterHdopMax, locLineAngleChangedMax,
                locLineCount, filterAngleMax;
        // The result is null when the switch is closed. When it is open, any missing param becomes
        // 0. Callers read the six values by position in the order built below.
        int[] configure = null;
        ApolloSwitch apollo = ApolloSdk.getSwitch("flpsdk_filter_gps_using_bt_loc");
        if (apollo.allow()) {
            ApolloParams apolloParams = apollo.getParams();
            filterCountMax = apolloParams.getValue("FILTER_COUNT_MAX", 0);
            filterSpeedMax = apolloParams.getValue("FILTER_SPEED_MAX", 0);
            filterHdopMax = apolloParams.getValue("FILTER_HDOP_MAX", 0);

            locLineAngleChangedMax = apolloParams.getValue("LOC_LINE_ANGLE_CHANGED_MAX", 0);
            locLineCount = apolloParams.getValue("LOC_LINE_COUNT", 0);

            filterAngleMax = apolloParams.getValue("FILTER_ANGLE_MAX", 0);
            configure = new int[]{filterCountMax, filterSpeedMax, filterHdopMax,
                    locLineAngleChangedMax, locLineCount, filterAngleMax};
        }
        return configure;
    }

    public int[] getGnssShadeIdentifyConfigure() {
        int enable, identifyTime, gnssValidTime, gnssAbsoluteThreshold, gnssRelativeThreshold,
                gnssRelativeAngle, gnssRelativeTime;

        // The result is null when the switch is closed. When it is open, each missing param takes
        // its own default, for example identify_time 30 and gnss_absolute_threshold_value 5.
        int[] configure = null;
        ApolloSwitch apollo = ApolloSdk.getSwitch("flpsdk_gnss_shade_identify");
        if (apollo.allow()) {
            ApolloParams apolloParams = apollo.getParams();
            // The first slot, enable, defaults to 0, so an open switch with no params still gives
            // enable 0.
            enable = apolloParams.getValue("enable", 0);
            identifyTime = apolloParams.getValue("identify_time", 30);
            gnssValidTime = apolloParams.getValue("gnss_info_valid_time", 2);
            gnssAbsoluteThreshold = apolloParams.getValue("gnss_absolute_threshold_value", 5);
            gnssRelativeThreshold = apolloParams.getValue("gnss_relative_threshold_value", 4);
            gnssRelativeAngle = apolloParams.getValue("gnss_relative_line_angle", 10);
            gnssRelativeTime = apolloParams.getValue("gnss_relative_change_interval", 1);
            configure = new int[]{enable, identifyTime, gnssValidTime, gnssAbsoluteThreshold,
                    gnssRelativeThreshold, gnssRelativeAngle, gnssRelativeTime};
        }
        return configure;
    }

    /**
     * getFilterBadGpsParams :垃圾gps过滤参数
     *
     * @return long[]
     */
    public static long[] getFilterBadGpsParams() {
        // These defaults apply when the switch is closed: enable 0, acc_limit 75, mm_dist_limit
        // 100. An open switch with missing params gives the same values.
        long[] result = new long[]{0, 75, 100};
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("didi_vdr_filter_bad_gps");
        if (apolloSwitch.allow()) {
            result[0] = apolloSwitch.getParams().getValue("enable", 0);
            result[1] = apolloSwitch.getParams().getValue("acc_limit", 75);
            result[2] = apolloSwitch.getParams().getValue("mm_dist_limit", 100);
        }
        return result;
    }

    /**
     * getFilterTunnelGpsNoSatellites :隧道内无星GPS数据过滤参数
     *
     * @return long[]
     */
    public static long[] getFilterTunnelGpsNoSatellites() {
        // With the switch closed, the satellite count and SNR slots are -1. With it open, missing
        // params become 3, 20 and 2 instead. A caller can therefore tell the two cases apart by
        // the -1.
        long[] result = new long[]{0, -1, -1, 0};
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("flpsdk_filter_tunnel_gps_without_satellites");
        if (apolloSwitch.allow()) {
            result[0] = apolloSwitch.getParams().getValue("enable", 0);
            result[1] = apolloSwitch.getParams().getValue("nSatNum", 3);
            result[2] = apolloSwitch.getParams().getValue("Snr", 20);
            result[3] = apolloSwitch.getParams().getValue("continuous_tunnel_nSatNum", 2);
        }
        return result;
    }

    /**
     * 获取融合的策略-是否融合
     *
     * @return true：融合
     */
    public boolean requestAllowFusion() {
        boolean result = false;
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("flpsdk_fusion_strategy");
        if (apolloSwitch.allow()) {
            // The value is compared as an exact, case-sensitive string, so only "true" turns
            // fusion on; "TRUE" or "1" give false.
            String value = apolloSwitch.getParams().getValue("apply_fusion", "false");
            result = value.equals("true");
        }
        return result;
    }

    /**
     * 是否返回蓝牙绝对定位
     *
     * @return 是否开启蓝牙绝对定位
     */
    public boolean requestAllowBluetoothAbsoluteLoc() {
        boolean result = false;
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("flpsdk_use_bluetooth_absolute_loc");
        if (apolloSwitch.allow()) {
            String value = apolloSwitch.getParams().getValue("apply_loc", "false");
            result = value.equals("true");
        }
        return result;
    }

    /**
     * 隧道判断开关
     *
     * @return 是否开启隧道判断
     */
    public boolean requestAllowUpdateTunnelFlag() {
        boolean result = false;
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("flpsdk_update_tunnel");
        if (apolloSwitch.allow()) {
            String value = apolloSwitch.getParams().getValue("enable", "false");
            result = value.equals("true");
        }
        return result;
    }

    /**
     * 获取相对蓝牙定位的时间
     *
     * @return 蓝牙相对定位时间
     */
    public long requestBluetoothRelativeLocTime() {
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("flpsdk_use_bt_loc_relative_time");
        // The result is 300 both when the switch is closed and when time_ms is missing.
        long result = 300;
        if (apolloSwitch.allow()) {
            result = apolloSwitch.getParams().getValue("time_ms", 300);
        }
        return result;
    }

    /**
     * 获取是否开启高架识别
     * @return true：开启
     */
    public boolean requestAllowVDRElevatedRoadDetaction() {
        boolean result = false;
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("vdrsdk_elevated_road_detaction");
        if (apolloSwitch.allow()) {
            // The switch being allowed is enough; no params are read.
            result = true;
        }
        return result;
    }

    /**
     * 获取phoneType
     */
    public String getPhoneType(String phoneType) {
        // phoneType must not be null, since toUpperCase is called on it directly. Brands are
        // tested in order: NEXUS, HUAWEI, XIAOMI, OPPO. The first brand substring found decides
        // the label; for example "Huawei EVA-AL10" gives "P9".
        String type = phoneType.toUpperCase();
        int index = type.indexOf("NEXUS");
        // Within each brand every branch returns the same label, so only the brand substring
        // affects the result.
        if (index >= 0) {
            index = type.indexOf("NEXUS 6P");
            return "NEXUS_6P";
        }
        index = type.indexOf("HUAWEI");
        if (index >= 0) {
            index = type.indexOf("EVA");
            if (index >= 0) {
                return "P9";
            }
            index = type.indexOf("VTR");
            if (index >= 0) {
                return "P9";
            }
            return "P9";
        }
        index = type.indexOf("XIAOMI");
        if (index >= 0) {
            index = type.indexOf("MI NOTE");
            if (index >= 0) {
                return "MINOTE";
            }
            index = type.indexOf("MI 6");
            if (index >= 0) {
                return "MINOTE";
            }
            return "MINOTE";
        }
        index = type.indexOf("OPPO");
        if (index >= 0) {
            index = type.indexOf("OPPO R9");
            if (index >= 0) {
                return "OPPO_R9M";
            }
            return "OPPO_R9M";
        }
        index = type.indexOf("VIVO");
        // Any string that matches none of the four brands, VIVO included, falls through to
        // "DEFAULT".
        return "DEFAULT";
    }

    /**
     * 隧道中是否使用蓝牙定位
     * @return
     */
    public boolean requestUseBluetoothLocInTunnel() {
        // Unlike most switches here, this one defaults to true. A closed switch therefore still
        // means the bluetooth location is used in tunnels.
        boolean result = true;
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_start_bluetooth_transfer");
        if (apolloSwitch.allow()) {
            String value = apolloSwitch.getParams().getValue("flp_use_loc_in_tunnel", "true");
            result = value.equals("true");
        }
        return result;
    }

    /**
     * 在出隧道时，是否使用蓝牙定位
     * @return
     */
    public boolean requestUseBluetoothLocExitingTunnel() {
        // This reads the same switch as the tunnel method above but a different param. Both
        // default to true when the switch is closed or the param is missing.
        boolean result = true;
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_start_bluetooth_transfer");
        if (apolloSwitch.allow()) {
            String value = apolloSwitch.getParams().getValue("flp_use_loc_exiting_tunnel", "true");
            result = value.equals("true");
        }
        return result;
    }

    /**
     * 是否开启新的坏GPS场景控制
     */
    public boolean requestNewBadGpsScene() {
        boolean result = false;
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("flp_sdk_new_bad_gps");
        if (apolloSwitch.allow()) {
            // The param defaults to "true", so an open switch with no param enables the scene. A
            // closed switch gives false.
            String value = apolloSwitch.getParams().getValue("enable", "true");
            result = value.equals("true");
        }
        return result;
    }

    /**
     * return: true: 在内存中写sensor数据
     * false:  不在内存中写sensor数据
     */
    public boolean requestSensorTrace4Test() {
        // Only allow() decides the result; no params are read.
        return ApolloSdk.getSwitch("flpsdk_sensor_trace_for_test").allow();
    }

    /**
     * 上传蓝牙定位用于统计
     */
    public boolean requestUploadBtLoc4Statistics() {
        return ApolloSdk.getSwitch("flpsdk_upload_bluetooth_location_4_statistics").allow();
    }

    /**
     * 隧道出口GPS开关
     * @return
     */
    public boolean requestGpsOutInTunnel() {
        boolean result = false;
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("flp_sdk_gps_out_tunnel");
        if (apolloSwitch.allow()) {
            String value = apolloSwitch.getParams().getValue("enable", "false");
            result = value.equals("true");
        }
        return result;
    }

    /**
     * 定位丢失时ESKF输出控制开关
     */
    public static boolean requestLocLostEskfOutputControl() {
        return ApolloSdk.getSwitch("loc_lost_eskf_output_control").allow();
    }

    /**
     * 导航 WiFi 定位试验开关
     */
    public static WifiLocationNavigationExperiment sWifiLocationNavigationExperiment;

    /**
     * The first call builds the result and stores it, whether the switch was open or closed. Every
     * later call returns that stored object without asking ApolloSdk again.
     */
    public static WifiLocationNavigationExperiment requestWifiLocationNavigationExperiment() {
        if (sWifiLocationNavigationExperiment == null) {
            WifiLocationNavigationExperiment experiment = new WifiLocationNavigationExperiment();
            ApolloSwitch apollo = ApolloSdk.getSwitch("map_loc_duid_locsdk_loc_enhance_experiment");
            if (apollo.allow()) {
                ApolloParams params = apollo.getParams();
                // The group defaults to -1 when the param is missing. It is only set when the
                // switch is allowed.
                experiment.group = params.getParam("group", Integer.valueOf(-1));
                experiment.isOpen = true;
            }
            sWifiLocationNavigationExperiment = experiment;
        }

        return sWifiLocationNavigationExperiment;
    }

    /**
     * This is true only for an open experiment in group 1 or 3. For example, group 2 or the
     * default -1 gives false.
     */
    public static boolean isOpenWifiLocationNav() {
        WifiLocationNavigationExperiment experiment = requestWifiLocationNavigationExperiment();
        return experiment.isOpen
                && (experiment.group == 1 || experiment.group == 3);
    }

    /**
     * The field defaults, isOpen false and group -1, are what callers see when the switch was
     * closed.
     */
    public static class WifiLocationNavigationExperiment {

        public boolean isOpen = false;
        public int group = -1;

    }
}
