/*
 * Serves decoded bitmaps from the app's assets by file name. A get on a key not yet cached calls
 * create, which opens and decodes the asset. LruCache then keeps the result and evicts the least
 * recently used entries once their kilobyte sizes add up past about a sixty-fourth of the heap.
 */
package com.fenrano.api.nav.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片资源缓存
 */
public final class AssetImageCache extends LruCache<String, Bitmap> {

	private final AssetManager assets;

	public AssetImageCache(Context context) {
		// Capacity uses the units sizeOf returns: the heap limit divided by 1024, then by 64.
		super((int) (Runtime.getRuntime().maxMemory() / 1024L / 64L));
		this.assets = context.getAssets();
	}

	@Override
	protected Bitmap create(String key) {
		return readAssetsImg(key);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// Size in kilobytes, rounded down. A 100x100 ARGB_8888 bitmap has 400 row bytes, so
		// 40000/1024 counts as 39.
		return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
	}

	/**
	 * 读取Assets静态资源图片文件
	 */
	private Bitmap readAssetsImg(String imageName) {
		Bitmap bitmap = null;
		InputStream input = null;
		try {
			input = assets.open(imageName);
			bitmap = BitmapFactory.decodeStream(input);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Null when the asset cannot be opened or decoded; LruCache then stores nothing and get
		// returns null.
		return bitmap;
	}

}
