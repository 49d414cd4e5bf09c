/*
 * Declares the drawing and camera surface of a map: creating markers, circles, polylines,
 * polygons, route lines, route arrows and bitmap overlays, then changing them through an id. Every
 * add method returns an int, and most setters, update and remove methods take an int id as their
 * first argument, so the value from creation is what later calls pass back. Other groups cover
 * conversion between screen points and LatLng, gesture, padding and style settings, camera moves,
 * and timed entries keyed by a long. Overlay bitmaps are supplied through the nested
 * BitmapProvider callback.
 */
package com.fenrano.api;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.didi.hawaii.mapsdkv2.core.RouteName;
import com.didi.hawaii.mapsdkv2.jni.DMapRouteArrowInfo;
import com.didi.hawaii.mapsdkv2.jni.HWBSManager;
import com.didi.hawaii.mapsdkv2.jni.HWBSRAManager;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.MercatorPoint;
import com.didi.map.outer.model.RenderOrder;

public interface MapApi {

	/**
	 * Takes 24 positional arguments, many of them adjacent booleans, so a shifted argument still
	 * compiles; the order must be checked against this signature.
	 */
	int addMarker(double lat, double lng, String s, float anchorU, float anchorV,
				  float rotate, float alpha, float scale, float zIndex,
				  int width, int height, float offsetX, boolean flag0, boolean visible, boolean flatFlag,
				  boolean draggable, boolean hasOther, boolean alignMode, int anchorPosition,
				  float rotation, boolean bringFront, boolean opaque, LatLngBounds bounds, boolean extra);

	int addCircle(LatLng center, float radius, int strokeColor, int fillColor, boolean clickable, boolean visible, float zIndex, boolean flag);

	int addBitmapOverlay(BitmapProvider provider);

	/**
	 * Points arrive as a flat double array, unlike the LatLng arrays taken by addPolygon and
	 * addRouteLine.
	 */
	int addPolyline(double[] points, int[] colors, float[] widths, float width, float alpha, float zIndex, boolean visible);

	int addPolygon(LatLng[] points, int strokeColor, float strokeWidth, int fillColor, float zIndex, boolean clickable, boolean visible, boolean flag);

	int addRouteLine(LatLng[] point, int keepScale, int width, float alpha, boolean clickable, boolean visible);

	int addRouteArrows(LatLng[] points, int[] colors, int[] width, String texture, float rotateRatio, int scaleFactor,
					   float alpha, boolean solidColor, boolean flag1, int density, long autoBounds, boolean flatFlag, HWBSRAManager hwbsraManager, boolean clickable);

	/**
	 * Uses MercatorPoint instead of LatLng; color is an int but bgColor is a float.
	 */
	int addMercatorLine(MercatorPoint[] points, int color, float width, float bgColor, int adim, int animated);

	LatLng latLngFromXY(float x, float y);

	LatLng latLngFromPoint(int id, Point point);

	MapFeature createSettings(boolean userRotateGesturesEnabled, boolean userScrollGesturesEnabled, boolean userTiltGesturesEnabled, boolean userZoomGesturesEnabled);

	/**
	 * After the id, the parameters follow addMarker up to bringFront; then bounds comes before
	 * opaque, the reverse of addMarker, and there is no trailing extra flag, so arguments cannot
	 * be copied positionally between the two calls.
	 */
	void updateMarker(int id, double lat, double lng, String content, float anchorU, float anchorV,
					  float rotate, float alpha, float scale, float zIndex,
					  int width, int height, float offsetX, boolean flag, boolean visible, boolean flatFlag,
					  boolean draggable, boolean hasOther, boolean alignMode, int anchorPosition,
					  float rotation, boolean bringFront, LatLngBounds bounds, boolean opaque);

	void setColorRgba(int id, int r, int g, int b);

	/**
	 * Unlike setColorRgba, this takes no id and four channels, packing them into one int.
	 */
	int getColorRgba(int r, int g, int b, int a);

	void setOverlayStyle(int id, int color, int secondColor, float width, int type, float value);

	void setChildVisible(int id, int childId, boolean visible);

	void setPosition(int id, LatLng latLng);

	void setRotation(int id, float rotation);

	void setAlphaValue(int id, float alpha);

	void setScale(int id, float scale);

	void setVisibleFlag(int id, boolean visible);

	void setClickable(int id, boolean clickable);

	void setAnchor(int id, LatLng anchor);

	void setTitle(int id, String title);

	void setSnippet(int id, String snippet);

	void setIconName(int id, String iconName);

	void setIcon(int id, String iconName, float anchorU, float anchorV);

	void setIconVisible(int id, boolean visible);

	void setEnabledFlag(int id, boolean enabled);

	void setGroupId(int id, int groupId);

	void setSortOrder(int id, int sortOrder);

	void setPriority(int id, int priority);

	/**
	 * Overloaded by setZIndex(int, boolean) further down: a float or int second argument picks
	 * this one (an int such as 3 widens to 3.0f), a boolean picks the other.
	 */
	void setZIndex(int id, float zIndex);

	void setFlat(int id, boolean flat);

	void setDraggable(int id, boolean draggable);

	void setHighlighted(int id, boolean highlighted);

	void setAutoRefresh(int id, boolean autoRefresh);

	void setOverlayIndex(int id, int overlayIndex);

	void setAnimated(int id, boolean animate);

	void setRenderOrder(int id, RenderOrder renderOrder);

	void removeRoute(int id);

	LatLng screenPointToLatLng(float x, float y);

	float[] toScreenPoint(LatLng latLng);

	float[] toMapPoint(LatLng latLng);

	void setCompassEnabled(boolean flag);

