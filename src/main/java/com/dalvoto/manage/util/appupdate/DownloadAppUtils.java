package com.dalvoto.manage.util.appupdate;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Downloads a new version of the app through the system's DownloadManager; UpdateAppReceiver
 * installs it from the storage's root when the download with downloadUpdateApkId completes.
 */
public class DownloadAppUtils {

    public static long downloadUpdateApkId = -1;
    public static String downloadUpdateApkFilePath;

    public static void downloadForAutoInstall(Context context, String url, String fileName, String title) {
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        if (file.exists()) {
            file.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationUri(Uri.fromFile(file));
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadUpdateApkFilePath = file.getAbsolutePath();
        downloadUpdateApkId = manager.enqueue(request);
    }
}
