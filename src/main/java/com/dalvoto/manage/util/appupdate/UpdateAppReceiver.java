/*
 * Reacts to download-complete broadcasts by looking up the one download whose id is kept in
 * DownloadAppUtils. A successful download launches the package installer, and a failed one is
 * removed from the download manager. The id and file path are static state set elsewhere, and a
 * negative id makes the receiver ignore every broadcast. The installer gets a FileProvider content
 * URI on Android N and later, or a plain file URI before that.
 */
package com.dalvoto.manage.util.appupdate;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.dalvoto.manage.util.LogUtil;

import java.io.File;

/**
 * 下载完成广播监听
 */
public class UpdateAppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Cursor cursor = null;
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // The broadcast's own download id is never read; the stored id is queried instead, so
            // a negative stored value ends handling here.
            if (DownloadAppUtils.downloadUpdateApkId < 0)
                return;

            try {
                long downId = DownloadAppUtils.downloadUpdateApkId;
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downId);

                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                cursor = downloadManager.query(query);
                // An empty cursor means the download manager no longer knows this id, so nothing
                // is done.
                if (cursor.moveToFirst()) {
                    final int columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    final int status = cursor.getInt(columnReason);
                    // Statuses other than success and failure, such as pending or running, fall
                    // through without action.
                    switch (status) {
                        case DownloadManager.STATUS_SUCCESSFUL:
                            // The path is only checked for null here; installAPK builds its own
                            // path from the external storage root and a fixed file name.
                            if (null != DownloadAppUtils.downloadUpdateApkFilePath) {
                                installAPK(context);
                            }
                            break;
                        case DownloadManager.STATUS_FAILED:
                            // Removing the failed entry drops it from the download manager
                            // together with any partial file.
                            downloadManager.remove(downId);
                            break;
                    }
                }//end-if

            } catch (Exception e) {
                // Any error is printed and swallowed; the finally block still closes the cursor.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }//end-try-catch-finally

        }//end-if

    }//end-onReceive


    /**
     * 安装APK
     */
    private void installAPK(Context context) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        String name = "HOfficeGroup.apk";
        File file = new File(path, name);
        Intent intent = new Intent();
        LogUtil.e("==========",file.getPath());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N a file URI in an intent throws FileUriExposedException, so a content
            // URI is used; the authority must match a provider declared in the manifest.
            uri = FileProvider.getUriForFile(context,"com.dalvoto.manage.fileprovider",file);
            intent.setAction("android.intent.action.INSTALL_PACKAGE");
            //添加对URI的临时权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
            intent.setAction("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }//end-installAPK

}//end-class
