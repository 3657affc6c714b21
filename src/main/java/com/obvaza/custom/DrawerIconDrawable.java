package com.obvaza.custom;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The drawer button's icon: three bars that turn into an arrow as the drawer slides open (offset 0
 * to 1). Once fully open the arrow is drawn flipped, so closing turns it back the other way.
 */
public class DrawerIconDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int size;
    private float offset;
    private boolean fullyOpen;

    public DrawerIconDrawable(Resources resources, boolean rounded) {
        float density = resources.getDisplayMetrics().density;
        size = Math.round(24 * density);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setStrokeCap(rounded ? Paint.Cap.ROUND : Paint.Cap.BUTT);
    }

    public void setOffset(float offset) {
        this.offset = offset;
        invalidateSelf();
    }

    public void setFullyOpen(boolean fullyOpen) {
        this.fullyOpen = fullyOpen;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width(), h = b.height();
        float half = w * 0.35f, gap = h * 0.22f;
        // Bars shorten towards the arrow head while the outer bars swing in by up to 45 degrees.
        float headLen = half * (1 - 0.4f * offset);
        float swing = gap * offset;
        path.rewind();
        path.moveTo(-half, 0);
        path.lineTo(half - offset * half * 0.2f, 0);
        path.moveTo(-headLen + offset * (half + headLen) * 0.5f, -gap + swing * 0.2f);
        path.lineTo(half, -gap + swing);
        path.moveTo(-headLen + offset * (half + headLen) * 0.5f, gap - swing * 0.2f);
        path.lineTo(half, gap - swing);
        canvas.save();
        canvas.translate(b.exactCenterX(), b.exactCenterY());
        canvas.rotate((fullyOpen ? -180 : 180) * offset);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
