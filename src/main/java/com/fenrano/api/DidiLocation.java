/*
 * A DidiLocation holds one position fix with its metadata. Static factories build it from network
 * records, TimedLocation or Location objects, Bluetooth wrappers and DLocation VDR extras. Each
 * factory decides whether to convert WGS-84 to GCJ-02 through CoordinateConverter, which timestamp
 * goes into time, and which provider and source strings are stored. A transient extra Bundle
 * carries side data: the factories write to it, and toString and toDidiWifiLocation read it. copy
 * and copyWithCoordinates share that Bundle and the raw Location with the original. The distance
 * helpers pass coordinates unchanged to GeoUtils.calcdistance.
 */
package com.fenrano.api;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraVDRInfo;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * 定位封装
 *
 */
public class DidiLocation implements Serializable {
	/**
	 * These are the values of coordinateType. fromGpsLocation, fromDLocation and the deprecated
	 * fromLocation write the literal 1 instead of COORDINATE_TYPE_GCJ02.
	 */
	public static final int COORDINATE_TYPE_WGS84 = 0;
	public static final int COORDINATE_TYPE_GCJ02 = 1;


	//是否为缓存的位置
	private boolean fromCache = false;

	/**
	 * Wifi provider
	 */
	public static final String WIFI_PROVIDER = "wifi";
	/**
	 * CELL provider
	 */
	public static final String CELL_PROVIDER = "cell";
	/**
	 * PROVIDER_GPS_TAG, PROVIDER_GPS_NAME and GPS_PROVIDER all hold "gps", so a comparison by
	 * value cannot tell them apart.
	 */
	public static final String PROVIDER_GPS_TAG = "gps";
	public static final String PROVIDER_GPS_NAME = "gps";
	public static final String NLP_NETWORK_PROVIDER = "nlp_network";
	public static final String TENCENT_NETWORK_PROVIDER = "tencent_network";
	public static final String NLP_PROVIDER = "nlp";
	public static final String GPS_PROVIDER = "gps";
	public static final String VDR_PROVIDER = "vdr";
	public static final String INERTIAL_PROVIDER = "inertial";
	public static final String FLP_PROVIDER="flp";
	public static final String SDK_WIFI_PROVIDER = "didi_wifi";
	public static final String SDK_CELL_PROVIDER = "didi_cell";

	//蓝牙provider
	public static final String BLUETOOTH_GPS_PROVIDER = "bluetooth-gps";
	public static final String BLUETOOTH_FLP_PROVIDER = "bluetooth-flp";

	///////////////////////////////////////////////////////////////
	/**
	 * Source
	 */
	public static final String GPS_SOURCE = LocProviderType.gps.toString();
	/**
	 * The flp-prefixed sources are the enum's toString plus a fixed suffix, so their text changes
	 * if LocProviderType's toString changes.
	 */
	public static final String FLP_GPS_SOURCE = LocProviderType.flp
			+ "-gps";
	public static final String DIDI_WIFI_SOURCE = LocProviderType.didiwifi
			.toString();
	public static final String DIDI_CELL_SOURCE = LocProviderType.didicell
			.toString();
	public static final String NLP_SOURCE = LocProviderType.nlp.toString();
	public static final String TENCENT_SOURCE = LocProviderType.tencent
			.toString();
	public static final String GOOGLE_FLP_SOURCE = LocProviderType.googleflp
			.toString();
	public static final String FLP_NLP_SOURCE = LocProviderType.flp
			+ "-nlp";
	public static final String FLP_FLP_SOURCE = LocProviderType.flp
			+ "-flp";
	public static final String FLP_VDR_SOURCE = LocProviderType.flp
			+ "-vdr";
	public static final String FLP_INERTIAL_SOURCE = LocProviderType.flp
			+ "-inertial";

	//蓝牙source
	public static final String BLUETOOTH_GPS_SOURCE = LocProviderType.bluetoothgps.toString();
	public static final String BLUETOOTH_CALCULATOR_SOURCE = LocProviderType.bluetoothcalculator.toString();
	public static final String FLP_BLUETOOTH_GPS_SOURCE = LocProviderType.flp + "-bluetooth-gps";
	public static final String FLP_BLUETOOTH_FLP_SOURCE = LocProviderType.flp + "-bluetooth-flp";
	///////////////////////////////////////////////////////////////

