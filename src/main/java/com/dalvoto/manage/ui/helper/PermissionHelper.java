/*
 * Requests runtime permissions through RxPermissions and reports the result to a
 * PermissionListener. When permissions are refused, it offers a dialog that opens the app's
 * settings page. request() must come before listener(): it stores the Observable, and listener()
 * subscribes to it or does nothing if none is stored.
 */
package com.dalvoto.manage.ui.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

/**
 * File descripition:   权限帮助类
 */

public class PermissionHelper {

    public interface PermissionListener {
        void enable();
        void unEnable();
    }

    private RxPermissions rxPermissions;
    private Observable<Boolean> observable;
    private Activity context;

    public PermissionHelper(Activity context) {

        this.context = context;
        rxPermissions = new RxPermissions(context);
    }

    public PermissionHelper request(String... permissions) {

        // RxPermissions emits one combined boolean, true only when every listed permission is
        // granted.
        observable = rxPermissions.request(permissions);
        return this;
    }

    public void listener(PermissionListener permissionListener) {

        if (observable == null) return;
        observable.subscribe(granted -> {
            if (granted) {
                permissionListener.enable();
            } else {
                noPermissionDialog(permissionListener);
            }
        });
    }

    /** 无权限弹出对话框 */
    private void noPermissionDialog(PermissionListener permissionListener) {

        // The dialog cannot be closed by back or an outside touch, so it ends only through a
        // button; both buttons call unEnable, including the one that opens settings.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("当前应用缺少必要的运行权限，请打开设置进行允许。")
                .setNegativeButton("取消", (dialogInterface, i) -> permissionListener.unEnable())
                .setPositiveButton("设置", (dialogInterface, i) -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(intent);
                    permissionListener.unEnable();
                })
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
