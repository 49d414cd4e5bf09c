/*
 * Downloads MJO resource packages per id, installs them into files/hwcf/MJO and records each
 * installed package as a true boolean under its key in SharedPreferences. A download first makes
 * sure the common base package for the current remote version is installed. syncBaseVersion
 * fetches the config JSON, reads its version and wipes all resources if that version differs from
 * the saved one. The id's package, keyed id_version, is then fetched. Each package is downloaded
 * as a zip, unpacked to a per-key temporary directory, copied into the MJO directory and flagged.
 * Downloads run on BackgroundExecutor, and downloadingIds keeps one id from downloading twice at
 * once.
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

import org.json.JSONObject;

public final class MjoManager {

    private static final String TAG = "MJOManager";
    private static final String BASE_URL = "https://static.example/static/map_mjo/";
    private static final String UNZIP_DIR = "/hwcf/mjo_unzip/";
    private static final String ZIP_DIR = "/hwcf/mjo_zip/";
    private static final String COMMON_PREFIX = "common_";
    private static final String ZIP_SUFFIX = ".zip";
    private static final String PRODUCT_DIR = "didi-map-mjo";

    private Context context;
    private static MjoManager instance;
    private SharedPreferences preferences;

    /**
     * Set only by syncBaseVersion, and static, so every key built in this process uses the last
     * fetched version.
     */
    private static String currentVersion;
    /**
     * Held in memory only: after a restart the first download fetches the config again, and
     * isCached then skips the base download if its flag survives.
     */
    private boolean baseCached;

    private static final String CONFIG_FILE = "mjo_config_5.json";

    private MjoManager(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PRODUCT_DIR, Context.MODE_PRIVATE);
    }

    public static MjoManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton does not hold an Activity.
            instance = new MjoManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isMjoReady(long id) {
        // baseCached becomes true only after currentVersion is read, so the key check never runs
        // before a version is known; e.g. id 42 with version "7" checks the flag "42_7".
        return baseCached && isCached(buildKey(id, currentVersion));
    }

    public void download(final long id) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // add is false when the id is already in flight, so a repeated request returns at
                // once instead of queuing.
                if (!downloadingIds.add(id)) {
                    HWLog.i(TAG, "id=" + id + " is downloading");
                    return;
                }
                boolean success = downloadResource(id);
                // The id is released whether or not the download succeeded, so a failed id can be
                // requested again.
                downloadingIds.remove(id);
                HWLog.i(TAG, "id=" + id + "_" + currentVersion + " has downloaded in MJOManager:" + success);
            }
        });
    }

    private boolean downloadResource(long id) {
        if (!baseCached) {
            if (!syncBaseVersion()) {
                return false;
            }
        }

        String id_ver = buildKey(id, currentVersion);
        return downloadAndUnzip(id_ver);
    }

    //1，先判断是否存在common_xxx,若不存在，新建。在下载
    private boolean syncBaseVersion() {
        try {
            String configUrl = BASE_URL + CONFIG_FILE;
            NetUtil.NetResponse netResponse = NetUtil.doGet(configUrl);
            // A null response or body falls through to return false, and any exception (network,
            // malformed JSON, no "version" key) also returns false.
            if (netResponse != null && netResponse.bytResponse != null) {
                //1,获取资源version
                String responseString = new String(netResponse.bytResponse);
                JSONObject object = new JSONObject(responseString);
                currentVersion = object.getString("version");

                // E.g. version "7" gives "common_7", used both as the preference flag name and the
                // zip file name.
                String newBaseVersion = COMMON_PREFIX + currentVersion;
                HWLog.i(TAG, "download config base version id=" + newBaseVersion);
                //2,判断资源是否已缓存
                if (isCached(newBaseVersion)) {
                    baseCached = true;
                    HWLog.i(TAG, currentVersion + " has cached");
                    return true;
                }

                //3,当前未缓存且版本已改变,删除所有mjo资源
                if (isVersionChanged(currentVersion)) {
                    HWLog.i(TAG, "delete all mjo resources");
                    // The wipe removes the MJO directory and every preference, including all
                    // cached flags and baseVersion, so ids are downloaded again for the new
                    // version; it happens only when the new base is not yet flagged.
                    File mjoFile = new File(context.getFilesDir().getAbsolutePath()
                            + "/hwcf/MJO/");
                    FileUtil.deleteFile(mjoFile);
                    preferences.edit().clear().apply();
                }

                //4,下载common库
                boolean ret = downloadAndUnzip(newBaseVersion);
                if (ret) {
                    baseCached = true;
                    //5,更新版本号
                    saveBaseVersion(currentVersion);
                }
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isVersionChanged(String newBaseVersion) {
        // No saved version counts as changed, so the first base download starts by deleting the
        // MJO directory.
        String oldVersion = preferences.getString("baseVersion", "");
        return !oldVersion.equals(newBaseVersion);
    }

    private void saveBaseVersion(String newBaseVersion) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("baseVersion", newBaseVersion);
        editor.apply();
    }

    //2,判断id缓存是否存在，如果有，返回true,否则下载
    private boolean downloadAndUnzip(String version) {
        // The flag is set only after unzip and copy succeed, so a flagged key is never fetched
        // again.
        if (isCached(version)) {
            HWLog.i(TAG, version + " has cached return");
            return true;
        }

        String url = buildUrl(version);
        String zipDir = buildZipDir();

        String unzipDir = buildUnzipDir(version);

        File zipDirFile = new File(zipDir);
        // The zip directory is shared by all versions, so only this version's zip is removed. It
        // and the version's unzip directory are cleared so that leftovers from an earlier attempt
        // are not unpacked or copied.
        FileUtil.deleteFile(new File(zipDir + version + ZIP_SUFFIX));
        FileUtil.deleteFile(new File(unzipDir));

        try {
            //1,下载zip包
            NetUtil.NetResponse netResponse = NetUtil.doGet(url);
            if (netResponse == null) {
                return false;
            }
            byte[] data = netResponse.bytResponse;
            if (data == null) {
                return false;
            }

            if (!zipDirFile.exists()) {
                if (!zipDirFile.mkdirs()) {
                    return false;
                }
            }
            // E.g. files dir + "/hwcf/mjo_zip/" + "42_7" + ".zip".
            String zipFilePathString = zipDir + version + ZIP_SUFFIX;
            File zipFile1 = new File(zipDir);
            if (!zipFile1.exists()) {
                if (!zipFile1.mkdir()) {
                    return false;
                }
            }
            int length = FileSaver.writeToFile(data, zipFilePathString, false);
            HWLog.i("MJO", "download " + zipFilePathString + ", length=" + length);
            // A zero-byte write is treated as a failed download.
            if (length == 0) {
                return false;
            }

            //2,解压zip
            boolean unzip = ZipUtil.unzipFile(zipFilePathString, unzipDir);
            if (unzip) {
                //3,拷贝到mjo目录下
                String mjoDirString = context.getFilesDir().getAbsolutePath()
                        + "/hwcf/MJO/";
                File mjoDir = new File(mjoDirString);
                if (!mjoDir.exists()) {
                    if (!mjoDir.mkdirs()) {
                        return false;
                    }
                }
                HWLog.i(TAG, "copy file to mjo native path:" + mjoDirString);
                // Files are copied into the one shared MJO directory, alongside those of earlier
                // packages.
                FileUtil.copyFiles(new File(unzipDir), mjoDir);

                //4,删除临时文件夹
                FileUtil.deleteFile(new File(unzipDir));
                FileUtil.deleteFile(new File(zipFilePathString));

                //5,记录缓存
                markCached(version);
            }
            // A failed unzip leaves its temporary files in place; the next attempt for this key
            // deletes them first.
            return unzip;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /************* private methods *******************/
    private String buildUrl(String version) {
        return BASE_URL + version + ZIP_SUFFIX;
    }

    private String buildZipDir() {
        return context.getFilesDir().getAbsolutePath() + ZIP_DIR;
    }

    private String buildUnzipDir(String version) {
        // Per-key and ending in a separator, e.g. files dir + "/hwcf/mjo_unzip/42_7/".
        return context.getFilesDir().getAbsolutePath() + UNZIP_DIR + version + File.separator;
    }

    private String buildKey(long id, String version) {
        return id + "_" + version;
    }

    private boolean isCached(String id) {
        return preferences.getBoolean(id, false);
    }

    private void markCached(String id) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(id, true);
        editor.apply();
    }

    private ConcurrentSet<Long> downloadingIds = new ConcurrentSet<>();

    /**
     * A set whose elements are the keys of a ConcurrentHashMap, so add and remove are atomic and
     * null elements are rejected.
     */
    static class ConcurrentSet<T> extends AbstractSet<T> {
        private final ConcurrentMap<T, Boolean> map = new ConcurrentHashMap<>();

        @Override
        public boolean add(T e) {
            // put returns the previous value, and null means this caller was the first to insert
            // the element.
            return map.put(e, Boolean.TRUE) == null;
        }

        @Override
        public boolean remove(Object o) {
            return map.remove(o) != null;
        }

        @Override
        public Iterator<T> iterator() {
            return map.keySet().iterator();
        }

        @Override
        public int size() {
            return map.size();
        }
    }
}