	///////////////////////////////////////////////////////////////
	/**
	 * 本地各个子源类型
	 */
	public static final int SOURCE_TYPE_A = 0;
	public static final int SOURCE_TYPE_B = 1;
	public static final int SOURCE_TYPE_C = 2;
	/**
	 * Alias of SOURCE_TYPE_A, so the two values cannot be told apart.
	 */
	public static final int SOURCE_TYPE_D = SOURCE_TYPE_A;
	public static final int SOURCE_TYPE_E = 5;
	///////////////////////////////////////////////////////////////
	public static final int STATUS_UNKNOWN = -1;
	/**
	 * Flag 定位服务对应的位置值
	 */
	public static final int FLAG_NONE  = 0;
	/**
	 * FLAG_A to FLAG_E and FLAG_G are single bits. FLAG_F is FLAG_D|FLAG_E (256+512=768), FLAG_H
	 * is FLAG_G|FLAG_D (1024+256=1280) and FLAG_I is FLAG_G|FLAG_E (1024+512=1536). These three
	 * are therefore combinations of other flags and not separate bits.
	 */
	public static final int FLAG_A  = 16;
	public static final int FLAG_B  = 32;
	public static final int FLAG_C  = 64;
	public static final int FLAG_D  = 256;
	public static final int FLAG_E  = 512;
	public static final int FLAG_F  = 768;

	public static final int FLAG_G  = 1024;
	public static final int FLAG_H  = 1280;
	public static final int  FLAG_I = 1536;



	/**
	 * 使用此key取出Extra信息中的wifi定位的type
	 */
	public static final String EXTRA_KEY_WIFI_RE_TYPE = "EXTRA_KEY_WIFI_RE_TYPE";

	/**
	 * 使用此key取出Extra信息中的wifi定位的confluence值，该值 > 0表示此位置是对齐后的位置，取不到值或者值 < 0表示位置没有对齐
	 */
	public static final String EXTRA_KEY_WIFI_CONFLUENCE = "EXTRA_KEY_WIFI_CONFLUENCE";

	public static final String EXTRA_KEY_FIX_LOC_SATELLITE_NUM = "EXTRA_KEY_FIX_LOC_SATELLITE_NUM";// int类型
	public static final String EXTRA_KEY_GPS_SIGNAL_LEVEL = "EXTRA_KEY_GPS_SIGNAL_LEVEL";// int类型

	public static final String EXTRA_KEY_FLP_STRATEGY = "EXTRA_KEY_FLP_STRATEGY";// String类型
	public static final String EXTRA_KEY_SIMPLIFIED_FLP_STRATEGY = "EXTRA_KEY_SIMPLIFIED_FLP_STRATEGY";// String类型
	
	public static final String EXTRA_KEY_FLP_VDR_BEARING = "EXTRA_KEY_FLP_VDR_BEARING";// float类型，VDR角度
	public static final String EXTRA_KEY_FLP_VDR_BEARING_CONFIDENCE = "EXTRA_KEY_FLP_VDR_BEARING_CONFIDENCE";// float类型，VDR角度置信度
	public static final String EXTRA_KEY_FLP_STATIC_STATUS = "EXTRA_KEY_FLP_STATIC_STATUS";// int类型，静止/运动状态
	/**
	 * Unlike the shorter keys above, this key and the NTP, GPS-tick and strategy-flag keys use
	 * fully package-qualified strings.
	 */
	public static final String EXTRA_KEY_FLP_VDR_CONFIDENCE_4USE="com.didichuxing.bigdata.dp.locsdk.DIDILocation.EXTRA_KEY_FLP_VDR_CONFIDENCE_4USE";//int类型，VDR供业务方使用的置信度

	public static final String EXTRA_KEY_USE_NTP_TIMESTAMP = "com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_USE_NTP_TIMESTAMP";//是否使用了ntp校正过的时间戳

	public static final String EXTRA_KEY_RECV_GPS_TICK = "com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK";// long类型， 从gps provider回调位置的tick，用于计算收到位置的耗时

	public static final String EXTRA_KEY_STRATEGY_FLAGS = "com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_STRATEGY_FLAGS";//String类型， 其他策略标志位map


