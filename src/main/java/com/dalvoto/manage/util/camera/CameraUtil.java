/*
 * Builds photo file paths, draws text and icon watermarks onto camera bitmaps, then saves them as
 * JPEG and asks the media scanner to index them. initPath picks a folder by type code, may wipe
 * and recreate it, and returns a timestamped file name in it. saveBitmap runs a photo through
 * createBitmap, whose text positions come from the public static coordinate fields, so changing
 * those fields moves the watermark for later calls. addWaterMark stacks text lines, optionally
 * with icons, from the bottom edge upward, using copy to get a mutable bitmap. storagePath is
 * shared static state overwritten by each initPath call.
 */
package com.dalvoto.manage.util.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import com.dalvoto.manage.common.BaseApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CameraUtil {
    /**
     * Holds the folder chosen by the most recent initPath call; it is reset to empty at the start
     * of each call.
     */
    public static String storagePath = "";
    private static String shuiYinPath = "";

    /**
     * Type "1", "0" and any other value each select their own folder and file suffix; a null type
     * throws NullPointerException at the first equals call.
     */
    public static String initPath(String type) {
        storagePath = "";
        if (type.equals("1")) {
            storagePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/MyDalvoToDemos/";//图片保存的文件夹
        } else if (type.equals("0")) {
            storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MyDemos/";
        } else {
            storagePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/TEST_PY/";//图片保存的文件夹
        }
        // When the flag is false an existing folder is deleted with all its content and recreated,
        // so earlier photos there are lost; mkdir creates only the last level, so the parent must
        // already exist.
        if (!BaseApplication.isSFieldWorkPage) {
            File destDir = new File(storagePath);
            if (!destDir.exists()) {
                destDir.mkdir();
            } else {
                deleteDirectory(destDir);
                destDir.mkdir();
            }
        }

        SimpleDateFormat dateFormat;
        // The 17-digit millisecond timestamp keeps names distinct unless two calls fall in the
        // same millisecond.
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS",
                Locale.getDefault());
        if (type.equals("1")) {
            return (storagePath + dateFormat.format(new Date()) + "_customMyCamera.jpg");
        } else if (type.equals("0")) {
            return (storagePath + dateFormat.format(new Date()) + "_mycamera.jpg");
        } else {
            return (storagePath + dateFormat.format(new Date()) + "_shuYinMyCamera.jpg");
        }
    }

    /**
     * 递归删除文件夹
     *
     * @param dir 将要删除的文件目录
     */
    private static void deleteDirectory(File dir) {

        try {
            if (!dir.exists()) {
                return;
            }
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();

                // 空文件夹
                if (files == null || files.length == 0) {
                    dir.delete();
                    return;
                }

                // 删除子文件夹和子文件
                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    } else if (file.isDirectory()) {
                        deleteDirectory(file);
                    }
                }
                // 删除文件夹
                dir.delete();
            } else {
                dir.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static int addressWidth = 1000;

    /**
     * Pixel positions used by createBitmap: title and content are drawn with their baselines at
     * these points, and emplNameY lifts the name above the bottom edge.
     */
    public static int timeX = 50;
    public static int timeY = 150;
    public static int dateX = 50;
    public static int dateY = 230;
    public static int addressX = 1050;
    public static int addressY = 250;
    public static int emplNameY = 200;

    /**
     * Returns true only when the folder was missing and mkdir created it; an existing folder
     * returns false.
     */
    private static boolean isFolderExists(String strFolder) {
        File file = new File(strFolder);
        if (!file.exists()) {
            if (file.mkdir()) {

                return true;

            } else {
                return false;
            }


        }
        return false;
    }


    /**
     * data becomes the title and times the content line; bitmap must be non-null, and both it and
     * the watermarked copy are recycled, so the caller must not draw it afterwards.
     */
    public static void saveBitmap(Bitmap bitmap, String path, Context context,String data,
                                  String times,String emplName,String address) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Bitmap bm = null;
            //设置水印
            bm = createBitmap(bitmap, null, data,times, emplName,address);
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            try {
                //把位图的压缩信息写入到一个指定的输出流中
                bm.compress(Bitmap.CompressFormat.JPEG, 99, bufferedOutputStream);
                //保存图片后发送广播通知更新数据库
                bufferedOutputStream.flush();
            } finally {
                // Closing in finally releases the file even if compress throws; the IOException
                // then reaches the outer catch.
                bufferedOutputStream.close();
            }
            if (null != bitmap) {
                bitmap.recycle();
                System.gc();
            }
            if (null != bm) {
                bm.recycle();
                System.gc();
            }
            // The scan broadcast lets gallery apps see the new file.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(path));
            intent.setData(uri);
            context.sendBroadcast(intent);
            Log.i("KKKKKKKKKK", "saveBitmap成功");
        } catch (IOException e) {
            Log.i("KKKKKKKKKK", "saveBitmap:失败");
            e.printStackTrace();
        }
    }

    @SuppressLint("ResourceAsColor")
    public static Bitmap createBitmap(Bitmap src, Bitmap watermark, String title, String content,String emplName,String address) {
        if (src == null) {
            return src;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
        Canvas cv = new Canvas(newb);

        cv.drawBitmap(src, 0, 0, null);
        if (watermark != null) {
            int ww = watermark.getWidth();
            int wh = watermark.getHeight();
            Paint paint = new Paint();
            // Alpha 128 of 255 draws the overlay at about half opacity, 20 pixels in from the
            // bottom-right corner.
            paint.setAlpha(128);
            cv.drawBitmap(watermark, w - ww - 20, h - wh - 20, paint);
        }

        if (title != null) {
            Paint paintTitle = new Paint();
            paintTitle.setColor(Color.parseColor("#ffffff"));
            paintTitle.setTextSize(w > h ? h / 20 : w / 20);
            paintTitle.setAlpha(255);
            Typeface font = Typeface.create("宋体", Typeface.NORMAL);
            paintTitle.setTypeface(font);
            cv.drawText(title, timeX, timeY, paintTitle);

        }
        if (content != null) {
            Paint paintContent = new Paint();
            paintContent.setColor(Color.parseColor("#ffffff"));

            paintContent.setTextSize(w > h ? h / 25 : w / 25);
            paintContent.setAlpha(255);
            Typeface font = Typeface.create("宋体", Typeface.NORMAL);
            paintContent.setTypeface(font);
            cv.drawText(content, dateX, dateY, paintContent);
        }
        if (emplName != null) {
            Paint paintTEmplName = new Paint();
            paintTEmplName.setColor(Color.parseColor("#ffffff"));
            int size = w > h ? h / 20 : w / 20;
            paintTEmplName.setTextSize(size);
            paintTEmplName.setAlpha(255);
            Typeface font = Typeface.create("宋体", Typeface.NORMAL);
            paintTEmplName.setTypeface(font);
            paintTEmplName.setTextAlign(Paint.Align.RIGHT);
            cv.drawText(emplName, w - size, h - size - emplNameY, paintTEmplName);
        }

        if (address != null) {
            TextPaint paint = new TextPaint();
            paint.setColor(Color.parseColor("#ffffff"));

            paint.setTextSize(w > h ? h / 25 : w / 25);
            paint.setAlpha(255);
            Typeface font = Typeface.create("宋体", Typeface.NORMAL);
            paint.setTypeface(font);
            // Wraps the address to w-300 pixels, so long addresses break into several lines.
            StaticLayout layout = new StaticLayout(address, paint, w - 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            // The address is drawn last, so the translation left on the canvas affects no other
            // drawing.
            cv.translate(200, h*12/14 + 50);
            layout.draw(cv);
            cv.save();
            cv.restore();
        }

        cv.save();
        cv.restore();
        return newb;
    }


    /**
     * padding is both the margin and the text size: w/30 for portrait, h/25 otherwise, so
     * 1080x1920 gives 36. strings and icon are paired by index, and icon.get runs even without
     * icons, so icon needs at least as many entries as strings. On an exception the bitmap is
     * returned as far as it was drawn.
     */
    public static Bitmap addWaterMark(Context context, Bitmap bmp, List<String> strings, List<Integer> icon,
                                      boolean hasIcon, String path) {
        if (bmp == null) {
            return null;
        }
        Bitmap newBitmap = bmp;
        try {
            int w = bmp.getWidth();
            int h = bmp.getHeight();
            int padding;
            if (h > w) {
                padding = w / 30;
            } else {
                padding = h / 25;
            }
            // A Canvas needs a mutable bitmap; copy makes one and recycles the immutable original.
            if (!bmp.isMutable()) {
                newBitmap = copy(bmp, path);
            }

            Canvas canvas = new Canvas(newBitmap);
            TextPaint textPaint = new TextPaint(Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(padding);
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setColor(Color.WHITE);
            Rect bounds = new Rect();
            // The height of a sample string serves as line height, icon width and part of the
            // horizontal gap.
            textPaint.getTextBounds("hello world!", 0, "hello world!".length(), bounds);
            int lineheight = bounds.height();


            // Text width leaves room for left padding, icon, gap and right padding, matching the x
            // offset used in the translate below.
            int width1 = w - 3 * padding - lineheight;
            int height = padding;

            // 从下往上逐行绘制
            for (int i = strings.size() - 1; i >= 0; i--) {
                String text = strings.get(i);
                int resId = icon.get(i);

                canvas.save();
                StaticLayout layout = new StaticLayout(text, textPaint, width1, Layout.Alignment.ALIGN_NORMAL,
                        1.0F, 0.0F, true);
                // 若绘制图片
                if (hasIcon) {
                    Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), resId);

                    int resHeight = iconBitmap.getHeight();
                    int resWidth = iconBitmap.getWidth();
                    int newResWidth = lineheight;
                    // Scales the icon to width lineheight keeping its aspect ratio; multiplying by
                    // 1000 first keeps precision, e.g. a 64x48 icon at lineheight 26 gives
                    // 750*26/1000=19.
                    int newResHeight = 1000 * resHeight / resWidth * newResWidth / 1000;

                    // The icon is centred vertically on its text block, whose bottom sits height
                    // pixels above the image bottom.
                    canvas.drawBitmap(iconBitmap, null, new RectF(padding, h - height - layout.getHeight()
                            / 2 - newResHeight / 2, padding + newResWidth, h - height - layout.getHeight()
                            / 2 + newResHeight / 2), null);
                }

                canvas.translate(hasIcon ? 2 * padding + lineheight : padding, h - layout.getHeight() - height);
                layout.draw(canvas);
                // Each next line goes one padding above the block just drawn.
                height += padding + layout.getHeight();


                canvas.restore();

            }
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
            return newBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newBitmap;
    }

    /**
     * Moves pixels through a memory-mapped temporary file so the source can be recycled before the
     * new bitmap is allocated. The map size assumes 4 bytes per pixel, as in ARGB_8888. On an
     * exception the source is returned.
     */
    public static Bitmap copy(Bitmap sBitmap, String path) {
        try {
            File file = new File(path);
            // An existing file is deleted and missing parent folders are created before mapping.
            if (file.exists()) {
                file.delete();
            }
            file.getParentFile().mkdirs();
            RandomAccessFile rndFile = new RandomAccessFile(file, "rw");
            int width = sBitmap.getWidth();
            int height = sBitmap.getHeight();
            FileChannel channel = rndFile.getChannel();
            MappedByteBuffer map = channel.map(FileChannel.MapMode.READ_WRITE, 0,
                    width * height * 4); // 获得共享内存
            sBitmap.copyPixelsToBuffer(map); // 这里把bitmap放进共享内存中
            sBitmap.recycle(); // 回收空间
            Bitmap dBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 重新创建一个和bitmap同样大小的位图
            // copyPixelsToBuffer leaves the position at the end; without rewinding,
            // copyPixelsFromBuffer would find no data and throw.
            map.position(0); // 移动到共享内存起始位置
            dBitmap.copyPixelsFromBuffer(map); // 拷贝到新的位图上面
            channel.close();
            rndFile.close();
            file.delete(); // 删除缓存区文件
            return dBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sBitmap;
    }


}
