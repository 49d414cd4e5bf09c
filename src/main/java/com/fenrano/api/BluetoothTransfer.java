/*
 * Bridges the app's location stream and trip state to a Bluetooth transfer client, in both
 * directions. start registers this object as the client's data listener and as an app state
 * listener. Outgoing fixes pass through sendLocationThrottled into sendLocation, which turns a fix
 * into a string map sent as message type 1. Incoming type 1 messages are parsed into
 * BluetoothLocationWrapper objects and handed to registered listeners, while trip state events
 * become integer status codes forwarded to the client. Whether the singleton is the real class or
 * a do-nothing subclass is fixed once from configuration when InstanceHolder loads.
 */
package com.fenrano.api;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothTransfer implements StateChangeListener, BluetoothDataListener {
    private static final String KEY_LNG = "lng";
    private static final String KEY_LAT = "lat";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_ACCURACY = "accuracy";
    private static final String KEY_BEARING = "bearing";
    private static final String KEY_SPEED = "speed";
    private static final String KEY_ALTITUDE = "altitude";
    private static final String KEY_TIMESTAMP_LOC = "timestamp_loc";
    private static final String KEY_TIMESTAMP_MOBILE = "timestamp_mobile";
    private static final long MIN_SEND_INTERVAL_MS = 830;

    /**
     * Both flags and the recorder checker are read once at class load, so later configuration
     * changes do not affect this process.
     */
    private static final boolean BLUETOOTH_TRANSFER_ENABLED = LocsdkConfig.getInstance().isBluetoothTransferEnabled();
    private static final boolean USER_OFF_TRANSFER_ENABLED = LocsdkConfig.getInstance().isBluetoothForceStartAtUserOff();
    private static final RecorderServiceChecker recorderService = ServiceProviders.load(RecorderServiceChecker.class).get();

    private Context mContext;
    private BluetoothTransferClient transferer;
    private CopyOnWriteArrayList<BluetoothTransferListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Elapsed-realtime milliseconds of the last successful send; it stays 0 until the first send,
     * so the first fix passes the throttle.
     */
    private long lastSendTime = 0;

    public static BluetoothTransfer getInstance() {
        LogUtil.logInternal("[Bluetooth] apollo : START_BLUETOOTH_TRANSFER = " + BLUETOOTH_TRANSFER_ENABLED, true);
        return InstanceHolder.INSTANCE;
    }

    /**
     * Must run before any send has effect, because sendLocation and the state handler return early
     * while transferer is null; stop also expects transferer to have been set here.
     */
    public void start(Context context) {
        mContext = context;
        transferer = BluetoothTransferClient.getInstance();
        transferer.addDataListener(this);
        transferer.setLogger(new BluetoothLogger() {
            @Override
            public void log(String s) {
                LogUtil.logBamai(s);
            }

            @Override
            public void forceLog(String s) {
                LogUtil.forceLogBamai(s);
            }
        });
        transferer.start();
        AppStateManager.getInstance().addListener(this);
    }

    public void stop() {
        AppStateManager.getInstance().removeListener(this);
        transferer.removeDataListener(BluetoothTransfer.this);
        transferer.stop();
        // Clearing these makes pending background tasks see null and skip their work, since they
        // copy the fields into locals first.
        transferer = null;
        mContext = null;
    }

    public synchronized void removeListener(BluetoothTransferListener listener) {
        listeners.remove(listener);
    }

    /**
     * Guarded against duplicates so a listener added twice is still notified once per received
     * fix.
     */
    public synchronized void addListener(BluetoothTransferListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void sendLocationThrottled(final DidiLocation location) {
        BackgroundExecutor.getInstance().post(new Runnable() {
            public void run() {
                // The interval check runs on the background thread, and lastSendTime only moves
                // when a fix is actually sent. Example: after a send at 10,000 ms, a call at
                // 10,800 ms gives 800, which is not over 830, so it is dropped; a call at 10,900
                // ms gives 900 and is sent.
                if (SystemClock.elapsedRealtime() - lastSendTime > MIN_SEND_INTERVAL_MS) {
                    sendLocation(location);
                }
            }
        });
    }

    private void sendLocation(DidiLocation location) {
        // Read once into a local so a concurrent stop that nulls the field cannot cause a null
        // dereference between this check and sendData.
        final BluetoothTransferClient client = transferer;
        if (client == null) {
            return;
        }
        if (location == null) {
            return;
        }
        if (!LocationUtils.isValidLocation(location)) {
            return;
        }
        // Fixes with any coordinate type other than 1 are not sent.
        if (location.getCoordinateType() != 1) {
            return;
        }
        // Unmapped sources are dropped, so the receiver only gets codes 0 to 4 from this sender.
        byte sourceCode = BluetoothLocationWrapper.sourceCodeOf(location);
        if (sourceCode == BluetoothLocationWrapper.SOURCE_UNKNOWN) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        // Latitude, longitude and altitude are narrowed to float before becoming text, matching
        // the float fields the receiver parses them into.
        map.put(KEY_LNG, String.valueOf(LocationUtils.toFloat(location.getLongitude())));
        map.put(KEY_LAT, String.valueOf(LocationUtils.toFloat(location.getLatitude())));
        map.put(KEY_SOURCE, String.valueOf(sourceCode));
        map.put(KEY_ACCURACY, String.valueOf(location.getAccuracy()));
        map.put(KEY_BEARING, String.valueOf(location.getBearing()));
        map.put(KEY_SPEED, String.valueOf(location.getSpeed()));
        map.put(KEY_ALTITUDE, String.valueOf(LocationUtils.toFloat(location.getAltitude())));
        map.put(KEY_TIMESTAMP_LOC, String.valueOf(location.getTime()));
        map.put(KEY_TIMESTAMP_MOBILE, String.valueOf(location.getLocalTime()));
        // message type 1 carries a location
        client.sendData(1, map);
        lastSendTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onReceivedDataChanged(int msgType, Map<String, String> map) {
        LogUtil.forceLogBamai("[Bluetooth] onReceivedDataChanged:" + msgType + " " + map.toString());
        // Only message type 1 is handled; other types are just logged. A missing key or an
        // unparsable number throws inside the try, and the whole message is then discarded with a
        // log line.
        if (msgType == 1) {
            try {
                final BluetoothLocationWrapper wrapper = new BluetoothLocationWrapper();
                wrapper.setLng(Float.valueOf(map.get(KEY_LNG)));
                wrapper.setLat(Float.valueOf(map.get(KEY_LAT)));
                wrapper.setAccuracy(Float.valueOf(map.get(KEY_ACCURACY)));
                wrapper.setBearing(Float.valueOf(map.get(KEY_BEARING)));
                wrapper.setSpeed(Float.valueOf(map.get(KEY_SPEED)));
                wrapper.setAltitude(Float.valueOf(map.get(KEY_ALTITUDE)));
                wrapper.setTimestampLoc(Long.valueOf(map.get(KEY_TIMESTAMP_LOC)));
                wrapper.setTimestampMobile(Long.valueOf(map.get(KEY_TIMESTAMP_MOBILE)));
                wrapper.setSource(Byte.valueOf(map.get(KEY_SOURCE)));
                // Receipt times come from this device's clocks and later feed toLocation.
                wrapper.setLocalElapsedRealtime(SystemClock.elapsedRealtime());
                wrapper.setLocalTime(System.currentTimeMillis());
                // Rejects fixes with non-positive latitude or longitude, a source code outside 0
                // to 4, or a bearing outside 0 to 360 inclusive.
                if (wrapper.getLat() <= 0f
                        || wrapper.getLng() <= 0f
                        || !wrapper.isValid()
                        || wrapper.getBearing() < 0f
                        || wrapper.getBearing() > 360f) {
                    LogUtil.logInternal("[Bluetooth] onReceivedDataChanged: location error", true);
                    return;
                }
                BackgroundExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // CopyOnWriteArrayList iteration walks a snapshot, so listeners added or
                        // removed during dispatch do not disturb this loop.
                        for (BluetoothTransferListener next : listeners) {
                            next.onLocationReceived(wrapper);
                        }
                    }
                });
            } catch (Exception e) {
                LogUtil.logInternal("[Bluetooth] onReceivedDataChanged exception:" + e.getMessage(), true);
            }
        }
    }

    @Override
    public void onStateChanged(StateEvent state, String extra, String orderId) {
        // Computed on the calling thread; states without a mapping give Integer.MIN_VALUE and are
        // never forwarded.
        final int statusCode = toStatusCode(state);
        BackgroundExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final BluetoothTransferClient client = transferer;
                final Context context = mContext;
                if (client != null && statusCode != Integer.MIN_VALUE) {
                    boolean isDriverOff = false;
                    // Without a recorder checker or a context, the status is forwarded
                    // unconditionally. With both present, a true result forwards it, and a false
                    // result forwards it only when the user-off flag is enabled.
                    if (recorderService != null && context != null) {
                        isDriverOff = recorderService.useDriverRecorderService(context);
                        if (isDriverOff) {
                            LogUtil.forceLogBamai("useDriverRecorderService: true");
                        } else {
                            LogUtil.forceLogBamai("useDriverRecorderService: false");
                            if (!USER_OFF_TRANSFER_ENABLED) {
                                LogUtil.forceLogBamai("START_BLUETOOTH_TRANSFER_AT_USER_OFF:" + USER_OFF_TRANSFER_ENABLED);
                                return;
                            }
                        }
                    }
                    client.onStatusChanged(statusCode);
                }
            }
        });
    }

    /**
     * Maps the seven handled states to codes 0 through 6 in the order shown; these numbers are
     * what the client receives.
     */
    private int toStatusCode(StateEvent state) {
        switch (state) {
            case USER_DRIVER_START_OFF:
                return 0;
            case USER_DRIVER_END_OFF:
                return 1;
            case ORDER_PICKUP:
                return 2;
            case ORDER_WAIT:
                return 3;
            case ORDER_ONTRIP:
                return 4;
            case ORDER_COMPLETE:
                return 5;
            case ORDER_CANCEL:
                return 6;
            default:
                return Integer.MIN_VALUE;
        }
    }

    public interface BluetoothTransferListener {
        void onLocationReceived(BluetoothLocationWrapper location);
    }

    /**
     * The static block runs on the first getInstance call and picks NoOpBluetoothTransfer when the
     * transfer flag is off, so callers never check the flag themselves.
     */
    static class InstanceHolder {

        final static BluetoothTransfer INSTANCE;

        static {
            if (BLUETOOTH_TRANSFER_ENABLED) {
                INSTANCE = new BluetoothTransfer();
            } else {
                INSTANCE = new NoOpBluetoothTransfer();
            }
        }

        private InstanceHolder() {
        }
    }

    /**
     * Overrides the public entry points with empty bodies, so transferer stays null and no
     * listener can be added; the inherited callbacks therefore send nothing and notify no one.
     */
    static class NoOpBluetoothTransfer extends BluetoothTransfer {
        private NoOpBluetoothTransfer() {
            super();
        }

        @Override
        public synchronized void addListener(BluetoothTransferListener listener) {
        }

        @Override
        public synchronized void removeListener(BluetoothTransferListener listener) {
        }

        @Override
        public void sendLocationThrottled(DidiLocation location) {
        }

        @Override
        public void start(Context context) {
        }

        @Override
        public void stop() {
        }
    }
}
