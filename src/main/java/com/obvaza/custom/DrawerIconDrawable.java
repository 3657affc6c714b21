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
 * The drawer button's icon: three bars that turn into a back arrow as the drawer slides open
 * (offset 0 to 1). Each bar is a LineSegmentDrawer whose ends travel straight paths; the first
 * half of the progress morphs bars to arrow, the second half (used once the drawer was fully open)
 * morphs the arrow back to bars.
 */
public class DrawerIconDrawable extends Drawable {
    /** The icon is laid out on a 24 x 24 grid; every end moves, as a path of zero length has no positions. */
    private static final float[][] BARS = {{5, 7, 19, 7}, {5, 12, 19, 12}, {5, 17, 19, 17}};
    private static final float[][] ARROW = {{5, 12, 12, 5}, {6, 12, 18, 12}, {5, 12, 12, 19}};
    private final AppState state = new AppState();
    private final LineSegmentDrawer[] lines = new LineSegmentDrawer[3];
    private final int size;
    private final float density;
    private boolean fullyOpen;

    public DrawerIconDrawable(Resources resources, boolean rounded) {
        density = resources.getDisplayMetrics().density;
        size = Math.round(24 * density);
        state.paint.setColor(0xFFFFFFFF);
        state.paint.setStyle(Paint.Style.STROKE);
        state.paint.setStrokeWidth(2 * density);
        state.paint.setStrokeCap(rounded ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        // Round caps reach past the line ends, so the ends are pulled in by half the stroke.
        state.shouldShorten = rounded;
        state.trimDistance = density;
        for (int i = 0; i < 3; i++) {
            lines[i] = new LineSegmentDrawer(state,
                    new DualPathMeasure(line(BARS[i][0], BARS[i][1], ARROW[i][0], ARROW[i][1]),
                            line(ARROW[i][0], ARROW[i][1], BARS[i][0], BARS[i][1])),
                    new DualPathMeasure(line(BARS[i][2], BARS[i][3], ARROW[i][2], ARROW[i][3]),
                            line(ARROW[i][2], ARROW[i][3], BARS[i][2], BARS[i][3])));
        }
    }

    private Path line(float fromX, float fromY, float toX, float toY) {
        Path path = new Path();
        path.moveTo(fromX * density, fromY * density);
        path.lineTo(toX * density, toY * density);
        return path;
    }

    public void setOffset(float offset) {
        state.progress = fullyOpen ? 1 - offset / 2 : offset / 2;
        invalidateSelf();
    }

    public void setFullyOpen(boolean fullyOpen) {
        this.fullyOpen = fullyOpen;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.save();
        canvas.translate(bounds.exactCenterX() - size / 2f, bounds.exactCenterY() - size / 2f);
        for (LineSegmentDrawer line : lines) {
            line.draw(canvas);
        }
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
        state.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
