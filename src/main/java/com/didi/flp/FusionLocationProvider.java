package com.didi.flp;

import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;

import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

import java.util.Map;

/**
 * FLP接口类，在融合定位中，设置监听，设置定位条件
 */
public abstract class FusionLocationProvider {
    /**
     * Shared instance behind getInstance; created on the first call and never reset here.
     */
    private static volatile FusionLocationProvider mProvider;
    //订单状态-司机接单后
    public static final int ORDER_STATE_GET_ORDER = 2;
    //司机接到乘客
    public static final int ORDER_STATE_PICKUP_PASSENGERS = 4;
    //司机下班
    public static final int ORDER_STATE_DRIVER_OFFLINE = 1;
    //到达目的地
    public static final int ORDER_STATE_ARRIVE_DESTINATION = 5;
    //到达上车点
    public static final int ORDER_STATE_ARRIVE_PICKUP = 3;
    //司机上班
    public static final int ORDER_STATE_DRIVER_ONLINE = 0;
    //订单状态-取消订单
    public static final int ORDER_STATE_CANCEL = 6;
    /**
     * Shares the value 0 with ORDER_STATE_DRIVER_ONLINE and TUNNEL_STATUS_EXIT, so compare only
     * against constants of the same group.
     */
    public static final int LOC_ERROR_NO_RESULT = 0;
    //司机出隧道
    public static final int TUNNEL_STATUS_EXIT = 0;
    //司机即将进入隧道
    public static final int TUNNEL_STATUS_READY = 1;
    //司机在隧道中
    public static final int TUNNEL_STATUS_IN = 2;

    /**
     * 功能描述: 设置uid <br>
     *
     * @param uid
     */
    public abstract void setUid(String uid);

    /**
     * 获取实例
     */
    public static FusionLocationProvider getInstance(Context context) {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from building two providers.
        if (mProvider == null) {
            synchronized (FusionLocationProvider.class) {
                if (mProvider == null) {
                    // Always the v3 implementation. Only the context from the first call reaches
                    // the constructor; later calls ignore their argument.
                    mProvider = new com.didi.flp.v3.FusionLocationProvider(context);
                }
            }
        }
        // Every caller gets the same object, so start, stop and destroyFLP affect all users of it.
        return mProvider;
    }

    /**
     * 功能描述: 设置监听 <br>
     *
     * @param listener FLP的监听接口
     */
    public abstract void setFLPLocationListener(FLPLocationListener listener);

    /**
     * 功能描述: 开始融合定位 <br>
     */
    public abstract void start();

    /**
     * 功能描述: 停止融合定位 <br>
     */
    public abstract void stop();

    /**
     * 功能描述: 销毁融合定位 <br>
     */
    public abstract void destroyFLP();

    /**
     * 功能描述: 设置司机的状态 <br>
     * 功能详细描述：状态值用FusionLocationProvider前面的ORDER_STATE常量<br>
     *
     * @param state 司机状态
     * @param orderId 订单id
     */
    public abstract void onDriverStateChanged(int state, String orderId, String regularSid);

    /**
     * 功能描述: 设置gps信息
     */
    public abstract void updateGPS(Location loc);

    /**
     * 功能描述: 设置蓝牙定位 <br>
     */
    public abstract void updateBluetoothLoc(Location loc);

    /**
     * 功能描述: 设置隧道信息，隧道flag <br>
     *
     * @param flag 隧道标志位，取值为TUNNEL_STATUS常量
     */
    public abstract void setTunnelFlag(int flag);

    /**
     * 功能描述: 获取隧道标志位 <br>
     *
     * @return 隧道标志位，取值为TUNNEL_STATUS常量
     */
    public abstract int getTunnelFlag();

    /**
     * @return MM信息
     */
    public abstract VDRLinkInfo getLastMMInfo();

    /**
     * 设置RG上的坐标信息 <br>
     *
     * @param data 包含RG的信息
     */
    public abstract void setRGData(byte[] data);

    /**
     * 功能描述: 设置引导状态 <br>
     *
     * @param stopInfo 引导状态
     */
    public abstract void setNaviStopInfo(int stopInfo);

    /**
     * 功能描述: 设置坡度状态 <br>
     *
     * @param status 坡度状态
     */
    public abstract void setSlopeStatus(int status);

    /**
     * 功能描述: 设置隧道的坐标点 <br>
     * @param geoPoints
     */
    public abstract void setTunnelGeoPoints(GeoPoint[] geoPoints);


    /**
     * 功能描述: 设置多个routeIds 都是导航规划的id <br>
     * @param routes 路线
     * @param requestTime 请求规划路线的时间
     */
    public abstract void updateRouteIds(long[] routes, long requestTime);

    /**
     * 功能描述: 设置MM信息 <br>
     */
    public abstract void setMMInfo(VDRLinkInfo mmInfo);

    /**
     * 功能描述: 替换内置的NLP，用于自定义的实现进行nlp网络定位 <br>
     * 注意：不建议使用
     * @param model 自定义的model
     */
    @Deprecated
    public abstract void setNLPModel(FLPNlpManager.INLPModel model);

    /**
     * 设置GnssStatus
     * */
    public abstract void updateGnssStatus(GnssStatus gnssStatus, long gpsFixTime);

    /**
     * 设置GpsStatus
     * */
    public abstract void updateGpsStatus(GpsStatus gnssStatus, long gpsFixTime);

    /**
     * Takes one NMEA text together with the timestamp it was received at.
     */
    public abstract void updateNmeaInfo(long timestamp, String nmea);

    public abstract void setDidiWifiLocation(DidiWifiLocation wifiLocation);

    /**
     * isOpen switches the VDR inertial mode, and the map carries its string settings.
     */
    public abstract void setVDRInertialConfig(boolean isOpen, Map<String, String> configure);

    public abstract void setFLPLogInterface(IBamaiLogInterface bamaiLogInterface);

}
