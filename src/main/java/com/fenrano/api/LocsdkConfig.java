/*
 * Exposes location SDK settings read from remote ApolloSdk switches, mostly one getter per
 * setting. Each getter looks up a named switch. When allow() is true, it reads typed parameters,
 * passing a default for each. Otherwise it returns a hard-coded fallback such as null, 0, false or
 * a fixed interval. Most getters query their switch on every call, while isGnssStatusSampled,
 * getJammerLocParams, getSysLocCacheParams and the CommonControlParams getters keep their first
 * result in static fields. Some getters are static and others need the object from getInstance;
 * the nested classes carry grouped parameters back to callers.
 */
package com.fenrano.api;

import com.didi.vdr.omegautils.OmegaUtils;
import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.apollo.agent.ApolloAgent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * locsdk config
 */
public class LocsdkConfig {


    //波塞冬开关名称
    private static String toggleName = "ddlocsdk_inner_toggle_demo";
    /**
     * Created lazily by getInstance. The many static getters below work without it, so only the
     * instance methods need this object.
     */
    private static LocsdkConfig instance;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private LocsdkConfig(){}

    /**
     * Synchronized on the class, so two threads making the first call at once cannot each build a
     * separate instance. Every call after the first returns the same object.
     */
    public static synchronized LocsdkConfig getInstance() {
        if (instance == null) {
            instance = new LocsdkConfig();
        }
        return instance;
    }

    // 是否通过波塞冬开关启用了定位
    private boolean apolloToggleOn = false;

    /**
     * Reads the switch named by the static toggleName, so setToggleName must run before this call
     * for a replacement name to take effect. The result is stored in apolloToggleOn and logged
     * before the three further toggle names are handed to ApolloAgent.
     */
    protected void applyApolloToggles() {
        ApolloSwitch locationSwitch = ApolloSdk.getSwitch(toggleName);
        apolloToggleOn = locationSwitch.allow();
        LogUtil.write("-ApolloProxy- apollo toggle to use examplecorp? " + apolloToggleOn + ", toggle name=" + toggleName);

        // 导航功能开关的默认配置
        Map<String, Object> defaultConfig = new HashMap <>();
        // The NAVI_FEATURE value is one JSON string, not a nested map. It holds two flags, each
        // carried as a quoted "1" or "0".
        defaultConfig.put("NAVI_FEATURE", "{\"canShowRouteBubbles\":\"1\",\"canShowRouteGrayBubbles\":\"0\"}");
        // The defaultConfig map built above goes along with this toggle name; the two later calls
        // pass null in its place.
        ApolloAgent.a("didimap_android_hwi_navi_feature_toggle", true, defaultConfig);

        // 鱼骨泡泡开关
        ApolloAgent.a("hawaii_map_fishbone_bubbles", true, null);

        // hawaii: 取消地图离线
        ApolloAgent.a("hawaii_cancel_map_download_task", true, null);
    }

    /**
     * Always false here. Because it is a protected instance method, a subclass can override it.
     */
    protected boolean isLegacyModeEnabled(){
        return false;
    }

    /**
     * An instance method that writes a static field, so the new name is shared by every caller. It
     * is only read the next time applyApolloToggles runs; this method does not trigger that run
     * itself.
     */
    public void setToggleName(String name) {
        toggleName = name;
    }

    /**
     * nlp相关request配置
     * @return [0]：正常nlp请求间隔 [1]：融合定位时的nlp请求间隔
     */
    public long[] getNlpRequestIntervals() {
        // Stays null when the switch is off, so callers must check for null. A non-null result
        // always has exactly two entries.
        long[] intervals = null;
        ApolloSwitch aswNlpInterval = ApolloSdk.getSwitch("locsdk_nlp_request_configure");
        if (aswNlpInterval.allow()) {
            ApolloParams nlpParams = aswNlpInterval.getApolloParams();
            intervals = new long[2];
            // The parameters hold seconds and the result is in milliseconds: the default 20
            // becomes 20000, and the fusion default 10 becomes 10000.
            intervals[0] = nlpParams.getValue("normal_interval", 20L) * 1000;
            intervals[1] = nlpParams.getValue("fusion_interval", 10L) * 1000;
        }
        return intervals;
    }

    /**
     * 蓝牙绝对定位
     * @return
     */
    public boolean requestAllowBluetoothAbsoluteLoc() {
        // True only when the switch is on and apply_loc equals the exact lowercase string "true".
        // Values such as "TRUE" or "1" give false.
        ApolloSwitch aswBtAbsoluteLoc = ApolloSdk.getSwitch("locsdk_use_bluetooth_absolute_loc");
        if (aswBtAbsoluteLoc.allow()) {
            ApolloParams nlpParams = aswBtAbsoluteLoc.getApolloParams();
            return nlpParams.getValue("apply_loc", "false").equals("true");
        }
        return false;
    }

    /**
     * 蓝牙数据传输开关
     * @return
     */
    public boolean isBluetoothTransferEnabled() {
        // Uses the same switch as isBluetoothForceStartAtUserOff but reads the start parameter, so
        // turning the switch off makes both checks false.
        ApolloSwitch aswBtTransferEnabled = ApolloSdk.getSwitch("locsdk_start_bluetooth_transfer");
        if (aswBtTransferEnabled.allow()) {
            ApolloParams btParams = aswBtTransferEnabled.getApolloParams();
            return btParams.getValue("start", "false").equals("true");
        }
        return false;
    }

    /**
     * gps卡顿统计开关
     * @return
     */
    public boolean isGpsStuckStatEnabled() {
        // Follows the same pattern as the bluetooth transfer check, on its own switch: true only
        // when the switch is on and start is exactly "true".
        ApolloSwitch aswGpsStuckStatEnabled = ApolloSdk.getSwitch("locsdk_gps_stuck_stat");
        if (aswGpsStuckStatEnabled.allow()) {
            ApolloParams gpsStuckStatParams = aswGpsStuckStatEnabled.getApolloParams();
            return gpsStuckStatParams.getValue("start", "false").equals("true");
        }
        return false;
    }

    /**
     * 用户关闭时是否强制开启蓝牙数据传输
     * @return
     */
    public boolean isBluetoothForceStartAtUserOff() {
        // Independent of the start flag read by isBluetoothTransferEnabled. Both flags come from
        // one switch, and callers combine them themselves.
        ApolloSwitch aswBtTransferEnabled = ApolloSdk.getSwitch("locsdk_start_bluetooth_transfer");
        if (aswBtTransferEnabled.allow()) {
            ApolloParams btParams = aswBtTransferEnabled.getApolloParams();
            return btParams.getValue("force_start_at_user_off", "false").equals("true");
        }
        return false;
    }

