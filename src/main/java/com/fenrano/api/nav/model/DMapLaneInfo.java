/*
 * Turns a NavigationLaneDescriptor into one bitmap per lane. The constructor checks that nameText
 * and arrowIcon are non-empty and the same length. getNewLaneBitmaps then combines each lane's
 * characters from nameText, arrowIcon and laneDirection into an asset name through getLaneResId
 * and loads it with readAssetsImg, falling back to default icons. The given state is kept apart
 * and returned by getState.
 */
package com.fenrano.api.nav.model;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.fenrano.api.NavigationLaneDescriptor;
import com.fenrano.api.nav.utils.MR2Log;

import java.io.InputStream;

public class DMapLaneInfo {

    private static final String TAG = "DMapLaneInfo";

    public static final int STATE_NO_SHINING = 0;
    public static final int STATE_START_SHINING = 1;
    public static final int STATE_STOP_SHINING = 2;
    public static final int STATE_IS_SHINING = 3;
    private final int state;
    public Bitmap[] laneBitmapArray;
    public int laneCount;
    public char[] recommendFlagArray;
    public int recommendState;

    /**
     * navigationLaneInfo must be non-null. state is stored before any check, so it is kept even
     * when building fails.
     */
    public DMapLaneInfo(int state, NavigationLaneDescriptor navigationLaneInfo, Context context) {
        this.state = state;
        // On this return or the next one, the public fields keep their defaults: laneBitmapArray
        // and recommendFlagArray stay null, and laneCount and recommendState stay 0.
        if (TextUtils.isEmpty(navigationLaneInfo.nameText) || TextUtils.isEmpty(navigationLaneInfo.arrowIcon)) {
            MR2Log.i(TAG, "DMapLaneInfo: laneInfo is null");
            return;
        }
        //newFlag是否与arrowInfo.length一致
        if (navigationLaneInfo.arrowIcon.length() != navigationLaneInfo.nameText.length()) {
            MR2Log.i(TAG, "DMapLaneInfo return null, newFlag lane length not equal!");
            return;
        }
        // toCharArray gives new arrays, so the in-place arrow edits in getNewLaneBitmaps leave the
        // descriptor unchanged. laneDirection must be non-null but may be shorter than the lane
        // count.
        laneBitmapArray=getNewLaneBitmaps(context, navigationLaneInfo.nameText.toCharArray(), navigationLaneInfo.arrowIcon.toCharArray(), navigationLaneInfo.laneDirection.toCharArray());
        laneCount = navigationLaneInfo.laneCount;
        if (!TextUtils.isEmpty(navigationLaneInfo.roadName)) {
            recommendFlagArray = navigationLaneInfo.roadName.toCharArray();
        }
        recommendState = navigationLaneInfo.recommendState;
    }

    private Bitmap[] getNewLaneBitmaps(Context context, char[] laneArray, char[] arrowArray, char[] newFlagArray) {
        if (laneArray == null || arrowArray == null || laneArray.length != arrowArray.length) {
            MR2Log.i(TAG, "getNewLaneBitmaps: data is null or !=length");
            return null;
        }
        int laneCount = laneArray.length;

        Bitmap[] bitmapArray = new Bitmap[laneCount];
        for (int i = 0; i < laneCount; i++) {
            boolean isBus = false;
            try {
                // Flag '1' only marks the lane for the bus fallback icon. '2' clears the arrow to
                // '0'. '3' and '4' turn any non-'0' arrow into '1', so flag '4' with arrow 'b'
                // becomes arrow '1'. '5' and other flags change nothing.
                switch (newFlagArray[i]) {
                    case '1':
                        //公交
                        isBus = true;
                        break;
                    case '2':
                        //HOV
                        arrowArray[i] = '0';
                        break;
                    case '3':
                        //潮汐
                    case '4':
                        //可变
                        if (arrowArray[i] != '0') {
                            arrowArray[i] = '1';
                        }
                        break;
                    case '5':
                        //非机动车道
                    default:
                        break;
                }
            } catch (Exception e) {
                // When laneDirection is shorter than the lane count, the index above throws and is
                // caught here. The arrow is left as it is, and the next line treats the flag as
                // '0'.
                e.printStackTrace();
            }

            char newFlag = i < newFlagArray.length ? newFlagArray[i] : '0';
            bitmapArray[i] = readAssetsImg(context, getLaneResId(laneArray[i], arrowArray[i], newFlag));
            //默认车道图标
            if (bitmapArray[i] == null) {
                if (isBus) {
                    bitmapArray[i] = readAssetsImg(context, "lane_d_bus.png");
                } else {
                    bitmapArray[i] = readAssetsImg(context, "lane_d.png");
                }
            }
        }
        return bitmapArray;
    }

    /**
     * 获取车道信息（名称）
     *
     * @param laneIcon 车道的地标识
     * @param arrow    车道的箭头方向
     * @param newFlag  新车道图标标识
     * @return 车道名
     */
    private String getLaneResId(char laneIcon, char arrow, char newFlag) {
        // Names are built in lower case. A default lane gives "lane_" + icon, then "_" + arrow
        // unless the arrow is '0', then ".png", so 'A' with '0' gives "lane_a.png" and 'A' with
        // 'B' gives "lane_a_b.png". Flag '1' adds "_bus" before ".png". Flags '2' to '5' drop the
        // icon, so arrow '1' with flag '3' gives "lane_1_tide.png".
        StringBuilder sb = new StringBuilder("lane_");
        switch (newFlag) {
            case '1':
                sb.append(String.valueOf(laneIcon).toLowerCase());
                if (arrow == '0') {
                    sb.append("_bus.png");
                } else {
                    sb.append("_").append(String.valueOf(arrow).toLowerCase()).append("_bus.png");
                }
                break;
            case '2':
                sb.append(String.valueOf(arrow).toLowerCase()).append("_hov.png");
                break;
            case '3':
                sb.append(String.valueOf(arrow).toLowerCase()).append("_tide.png");
                break;
            case '4':
                sb.append(String.valueOf(arrow).toLowerCase()).append("_variable.png");
                break;
            case '5':
                sb.append(String.valueOf(arrow).toLowerCase()).append("_bicycle.png");
                break;
            default:
                sb.append(String.valueOf(laneIcon).toLowerCase());
                if (arrow == '0') {
                    sb.append(".png");
                } else {
                    sb.append("_").append(String.valueOf(arrow).toLowerCase()).append(".png");
                }
                break;
        }
        return sb.toString();
    }


    /**
     * Any exception while opening or decoding, such as a missing asset, is printed and turned into
     * a null result.
     */
    private static Bitmap readAssetsImg(Context context, String name) {
        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open(name);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取车道线显示状态
     *
     * @return 车道线显示状态：参考{@link #STATE_NO_SHINING} {@link #STATE_START_SHINING} {@link
     *     #STATE_STOP_SHINING} {@link #STATE_IS_SHINING}
     */
    public int getState() {
        return state;
    }
}
