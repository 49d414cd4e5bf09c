/*
 * Base for presenters with a guarded start/stop lifecycle that subscribes the presenter to
 * high-frequency location updates while started. performStart and performStop check the cycle
 * field, so a repeated call only logs. Start registers the listener before calling onStart with
 * the caller's parameters, and stop calls onStop before unregistering. The remaining public
 * methods and listener callbacks are empty, false or null defaults for subclasses to override.
 */
package com.didi.nav.sdk.common;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.fenrano.api.DidiLocation;
import com.fenrano.api.DidiLocationListener;
import com.fenrano.api.LocationOptions;
import com.fenrano.api.LocationResult;
import com.fenrano.api.MapMarker;

public abstract class BaseBusinessPresenter<T> extends BasePresenter implements DidiLocationListener {
    private static final int START = 0;
    private static final int STOP = 1;
    private static final String TAG = "BaseBusinessPresenter";
    public static final int MARGIN_DEFAULT = 100;
    /**
     * Holds START or STOP. It begins at STOP so the first performStart runs.
     */
    private int cycle;

    public BaseBusinessPresenter(Context context) {
        super(context);
        cycle = STOP;
    }

    public void performStart(T params) {
        if (cycle != START) {
            cycle = START;
            // Registered before onStart runs and unregistered only after onStop, so the listener
            // covers the whole started span.
            UtilsFunction.registerDidiLocationListener(context, LocationOptions.Mode.HIGH_FREQUENCY, this);
            onStart(params);
            MR2Log.i(TAG, this + " performStart");
        } else {
            MR2Log.i(TAG, this + " performStart but is already start");
        }
    }

    public void performStop() {
        if (cycle != STOP) {
            // The state flips before onStop runs, so a second performStop made from inside onStop
            // only logs.
            cycle = STOP;
            onStop();
            UtilsFunction.unRegisterDidiLocationListener(context, this);
            MR2Log.i(TAG, this + " performStop");
        } else {
            MR2Log.i(TAG, this + " performStop but is already stop");
        }
    }

    /**
     * The default reports that simulated navigation did not start.
     */
    public boolean startSimulateNavi() {
        return false;
    }

    public boolean isSimulateNavi() {
        return false;
    }

    public void stopSimulateNavi() {

    }

    public void setSimulateLNaviSpeed(double speed) {

    }

    public void onViewDestroy() {

    }

    public void zoomToSpan() {

    }

    public void destroyView() {

    }

    public void updateNaviMode(int mode) {

    }

    public void onInnerEvent(IBaseEvent event) {

    }

    public void setDidiMap(DidiMap map) {

    }

    /**
     * The marker getters return null by default, so callers must handle a missing marker.
     */
    public MapMarker getStartMarker() {
        return null;
    }

    public MapMarker getEndMarker() {
        return null;
    }

    public MapMarker getCarMarker() {
        return null;
    }

    public void setInfoWindowAdapter(DidiMap.MultiPositionInfoWindowLocatorAdapter adapter) {

    }

    public void setLocatorInfoWindowShow(boolean isShow) {

    }

    /**
     * Location callbacks are ignored unless a subclass overrides them, even though performStart
     * registers this presenter for them.
     */
    @Override
    public void onLocationChanged(DidiLocation location) {

    }

    @Override
    public void onLocationError(int errorCode, LocationResult result) {

    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    public void judgeNeedCacheSimulateLocation() {

    }

    public void unBindView(String object) {
    }

    /**
     * onStart
     * you need init somethings
     */
    public abstract void onStart(T params);

    /**
     * onStop
     * you need free resource if you init before
     */
    public abstract void onStop();

}
