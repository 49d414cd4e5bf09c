/*
 * Reads remote Apollo switches through ApolloSdk and turns them into sensor-sampling and ESKF
 * settings for VDR. Two int arrays and two group ints are fetched on first use and kept in static
 * fields for the rest of the process. The public getters combine them; the IMU delay, for
 * instance, draws on both the ESKF and the sensor-sample arrays. Devices whose manufacturer is in
 * a configured comma list get zeros from the three ESKF experiment lookups, and a second list
 * selects devices for the virtual gyroscope.
 */
package com.didi.vdr;

import android.text.TextUtils;

import com.didi.vdr.omegautils.OmegaUtils;
import com.fenrano.api.ApolloParams;
import com.fenrano.api.ApolloSdk;
import com.fenrano.api.ApolloSwitch;
import com.fenrano.api.AppEnv;

import java.util.Arrays;

public class VDRApolloProxy {

    public static final String LOCSDK_ESKF_VIRTUAL_GYROSCOPE =
            "eskf_virtual_gyroscope_control"; //是否使用虚拟陀螺仪
    public static final String LOCSDK_ESKF_VIRTUAL_GYROSCOPE_PARAM_PHONE_TYPE =
            "phone_type"; //虚拟陀螺仪中配置参数为phone_type

    private static double[] eskfMemoryInfoControlConfig;
    /**
     * -1 means not fetched yet; after the first call it holds the fetched group, or 0 when the
     * switch is off or the device is excluded.
     */
    private static int sLocEskGroup = -1;
    private static int sSfcLongTermLocEskGroup = -1;
    /**
     * Null until first use; the layout is {group, sample_time, delay_time}.
     */
    private static int[] sESKFExperiments;
    /**
     * Null until first use; the layout is {sensor_delay, gnss_enable, nmea_enable, sample_time,
     * gnss_status_enable}.
     */
    private static int[] sVDRSensorSamples;

    public static long getSensorMinFrequencyUS() {
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("vdrsdk_sensor_frequency");

        long minFrequencyUs = -1;
        if (apolloSwitch.allow()) {
            ApolloParams parameter = apolloSwitch.getParams();
            // Stays -1 when the switch is off or the key is absent, and the value is re-read from
            // Apollo on every call.
            minFrequencyUs = parameter.getValue("min_frequency_us", -1L);
        }
        LogHelper.getInstance().printForceLog(String.format("vdrsdk_sensor_frequency min_frequency_us:" + minFrequencyUs));
        return minFrequencyUs;
    }

    public static int[] requestVDRSensorSample() {
        if (sVDRSensorSamples == null) {
            ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("loc_sdk_vdr_sensor_sample");
            // Defaults used when the switch is off. When the switch is allowed but sensor_delay is
            // absent, the parameter default is 10000 instead of 20000.
            int sensor_delay = 20000;
            int gnss_enable = 0;
            int nmea_enable = 0;
            int sample_time = 7200;
            int gnss_status_enable = 0;
            if (apolloSwitch.allow()) {
                ApolloParams parameter = apolloSwitch.getParams();
                sensor_delay = parameter.getValue("sensor_delay", 10000);
                gnss_enable = parameter.getValue("gnss_enable", 0);
                nmea_enable = parameter.getValue("nmea_enable", 0);
                sample_time = parameter.getValue("sample_time", 7200);
                gnss_status_enable = parameter.getValue("gnss_status_enable", 0);
            }
            int[] samples = new int[]{sensor_delay, gnss_enable, nmea_enable, sample_time, gnss_status_enable};
            LogHelper.getInstance().printForceLog("requestVDRSensorSample samples:" + Arrays.toString(samples));
            // Cached for the process, so later switch changes are not seen by the getters.
            sVDRSensorSamples = samples;
        }
        return sVDRSensorSamples;
    }

    private static int[] requestESKFExperiment() {
        if (sESKFExperiments == null) {
            int group = 0;   //默认0
            int sample_time = 0;     // 默认0
            int delay_time = 0;     // 默认0
            int[] esksf = new int[]{group, sample_time, delay_time};
            // Excluded devices get all zeros, which callers read as group 0 with no sample or
            // delay time.
            if (isDeviceTypeNotUseForEskf()){
                sESKFExperiments = esksf;
                return sESKFExperiments;
            }
            ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("map_loc_duid_locsdk_use_eskf_experiment");
            if (apolloSwitch.allow()) {
                ApolloParams parameter = apolloSwitch.getParams();
                group = parameter.getIntValue("group", 0);
                sample_time = parameter.getIntValue("sample_time", 0);
                delay_time = parameter.getIntValue("delay_time", 0);
                esksf[0] = group;
                esksf[1] = sample_time;
                esksf[2] = delay_time;
                LogHelper.getInstance().printForceLog(
                        "requestESKFExperiment => group:" + group + " sampleTime:" + sample_time + " delayTime:" + delay_time);
            } else {
                LogHelper.getInstance().printForceLog("AB_LOCSDK_VDR_ESKF_EXPERIMENT is not allow");
            }
            // Cached even when the switch is off, so the switch is read only once.
            sESKFExperiments = esksf;
        }
        return sESKFExperiments;
    }

