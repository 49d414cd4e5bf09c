/*
 * Static helpers that pass log lines, fused locations, analytics events and feature-toggle lookups
 * on to Java-side services. Locations go to whichever FuseLocListener4Native was set last.
 * ApolloToggleNative copies a switch's on/off state and its parameters into plain fields, reading
 * the parameters by reflection and reporting failures as an analytics event.
 */
package com.didi.flp.v3.jni;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.didi.flp.utils.StringUtils;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;
import com.fenrano.api.Analytics;
import com.fenrano.api.ApolloParams;
import com.fenrano.api.ApolloSdk;
import com.fenrano.api.ApolloSwitch;
import com.fenrano.api.EmptyApolloParams;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NativeUtils {

    /**
     * Volatile, so a listener set on one thread is seen by the thread delivering locations; null
     * means locations are dropped.
     */
    private static volatile FuseLocListener4Native mFuseLocListener4Native = null;

    public static void logNative(String log) {
        LogHelper.INSTANCE.logBamai(log);
    }

    /**
     * Always logs; lines carrying any of the five bracketed tags also go to
     * StringUtils.logForUploadUGC.
     */
    public static void forceLogNative(String log) {
        LogHelper.INSTANCE.forceLogBamai(log);
        if (log.contains("[GNSS_SPP_POS]")
                || log.contains("[GNSS_SPP_VEL]")
                || log.contains("[IMU_FILTERED]")
                || log.contains("[MMLOC]")
                || log.contains("[VDR_LOC]")
        ) {
            StringUtils.logForUploadUGC(log);
        }
    }

    /**
     * The field is read once, so the null check and the call use the same listener even if
     * setFuseLocNativeListener runs meanwhile. The location is stamped in place with local elapsed
     * and wall-clock times, and is left untouched when no listener is set.
     */
    public static void notifyFuseLocFromNative(DLocation location) {
        FuseLocListener4Native listener = mFuseLocListener4Native;
        if (listener != null) {
            location.setElapsedRealtimeMs(SystemClock.elapsedRealtime());
            location.setLocalTime(System.currentTimeMillis());
            listener.onFuseLocChanged(location);
        }
    }

    public static void setFuseLocNativeListener(FuseLocListener4Native listener) {
        mFuseLocListener4Native = listener;
    }

    /**
     * A null or empty key is ignored, and an empty params map is sent as null.
     */
    public static void omegaNative(String key, Map<String, String> params) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        Analytics.trackEvent(key, params != null && params.size() > 0 ? params : null);
    }

    public static ApolloToggleNative apolloNative(String key) {
        return new ApolloToggleNative(key);
    }

    public interface FuseLocListener4Native {
        void onFuseLocChanged(DLocation location);
    }

    /**
     * allow and params are filled once, in the constructor, and params stays empty when the
     * switch's parameters are an EmptyApolloParams.
     */
    public static class ApolloToggleNative {
        public boolean allow;
        public Map<String, String> params = new HashMap<>();

        ApolloToggleNative(String key) {
            Log.d("toggle", "feature:" + key);
            // 获取开关实例
            ApolloSwitch apolloSwitch = ApolloSdk.getSwitch(key);
            // 获取实验或参数实例
            ApolloParams apolloParams = apolloSwitch.getParams();
            // 获取开关是否命中的判断
            this.allow = apolloSwitch.allow();

            if (apolloParams instanceof EmptyApolloParams) {
                Log.d("toggle", "EmptyExperiment:" + key);
                return;
            }

            boolean err = false;
            StringBuilder reason = new StringBuilder();
            try {
                // getField finds only public fields, so a non-public or absent mParamMap throws
                // and leads to the getAllParam route below. Values are stored via String.valueOf,
                // so a null value becomes the text "null".
                Field param_map_field = apolloParams.getClass().getField("mParamMap");
                param_map_field.setAccessible(true);
                Object map_obj = param_map_field.get(apolloParams);
                if (map_obj instanceof Map) {
                    Map<String, Object> param_map = (Map<String, Object>) map_obj;
                    if (param_map != null) {
                        Iterator<Map.Entry<String, Object>> iterator = param_map.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, Object> entry = iterator.next();
                            //kv存入到map中
                            this.params.put(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                } else {
                    err = true;
                    reason.append("Experiment.mParamMap not instanceof Map; ");
                }
            } catch (Exception e) {
                reason.append(e.getMessage() + ";");
                err = true;
            }
            // The second route runs only if the field route failed, and its success clears err.
            // The report below is therefore sent only when both routes fail, with each failure's
            // message appended to reason.
            if (err) {
                try {
                    Method method = apolloParams.getClass().getMethod("getAllParam");
                    method.setAccessible(true);
                    Object map_obj = method.invoke(apolloParams);
                    if (map_obj instanceof Map) {
                        Map<String, Object> param_map = (Map<String, Object>) map_obj;
                        if (param_map != null) {
                            Iterator<Map.Entry<String, Object>> iterator = param_map.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, Object> entry = iterator.next();
                                //kv存入到map中
                                this.params.put(entry.getKey(), String.valueOf(entry.getValue()));
                            }
                        }
                        err = false;
                    } else {
                        err = true;
                        reason.append("Experiment.getAllParam() return object not instanceof Map; ");
                    }
                } catch (Exception e) {
                    reason.append(e.getMessage() + ";");
                    err = true;
                }
            }
            if (err) {
                Map<String, String> extra = new HashMap<>();
                extra.put("reason", reason.toString());
                //上报异常
                Analytics.trackEvent("tech_locsdk_get_apollo_exception", extra);
                StringUtils.force2Bamai("[ERROR] : get apollo exception : " + reason.toString());
            }
        }
    }
}
