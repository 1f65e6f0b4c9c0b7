/*
 * Shows one attachment as a page of the picture pager. The layout pager_big_pic and the FileMsg go
 * to BasePager; initView then writes the file name and loads the file path as a picture with
 * Glide.
 */
package com.dalvoto.manage.ui.pager;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.FileMsg;
import com.dalvoto.manage.ui.base.BasePager;

/**
 * One page of the attachment pager: the attachment's picture, full width, and its file name.
 */
public class BigPicPager extends BasePager<FileMsg> {

    public BigPicPager(Context context, FileMsg fileMsg) {
        super(context, R.layout.pager_big_pic, fileMsg);
    }

    @Override
    protected void initView() {
        ((TextView) viewHelper.getView(R.id.big_pic_name_tv)).setText(t.getFileName());
        ImageView picture = viewHelper.getView(R.id.big_pic_iv);
        // The placeholder and the error image are both head_img_icon, so a picture that is still
        // loading or failed to load shows that icon.
        Glide.with(mContext).load(t.getFilePath()).placeholder(R.mipmap.head_img_icon).error(R.mipmap.head_img_icon).into(picture);
    }
}
