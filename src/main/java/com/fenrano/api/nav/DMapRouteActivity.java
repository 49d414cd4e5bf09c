/*
 * Full-screen route page started by DMapNaviPage. It reads the start, end, way points, strategy,
 * car info and voice choice from intent extras, builds a navigation MapView, and passes all of it
 * to a DMapRoutePresenter that calculates the route. Lifecycle callbacks are relayed to the map
 * view and the presenter. The activity registers itself with DMapNaviPage so it can be finished
 * from outside.
 */
package com.fenrano.api.nav;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrano.api.DidiLocation;
import com.fenrano.api.DidiLocationManager;
import com.fenrano.api.maps.MapOptions;
import com.fenrano.api.maps.MapView;
import com.fenrano.api.maps.model.CameraPosition;
import com.fenrano.api.maps.model.LatLng;
import com.fenrano.api.nav.core.DMapRoutePresenter;
import com.fenrano.api.nav.model.DMapCarInfo;
import com.fenrano.api.nav.model.NaviPoi;
import com.fenrano.api.nav.tts.TtsHelper;

import java.util.ArrayList;

/**
 * 算路页面Activity
 */
public class DMapRouteActivity extends AppCompatActivity {

    /**
     * Extra keys shared with DMapNaviPage.showRouteActivity; both sides must use the same
     * constants for the values to arrive.
     */
    static final String START_POI = "start_poi";

    static final String END_POI = "end_poi";

    static final String WAYPOINT = "waypoint_poi";

    static final String STRATEGY = "strategy";

    static final String CAR_INFO = "car_info";

    static final String USE_INNER_TTS = "use_inner_tts";


    private MapView naviMapView;

    private DMapRoutePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TtsHelper.initEngine(this);
        setContentView(R.layout.activity_navi_route);

        NaviPoi startPoi = getIntent().getParcelableExtra(START_POI);
        NaviPoi endPoi = getIntent().getParcelableExtra(END_POI);
        DMapCarInfo carInfo = getIntent().getParcelableExtra(CAR_INFO);
        ArrayList<NaviPoi> wayPoints = getIntent().getParcelableArrayListExtra(WAYPOINT);
        // These fallbacks apply only when an extra is absent: strategy 0 and inner voice off.
        // DMapNaviPage always puts both extras.
        int strategy = getIntent().getIntExtra(STRATEGY, 0);
        boolean useInnerTts = getIntent().getBooleanExtra(USE_INNER_TTS, false);


        MapOptions mapOptions = new MapOptions();
        mapOptions.isNavi(true);
        // The camera starts at the last known location when one is available; with none,
        // MapOptions keeps its own default camera.
        DidiLocation location = DidiLocationManager.getInstance(this).getLastLocation();
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            CameraPosition position = new CameraPosition(latLng, 17.0, 0.0F, 0.0F);
            mapOptions.cameraPosition(position);
        }
        naviMapView = new MapView(this, mapOptions);
        FrameLayout mapContainer = findViewById(R.id.map_view_container);
        mapContainer.addView(naviMapView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout container = findViewById(R.id.navi_route_container);
        // Every input is handed to the presenter before calculateRoute runs, and a back press
        // reported by the presenter finishes this activity.
        presenter = new DMapRoutePresenter(this, naviMapView, container);
        presenter.setStartPoi(startPoi);
        presenter.setEndPoi(endPoi);
        presenter.setWayPoints(wayPoints);
        presenter.setStrategy(strategy);
        presenter.setCarInfo(carInfo);
        presenter.setUseInnerVoice(useInnerTts);
        presenter.setOnBackPressCallback(() -> this.finish());

        presenter.calculateRoute();

        // Registered only after the route request has started, which gives
        // DMapNaviPage.exitRouteActivity a target.
        DMapNaviPage.getInstance().onRouteActivityCreated(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        naviMapView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        naviMapView.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        naviMapView.onResume();
        if (presenter != null) {
            // Tells the presenter the map is visible again; onPause sends false.
            presenter.onMapVisibility(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviMapView.onPause();
        if (presenter != null) {
            presenter.onMapVisibility(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        naviMapView.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
