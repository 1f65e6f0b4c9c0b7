package com.dalvoto.manage.util;

import com.dalvoto.manage.common.BaseApplication;

import java.io.File;
import java.text.DecimalFormat;

/** The app's cache (downloaded pictures and other temporary files). */
public class FileUtils {

    private static File cacheDir() {
        return BaseApplication.getContext().getCacheDir();
    }

    private static long size(File file) {
        if (file.isFile()) return file.length();
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) total += size(child);
        }
        return total;
    }

    /** The cache's size, such as 1.25MB. */
    public static String getFileSizeStr() {
        double bytes = size(cacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (bytes >= 1024 && unit < units.length - 1) {
            bytes /= 1024;
            unit++;
        }
        return new DecimalFormat("0.00").format(bytes) + units[unit];
    }

    /** Empties the cache. Answers true when there was nothing to delete, false after deleting. */
    public static boolean deleteFile() {
        File[] children = cacheDir().listFiles();
        if (children == null || children.length == 0) {
            return true;
        }
        for (File child : children) {
            FilePictureUtils.deleteFile(child);
        }
        return false;
    }
}
