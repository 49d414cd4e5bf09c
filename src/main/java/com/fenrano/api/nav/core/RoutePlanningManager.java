/*
 * Turns start, end and waypoint inputs, in three entry forms, into the request NaviPoi objects,
 * then starts an asynchronous route search through the navigation adapter. Each
 * calculateDriveRoute overload converts its inputs and ends in searchNavigationRoute. It returns
 * true as soon as the request is passed on; the outcome arrives later through
 * INaviRoutePlanningListener. The search callbacks and selectRouteId share mPlanningRouteList and
 * mCurrentRouteId, which getNaviRoute, getNaviPath and getNaviPaths read back. The map exists only
 * after an empty-search callback has created it, and results are stored in it only from then on.
 */
package com.fenrano.api.nav.core;

import android.content.Context;

import androidx.collection.LongSparseArray;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;
import com.fenrano.api.DidiLocation;
import com.fenrano.api.DidiLocationManager;
import com.fenrano.api.NaviController;
import com.fenrano.api.NaviRoute;
import com.fenrano.api.maps.NavigationAdapter;
import com.fenrano.api.maps.model.LatLng;
import com.fenrano.api.nav.model.DMapCalcRouteResult;
import com.fenrano.api.nav.model.DMapNaviPath;
import com.fenrano.api.nav.utils.MR2Log;
import com.fenrano.api.nav.utils.RouteStrategyUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoutePlanningManager {
    private static final String TAG = "RoutePlanningManager";
    /**
     * Used only to reach DidiLocationManager for the last known location in the current-location
     * overload.
     */
    private final Context mContext;
    private final NavigationAdapter mNavigationAdapter;

    /**
     * Maps route id to route. It stays null until onRouteSearchEmpty first runs. A successful
     * search adds to it without clearing it, so routes from earlier searches remain until an empty
     * result clears them; a repeated id overwrites its older entry.
     */
    private LongSparseArray<NaviRoute> mPlanningRouteList;
    /**
     * Set to 0 by an empty result, to the first returned route's parsed id on success, or to any
     * stored id passed to selectRouteId; getNaviRoute and getNaviPath look it up in
     * mPlanningRouteList.
     */
    private long mCurrentRouteId;
    private INaviRoutePlanningListener mListener;

    public RoutePlanningManager(Context context, NavigationAdapter navigationAdapter) {
        this.mContext = context;
        this.mNavigationAdapter = navigationAdapter;
    }

    /**
     * Holds a single listener, so a new call replaces the old one. Passing null silences the
     * success and failure reports, since each use checks for null.
     */
    public void setNaviRoutePlanningListener(INaviRoutePlanningListener listener) {
        mListener = listener;
    }

    // 以当前定位点作为起点
    public boolean calculateDriveRoute(List<LatLng> endPoints, List<LatLng> wayPoints,
                                       int strategy) {
        List<LatLng> startPoints = null;
        // With no last location, startPoints stays null, and the next overload then sends a start
        // NaviPoi with no point set.
        DidiLocation location = DidiLocationManager.getInstance(
                mContext).getLastLocation();
        if (location != null) {
            startPoints = new ArrayList<>();
            LatLng lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            startPoints.add(lastLatLng);
        }
        // Returns true as soon as the search is requested; the route itself reaches callers only
        // through the listener.
        return calculateDriveRoute(startPoints, endPoints, wayPoints, strategy);

    }

    public boolean calculateDriveRoute(List<LatLng> startPoints, List<LatLng> endPoints,
                                       List<LatLng> wayPoints, int searchStrategy) {
        NaviPoi startNaviPoi = new NaviPoi();
        if (startPoints != null && !startPoints.isEmpty()) {
            // Only the last entry is used, so with startPoints [A, B] the start is B; the same
            // holds for endPoints below. A null or empty list leaves the NaviPoi without a point.
            LatLng startLatLng = startPoints.get(startPoints.size() - 1);

            // The NaviPoi point takes com.didi.map.outer.model.LatLng, so the com.fenrano coordinate
            // is rebuilt as that type.
            startNaviPoi.point = new com.didi.map.outer.model.LatLng(startLatLng.latitude,
                    startLatLng.longitude);
        }
        NaviPoi endNaviPoi = new NaviPoi();
        if (endPoints != null && !endPoints.isEmpty()) {
            LatLng endLatLng = endPoints.get(endPoints.size() - 1);
            endNaviPoi.point = new com.didi.map.outer.model.LatLng(endLatLng.latitude,
                    endLatLng.longitude);
        }
        // Stays null, not an empty list, when no waypoints are given; otherwise every waypoint is
        // kept in its original order.
        List<NaviPoi> wayNaviPois = null;
        if (wayPoints != null && !wayPoints.isEmpty()) {
            wayNaviPois = new ArrayList<>();
            for (LatLng latLng : wayPoints) {
                NaviPoi wayPoi = new NaviPoi();
                wayPoi.point = new com.didi.map.outer.model.LatLng(latLng.latitude,
                        latLng.longitude);
                wayNaviPois.add(wayPoi);
            }
        }
        searchNavigationRoute(startNaviPoi, endNaviPoi, wayNaviPois, searchStrategy);
        return true;
    }


    /**
     * Follows the same flow for the com.fenrano NaviPoi model, copying its poi id, name and
     * coordinate into the request NaviPoi, so the search also carries uid and name. A null start
     * or end becomes an empty NaviPoi. A null coordinate leaves point unset, while uid and name
     * are still copied.
     */
    public boolean calculateDriveRoute(com.fenrano.api.nav.model.NaviPoi startNaviPoi,
                                       com.fenrano.api.nav.model.NaviPoi endNaviPoi,
                                       List<com.fenrano.api.nav.model.NaviPoi> wayPoints, int searchStrategy) {

        NaviPoi startPoi = new NaviPoi();
        if (startNaviPoi != null) {
            startPoi.uid = startNaviPoi.getPoiId();
            startPoi.name = startNaviPoi.getName();
            LatLng startLatLng = startNaviPoi.getCoordinate();
            if (startLatLng != null) {
                startPoi.point = new com.didi.map.outer.model.LatLng(startLatLng.latitude,
                        startLatLng.longitude);
            }
        }
        NaviPoi endPoi = new NaviPoi();
        if (endNaviPoi != null) {
            endPoi.uid = endNaviPoi.getPoiId();
            endPoi.name = endNaviPoi.getName();
            LatLng endLatLng = endNaviPoi.getCoordinate();
            if (endLatLng != null) {
                endPoi.point = new com.didi.map.outer.model.LatLng(endLatLng.latitude,
                        endLatLng.longitude);
            }
        }
        List<NaviPoi> wayNaviPois = null;
        if (wayPoints != null && !wayPoints.isEmpty()) {
            wayNaviPois = new ArrayList<>();
            for (com.fenrano.api.nav.model.NaviPoi naviPoi : wayPoints) {
                NaviPoi wayPoi = new NaviPoi();
                wayPoi.uid = naviPoi.getPoiId();
                wayPoi.name = naviPoi.getName();
                LatLng wayLatLng = naviPoi.getCoordinate();
                if (wayLatLng != null) {
                    wayPoi.point = new com.didi.map.outer.model.LatLng(wayLatLng.latitude,
                            wayLatLng.longitude);
                }
                wayNaviPois.add(wayPoi);
            }
        }
        searchNavigationRoute(startPoi, endPoi, wayNaviPois, searchStrategy);
        return true;
    }

    private void searchNavigationRoute(NaviPoi startNaviPoi, NaviPoi endNaviPoi,
                                       List<NaviPoi> wayPoints, int searchStrategy) {
        // Logs the request; waypoints are printed through Arrays.toString, or as the text " null"
        // when absent.
        MR2Log.i(TAG, " searchNavigationRoute() startNaviPoi：" + startNaviPoi + " endNaviPoi:"
                + endNaviPoi + " wayPoints:" + (wayPoints != null ? Arrays.toString(wayPoints.toArray()) : " null"));
        // The int strategy is mapped by RouteStrategyUtils.strategyConvert before the call, and
        // every overload passes CALC_TYPE_DRAW_NAV as the search scene; the three callbacks below
        // run later.
        mNavigationAdapter.searchNavigationRoute(startNaviPoi, endNaviPoi, wayPoints,
                RouteStrategyUtils.strategyConvert(searchStrategy),
                NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_DRAW_NAV,
                new NaviController.SearchRouteCallback() {
                    @Override
                    public void onRouteSearchEmpty() {
                        // An empty result resets only the stored routes and the selection; it does
                        // not call the listener. This is the only place that creates
                        // mPlanningRouteList.
                        if (null == mPlanningRouteList) {
                            mPlanningRouteList = new LongSparseArray<>();
                        } else {
                            mPlanningRouteList.clear();
                        }
                        mCurrentRouteId = 0L;
                    }

                    @Override
                    public void onFinishToSearch(SearchRouteResultWrapper searchRouteResult) {
                        MR2Log.i(TAG, " searchNavigationRoute() onFinishToSearch() result== "
                                + searchRouteResult);
                        // Built with the same constructor argument as in onRetryFail. Its error
                        // text starts from the wrapper, or "" when the wrapper is null, and on
                        // success the first route's own error description replaces it.
                        DMapCalcRouteResult dMapCalcRouteResult = new DMapCalcRouteResult(0);
                        dMapCalcRouteResult.setErrorDescription(searchRouteResult == null ? ""
                                : searchRouteResult.getErrMessage());
                        // A null wrapper, a null route list or an empty route list all report
                        // onSearchFailed and leave the stored routes and mCurrentRouteId
                        // untouched.
                        if (searchRouteResult == null
                                || searchRouteResult.getRoutes() == null
                                || searchRouteResult.getRoutes().isEmpty()) {
                            MR2Log.i(TAG, " searchNavigationRoute() onFinishToSearch() occur failed " +
                                    "due to result or routes is Empty!");
                            if (mListener != null) {
                                mListener.onSearchFailed(dMapCalcRouteResult);
                            }
                            return;
                        }
                        ArrayList<NaviRoute> routes = searchRouteResult.getRoutes();
                        int size = routes.size();
                        // Entries start at 0, so any route whose id fails to parse keeps 0 here.
                        long[] routeIdsArray = new long[size];
                        List<DMapNaviPath> naviPathList = new ArrayList<>();
                        for (int i = 0; i < routes.size(); i++) {
                            try {
                                NaviRoute naviRoute = routes.get(i);
                                try {
                                    // A non-numeric id is logged and that route is not stored, but
                                    // it is still converted below. Until the map exists, even
                                    // routes with parsed ids are not stored.
                                    routeIdsArray[i] = Long.parseLong(naviRoute.getRouteId());
                                    if (mPlanningRouteList != null) {
                                        mPlanningRouteList.put(routeIdsArray[i], naviRoute);
                                    }
                                } catch (Exception e) {
                                    MR2Log.e(TAG, " searchNavigationRoute() onFinishToSearch() routeId parseLong occur Error: " + e);
                                }
                                // Because conversion comes after the inner catch, a bad id still
                                // yields a path, so for ids "7" and "x" the id array is [7, 0] and
                                // both paths are added. If conversion itself throws, the outer
                                // catch logs it and that route adds no path, so naviPathList can
                                // be shorter than routeIdsArray.
                                naviPathList.add(Converter.convert2NaviPath(naviRoute));
                                // Only the first route fills the request-wide fields: the inherit
                                // flag, the request type, the start and end points converted back
                                // to com.fenrano LatLng, and the error description.
                                if (i == 0) {
                                    dMapCalcRouteResult.setInheritSuccess(naviRoute.isInheritSuccess());
                                    LatLng start = null;
                                    LatLng end = null;
                                    com.didi.map.outer.model.LatLng outerStart = naviRoute.getStartPoint();
                                    com.didi.map.outer.model.LatLng outerEnd = naviRoute.getEndPoint();
                                    if (null != outerStart) {
                                        start = new LatLng(outerStart.latitude, outerStart.longitude);
                                    }
                                    if (null != outerEnd) {
                                        end = new LatLng(outerEnd.latitude, outerEnd.longitude);
                                    }
                                    dMapCalcRouteResult.setCalcRouteType(naviRoute.getRequestType());
                                    dMapCalcRouteResult.setStartLatLng(start);
                                    dMapCalcRouteResult.setEndLatLng(end);
                                    dMapCalcRouteResult.setErrorDescription(naviRoute.getErrorDescription());
                                }
                            } catch (Exception e) {
                                // Catches anything else thrown while handling one route, such as
                                // by the conversion, so the loop moves on to the next route.
                                MR2Log.e(TAG, " searchNavigationRoute() onFinishToSearch() routeId parseLong occur Error: " + e);
                            }
                        }
                        // The first route becomes current even if its id failed to parse; with ids
                        // "x" and "9", mCurrentRouteId becomes 0.
                        mCurrentRouteId = routeIdsArray[0];
                        MR2Log.i(TAG, " searchNavigationRoute() onFinishToSearch() search success routes size== "
                                + size);
                        dMapCalcRouteResult.setRouteId(routeIdsArray);
                        dMapCalcRouteResult.setNaviPaths(naviPathList);
                        if (mListener != null) {
                            mListener.onSearchSuccess(dMapCalcRouteResult);
                        }
                    }

                    @Override
                    public void onRetryFail() {
                        // Reports failure with a fresh DMapCalcRouteResult and leaves the stored
                        // routes and selection as they were.
                        MR2Log.i(TAG, " searchNavigationRoute() onRetryFail()");
                        if (mListener != null) {
                            mListener.onSearchFailed(new DMapCalcRouteResult(0));
                        }
                    }

                });
    }

    /**
     * Only ids present in the stored map can be selected; for any other id the current id is left
     * as it was and false is returned. Before any empty-search callback, every call returns false.
     */
    public boolean selectRouteId(long routeId) {

        if (null == mPlanningRouteList || !mPlanningRouteList.containsKey(routeId)) {
            return false;
        }
        mCurrentRouteId = routeId;
        return true;
    }

    /**
     * Returns null when no map exists yet or when mCurrentRouteId is not a key, since
     * LongSparseArray.get gives null for a missing key.
     */
    public NaviRoute getNaviRoute() {
        if (null == mPlanningRouteList) {
            return null;
        }
        return mPlanningRouteList.get(mCurrentRouteId);
    }

    /**
     * Converts on every call, so each call returns a new path object built from the current route.
     */
    public DMapNaviPath getNaviPath() {
        if (null != mPlanningRouteList && mPlanningRouteList.containsKey(mCurrentRouteId)) {
            return Converter.convert2NaviPath(mPlanningRouteList.get(mCurrentRouteId));
        }
        return null;
    }

    /**
     * Returns null, not an empty array, when no routes are stored. Keys come from each converted
     * path's getRouteId rather than from the map's keys, and routes whose conversion gives null
     * are left out.
     */
    public LongSparseArray<DMapNaviPath> getNaviPaths() {
        LongSparseArray<DMapNaviPath> result = null;
        if (null != mPlanningRouteList && !mPlanningRouteList.isEmpty()) {
            result = new LongSparseArray<>();
            for (int i = 0; i < mPlanningRouteList.size(); i++) {
                DMapNaviPath dMapNaviPath =
                        Converter.convert2NaviPath(mPlanningRouteList.valueAt(i));
                if (null != dMapNaviPath) {
                    result.put(dMapNaviPath.getRouteId(), dMapNaviPath);
                }
            }
        }
        return result;
    }

    /**
     * Receives the outcome of each search; both methods are called only from the search callbacks
     * above.
     */
    public interface INaviRoutePlanningListener {
        void onSearchSuccess(DMapCalcRouteResult calcRouteResult);

        void onSearchFailed(DMapCalcRouteResult calcRouteResult);
    }
}