    /**
     * 获取轨迹上传间隔
     * @return
     */
    public long getUploadTraceInterval() {
        ApolloSwitch apswUploadTraceInterval = ApolloSdk.getSwitch("locsdk_upload_trace_interval");
        if (apswUploadTraceInterval.allow()) {
            ApolloParams params = apswUploadTraceInterval.getApolloParams();
            // Unlike most intervals in this class, this parameter is already in milliseconds. The
            // default 30 * 60 * 1000L is 1,800,000 ms, or 30 minutes.
            return params.getValue("locsdk_upload_trace_interval_value", 30 * 60 * 1000L);
        }
        // Returns the same 1,800,000 as the parameter default; the int product is widened to long
        // on return.
        return 30*60*1000;
    }

    /**
     * 使用FLP的开关
     * @return
     */
    public boolean isFlpEnabled() {
        return ApolloSdk.getSwitch("loc_sdk_use_flp").allow();
    }


    /**
     * 双卡双待情况下，是否重新获取基站信息
     * @return
     */
    static public boolean isRefreshCellOnDoubleCard() {
        // Static, unlike most of the boolean checks here, so it can be called without getInstance.
        return ApolloSdk.getSwitch("locsdk_refresh_cell_info_on_double_card").allow();
    }

    /**
     * Android Q 上请求基站信息的超时时间
     */
    static public int getCellRequestTimeoutOnQ() {
        // Shares its switch with isCellExceptionCatchOnQ. The value 500 is returned both as the
        // parameter default and when the switch is off.
        ApolloSwitch apolloSwitchCell = ApolloSdk.getSwitch("locsdk_request_cell_on_android_q");
        if (apolloSwitchCell.allow()) {
            return apolloSwitchCell.getApolloParams().getValue("timeout", 500);
        }
        return 500;
    }

    /**
     * Android Q 上请求基站信息时是否捕获异常
     */
    static public boolean isCellExceptionCatchOnQ() {
        ApolloSwitch apolloSwitchCell = ApolloSdk.getSwitch("locsdk_request_cell_on_android_q");
        if (apolloSwitchCell.allow()) {
            // The literal is on the left of equals, and only the exact string "true" enables
            // catching.
            return "true".equals(apolloSwitchCell.getApolloParams().getValue("catch_exception", "false"));
        }
        return false;
    }

    /**
     * 获取统计分发的比例
     */
    public int getStatDispatchPercent() {
        // The result is a percentage. It is 0 when the switch is off, and 0 is also the default
        // passed for stat_percent.
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("ddlocsdk_stat_dispatch_enabled");
        int statPercent = 0;
        if (apolloSwitch.allow()) {
            ApolloParams apolloParams = apolloSwitch.getApolloParams();
            statPercent = apolloParams.getValue("stat_percent", 0);
        }
        return statPercent;
    }

    /**
     * 获取nlp是否请求5g的信息
     */
    public boolean isNlpRequestCell5g() {
        return ApolloSdk.getSwitch("locsdk_nlp_reqeust_cell_info_5g").allow();
    }

    /**
     * ntp开关控制
     *
     * @return
     */
    public boolean isNtpEnabled() {
        // Reports only the on/off state. The NTP getters below read parameters of this same
        // switch, so turning it off also disables time adjustment and returns their fallback
        // tolerances.
        return ApolloSdk.getSwitch("ddlocsdk_ntp_enabled").allow();
    }

    /**
     * ntp时间矫正
     *
     * @return
     */
    public boolean isAdjustLocTime() {
        // The flags on this switch are "1"/"0" strings rather than "true"/"false"; only "1"
        // enables adjustment.
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("ddlocsdk_ntp_enabled");
        if (apolloSwitch.allow()) {
            return "1".equals(apolloSwitch.getApolloParams().getValue("adjust_loc_time", "0"));
        } else {
            return false;
        }
    }

    /**
     * ntp时间矫正 - 时间戳按时刻计算
     *
     * @return
     */
    public boolean isAdjustLocTimeMoment() {
        // Uses the same switch and "1" encoding as isAdjustLocTime but a separate parameter, so
        // both flags can be on at once.
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("ddlocsdk_ntp_enabled");
        if (apolloSwitch.allow()) {
            return "1".equals(apolloSwitch.getApolloParams().getValue("adjust_loc_time_moment", "0"));
        } else {
            return false;
        }
    }

    /**
     * boot时间与utc时间差值更新容忍值
     *
     * @return
     */
    public long getBootUtcToleranceMs() {
        // Long.MAX_VALUE is both the parameter default and the off value, so no finite difference
        // compared against this threshold exceeds it.
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("ddlocsdk_ntp_enabled");
        if (apolloSwitch.allow()) {
            return apolloSwitch.getApolloParams().getValue("boot_utc_tolerance_ms", Long.MAX_VALUE);
        } else {
            return Long.MAX_VALUE;
        }
    }

    /**
     * boot时间与utc时间差值缓存容忍值
     *
     * @return
     */
    public long getTimeDiffCacheToleranceMs() {
        // Returns 0 both when the switch is off and as the parameter default.
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("ddlocsdk_ntp_enabled");
        if (apolloSwitch.allow()) {
            return apolloSwitch.getApolloParams().getValue("timediff_cache_tolerance_ms", 0);
        } else {
            return 0;
        }
    }

    /**
     * 是否使用标准时间基准
     *
     * @return
     */
    public boolean isUseStandardTimeRef() {
        // Here the flag is an int parameter rather than a string. The result is true only when the
        // switch is on and use_standard_timeref is exactly 1.
        ApolloSwitch ntpSwitch = ApolloSdk.getSwitch("ddlocsdk_ntp_enabled");
        return ntpSwitch.allow() && ntpSwitch.getApolloParams().getValue("use_standard_timeref", 0) == 1;
    }

    /**
     * 使用老版本的坐标转换
     * @return
     */
    public boolean isUseOldCoordinateTransform() {
        return ApolloSdk.getSwitch("loc_use_old_coordinate_transformation").allow();
    }

    /**
     * 定位时间差统计比例
     *
     * @return
     */
    public int getLocTimeDiffStatPercent() {
        // Shares its switch with getNtpStatEnabledPercent and getLocTimeMonotonicStatPercent. Each
        // of them reads its own percentage parameter with default 0.
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("ddlocsdk_ntp_stat_enabled");
        if (apolloSwitch.allow()) {
            return apolloSwitch.getApolloParams().getValue("loc_timediff_stat_percent", 0);
        } else {
            return 0;
        }
    }

    /**
     * ntp统计是否可用开关
     *
     * @return
     */
    public int getNtpStatEnabledPercent() {
        // Turns the on/off state into a percentage without reading any parameter: 100 when the
        // switch is on, 0 when it is off.
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("ddlocsdk_ntp_stat_enabled");
        if (apolloSwitch.allow()) {
            return 100;
        } else {
            return 0;
        }
    }

    /**
     * 返回的定位结果时间戳单调递增校验统计比例
     *
     * @return
     */
    public int getLocTimeMonotonicStatPercent() {
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("ddlocsdk_ntp_stat_enabled");
        if (apolloSwitch.allow()) {
            return apolloSwitch.getApolloParams().getValue("loctime_monotonic_stat_percent", 0);
        } else {
            return 0;
        }
    }

