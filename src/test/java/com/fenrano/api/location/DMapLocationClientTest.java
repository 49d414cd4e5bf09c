/*
 * Drives DMapLocationClient end to end under Robolectric, with fixes injected through the shadow
 * LocationManager or the shadow WifiManager. Results collect in a list through the client's
 * listener. setUp resets the SDK's process-wide singletons and cached fixes by reflection, points
 * the map service at a fresh local server, grants permissions, records privacy consent and sets up
 * request signing. Each test therefore begins with no listener and no stored location. Because the
 * SDK works both on its own threads and on the paused main looper, the helpers waitFor, await and
 * idle alternate running the looper with real sleeps until a condition holds or a bound runs out.
 */
package com.fenrano.api.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;

import com.didi.flp.v3.jni.NativeUtils;
import com.didichuxing.apollo.agent.ApolloAgent;
import com.fenrano.api.ApolloSdk;
import com.fenrano.api.AppStateMonitor;
import com.fenrano.api.DidiLocationManager;
import com.fenrano.api.LocationCallbacks;
import com.fenrano.api.auth.DiDiAuth;
import com.fenrano.api.privacy.DMapLocationClientPrivacy;
import com.fenrano.api.stub.LocalMapServer;
import com.fenrano.stub.NetworkLocateServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * DMapLocationClient through DidiLocationManager, the engine and GpsManager, fed by the host's
 * LocationManager.
 */
@RunWith(RobolectricTestRunner.class)
public class DMapLocationClientTest {

    private Application app;
    private ShadowLocationManager locationManager;
    /**
     * Copy-on-write, because the listener adds from SDK threads while the test thread reads and
     * clears the list.
     */
    private final List<DMapLocation> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Set before any SDK class takes its host from it.
        System.setProperty("dmap.mapservice.url", LocalMapServer.start());

