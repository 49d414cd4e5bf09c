/*
 * Downloads a zip package and unpacks it, reporting progress through ZipCallback. downloadZip
 * fetches the bytes with AsyncNetUtils, and saveZipFile writes them to a zipPkg folder inside the
 * output path. unzipFile then extracts them into the target folder and deletes the zip. Two maps
 * mark the URLs being downloaded and the zip paths being extracted. They are read and written
 * under a lock on the class object, so repeated work for the same key on one instance is refused
 * while the first is still running.
 */
package com.fenrano.api;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.ZipUtil;

import java.io.File;
import java.util.HashMap;

public class ZipPackageLoader {
    private final String TAG = "ZipDownLoader";
    /**
     * Entries are removed when work ends rather than set to false; the null checks below guard
     * against unboxing a missing Boolean.
     */
    private HashMap<String, Boolean> decompressing = new HashMap<>();
    private HashMap<String, Boolean> downloading = new HashMap<>();

    private File saveZipFile(String url, String zipFileDir, byte[] result) {
        File zipFileDirFile = new File(zipFileDir);
        // The folder is deleted before writing and recreated below when missing, so earlier files
        // there are removed.
        FileUtil.deleteFile(zipFileDirFile);
        // The zip's file name is derived from the URL by CodecUtil.toFileName.
        File zipFile = new File(FileUtil.joinPath(zipFileDir, CodecUtil.toFileName(url)));
        try {
            if (result == null) {
                throw new Exception("download result is null");
            }
            if (!zipFileDirFile.exists() && !zipFileDirFile.mkdirs()) {
                throw new Exception("create zipFileDir failed");
            }
            int length = FileSaver.saveBytes(result, zipFile, false);
            if (length <= 0) {
                throw new Exception("zip file's length = " + length);
            }
            HWLog.i(TAG, "download " + zipFile.getAbsolutePath() + ", length = " + length);
            return zipFile;

        } catch (Exception e) {
            // Any failure, including a null download or a write of zero bytes, is logged and
            // returns null.
            HWLog.i(TAG, "bytes2File(byte[] result) error = " + e.getMessage());
            return null;
        }
    }

    /**
     * If the same path is already being extracted, this calls onError and returns false. Otherwise
     * it deletes the target folder, extracts the zip and calls exactly one of onUnzipped or
     * onError. A failed extraction also deletes the zip. Once the path is marked, the mark is
     * removed on every path out.
     */
    public boolean unzipFile(String zipFilePath, String decompressDir, final boolean deleteZip, ZipCallback callback) {
        synchronized (this.getClass()) {
            if (decompressing.get(zipFilePath) != null && decompressing.get(zipFilePath)) {
                callback.onError(new Exception("decompressing"));
                HWLog.i(TAG, "decompress is doing");
                return false;
            }
            decompressing.put(zipFilePath, true);
        }

        FileUtil.deleteFile(new File(decompressDir));

        File zipFile = new File(zipFilePath);
        if (!zipFile.exists()) {
            callback.onError(new Exception("zip file doesn't exist !"));
            synchronized (this.getClass()) {
                decompressing.remove(zipFilePath);
            }
            return false;
        }

        boolean unzipSuccess = ZipUtil.unzipFile(zipFilePath, decompressDir + File.separator);

        if (unzipSuccess) {
            callback.onUnzipped(decompressDir);
        } else {
            FileUtil.deleteFile(new File(zipFilePath));
            callback.onError(new Exception("decompress zip file failed !"));
        }
        // With deleteZip set, the zip is removed after extraction whether or not it worked.
        if (deleteZip) {
            zipFile.delete();
        }
        synchronized (this.getClass()) {
            decompressing.remove(zipFilePath);

        }
        return unzipSuccess;
    }

    /**
     * A URL that is already downloading is ignored without any callback. The download mark is
     * cleared as soon as a response arrives, before the zip is saved and unpacked. On success the
     * callbacks come in order: onDownloadStart, then onUnzipped or onError.
     */
    public  void downloadZip(final String url, final String zipOutPath, final String unzipPath, final ZipCallback callback) {
        synchronized (this.getClass()) {
            if (downloading.get(url) != null && downloading.get(url)) {
                HWLog.i(TAG, "file is downloading");
                return;
            }
            downloading.put(url, true);
        }
        AsyncNetUtils.doGet(url, new AsyncNetUtils.Callback() {
            @Override
            public void onSuccess(byte[] result) {
                synchronized (ZipPackageLoader.this.getClass()) {
                    downloading.remove(url);
                }
                callback.onDownloadStart();
                File zipfile = saveZipFile(url, zipOutPath + File.separator + "zipPkg", result);
                if (zipfile == null) {
                    // Goes through the failure path, so the mark is cleared and onDownloadFailed
                    // follows the onDownloadStart already sent.
                    onFailed(0,new Exception("zip file is null !"));
                } else {
                    unzipFile(zipfile.getAbsolutePath(), unzipPath, true, callback);
                }
            }

            @Override
            public void onFailed(int responseCode, Exception e) {
                synchronized (ZipPackageLoader.this.getClass()) {
                    downloading.remove(url);
                }
                HWLog.i(TAG, "download onFailed" + url + e);
                callback.onDownloadFailed();
            }
        });
    }

    public  interface ZipCallback {
        /**
         * Fires after the bytes have arrived, not when the request is sent.
         */
        void onDownloadStart();

        void onDownloadFailed();

        void onUnzipped(String unzipPath);

        void onError(Exception err);
    }

}