    /**
     * 连续gps定位->网络定位，网络定位间隔。
     * [0] gps to network interval, [1] wifi to cell interval
     * @return
     */
    public long[] getContinuousOptimizeIntervals() {

        // Returns null both when the switch is off and when either value fails to parse, so the
        // result alone cannot tell those cases apart.
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("location_continuous_optimize_toggle");
        if (apolloSwitch.allow()) {
            ApolloParams params = apolloSwitch.getApolloParams();
            long[] intervals = new long[2];
            // Both values arrive as strings, unlike the numeric reads elsewhere. The gps default
            // is built with String.valueOf(30L), which gives "30".
            String interval1 = (params.getValue("gps2network_interval", String.valueOf(30L)));
            String interval2 = (params.getValue("wifi2cell_interval", "0"));
            try {
                // Converts seconds to milliseconds: "30" gives 30000 and "0" gives 0. A
                // non-numeric string throws NumberFormatException, which is caught below.
                intervals[0] = Long.parseLong(interval1) * 1000L;
                intervals[1] = Long.parseLong(interval2) * 1000L;
                return intervals;
            } catch (Exception e) {
                // After the stack trace is printed, control falls through to return null, so a
                // partly filled array is never returned.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 低功耗gps模式开关
     * @return
     */
    public boolean isLowPowerGpsModeAllowed() {
        return ApolloSdk.getSwitch("locsdk_allow_low_power_gps_mode").allow();
    }

    /**
     * 获取gps直接通知回调的间隔比例
     * @return
     */
    public float getDirectNotifyIntervalRate() {
        // Returns 0.95f when the switch is null, when it is off, and as the parameter default.
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_direct_notify_interval_rate");
        if (null != apolloSwitch && apolloSwitch.allow()) {
            return apolloSwitch.getApolloParams().getValue("rate", 0.95f);
        } else {
            return 0.95f;
        }
    }

    /**
     * 过滤错误时间戳跳变gps的参数：[0] 超出实际间隔的阈值 [1] 跳变速度
     * @return
     */
    public long[] getWrongTimestampJumpParams() {
        // Returns null when the switch is off. When it is on, index 0 is in milliseconds (default
        // 30 * 60 * 1000L = 1,800,000), and index 1 is jump_speed passed through unscaled, default
        // 200.
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_filter_wrong_timestamp_jump_gps");
        if (apolloSwitch.allow()) {
            ApolloParams params = apolloSwitch.getApolloParams();
            return new long[] { params.getValue("interval_more_than_actual", 30L * 60 * 1000L),
                    params.getValue("jump_speed", 200L)};
        } else {
            return null;
        }
    }

    /**
     * Wifi扫描周期、Wifi结果有效时长
     * [0]：Wifi扫描周期（默认15s）
     * [1]：请求sdk时wifi接收时间过期判定（默认2分钟）
     * [2]：请求sdk时wifi结果时间过期判定（默认0，关闭）
     */
    static public long[] getRefreshWifiIntervals() {
        // Returns null when the switch is off. Otherwise the array always has three entries, each
        // converted from seconds to milliseconds.
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_refresh_wifi");
        long[] intervals = null;
        if (apolloSwitch.allow()) {
            ApolloParams nlpParams = apolloSwitch.getApolloParams();
            intervals = new long[3];
            // With the defaults, 15 becomes 15000 and 120 becomes 120000, while the third entry's
            // default 0 stays 0.
            intervals[0] = nlpParams.getValue("scan_interval", 15L) * 1000;
            intervals[1] = nlpParams.getValue("receive_time_expired_interval", 120L) * 1000;
            intervals[2] = nlpParams.getValue("scan_result_time_expired_interval", 0L) * 1000;
        }
        return intervals;
    }

    public boolean isGlobalNlpEnabled() {
        return ApolloSdk.getSwitch("locsdk_global_didinlp_enabled").allow();
    }

    public long getLastCellConfigValidTime() {
        // -1 is returned both when the switch is off and as the parameter default, so a negative
        // result covers both cases.
        long validMillis = -1;
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_last_cell_config");
        if (apolloSwitch.allow()) {
            validMillis = apolloSwitch.getApolloParams().getValue("valid_time", -1L);
        }
        return validMillis;
    }

    /**
     * 判断NLP结果是否替换Google FLP结果
     * @return
     */
    public boolean isReplaceGoogleFlp() {
        // The comparison is case-insensitive, so "TRUE" also enables replacement, unlike the
        // exact-match flags above. A switched-off state gives false.
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_global_didinlp_strategy");
        return apolloSwitch.allow() && "true".equalsIgnoreCase(apolloSwitch.getApolloParams().getValue("replace_googleflp", "false"));
    }

    /**
     * 判断NLP替换Google FLP结果时是否检验角度
     * @return
     */
    public boolean isCheckBearing() {
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_global_didinlp_strategy");
        // The check_bearing default is 1, so with the switch on, bearing is checked unless the
        // parameter holds another value. With the switch off, the result is false.
        return apolloSwitch.allow() && 1 == apolloSwitch.getApolloParams().getValue("check_bearing", 1);
    }

    /**
     * 获取NLP可以替换Google FLP的最小时长阈值
     * @return
     */
    public long getReplaceGoogleFlpMinDurationMs() {
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_global_didinlp_strategy");
        // The int product 120,000 ms (two minutes) is widened to long; the parameter default is
        // the same value written as a long.
        long result = 2 * 60 * 1000;  //默认获取时间为2 分钟
        if (apolloSwitch.allow()) {
            result = apolloSwitch.getApolloParams().getValue("replace_googleflp_min_duration_ms", 2 * 60 * 1000L);
        }
        return result;
    }

    /**
     * NLP结果替换的Wifi集合
     * @return
     */
    public Set<String> getReplaceWifiSet() {
        // A new mutable set is built on every call. It stays empty when the switch is off or
        // replace_wifi is empty.
        Set<String> set = new HashSet<String>();
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_global_didinlp_strategy");
        if (apolloSwitch.allow()) {
            String replaceWifi = apolloSwitch.getApolloParams().getValue("replace_wifi", "");
            if (!TextUtils.isEmpty(replaceWifi)) {
                // Entries are separated by ';'. For "AbC;;Def " the empty middle piece is skipped,
                // and trimming plus lower-casing gives {"abc", "def"}. Duplicates that differ only
                // in case or surrounding spaces collapse to one entry.
                String[] tmp = replaceWifi.split(";");
                if (null != tmp && tmp.length > 0) {
                    for (String e : tmp) {
                        if (!TextUtils.isEmpty(e)) {
                            set.add(e.trim().toLowerCase());
                        }
                    }
                }
            }
        }
        return set;
    }

    /**
     * 获取全球NLP统计比例
     * @return
     */
    public int getGlobalNlpStatPercent() {
        // Shares the strategy switch with the replacement settings above. It reads stat_percent
        // with default 0 and returns 0 when the switch is off.
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_global_didinlp_strategy");
        int percent = 0;
        if (apolloSwitch.allow()) {
            percent = apolloSwitch.getApolloParams().getValue("stat_percent", 0);
        }
        return percent;
    }

    /**
     * 获取NLP请求统计百分比，返回N则表示N/100
     * @return
     */
    public int getNlpRequestStatPercent() {
        // Uses a separate switch from getGlobalNlpStatPercent, although the parameter key
        // stat_percent is the same.
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_didinlp_stat_request");
        int percent = 0;
        if (apolloSwitch.allow()) {
            percent = apolloSwitch.getApolloParams().getValue("stat_percent", 0);
        }
        return percent;
    }



    /**
     * 是否始终开启Wifi扫描
     * @return
     */
    public boolean isAlwaysScanWifi() {
        return ApolloSdk.getSwitch("locsdk_always_scan_wifi").allow();
    }

    /**
     * 基站信号强度优化开关
     * @return
     */
    public boolean isCellRssiOptimized() {
        return ApolloSdk.getSwitch("locsdk_cell_rssi_optm").allow();
    }

    /**
     * NLP请求优化：是否重试
     * @return
     */
    public boolean isNlpRequestOptmRetry() {
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_didinlp_request_optm_v2");
        // The default is inverted: with the switch off the result is true, so retry stays on. With
        // the switch on, only optm_retry == 1 keeps it on; any other value, including the default
        // 0, turns it off.
        return !apolloSwitch.allow() || apolloSwitch.getApolloParams().getValue("optm_retry", 0) == 1;
    }

    /**
     * ntp 服务器地址
     * @return
     */
    public String getNtpServer() {
        // The same host string serves as the parameter default and the off value, so the server
        // changes only when the server parameter is set with the switch on.
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("didilocsdk_ntp_server_config");
        if(apolloSwitch.allow()) {
            String serverIp = apolloSwitch.getApolloParams().getValue("server", "2.android.pool.ntp.org");
            return serverIp;
        } else {
            return "2.android.pool.ntp.org";
        }
    }

    /**
     * Follows the same inverted pattern as isNlpRequestOptmRetry on the same switch: off gives
     * true, and on gives true only when optm_queue == 1.
     */
    public boolean isNlpRequestOptmQueue() {
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_didinlp_request_optm_v2");
        return !apolloSwitch.allow() || apolloSwitch.getApolloParams().getValue("optm_queue", 0) == 1;
    }

    public boolean isUsePathLogger() {
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_use_path_logger");
        return apolloSwitch.allow();
    }

    /**
     * 是否写不加密日志  true=写  false:不写
     * @return
     */
    public boolean isWriteUnencryptLog() {
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("didisdk_write_unencrypt_log");
        return apolloSwitch.allow();
    }

    /**
     * 行程记录仪时间轴里 是否增加日志记录 true=写，false 不写
     * @return
     */
    public boolean isWriteLogInDrivingRecorder() {
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_write_log_in_driving_recorder");
        return apolloSwitch.allow();
    }

    /**
     * NLP请求 是否需要把发送的bamai 做详细输出
     * @return 需要返回true
     */
    public boolean isLogBamaiInDetail() {
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_log_bamai_in_detail");
        return apolloSwitch.allow();
    }

    /**
     * 是否开启 ap 数据的收集开关
     * @return 需要返回true
     */
    public boolean isAllowTraceAp() {
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_allow_trace_ap");
        return apolloSwitch.allow();
    }

    /**
     * 是否在华为 手机上 增加gps状态
     * @return 需要返回true
     */
    public boolean isAddGpsStatusInHuawei() {
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_add_gps_status_in_huawei");
        return apolloSwitch.allow();
    }

    /**
     * 返回长时间未更新gps的阈值
     * @return
     */
    public long getGpsNoSignalThresholdMs() {
        // threshold_time is in minutes. The default 30 becomes 30 * 60 * 1000 = 1,800,000 ms,
        // which matches the off value set just above.
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_gps_long_time_no_signal_config");
        long thresholdMs = 30 * 60 * 1000;
        if (apolloSwitch.allow()) {
            thresholdMs = apolloSwitch.getApolloParams().getValue("threshold_time", 30L) * 60 * 1000;
        }
        return thresholdMs;
    }

    /**
     * Returns 0 when the switch is off but 2 when it is on without filter_level, so turning on the
     * switch alone already changes the level.
     */
    public int getSimulateGpsFilterLevel() {
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_simluate_gps_filter");
        int filterLevel = 0;
        if (apolloSwitch.allow()) {
            filterLevel = apolloSwitch.getApolloParams().getValue("filter_level", 2);
        }
        return filterLevel;
    }

    /**
     * 是否开启接入逆地理
     * @return
     */
    public boolean isReverseAddressEnabled() {
        return ApolloSdk.getSwitch("locsdk_reverse_address").allow();
    }

    /**
     * 在GpsManager 中是否获取 gps 状态
     * @return
     */
    public boolean isGpsManagerGetGpsStatus() {
        return ApolloSdk.getSwitch("locsdk_gps_manager_get_gps_status").allow();
    }

    /**
     * 是否停止由gps更新ntp时间
     * @return
     */
    public boolean isStopNtpTimeUpdateForGps() {
        return ApolloSdk.getSwitch("locsdk_stop_ntp_time_update_for_gps").allow();
    }

    /**
     * 获取逆地理参数配置
     * @return
     */
    public int[] getReverseAddressParams() {
        // Returns null when the switch is off. Otherwise it returns six ints in this fixed order:
        // min_dis_meter (default 1000), min_time_second (default 60), then save_to_local,
        // use_none_gps, track_diff_city and track_restrict_distance, each defaulting to 0. Callers
        // read by position, so the order matters.
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_reverse_address");
        if (apolloSwitch.allow()) {
            return new int[]{
                    apolloSwitch.getApolloParams().getValueOrDefault("min_dis_meter", 1000),
                    apolloSwitch.getApolloParams().getValueOrDefault("min_time_second", 60),
                    apolloSwitch.getApolloParams().getValueOrDefault("save_to_local", 0),
                    apolloSwitch.getApolloParams().getValueOrDefault("use_none_gps", 0),
                    apolloSwitch.getApolloParams().getValueOrDefault("track_diff_city", 0),
                    apolloSwitch.getApolloParams().getValueOrDefault("track_restrict_distance", 0)
            };
        }
        return null;
    }

    /**
     * 获取gps中断统计参数
     */
    public double[] getGpsInterruptOmegaParams() {
        // Returns null when the switch is off. Otherwise index 0 is gps_interrupt_time_threshold
        // (default 6.0) and index 1 is gps_status_cache_sample_time (default 1.0).
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("gps_interrupt_omega_params_config");
        if (apolloSwitch.allow()) {
            return new double[]{
                apolloSwitch.getApolloParams().getValueOrDefault("gps_interrupt_time_threshold", 6.0d),
                apolloSwitch.getApolloParams().getValueOrDefault("gps_status_cache_sample_time", 1d)
            };
        }
        return null;
    }

    /**
     * A per-mille value shared by the whole class: -1 means not yet read, and 0 means sampling is
     * off. Once a value other than -1 is stored, the switch is not read again.
     */
    static private int sample = -1; //gnss状态上报的采样千分比，-1表示尚未读取配置

    /**
     * 是否对gps干扰状态 进行采样处理
     * @return
     */
    static public boolean isGnssStatusSampled() {
        boolean result = false;

        // This lazy read is unsynchronized, so concurrent first calls may each read the switch and
        // the last write wins. If the parameter itself is -1, the value stays unset and the switch
        // is read again on the next call.
        if (-1 == sample) {
            ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("gnss_status_omega_upload_control");
            if (apolloSwitch.allow()) {
                sample = apolloSwitch.getApolloParams().getValueOrDefault("sample", 0);
            } else {
                sample = 0;
            }
        }

        // A stored 0 (from a switched-off state or a missing parameter) gives false at once. Any
        // other value leaves the decision to OmegaUtils.isSampledByPermil on each call.
        if (0 != sample && -1 != sample) {
            result = OmegaUtils.isSampledByPermil(sample);
        }
        return result;
    }

    public boolean isToastShow() {
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_toast_show");
        return apolloSwitch.allow();
    }

    /**
     * 定位漂移监控相关参数
     * @return
     */
    static public MonitorParams getMonitorParams() {
        // Builds a new object on each call and returns null when the switch is off, so the fields
        // are only filled with the switch on.
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_monitor_switch");
        if (apolloSwitch.allow()) {
            MonitorParams monitorParams = new MonitorParams();
            monitorParams.locDriftNlpPercent = apolloSwitch.getApolloParams().getValueOrDefault("loc_drift_nlp_percent", 100);
            monitorParams.locDriftNlpMaxSpeedMs = apolloSwitch.getApolloParams().getValueOrDefault("loc_drift_nlp_max_speed_ms", 100);
            monitorParams.locDriftNlpMinGapTime = apolloSwitch.getApolloParams().getValueOrDefault("loc_drift_nlp_min_gap_time", 1000);
            monitorParams.locDriftNlpMinGapDis = apolloSwitch.getApolloParams().getValueOrDefault("loc_drift_nlp_min_gap_dis", 500);
            monitorParams.locDriftNlpMaxSpeedMsNgps = apolloSwitch.getApolloParams().getValueOrDefault("loc_drift_nlp_max_speed_ms_ngps", 200);
            monitorParams.locDriftNlpMinGapTimeNgps = apolloSwitch.getApolloParams().getValueOrDefault("loc_drift_nlp_min_gap_time_ngps", 2000);
            monitorParams.locDriftNlpMinGapDisNgps = apolloSwitch.getApolloParams().getValueOrDefault("loc_drift_nlp_min_gap_dis_ngps", 1000);
            return monitorParams;
        }
        return null;
    }

    /**
     *
     * 获取限制经纬度区域内的定位相关策略
     * @return
     */
    static public RestrictLatLngArea getRestrictLatLngArea() {
        // Never returns null. With the switch off, isAllow stays false and the bounds and
        // percentage keep Java's zero defaults, so the bounds only mean something when isAllow is
        // true.
        RestrictLatLngArea restrictArea = new RestrictLatLngArea();
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_restrict_latlng_area");
        if (apolloSwitch.allow()) {
            restrictArea.isAllow = true;
            //中国经纬度范围
            restrictArea.minLongitude = apolloSwitch.getApolloParams().getValueOrDefault("min_longitude", 73.502355);
            // The default bounds form a box from longitude 73.502355 to 135.09567 and latitude
            // 3.83703 to 53.563624.
            restrictArea.maxLongitude = apolloSwitch.getApolloParams().getValueOrDefault("max_longitude", 135.09567);
            restrictArea.minLatitude = apolloSwitch.getApolloParams().getValueOrDefault("min_latitude", 3.83703);
            restrictArea.maxLatitude = apolloSwitch.getApolloParams().getValueOrDefault("max_latitude", 53.563624);
            //上报百分比
            restrictArea.omagePercent = apolloSwitch.getApolloParams().getValueOrDefault("omage_percent", 0);
        }
        return restrictArea;
    }

    /**
     * 获取定位缓存参数
     * @return
     */
    static public CacheLocParams getCacheLocParams() {
        // Starts from the constructor defaults. With the switch on, save_to_local defaults to 0,
        // so saveToLocal becomes false unless the parameter is 1. With the switch off, it stays
        // true.
        CacheLocParams cacheLocParams = new CacheLocParams();
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_cache_loc_params");
        if (apolloSwitch.allow()) {
            cacheLocParams.saveToLocal = apolloSwitch.getApolloParams().getValueOrDefault("save_to_local", 0) == 1;
            // Each of the four counts passes its current field value, 5, as the default, so the
            // constructor value remains when no parameter is given.
            cacheLocParams.reqNlpCellPrecellsCount = apolloSwitch.getApolloParams().getValueOrDefault("req_nlp_cell_precells_count", cacheLocParams.reqNlpCellPrecellsCount);
            cacheLocParams.reqNlpPreGpsCount = apolloSwitch.getApolloParams().getValueOrDefault("req_nlp_pre_gps_count", cacheLocParams.reqNlpPreGpsCount);
            cacheLocParams.reqNlpPreSysNlpCount = apolloSwitch.getApolloParams().getValueOrDefault("req_nlp_pre_sys_nlp_count", cacheLocParams.reqNlpPreSysNlpCount);
            cacheLocParams.reqNlpPreNlpCount = apolloSwitch.getApolloParams().getValueOrDefault("req_nlp_pre_nlp_count", cacheLocParams.reqNlpPreNlpCount);
        }
        return cacheLocParams;
    }

    /**
     * 获取是否启动场景识别
     * @return
     */
    static public DidiSceneTracker.SceneApolloConfig getLocSceneParams() {
        // Never returns null. isAllow is set only when the switch is on; otherwise every field
        // keeps what the SceneApolloConfig constructor gave it.
        DidiSceneTracker.SceneApolloConfig sceneParams = new DidiSceneTracker.SceneApolloConfig();
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("locsdk_loc_scene");
        if (apolloSwitch.allow()) {
            sceneParams.isAllow = true;
            sceneParams.distThreshold = apolloSwitch.getApolloParams().getValueOrDefault("dist_threshold", 500);
            sceneParams.percent = apolloSwitch.getApolloParams().getValueOrDefault("percent", 0.2);
            // The default is an int product, 1,800,000; percent just above takes a double default
            // of 0.2.
            sceneParams.timeThreshold = apolloSwitch.getApolloParams().getValueOrDefault("time_threshold", 30 * 60 * 1000);
            sceneParams.orderStatus = apolloSwitch.getApolloParams().getValueOrDefault("order_status", 4);
            sceneParams.speedThreshold = apolloSwitch.getApolloParams().getValueOrDefault("speed_threshold", 40);
        }
        return sceneParams;
    }

    public boolean isFixLoadFromGpsCrash() {
        return ApolloSdk.getSwitch("is_fix_load_from_gps_crash").allow();
    }

    /**
     * The cache for getJammerLocParams. It is null until the first call and then holds the object
     * that call built. Because it is public, setting it back to null makes the next call read the
     * switch again.
     */
    public static JammerLocParams jammerParams;

    /**
     * 干扰定位识别参数
     */
    static public JammerLocParams getJammerLocParams() {
        // The cached object is returned itself, so every later caller shares it, and a change to
        // its fields is seen by all of them.
        JammerLocParams jmParams = jammerParams;
        ApolloSwitch jammerSwitch;
        // This check is unsynchronized, so concurrent first calls may each build and log an
        // object; the field keeps whichever was written last.
        if(jammerParams == null) {
            jmParams = new JammerLocParams();
            jammerSwitch = ApolloSdk.getSwitch("locsdk_find_jammer_location");
            if (jammerSwitch.allow()) {
                //浮点数下发值为字符串类型
                jmParams.strategy = jammerSwitch.getApolloParams().getValue("strategy", "-1");
                // Floats are delivered as strings and parsed by LocationUtils.toFloatValue, with
                // the same constant passed as its fallback; for example, "55.6" gives 55.6f.
                jmParams.speedDriftThreshold = LocationUtils.toFloatValue(jammerSwitch.getApolloParams().getValue("speed_drift_threshold", String.valueOf(55.6F)), 55.6F);
                jmParams.distThreshold = jammerSwitch.getApolloParams().getValueOrDefault("dist_threshold", 1);
                jmParams.jammerLocationsSizeThreshold = jammerSwitch.getApolloParams().getValueOrDefault("jammer_locations_size_threshold", 30);
                jmParams.abnormalSpeedRatioThreshold = LocationUtils.toFloatValue(jammerSwitch.getApolloParams().getValue("abnormal_speed_ratio_threshold", String.valueOf(0.1F)), 0.1F);
                jmParams.abnormalSpeedRatioWithWifiThreshold = LocationUtils.toFloatValue(jammerSwitch.getApolloParams().getValue("abnormal_speed_ratio_with_wifi_threshold", String.valueOf(0.9F)), 0.9F);
                jmParams.distDriftThreshold = jammerSwitch.getApolloParams().getValueOrDefault("dist_drift_threshold", 3000);
                jmParams.wifiValidThreshold = jammerSwitch.getApolloParams().getValueOrDefault("wifi_valid_threshold", 12000);
                jmParams.wifiDistDriftThreshold = jammerSwitch.getApolloParams().getValueOrDefault("wifi_dist_drift_threshold", 6000);
                jmParams.wifiSpeedDriftThreshold = LocationUtils.toFloatValue(jammerSwitch.getApolloParams().getValue("wifi_speed_drift_threshold", String.valueOf(100F)), 100F);
                jmParams.wifiAccThreshold = jammerSwitch.getApolloParams().getValueOrDefault("wifi_acc_threshold", 100);
                jmParams.inertialDurationS = jammerSwitch.getApolloParams().getValueOrDefault("inertial_duration_s", 120);
                jmParams.driftStatusOverTimeThreshold = jammerSwitch.getApolloParams().getValueOrDefault("drift_status_overtime_threshold", 3000);
                jmParams.vgpsToVwifiDistThreshold = jammerSwitch.getApolloParams().getValueOrDefault("vgps_to_vwifi_dist_threshold", 0);
                jmParams.minQpsIntervalMillis = jammerSwitch.getApolloParams().getValueOrDefault("min_qps_interval_millis", 8000);
                jmParams.lastValidGpsOverTime = jammerSwitch.getApolloParams().getValueOrDefault("last_valid_gps_over_time", 0);

                jmParams.lastDriftGpsOverTime = jammerSwitch.getApolloParams().getValueOrDefault("last_drift_gps_over_time", 0);
                jmParams.lastDriftGpsDistThreshold = jammerSwitch.getApolloParams().getValueOrDefault("last_drift_gps_dist_threshold", 3000);
                jmParams.maxTraceTimeThreshold = jammerSwitch.getApolloParams().getValueOrDefault("max_trace_time_threshold", -1);

                // isOpen is derived rather than read: any strategy other than "-1", including "0",
                // opens it.
                jmParams.isOpen = !jmParams.strategy.equals(JammerLocParams.STRATEGY_DISABLED);
            }
            // The object is cached even when the switch is off, so a disabled result is kept too
            // and the switch is not checked again.
            jammerParams = jmParams;
            LogUtil.forceLogBamai("[JammerLocParams] = > " + jammerParams.toString());
        }
        return jmParams;
    }

    /**
     * The cache for getSysLocCacheParams. It follows the same null-until-built, shared-object
     * rules as jammerParams.
     */
    public static SysLocCacheParams sysLocCacheParams;

    // 系统定位多级缓存参数
    static public SysLocCacheParams getSysLocCacheParams() {
        SysLocCacheParams params = sysLocCacheParams;
        ApolloSwitch sysLocSwitch;
        if(params == null) {
            params = new SysLocCacheParams();
            sysLocSwitch = ApolloSdk.getSwitch("locsdk_system_location_multi_cache");
            if (sysLocSwitch.allow()) {
                params.isAllow = true;
                params.recentLocationsMaxSize = sysLocSwitch.getApolloParams().getValueOrDefault("recent_locations_max_size", 20);
                params.recentLocationsHighConfidenceMinSize = sysLocSwitch.getApolloParams().getValueOrDefault("recent_locations_high_confidence_min_size", 10);
                // 15*60*1000 is 900,000 and 2*60*1000 is 120,000, the same values the constructor
                // sets.
                params.locationsOvertimeThreshold = sysLocSwitch.getApolloParams().getValueOrDefault("locations_overtime_threshold", 15*60*1000);
                params.driftLocationsOvertimeThreshold = sysLocSwitch.getApolloParams().getValueOrDefault("drift_locations_overtime_threshold", 2*60*1000);
                params.speedDriftThreshold = LocationUtils.toFloatValue(sysLocSwitch.getApolloParams().getValue("speed_drift_threshold", String.valueOf(55.6F)), 55.6F);
                params.speedMinThreshold = LocationUtils.toFloatValue(sysLocSwitch.getApolloParams().getValue("speed_min_threshold", String.valueOf(1F)), 1F);
                params.distThreshold = sysLocSwitch.getApolloParams().getValueOrDefault("dist_threshold", 1);
                params.recentSysLocationsMaxSize = sysLocSwitch.getApolloParams().getValueOrDefault("recent_sys_locations_max_size", 30);
            }
            // As with the jammer cache, a result built with the switch off (isAllow false) is
            // cached and reused.
            sysLocCacheParams = params;
            LogUtil.forceLogBamai("[SysLocCacheParams] = > " + sysLocCacheParams.toString());
        }
        return params;
    }

    // 接入 loc sdk 共用的控制参数
    static class CommonControlParams {

        // ANR时使用的缓存定位结果时长 ms
        public int anrCacheTimeMillis = 1000;
        // 请求sdk时wifi有效时间判断
        public int reqWifiCellCacheTime = 15;
        // 是否直接使用wifiList cellList的json串
        public boolean allowUseWifisCellsJson = false;
        // 是否开启低置信度兜底开关
        public boolean lowConfidenceHelperOpen = false;
        // 漂移及低置信度状态的超时阈值 ms
        public int driftLowConfOverTimeThreshold = 3000;

        /**
         * Private, so only initCommonControl creates the instance; it starts from the field
         * initializers above.
         */
        private CommonControlParams() {}

        @Override
        public String toString() {
            return "LocsdkCommonControlApollo{" +
                    "mAnrCacheTimeMillis=" + anrCacheTimeMillis +
                    ", mReqWifiCellCacheTimeSecond=" + reqWifiCellCacheTime +
                    ", mAllowUseWifisCellsJson=" + allowUseWifisCellsJson +
                    ", isAllowLowConfidenceHelperOpen=" + lowConfidenceHelperOpen +
                    ", mDriftAndLowConfidenceStatusOverTimeThreshold=" + driftLowConfOverTimeThreshold +
                    '}';
        }
    }

    /**
     * Built once by initCommonControl and reused after that. It is null until the first getter
     * runs.
     */
    static private CommonControlParams commonControlParams;

    /**
     * Unsynchronized lazy setup: the first getter builds the params, reads the switch and logs
     * which source filled them. Later calls return at the null check, so switch changes are not
     * picked up after that.
     */
    static private void initCommonControl() {
        if (commonControlParams == null) {
            commonControlParams = new CommonControlParams();
            ApolloSwitch locsdkSysLocControlSwitch = ApolloSdk.getSwitch("map_locsdk_common_control");
            String log = "init use default: ";
            if (locsdkSysLocControlSwitch.allow()) {
                // The defaults equal the initial field values: 1000, 15 and 3000.
                commonControlParams.anrCacheTimeMillis = locsdkSysLocControlSwitch.getApolloParams().
                        getValueOrDefault("anr_cache_time_millis", commonControlParams.anrCacheTimeMillis);
                commonControlParams.reqWifiCellCacheTime = locsdkSysLocControlSwitch.getApolloParams().
                        getValueOrDefault("req_wifi_cell_cache_time", commonControlParams.reqWifiCellCacheTime);
                // Both booleans arrive as ints, and only 1 turns them on.
                commonControlParams.allowUseWifisCellsJson = locsdkSysLocControlSwitch.getApolloParams()
                        .getValueOrDefault("allow_use_wifis_cells_json", 0) == 1;
                commonControlParams.lowConfidenceHelperOpen = locsdkSysLocControlSwitch.getApolloParams()
                        .getValueOrDefault("low_confidence_helper_open", 0) == 1;
                commonControlParams.driftLowConfOverTimeThreshold = locsdkSysLocControlSwitch.getApolloParams()
                        .getValueOrDefault("drift_low_conf_over_time_threshold", 3000) ;
                // The prefix changes only with the switch on, so the log line shows whether the
                // values came from the switch or from the initializers.
                log = "init use apollo: ";
            }
            LogUtil.forceLogBamai(log + commonControlParams);
        }
    }

    /**
     * Each getter calls initCommonControl first, so any of them can be the first call without
     * relying on another having run.
     */
    static public int getAnrCacheTimeMillis() {
        initCommonControl();
        return commonControlParams.anrCacheTimeMillis;
    }

    /**
     * An instance method, unlike its static siblings, even though it reads the same static cache.
     */
    public int getReqWifiCellCacheTime() {
        initCommonControl();
        return commonControlParams.reqWifiCellCacheTime;
    }

    static public boolean isAllowUseWifisCellsJson() {
        initCommonControl();
        return commonControlParams.allowUseWifisCellsJson;
    }

    static public boolean isLowConfidenceHelperOpen() {
        initCommonControl();
        return commonControlParams.lowConfidenceHelperOpen;
    }

    static public int getDriftLowConfOverTimeThreshold() {
        initCommonControl();
        return commonControlParams.driftLowConfOverTimeThreshold;
    }

    /**
     * Returns false without reading the switch when JsonUtils.isValidContext rejects the context;
     * the context serves only that check.
     */
    static public boolean isDriverDomainNameSwitchOn(Context context) {
        if(!JsonUtils.isValidContext(context)){
            return false;
        }
        ApolloSwitch switchBean = ApolloSdk.getSwitch("map_driver_domain_name_switch");
        return switchBean.allow();
    }


    /**
     * A plain holder filled by getMonitorParams. Its public fields have no initializers, so an
     * instance built directly holds zeros.
     */
    static public class MonitorParams {
        public int locDriftNlpPercent;
        public int locDriftNlpMaxSpeedMs;
        public int locDriftNlpMinGapTime;
        public int locDriftNlpMinGapDis;
        public int locDriftNlpMaxSpeedMsNgps;
        public int locDriftNlpMinGapTimeNgps;
        public int locDriftNlpMinGapDisNgps;

        @Override
        public String toString() {
            return "LocsdkMonitorParams{" +
                    "loc_drift_nlp_percent=" + locDriftNlpPercent +
                    ", loc_drift_nlp_max_speed_ms=" + locDriftNlpMaxSpeedMs +
                    ", loc_drift_nlp_min_gap_time=" + locDriftNlpMinGapTime +
                    ", loc_drift_nlp_min_gap_dis=" + locDriftNlpMinGapDis +
                    ", loc_drift_nlp_max_speed_ms_ngps=" + locDriftNlpMaxSpeedMsNgps +
                    ", loc_drift_nlp_min_gap_time_ngps=" + locDriftNlpMinGapTimeNgps +
                    ", loc_drift_nlp_min_gap_dis_ngps=" + locDriftNlpMinGapDisNgps + '}';
        }
    }

    /**
     * Filled by getRestrictLatLngArea; omagePercent comes from the key omage_percent.
     */
    static public class RestrictLatLngArea {
        public double minLongitude;
        public double maxLongitude;
        public double minLatitude;
        public double maxLatitude;
        public int omagePercent;
        public boolean isAllow;

        @Override
        public String toString() {
            return "RestrictLatLngArea{" +
                    "isAllow=" + isAllow +
                    ", min_longitude=" + minLongitude +
                    ", max_longitude=" + maxLongitude +
                    ", min_latitude=" + minLatitude +
                    ", max_latitude=" + maxLatitude +
                    ", omage_percent=" + omagePercent +
                    '}';
        }
    }

    /**
     * The holder returned by getCacheLocParams. The constructor values are what callers get when
     * the switch is off.
     */
    static public class CacheLocParams {
        public boolean saveToLocal;
        public int reqNlpCellPrecellsCount;
        public int reqNlpPreGpsCount;
        public int reqNlpPreSysNlpCount;
        public int reqNlpPreNlpCount;

        public CacheLocParams() {
            saveToLocal = true;
            reqNlpCellPrecellsCount = 5;
            reqNlpPreGpsCount = 5;
            reqNlpPreSysNlpCount = 5;
            reqNlpPreNlpCount = 5;
        }

        @Override
        public String toString() {
            return "LocsdkCacheLocParams{" +
                    "save_to_local=" + saveToLocal +
                    ", req_nlp_cell_precells_count=" + reqNlpCellPrecellsCount +
                    ", req_nlp_pre_gps_count=" + reqNlpPreGpsCount +
                    ", req_nlp_pre_sys_nlp_count=" + reqNlpPreSysNlpCount +
                    ", req_nlp_pre_nlp_count=" + reqNlpPreNlpCount +
                    '}';
        }
    }

    /**
     * 干扰定位识别策略配置
     */
    static public class JammerLocParams {
        /**
         * The strategy value that means disabled. getJammerLocParams sets isOpen only when
         * strategy differs from it.
         */
        public static final String STRATEGY_DISABLED = "-1";
        public static final String VALUE_ZERO = "0";
        public static final String VALUE_ONE = "1";
        /**
         * A derived field, set by getJammerLocParams from strategy rather than read from config.
         */
        public boolean isOpen;
        /**
         * Compared with equals as text, not as a number, so "-1" and "-01" count as different
         * strategies.
         */
        public String strategy;
        public float speedDriftThreshold;
        public int distThreshold;
        public int jammerLocationsSizeThreshold;
        public float abnormalSpeedRatioThreshold;
        public float abnormalSpeedRatioWithWifiThreshold;
        public int distDriftThreshold;
        public int wifiValidThreshold;
        public float wifiSpeedDriftThreshold;
        public int wifiDistDriftThreshold;
        public int wifiAccThreshold;
        public int inertialDurationS;
        public int driftStatusOverTimeThreshold;
        public int vgpsToVwifiDistThreshold;
        public int minQpsIntervalMillis;
        public int lastValidGpsOverTime;

        public int lastDriftGpsOverTime;
        public int lastDriftGpsDistThreshold;
        public int maxTraceTimeThreshold;

        /**
         * Every default here equals the fallback that getJammerLocParams passes for the matching
         * parameter. An enabled switch with no parameters therefore produces the same field values
         * as a disabled one.
         */
        public JammerLocParams(){
            isOpen = false;
            strategy = STRATEGY_DISABLED;
            speedDriftThreshold = 55.6F;
            distThreshold = 1;
            jammerLocationsSizeThreshold = 30;
            abnormalSpeedRatioThreshold = 0.10F;
            abnormalSpeedRatioWithWifiThreshold = 0.90F;
            distDriftThreshold = 3000;
            wifiSpeedDriftThreshold = 100F;
            wifiDistDriftThreshold = 6000;
            wifiValidThreshold = 12000;
            wifiAccThreshold = 100;
            inertialDurationS = 120;
            driftStatusOverTimeThreshold = 3000;
            minQpsIntervalMillis = 8000;
            lastValidGpsOverTime = 0;
            vgpsToVwifiDistThreshold = 0;
            lastDriftGpsOverTime = 0;
            lastDriftGpsDistThreshold = 3000;
            maxTraceTimeThreshold = -1;
        }

        @Override
        public String toString() {
            return "JammerLocParams{" +
                    "strategy='" + strategy + '\'' +
                    ", jammerLocationsSizeThreshold=" + jammerLocationsSizeThreshold +
                    ", abnormalSpeedRatioThreshold=" + abnormalSpeedRatioThreshold +
                    ", abnormalSpeedRatioWithWifiThreshold=" + abnormalSpeedRatioWithWifiThreshold +
                    ", speedDriftThreshold=" + speedDriftThreshold +
                    ", distDriftThreshold=" + distDriftThreshold +
                    ", wifiSpeedDriftThreshold=" + wifiSpeedDriftThreshold +
                    ", wifiDistDriftThreshold=" + wifiDistDriftThreshold +
                    ", wifiValidThreshold=" + wifiValidThreshold +
                    ", wifiAccThreshold=" + wifiAccThreshold +
                    ", distThreshold=" + distThreshold +
                    ", inertialDurationS=" + inertialDurationS +
                    ", driftStatusOverTimeThreshold=" + driftStatusOverTimeThreshold +
                    ", lastValidGpsToValidWifiDistThreshold=" + vgpsToVwifiDistThreshold +
                    ", minQpsIntervalMillis=" + minQpsIntervalMillis +
                    ", lastValidGpsOverTimeThreshold=" + lastValidGpsOverTime +
                    ", maxTraceTimeThreshold=" + maxTraceTimeThreshold +
                    ", isOpen=" + isOpen +
                    '}';
        }
    }

    /**
     * 系统级定位的多级缓存
     */
    static public class SysLocCacheParams {
        /**
         * Set to true only by getSysLocCacheParams, when its switch is on.
         */
        public boolean isAllow;
        public int recentLocationsMaxSize;      // 最近使用过的定位点的list的最大容量
        public int recentLocationsHighConfidenceMinSize;    // 最近高置信度定位点的list的最小容量
        public int locationsOvertimeThreshold;  // 定位点缓存 超时阈值
        public int driftLocationsOvertimeThreshold; // 漂移定位点缓存 超时阈值
        public float speedDriftThreshold;       // 漂移速度阈值
        public float speedMinThreshold;         // 最小速度阈值
        public int distThreshold;              //距离阈值
        public int recentSysLocationsMaxSize;   //最近系统定位点list的最大容量

        /**
         * These defaults equal the fallbacks used in getSysLocCacheParams, including 900,000 and
         * 120,000 for the two time thresholds.
         */
        public SysLocCacheParams() {
            isAllow = false;
            recentLocationsMaxSize = 20;
            recentLocationsHighConfidenceMinSize = 10;
            locationsOvertimeThreshold = 15*60*1000;
            driftLocationsOvertimeThreshold = 2*60*1000;
            speedDriftThreshold = 55.6F;
            speedMinThreshold = 1F;
            distThreshold = 1;
            recentSysLocationsMaxSize = 30;
        }

        @Override
        public String toString() {
            return "{ " +
                    "isAllow=" + isAllow +
                    " recentLocationsMaxSize=" + recentLocationsMaxSize +
                    ", recentLocationsHighConfidenceMinSize=" + recentLocationsHighConfidenceMinSize +
                    ", locationOvertimeThreshold=" + locationsOvertimeThreshold +
                    ", driftLocationOvertimeThreshold=" + driftLocationsOvertimeThreshold +
                    ", speedDriftThreshold=" + speedDriftThreshold +
                    ", distThreshold=" + distThreshold +
                    ", speedMinThreshold=" + speedMinThreshold +
                    '}';
        }
    }
}