    private static int requestSfcShortTermExperiment() {
        // If Apollo itself returns -1, the sentinel stays and the switch is read again on the next
        // call.
        if (-1 == sLocEskGroup) {
            if (isDeviceTypeNotUseForEskf()){
                sLocEskGroup = 0;
                return sLocEskGroup;
            }
            ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("map_loc_duid_sfc_locsdk_use_eskf_experiment");
            if (apolloSwitch.allow()) {
                ApolloParams parameter = apolloSwitch.getParams();
                sLocEskGroup = parameter.getIntValue("loc_eskf_group", 0);
                LogHelper.getInstance().printForceLog("requestSfcExperiment => sfc short-term experiment:" + sLocEskGroup);
            } else {
                sLocEskGroup = 0;
                LogHelper.getInstance().printForceLog("requestSfcExperiment is not allow");
            }
        }
        return sLocEskGroup;
    }

    private static int requestSfcLongTermExperiment() {
        if (-1 == sSfcLongTermLocEskGroup) {
            // Same device exclusion as the short-term lookup, but the experiment comes from the
            // sfc_map_drive2 switch.
            if (isDeviceTypeNotUseForEskf()){
                sSfcLongTermLocEskGroup = 0;
                return sSfcLongTermLocEskGroup;
            }
            ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("sfc_map_drive2");
            if (apolloSwitch.allow()) {
                ApolloParams parameter = apolloSwitch.getParams();
                sSfcLongTermLocEskGroup = parameter.getIntValue("loc_eskf_group", 0);
                LogHelper.getInstance().printForceLog("requestSfcMapDriver2Experiment => sfc long-term experiment:" + sSfcLongTermLocEskGroup );
            } else {
                sSfcLongTermLocEskGroup = 0;
                LogHelper.getInstance().printForceLog("requestSfcMapDriver2Experiment is not allow");
            }
        }
        return sSfcLongTermLocEskGroup;
    }


    public static int getVDRTraceIMUSensorDelay() {
        int[] esksf = requestESKFExperiment();
        int[] samples = requestVDRSensorSample();

        // Groups 1 and 2 or a positive ESKF sample time force the 10 ms rate (10000). Otherwise
        // the configured sensor_delay is used if positive. Example: group 0, sample_time 0 and
        // sensor_delay 0 fall through to 20000.
        boolean isEnableHigh = esksf[1] > 0 || esksf[0] == 1 || esksf[0] == 2;
        if (isEnableHigh) {
            return 10000;
        } else {
            int sensor_delay = samples[0];
            if (sensor_delay > 0) {
                return sensor_delay;
            }
        }
        return 20000;
    }

    public static int getVDRNewTraceSampleTime() {
        int[] esksf = requestESKFExperiment();
        int[] samples = requestVDRSensorSample();

        // The ESKF sample time takes priority. Example: esksf[1]=0 and samples[3]=7200 give 7200;
        // if both are zero or less, 0 is returned.
        int sample_time1 = esksf[1];
        if (sample_time1 > 0) {
            return sample_time1;
        } else {
            int sample_time2 = samples[3];
            if (sample_time2 > 0) {
                return sample_time2;
            }
        }
        return 0;
    }

    public static boolean isVDRNewTraceGnssEnable() {
        int[] samples = requestVDRSensorSample();
        // Any non-zero flag enables the feature, not only 1.
        return samples[1] != 0;
    }

    public static boolean isVDRNewTraceNmeaEnable() {
        int[] samples = requestVDRSensorSample();
        return samples[2] != 0;
    }

    public static boolean isVDRNewTraceGnssStatusEnable() {
        int[] samples = requestVDRSensorSample();
        return samples[4] != 0;
    }

    public static boolean isOnlyOpenESKFToFlp() {
        int[] esksf = requestESKFExperiment();
        int sfcShort = requestSfcShortTermExperiment();
        int sfcLong = requestSfcLongTermExperiment();
        // All three lookups run on every call, filling all three caches even when the first test
        // would already be true.
        return esksf[0] == 1 || esksf[0] == 2 || sfcShort == 1 || sfcLong == 1;
    }