	/**
	 * Longitude and latitude are in the system named by coordinateType. A factory either converts
	 * the input with CoordinateConverter or stores it as received.
	 */
	private double longitude;//经度
	private double latitude;//纬度
	private float accuracy;//米
	private double altitude;
	private float speed;
	private float bearing;
	private String provider;
	/**
	 * time is either the fix's own time or the wall clock, depending on the factory. localTime
	 * comes from the TimedLocation, the caller or the wall clock. sourceTimestamp is elapsed
	 * realtime, so only sourceTimestamp is unaffected by clock changes.
	 */
	private long time;//系统时间戳
	private long localTime=0L;//本地时间戳
	private long sourceTimestamp;// 源时间戳
	private int coordinateType;// 坐标类型，0-该坐标系为wgs84坐标系，1-该坐标系位gcj02坐标系
	private float verticalAccuracy;// 垂直精度

	private int mockFlag; //1:模拟位置；0:非模拟位置；
    /**
     * 定位来源，参考上述的 source 常量
     */
	private String source="";

	//错误码:-1检查GPS 1未检测到
	private int error=0;

	//是否过滤
	private boolean filtered=false;

	//是否有效
	private boolean valid = true;


	// 各种额外的信息，例如定位时使用的GPS卫星数量
	private transient Bundle extra = new Bundle();
	/**
	 * This is the raw platform fix, set only by the Location-based factories. It is null after
	 * fromNetworkLocation, fromGpsLocation or fromDLocation, and after deserialisation, because
	 * the field is transient.
	 */
	private transient Location location;

	/**
	 * extra is transient, so default deserialisation leaves it null. Rebuilding it keeps getExtra
	 * non-null. Keys written before serialisation are lost, so toDidiWifiLocation returns null on
	 * a deserialised object.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		extra = new Bundle();
	}

	/**
	 * Coordinates are printed to 6 decimals. The VDR confidence prints 0 when the key is absent,
	 * because Bundle.getInt defaults to 0.
	 */
	@Override
	public String toString() {
		// The fields appear in a fixed order with no names. The last value is the raw Location's
		// longitude and latitude as received, before any conversion, or null.
		StringBuilder sb = new StringBuilder(256)
				.append('{').append(JsonUtils.formatDouble(longitude, 6)).append(',').append(JsonUtils.formatDouble(latitude, 6))
				.append(',').append(accuracy).append(',').append(provider)
				.append(',').append(bearing).append(',').append(time)
					.append(',').append(speed)
					.append(',').append(extra==null?null:extra.getInt(EXTRA_KEY_FLP_VDR_CONFIDENCE_4USE))
					.append(',').append(source).append(',').append(coordinateType)
					.append(',')
					.append(fromCache)
					.append(',')
					.append(location!=null?(location.getLongitude()+","+location.getLatitude()):null)
					.append(',')
				.append('}');
		return sb.toString();
	}

	@Deprecated
	public String getLegacyTag(){
		// Always returns null, whatever the object's state.
		return null;
	}


	/**
	 * 将NetworkLocation转换成LocationData
	 *
	 * @param wifi
	 * @param cell
	 * @return DidiLocation
	 */
	public static DidiLocation fromNetworkLocation(LocationRecord wifi, LocationRecord cell) {
		// A null result comes back only when both records are null. A single non-null record is
		// enough.
		if (null == cell && null == wifi) {
			return null;
		}

		DidiLocation dl = new DidiLocation();
		// The wifi record wins whenever it is present, and the cell record is used only when wifi
		// is null.
		LocationRecord L = (null != wifi)?wifi:cell;
		// A missing provider is written into the caller's record itself. A confidence of 0.8, or
		// exactly 1.0, gives didi_cell, and 2.5 gives didi_wifi.
		if (null == L.provider) {
			if (L.confidence <= 1.0)
				L.provider = SDK_CELL_PROVIDER;
			else
				L.provider = SDK_WIFI_PROVIDER;
		}

		dl.time = L.timestamp;
		dl.longitude = L.point.lon;
		dl.latitude = L.point.lat;
		dl.accuracy = L.accuracy;
		dl.altitude = L.altitude;
		dl.bearing = L.bearing;
		dl.provider = L.provider;
		dl.speed = L.speed;
		// sourceTimestamp takes the record's elapsedRealtime, and mockFlag is fixed at 0.
		dl.sourceTimestamp = L.elapsedRealtime;
		dl.mockFlag = 0;
		// coordinateType is copied from the record's reType, and no conversion is applied here.
		dl.coordinateType = L.reType;
        dl.source = L.point.source;
        dl.localTime = L.localTime;
        Bundle bundle = dl.getExtra();
        if (null != bundle) {
            // These keys mark the result as network-derived; toDidiWifiLocation relies on the
            // re-type key being present.
            bundle.putInt(EXTRA_KEY_WIFI_RE_TYPE, L.extraType);
            bundle.putDouble(EXTRA_KEY_WIFI_CONFLUENCE, L.confidence);
        }
		return dl;
	}

