/*
 * Finds log files in the app's external ".dimaplg" directory, derives a shared filename prefix,
 * reads a timestamp from each name and zips the files that fall within a requested time window.
 * packLogs drives the flow: it calls detectLogPrefix, then parseFileTimestamp for each candidate,
 * then writeZip. logDir is fixed at construction and may be null, in which case every public
 * operation except getLogDir fails early. When the window matches nothing, packLogs widens the
 * selection rather than producing an empty archive.
 */
package com.fenrano.api;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 日志文件处理器
 * 负责检测日志文件前缀和打包日志文件
 */
public class LogFileProcessor {
    private static final String TAG = "LogFileProcessor";
    private final Context context;
    /**
     * Null when the external files directory is unavailable; detectLogPrefix and packLogs check
     * this before touching the file system.
     */
    private final String logDir;

    public LogFileProcessor(Context context) {
        this.context = context;
        File externalDir = context.getExternalFilesDir(".dimaplg");
        // getExternalFilesDir can return null, for example when shared storage is not mounted, so
        // the path is stored as null instead of throwing.
        this.logDir = externalDir != null ? externalDir.getAbsolutePath() : null;
        Log.d(TAG, "日志目录初始化: " + logDir);
    }

    /**
     * 获取日志目录路径
     */
    public String getLogDir() {
        return logDir;
    }

    /**
     * 自动寻找前缀
     * 遍历日志目录，查找第一个有效的日志文件，截取其'-'之前的部分作为前缀
     */
    public String detectLogPrefix() {
        if (logDir == null) {
            Log.e(TAG, "日志目录路径为空");
            return null;
        }

        File dir = new File(logDir);
        if (!dir.exists() || !dir.isDirectory()) {
            Log.e(TAG, "日志目录不存在: " + logDir);
            return null;
        }

        // listFiles gives no guaranteed order, so if files with different prefixes coexist, which
        // prefix is "first" depends on the file system.
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            Log.d(TAG, "日志目录为空");
            return null;
        }

        // 遍历文件，查找第一个有效的日志文件
        for (File file : files) {
            String fileName = file.getName();
            // 跳过目录和非.log文件
            if (!file.isFile() || !fileName.endsWith(".log")) {
                continue;
            }

            // 查找第一个'-'的位置
            int dashIndex = fileName.indexOf('-');
            // Requiring an index above zero rejects names that start with '-', which would give an
            // empty prefix; "app-2024-02-03_01_15_19.log" yields "app".
            if (dashIndex > 0) {
                String prefix = fileName.substring(0, dashIndex);
                Log.d(TAG, "检测到日志文件前缀: " + prefix);
                return prefix;
            }
        }

