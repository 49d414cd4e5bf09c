/*
 * Supplies compass, locator, traffic-light and breath icons for the map, loading each asset lazily
 * and only for the current day or night and portrait or landscape state. setDark and setLandscape
 * only store flags; every getter first calls loadIcons, which fills the bitmaps missing for that
 * state and drops the other orientation's set for the same mode. clear drops every reference, so
 * the next getter reloads from assets.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.map.common.MapAssets;
import com.didi.map.outer.model.CompassDescriptor;

final class CompassResources {

	/**
	 * Only the application context is stored.
	 */
	private final Context context;
	private boolean isDark;
	private boolean isLandscape;
	private Bitmap dayCompass;
	private Bitmap dayNorth;
	private Bitmap daySouth;
	private Bitmap dayEast;
	private Bitmap dayWest;
	private Bitmap dayCompassLand;
	private Bitmap nightCompass;
	private Bitmap nightNorth;
	private Bitmap nightSouth;
	private Bitmap nightEast;
	private Bitmap nightWest;
	private Bitmap nightCompassLand;
	private Bitmap breathIcon;
	private CarMarkerBitmap dayLocator;
	private CarMarkerBitmap nightLocator;
	private CarMarkerBitmap dayLocatorGrey;
	private CarMarkerBitmap nightLocatorGrey;
	private CarMarkerBitmap dayLocatorLand;
	private CarMarkerBitmap nightLocatorLand;
	private CarMarkerBitmap dayLocatorLandGrey;
	private CarMarkerBitmap nightLocatorLandGrey;
	private CarMarkerBitmap nightLight;
	private CarMarkerBitmap dayLight;

	/**
	 * Loads on demand, then picks the night or day traffic-light icon by the current mode.
	 */
	public CarMarkerBitmap getLightIcon() {
		loadIcons();
		return isDark ? nightLight : dayLight;
	}

	public CompassResources(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Takes effect at the next getter call; bitmaps already loaded for the other mode are kept.
	 */
	public void setDark(boolean state) {
		if (isDark != state) {
			isDark = state;
		}
	}

	public void setLandscape(boolean state) {
		isLandscape = state;
	}

	/**
	 * Within the current mode, switching orientation nulls the other orientation's compass and
	 * locators, so one orientation set is held per mode, while the other mode's bitmaps stay until
	 * clear. Direction letters and the light icon serve both orientations, and the breath icon
	 * every state. A failed load leaves its field null, so it is tried again on the next call.
	 */
	private void loadIcons() {
		if (isDark) {
			if (isLandscape) {
				if (nightCompassLand == null) {
					nightCompassLand = loadBitmapAsset(context, "hawaii_compass_land_night.png");
				}
				if (nightLocatorLand == null) {
					nightLocatorLand = loadBitmapDescriptor(context, "hawaii_locator_land_night.png");
				}
				if (nightLocatorLandGrey == null) {
					nightLocatorLandGrey = loadBitmapDescriptor(context, "hawaii_locator_land_night_grey.png");
				}
				nightCompass = null;
				nightLocator = null;
				nightLocatorGrey = null;
			} else {
				if (nightCompass == null) {
					nightCompass = loadBitmapAsset(context, "hawaii_compass_night.png");
				}
				if (nightLocator == null) {
					nightLocator = loadBitmapDescriptor(context, "hawaii_locator_night.png");
				}
				if (nightLocatorGrey == null) {
					nightLocatorGrey = loadBitmapDescriptor(context, "hawaii_locator_night_grey.png");
				}
				nightCompassLand = null;
				nightLocatorLand = null;
				nightLocatorLandGrey = null;
			}

			if (nightNorth == null) {
				nightNorth = loadBitmapAsset(context, "hawaii_north_night.png");
			}
			if (nightSouth == null) {
				nightSouth = loadBitmapAsset(context, "hawaii_south_night.png");
			}
			if (nightEast == null) {
				nightEast = loadBitmapAsset(context, "hawaii_east_night.png");
			}
			if (nightWest == null) {
				nightWest = loadBitmapAsset(context, "hawaii_west_night.png");
			}

			// The file is chosen by MapConfig.nightModeEnabled at first load only; a later change
			// of that flag shows only after clear.
			if (nightLight == null) {
				if (MapConfig.nightModeEnabled) {
					nightLight = BitmapDescriptorFactory2
							.wrapBitmap(loadBitmapAsset(context, "navi/red_green_light_night_v2.png"));
				} else {
					nightLight = BitmapDescriptorFactory2
							.wrapBitmap(loadBitmapAsset(context, "navi/red_green_light_night.png"));
				}
			}
		} else {
			if (isLandscape) {
				if (dayCompassLand == null) {
					dayCompassLand = loadBitmapAsset(context, "hawaii_compass_land.png");
				}
				if (dayLocatorLand == null) {
					dayLocatorLand = loadBitmapDescriptor(context, "hawaii_locator_land.png");
				}
				if (dayLocatorLandGrey == null) {
					dayLocatorLandGrey = loadBitmapDescriptor(context, "hawaii_locator_land_grey.png");
				}
				dayCompass = null;
				dayLocator = null;
				dayLocatorGrey = null;
			} else {
				if (dayCompass == null) {
					dayCompass = loadBitmapAsset(context, "hawaii_compass.png");
				}
				if (dayLocator == null) {
					dayLocator = loadBitmapDescriptor(context, "hawaii_locator.png");
				}
				if (dayLocatorGrey == null) {
					dayLocatorGrey = loadBitmapDescriptor(context, "hawaii_locator_grey.png");
				}
				dayCompassLand = null;
				dayLocatorLand = null;
				dayLocatorLandGrey = null;
			}

			if (dayNorth == null) {
				dayNorth = loadBitmapAsset(context, "hawaii_north.png");
			}
			if (daySouth == null) {
				daySouth = loadBitmapAsset(context, "hawaii_south.png");
			}
			if (dayEast == null) {
				dayEast = loadBitmapAsset(context, "hawaii_east.png");
			}
			if (dayWest == null) {
				dayWest = loadBitmapAsset(context, "hawaii_west.png");
			}

			if (dayLight == null) {
				if (MapConfig.nightModeEnabled) {
					dayLight = BitmapDescriptorFactory2
							.wrapBitmap(loadBitmapAsset(context, "navi/red_green_light_v2.png"));
				} else {
					dayLight = BitmapDescriptorFactory2
							.wrapBitmap(loadBitmapAsset(context, "navi/red_green_light.png"));
				}
			}
		}
		if (breathIcon == null) {
			breathIcon = loadBitmapAsset(context, "hawaii_locator_breath.png");
		}
	}

	/**
	 * The compass face follows orientation and the four letters follow mode; all five come from
	 * the same loadIcons call, so they match the current state.
	 */
	CompassDescriptor createCompassDescriptor() {
		loadIcons();
		if (!isDark) {
			return new CompassDescriptor(
					BitmapDescriptorFactory2.fromBitmap(isLandscape ? dayCompassLand : dayCompass, false),
					BitmapDescriptorFactory2.fromBitmap(dayNorth, false),
					BitmapDescriptorFactory2.fromBitmap(daySouth, false),
					BitmapDescriptorFactory2.fromBitmap(dayEast, false),
					BitmapDescriptorFactory2.fromBitmap(dayWest, false));
		} else {
			return new CompassDescriptor(
					BitmapDescriptorFactory2.fromBitmap(isLandscape ? nightCompassLand : nightCompass, false),
					BitmapDescriptorFactory2.fromBitmap(nightNorth, false),
					BitmapDescriptorFactory2.fromBitmap(nightSouth, false),
					BitmapDescriptorFactory2.fromBitmap(nightEast, false),
					BitmapDescriptorFactory2.fromBitmap(nightWest, false));
		}
	}

	/**
	 * The breath icon is the same in every state.
	 */
	CarMarkerBitmap getBreathIcon() {
		loadIcons();
		return BitmapDescriptorFactory2.fromBitmap(breathIcon, false);
	}

	CarMarkerBitmap getLocatorIcon() {
		loadIcons();
		if (isDark) {
			return isLandscape ? nightLocatorLand : nightLocator;
		} else {
			return isLandscape ? dayLocatorLand : dayLocator;
		}
	}

	CarMarkerBitmap getLocatorGreyIcon() {
		loadIcons();
		if (isDark) {
			return isLandscape ? nightLocatorLandGrey : nightLocatorGrey;
		} else {
			return isLandscape ? dayLocatorLandGrey : dayLocatorGrey;
		}
	}

	/**
	 * Only drops references, with no recycle call; the next getter reloads the current state's
	 * assets.
	 */
	void clear() {
		dayCompass = null;
		dayCompassLand = null;
		dayNorth = null;
		daySouth = null;
		dayEast = null;
		dayWest = null;
		nightCompass = null;
		nightCompassLand = null;
		nightNorth = null;
		nightSouth = null;
		nightEast = null;
		nightWest = null;
		breathIcon = null;
		nightLight = null;
		dayLight = null;
		dayLocator = null;
		dayLocatorGrey = null;
		nightLocator = null;
		nightLocatorGrey = null;
		dayLocatorLand = null;
		dayLocatorLandGrey = null;
		nightLocatorLand = null;
		nightLocatorLandGrey = null;
	}

	/**
	 * Reads the asset through MapAssets and scales it with NaviUtils.adaptFromXhResource; a
	 * missing asset returns null unscaled.
	 */
	private static Bitmap loadBitmapAsset(Context context, String path) {
		Bitmap bmp = MapAssets.bitmap(context, path);
		if (bmp != null) {
			bmp = NaviUtils.adaptFromXhResource(bmp);
		}
		return bmp;
	}

	/**
	 * Wraps the scaled bitmap for marker use, passing a null load through as null.
	 */
	private static CarMarkerBitmap loadBitmapDescriptor(Context context, String path) {
		Bitmap bmp = loadBitmapAsset(context, path);
		return bmp != null ? BitmapDescriptorFactory2.wrapBitmap(bmp) : null;
	}
}