	void setBaseLayer(int id, int layerType);

	void setPaddingTop(int padding);

	void setZoomGesturesEnabled(boolean enabled);

	void setPaddingBottom(int padding);

	void setScrollGesturesEnabled(boolean enabled);

	void setPaddingLeft(int padding);

	void setRotateGesturesEnabled(boolean enabled);

	void setPaddingRight(int padding);

	void setTilt(float tilt);

	void setAnimationDuration(int duration);

	void setMapType(int type);

	void setErrorState(int state);

	void setDisplayMode(int mode);

	void setTheme(int theme);

	void moveTo(LatLng latLng);

	void setMinZoom(int id, float minZoom);

	int getMapState();

	void setTrafficEnabled(boolean enabled);

	void setMaxZoom(int id, float maxZoom);

	void setStyleName(String styleName);

	void setLabelStyle(String styleName, String text, String content, String position,
					   String style, float alpha, float priority);

	void setOffset(String type, float offsetX, float offsetY);

	void setCenterEnabled(boolean enabled, LatLng center);

	/**
	 * Timed entries are keyed by a long named mapType rather than an int id; hasTimed lets a
	 * caller check for one before removeTimed.
	 */
	void setTimedVisible(long mapType, boolean visible);

	void setTimedPosition(long mapType, LatLng latLng);

	boolean hasTimed(long mapType);

	void removeTimed(long mapType);

	void setFloatArray(int id, float[] p2);

	void setLayerIds(int id, int anchorVerLeft, int anchorHorRight);

	LatLngBounds getBounds(int id);

	LatLngBounds getVisibleBounds(int id);

	void setCameraTarget(int id, LatLng target, float zoom, int left, int top, boolean right, boolean bottom, float tilt);

	void setTextIcon(int id, String texture, float rotateRatio, HWBSRAManager manager);

	void setArrowInfo(int id, DMapRouteArrowInfo arrowInfo);

	void setColorSegments(int id, int[] colors, int[] indexes);

	/**
	 * Takes the same points, keepScale, width and alpha as addRouteLine, but one trailing flag in
	 * place of clickable and visible.
	 */
	void updateRoute(int id, LatLng[] points, int keepScale, int width, float alpha, boolean flag2);

	/**
	 * Accepts only points, colors, widths and texture, a subset of what addRouteArrows takes.
	 */
	void updateRouteArrows(int id, LatLng[] latLngs, int[] colors, int[] width, String texture);

	boolean isInArea(LatLng latLng, int int1, int int2, long tlong1, long tlong2);

	LatLng screenToLatLng(int mapType, int x, int y, LatLng latLng);

	void setDebugFlag(int id, boolean extra);


	void setLayerSize(int id, float anchorU, float anchorV);

	void setLayerAlpha(int id, float anchorU);

	void setLayerTimed(int id, long time, boolean delY);

	void setLayerScale(int id, float anchorU, float anchorV);

	void setBsManager(HWBSManager hwbsManager);

	void setLayerFloat(int id, float offset, boolean alpha);

	void setFillAlpha(int id, float zIndex);

	void setPoints(int id, LatLng[] points);

	void setStackLevel(int id, int stackLevel);

	void setLineVisible(int id, boolean visible);

	void setLineWidth(int id, float adjustedWidth);

	void setEndPoint(int id, LatLng latLng);

	void moveCamera(LatLng target, float zoom, float tilt, float rotation, float anchorU, float anchorV, boolean visible, boolean clickable);

	void animateCamera(LatLng target, float zoom, float tilt, float rotation, boolean animated, boolean cancellable);

	void setFloatValues(int id, float[] values);

	void setRotationAngles(float p0, float p1, float p2);

	void setLayerOpacity(int id, float opacity);

	void appendRouteStep(int id, int stepId, int timeStamp, LatLng latLng, long tlong4, boolean bool3);

	/**
	 * Same shape as appendRouteStep; only the third int is named differently.
	 */
	void updateRouteStep(int id, int stepId, int updateKey, LatLng latLng, long tlong4, boolean bool3);

	void setStrokeWidth(int id, float strokeWidth);

	void setDashLength(int id, float adjustedWidth);

	void setGapLength(int id, float adjustedWidth);

	void setStrokeVisible(int id, boolean visible);

	void setDashed(int id, boolean dashed);

	/**
	 * Matches addPolygon with LatLng points, minus the clickable flag and the trailing flag.
	 */
	void updatePolygon(int id, LatLng[] points, int strokeColor, float strokeWidth, int fillColor, float zIndex, boolean visible);

	void updateRouteNames(int id, long time, RouteName[] routeNames, LatLng[] latLngs, boolean flag);

	int addOverlay(BitmapProvider provider);

	void removeOverlay(int id);

	void refreshOverlay(int id);

	/**
	 * Overloads the LatLng addPolygon and is picked by the array element type; here strokeWidth is
	 * an int and strokeColor comes last.
	 */
	int addPolygon(MercatorPoint[] points, int strokeWidth, float offsetX, float offsetY, int fillColor, int strokeColor);

	void removePolygon(int id);

	void setPolygonStyle(int id, int fillColor, int strokeColor);

	/** The route overlay's line flag: drawn or not. */
	void setZIndex(int id, boolean visible);

	void setElevation(int id, float dashProgress);

	void updateCircleStyle(int id, int a, int b, float c, int d, float e);

	void setLayerFlag(int id, int segment, boolean flag);

	/**
	 * Implementations are handed to addBitmapOverlay and addOverlay and return a Bitmap for each
	 * set of three integer coordinates.
	 */
	interface BitmapProvider {
		Bitmap provideBitmap(int x, int y, int z);
	}
}
