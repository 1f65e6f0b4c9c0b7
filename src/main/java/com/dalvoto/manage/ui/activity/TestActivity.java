/*
 * A one-shot image picker. onCreate launches either the camera, which writes to a new file from
 * newPhotoFile, or the gallery. onActivityResult turns the answer into an ArrayList<TImage>, and
 * finishWith returns that list and closes the activity. A gallery pick is copied into a new file,
 * so both routes end as a local file path. cameraFile links the launch to the result, and
 * onSaveInstanceState keeps its path so a recreated activity can still find the photo.
 */
package com.dalvoto.manage.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;

import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 取图片：flags 1 从相册选一张，flags 2 拍照。
 * 结果以 ArrayList&lt;TImage&gt; 放在 "images" 里返回；取消时列表为空（调用方都直接读 "images"）。
 */
public class TestActivity extends Activity {
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA = 2;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the picker is already open; only its result is awaited.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("cameraFile");
            cameraFile = path == null ? null : new File(path);
            return;
        }
        Intent intent;
        // Any flags value other than 2, including a missing extra, takes the album branch, and the
        // request code follows the same choice.
        int flags = getIntent().getIntExtra("flags", 1);
        if (flags == REQUEST_CAMERA) {
            //android7.0以上使用file://
            if (Build.VERSION.SDK_INT >= 24) {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            }
            cameraFile = newPhotoFile();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
        }
        try {
            startActivityForResult(intent, flags == REQUEST_CAMERA ? REQUEST_CAMERA : REQUEST_ALBUM);
        } catch (ActivityNotFoundException e) {
            UIUtils.showToast("没有可用的相机或相册");
            // Without a matching app the activity still finishes, returning an empty list with
            // RESULT_CANCELED.
            finishWith(new ArrayList<TImage>());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<TImage> images = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            // length() is 0 for a missing or empty file, so a camera that reports OK without
            // writing the photo yields no image.
            if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.length() > 0) {
                images.add(new TImage(cameraFile.getPath()));
            } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
                // The picked image is copied to a file, since callers upload it by its path.
                File file = newPhotoFile();
                if (copy(data.getData(), file)) {
                    images.add(new TImage(file.getPath()));
                }
            }
        }
        finishWith(images);
    }

    private void finishWith(ArrayList<TImage> images) {
        Intent intent = new Intent();
        intent.putExtra("images", images);
        // The result code follows the list: one image means RESULT_OK and an empty list means
        // RESULT_CANCELED. The extra is set in both cases.
        setResult(images.size() > 0 ? RESULT_OK : RESULT_CANCELED, intent);
        finish();
    }

    private File newPhotoFile() {
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // files directory is used instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    private boolean copy(Uri uri, File file) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                // The nested finally closes the input even when closing the output throws.
                try {
                    if (out != null) {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
