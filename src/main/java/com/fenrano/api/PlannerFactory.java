/*
 * Builds INaviPlanner instances for different routing cases. Each factory method constructs one
 * requester or plan task and wraps it in an anonymous planner whose execute and cancel forward to
 * it. The worker is created when the factory method runs, so its params, callbacks, listener and
 * mode are fixed then, not at execute time. Off-route variants take a SearchOffRouteCallback,
 * search variants take a SearchRouteCallback, and the passive variant takes none.
 */
package com.fenrano.api;

import com.didi.hawiinav.v2.request.planner.INaviPlanner;

/**
 * PlanTask构造工厂类
 *
 */
public class PlannerFactory {
    /**
     * Sends an off-route request through RerouteRequester, with no state listener or route mode.
     */
    public static INaviPlanner createBasicPlanner(final DriverParams driverParams, final RouteRequestParams naviParams, final NaviController.SearchOffRouteCallback searchOffRouteCallback) {
        final RerouteRequester rerouteRequester = new RerouteRequester(driverParams, naviParams, searchOffRouteCallback);
        // The anonymous class captures the final requester, so one planner always drives that same
        // instance.
        return new INaviPlanner() {
            @Override
            public void execute() {
                rerouteRequester.execute();
            }

            @Override
            public void cancel() {
                rerouteRequester.cancel();
            }
        };
    }

    public static INaviPlanner createPassPointPlanner(final DriverParams driverParams, final RouteRequestParams naviParams, final NaviController.SearchOffRouteCallback searchOffRouteCallback, final NaviController.NavigationRequestStateCallback listener, int navMode) {
        // Pass-point rerouting uses ElevatedRouteRequester, with navMode passed as its route mode.
        final ElevatedRouteRequester elevatedRouteRequester = new ElevatedRouteRequester(driverParams, naviParams, searchOffRouteCallback);
        // The listener and mode are applied before wrapping, so they are in place before execute
        // can be called.
        elevatedRouteRequester.setListener(listener);
        elevatedRouteRequester.setRouteMode(navMode);
        return new INaviPlanner() {
            @Override
            public void execute() {
                elevatedRouteRequester.execute();
            }

            @Override
            public void cancel() {
                elevatedRouteRequester.cancel();
            }
        };
    }

    public static INaviPlanner createMultiPassPlanner(final DriverParams driverParams, final RouteRequestParams naviParams, final NaviController.SearchOffRouteCallback searchOffRouteCallback, final NaviController.NavigationRequestStateCallback listener, int navMode) {
        // Same setup as the pass-point planner, but with MultiPassPlanTask as the worker.
        final MultiPassPlanTask multiPassPlanTask = new MultiPassPlanTask(driverParams, naviParams, searchOffRouteCallback);
        multiPassPlanTask.setListener(listener);
        multiPassPlanTask.setRouteMode(navMode);
        return new INaviPlanner() {
            @Override
            public void execute() {
                multiPassPlanTask.execute();
            }

            @Override
            public void cancel() {
                multiPassPlanTask.cancel();
            }
        };
    }

    public static INaviPlanner createRoutePlanner(final DriverParams driverParams, final RouteRequestParams naviParams, final NaviController.SearchRouteCallback callback) {
        // Searches routes through MultiRouteRequester, reporting through the SearchRouteCallback.
        final MultiRouteRequester multiRouteRequester = new MultiRouteRequester(driverParams, naviParams, callback);
        return new INaviPlanner() {
            @Override
            public void execute() {
                multiRouteRequester.execute();
            }

            @Override
            public void cancel() {
                multiRouteRequester.cancel();
            }
        };
    }

    public static INaviPlanner createRerouteTaskPlanner(final DriverParams driverParams, final RouteRequestParams naviParams, final NaviController.SearchRouteCallback searchRouteCallback) {
        // Wraps SearchRequester and reports through a SearchRouteCallback rather than an off-route
        // callback.
        final SearchRequester searchRequester = new SearchRequester(driverParams, naviParams, searchRouteCallback);
        return new INaviPlanner() {
            @Override
            public void execute() {
                searchRequester.execute();
            }

            @Override
            public void cancel() {
                searchRequester.cancel();
            }
        };
    }

    public static INaviPlanner createOfflinePlanner(final DriverParams driverParams, final RouteRequestParams naviParams, final NaviController.SearchRouteCallback searchRouteCallback) {
        // Wraps OfflinePlanTask with the same search callback type.
        final OfflinePlanTask offlinePlanTask = new OfflinePlanTask(driverParams, naviParams, searchRouteCallback);
        return new INaviPlanner() {
            @Override
            public void execute() {
                offlinePlanTask.execute();
            }

            @Override
            public void cancel() {
                offlinePlanTask.cancel();
            }
        };
    }

    public static INaviPlanner createSimplePlannerWithoutCallback(final DriverParams driverParams, final RouteRequestParams naviParams) {
        // Takes no callback; the requester is built from the driver and request params alone.
        final PassiveRouteRequester passiveRouteRequester = new PassiveRouteRequester(driverParams, naviParams);
        return new INaviPlanner() {
            @Override
            public void execute() {
                passiveRouteRequester.execute();
            }

            @Override
            public void cancel() {
                passiveRouteRequester.cancel();
            }
        };
    }

    public static INaviPlanner createRemotePlanner(final DriverParams driverParams, final RouteRequestParams naviParams, final NaviController.SearchRouteCallback searchRouteCallback) {
        // Wraps RemotePlanTask. As with the other factories, cancel only forwards, so the wrapper
        // keeps no state of its own.
        final RemotePlanTask remotePlanTask = new RemotePlanTask(driverParams, naviParams, searchRouteCallback);
        return new INaviPlanner() {
            @Override
            public void execute() {
                remotePlanTask.execute();
            }

            @Override
            public void cancel() {
                remotePlanTask.cancel();
            }
        };
    }

    public static INaviPlanner createLocalPlanner(final DriverParams driverParams, final RouteRequestParams naviParams, final NaviController.SearchRouteCallback searchRouteCallback) {
        // Wraps ChangeDestRouteRequester with a SearchRouteCallback.
        final ChangeDestRouteRequester changeDestRouteRequester = new ChangeDestRouteRequester(driverParams, naviParams, searchRouteCallback);
        return new INaviPlanner() {
            @Override
            public void execute() {
                changeDestRouteRequester.execute();
            }

            @Override
            public void cancel() {
                changeDestRouteRequester.cancel();
            }
        };
    }
}
