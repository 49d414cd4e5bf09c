package com.fenrano.api;

import android.content.Context;

import java.io.File;
import java.util.Observable;

/**
 * Prepares the map's texture and resource dirs and tells its observers when the resources are
 * ready. The map's resources ship with the app, so there is nothing to fetch.
 */
final class AssetDownloader extends Observable {

    private final StoragePaths paths;

    AssetDownloader(Context context, HttpClientWrapper httpClient, StoragePaths paths) {
        this.paths = paths;
    }

    void prepare() {
        new File(paths.getTextureDir()).mkdirs();
        new File(paths.getResourceDir()).mkdirs();
    }

    void download() {
        setChanged();
        notifyObservers(paths.getTextureDir());
    }

    void checkUpdate() {
    }
}
