/*
 * Registers the track SDK's default remote toggles at startup: init ignores its Context and calls
 * initToggles, which passes each toggle name, a default boolean and a map of default parameters to
 * ApolloAgent.a. Six toggles are registered. Only the patch-count and HTTP-upload toggles are
 * passed true as their default; the other four are passed false.
 */
package com.fenrano.api.track.internal;

import android.content.Context;

import com.didichuxing.apollo.agent.ApolloAgent;

import java.util.HashMap;

public class TrackApolloAgent {

    /**
     * The Context is not used, and calling init again repeats the same six registrations.
     */
    public static void init(Context context) {
        initToggles();
    }

    private static void initToggles() {
        //OmegaSDK的日志上传开关
        ApolloAgent.a("tracksdk_allow_omega_upload", false, new HashMap<String, Object>() {
            {
                put("sample_rate", 1000);//日志上传采样率
            }
        });
        //传入普通配置的开关
        ApolloAgent.a("tracksdk_recover_upload_params", false, new HashMap<String, Object>() {
            {
                put("start_delay", 1000);
                put("retry_interval", 30000);
            }
        });
        //传入上传频率配置开关
        ApolloAgent.a("tracksdk_upload_interval_params", false, new HashMap<String, Object>() {
            {
                //不同状态下的上传频率
                put("upload_interval_high_frequency_value", 3000);
                put("upload_interval_normal_value", 9000);
                put("upload_interval_low_frequency_value", 36000);
                put("upload_interval_battery_save_value", 72000);
            }
        });
        // Its only parameter is count_per_patch, set to 500.
        ApolloAgent.a("tracksdk_count_per_patch_param", true, new HashMap<String, Object>() {
            {
                put("count_per_patch", 500);
            }
        });
        //http 上传开关
        ApolloAgent.a("tracksdk_allow_http_upload", true, new HashMap<>());

        //位置替换开关
        ApolloAgent.a("tracksdk_allow_subtitude_loc", false, new HashMap<>());
    }
}
