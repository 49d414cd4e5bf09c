/*
 * Records navigation data to app-private files and replays recorded data back into navigation. The
 * static saveRoute and saveTrajectory methods write route bytes and "lon,lat;" trajectory text
 * under navi_record/session_<id>, using one shared background HandlerThread. Each instance also
 * registers a broadcast receiver. The receiver loads a route file, a trajectory file or a single
 * point named in the intent, then feeds them to the navigation wrapper and to the simulated
 * location source. The static directory and handler are only set by the constructor, so an
 * instance must exist before either save method runs.
 */
package com.fenrano.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.location.NaviLocationManager;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.outer.model.LatLng;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NaviRecorder {
    /**
     * Shared by all instances and the static save methods, and reassigned by every constructor
     * call, so the most recently constructed recorder's files directory is used.
     */
    private static File recordDir;
    /**
     * sessionDir and sessionDirPath are rewritten by each save call from the current SessionInfo
     * id, so they reflect the latest save rather than a fixed session.
     */
    private static File sessionDir;
    private static String sessionDirPath;
    private static final String recordDirName = "navi_record";
    private static final String recordThreadName = "navi_data_recorder";
    /**
     * Used on the caller's thread in saveRoute to stamp route file names; the time part uses
     * dashes rather than colons.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HH-mm-ss");
    /**
     * Created at most once per process and never quit in this class, so file writes from every
     * instance and both save methods run one after another on this thread.
     */
    private static HandlerThread recordThread;
    private static Handler handler;
    private static final String TAG = "NaviRecorder";
    private static final String recordAction = "com.hawaii.navi.record";
    private BroadcastReceiver receiver = null;
    private Context context;
    private NavigationWrapper_V2 navigationWrapper;
    /**
     * The trajectory being replayed, with trajectoryIndex the position of the next point to feed.
     */
    private List<LatLng> trajectoryPoints;
    private int trajectoryIndex;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the recorder. That
     * thread must have a Looper or construction throws, and replay runnables run on it.
     */
    private Handler replayHandler = new Handler();

    public NaviRecorder(Context context, NavigationWrapper_V2 navigationWrapper) {
        HWLog.i(TAG, "NaviRecorder init");
        this.context = context;
        this.navigationWrapper = navigationWrapper;
        // The record directory lives under the app's private files directory, one level deep.
        recordDir = new File(context.getFilesDir().getPath(), recordDirName);
        if (!recordDir.exists()) {
            recordDir.mkdir();
        }

        // Only the first recorder starts the thread and creates its handler; later instances reuse
        // both.
        if (recordThread == null) {
            recordThread = new HandlerThread(recordThreadName);
            recordThread.start();
            handler = new Handler(recordThread.getLooper());
        }

        IntentFilter filter = new IntentFilter(recordAction);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The three extras are checked independently, so one intent may carry any
                // combination of route_data, traj_data and point_data, handled in that order.
                if (intent.getAction().equals(recordAction)) {
                    //1.route
                    String loRouteFilePath = intent.getStringExtra("route_data");
                    if (!TextUtils.isEmpty(loRouteFilePath)) {
                        HWLog.i(TAG, "route:" + loRouteFilePath);
                        // Reads the whole file in one call sized by available(), parses it, and
                        // switches navigation to the first route only. A parse with no routes
                        // leaves the current route unchanged. An IOException is printed, and the
                        // trajectory and point branches still run.
                        try (FileInputStream is = new FileInputStream(loRouteFilePath)) {
                            byte[] routeData = new byte[is.available()];
                            is.read(routeData);
                            HWLog.i(TAG, "route_data_size:"+routeData.length);
                            RouteParser parser = new RouteParser(routeData);
                            RouteParseResult routeResult = parser.parse(0, null, null);
                            if (routeResult.routes.size() > 0) {
                                navigationWrapper.changeNavRoute(routeResult.routes.get(0));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    //2.traj
                    String loFilePath = intent.getStringExtra("traj_data");
                    if (!TextUtils.isEmpty(loFilePath)) {
                        HWLog.i(TAG, "traj:" + loFilePath);
                        StringBuilder stringBuilder = new StringBuilder();
                        // On a read error the text gathered so far is still parsed below.
                        try (BufferedReader reader = new BufferedReader(new FileReader(loFilePath))) {
                            String line;
                            while ((line = reader.readLine()) != null) {
                                stringBuilder.append(line).append(System.lineSeparator());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String trajectoryBuilder = stringBuilder.toString();
                        HWLog.i(TAG, "traj_data:" + trajectoryBuilder);
                        // Expects "lon,lat;" pairs as written by saveTrajectory: for "10.5,20.25;"
                        // parts[0] gives longitude 10.5 and parts[1] latitude 20.25. The line
                        // separator after the last ';' has no comma and is skipped. A malformed
                        // number throws NumberFormatException out of onReceive.
                        String[] coordinates = trajectoryBuilder.split(";");
                        List<LatLng> trajectoryPoints = new ArrayList<>();
                        for (String coord : coordinates) {
                            if (coord.contains(",")) {
                                String[] parts = coord.split(",");
                                double lat = Double.valueOf(parts[1]);
                                double lon = Double.valueOf(parts[0]);
                                LatLng point = new LatLng(lat, lon);
                                trajectoryPoints.add(point);
                            }
                        }
                        NaviRecorder.this.trajectoryPoints = trajectoryPoints;
                        NaviRecorder.this.trajectoryIndex = 0;
                        // Cancels any replay still pending from an earlier broadcast, so it does
                        // not interleave with this one.
                        replayHandler.removeCallbacksAndMessages(null);
                        // Feeds one point per second, starting one second after the broadcast.
                        // With three points, feeds happen at about 1 s, 2 s and 3 s; the fourth
                        // run finds the index equal to the size and stops without re-posting. The
                        // runnable reads the local list but the shared trajectoryIndex field.
                        replayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(trajectoryIndex>=trajectoryPoints.size()){
                                    return;
                                }
                                LatLng point = trajectoryPoints.get(trajectoryIndex);
                                feedLocation(point);
                                trajectoryIndex++;
                                replayHandler.postDelayed(this, 1000);
                            }
                        }, 1000);
                    }
                    //3.point
                    String pointData = intent.getStringExtra("point_data");
                    if (!TextUtils.isEmpty(pointData)) {
                        HWLog.i(TAG, "point_data:" + pointData);
                        // A single point uses the same lon,lat order and is fed once; text without
                        // a comma is ignored.
                        if (pointData.contains(",")) {
                            String[] parts = pointData.split(",");
                            double lat = Double.valueOf(parts[1]);
                            double lon = Double.valueOf(parts[0]);
                            LatLng point = new LatLng(lat, lon);
                            feedLocation(point);
                        }
                    }
                }
            }
        };
        // Only broadcasters holding android.permission.DUMP are delivered to this receiver. It
        // stays registered until release() is called.
        this.context.registerReceiver(receiver, filter, android.Manifest.permission.DUMP, null);
    }

    /**
     * Wraps the point as a "gps" Location with speed 10 m/s and the current HWSystem time, then
     * hands it to NaviLocationManager as a simulated fix. No bearing, accuracy or altitude is set.
     */
    private void feedLocation(LatLng point) {
        Location location = new Location("gps");
        location.setLatitude(point.latitude);
        location.setLongitude(point.longitude);
        location.setSpeed(10);
        DidiLocation didiLocation = DidiLocation.fromLocation(location, "gps", 0, HWSystem.currentTime());
        NaviLocationManager.getInstance().simulateLocation(didiLocation);
    }

    /**
     * Stops any replay and unregisters the receiver; the null check makes a second call do
     * nothing. The shared record thread stays alive for other instances and the static save
     * methods.
     */
    public void release() {
        replayHandler.removeCallbacksAndMessages(null);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Does nothing unless the record toggle is on. It requires a constructed NaviRecorder, since
     * recordDir and handler are only set there. The directory and file name are worked out on the
     * caller's thread and only the write is posted, so the caller must not change data afterwards.
     */
    public static void saveRoute(final byte[] data) {
        if (!NaviFeatureFlags.isNaviRecordToggle()) {
            return;
        }
        Date date = new Date();
        final String dateString = dateFormat.format(date);
        String naviSession = SessionInfo.getSessionId();
        String naviServerTime = SessionInfo.getServerTime();
        sessionDir = new File(recordDir, "session_" + naviSession);
        if (!sessionDir.exists()) {
            sessionDir.mkdir();
        }
        sessionDirPath = sessionDir.getAbsolutePath();
        // The name is <serverTime>_route_<date>; two saves in the same second with the same server
        // time share a path, and the later write overwrites the earlier.
        final String filePath = sessionDirPath + "/" + naviServerTime + "_route_" + dateString;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try (FileOutputStream fos = new FileOutputStream(filePath)) {
                    fos.write(data);
                } catch (Exception e) {
                    HWLog.i(TAG, "save error " + Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Inserts evenly spaced points between each consecutive pair, linear in latitude and
     * longitude, so gaps come near thresholdDistance in GreatCircleUtils.distance units. For a gap
     * of 5 with threshold 2, ceil(2.5) - 1 = 2 points go in at ratios 1/3 and 2/3; a gap of 2 or
     * less adds none. The output holds only the inserted points plus the final input point. points
     * must be non-empty, since get(size - 1) is read.
     */
    private static List<LatLng> interpolatePoints(List<LatLng> points, double thresholdDistance) {
        List<LatLng> interpolatedPoints = new ArrayList<>();

        for (int i = 0; i < points.size() - 1; i++) {
            LatLng start = points.get(i);
            LatLng end = points.get(i + 1);
            double dis = GreatCircleUtils.distance(start, end);
            int pointsNum = (int) Math.ceil(dis / thresholdDistance) - 1;
            for (int j = 1; j <= pointsNum; j++) {
                double ratio = (double) j / (pointsNum + 1);
                double interpolatedLat = start.latitude * (1 - ratio) + end.latitude * ratio;
                double interpolatedLng = start.longitude * (1 - ratio) + end.longitude * ratio;
                interpolatedPoints.add(new LatLng(interpolatedLat, interpolatedLng));
            }
        }
        interpolatedPoints.add(points.get(points.size() - 1));
        return interpolatedPoints;
    }

    /**
     * Writes every point as "lon,lat;" on one line, followed by a line separator, which is the
     * format the receiver's traj_data branch reads back. The text is built on the caller's thread
     * before posting, so later changes to points do not reach the file. The file is named
     * <serverTime>_traj_<fileName> in the current session directory.
     */
    public static void saveTrajectory(final String fileName, List<LatLng> points) {
        if (!NaviFeatureFlags.isNaviRecordToggle()) {
            return;
        }
        // The interpolated result is not used; the original points are written.
        interpolatePoints(points, 2);
        String naviSession = SessionInfo.getSessionId();
        String naviServerTime = SessionInfo.getServerTime();
        sessionDir = new File(recordDir, "session_" + naviSession);
        if (!sessionDir.exists()) {
            sessionDir.mkdir();
        }
        sessionDirPath = sessionDir.getAbsolutePath();
        final String filePath = sessionDirPath + "/" + naviServerTime + "_traj_" + fileName;
        StringBuffer lineBuffer = new StringBuffer();
        for (LatLng point : points) {
            lineBuffer.append(point.longitude);
            lineBuffer.append(",");
            lineBuffer.append(point.latitude);
            lineBuffer.append(";");
        }
        final String content = lineBuffer.toString();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try (FileWriter writer = new FileWriter(filePath)) {
                    writer.write(content);
                    writer.write(System.lineSeparator());
                } catch (Exception e) {
                    HWLog.i(TAG, "save error " + Log.getStackTraceString(e));
                }
            }
        });
    }
}
