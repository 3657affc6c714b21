/*
 * Base card for charts whose series are rendered by a background Bitmap task. Subclasses set
 * titles, axis bounds and label arrays through the setters, then call updateGraph with their
 * series. updateGraph drops null series, snapshots the axis settings into a GraphScale, rebuilds
 * the legend and axis label views, and starts a GraphBitmapTask. Drawing goes through drawIfReady,
 * which calls the subclass's addContentView only for a connected card with a measured chart image.
 * onConnected cancels the pending render and onDisconnected recycles the chart and overlay
 * bitmaps.
 */
package com.obvaza.graph;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.consumption.BaseConsumption;
import com.obvaza.custom.ObvaZaImageView;
import com.obvaza.custom.DefaultTextView;
import com.obvaza.model.Car;
import com.obvaza.settings.CurrencyManager;
import com.obvaza.settings.DateHelper;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.BitmapUtils;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class BaseGraphFragment extends BaseCard {

    public static final String TAG = AbstractGraphView.class.getSimpleName();
    protected CurrencyManager currencyManager = ServiceLocator.getCurrencyManager();
    protected DateHelper dates = ServiceLocator.getDateHelper();
    protected Calendar calendar = Calendar.getInstance();
    /**
     * Pattern "0.0" prints exactly one decimal place, e.g. 3.14 gives "3.1" and 2 gives "2.0".
     */
    protected DecimalFormat decimalFormat = new DecimalFormat("0.0");
    /**
     * Inner content view, not the inflated root; drawIfReady makes it visible.
     */
    View contentView;
    ViewGroup rootContainer;
    ObvaZaImageView chartImage;
    private TextView titleView;
    private TextView yLeftTitleView;
    private TextView xTitleView;
    private ObvaZaImageView overlayImage;
    private ViewGroup xLabelsContainer;
    private ViewGroup yLabelsContainer;
    private ViewGroup legendContainer;
    private ViewGroup plotArea;
    private TextView yLeftMinLabel;
    private TextView yLeftMaxLabel;
    private TextView rightUpperLabel;
    /**
     * Axis settings written by the setters and copied into a GraphScale on each updateGraph call;
     * all start at zero, and the left bounds hold 100 times the value passed in.
     */
    private double xAxisMax = 0;
    private double xAxisMin = 0;
    private double yAxisMaxLeft = 0;
    private double yAxisMinLeft = 0;
    private double yAxisMaxRight = 0;
    private double yAxisMinRight = 0;
    /**
     * Label arrays held by reference; drawAxisLabels turns them into views and buildRenderParams
     * clones them; null means no labels for that axis.
     */
    private String[] xIntervals;
    private String[] yLeftIntervals;
    private String[] yRightIntervals;
    /**
     * Most recent render started by startRender; onConnected cancels it and clears the field.
     */
    private BaseAsyncTask<Void, Void, Bitmap> overlayTask;

    public BaseGraphFragment(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the caller attaches the returned root; the lookups below
        // search inside it.
        View contentView = inflater.inflate(R.layout.card_content_base_graph, container, false);

        this.contentView = contentView.findViewById(R.id.card_base_real_time_graph_content_view);

        titleView = (TextView) contentView.findViewById(R.id.card_base_real_time_graph_title);
        xTitleView = (TextView) contentView.findViewById(R.id.card_base_real_time_graph_x_title);
        rightUpperLabel = (TextView) contentView.findViewById(R.id.card_base_real_time_graph_right_upper_label);
        yLeftTitleView = (TextView) contentView.findViewById(R.id.card_base_real_time_graph_y_left_title);

        chartImage = (ObvaZaImageView) contentView.findViewById(R.id.card_base_real_time_graph_chart);
        overlayImage = (ObvaZaImageView) contentView.findViewById(R.id.card_base_real_time_graph_chart_overlay);
        xLabelsContainer = (ViewGroup) contentView.findViewById(R.id.card_base_real_time_graph_x_labels);

        rootContainer = (ViewGroup) contentView.findViewById(R.id.card_base_real_time_graph_root_container);
        legendContainer = (ViewGroup) contentView.findViewById(R.id.card_base_real_time_graph_legend_container);
        plotArea = (ViewGroup) contentView.findViewById(R.id.card_base_real_time_graph_plot_area);
        yLeftMinLabel = (TextView) contentView.findViewById(R.id.card_base_real_time_graph_y_axis_min_label);
        yLeftMaxLabel = (TextView) contentView.findViewById(R.id.card_base_real_time_graph_y_axis_max_label);

        yLabelsContainer = (ViewGroup) contentView.findViewById(R.id.card_base_real_time_graph_y_left_labels);

        // Size changes of the chart image go to a DelegatingChangeListener built around this
        // fragment; drawIfReady refuses to draw while the chart still has zero width or height.
        chartImage.setViewSizeChangedListener(new DelegatingChangeListener(this));
        return contentView;
    }

    @Override
    public void onConnecting() {
        super.onConnecting();
        drawIfReady();
    }

    @Override
    public void onConnected() {
        super.onConnected();
        // Cancels the render in flight, if any, and clears the reference.
        if (overlayTask != null) {
            overlayTask.cancel(false);
            overlayTask = null;
        }
    }

    @Override
    public void onDisconnected() {
        super.onDisconnected();
        // Frees the bitmaps held by both image views; a later draw must supply new ones.
        BitmapUtils.recycleImageViewBitmap(chartImage);
        BitmapUtils.recycleImageViewBitmap(overlayImage);
    }

    protected void drawIfReady() {
        // All four must hold: the card connected, the chart view created and a nonzero measured
        // width and height; otherwise nothing is shown or drawn.
        if (isConnected() && chartImage != null && chartImage.getWidth() > 0 && chartImage.getHeight() > 0) {
            contentView.setVisibility(View.VISIBLE);
            addContentView();
        }

    }

    /**
     * Example: updateGraph(a, null, b) renders only a and b, in that order; with no arguments or
     * only nulls the legend is emptied and the render starts with an empty list.
     */
    protected void updateGraph(BaseConsumption... consumptions) {
        List<BaseConsumption> allSeries = new ArrayList<>();
        for (BaseConsumption series : consumptions) {
            if (series != null)
                allSeries.add(series);
        }

        // The scale gets copies of the label arrays and the current bounds, so setter calls made
        // after this point change neither; a null array stays null.
        GraphScale params = buildRenderParams();

        drawLegend(allSeries);
        drawAxisLabels();
        startRender(allSeries, params);
    }

    private GraphScale buildRenderParams() {
        GraphScale scale = new GraphScale(this);
        scale.xIntervals = xIntervals != null ? xIntervals.clone() : null;
        scale.yLeftIntervals = yLeftIntervals != null ? yLeftIntervals.clone() : null;
        scale.yRightIntervals = yRightIntervals != null ? yRightIntervals.clone() : null;
        scale.xAxisMax = xAxisMax;
        scale.xAxisMin = xAxisMin;
        scale.yAxisMaxLeft = yAxisMaxLeft;
        scale.yAxisMinLeft = yAxisMinLeft;
        scale.yAxisMaxRight = yAxisMaxRight;
        scale.yAxisMinRight = yAxisMinRight;
        return scale;
    }

    /**
     * Null titles are ignored and leave the view as it is; a non-null title is also made visible.
     */
    public void setTitle(String title) {
        if (titleView != null && title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setRightUpperText(String text) {
        rightUpperLabel.setText(text);
    }

    public void setXAxisTitle(String xAxisTitle) {
        if (xTitleView != null && xAxisTitle != null) {
            xTitleView.setText(xAxisTitle);
        }
    }

    public void setYAxisLeftTitle(String yAxisTitle) {
        if (yLeftTitleView != null && yAxisTitle != null) {
            yLeftTitleView.setText(yAxisTitle);
        }
    }

    public void setXAxisMaxValue(double xMax) {
        this.xAxisMax = xMax;
    }

    /**
     * Takes an int, unlike the double max setter; it is widened when stored.
     */
    public void setXAxisMinValue(int xMin) {
        this.xAxisMin = xMin;
    }

    /**
     * Stored as 100 times the argument, e.g. 0.25 becomes 25.0; the max setter does the same,
     * while the right-axis setters store values unchanged.
     */
    public void setYAxisMinValueLeft(double yMinLeft) {
        this.yAxisMinLeft = 100 * yMinLeft;
    }

    public void setYAxisMaxValueLeft(double yMaxLeft) {
        this.yAxisMaxLeft = 100 * yMaxLeft;
    }

    public void setYAxisMinValueRight(double yMinRight) {
        this.yAxisMinRight = yMinRight;
    }

    public void setYAxisMaxValueRight(double yMaxRight) {
        this.yAxisMaxRight = yMaxRight;
    }

    /**
     * Held by reference: changing the array afterwards changes the labels the next updateGraph
     * draws.
     */
    public void setXIntervals(String[] xIntervals) {
        this.xIntervals = xIntervals;
    }

    public void setYIntervalsLeft(String[] yIntervals) {
        this.yLeftIntervals = yIntervals;
    }

    public void setYIntervalsRight(String[] yIntervals) {
        this.yRightIntervals = yIntervals;
    }

    /**
     * Rebuilds the legend from scratch each time, one equally weighted entry per series with a
     * non-empty unit; series without a unit are still passed to the render but get no entry.
     */
    private void drawLegend(List<BaseConsumption> series) {
        legendContainer.removeAllViews();
        for (BaseConsumption item : series) {
            String unit = item.getUnit();
            if (unit != null && unit.length() != 0) {
                View legendView = LayoutInflater.from(getActivity()).inflate(R.layout.card_content_base_graph_legend, legendContainer, false);

                TextView textView = (TextView) legendView.findViewById(R.id.card_base_real_time_graph_legend_text);
                ImageView imageView = (ImageView) legendView.findViewById(R.id.card_base_real_time_graph_legend_image);
                textView.setText(unit);
                imageView.setBackgroundResource(item.getLabelResId());

                legendView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

                legendContainer.addView(legendView);
                ViewUtils.styleTextView(textView);
            }
        }
    }

    /**
     * A null array leaves that axis's labels as they were; a non-null one replaces them.
     */
    private void drawAxisLabels() {
        if (xIntervals != null) {
            xLabelsContainer.removeAllViews();
            for (String xItem : xIntervals) {
                TextView textView = new DefaultTextView(getActivity());
                // Width 0 with weight 1 gives each x label an equal share of the row.
                textView.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.chart_text_hint_color));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_base_size));
                textView.setText(String.valueOf(xItem));
                textView.setGravity(Gravity.START);

                ViewUtils.styleTextView(textView);
                xLabelsContainer.addView(textView);
            }
        }

        if (yLeftIntervals != null) {
            // Both end labels are blanked first so a short array cannot leave stale text.
            yLeftMinLabel.setText(getString(R.string.format_empty));
            yLeftMaxLabel.setText(getString(R.string.format_empty));

            yLabelsContainer.removeAllViews();
            // Example: {"0","5","10","15"} puts "0" in the min label, "15" in the max label and
            // "5", "10" between them; a one-element array fills only the min label.
            for (int i = 0; i < yLeftIntervals.length; i++) {
                if (i == 0) {
                    yLeftMinLabel.setText(yLeftIntervals[i]);
                } else if (i == yLeftIntervals.length - 1) {
                    yLeftMaxLabel.setText(yLeftIntervals[i]);
                } else {
                    TextView textView = new DefaultTextView(getActivity());
                    // Height 0 with weight 1 spaces the middle labels evenly between the end
                    // labels.
                    textView.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.chart_text_hint_color));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_base_size));
                    textView.setText(String.valueOf(yLeftIntervals[i]));
                    textView.setGravity(Gravity.CENTER);

                    ViewUtils.styleTextView(textView);
                    yLabelsContainer.addView(textView);
                }
            }
        }
    }

    abstract SharedPreferences getGraphSettingSharedPref();

    /**
     * Only the newest task is kept in overlayTask, so it is the one onConnected cancels.
     */
    private void startRender(List<BaseConsumption> allSeries, GraphScale params) {
        overlayTask = new GraphBitmapTask(this, allSeries, params);
        overlayTask.execute();
    }

    /**
     * Does nothing once the fragment has no activity or the overlay view is missing; otherwise
     * swaps in the bitmap through BitmapUtils and fades it in.
     */
    private void setOverlayImageView(Bitmap bitmap) {
        if (getActivity() != null) {
            if (overlayImage != null) {
                BitmapUtils.setImageBitmapRecycling(overlayImage, bitmap);
                Animation fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
                overlayImage.setAnimation(fadeInAnimation);
            }
        }
    }

    /**
     * A zero width means the chart is not yet measured; drawIfReady then also checks the
     * connection.
     */
    @Override
    public void onCarSelected(Car car) {
        if (chartImage.getWidth() != 0)
            drawIfReady();
    }

    abstract void renderSeries(List<BaseConsumption> baseConsumptionAxisConfig);

    /**
     * Subclass drawing entry point, called by drawIfReady only when the card is connected and the
     * chart has a nonzero size.
     */
    abstract void addContentView();

    protected String[] getXIntervalForYear() {
        return new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
    }

    /**
     * Fills the array from the end backwards, wrapping below 1 to 12, so the last label is the
     * given month; e.g. month 3 gives 4, 5, ..., 12, 1, 2, 3.
     */
    protected String[] buildMonthLabels(int month) {
        String[] months = new String[12];
        for (int i = months.length - 1; i >= 0; i--) {
            if (month < 1) {
                month = 12;
                months[i] = String.valueOf(month);
            } else {
                months[i] = String.valueOf(month);
            }
            month--;
        }
        return months;
    }
}