        // Clears singletons and leftover listeners of earlier tests, so the next start reaches the
        // device and registers a GPS request with the shadow LocationManager.
        LocationTestSupport.resetManagers();
        // Cleared so a network-locate URL set by one of the Wi-Fi tests does not carry over into
        // the next test.
        System.clearProperty("locsdk.nlp.url");
        // Fusion is off both here and in the remote toggle, so the plain GPS path runs unless a
        // test turns fusion on, as the navi-mode test does.
        LocationCallbacks.setUseFlp(false);
        ApolloAgent.a("loc_sdk_use_flp", false, null);
        ((Map<?, ?>) ReflectionHelpers.getField(ReflectionHelpers.getStaticField(ApolloSdk.class, "delegate"), "switches")).clear();
        // No fix of an earlier test may serve as the cached one.
        ReflectionHelpers.setField(ReflectionHelpers.callStaticMethod(classOf("LocationCoordinator"), "getInstance"),
                "lastLocation", null);
        // The store's current location is cleared for the same reason as the coordinator's last
        // fix.
        ReflectionHelpers.setField(ReflectionHelpers.callStaticMethod(classOf("LocationStorage"), "getInstance"),
                "currentLocation", null);
        locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Location and the GPS provider are on, so the SDK's GPS requests register; tests wait on
        // them through getLocationRequests.
        locationManager.setLocationEnabled(true);
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Consent is shown and agreed before any client is made; the consent test withdraws
        // agreement, and the constructor then throws.
        DMapLocationClientPrivacy.updatePrivacyShow(app, true, true);
        DMapLocationClientPrivacy.updatePrivacyAgree(app, true);
        // The network locate requests are signed like every SDK request.
        DiDiAuth.init(app, "test-app-key");
    }

    @Test
    public void onceModeGetsTheHostsGpsFixInGcj02AndStops() {
        DMapLocationClient client = newClient(true);
        assertTrue(client.startLocation());
        // gpsAt keeps simulating the WGS-84 fix 39.9, 116.4 until a result arrives.
        LocationTestSupport.gpsAt(locationManager, 39.9, 116.4, () -> !results.isEmpty());

        DMapLocation location = results.get(0);
        assertEquals(DMapLocation.ErrorCode.SUCCESS, location.errorCode);
        assertEquals(DMapLocation.LocationType.GPS, location.locationType);
        // Beijing's GCJ-02 offset: about 0.0014 degrees north and 0.0062 east of the WGS-84 fix.
        assertEquals(39.9014, location.latitude, 0.0003);
        assertEquals(116.4062, location.longitude, 0.0003);
        // Accuracy 5 is the value gpsAt sets, passed through unchanged.
        assertEquals(5f, location.accuracy, 0.01f);

        // Once mode hands over one fix: the engine stops and lets go of the GPS provider.
        waitFor(() -> locationManager.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        // A fix sent after the request is gone must yield no second result; three seconds of
        // looper time give any delivery the chance to show up.
        locationManager.simulateLocation(gpsFix(39.91, 116.41));
        idle(3000);
        assertEquals(1, results.size());
        // The single delivered fix remains available as the last known location after the engine
        // stopped.
        assertNotNull(client.getLastKnownLocation());
    }

    @Test
    public void continuousUpdatesStopAndRestart() {
        DMapLocationClient client = newClient(false);
        assertTrue(client.startLocation());
        // A running client returns false on a second start, and a stopped one returns false on a
        // second stop.
        assertTrue("a started client refuses a second start", !client.startLocation());
        LocationTestSupport.gpsAt(locationManager, 31.23, 121.47, () -> !results.isEmpty());

        assertTrue(client.stopLocation());
        assertTrue("a stopped client refuses a second stop", !client.stopLocation());
        // Waiting for the GPS request to vanish confirms the stop reached the device before the
        // restart.
        waitFor(() -> locationManager.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

        results.clear();
        assertTrue(client.startLocation());
        // The latitude check matters because a late result from the first run at 31.23 can still
        // land after the clear; only a fix from the new place near 22.54 ends the wait.
        LocationTestSupport.gpsAt(locationManager, 22.54, 114.06,
                () -> !results.isEmpty() && results.get(results.size() - 1).latitude < 23);
        assertEquals(DMapLocation.ErrorCode.SUCCESS, results.get(results.size() - 1).errorCode);
        client.stopLocation();
    }

    @Test
    public void aProviderSwitchWhileStoppedLeavesNoGpsRequestAfterTheNextStop() {
        Object coordinator = ReflectionHelpers.callStaticMethod(classOf("LocationCoordinator"), "getInstance");
        ReflectionHelpers.callInstanceMethod(coordinator, "init", ClassParameter.from(Context.class, app));
        // Forced false first, so the switch to true below is a real change made while no client
        // listens.
        ReflectionHelpers.setField(coordinator, "useFlp", false);
        // the fusion switch changes while no client listens
        ReflectionHelpers.callInstanceMethod(coordinator, "switchProvider", ClassParameter.from(boolean.class, true));
        DMapLocationClient client = newClient(false);
        assertTrue(client.startLocation());
        LocationTestSupport.gpsAt(locationManager, 39.9, 116.4, () -> !results.isEmpty());

        client.stopLocation();
        idle(3000);
        // After the stop and three seconds of looper time, no GPS request may remain registered.
        assertTrue(locationManager.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void theCityComesFromTheLocalMapServersReverseGeocode() {
        // A fresh server URL for this test, set before the store is rebuilt below.
        System.setProperty("dmap.mapservice.url", LocalMapServer.start());
        // Reverse address lookup is switched on in the remote toggles ahead of the rebuild.
        ApolloAgent.a("locsdk_reverse_address", true, null);
        // The store reads the reverse-address toggle when it is made.
        ReflectionHelpers.setStaticField(classOf("LocationStorage$SingletonHolder"), "instance",
                ReflectionHelpers.callConstructor(classOf("LocationStorage")));
        DMapLocationClient client = newClient(false);
        client.startLocation();
        LocationTestSupport.gpsAt(locationManager, 39.9, 116.4, () -> !results.isEmpty());
        // The first fix made the store's reverse geocoder; the next one, past the GPS interval, asks the server.
        idle(3100);
        // The same place again, so the server's reverse geocode answers for the fix already seen.
        locationManager.simulateLocation(gpsFix(39.9, 116.4));

        // The nearest place to the fix (GCJ-02 39.9014, 116.4062) in the server's POI file.
        waitFor(() -> "北京市".equals(client.getLastKnownLocation().getCityName()));
        // City id 1 and the nearest POI name come from the server's data for the GCJ-02 point.
        assertEquals("1", client.getLastKnownLocation().getCityId());
        assertEquals("前门大酒店", DidiLocationManager.getInstance(app).getLastRegeocodeResult().poiItemList.get(0).name);
        client.stopLocation();
    }

    @Test
    public void naviModeWithTheFusionToggleGetsTheFusedFix() {
        ApolloAgent.a("loc_sdk_use_flp", true, null);
        // Navi mode is set here instead of a once or interval option, so newClient is not used.
        DMapLocationClient client = new DMapLocationClient(app);
        client.setLocationListener(results::add);
        DMapLocationClientOption option = new DMapLocationClientOption();
        option.setNaviMode(true);
        assertTrue(client.setLocationOption(option));
        client.startLocation();
        // The fused engine is up once it listens for the native results.
        waitFor(() -> ReflectionHelpers.getStaticField(NativeUtils.class, "mFuseLocListener4Native") != null);
        LocationTestSupport.gpsAt(locationManager, 39.9, 116.4, () -> !results.isEmpty());
        assertEquals(DMapLocation.ErrorCode.SUCCESS, results.get(0).errorCode);
        assertEquals(39.9014, results.get(0).latitude, 0.0003);
        assertEquals(116.4062, results.get(0).longitude, 0.0003);
        // The fix came out of the fused engine, not straight from the GPS provider.
        assertEquals("flp-gps", DidiLocationManager.getInstance(app).getLastLocation().getSource());
        client.stopLocation();
    }

    @Test
    public void withoutGpsTheNetworkLocateServerPlacesTheWifiAccessPoints() throws Exception {
        // No GPS fix is simulated in this test, so a result can only come from the Wi-Fi scan sent
        // to this local locate server.
        System.setProperty("locsdk.nlp.url", NetworkLocateServer.start());
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(
                scanResult("00:11:22:33:44:01", -40), scanResult("00:11:22:33:44:02", -60)));
        DMapLocationClient client = newClient(true);
        client.startLocation();
        // await and not waitFor, since it moves the looper clock forward, up to 40 s in 100 ms
        // steps, instead of only running what is already due.
        await(() -> !results.isEmpty());

        DMapLocation location = results.get(0);
        assertEquals(DMapLocation.ErrorCode.SUCCESS, location.errorCode);
        assertEquals(DMapLocation.LocationType.DIDI_WIFI, location.locationType);
        // The stronger access point weighs 60, the weaker 40.
        assertEquals(39.909122, location.latitude, 0.000001);
        assertEquals(116.397899, location.longitude, 0.000001);
    }

    @Test
    public void aNetworkAnswerFarFromTheRecentOnesIsDropped() throws Exception {
        System.setProperty("locsdk.nlp.url", NetworkLocateServer.start());
        ShadowWifiManager wifi = shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE));
        wifi.setScanResults(Arrays.asList(scanResult("00:11:22:33:44:01", -40)));
        DMapLocationClient client = newClient(false);
        client.startLocation();
        await(() -> !results.isEmpty());
        // One access point gives the first accepted answer at latitude 39.908722.
        assertEquals(39.908722, results.get(0).latitude, 0.000001);

        // Once the cached answer has expired, the phone sees only an access point in Shanghai,
        // 1000 km away, within a minute of the last accepted answer.
        wifi.setScanResults(Arrays.asList(scanResult("5c:63:bf:10:20:30", -40)));
        results.clear();
        // The wait ends only at a failure result: the dropped answer is reported as an error and
        // not as a fix.
        await(() -> !results.isEmpty() && results.get(results.size() - 1).errorCode != DMapLocation.ErrorCode.SUCCESS);
        for (DMapLocation result : results) {
            // No result, successful or not, may carry a latitude between 31 and 32 degrees, the
            // band of the far answer.
            assertTrue("the jump came through", result.latitude < 31 || result.latitude > 32);
        }
        client.stopLocation();
    }

    @Test
    public void withoutConsentNoClientIsMade() {
        // Agreement given in setUp is withdrawn, so the constructor must throw with the message
        // checked below.
        DMapLocationClientPrivacy.updatePrivacyAgree(app, false);
        try {
            new DMapLocationClient(app);
            fail("a client was made without consent");
        } catch (RuntimeException expected) {
            assertEquals("Location Privacy Not Allow !", expected.getMessage());
        }
    }

    @Test
    public void withoutPermissionTheErrorSaysSo() {
        // With both location permissions denied, the client still reports through the listener,
        // with a permission error code.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        DMapLocationClient client = newClient(true);
        client.startLocation();
        await(() -> !results.isEmpty());
        assertEquals(DMapLocation.ErrorCode.ERROR_LOCATION_PERMISSION, results.get(0).errorCode);
    }

    @Test
    public void aMockFixIsDropped() {
        DMapLocationClient client = newClient(false);
        client.startLocation();
        // The mock fix is sent only once a GPS request exists, so it reaches the SDK's registered
        // listener.
        waitFor(() -> locationManager.getLocationRequests(LocationManager.GPS_PROVIDER).size() > 0);
        Location mock = gpsFix(45.0, 125.0);
        // Flagged as a mock; every result must stay more than 0.1 degrees from latitude 45.0, so
        // no result can stem from this fix.
        mock.setMock(true);
        locationManager.simulateLocation(mock);
        idle(3000);
        for (DMapLocation result : results) {
            assertTrue("the mock fix came through", Math.abs(result.latitude - 45.0) > 0.1);
        }
        client.stopLocation();
    }

    /**
     * Resolves a class in com.fenrano.api by simple name for the reflection calls; a missing class
     * fails the test as an AssertionError.
     */
    private static Class<?> classOf(String name) {
        try {
            return Class.forName("com.fenrano.api." + name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Each client made here uses the high-frequency interval and forwards every fix to results;
     * setLocationOption must accept the option.
     */
    private DMapLocationClient newClient(boolean once) {
        DMapLocationClient client = new DMapLocationClient(app);
        client.setLocationListener(results::add);
        DMapLocationClientOption option = new DMapLocationClientOption();
        option.setOnceLocation(once);
        option.setInterval(DMapLocationClientOption.IntervalMode.HIGH_FREQUENCY);
        assertTrue(client.setLocationOption(option));
        return client;
    }

    /** A page started over the app (the navigation page) keeps it in the foreground when the screen under it stops. */
    @Test
    public void theAppStaysInTheForegroundWhileAPageItStartedShows() {
        AppStateMonitor monitor = AppStateMonitor.getInstance();
        Activity main = Robolectric.buildActivity(Activity.class).get();
        Activity page = Robolectric.buildActivity(Activity.class).get();
        // Only the page's start reaches the monitor, so the main screen's stop below has no
        // matching start.
        monitor.onActivityStarted(page);
        // the screen under it, started before the monitor listened, stops
        monitor.onActivityStopped(main);
        // Still active, since the page counts as started.
        assertTrue(LocationCallbacks.isActive());
        monitor.onActivityStopped(page);
        // With the page stopped too, no started activity is left, so the state is background.
        assertEquals(AppStateMonitor.AppState.BACKGROUND, monitor.getCurrentState());
        monitor.onActivityStarted(main);
        // A new start brings the app back to active.
        assertTrue(LocationCallbacks.isActive());
    }

    private static ScanResult scanResult(String bssid, int level) {
        ScanResult result = new ScanResult();
        result.BSSID = bssid;
        result.SSID = "ap";
        result.level = level;
        // 2412 MHz, a 2.4 GHz Wi-Fi channel.
        result.frequency = 2412;
        // ScanResult.timestamp is in microseconds since boot, so elapsed milliseconds times 1000
        // mark the scan as just made.
        result.timestamp = SystemClock.elapsedRealtime() * 1000;
        return result;
    }

    private static Location gpsFix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        // Stamped on both clocks, wall time and elapsed realtime, as gpsAt does, with the same 5 m
        // accuracy.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /**
     * Waits (up to 15 s, clock stopped) until the SDK's worker threads make the condition hold.
     */
    private static void waitFor(BooleanSupplier condition) {
        // Each round first runs what is already due on the main looper, then sleeps so worker
        // threads can post more; the assert turns a timeout into a failure.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * Lets the clock run until the condition holds (at most 40 s of clock).
     */
    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            // 400 steps of idle(100) make the 40 s bound, and each step also sleeps real time.
            idle(100);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private static void idle(long millis) {
        // Advances in 100 ms slices, rounding up: idle(3100) runs 31 slices and idle(50) one, each
        // followed by a 20 ms real sleep so other threads can react to what ran.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
