/*
 * Shows one picture full screen: the path comes from the starting intent, Glide loads it into the
 * image view, and a tap on the picture closes the screen.
 */
package com.dalvoto.manage.ui.photoView;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.base.BaseActivity;

/**
 * 查看大图：全屏显示 signetImgPath 的图片，点击关闭
 */
public class BigImageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_image;
    }

    @Override
    protected void initView() {
        ImageView big_image_iv = viewHelper.getView(R.id.big_image_iv);
        // The starting intent must carry extras, and the picture's path is read from the key
        // signetImgPath.
        String path = getIntent().getExtras().getString("signetImgPath");
        // menu_error_icon stands both while loading and when the load fails.
        Glide.with(this)
                .load(path)
                .placeholder(R.mipmap.menu_error_icon)
                .error(R.mipmap.menu_error_icon)
                .into(big_image_iv);
        // The whole image view is the close button, so any tap on the picture finishes the
        // activity.
        big_image_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