	public static DidiLocation fromLocationInfo(TimedLocation timedLocation){
	    // Defaults to a non-NLP fix converted to GCJ02.
	    return fromLocationInfo(timedLocation, false);
    }

    public static DidiLocation fromLocationInfo(TimedLocation timedLocation, boolean isNlp) {
	    return fromLocationInfo(timedLocation, isNlp, DidiLocation.COORDINATE_TYPE_GCJ02);
    }

	/**
	 * Only COORDINATE_TYPE_GCJ02 triggers conversion; any other value is stored unconverted and
	 * tagged WGS84.
	 */
	public static DidiLocation fromLocationInfo(TimedLocation timedLocation, boolean isNlp, int type) {
        if (timedLocation == null || timedLocation.getLocation() == null) {
			return null;
		}

        Location location = timedLocation.getLocation();
        // highAccuracy only affects which timestamp goes into time below.
        boolean highAccuracy = LocationUtils.isHighAccuracy(location);

		DidiLocation dl = new DidiLocation();
		if (type == DidiLocation.COORDINATE_TYPE_GCJ02) {
			double[] result = CoordinateConverter.wgs84ToGcj02(location.getLongitude(), location.getLatitude(), location.getAltitude());
			dl.longitude = result[0];
			dl.latitude = result[1];
			dl.coordinateType = COORDINATE_TYPE_GCJ02;
		} else {
			dl.longitude = location.getLongitude();
			dl.latitude = location.getLatitude();
			dl.coordinateType = COORDINATE_TYPE_WGS84;
		}


		/* 时间戳使用系统时间或者gps时间戳 */
		if (isNlp && !highAccuracy) {
            // For example, an NLP fix that is not high accuracy takes the TimedLocation's local
            // time, while a GPS fix or a high-accuracy NLP fix keeps the Location's own fix time.
            dl.time = timedLocation.getLocalTime();
        } else {
            dl.time = location.getTime();
        }

		dl.accuracy = location.getAccuracy();
		dl.altitude = location.getAltitude();
		dl.bearing = location.getBearing();
		// provider and source follow isNlp alone, not the measured accuracy.
		dl.provider = isNlp? NLP_NETWORK_PROVIDER : GPS_PROVIDER;
		dl.speed = location.getSpeed();

		dl.sourceTimestamp = LocationUtils.getElapsedRealtime(location);

		dl.mockFlag = LocationUtils.isMock(location) ? 1 : 0;
		dl.source = isNlp? NLP_SOURCE : GPS_SOURCE;

        // localTime is always the TimedLocation's local time, so for a low-accuracy NLP fix it
        // equals time.
        dl.localTime=timedLocation.getLocalTime();
		// The raw Location is kept unconverted even when the stored coordinates are GCJ-02.
		dl.location=location;


		return dl;
	}

