/*
 * Loads a picture from an address into an ImageView through Glide as a bitmap and reshapes it with
 * Rounded before display. The placeholder resource shows while it loads and the error resource
 * shows if the load fails. The circle loaders pass a radius of -1, which Rounded reads as "crop to
 * a circle"; the round loader passes a radius in dp. The one shared instance holds no state, so
 * each call is independent.
 */
package com.dalvoto.manage.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Loads pictures into image views as circles (heads) or with rounded corners (menu icons). */
public class GlideUtils {

    private static final GlideUtils INSTANCE = new GlideUtils();

    public static GlideUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The request follows this context's lifecycle; the fragment variant below ties it to the
     * fragment instead.
     */
    public void LoadContextCircleBitmap(Context context, String path, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(path).asBitmap().placeholder(placeholder).error(error)
                .transform(new Rounded(context, -1)).into(imageView);
    }

    public void LoadSupportv4FragmentCircleBitmap(Fragment fragment, String path, ImageView imageView, int placeholder, int error) {
        Glide.with(fragment).load(path).asBitmap().placeholder(placeholder).error(error)
                .transform(new Rounded(fragment.getContext(), -1)).into(imageView);
    }

    public void LoadContextRoundBitmap(Context context, String path, ImageView imageView, int radius, int placeholder, int error) {
        Glide.with(context).load(path).asBitmap().placeholder(placeholder).error(error)
                .transform(new Rounded(context, radius)).into(imageView);
    }

    /** Corners of the given radius in dp; a negative radius makes a circle. */
    private static class Rounded extends BitmapTransformation {
        private final float radius;

        Rounded(Context context, int radiusDp) {
            super(context);
            // Converts dp to pixels: radius 8 at density 2 gives 16 px. The -1 of the circle
            // loaders stays negative, which is all transform checks.
            radius = radiusDp * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // For a circle the shorter side sets the square. A 400×300 source gives size 300, and
            // the shader shifts left by (400-300)/2 = 50 so the middle square is drawn, in a
            // circle of radius 150 centred at (150,150). Rounded corners keep the source size, and
            // radius 0 gives square corners.
            int size = Math.min(source.getWidth(), source.getHeight());
            boolean circle = radius < 0;
            int width = circle ? size : source.getWidth();
            int height = circle ? size : source.getHeight();
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            if (circle) {
                android.graphics.Matrix matrix = new android.graphics.Matrix();
                matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            Canvas canvas = new Canvas(result);
            if (circle) {
                canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
            } else {
                canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            }
            return result;
        }

        @Override
        public String getId() {
            // Glide keys its cached results by this id, so results for different radii, or
            // densities, are stored apart.
            return "Rounded" + radius;
        }
    }
}