    /**
     * 是否erskf算法使用在所有场景下
     */
    public static boolean isEskfAllSceneToFlp() {
        int[] esksf = requestESKFExperiment();
        // Group 2 also satisfies isOnlyOpenESKFToFlp, so it implies that check is true.
        return esksf[0] == 2;
    }

    /**
     * 返回erskf算法使用在所有场景下时所需要的延迟时间
     */
    public static int getFlpAllSceneDelayTime() {
        int[] esksf = requestESKFExperiment();
        // Raw value from the switch, 0 when it is off or the device is excluded.
        return esksf[2];
    }


    private static String getVirtualGyroscopeControl() {
        // Read on every call, not cached, and returns an empty string when the switch is off.
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch(LOCSDK_ESKF_VIRTUAL_GYROSCOPE);

        String phoneType = "";

        if (apolloSwitch.allow()) {
            phoneType = apolloSwitch.getParams().getValue(LOCSDK_ESKF_VIRTUAL_GYROSCOPE_PARAM_PHONE_TYPE, "");
        }
        LogHelper.getInstance().printForceLog("getVirtualGyroscopeControl success:" + phoneType);
        return phoneType;
    }

    public static boolean isVirtualGyroscopeForEskf() {
        String deviceModel;
        String virtualGyroscopeStr = getVirtualGyroscopeControl();

        // An empty list means no device uses the virtual gyroscope.
        if (TextUtils.isEmpty(virtualGyroscopeStr)) {
            LogHelper.getInstance().printForceLog("virtualGyroscopeStr is error");
            return false;
        }
        // Despite the variable name, this compares against the manufacturer string.
        deviceModel = AppEnv.deviceManufacturer();
        LogHelper.getInstance().printForceLog("Device Model:" + deviceModel);
        if (TextUtils.isEmpty(deviceModel)) {
            LogHelper.getInstance().printForceLog("deviceModel is error");
            return false;
        }
        // Entries are trimmed and compared case-insensitively. Example: the list "a, B" matches
        // the manufacturer "b". A list of only commas splits to an empty array.
        String[] strings_temp = virtualGyroscopeStr.split(",");
        if (strings_temp == null || strings_temp.length == 0) {
            LogHelper.getInstance().printForceLog("strings_temp is error");
            return false;
        }
        for (String item : strings_temp) {
            if (!TextUtils.isEmpty(item) && deviceModel.equalsIgnoreCase(item.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * -1 means not fetched; afterwards it holds the Apollo sample value, or 0 when the switch is
     * off.
     */
    private static int sample = -1;
    public static boolean isEskfOmegaUpload(){
        if(-1 == sample){
            ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("eskf_omega_upload_control");
            if(apolloSwitch.allow()){
                sample = apolloSwitch.getParams().getIntValue("sample",0);
            }else{
                sample = 0;
            }
        }

        // 0 disables upload. Otherwise OmegaUtils.isSampledByPermil decides with the cached value,
        // and it is called again on every check.
        return sample == 0 || -1 == sample ? false : OmegaUtils.isSampledByPermil(sample);
    }


    private static String getDeviceTypeVersionControl() {
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("eskf_device_type_version_control");
        String deviceTypes = "";
        if (apolloSwitch.allow()) {
            ApolloParams apolloParams = apolloSwitch.getParams();
            // An empty result means no device is excluded.
            deviceTypes = apolloParams.getValue("device_type","");
        }
        return deviceTypes;
    }

    /**
     * if true 不对erskf算法进行灰度
     */
    public static boolean isDeviceTypeNotUseForEskf() {
        // Not cached; the ESKF lookups call it only until their own caches are filled.
        String deviceModel;
        String deviceTypeNotForEskfStr = getDeviceTypeVersionControl();

        if (TextUtils.isEmpty(deviceTypeNotForEskfStr)) {
            LogHelper.getInstance().printForceLog("deviceTypeNotForEskfStr is error");
            return false;
        }
        deviceModel = AppEnv.deviceManufacturer();
        LogHelper.getInstance().printForceLog("Device Model:" + deviceModel);
        if (TextUtils.isEmpty(deviceModel)) {
            LogHelper.getInstance().printForceLog("deviceModel is error");
            return false;
        }
        String[] siteStringTemp = deviceTypeNotForEskfStr.split(",");
        if (siteStringTemp == null || siteStringTemp.length == 0) {
            LogHelper.getInstance().printForceLog("the strings_temp is error");
            return false;
        }
        // Same matching as the virtual gyroscope list: entries are trimmed, empty entries skipped,
        // and case is ignored.
        for (String item : siteStringTemp) {
            if (!TextUtils.isEmpty(item) && deviceModel.equalsIgnoreCase(item.trim())) {
                return true;
            }
        }
        return false;
    }
}
