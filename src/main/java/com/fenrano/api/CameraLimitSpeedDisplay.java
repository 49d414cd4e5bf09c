/*
 * Places speed-limit camera bubbles on the map and moves them around their camera point so they
 * avoid other overlay elements. showCameras picks a starting side from the camera's screen
 * position, renders a bubble bitmap from cached asset pieces and records each marker with its
 * descriptor in entries. updateCamera fades matching markers out and removes them 500 ms later.
 * While the display is marked visible, refresh and the map's stable callback run a collision pass
 * that rotates each entry's curDirection through a fixed cycle and redraws its icon. onDestroy
 * removes every marker, the gesture listener and the cached bitmaps.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.MapGestureListenerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraLimitSpeedDisplay implements CameraLayerListener {
	private static final String TAG = "CameraLimitSpeedDisplay";
	/**
	 * Upper bound on the attempt counter in tryPlaceEntry; since the counter starts at 1, a bubble
	 * gets at most three direction changes per collision check.
	 */
	private static final int MAX_ATTEMPTS = 3;
	/**
	 * Direction codes index anchors, backgroundNames and the paddingTable rows; the letters say
	 * where the bubble sits relative to the camera point, e.g. LT has anchor (1, 1), so the
	 * bubble's bottom-right corner touches the point and the bubble extends left and up.
	 */
	private static final byte DIRECTION_LT = 0;
	private static final byte DIRECTION_LB = 1;
	private static final byte DIRECTION_RT = 2;
	private static final byte DIRECTION_RB = 3;
	/**
	 * Only column 1 is read: it gives the next direction for bubbles that started at LT, in the
	 * cycle LT to RT to RB to LB and back to LT.
	 */
	private static final byte[][] nextDirectionTable = new byte[][] { { DIRECTION_LT, DIRECTION_RT },
			{ DIRECTION_LB, DIRECTION_LT }, { DIRECTION_RT, DIRECTION_RB }, { DIRECTION_RB, DIRECTION_LB } };
	/**
	 * Column 1 gives the cycle for bubbles that started at RT: RT to LT to LB to RB and back to
	 * RT.
	 */
	private static final byte[][] alternateDirectionTable = new byte[][] { { DIRECTION_LT, DIRECTION_LB },
			{ DIRECTION_LB, DIRECTION_RB }, { DIRECTION_RT, DIRECTION_LT }, { DIRECTION_RB, DIRECTION_RT } };

	/**
	 * Bound to the looper of the thread that constructs this object; it runs the delayed marker
	 * removals.
	 */
	final private Handler uiHandler = new Handler();
	/**
	 * Size of the first bubble bitmap made, zero until then; computeRect uses it for every entry
	 * and direction, so all bubbles are measured as one size.
	 */
	private int markerWidth;
	private int markerHeight;
	private NavigationOverlay navigationOverlay = null;
	/**
	 * Markers created here, each paired with its descriptor, in creation order; collision passes
	 * walk them in this order.
	 */
	private final List<MarkerEntry> entries = new ArrayList<MarkerEntry>();
	/**
	 * Markers passed in through addMarker and removeMarker, kept apart from entries; being
	 * copy-on-write, iterating it while another call changes it does not throw.
	 */
	private List<MapMarker> markers = new CopyOnWriteArrayList<MapMarker>();
	private boolean gestureRegistered;

	/**
	 * Asset bitmaps keyed by file name; with the default size function each entry counts as one,
	 * so at most ten are kept.
	 */
	private LruCache<String, Bitmap> mCacheBitmap = new LruCache<String, Bitmap>(10);

	private final int offsetX1 = -6;
	private final int offsetX2 = 15;
	private final int offsetY1 = -4;
	private final int offsetY2 = 9;
	/**
	 * Rows 0 and 1 are the text padding and icon margins (left, top, right, bottom) for left-side
	 * bubbles, rows 2 and 3 the same for right-side ones; e.g. LT gets text padding 0, -6, 15, 0
	 * and icon margins 0, -4, 9, 0, so the extra space falls on the right, where the speed icon is
	 * placed.
	 */
	private final int[][] paddingTable = new int[][] { { 0, offsetX1, offsetX2, 0 }, { 0, offsetY1, offsetY2, 0 },
			{ offsetX2, offsetX1, 0, 0 }, { offsetY2, offsetY1, 0, 0 } };
	/**
	 * Anchor (u, v) per direction code; (1, 1) pins the bubble's bottom-right corner to the camera
	 * point and (0, 0) its top-left corner.
	 */
	private final float[][] anchors = new float[][] { { 1.0f, 1.0f }, { 1.0f, 0.0f }, { 0.0f, 1.0f }, { 0.0f, 0.0f } };
	/**
	 * Per direction: the left cap, stretchable middle and right cap images of the bubble
	 * background, in that order.
	 */
	private final String[][] backgroundNames = new String[][] {
			new String[] { "camera_speed_bg_lt_1.png", "camera_speed_bg_lt_2.png", "camera_speed_bg_lt_3.png" },
			new String[] { "camera_speed_bg_lb_1.png", "camera_speed_bg_lb_2.png", "camera_speed_bg_lb_3.png" },
			new String[] { "camera_speed_bg_rt_1.png", "camera_speed_bg_rt_2.png", "camera_speed_bg_rt_3.png" },
			new String[] { "camera_speed_bg_rb_1.png", "camera_speed_bg_rb_2.png", "camera_speed_bg_rb_3.png" } };

	/**
	 * Display-level flag set by setMarkersVisible; it starts false, so no collision pass runs
	 * until the markers have been shown once.
	 */
	private boolean visible;
	private final int textColor = Color.parseColor("#FFFFFF");
	private boolean darkMode;

	private CameraLimitSpeedDisplay() {
	}

	/**
	 * A null overlay leaves navigationOverlay null; every map lookup then returns null and no
	 * marker is ever created.
	 */
	public CameraLimitSpeedDisplay(NavigationOverlay overlay) {
		if (overlay != null) {
			navigationOverlay = overlay;
		}
	}

	private DidiMap getDidiMap() {
		if (navigationOverlay != null) {
			return navigationOverlay.getDidiMap();
		}
		return null;
	}

	/**
	 * Guards against adding the listener twice; the flag is set even when no map was available, so
	 * a later call does not try again.
	 */
	private void registerGestureListener() {
		if (gestureRegistered) {
			return;
		}
		DidiMap map = getDidiMap();
		if (map != null) {
			map.addMapGestureListener(mapGestureListener);
		}
		gestureRegistered = true;
	}

	private void unregisterGestureListener() {
		if (!gestureRegistered) {
			return;
		}
		DidiMap map = getDidiMap();
		if (map != null) {
			map.removeMapGestureListener(mapGestureListener);
		}
		gestureRegistered = false;
	}

	@Override
	public void showCameras(List<NavigationCameraDescriptor> nameInfos) {
		if (nameInfos != null && nameInfos.size() > 0) {
			registerGestureListener();
			for (int i = 0; i < nameInfos.size(); ++i) {
				NavigationCameraDescriptor speedPoint = nameInfos.get(i);
				if (speedPoint != null) {
					if (!speedPoint.visibleFlag) {
						setDirectionByScreenSide(speedPoint);
						MapMarker marker = createMarker(speedPoint);
						if (marker != null) {
							addEntry(speedPoint, marker);
						}
					}
				}
			}
		}
	}

	/**
	 * Starts the bubble on the side facing the map's middle: a camera left of the centre line gets
	 * RT, anything else LT. E.g. on a 1080 px wide map the line is at 540, so x = 300 gives RT.
	 * Both direction and curDirection are reset, dropping any rotation from earlier passes; with
	 * no map or no location the descriptor is left unchanged.
	 */
	private void setDirectionByScreenSide(NavigationCameraDescriptor speedPoint) {
		DidiMap didiMap = getDidiMap();
		if (speedPoint == null || didiMap == null) {
			return;
		}
		GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(speedPoint.mapPoint);
		if (geoPoint == null) {
			return;
		}
		DoublePoint point = didiMap.toScreentLocation(geoPoint);
		int mapWidth = didiMap.getWidth();
		if (point.x < mapWidth / 2) {
			speedPoint.direction = DIRECTION_RT;
			speedPoint.curDirection = DIRECTION_RT;
		} else {
			speedPoint.direction = DIRECTION_LT;
			speedPoint.curDirection = DIRECTION_LT;
		}
	}

	@Override
	public void updateCamera(NavigationCameraDescriptor point) {
		removeEntriesFor(point);
	}

	private void removeMarkerNow(MapMarker marker) {
		if (marker != null) {
			marker.remove();
		}
	}

	private void addEntry(NavigationCameraDescriptor speedPoint, MapMarker marker) {
		MarkerEntry markerEntry = new MarkerEntry();
		markerEntry.speedPoint = speedPoint;
		markerEntry.marker = marker;
		entries.add(markerEntry);
	}

	/**
	 * Matching uses the descriptor's equals; each match leaves entries at once, while its marker
	 * disappears 500 ms later.
	 */
	private void removeEntriesFor(NavigationCameraDescriptor point) {
		final Iterator<MarkerEntry> iter = entries.iterator();
		while (iter.hasNext()) {
			MarkerEntry entry = iter.next();
			if (entry.speedPoint != null && entry.speedPoint.equals(point)) {
				fadeOutMarker(entry.marker);
				iter.remove();
			}
		}
	}

	/**
	 * The 500 ms delay equals the fade duration set in markerAnimationOut, so removal follows the
	 * fade to full transparency.
	 */
	private void fadeOutMarker(final MapMarker marker) {
		if (marker == null) {
			return;
		}
		markerAnimationOut(marker);
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				removeMarkerNow(marker);
			}
		}, 500);
	}

	private void markerAnimationOut(MapMarker marker) {
		if (marker == null) {
			return;
		}
		MarkerAnimation out = new MarkerAlphaAnimation(1.0f, 0.0f);
		out.setDuration(500);
		marker.setAnimation(out);
		marker.startAnimation();
	}

	/**
	 * Stores the speed icon name in nameInfo.fileName as a side effect, which refreshMarkerIcon
	 * later reuses. Returns null when there is no map, the direction is out of range or any asset
	 * is missing.
	 */
	private MapMarker createMarker(NavigationCameraDescriptor nameInfo) {
		if (nameInfo == null) {
			return null;
		}
		int direction = nameInfo.direction;
		nameInfo.fileName = speedIconName(nameInfo);
		String fileName = nameInfo.fileName;
		DidiMap didiMap = getDidiMap();
		if (fileName == null || didiMap == null || direction >= anchors.length) {
			return null;
		}
		float anchorU = anchors[direction][0];
		float anchorV = anchors[direction][1];
		Bitmap bitmap = createBubbleBitmap(fileName, direction, nameInfo.describe);
		if (bitmap == null) {
			return null;
		}
		// Only the first bitmap sets the size used for all collision rectangles.
		if (markerWidth == 0 || markerHeight == 0) {
			markerWidth = bitmap.getWidth();
			markerHeight = bitmap.getHeight();
		}
		// Initial visibility comes from the overlay's camera flag, not from this class's visible
		// field.
		MapMarker marker = didiMap.addMarker(new MapMarkerOptions().anchor(anchorU, anchorV)
				.visible(isMarkerVisible())
				.icon(BitmapDescriptorFactory2.fromBitmap(bitmap, false))
				.zIndex(13)
				.position(nameInfo.mapPoint)
				.clickable(true)
				.fastLoad(true));
		if (marker != null) {
			marker.setInfoWindowEnable(false);
			marker.setTitle(fileName);
			marker.setVisible(isMarkerVisible());
		}
		return marker;
	}

	/**
	 * Left-side directions (LT, LB) share paddingTable rows 0 and 1 and right-side ones rows 2 and
	 * 3. The local layoutGravity reaches createSpeedBubble as bmpGravity and places the speed
	 * icon: at the right end for left-side bubbles, the left end for right-side ones.
	 */
	private Bitmap createBubbleBitmap(String fileName, int direction, String describe) {
		if (direction > anchors.length) {
			return null;
		}
		String[] bArray;
		int[] padding;
		int[] layoutPadding = null;
		int layoutGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		int iconGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		switch (direction) {
		case DIRECTION_LB:
			layoutPadding = paddingTable[0];
			padding = paddingTable[1];
			iconGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			break;
		case DIRECTION_LT:
			layoutPadding = paddingTable[0];
			padding = paddingTable[1];
			iconGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			break;
		case DIRECTION_RT:
			layoutPadding = paddingTable[2];
			padding = paddingTable[3];
			iconGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			layoutGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			break;
		case DIRECTION_RB:
			layoutPadding = paddingTable[2];
			padding = paddingTable[3];
			iconGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			layoutGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			break;
		default:
			padding = null;
			break;
		}
		// Background images still differ per direction, e.g. LB uses the lb set although it shares
		// paddings with LT.
		bArray = backgroundNames[direction];
		return createSpeedBubble(describe, textColor, bArray, layoutPadding, iconGravity, fileName, padding,
				layoutGravity);
	}

	/**
	 * Changes anchor and icon together so the bubble's new corner lands on the camera point;
	 * nothing changes if the bitmap cannot be built.
	 */
	private void refreshMarkerIcon(MarkerEntry markerEntry, int direction) {
		if (markerEntry == null || markerEntry.marker == null || markerEntry.speedPoint == null) {
			return;
		}
		float anchorU = anchors[direction][0];
		float anchorV = anchors[direction][1];
		Bitmap bitmap = createBubbleBitmap(markerEntry.speedPoint.fileName, direction, markerEntry.speedPoint.describe);
		if (bitmap == null) {
			return;
		}
		MapMarker marker = markerEntry.marker;
		marker.setAnchor(anchorU, anchorV);
		marker.setIcon(BitmapDescriptorFactory2.fromBitmap(bitmap, false));
	}

	/**
	 * Returns the cached bitmap for the asset name, or loads it through the map view's context,
	 * scales it with NaviUtils.adaptFromXhResource and caches it. Any Throwable during this yields
	 * null and leaves the cache without that entry.
	 */
	private Bitmap loadBitmap(String pathName) {
		DidiMap map = getDidiMap();
		if (map == null) {
			return null;
		}
		Bitmap bitmap = mCacheBitmap.get(pathName);
		if (bitmap != null) {
			return bitmap;
		}
		try {
			bitmap = NaviUtils
					.adaptFromXhResource(ResourceLoader.loadBitmap(map.getMapView().getContext(), pathName, true));
			mCacheBitmap.put(pathName, bitmap);
			return bitmap;
		} catch (Throwable ex) {
			return null;
		}
	}

	/**
	 * Only positive multiples of five have their own icon: 60 gives camera_speed_60.png, while 62,
	 * 0 or a negative speed give camera_speed_none.png.
	 */
	private String speedIconName(NavigationCameraDescriptor point) {
		int speed = point.speed;
		return speed > 0 && speed % 5 == 0 ? "camera_speed_" + point.speed + ".png" : "camera_speed_none.png";
	}

	/**
	 * True when an edge crosses the map bounds; an edge on the border, e.g. right equal to the
	 * width, still counts as inside. A null rect counts as inside, a missing map as outside.
	 */
	private boolean isOutsideMap(Rect rect) {
		final DidiMap map = getDidiMap();
		if (map != null && map.getMapView() != null) {
			if (rect != null) {
				int left = rect.left;
				int top = rect.top;
				int bottom = rect.bottom;
				int right = rect.right;
				if ((left < 0) || (top < 0) || (bottom > map.getHeight()) || (right > map.getWidth())) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Tests the camera point itself, not the bubble; the point must lie strictly inside the map,
	 * so x = 0 or a missing map counts as off screen.
	 */
	private boolean isOffScreen(GeoPoint geoPoint) {
		DidiMap map = getDidiMap();
		if (map != null && map.getMapView() != null) {
			DoublePoint doublePoint = map.toScreentLocation(geoPoint);
			if (doublePoint.x > 0 && doublePoint.x < map.getWidth() && doublePoint.y > 0
					&& doublePoint.y < map.getHeight()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void setMarkersVisible(boolean visible) {
		if (this.visible == visible) {
			return;
		} else {
			for (MarkerEntry markerEntry : entries) {
				if (markerEntry != null && markerEntry.marker != null && markerEntry.marker.isVisible() != visible) {
					markerEntry.marker.setVisible(visible);
				}
			}
			this.visible = visible;
		}
	}

	@Override
	public void refresh() {
		refreshIfVisible();
	}

	private void refreshIfVisible() {
		if (!visible) {
			return;
		} else {
			resolveCollisions();
		}
	}

	/**
	 * Walks entries in list order, skipping hidden markers and cameras whose point is off screen.
	 * With no collision rectangles only the map bounds are checked; otherwise the bubble is tested
	 * against each rectangle in turn, and after a move its rectangle is recomputed from the new
	 * direction so the next rectangle is tested against the moved bubble. curDirection persists,
	 * so the next pass starts where this one ended.
	 */
	private void resolveCollisions() {
		for (int i = 0; i < entries.size(); ++i) {
			MarkerEntry entry = entries.get(i);
			if (entry == null || entry.resolved) {
				continue;
			}
			if (entry.marker == null || !entry.marker.isVisible()) {
				continue;
			}
			if (navigationOverlay == null) {
				continue;
			}
			List<Rect> collisionRects = navigationOverlay.getCollideRects();
			Rect markerRect = entry.marker.getScreenRect();
			if (isOffScreen(MapUtil.getGeoPointFromLatLng(entry.speedPoint.mapPoint))) {
				continue;
			}
			if (collisionRects.size() == 0) {
				tryPlaceEntry(entry, markerRect, null);
			} else {
				for (Rect nearbyRect : collisionRects) {
					int previousDirection = entry.speedPoint.curDirection;
					tryPlaceEntry(entry, markerRect, nearbyRect);
					if (entry.speedPoint.curDirection != previousDirection) {
						markerRect = computeRect(entry, entry.speedPoint.curDirection);
					}
				}
			}
		}
	}

	// 与碰撞区域重叠或超出地图时，按方向表依次尝试其他方向
	private void tryPlaceEntry(MarkerEntry entry, Rect markerRect, Rect nearbyRect) {
		// The counter is raised after each move, so at most three moves happen: a stuck LT-start
		// bubble goes to RT, RB, then LB, and at i = 4 it is redrawn at LB whatever still
		// overlaps. For a starting direction other than LT or RT the rectangle never changes, so
		// the loop just runs to the cap.
		int i = 1;
		while (overlaps(markerRect, nearbyRect) || isOutsideMap(markerRect)) {
			int curDirection = entry.speedPoint.curDirection;
			if (entry.speedPoint.direction == DIRECTION_LT) {
				int direction = nextDirectionTable[curDirection][1];
				entry.speedPoint.curDirection = direction;
				markerRect = computeRect(entry, direction);
			} else if (entry.speedPoint.direction == DIRECTION_RT) {
				int direction = alternateDirectionTable[curDirection][1];
				entry.speedPoint.curDirection = direction;
				markerRect = computeRect(entry, direction);
			}
			i++;
			entry.attemptCount = i;
			if (i > MAX_ATTEMPTS) {
				refreshMarkerIcon(entry, entry.speedPoint.curDirection);
				return;
			}
		}
		// Redraws only when a move happened; a bubble that already fits keeps its icon.
		if (i > 1) {
			refreshMarkerIcon(entry, entry.speedPoint.curDirection);
		}
	}

	/**
	 * Gives the rectangle the bubble would cover in the given direction, from the shared marker
	 * size, before its icon is changed.
	 */
	private Rect computeRect(MarkerEntry entry, int direction) {
		int markerWidth = this.markerWidth;
		int markerHeight = this.markerHeight;
		GeoPoint loc = MapUtil.getGeoPointFromLatLng(entry.speedPoint.mapPoint);
		float anchorU = anchors[direction][0];
		float anchorV = anchors[direction][1];
		return buildScreenRect(markerWidth, markerHeight, loc, anchorU, anchorV);
	}

	/**
	 * Shifts the screen point by the anchor fraction of the size. E.g. point (100, 200), size 80 x
	 * 40 and anchor (1, 1) give corners (20, 160) and (100, 200), a box ending at the point;
	 * anchor (0, 0) gives (100, 200) to (180, 240). The zero offset changes nothing.
	 */
	private Rect buildScreenRect(int markerWidth, int markerHeight, GeoPoint loc, float anchorU, float anchorV) {
		DidiMap didiMap = getDidiMap();
		if (didiMap == null || loc == null) {
			return null;
		}
		DoublePoint screenPoint = didiMap.toScreentLocation(loc);
		DoublePoint widthUL = new DoublePoint(), widthBR = new DoublePoint();
		widthUL.x = screenPoint.x;
		widthBR.x = screenPoint.x + markerWidth;
		widthUL.y = screenPoint.y;
		widthBR.y = screenPoint.y + markerHeight;
		widthUL.x -= (int) ((anchorU) * markerWidth);
		widthBR.x -= (int) ((anchorU) * markerWidth);
		widthUL.y -= (int) ((anchorV) * markerHeight);
		widthBR.y -= (int) ((anchorV) * markerHeight);
		double offset = 0;
		widthUL.x += offset;
		widthBR.x += offset;
		widthUL.y += offset;
		widthBR.y += offset;
		return new Rect((int) widthUL.x, (int) widthUL.y, (int) widthBR.x, (int) widthBR.y);
	}

	/**
	 * A null on either side counts as no overlap, so a missing rectangle never blocks placement.
	 */
	private boolean overlaps(Rect rect1, Rect rect2) {
		return (rect1 != null && rect2 != null && Rect.intersects(rect1, rect2));
	}

	private boolean isMarkerVisible() {
		if (navigationOverlay != null) {
			return navigationOverlay.isCameraMarkerVisible();
		} else {
			return false;
		}
	}

	@Override
	public void setCameraFollow(boolean isPortrait) {
	}

	@Override
	public void clear() {
	}

	@Override
	public void addMarker(MapMarker marker) {
		if (marker != null) {
			markers.add(marker);
		}
	}

	@Override
	public void removeMarker(MapMarker marker) {
		if (marker != null) {
			markers.remove(marker);
		}
	}

	@Override
	public void onDestroy() {
		for (MarkerEntry markerEntry : entries) {
			markerEntry.speedPoint = null;
			if (markerEntry.marker != null) {
				markerEntry.marker.remove();
			}
			markerEntry.marker = null;
		}
		entries.clear();
		markers.clear();
		unregisterGestureListener();
		mCacheBitmap.evictAll();
	}

	@Override
	public void setNightMode(boolean isDarkMode) {
		if (isDarkMode != darkMode) {
			this.darkMode = isDarkMode;
		}
	}

	/**
	 * Builds the bubble as views and renders them to a bitmap: a horizontal row of left cap, text
	 * and right cap, with the speed icon laid over it in the FrameLayout. padding is the text
	 * padding and bmpPadding the icon margins, while bmpGravity places the icon. Returns null if
	 * the map view or any of the four images is unavailable.
	 */
	private Bitmap createSpeedBubble(String text, int textColor, String[] bgs, int[] padding, int layoutGravity,
			String bmp, int[] bmpPadding, int bmpGravity) {
		DidiMap map = getDidiMap();
		if (map == null || map.getMapView() == null) {
			return null;
		}
		Context context = map.getMapView().getContext();

		// ===================== 主容器 =====================
		FrameLayout bubble = new FrameLayout(context);
		FrameLayout.LayoutParams parent = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		parent.gravity = Gravity.CENTER;
		bubble.setLayoutParams(parent);

		// ===================== 内容横向布局
		// =====================
		LinearLayout content = new LinearLayout(context);
		LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		contentLp.gravity = Gravity.CENTER;
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setLayoutParams(contentLp);

		// ===================== 左图标 =====================
		Bitmap leftBitmap = loadBitmap(bgs[0]);
		if (leftBitmap == null) {
			return null;
		}
		ImageView leftImg = new ImageView(context);
		LinearLayout.LayoutParams leftLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		leftImg.setLayoutParams(leftLp);
		leftImg.setImageBitmap(leftBitmap);
		content.addView(leftImg);

		// ===================== 中间 TextView（只会拉伸这一个）
		// =====================
		Bitmap centerBitmap = loadBitmap(bgs[1]);
		if (centerBitmap == null) {
			return null;
		}
		BitmapDrawable centerDrawable = new BitmapDrawable(centerBitmap);
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
		textView.setTextColor(textColor);
		textView.setBackgroundDrawable(centerDrawable);
		// The text is as tall as the middle image, so the row height follows the background piece
		// while its width grows with the text.
		textView.setHeight(centerBitmap.getHeight());
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.getPaint().setFakeBoldText(true);
		textView.setPadding(padding[0], padding[1], padding[2], padding[3]);
		content.addView(textView);

		// ===================== 右图标 =====================
		Bitmap rightBitmap = loadBitmap(bgs[2]);
		if (rightBitmap == null) {
			return null;
		}
		ImageView rightImg = new ImageView(context);
		LinearLayout.LayoutParams rightLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rightImg.setLayoutParams(rightLp);
		rightImg.setImageBitmap(rightBitmap);
		content.addView(rightImg);

		// ===================== 限速图标 =====================
		Bitmap topBitmap = loadBitmap(bmp);
		if (topBitmap == null) {
			return null;
		}
		ImageView topImg = new ImageView(context);
		FrameLayout.LayoutParams topLp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		topLp.gravity = bmpGravity;
		// The negative top margin from paddingTable moves the icon 4 px up from its vertically
		// centred place.
		topLp.setMargins(bmpPadding[0], bmpPadding[1], bmpPadding[2], bmpPadding[3]);
		topImg.setLayoutParams(topLp);
		topImg.setImageBitmap(topBitmap);

		// 添加到主容器
		bubble.addView(content);
		bubble.addView(topImg);

		// 转 Bitmap 返回
		return BitmapUtil.convertViewToBitmap(bubble);
	}

	private final MapGestureListener mapGestureListener = new MapGestureListenerAdapter() {
		@Override
		public void onMapStable() {
			refreshIfVisible();
		}
	};

	/**
	 * One shown camera: its marker and descriptor, plus the attempt counter written by
	 * tryPlaceEntry; when resolved is set, resolveCollisions skips the entry.
	 */
	static class MarkerEntry {
		public MapMarker marker;
		public NavigationCameraDescriptor speedPoint;
		public int attemptCount;
		public final int maxAttempts = 3;
		public boolean resolved;

		private MarkerEntry() {
		}
	}
}
