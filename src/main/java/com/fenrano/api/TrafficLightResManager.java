/*
 * Downloads a traffic light resource zip, unpacks it under the app's files directory, and records
 * in SharedPreferences which resource id is ready and where it lives. init must run first: without
 * a context every download returns false, and without preferences nothing is reported cached.
 * downloadAsync runs on a background executor, drops ids already in flight, and performs the
 * fetch, unzip and copy while holding the manager's monitor. isCached and getResPath then read
 * back the stored flag and path. The constructor flag chooses between two sets of preference name
 * and directory paths.
 */
package com.fenrano.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.ZipUtil;

import java.io.File;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 红绿灯资源管理
 */

public class TrafficLightResManager {
    private static final String TAG = "TrafficLightResManager";
    private static final String PREF_NAME_V2 = "didi-map-trafficlightV2";
    private Context context;
    private SharedPreferences preferences;
    private String prefName = "didi-map-trafficlight";
    private String unzipDir = "/hwcf/trafficlight_unzip/";
    private String resDir = "/hwcf/trafficlight_res/";
    private String zipDir = "/hwcf/trafficlight_zip/";
    private static final String UNZIP_DIR_V2 = "/hwcf/trafficlight_unzip2/";
    private static final String NEW_RES_DIR = "/hwcf/trafficlight_new_res/";
    private static final String ZIP_DIR = "/hwcf/trafficlight_zip/";
    private static final String RES_PATH_KEY = "res_path";
    private static final String ZIP_SUFFIX = ".zip";
    private String downloadUrl;
    private TrafficLightResValue resValue;
    private boolean isV2 = false;
    private final String resSubDir = "res";
    private static TrafficLightResManager instance;
    /**
     * Ids currently being fetched; a thread-safe set so concurrent background tasks can check and
     * update it.
     */
    private final ConcurrentSet<Long> downloadingIds = new ConcurrentSet<>();

    /**
     * The V2 flag swaps the preference file and the unzip and res directories; the zip directory
     * string is the same in both cases.
     */
    private TrafficLightResManager(boolean isV2) {
        this.isV2 = isV2;
        if (isV2) {
            prefName = PREF_NAME_V2;
            unzipDir = UNZIP_DIR_V2;
            resDir = NEW_RES_DIR;
            zipDir = ZIP_DIR;
        }
    }

    public void init(Context context, TrafficLightResValue resValue) {
        this.context = context;
        // Binds to the prefName chosen in the constructor, so the V2 flag is already fixed when
        // init runs.
        preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        this.resValue = resValue;
    }

    /**
     * Lazily creates the instance with the non-V2 paths on first call; an existing instance is
     * returned unchanged.
     */
    public static TrafficLightResManager getInstance() {
        if (instance == null) {
            instance = new TrafficLightResManager(false);
        }

        return instance;
    }

    public static TrafficLightResManager getInstanceV2() {
        // One instance with getInstance: CarNavEngine downloads through one and TrafficLightController reads the other.
        if (instance == null) {
            instance = new TrafficLightResManager(true);
        }

        return instance;
    }

    /**
     * 检查指定id的资源是否已缓存在本地
     * 
     * @param id 资源ID
     * @return true:资源已经下载且可用
     */
    public boolean isCached(final long id) {
        String key = buildKey(id, resSubDir);
        return getCachedFlag(key);
    }

