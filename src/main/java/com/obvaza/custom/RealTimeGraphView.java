/*
 * Draws one graph from a SparseIntArray of x keys and y values, scaled into the view's bounds
 * between the configured minimum and maximum of each axis. Construction reads styled attributes,
 * builds the shared Paint and adds one ImageView child, which measure and layout stretch to the
 * full view. When the size changes and auto-load is on, a GridBitmapTask is started for the new
 * size. setData builds a Path from the current width and height, swaps it in under the view's
 * monitor and requests a redraw, and onDraw reads the path under the same monitor.
 */
package com.obvaza.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;

public class RealTimeGraphView extends ViewGroup {

    public static final String TAG = "RealTimeGraphView";

    private Rect bounds = new Rect();
    private Path path;
    private Paint paint;
    private boolean fillGraph = true;
    private boolean smoothCurve = true;
    private boolean autoLoadOnSize = true;
    int offsetX, offsetY;
    private int maxX;
    private int maxY;
    private int minX;
    private int minY;
    private int strokeWidth;
    private int graphColor;
    private int aspectX;
    private int aspectY;

    ImageView imageView;

    public RealTimeGraphView(Context context) {
        super(context);
        initAttributes(null);
    }

    public RealTimeGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public RealTimeGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Attributes are read by position in the RealTimeGraphView styleable. Without attributes the
     * fields keep their initial values and only the color is set.
     */
    private void initAttributes(AttributeSet attrs) {

        // ViewGroups skip onDraw by default, and clearing this flag is what lets onDraw paint the
        // path.
        setWillNotDraw(false);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RealTimeGraphView);

            aspectX = a.getInt(0, 21);
            aspectY = a.getInt(1, 9);
            offsetX = a.getInt(2, 0);
            offsetY = a.getInt(3, 0);
            // getDimension returns pixels as a float, and rounding gives the integer stroke width,
            // so 1.5 px becomes 2.
            strokeWidth = Math.round(a.getDimension(8, 0));
            smoothCurve = a.getBoolean(4, false);
            fillGraph = a.getBoolean(6, true);
            graphColor = a.getColor(7, getDefaultGraphColor());
            autoLoadOnSize = a.getBoolean(5, true);

