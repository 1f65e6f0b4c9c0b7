// Stand-in for Baidu Map's MapView (a map renderer, not rebuilt): no map tiles; a plain view that
// draws its BaiduMap's overlays (markers and circles) to scale round the map's centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() { return map; }

    /**
     * onResume and onPause do nothing here, unlike Baidu's MapView, which resumes and pauses its
     * map rendering in them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(236, 234, 226));
        MapStatus status = map.getMapStatus();
        if (status.target == null) {
            return;
        }
        // Web-Mercator scale: metres per pixel at this zoom and latitude.
        double metersPerPixel = 40075016.686 * Math.cos(Math.toRadians(status.target.latitude))
                / (256 * Math.pow(2, status.zoom)) / getResources().getDisplayMetrics().density;
        for (OverlayOptions overlay : map.getOverlays()) {
            if (overlay instanceof CircleOptions && ((CircleOptions) overlay).center != null) {
                CircleOptions circle = (CircleOptions) overlay;
                float[] at = toPixels(circle.center, status.target, metersPerPixel);
                float r = (float) (circle.radius / metersPerPixel);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(circle.fillColor);
                canvas.drawCircle(at[0], at[1], r, paint);
                if (circle.stroke != null) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(circle.stroke.strokeWidth);
                    paint.setColor(circle.stroke.color);
                    canvas.drawCircle(at[0], at[1], r, paint);
                }
            } else if (overlay instanceof MarkerOptions && ((MarkerOptions) overlay).position != null) {
                MarkerOptions marker = (MarkerOptions) overlay;
                float[] at = toPixels(marker.position, status.target, metersPerPixel);
                Bitmap icon = marker.icon == null ? null : BitmapFactory.decodeResource(getResources(), marker.icon.resourceId);
                paint.setStyle(Paint.Style.FILL);
                if (icon != null) {
                    canvas.drawBitmap(icon, at[0] - icon.getWidth() / 2f, at[1] - icon.getHeight(), paint);
                } else {
                    paint.setColor(Color.RED);
                    canvas.drawCircle(at[0], at[1], 8 * getResources().getDisplayMetrics().density, paint);
                }
            }
        }
    }

    private float[] toPixels(LatLng point, LatLng center, double metersPerPixel) {
        double east = Math.toRadians(point.longitude - center.longitude) * 6378137
                * Math.cos(Math.toRadians(center.latitude));
        double north = Math.toRadians(point.latitude - center.latitude) * 6378137;
        return new float[]{(float) (getWidth() / 2f + east / metersPerPixel),
                (float) (getHeight() / 2f - north / metersPerPixel)};
    }
}
