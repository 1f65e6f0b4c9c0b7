/*
 * Fills a white wave across the view's width, from its vertical middle down to its bottom edge,
 * redrawn from the current size on every draw.
 */
package com.dalvoto.manage.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** The wave-shaped lower edge of the profile page's header. */
public class MaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One path is kept and reset on each draw rather than created per frame.
     */
    private final Path path = new Path();

    public MaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        path.reset();
        // The curve starts at the left middle. The first quad rises to its crest at a quarter of
        // the height, and the second dips to three quarters. For a height of 40 that puts the
        // crest at y 10 and the trough at y 30. The path then closes along the bottom, so the area
        // below the wave is filled.
        path.moveTo(0, height / 2f);
        path.quadTo(width / 4f, 0, width / 2f, height / 2f);
        path.quadTo(width * 3 / 4f, height, width, height / 2f);
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
