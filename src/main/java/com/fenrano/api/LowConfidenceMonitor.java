/*
 * Tracks whether location is in a low-confidence state through two separate checks. The flag is
 * set by a status callback from the VDR plugin between start and stop, or directly through
 * setLowConfidence, and isLowConfidence reads it. checkLowConfidence instead inspects the five
 * newest stored fixes. stop clears the flag so a stale low state does not outlive the
 * registration.
 */
package com.fenrano.api;

import com.didi.flp.v3.VDRLocationPlugin;

import java.util.List;

public class LowConfidenceMonitor {
    private LowConfidenceMonitor() {
    }

    public static LowConfidenceMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    static class InstanceHolder {
        final static LowConfidenceMonitor INSTANCE = new LowConfidenceMonitor();

        private InstanceHolder() {
        }
    }
    
    private boolean lowConfidence = false;

    private final VDRLocationPlugin.LowConfidenceStatusCallBack lowConfidenceCallback = new VDRLocationPlugin.LowConfidenceStatusCallBack() {
        public void onStatus(VDRLocationPlugin.LowConfidenceStatusEnum lcse) {
            // Only the LOW status sets the flag; every other status value clears it.
            lowConfidence = lcse.equals(VDRLocationPlugin.LowConfidenceStatusEnum.LOW);
            LogUtil.forceLogBamai("lowConfidenceStatusEnum=" + lcse.name() + "isLowConfidenceStatus=" + lowConfidence);
        }
    };

    /**
     * 注册低可信状态监听回调
     */
    public void start() {
        VDRLocationPlugin.Companion.getInstance().setLowConfidenceStatusCallBack(lowConfidenceCallback);
    }

    /**
     * 反注册低可信状态监听回调
     */
    public void stop() {
        VDRLocationPlugin.Companion.getInstance().removeLowConfidenceStatusCallBack(lowConfidenceCallback);
        this.lowConfidence = false;
    }

    /**
     * 判断当前是否处于低可信状态：
     * 最近的5个位置点中非空的点全部为惯导点时，判断为低可信
     */
    public boolean checkLowConfidence() {
        if (!LocsdkConfig.isLowConfidenceHelperOpen()) {
            return false;
        }
        List<DidiLocation> locations = LocationStorage.getInstance().getRecentLocations(5);
        // Starts true, so an empty list or one holding only nulls also counts as low confidence;
        // with the helper switched off, the method returns false before reading any fix.
        boolean isLocLowConfidenceStatus = true;
        for (DidiLocation didiLocation : locations) {
            if (didiLocation == null) {
                continue;
            }
            if (!DidiLocation.FLP_INERTIAL_SOURCE.equals(didiLocation.getSource())) {
                isLocLowConfidenceStatus = false;
                break;
            }
        }
        LogUtil.forceLogBamai("isLocLowConfidenceStatus=" + isLocLowConfidenceStatus);
        return isLocLowConfidenceStatus;
    }

    public boolean isLowConfidence() {
        return lowConfidence;
    }

    public void setLowConfidence(boolean lowConfidence) {
        // Logs only on a change, but always stores the value.
        if (lowConfidence != this.lowConfidence) {
            LogUtil.forceLogBamai("setLowConfidenceStatus=" + lowConfidence);
        }
        this.lowConfidence = lowConfidence;
    }
}
