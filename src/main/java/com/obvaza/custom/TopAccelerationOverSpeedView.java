/*
 * Inflates an acceleration graph, a speed scale, an acceleration scale and a label, and forces the
 * height to half the offered width. refresh starts a SpeedStatsTask only when the application
 * reports lite mode, and the two builders produce the text for the scales.
 */
package com.obvaza.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.settings.UnitPreferences;

import java.text.DecimalFormat;

public class TopAccelerationOverSpeedView extends FrameLayout {

    RealTimeGraphView accelerationGraph;
    ScaleView speedScale;
    ScaleView accelerationScale;
    TextView label;

    DecimalFormat format = new DecimalFormat("0.0");

    public TopAccelerationOverSpeedView(Context context) {
        super(context);
        initViews();
    }

    public TopAccelerationOverSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TopAccelerationOverSpeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {

        // Inflate the XML
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.top_acceleration_over_speed_view, this, false);

        accelerationGraph = (RealTimeGraphView) layout.findViewById(R.id.graph);
        accelerationScale = (ScaleView)layout.findViewById(R.id.acceleration_scale);
        speedScale = (ScaleView)layout.findViewById(R.id.speed_scale);
        label = (TextView)layout.findViewById(R.id.label);

        // Add the main view to this Frame layout
        addView(layout);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int w = MeasureSpec.getSize(widthMeasureSpec);
        // A width of 600 measures the layout at exactly 300 high, whatever the incoming height
        // spec.
        int h = w / 2;

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    public void refresh(long minSpeed) {
        if (ObvaZaApplication.getInstance().isLite())
            new SpeedStatsTask(this, minSpeed).execute();
    }

    /**
     * Builds the acceleration axis labels, starting at zero, formatted as "x.x".
     */
    String[] buildAccelerationLabels(double maxAcceleration, int numberOfLabels) {
        // The maximum is divided by the label count rather than count-1, so the last label is one
        // step below the maximum: 2.0 with 4 labels gives 0.0, 0.5, 1.0, 1.5.
        double stepSize = maxAcceleration / numberOfLabels;
        String [] labels = new String[ numberOfLabels ];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = format.format(i * stepSize);
        }
        return labels;
    }

    /**
     * Builds evenly spaced speed labels starting at zero, converted to the preferred unit.
     */
    String[] buildSpeedLabels(int maxSpeed, int numberOfLabels) {
        UnitPreferences units = UnitPreferences.getInstance();
        // The converted maximum is divided by numberOfLabels - 1 and rounded before multiplying,
        // so the last label can miss the maximum: a converted 130 with 4 labels gives step 43 and
        // labels 0, 43, 86, 129.
        int stepSize = (int)Math.round(units.toPreferredDistanceKm(maxSpeed) / (numberOfLabels - 1));
        String [] labels = new String[ numberOfLabels ];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(Math.round(i * stepSize));
        }
        return labels;
    }
}