        Log.w(TAG, "未找到有效的日志文件前缀");
        return null;
    }

    /**
     * 从文件名中提取时间戳
     * 完整格式: {prefix}-{年}-{月}-{日}_{时}_{分}_{秒}[_{序号}].log
     * 简化格式: 时间部分不含'_'且按'-'分为三段，取前两段作为{月}-{日}，时间为 00:00:00
     * 简化格式的年份使用文件修改时间的年份来补齐
     * @param fileName 文件名
     * @param prefix 日志文件前缀
     * @param file 文件对象（用于获取修改时间，补齐简化格式的年份）
     * @return 时间戳（毫秒），失败返回0
     */
    private long parseFileTimestamp(String fileName, String prefix, File file) {
        try {
            String nameWithoutExt = fileName;
            if (nameWithoutExt.endsWith(".log")) {
                nameWithoutExt = nameWithoutExt.substring(0, nameWithoutExt.length() - 4);
            }

            // 提取时间部分：去掉前缀和-号
            // 例如: app-2024-02-03_01_15_19 -> 2024-02-03_01_15_19
            String timePart = null;
            
            // 文件名格式是 {prefix}-{time}，使用传入的prefix来提取时间部分
            String prefixWithDash = prefix.endsWith("-") ? prefix : prefix + "-";
            
            // 检查文件名是否以prefix-开头
            if (nameWithoutExt.startsWith(prefixWithDash)) {
                timePart = nameWithoutExt.substring(prefixWithDash.length());
            } else if (nameWithoutExt.startsWith(prefix + "-")) {
                timePart = nameWithoutExt.substring((prefix + "-").length());
            } else {
                // 前缀不匹配时，取第一个'-'之后的部分作为后备方案
                int dashIndex = nameWithoutExt.indexOf('-');
                if (dashIndex < 0 || dashIndex + 1 >= nameWithoutExt.length()) {
                    Log.w(TAG, "文件名不符合预期前缀格式: " + fileName + ", prefix=" + prefix);
                    return 0;
                }
                timePart = nameWithoutExt.substring(dashIndex + 1);
            }
            
            // The full format splits into four parts, or five when a sequence number is appended;
            // the sequence part is never read.
            String[] timeParts = timePart.split("_");
            
            // 检查是否是简化格式：只有日期部分
            if (timeParts.length == 1 && timePart.contains("-")) {
                String[] dateParts = timePart.split("-");
                if (dateParts.length == 3) {
                    try {
                        // 简化格式：{月}-{日}，时间默认为 00:00:00
                        int month = Integer.parseInt(dateParts[0]);
                        int day = Integer.parseInt(dateParts[1]);
                        
                        // 使用文件修改时间的年份，如果文件不存在则使用当前年份
                        int year;
                        // The year comes from the file's modification time, so a file named
                        // "12-31-x" but modified in January is placed in the previous December
                        // only if it was modified that same year.
                        if (file != null && file.exists()) {
                            Calendar fileCal = Calendar.getInstance();
                            fileCal.setTimeInMillis(file.lastModified());
                            year = fileCal.get(Calendar.YEAR);
                        } else {
                            year = Calendar.getInstance().get(Calendar.YEAR);
                        }
                        
                        Calendar cal = Calendar.getInstance();
                        // Calendar months are zero-based, hence month - 1; the default lenient
                        // Calendar rolls out-of-range values over, so month 13 becomes January of
                        // the next year instead of failing.
                        cal.set(year, month - 1, day, 0, 0, 0);
                        cal.set(Calendar.MILLISECOND, 0);
                        Log.d(TAG, "解析简化格式文件名: " + fileName + " -> " + year + "-" + month + "-" + day + " 00:00:00 (使用文件修改时间的年份)");
                        return cal.getTimeInMillis();
                    } catch (NumberFormatException e) {
                        Log.w(TAG, "解析简化格式日期失败: " + timePart + ", file=" + fileName, e);
                    }
                }
            }
            
            // 完整格式：{年}-{月}-{日}_{时}_{分}_{秒}[_{序号}]
            if (timeParts.length == 4 || timeParts.length == 5) {
                // Example: "2024-02-03_01_15_19" splits into "2024-02-03", "01", "15", "19" and
                // becomes 3 Feb 2024 01:15:19 in the device's default time zone.
                String[] dateParts = timeParts[0].split("-");
                if (dateParts.length != 3) {
                    Log.w(TAG, "日期部分格式不符合预期: " + timeParts[0] + ", file=" + fileName);
                    return 0;
                }
                
                int year = Integer.parseInt(dateParts[0]);
                int month = Integer.parseInt(dateParts[1]);
                int day = Integer.parseInt(dateParts[2]);
                int hour = Integer.parseInt(timeParts[1]);
                int minute = Integer.parseInt(timeParts[2]);
                int second = Integer.parseInt(timeParts[3]);
                
                Calendar cal = Calendar.getInstance();
                cal.set(year, month - 1, day, hour, minute, second);
                cal.set(Calendar.MILLISECOND, 0);
                return cal.getTimeInMillis();
            } else {
                Log.w(TAG, "时间部分格式不符合预期: " + timePart + ", file=" + fileName);
            }
        } catch (Exception e) {
            Log.e(TAG, "解析时间戳失败: " + fileName, e);
        }
        return 0;
    }

    /**
     * 打包日志文件
     * @param startTimeMillis 开始时间（毫秒时间戳）
     * @param endTimeMillis 结束时间（毫秒时间戳）
     * @param zipPath zip 文件路径
     * @return 是否成功
     */
    public boolean packLogs(long startTimeMillis, long endTimeMillis, String zipPath) {
        if (logDir == null) {
            Log.e(TAG, "日志目录路径为空");
            return false;
        }

        // 检测日志文件前缀
        String prefix = detectLogPrefix();
        if (prefix == null) {
            Log.e(TAG, "无法检测日志文件前缀");
            return false;
        }

        File dir = new File(logDir);
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            Log.d(TAG, "日志目录为空");
            return false;
        }

        Log.d(TAG, "日志目录: " + logDir);
        // 打印所有文件（用于调试）
        for (File file : files) {
            Log.d(TAG, "发现日志文件/子项: " + file.getName());
        }

        // 收集符合条件的日志文件
        List<File> matchingFiles = new ArrayList<>();
        File lastLogFile = null; // 参考当前正在使用的日志文件
        long lastLogFileTime = 0;

        for (File file : files) {
            String fileName = file.getName();
            
            // 只处理.log文件
            if (!file.isFile() || !fileName.startsWith(prefix + "-") || !fileName.endsWith(".log")) {
                continue;
            }

            long fileTime = parseFileTimestamp(fileName, prefix, file);
            if (fileTime == 0) {
                Log.w(TAG, "无法解析文件时间戳: " + fileName);
                continue;
            }

            Log.d(TAG, "文件时间戳: " + fileTime + ", 开始时间: " + startTimeMillis + ", 结束时间: " + endTimeMillis);
            
            // Files whose time lies between startTimeMillis and endTimeMillis, inclusive, are
            // selected.
            if (fileTime >= startTimeMillis && fileTime <= endTimeMillis) {
                matchingFiles.add(file);
            }
            // A file modified within the last 300000 ms (5 minutes) whose name time is not after
            // the window end is treated as the live log; the >= comparison keeps the most recently
            // modified one, with ties going to the later file in listing order.
            long lastModified = file.lastModified();
            // 最近修改的（5分钟内）视为当前正在使用的日志文件
            if (fileTime <= endTimeMillis && System.currentTimeMillis() - lastModified < 5 * 60 * 1000
                    && lastModified >= lastLogFileTime) {
                lastLogFileTime = lastModified;
                lastLogFile = file;
            }
        }

        // 如果有当前正在使用的日志文件，确保它被包含
        if (lastLogFile != null && lastLogFileTime > startTimeMillis && !matchingFiles.contains(lastLogFile)) {
            matchingFiles.add(lastLogFile);
        }

        // 如果没有找到任何符合条件的文件，放宽条件：包含所有日志文件
        if (matchingFiles.isEmpty()) {
            Log.w(TAG, "没有找到符合时间范围的日志文件，将打包所有日志文件");
            for (File file : files) {
                String fileName = file.getName();
                if (file.isFile() && fileName.startsWith(prefix + "-") && fileName.endsWith(".log")) {
                    matchingFiles.add(file);
                    Log.d(TAG, "添加所有日志文件: " + fileName);
                }
            }
            if (matchingFiles.isEmpty()) {
                Log.e(TAG, "日志目录中没有任何日志文件");
                return false;
            }
        }

        Log.d(TAG, "找到 " + matchingFiles.size() + " 个日志文件需要压缩");

        // 创建 zip 文件
        return writeZip(matchingFiles, zipPath);
    }

    /**
     * 将文件列表打包为 zip
     */
    private boolean writeZip(List<File> files, String zipPath) {
        
        File zipFile = new File(zipPath);
        File parentDir = zipFile.getParentFile();
        if (parentDir != null && !parentDir.exists()) {
            // The mkdirs result is not checked; if it fails, the FileOutputStream below throws and
            // writeZip returns false.
            parentDir.mkdirs();
        }

        ZipOutputStream zos = null;
        FileInputStream fis = null;
        
        try {
            // An existing file at zipPath is truncated and replaced.
            zos = new ZipOutputStream(new FileOutputStream(zipFile));
            byte[] buffer = new byte[8192];
            
            for (File file : files) {
                fis = new FileInputStream(file);
                // Entries use only the bare file name, so the archive is flat; names stay unique
                // because every file comes from the same directory.
                ZipEntry entry = new ZipEntry(file.getName());
                zos.putNextEntry(entry);
                
                int length;
                while ((length = fis.read(buffer)) > 0) {
                    zos.write(buffer, 0, length);
                }
                
                zos.closeEntry();
                fis.close();
                // Clearing the reference stops the finally block from closing an already closed
                // stream.
                fis = null;
                
                Log.d(TAG, "已添加文件到 zip: " + file.getName());
            }
            
            // finish writes the zip central directory; the stream itself is closed in the finally
            // block.
            zos.finish();
            Log.d(TAG, "成功创建 zip 文件: " + zipPath + ", 大小: " + zipFile.length() + " 字节");
            return true;
        } catch (IOException e) {
            Log.e(TAG, "创建 zip 文件失败", e);
            return false;
        } finally {
            // After a failure, a partially written zip may remain at zipPath, since nothing here
            // deletes it.
            try {
                if (fis != null) {
                    fis.close();
                }
                if (zos != null) {
                    zos.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "关闭文件流失败", e);
            }
        }
    }
}