	@Deprecated
	public static DidiLocation fromLocation(Location location, LocProviderType source, int type) {
		if (location == null)
			return null;
		double[] result = new double[]{location.getLongitude(), location.getLatitude()};
		// Here a WGS84 input is converted, and any other type is stored as received. Either way,
		// coordinateType is set to 1 below.
		if (type == COORDINATE_TYPE_WGS84) {
			result = CoordinateConverter.wgs84ToGcj02(location.getLongitude(), location.getLatitude(), location.getAltitude());
		}
		DidiLocation dl = new DidiLocation();
		dl.longitude = result[0];
		dl.latitude = result[1];
		dl.coordinateType = 1;

		//flp表示flp或者android原始gps
		boolean isGpsProvider = (LocProviderType.gps == source ||
				LocProviderType.googleflp== source && location.getAccuracy() <= 30);

        // isGpsProvider is true for gps at any accuracy, or for googleflp at 30 m or less, because
        // && binds before ||. For example, googleflp at 25 m counts as GPS and at 40 m does not.
        boolean highAccuracy = LocationUtils.isHighAccuracy(location);

		/* 时间戳使用系统时间或者gps时间戳 */
        if (!isGpsProvider && !highAccuracy) {
            // The wall clock at conversion time replaces the fix time only when the fix is neither
            // GPS-like nor high accuracy.
            dl.time = System.currentTimeMillis();
        } else {
            dl.time = location.getTime();
        }

		dl.accuracy = location.getAccuracy();
		dl.altitude = location.getAltitude();
		dl.bearing = location.getBearing();
		// provider depends only on isGpsProvider, so a high-accuracy non-GPS fix keeps its fix
		// time but is still tagged nlp_network.
		dl.provider = isGpsProvider?PROVIDER_GPS_TAG:NLP_NETWORK_PROVIDER;
		dl.speed = location.getSpeed();

		dl.sourceTimestamp = LocationUtils.getElapsedRealtime(location);

		dl.mockFlag = LocationUtils.isMock(location) ? 1 : 0;
		// A null source throws a NullPointerException here, after the object is built.
		dl.source = source.toString();

        // This overload has no TimedLocation, so localTime is the wall clock at conversion.
        dl.localTime=System.currentTimeMillis();
		dl.location=location;

		return dl;
	}

	/**
	 * source must not be null, since its toString is stored. coordinateType is set to type as
	 * given, and only GCJ02 triggers conversion.
	 */
	public static DidiLocation fromLocationInfo(TimedLocation timedLocation, LocProviderType source, int type) {
        if (timedLocation == null || timedLocation.getLocation() == null) {
			return null;
		}

        Location location = timedLocation.getLocation();

		// The raw WGS-84 values are kept unless type is GCJ02.
		double[] result = new double[]{location.getLongitude(), location.getLatitude()};
		if (type == COORDINATE_TYPE_GCJ02) {
			result = CoordinateConverter.wgs84ToGcj02(location.getLongitude(), location.getLatitude(), location.getAltitude());
		}
		DidiLocation dl = new DidiLocation();
		dl.longitude = result[0];
		dl.latitude = result[1];
		dl.coordinateType = type;

		//flp表示flp或者android原始gps
		boolean isGpsProvider = (LocProviderType.gps == source || LocProviderType
				.googleflp == source && location.getAccuracy() <= 30);

        // The GPS-like rule is the same as in the deprecated fromLocation: gps at any accuracy,
        // googleflp only at 30 m or less.
        boolean highAccuracy = LocationUtils.isHighAccuracy(location);

		/* 时间戳使用系统时间或者gps时间戳 */
		if (!isGpsProvider && !highAccuracy) {
            // For example, an nlp source with low accuracy gets the wall clock as time, while
            // localTime below still comes from the TimedLocation.
            dl.time = System.currentTimeMillis();
        } else {
            dl.time = location.getTime();
        }

		dl.accuracy = location.getAccuracy();
		dl.altitude = location.getAltitude();
		dl.bearing = location.getBearing();
		dl.provider = isGpsProvider?PROVIDER_GPS_TAG:NLP_NETWORK_PROVIDER;
		dl.speed = location.getSpeed();

		dl.sourceTimestamp = LocationUtils.getElapsedRealtime(location);

		dl.mockFlag = LocationUtils.isMock(location) ? 1 : 0;
		dl.source = source.toString();

        dl.localTime=timedLocation.getLocalTime();
		dl.location=location;


		return dl;
	}

