/*
 * Shows a navigation destination on a map: a marker image with an optional name label, a selected
 * (and sometimes highlighted) map region taken from the POI's uid, and fence polygons parsed from
 * a recommendation JSON string. Every state change (setMap, setNight, setEndPoi, invalidate) goes
 * through redraw. redraw first calls clear, so old markers, polygons and region selection are
 * removed before anything is rebuilt from the current fields. Nothing is drawn until setMap has
 * supplied a DidiMapExt. After stop, redraw does nothing, and clear only removes the objects this
 * overlay holds.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.guide.StrokeTextView;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.common.utils.SystemUtil;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DestAreaOverlay {
    private static final String TAG = "GuideDestArea";

    private static final int WHITE = Color.WHITE;
    private static final int SHADOW_BLACK = Color.BLACK;

    private static final int WHITE_TEXT = Color.WHITE;

    /**
     * Each colour pair below is ordered {stroke, fill}, and parseFence reads it by index 0 and 1.
     * The fill colour keeps the stroke's RGB but uses the low alpha 0x1A.
     */
    private static final int DAY_STROKE_COLOR = Color.parseColor("#FF45A1FE");
    private static final int DAY_FILL_COLOR = Color.parseColor("#1A45A1FE");
    private static final int NIGHT_STROKE_COLOR = Color.parseColor("#FF45A1FE");
    private static final int NIGHT_FILL_COLOR = Color.parseColor("#1A45A1FE");

    private static final int[] DAY_FENCE_COLORS = new int[] {DAY_STROKE_COLOR, DAY_FILL_COLOR};
    private static final int[] NIGHT_FENCE_COLORS = new int[] {NIGHT_STROKE_COLOR, NIGHT_FILL_COLOR};

    private static final int TEXT_COLOR = Color.parseColor("#222222");

    /**
     * Replaced only when setEndPoi passes a non-null icon. While it is null, createMarkerBitmap
     * uses a bundled drawable.
     */
    private CarMarkerBitmap endIcon;
    private MapMarker endMarker;
    private NaviPoi endPoi;
    private String recommendInfo;

    /**
     * Holds the polygons this overlay added to the map, so clear can remove exactly those.
     */
    private final List<Polygon2> polygons = new ArrayList<>();
    private DidiMapExt didiMap;
    private boolean isNight = false;

    private Context context;
    /**
     * Screen density, used to scale the fence stroke: at density 3 the 1.5 factor gives a
     * 4.5-pixel stroke.
     */
    private final float density;
    private final NaviParams navigationFlag;
    private final TextTruncator nameFormatter;

    public DestAreaOverlay(Context context, NaviParams navigationFlag) {
        this.context = context;
        this.density = SystemUtil.getDensity(context);
        this.context = context;
        this.navigationFlag = navigationFlag;
        this.nameFormatter = new TextTruncator(context);
    }

    /**
     * An argument that is not a DidiMapExt leaves the previously stored map in place, and redraw
     * still runs against that map.
     */
    public void setMap(DidiMap didiMap) {
        if (didiMap instanceof DidiMapExt) {
            this.didiMap = (DidiMapExt) didiMap;
        }
        redraw();
    }

    /**
     * Marker and polygon removal does not need the map. Region clearing and deselection do, so
     * those steps are skipped once the map is null.
     */
    public void clear() {
        if (endMarker != null) {
            endMarker.remove();
        }
        endMarker = null;
        for (Polygon2 polygon : polygons) {
            polygon.remove();
        }
        polygons.clear();

        if (didiMap == null) {
            return;
        }
        didiMap.clearRegions();
        if (endPoi != null
                && endPoi.uid != null
                && !TextUtils.isEmpty(endPoi.uid)) {
            try {
                BigInteger uid_d = new BigInteger(endPoi.uid);
                // Only a uid that parses to a positive integer is deselected. For example, "12345"
                // is deselected, "0" is ignored, and "abc" throws, which is logged below.
                if (uid_d.compareTo(BigInteger.valueOf(0)) > 0) {
                    didiMap.setRegionSelected(uid_d, false);
                }
            } catch (NumberFormatException e) {
                HWLog.i(TAG, "clear illegal endPoi.uid=" + endPoi.uid);
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops the map reference without removing anything already drawn; later redraw calls then
     * return at once.
     */
    public void stop() {
        didiMap = null;
    }

    /**
     * Redraws only when the flag actually changes, because the label colours and fence colours
     * depend on it.
     */
    public void setNight(boolean night) {
        if (isNight != night) {
            isNight = night;
            redraw();
        }
    }

    /**
     * Passing a null icon keeps whichever icon was set earlier. A null endPoi, or one without a
     * point, leaves only the fences to draw.
     */
    public void setEndPoi(NaviPoi endPoi, String recommendInfo, CarMarkerBitmap endMarkerIcon) {
        HWLog.i(
                TAG,
                "set "
                        + endPoi
                        + ", recommendInfo length "
                        + ((recommendInfo == null) ? 0 : recommendInfo.length()));
        this.endPoi = endPoi;
        this.recommendInfo = recommendInfo;
        if (endMarkerIcon != null) {
            this.endIcon = endMarkerIcon;
        }
        redraw();
    }

    public void invalidate() {
        HWLog.i(
                TAG,
                "invalidate "
                        + endPoi
                        + ", recommendInfo length "
                        + ((recommendInfo == null) ? 0 : recommendInfo.length()));
        redraw();
    }

    /**
     * Expects an object of the form {"polygon":[{"lat":..,"lng":..},...]}. A missing key or wrong
     * type throws JSONException up to redraw, which then stops adding the remaining fences.
     */
    private PolygonOptions2 parseFence(JSONObject jo, float density) throws JSONException, IllegalArgumentException {
        JSONArray polygonArray = jo.getJSONArray("polygon");
        List<LatLng> xy = new ArrayList<>();

        for (int i = 0; i < polygonArray.length(); i++) {
            JSONObject polygonPoint = polygonArray.getJSONObject(i);
            xy.add(
                    new LatLng(polygonPoint.getDouble("lat"), polygonPoint.getDouble("lng")));
        }

        int[] colors = getFenceColors();
        int strokeColor = colors[0];
        int fillColor = colors[1];

        PolygonOptions2 fence = new PolygonOptions2();
        // zIndex 1 keeps the fence beneath the destination marker, which uses zIndex 95.
        fence.addAll(xy).fillColor(fillColor).strokeColor(strokeColor).strokeWidth(1.5f * density).zIndex(1f).clickable(true);
        return fence;
    }

    /**
     * The order matters: clear must run before any add. Otherwise each state change would stack
     * another marker and more polygons on the map.
     */
    private void redraw() {
        if (didiMap == null) {
            return;
        }
        clear();

        if (endPoi != null && endPoi.point != null) {
            if (endMarker != null) {
                endMarker.setPosition(endPoi.point);
            } else {
                MarkerBitmap markerBitmap = createMarkerBitmap(context, endPoi.name, isNight);
                // If the view snapshot produced no bitmap, no marker is added. Region selection
                // and fences still proceed.
                if (markerBitmap != null && markerBitmap.bitmap != null) {
                    MapMarkerOptions options = new MapMarkerOptions();
                    options.icon(BitmapDescriptorFactory2.fromBitmap(markerBitmap.bitmap))
                            .position(endPoi.point)
                            .anchor(0.5f, markerBitmap.anchorY)
                            .draggable(false)
                            .zIndex(95)
                            .clickable(true);
                    endMarker = didiMap.addMarker(options);
                }
            }

            if (endPoi.uid != null && !TextUtils.isEmpty(endPoi.uid)) {
                try {
                    BigInteger uid_d = new BigInteger(endPoi.uid);
                    if (uid_d.compareTo(BigInteger.valueOf(0)) > 0) {
                        // The region is highlighted only when the navigation type is non-zero. It
                        // is selected with any valid positive uid.
                        if (navigationFlag.getNavigationType() != 0) {
                            didiMap.setRegionHighlighted(uid_d, true);
                        }
                        didiMap.setRegionSelected(uid_d, true);
                    }
                } catch (NumberFormatException e) {
                    HWLog.i(TAG, "draw illegal endPoi.uid=" + endPoi.uid);
                    e.printStackTrace();
                }
            }
        }

        // Fences already added before a JSON error stay on the map and in polygons, so the next
        // clear still removes them.
        if (recommendInfo != null) {
            try {
                JSONObject recommendObj = new JSONObject(recommendInfo);
                if (recommendObj.has("fence_list")) {
                    JSONArray fenceList = recommendObj.getJSONArray("fence_list");
                    for (int i = 0; i < fenceList.length(); i++) {
                        JSONObject jo = fenceList.getJSONObject(i);

                        PolygonOptions2 fence = parseFence(jo, density);

                        Polygon2 polygon = didiMap.addPolygon(fence);
                        polygons.add(polygon);
                    }
                }
            } catch (JSONException | IllegalArgumentException e) {
                HWLog.i(TAG, "illegal json of recommendInfo" + recommendInfo);
                e.printStackTrace();
            }
        }
    }

    public MapMarker getEndMarker() {
        return endMarker;
    }

    /**
     * Reads endPoi.uid, so endPoi must already be set. It returns zero for a missing or unparsable
     * uid, but unlike redraw it does not reject a non-positive value.
     */
    public BigInteger getRegionId() {
        if (endPoi.uid != null && !TextUtils.isEmpty(endPoi.uid)) {
            try {
                return new BigInteger(endPoi.uid);
            } catch (NumberFormatException e) {
                HWLog.i(TAG, "getRegionId illegal endPoi.uid=" + endPoi.uid);
                e.printStackTrace();
            }
        }
        return BigInteger.ZERO;
    }

    /**
     * A rendered marker image paired with the vertical anchor fraction to use for it.
     */
    static class MarkerBitmap {
        private Bitmap bitmap;
        private float anchorY;

        private MarkerBitmap() {}
    }

    /**
     * Renders the marker layout off-screen into a bitmap. It inflates the layout, fills the label
     * and icon, measures and lays out the view, then snapshots it with MapUtil.
     */
    private MarkerBitmap createMarkerBitmap(Context context, String name, boolean isToNight) {
        View markerView = LayoutInflater.from(context).inflate(R.layout.dest_marker_layout, null, false);

        ImageView imageView = (ImageView) markerView.findViewById(R.id.dest_marker_image);
        StrokeTextView textView = (StrokeTextView) markerView.findViewById(R.id.dest_marker_text);
        // The label is shown, truncated by nameFormatter, only when isDefaultName returns true.
        // That happens for a non-empty name that is not one of the three fixed labels listed
        // there.
        if (!isDefaultName(name)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(nameFormatter.truncate(name));
        }

        if (isToNight) {
            textView.setStrokeColor(SHADOW_BLACK);
            textView.setTextColor(WHITE_TEXT);
        } else {
            textView.setStrokeColor(WHITE);
            textView.setTextColor(TEXT_COLOR);
        }

        CarMarkerBitmap bm = endIcon;
        if (bm == null) {
            bm = BitmapDescriptorFactory2.fromResource(R.drawable.didinavi_end_marker_icon);
        }
        Bitmap markerBitmap = bm.getBitmap(context);
        imageView.setImageBitmap(markerBitmap);

        // UNSPECIFIED specs let the view take its natural size. layout must follow so the view has
        // real bounds before it is drawn, and so getHeight below is non-zero.
        markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());

        Bitmap bitmap = MapUtil.createBitmapFromView(markerView, Bitmap.Config.ARGB_8888);

        MarkerBitmap markerBitmap2 = new MarkerBitmap();
        markerBitmap2.bitmap = bitmap;
        if (markerBitmap != null) {
            // For example, an 80-pixel icon in a 140-pixel-high view gives 0.875 × 80 / 140 = 0.5,
            // which anchors the marker at half the view's height.
            markerBitmap2.anchorY = 0.875f * markerBitmap.getHeight() / markerView.getHeight();
        } else {
            // With no icon bitmap, the marker is anchored at its vertical centre.
            markerBitmap2.anchorY = 0.5f;
        }
        return markerBitmap2;
    }

    /**
     * Returns true only for a non-empty name that differs from each of the three fixed strings.
     */
    private static boolean isDefaultName(String name) {
        return !TextUtils.isEmpty(name) && !"我的位置".equals(name) && !"地图上的点".equals(name) && !"终点".equals(name);
    }

    /**
     * Picks the colour pair by the current night flag.
     */
    private int[] getFenceColors() {
        return isNight ? NIGHT_FENCE_COLORS : DAY_FENCE_COLORS;
    }
}
