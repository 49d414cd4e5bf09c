package com.fenrano.api;

import android.content.Context;

import java.io.File;

/**
 * Where the map keeps its files, under the app's files dir: numbered data dirs, resources,
 * textures and downloads. Each path ends with a separator, so a file name can be appended.
 */
final class StoragePaths {

    private final String root;

    StoragePaths(Context context) {
        root = context.getFilesDir().getAbsolutePath() + File.separator + "map" + File.separator;
    }

    String getDir(int index) {
        return root + "data" + index + File.separator;
    }

    String getResourceDir() {
        return root + "res" + File.separator;
    }

    String getTextureDir() {
        return root + "texture" + File.separator;
    }

    String getDownloadDir() {
        return root + "download" + File.separator;
    }
}