            a.recycle();
        } else {
            graphColor = getDefaultGraphColor();
        }

        // Setup Paint based on configuration.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(graphColor);
        paint.setStrokeWidth(strokeWidth);
        // Fill mode paints the inside of the closed shape that buildPath produces as well as its
        // outline, while stroke mode draws only the line.
        paint.setStyle(fillGraph ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);

        // The child is added during construction, so it exists before the first measure and layout
        // pass sizes it to the whole view.
        imageView = new ImageView(getContext());
        addView(imageView);
    }

    private int getDefaultGraphColor() {
        ObvaZaApplication app = ObvaZaApplication.getInstance();
        return ContextCompat.getColor(app, R.color.teal_600);
    }

    /**
     * Starts the background task that prepares the view for the given size.
     */
    private void loadGraphData(int width, int height) {

        // A view that has not been laid out reports zero size, so no task starts until
        // onSizeChanged delivers a positive size.
        if (width <=0 || height <= 0)
            return;

        new GridBitmapTask(this, width, height).execute();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Set a height to be consistent with the fixed aspect ratio when wrapping content.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;

        // With wrap content the height follows the aspect ratio, so width 1050 at the default 21:9
        // gives 1050*9/21 = 450. Match parent takes the spec size, and any other value is used
        // directly as a pixel height.
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            height = (aspectY * width) / aspectX;
        } else
        if (getLayoutParams().height == LayoutParams.MATCH_PARENT) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        else {
            height = getLayoutParams().height;
        }

        // Manually measure children.
        final int count = getChildCount();
        // Every child is forced to exactly this view's own size, which onLayout then matches.
        for (int i = 0; i < count; i++) {
            final View v = getChildAt(i);
            v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Ignore parameters and layout children to full size.
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View v = getChildAt(i);
            // Children are placed in local coordinates, so the parent-relative left and top are
            // subtracted out.
            v.layout(0, 0, right - left, bottom - top);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Loading is tied to size because the task and buildPath both depend on pixel dimensions.
        if (autoLoadOnSize)
            loadGraphData(w,h);
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    /**
     * Aspect changes take effect only at the next measure, because no layout is requested here.
     */
    public void setAspectX(int aspectX) {
        this.aspectX = aspectX;
    }

    public void setAspectY(int aspectY) {
        this.aspectY = aspectY;
    }

    /**
     * Axis bounds are read by buildPath on the next setData, and changing them does not rebuild
     * the current path.
     */
    public void setMinX(int minX) {
        this.minX = minX;
    }

    public void setMaxX(int maxX) {
        this.maxX = maxX;
    }

    public int getMaxX() {
        return maxX;
    }

    public void setMinY(int minY) {
        this.minY = minY;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    public int getMaxY() {
        return maxY;
    }

    /**
     * This takes the data and builds the path to draw, then triggers a redraw. It may be called
     * from any thread.
     */
    public void setData(SparseIntArray data) {

        // With no size there is nothing to scale to, so the data is dropped and the previous path
        // stays.
        int width = getWidth();
        int height = getHeight();

        if (width <=0 || height <= 0)
            return;

        // The path is built outside the lock so a slow build does not hold up onDraw, and only the
        // reference swap is synchronized.
        Path pathTmp = buildPath(data);

        // After the swap, the main thread calls invalidate directly, while other threads use
        // postInvalidate, which queues the redraw on the UI thread.
        synchronized (this) {
            path = pathTmp;
        }

        // Trigger redraw.
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
            invalidate();
        else
            postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Copy path in synchronized block to avoid one thread mucking up another.
        Path pathDraw;
        // Only the reference is read under the lock, and drawing happens after it is released.
        // This works because setData always publishes a freshly built Path.
        synchronized (this) {
            pathDraw = path;
        }

        if (pathDraw != null) {
            canvas.drawPath(pathDraw,paint);
        }
    }

    protected Path buildPath(SparseIntArray data) {
        double valuesRangeX = maxX - minX;
        double valuesRangeY = maxY - minY;

        float width = getWidth();
        float height = getHeight();

        boolean first = true;
        int i = 0;

        Path path = new Path();

        int maxXV = 0;

        int firstX = 0;
        int firstY = 0;

        for (i =0; i < data.size(); i++) {
            int time = data.keyAt(i);
            int speed = data.get(time);

            // Keys map linearly from [minX, maxX] to [0, width], and values map from [minY, maxY]
            // to [height, 0], so larger values sit higher. With minX 0, maxX 100, width 500 and
            // key 40, x is 200. With minY 0, maxY 200, height 300 and value 50, y is 300 - 75 =
            // 225. Results past the edges are then clamped rather than dropped.
            int x = (int)((time - minX) * width / valuesRangeX);
            int y = (int)(height - ((speed - minY) * height  / valuesRangeY));

            // Cap to width/height.
            if (x > width)
                x = (int)width;
            if (x < 0)
                x = 0;
            if (y > height)
                y = (int)height;
            if (y < 0)
                y = 0;

            // maxXV keeps the rightmost clamped x, which is where the fill drops to the bottom
            // edge.
            if (maxXV < x)
                maxXV = x;

            // The first point starts the contour with moveTo and is remembered so the fill can
            // return to it. Later points extend the contour with straight segments.
            if (!first) {
                path.lineTo(x,y);
            } else {
                path.moveTo(x,y);
                firstY = y;
                firstX = x;
                first = false;
            }
        }

        // Close the shape down to the bottom edge so it can be filled.
        if (fillGraph) {
            // The shape closes down from the last point to (maxXV, height), runs left along the
            // bottom to the first x, and goes back up to the first point. SparseIntArray keys are
            // in ascending order, so maxXV is normally the last x.
            path.lineTo(maxXV, height);
            path.lineTo(firstX, height);
            path.lineTo(firstX, firstY);
        }
        return path;

    }
}
