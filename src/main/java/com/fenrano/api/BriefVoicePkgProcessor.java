/*
 * Keeps a brief voice package in the app cache and downloads it again when it is missing or its
 * MD5 differs from the expected one. The constructor lets the feature flags override the default
 * URL, file name and MD5, then fixes the paths as cache/briefInfo/pkgDat/fileName;
 * downloadIfNeeded checks the file at that path and starts a zip download into those directories.
 */
package com.fenrano.api;

import android.content.Context;

import com.didi.hawaii.log.HWLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BriefVoicePkgProcessor {
    private final String TAG = "BriefVoicePkgProc";

    private String pkgUrl = "https://lbs.example/api/v2/sdk/PACKAGE_ID_PLACEHOLDER";
    private String pkgFileName = "brief_pkg.dat";
    private String pkgMd5 = "9ac33d190780d6fad98f9a2adaf4837a";
    private String briefInfoDir;
    public final String pkgDirName = "pkgDat";
    public String pkgDir;
    /**
     * Static, so each new instance overwrites the path seen through the class.
     */
    public static String pkgFilePath;

    private NaviContext cacheManager;

    private boolean downloading = false, decompressing = false;

    public BriefVoicePkgProcessor(Context context) {
        // Each flag getter receives the built-in value, which is passed as its default.
        pkgUrl = NaviFeatureFlags.getBriefVoiceFileUrl(pkgUrl);
        pkgFileName = NaviFeatureFlags.getBriefVoiceFileName(pkgFileName);
        pkgMd5 = NaviFeatureFlags.getBriefVoiceFileMd5(pkgMd5);
        cacheManager = new NaviContext();
        cacheManager.init(null, context.getApplicationContext());
        briefInfoDir = cacheManager.getCachePath() + File.separator + "briefInfo";
        pkgDir = briefInfoDir + File.separator + pkgDirName;
        pkgFilePath = pkgDir + File.separator + pkgFileName;
    }

    public void downloadIfNeeded() {
        boolean downloadBriefVoicePkg = false;
        File plotData = new File(pkgFilePath);
        if (plotData.exists()) {
            // The stream is closed by try-with-resources once hashing ends.
            try (FileInputStream fis = new FileInputStream(plotData)) {
                String onlineMd5 = Md5Utils.getMd5(fis);

                if (!onlineMd5.equals(pkgMd5)) {
                    downloadBriefVoicePkg = true;
                    HWLog.i(TAG, "downloadBriefVoicePkg md5 not equal start download");
                } else {
                    HWLog.i(TAG, "briefVoicePkg exist");
                    downloadBriefVoicePkg = false;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            downloadBriefVoicePkg = true;
            HWLog.i(TAG, pkgFilePath + "briefVoicePkg not exist");
        }

        if (downloadBriefVoicePkg) {
            ZipPackageLoader zipPackageLoader = new ZipPackageLoader();
            // The zip is downloaded into briefInfoDir and unpacked into pkgDir, the directory
            // holding pkgFilePath.
            zipPackageLoader.downloadZip(pkgUrl, briefInfoDir, pkgDir, new ZipPackageLoader.ZipCallback() {
                // Every callback only logs; none updates state or reports back to the caller.
                @Override
                public void onDownloadStart() {
                    HWLog.i(TAG, "briefvocie downLoad success");
                }

                @Override
                public void onDownloadFailed() {
                    HWLog.i(TAG, "briefvocie downLoad failed");
                }

                @Override
                public void onUnzipped(String path) {
                    HWLog.i(TAG, "briefvocie onDecompressSuccess");
                }

                @Override
                public void onError(Exception e) {
                    HWLog.i(TAG, "briefvocie onDecompress failed" + e);
                }
            });

        }
    }
}