	/**
	 * 将蓝牙位置转换成模型
	 * @param bluetoothLocationWrapper 蓝牙位置
	 */
	public static DidiLocation fromGpsLocation(BluetoothLocationWrapper bluetoothLocationWrapper) {
		if (bluetoothLocationWrapper == null) {
			return null;
		}

		DidiLocation dl = new DidiLocation();

		dl.longitude = LocationUtils.toDouble(bluetoothLocationWrapper.getLng());
		dl.latitude = LocationUtils.toDouble(bluetoothLocationWrapper.getLat());
		dl.coordinateType = 1;

		/* 时间戳使用系统时间默认用本机时间
		 */
		dl.time = bluetoothLocationWrapper.getLocalTime();
		dl.accuracy = bluetoothLocationWrapper.getAccuracy();
		dl.altitude = LocationUtils.toDouble(bluetoothLocationWrapper.getAltitude());
		dl.bearing = bluetoothLocationWrapper.getBearing();
		// provider is always gps, whichever source is chosen below.
		dl.provider = GPS_PROVIDER;
		dl.speed = bluetoothLocationWrapper.getSpeed();

		// sourceTimestamp is the wrapper's local elapsed realtime, and the location field stays
		// null.
		dl.sourceTimestamp = bluetoothLocationWrapper.getLocalElapsedRealtime();

		dl.mockFlag = 0;
		// A moving source is tagged as the Bluetooth calculator; any other source is tagged as
		// Bluetooth GPS.
		dl.source = bluetoothLocationWrapper.isMovingSource() ? BLUETOOTH_CALCULATOR_SOURCE : BLUETOOTH_GPS_SOURCE;

		dl.localTime = bluetoothLocationWrapper.getLocalTime();

		return dl;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public double getAltitude() {
		return altitude;
	}

	public float getBearing() {
		return bearing;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getProvider() {
		return provider;
	}

	public float getSpeed() {
		return speed;
	}

	/**
	 * 系统时间戳，受校时影响
	 */
	public long getTime() {
		return time;
	}

	/**
	 * 系统时间戳，受校时影响
	 */
	public void setTime(long time){
		this.time = time;
	}

	/**
	 * 系统提供的时间戳(elapsedTimeRealtime)，基于系统启动时间，不受校时影响
	 */
	public long getSourceTimestamp() {
		return sourceTimestamp;
	}

	/**
	 * 获取坐标类型
	 * @return 0-wgs84，1-gcj02/bd09
	 */
	public int getCoordinateType() {
		return coordinateType;
	}

	/**
	 * 获取是否为缓存的位置
	 *
	 * @return 是则返回true,否则false
	 */
	public boolean isFromCache() {
		return fromCache;
	}

	/**
	 * 设置是否为缓存位置
	 *
	 * @param fromCache 如果是，设置为true
	 */
	public void setFromCache(boolean fromCache) {
		this.fromCache = fromCache;
	}

	/**
	 * 获取是否为模拟位置
	 *
	 * @return 1 模拟位置 :0 非模拟位置
	 */
	public int getMockFlag() {
		return mockFlag;
	}

	/**
	 * 获取错误码
	 */
	public int getError() {
		return error;
	}

	/**
	 * 定位来源，参照 source 常量
	 * @return 定位来源
	 */
	public String getSource() {
		return source;
	}

	/**
	 * A null destination yields 0, which callers cannot tell apart from a zero distance.
	 */
	public double distanceTo(DidiLocation dest) {
		if(dest != null)
			return distanceTo(dest.getLongitude(), dest.getLatitude());
		else
			return 0;
	}

	public double distanceTo(double longitude, double latitude) {
		// Both points go to GeoUtils.calcdistance as given, with no conversion, so the caller must
		// supply coordinates in this fix's system.
		return GeoUtils.calcdistance(this.longitude, this.latitude, longitude, latitude);
	}

	public static double distance(DidiLocation src, DidiLocation dest){
		// Either argument being null gives 0.
		if(src != null && dest != null)
			return src.distanceTo(dest);
		else
			return 0;
	}

	public static double distance(double longitude1, double latitude1, double longitude2, double latitude2){
		return GeoUtils.calcdistance(longitude1, latitude1, longitude2, latitude2);
	}

	/**
	 * Package-private, so only code in this package can overwrite localTime after construction.
	 */
	void setLocalTime(long t) {
		localTime = t;
	}

	/**
	 * (客户端上层调用为了做查询条件使用的返回值)
	 * 这个时间戳是由LocLib底层返回的本地时间戳
	 *
	 * @return 返回底层返回的时间戳
	 */
	public long getLocalTime() {
		return localTime;
	}

	public void setValid(boolean isValid) {
		this.valid = isValid;
	}

	public boolean isValid() {
		return this.valid;
	}

	/**
	 * 系统原始Location
	 */
	public Location getLocation(){
		return location;
	}

	public boolean isFiltered() {
		return this.filtered;
	}

	public void setFiltered(boolean filtered) {
		this.filtered = filtered;
	}
	/**
	 * 其他信息，Bundle中包含Key-Value
	 * EXTRA_KEY_WIFI_RE_TYPE
	 * EXTRA_KEY_WIFI_CONFLUENCE
	 */
	public Bundle getExtra() {
		return extra;
	}

	/**
	 * The extra Bundle and the Location are shared with the original, so writing to one copy's
	 * extras changes the other. fromCache and filtered are not copied and keep their defaults.
	 */
	public static DidiLocation copy(DidiLocation orig){
		if (orig == null) {
			return null;
		}
		DidiLocation copy = new DidiLocation();
		copy.longitude = orig.longitude;
		copy.latitude = orig.latitude;
		copy.accuracy = orig.accuracy;
		copy.altitude = orig.altitude;
		copy.speed = orig.speed;
		copy.bearing = orig.bearing;
		copy.provider = orig.provider;
		copy.time = orig.time;
		copy.coordinateType = orig.coordinateType;
		copy.sourceTimestamp = orig.sourceTimestamp;
		copy.mockFlag = orig.mockFlag;
		copy.source = orig.source;
		copy.extra = orig.extra;
		copy.localTime = orig.localTime;
		copy.error = orig.error;
		copy.valid = orig.valid;
		copy.location = orig.location;

		return copy;

	}

	/**
	 * Only longitude and latitude are replaced. coordinateType is copied unchanged, so the new
	 * coordinates must be in the original's system.
	 */
	public static DidiLocation copyWithCoordinates(DidiLocation orig, double longitude, double latitude) {
		if (orig == null) {
			return null;
		}
		DidiLocation copy = new DidiLocation();
		copy.longitude = longitude;
		copy.latitude = latitude;
		copy.accuracy = orig.accuracy;
		copy.altitude = orig.altitude;
		copy.speed = orig.speed;
		copy.bearing = orig.bearing;
		copy.provider = orig.provider;
		copy.time = orig.time;
		copy.coordinateType = orig.coordinateType;
		copy.sourceTimestamp = orig.sourceTimestamp;
		copy.mockFlag = orig.mockFlag;
		copy.source = orig.source;
		// As in copy, extra and location are the original's references, and fromCache and filtered
		// keep their defaults.
		copy.extra = orig.extra;
		copy.localTime = orig.localTime;
		copy.error = orig.error;
		copy.valid = orig.valid;
		copy.location = orig.location;

		return copy;
	}

    /**
     * Returns null for a null input because copy does.
     */
    public static DidiLocation copyWithOffset(DidiLocation orig) {
        DidiLocation copy = copy(orig);
        if (copy == null) {
            return null;
        } else {
            // The fixed offsets are added to the original's values. coordinateType, extra and
            // location come from copy unchanged.
            copy.longitude = orig.longitude + -230.80078;
            copy.latitude = orig.latitude + -59.63827;
            return copy;
        }
    }

    /**
     * The source argument only sets provider; the source field keeps its initial value. Only the
     * exact string "gps" keeps the fix time, and a null source is treated as non-GPS.
     */
    public static DidiLocation fromLocation(Location loc, String source, int type, long localtime) {
        if (loc == null) {
            return null;
        }
        // Only GCJ02 triggers conversion, and coordinateType below stores type exactly as given.
        double[] result = new double[]{loc.getLongitude(), loc.getLatitude()};
        if (type == COORDINATE_TYPE_GCJ02) {
            result = CoordinateConverter
                    .wgs84ToGcj02(loc.getLongitude(), loc.getLatitude(), loc.getAltitude());
        }
        DidiLocation dl = new DidiLocation();
        dl.longitude = result[0];
        dl.latitude = result[1];
        dl.coordinateType = type;

        boolean isGpsProvider = GPS_PROVIDER.equals(source);
        if (isGpsProvider) {
            dl.time = loc.getTime();
        } else {
            dl.time = System.currentTimeMillis();
        }

        dl.accuracy = loc.getAccuracy();
        dl.altitude = loc.getAltitude();
        dl.bearing = loc.getBearing();
        dl.provider = source;
        dl.speed = loc.getSpeed();
        // sourceTimestamp and mockFlag come from LocationUtils, as in the other Location-based
        // factories.
        dl.sourceTimestamp = LocationUtils.getElapsedRealtime(loc);
        dl.mockFlag = LocationUtils.isMock(loc) ? 1 : 0;

        // localTime is whatever the caller passes, with no check against time.
        dl.localTime = localtime;
        dl.location = loc;

        return dl;
    }

	/**
	 * Returns a value only for data carrying the wifi re-type key, as set by fromNetworkLocation.
	 * A missing re-type or confluence reads as -1.
	 */
	public DidiWifiLocation toDidiWifiLocation() {
		Bundle bundle = getExtra();
		if (bundle != null && bundle.containsKey(EXTRA_KEY_WIFI_RE_TYPE)) {
			int reType = bundle.getInt(EXTRA_KEY_WIFI_RE_TYPE, -1);
			double confluence = bundle.getDouble(EXTRA_KEY_WIFI_CONFLUENCE, -1);
			// The wifi record is built from the source field, not provider, together with time and
			// the converted coordinates.
			return new DidiWifiLocation(time, source, reType, longitude, latitude, accuracy, confluence, speed, bearing);
		}

		return null;
	}


	/**
	 * Returns null whenever the DLocation carries no VDR extra, even if the DLocation itself is
	 * non-null. Position, accuracy, bearing and speed all come from that extra, and the result is
	 * tagged GCJ02.
	 */
	public static DidiLocation fromDLocation(DLocation dLocation) {
		if (dLocation == null) {
			return null;
		}

		DLocationExtraVDRInfo vdrExtra = dLocation.getDLocationExtra(DLocationExtraVDRInfo.class);
		if (vdrExtra != null) {
			DidiLocation dl = new DidiLocation();
			dl.longitude = vdrExtra.getLongitude();
			dl.latitude = vdrExtra.getLatitude();
			dl.coordinateType = 1;

			// time comes from the DLocation, while localTime below is the wall clock at
			// conversion.
			dl.time = dLocation.getTime();
			dl.accuracy = vdrExtra.getHorizontalAccuracy();
			dl.altitude = vdrExtra.getAltitude();
			dl.bearing = vdrExtra.getVdrBearing();
			// provider is always the gps tag, and source is copied from the DLocation.
			dl.provider = PROVIDER_GPS_TAG;
			dl.speed = vdrExtra.getSpeed();
			dl.sourceTimestamp = dLocation.getElapsedRealtimeMs();
			dl.mockFlag = 0;
			dl.source = dLocation.getSource();
			dl.localTime = System.currentTimeMillis();
			Bundle bs = dLocation.getExtraInfo();
			if (bs != null) {
				// The "" default makes a missing key and an empty value behave the same.
				String flp_strategy = bs.getString("bundle_key_flp_strategy", "");
				// Empty strategy strings are left out, so a missing key in extras means none was
				// supplied.
				if (!TextUtils.isEmpty(flp_strategy)) {
					dl.getExtra().putString(EXTRA_KEY_FLP_STRATEGY, flp_strategy);
				}
				String simple_flp_strategy = bs.getString("bundle_key_flp_simplified_strategy", "");
				if (!TextUtils.isEmpty(simple_flp_strategy)) {
					dl.getExtra().putString(EXTRA_KEY_SIMPLIFIED_FLP_STRATEGY, simple_flp_strategy);
				}
			}
			// The VDR bearing is stored both here and in the bearing field.
			dl.getExtra().putFloat(EXTRA_KEY_FLP_VDR_BEARING, vdrExtra.getVdrBearing());
			dl.getExtra().putFloat(EXTRA_KEY_FLP_VDR_BEARING_CONFIDENCE, vdrExtra.getVdrBearingConfidence());
			dl.getExtra().putInt(EXTRA_KEY_FLP_STATIC_STATUS, vdrExtra.getStaticStatus());
			// toString reads this int back, so fixes from other factories print 0 in its place.
			dl.getExtra().putInt(EXTRA_KEY_FLP_VDR_CONFIDENCE_4USE,vdrExtra.getVdrAllSceneConfidence4Use());

			return dl;


		}

		return null;
	}

}
