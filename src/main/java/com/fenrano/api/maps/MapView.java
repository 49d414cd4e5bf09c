package com.fenrano.api.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.didi.map.outer.map.DidiMap;
import com.fenrano.api.privacy.DMapMapViewClientPrivacy;

/**
 * A view for displaying a basemap.
 *
 * A MapView also exposes the lifecycle of the map that it is displaying. These
 * lifecycle methods must be called from the containing Activity lifecycle methods:
 *
 * <pre>
 * <code>
 * public class MainActivity extends Activity {
 *
 *     MapView mapView;
 *
 *     {@literal @}Override
 *     protected void onCreate(Bundle savedInstanceState) {
 *         super.onCreate(savedInstanceState);
 *         setContentView(R.layout.activity_main);
 *         mapView = (MapView) findViewById(R.id.mapView);
 *     }
 *
 *     {@literal @}Override
 *     protected void onStart() {
 *         super.onStart();
 *         mapView.onStart();
 *     }
 *
 *     {@literal @}Override
 *     protected void onResume() {
 *         super.onResume();
 *         mapView.onResume();
 *     }
 *
 *     {@literal @}Override
 *     protected void onPause() {
 *         super.onPause();
 *         mapView.onPause();
 *     }
 *
 *     {@literal @}Override
 *     protected void onStop() {
 *         super.onStop();
 *         mapView.onStop();
 *     }
 *
 *     {@literal @}Override
 *     public void onDestroy() {
 *         super.onDestroy();
 *         mapView.onDestroy();
 *     }
 * }
 * </code>
 * </pre>
 */
public final class MapView extends FrameLayout {

    private com.didi.map.outer.map.MapView mNestedView;

    private DiMap mDiMap;

    private com.didi.map.outer.map.MapOptions mMapOptions;

    /**
     * Creates a new MapView with default options.
     *
     * @param context the Activity or Fragment context where the view is going to be placed.
     */
    public MapView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Creates a new MapView with the given {@link MapOptions}.
     *
     * @param context the Activity or Fragment context where the view is going to be placed.
     */
    public MapView(Context context, MapOptions mapOptions) {
        super(context);
        // The options are converted before init, so offerMapOptions uses them instead of creating
        // defaults.
        mMapOptions = Converter.convertToDidiMapOptions(mapOptions);
        init(context);
    }

    /**
     * Creates a new MapView with default options.
     *
     * @param context the Activity or Fragment context where the view is going to be placed.
     */
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Creates a new MapView with default options.
     *
     * @param context     the Activity or Fragment context where the view is going to be placed.
     * @param attrs       StyleSet available through xml.
     * @param defStyleRes 0 if no style.
     */
    public MapView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        init(context);
    }

    private void init(Context context) {

        // This check runs in every constructor before anything else, even in the layout editor. If
        // it fails, construction throws.
        if(!DMapMapViewClientPrivacy.isPrivacyOK(context)){
            throw new RuntimeException("MapSDK Privacy Not Allow !");
        }

        // passthrough interactive touch input to children
        setClickable(true);

        if (isInEditMode()) {
            // in IDE layout editor, just return
            return;
        }

        setEnabled(true);
        mNestedView = new com.didi.map.outer.map.MapView(context, offerMapOptions());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mNestedView, params);
    }

    private com.didi.map.outer.map.MapOptions offerMapOptions() {
        // Constructors other than the MapOptions one leave this null, so default options are
        // created here.
        if (mMapOptions == null) {
            mMapOptions = com.didi.map.outer.map.MapOptions.createDefaultOptions();
        }
        return mMapOptions;
    }

    public void getMap(final OnMapReadyCallback callback) {

        mNestedView.getMapAsync(new com.didi.map.outer.map.OnMapReadyCallback() {
            @Override
            public void onMapReady(DidiMap map) {
                // The first DiMap is reused, so repeated getMap calls hand out the same wrapper
                // and the listeners set on it.
                if (mDiMap == null) {
                    mDiMap = new DiMap(map, getContext());
                }
                callback.onMapReady(mDiMap);
            }
        });
    }

    /**
     * Returns null until the async callback has run, and again after onDestroy.
     */
    public DiMap getMap(){
        return mDiMap;
    }

    /**
     * 画面出る前に必ずコールする
     */
    public void onStart() {
        // mNestedView is null in the layout editor and after onDestroy, so the call is skipped in
        // those cases.
        if (mNestedView != null) {
            mNestedView.onStart();
        }
    }

    public void onStop() {
        if (mNestedView != null) {
            mNestedView.onStop();
        }
    }

    public void onDestroy() {
        if (mNestedView != null) {
            mNestedView.onDestroy();
            // Clearing both fields makes later lifecycle calls no-ops and makes getMap() return
            // null.
            mNestedView = null;
            mDiMap = null;
        }
    }

    public void onResume() {
        if (mNestedView != null) {
            mNestedView.onResume();
        }
    }

    public void onPause() {
        if (mNestedView != null) {
            mNestedView.onPause();
        }
    }

    public void setOnTop(boolean boo) {
        mNestedView.setOnTop(boo);
    }

    /**
     * 获得内部包装的MapView对象。
     *
     * @return 内部持有的MapView对象
     */
    com.didi.map.outer.map.MapView getNestedView() {
        return mNestedView;
    }
}
