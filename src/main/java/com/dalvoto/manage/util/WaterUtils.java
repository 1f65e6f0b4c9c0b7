/*
 * Draws the non-empty lines onto a copy of the photo with one StaticLayout, wrapped to the image
 * width and anchored to the bottom-left corner, so the source bitmap is left as it was.
 */
package com.dalvoto.manage.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * 照片水印：在图片左下角从上到下写时间、姓名、备注、地址（空的跳过），白字带阴影
 */
public class WaterUtils {

    public static Bitmap createBitmap(Bitmap src, String time, String emplName, String remark, String address) {
        // A null source is returned as is, so callers get null back.
        if (src == null) {
            return src;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(src, 0, 0, null);

        // Padding and text size scale with the shorter side and are floored at 1: a 1200×1600
        // photo gets 40 px padding and 48 px text.
        int padding = Math.max(1, Math.min(w, h) / 30);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.max(1, Math.min(w, h) / 25));
        paint.setShadowLayer(2, 1, 1, Color.BLACK);

        StringBuilder text = new StringBuilder();
        for (String line : new String[]{time, emplName, remark, address}) {
            if (!TextUtils.isEmpty(line)) {
                // A newline goes only between kept lines, so skipped fields leave no blank rows.
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line);
            }
        }
        StaticLayout layout = new StaticLayout(text, paint, Math.max(1, w - 2 * padding),
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        cv.save();
        // Moves the origin so the layout's bottom edge sits padding pixels above the image's
        // bottom; restore undoes the move afterwards.
        cv.translate(padding, h - padding - layout.getHeight());
        layout.draw(cv);
        cv.restore();
        return newb;
    }
}
