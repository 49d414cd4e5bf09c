package com.fenrano.api;

import android.content.Context;

/** Creates a navigation SDK's parts; registered in NavigationProviderRegistry under its type. */
public interface NavigationProvider {
    PassengerController createNavigator(Context context);

    Navigation createMapView(Context context);

    RouteSearch createRouteSearch(NaviRoute route);

    NaviController createVoiceEngine(Context context);
}
