/*
 * Shows an office document in a TbsReaderView that fills the layout, fetching it first with the
 * system DownloadManager if it is not already under the public Downloads folder. initView reads
 * the fileName and pathUrl extras and then calls setData, directly or after a storage-permission
 * grant reaches onRequestPermissionsResult. setData derives mFileName from the URL and then either
 * opens the local copy or enqueues a download. A ContentObserver registered by startDownload calls
 * queryDownloadStatus on download changes; on success it hides the button and clicks it, so the
 * now-local file is opened. onDestroy stops the reader and unregisters the observer.
 */
package com.dalvoto.manage.ui;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class OfficePlayerActivity extends BaseActivity implements TbsReaderView.ReaderCallback, View.OnClickListener {
    private Button mDownloadBtn;
    private DownloadManager mDownloadManager;
    /**
     * Created lazily by the first startDownload call, so non-null means it is registered;
     * onDestroy relies on that to know whether to unregister.
     */
    private DownloadObserver mDownloadObserver;
    private TbsReaderView mTbsReaderView ;

    private String mFileUrl = "";
    /**
     * Id returned by enqueue; queryDownloadStatus filters on it, so a notification about any other
     * download still only reads this download's row.
     */
    private long mRequestId;
    private String mFileName;
    private String fimeNameStr ="" ;
    /**
     * Folder name used twice: as the subfolder of public Downloads that holds the file, and under
     * the external storage root as the reader's temp directory.
     */
    private String path = "caizhiTemp";
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView title_tv;
    private LinearLayout bottom_bar_ll;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // Both extras are read from the Bundle without a null check, so the starting Intent must
        // carry extras.
        fimeNameStr = b.getString("fileName");
        mFileUrl = b.getString("pathUrl");
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        bottom_bar_ll= (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        bottom_bar_ll.setVisibility(View.GONE);
        title_tv.setText("文档");
        // The activity is passed as both Context and ReaderCallback; reader callbacks land in
        // onCallBackAction, which does nothing with them.
        mTbsReaderView = new TbsReaderView(this, this);
        mDownloadBtn = (Button) findViewById(R.id.btn_download);

        ((RelativeLayout) findViewById(R.id.rl_root)).addView(mTbsReaderView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Only API 22 and above check the write permission at runtime; API 21 and below call
        // setData straight away.
        if (Build.VERSION.SDK_INT > 21) {
            //检查权限
            if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                    != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult; if permission is denied,
                // setData never runs, mFileName stays null and the download button asks again.
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);//权限请求
            } else {
                setData();
            }
        }else {
            setData();
        }


    }

    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static int REQUEST_PERMISSION_CODE = 1;

    private void setData() {
        // mFileName must be set first, because getLocalFile, used by both the existence check and
        // the download target, is built from it.
        mFileName = parseName(mFileUrl);
        if(isLocalExist()) {
            mDownloadBtn.setVisibility(View.GONE);
            displayFile();
        } else {
            startDownload();
        }
    }

    public void onClickDownload(View v) {
        // Without the storage permission setData has not run: ask again, a grant runs it.
        if (mFileName == null) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            return;
        }
        if(isLocalExist()) {
            mDownloadBtn.setVisibility(View.GONE);
            displayFile();
        } else {
            startDownload();
        }
    }



    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o2) {

    }

    private void displayFile() {
        // getLocalFile's path already ends in mFileName, so the name appears twice here; only the
        // extension is used. For example, for report.docx, getFileType still finds the text after
        // the last dot, docx.
        String filePath=getLocalFile().getPath()+mFileName;//sdcard存储路径
        Bundle bundle = new Bundle();
        bundle.putString("filePath", new File(getLocalFile().getPath()).toString() );
        // Temp directory handed to the reader for its working files, under the external storage
        // root rather than under Downloads.
        bundle.putString("tempPath", Environment.getExternalStorageDirectory() + "/" + path);
        // preOpen reports whether the reader can handle this extension; openFile runs only on
        // true, otherwise nothing is shown.
        boolean b = mTbsReaderView.preOpen(getFileType(new File(filePath).toString()), false);
        if (b){
            mTbsReaderView.openFile(bundle);
        }
    }


    private String parseFormat(String fileUrl) {
        return fileUrl.substring(fileUrl.lastIndexOf(".") + 1);
    }

    private String parseName(String url) {
        String fileName = null;
        try {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } finally {
            // A URL ending in '/' yields an empty name, replaced by the current millisecond
            // timestamp, e.g. "1700000000000".
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
        }
        return fileName;
    }
    private String getFileType(String paramString) {
        String str = "";
        if (TextUtils.isEmpty(paramString)){
            return str;
        }
        // "/x/report.pdf" gives "pdf". A string with no dot, or an empty string, gives "".
        int i = paramString.lastIndexOf('.');
        if (i <= -1){
            return str;
        }
        str = paramString.substring(i + 1);
        return str;
    }


    private boolean isLocalExist() {
        return getLocalFile().exists();
    }

    private File getLocalFile() {
        // Resolves to Download/caizhiTemp/<mFileName>, the same place startDownload writes to, so
        // a finished download is what isLocalExist finds next time.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS+"/"+ path + "/"), mFileName);
    }

    private void startDownload() {
        if (mDownloadObserver == null) {
            mDownloadObserver = new DownloadObserver(new Handler());
            // notifyForDescendants is true, so a change to any download row under this URI
            // triggers onChange.
            getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, mDownloadObserver);
        }

        mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mFileUrl));
        // Must stay in step with getLocalFile, or a completed download would not be found by
        // isLocalExist and displayFile.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, path + "/" + mFileName);
        request.allowScanningByMediaScanner();
        // No system notification is shown; progress appears only in the button text set by
        // queryDownloadStatus.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        mRequestId = mDownloadManager.enqueue(request);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // setData runs only when the storage permission has been granted.
        if (requestCode == REQUEST_PERMISSION_CODE){
            // Tests the current permission state rather than grantResults, so setData runs
            // whenever write access is now held.
            if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                    == PackageManager.PERMISSION_GRANTED) {
                setData();
            }
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
        }
    }

    private class DownloadObserver extends ContentObserver {
        private DownloadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Log.i("downloadUpdate: ","onChange(boolean selfChange, Uri uri)");
            queryDownloadStatus();
        }
    }

    private void queryDownloadStatus() {
        // mDownloadManager is assigned in startDownload, the same call that registers the
        // observer, so it is set before this runs.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(mRequestId);
        Cursor c = null;
        try {
            c = mDownloadManager.query(query);
            if(c != null && c.moveToFirst()) {
                int downloadBytesIndex = c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int totalBytesIndex = c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int statusIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int downloadBytes = c.getInt(downloadBytesIndex);
                int totalBytes = c.getInt(totalBytesIndex);
                // Until the server reports a size, the total column can be -1, giving button text
                // such as 2048/-1.
                int status = c.getInt(statusIndex);
                Log.i("downloadUpdate: ",downloadBytes+" "+totalBytes+" "+status);
                mDownloadBtn.setText("正在下载：" + downloadBytes + "/" + totalBytes);
                if(DownloadManager.STATUS_SUCCESSFUL == status ) {
                    // The visibility guard makes completion act once, even if more change
                    // notifications arrive for the finished download.
                    if (mDownloadBtn.getVisibility() == View.VISIBLE) {
                        mDownloadBtn.setVisibility(View.GONE);
                        // The button is hidden first, then its click handling is fired; that
                        // re-runs the existence check, which now finds the file and displays it.
                        mDownloadBtn.performClick();
                    }
                }
            }
        } finally {
            if(c != null) {
                // Closed in finally, so the cursor is released even when getColumnIndexOrThrow
                // throws.
                c.close();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the reader's resources when the activity goes away.
        mTbsReaderView.onStop();
        if(mDownloadObserver != null) {
            getContentResolver().unregisterContentObserver(mDownloadObserver);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_player;
    }

    @Override
    public void onClick(View v) {
        // Only the left bar is handled; clicks on right_bar_ll, which also has this listener, fall
        // through and do nothing.
        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }
}
