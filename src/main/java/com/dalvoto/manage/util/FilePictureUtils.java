package com.dalvoto.manage.util;

import com.dalvoto.manage.util.camera.CameraUtil;

import java.io.File;

/** Pictures the app keeps on the device: the camera's folder and single files. */
public class FilePictureUtils {

    /** Deletes the pictures in the camera's folder (CameraUtil.storagePath). */
    public static void deleteDir() {
        if (CameraUtil.storagePath == null || CameraUtil.storagePath.isEmpty()) return;
        File[] files = new File(CameraUtil.storagePath).listFiles();
        if (files != null) {
            for (File file : files) deleteFile(file);
        }
    }

    /** Deletes a file, or a folder with its content. */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteFile(child);
        }
        file.delete();
    }
}
