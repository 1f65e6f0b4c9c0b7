/*
 * Draws two white, translucent sine waves filled down to the bottom of the view, and moves them
 * each frame by advancing a shared phase.
 */
package com.dalvoto.manage.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/** Two translucent waves that move across the top of the profile page. */
public class TwoWave extends View {

    private final int width;
    private final int height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float phase;

    public TwoWave(Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawWave(canvas, phase, Color.argb(80, 255, 255, 255));
        // Sits a quarter period behind the first wave and is more transparent.
        drawWave(canvas, phase + (float) Math.PI / 2, Color.argb(50, 255, 255, 255));
        phase += 0.08f;
        // Asks for the next frame, so drawing repeats frame after frame.
        postInvalidateOnAnimation();
    }

    private void drawWave(Canvas canvas, float shift, int color) {
        float amplitude = height / 40f;
        // A height of 400 gives a wave centred at y 50 that swings 10 px up and down, with one
        // full period across the width, sampled every 8 px.
        float base = height / 8f;
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 8) {
            path.lineTo(x, base + amplitude * (float) Math.sin(2 * Math.PI * x / width + shift));
        }
        path.lineTo(width, height);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