    /**
     * 在后台线程下载指定id的资源，同一id正在下载时直接返回
     */
    public void downloadAsync(final long id, final String downloadUrl) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A second request for an id already in the set is logged and dropped, not queued.
                if (downloadingIds.contains(id)) {
                    HWLog.i(TAG, "id=" + id + " is downloading");
                    return;
                }
                downloadingIds.add(id);
                boolean hasDownloaded;
                // downloadUrl is a shared field that downloadAndUnzip reads, so setting it and
                // downloading happen under the same lock to keep one task's url from being used by
                // another.
                synchronized (TrafficLightResManager.this) {
                    TrafficLightResManager.this.downloadUrl = downloadUrl;
                    hasDownloaded = downloadRes(id);
                }
                // Runs after the locked section even when the download fails, so the id can be
                // requested again later.
                downloadingIds.remove(id);
                HWLog.i(TAG, "id=" + id + "_" + resSubDir + " has downloaded in TrafficLightManager:" + hasDownloaded);
            }
        });
    }

    /**
     * @return true:资源已经下载且可用
     */
    private boolean downloadRes(final long id) {

        String key = buildKey(id, resSubDir);
        return downloadAndUnzip(key);
    }

    /**
     * Returns true at once if the key is already flagged. Otherwise it fetches the url, saves the
     * bytes as zipDir plus key plus ".zip", unzips to the key's unzip folder, replaces the native
     * res directory with the unpacked files, deletes the temporaries and flags the key. For id 7
     * under files directory F the zip is F/hwcf/trafficlight_zip/7_res.zip. Any failed step
     * returns false, and a caught exception is logged and also yields false.
     */
    private boolean downloadAndUnzip(String key) {
        if (context == null) {
            HWLog.i(TAG, "traffic res context empty");
            return false;
        }
        if (getCachedFlag(key)) {
            HWLog.i(TAG, key + " has cached return");
            return true;
        }

        String url = this.downloadUrl;
        String zipDir = context.getFilesDir().getAbsolutePath() + this.zipDir;
        String unZipDir = getUnzipPath(key);

        File zipDirFile = new File(zipDir);
        try {
            NetUtil.NetResponse netResponse = NetUtil.doGet(url);
            if (netResponse == null) {
                return false;
            }
            byte[] bytResponse = netResponse.bytResponse;
            if (bytResponse == null) {
                return false;
            }

            // Wipes the old zip directory and this key's unzip directory before writing, so files
            // left by earlier downloads are not mixed in.
            FileUtil.deleteFile(zipDirFile);
            File unZipDirFile = new File(unZipDir);
            FileUtil.deleteFile(unZipDirFile);

            if (!zipDirFile.exists()) {
                if (!zipDirFile.mkdirs()) {
                    return false;
                }
            }
            //下载zip文件到本地
            String zipFile = zipDir + key + ZIP_SUFFIX;
            File file = new File(zipDir);
            if (!file.exists()) {
                boolean dirResult = file.mkdir();
                if (!dirResult) {
                    return false;
                }
            }

            int downloadResult = FileSaver.saveBytes(bytResponse, zipFile, false);
            HWLog.i(TAG, "download " + zipFile + ", length=" + downloadResult);
            if (downloadResult == 0) {
                return false;
            }

            boolean unzipResult = ZipUtil.unzip(zipFile, unZipDir);

            if (unzipResult) {
                File targetDir = new File(getNativeResPath());
                if (preferences != null) {
                    // Clears all earlier flags and the stored path because the native res
                    // directory is about to be replaced; afterwards at most one key stays flagged.
                    preferences.edit().clear().apply();
                }
                FileUtil.deleteFile(targetDir);
                if (!targetDir.exists()) {
                    if (!targetDir.mkdirs()) {
                        return false;
                    }
                }
                File unZipFile = new File(unZipDir);
                HWLog.i(TAG, "copy file to res native path:" + getNativeResPath());
                FileUtil.copyFiles(unZipDir, getNativeResPath(), getNativeResPath());

                //此时的文件已经在新的res下面
                //删除解压后
                FileUtil.deleteFile(unZipFile);
                //删除压缩包
                FileUtil.deleteFile(file);

                // The flag and path are written only after the copy, so a failure after the clear
                // above leaves no resource marked cached.
                markCached(key, getNativeResPath());
                HWLog.i(TAG, "unzip res suc");
            }

            // A false unzip result skips the copy and leaves the preferences untouched.
            return unzipResult;
        } catch (Exception e) {
            HWLog.i(TAG, "download error = " + e);
        }

        return false;
    }

    private boolean getCachedFlag(String key) {
        if (preferences == null) {
            return false;
        }

        return preferences.getBoolean(key, false);
    }

    private void markCached(String key, String resPath) {
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, true);
        editor.putString(RES_PATH_KEY, resPath);
        editor.apply();
    }

    /**
     * If resValue is set and its id is flagged, returns the native res path. Otherwise it falls
     * back to the last stored path, or to "" when there are no preferences.
     */
    public String getResPath() {
        //参数有可能不存在，如果有，则优先返回，没有则直接返回上次使用
        if (resValue == null) {
            if (preferences != null) {
                return preferences.getString(RES_PATH_KEY, "");
            }
            return "";
        }
        String key = buildKey(resValue.resId, resSubDir);
        if (getCachedFlag(key)) {
            return getNativeResPath();
        }
        if (preferences != null) {
            return preferences.getString(RES_PATH_KEY, "");
        }
        return "";
    }

    private String getUnzipPath(String key) {
        if (context == null) {
            return "";
        }

        // For key "7_res" this gives the files directory plus unzipDir plus "7_res/".
        return context.getFilesDir().getAbsolutePath() + unzipDir + key + File.separator;
    }

    private String getNativeResPath() {
        if (context == null) {
            return "";
        }

        return context.getFilesDir().getAbsolutePath() + resDir;
    }

    private String buildKey(final long id, final String flag) {
        // Id 7 with flag "res" gives "7_res".
        return id + "_" + flag;
    }

    /**
     * Set view over a ConcurrentHashMap's keys. add reports true only when the element was absent,
     * so duplicates are ignored, and the map rejects null elements.
     */
    static class ConcurrentSet<T> extends AbstractSet<T> {
        private final ConcurrentMap<T, Boolean> backingMap = new ConcurrentHashMap<T, Boolean>();

        private ConcurrentSet() {
        }

        @Override
        public boolean add(T o) {
            return backingMap.put(o, Boolean.TRUE) == null;
        }

        @Override
        public boolean remove(Object o) {
            return backingMap.remove(o) != null;
        }

        @Override
        public Iterator<T> iterator() {
            return backingMap.keySet().iterator();
        }

        @Override
        public int size() {
            return backingMap.size();
        }
    }
}
