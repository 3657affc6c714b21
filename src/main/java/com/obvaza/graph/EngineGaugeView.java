/*
 * A dashboard card for live engine RPM: a needle image, a numeric value, a blinking shift-warning
 * light and three scrolling graphs. onConnecting registers this card and GaugeDataListener with
 * ObdTracker and preloads the graphs from the current session. onConnected unregisters both and
 * resets the warning. Each session update sets the text, the needle level and the warning state,
 * then submits GaugeUpdateRunnable through TaskExecutor to rebuild the graphs. A width change
 * starts GaugeImageTask, which decodes the gauge images at that width.
 */
package com.obvaza.graph;

import android.content.Context;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.TaskExecutor;
import com.obvaza.custom.RealTimeGraphView;
import com.obvaza.model.Car;
import com.obvaza.obd.EngineData;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.ObdTracker;
import com.obvaza.obd.SessionListener;
import com.obvaza.obd.TrackerListener;
import com.obvaza.m.obd.ObdCommand;
import com.obvaza.object.SyncStatus;
import com.obvaza.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class EngineGaugeView extends BaseCard implements SessionListener
{
    public static final String TAG = "v";


    /**
     * Package-private so GaugeImageTask and GaugeDataListener can update them directly.
     */
    ImageView warningImage;
    ImageView needleImage;
    private TextView valueText;

    ObdTracker dataManager = ServiceLocator.getObdTracker();
    private RealTimeGraphView rpmGraph;
    private RealTimeGraphView fastGraph;
    private RealTimeGraphView slowGraph;
    private AlphaAnimation blinkAnimation;
    TaskExecutor executor = TaskExecutor.getInstance();

    /**
     * Tracks whether the blink is running, so the animation is started once when the limit is
     * crossed and cleared once when RPM drops. GaugeDataListener also resets it.
     */
    boolean   warningActive = false;

    public EngineGaugeView(Context context)
    {
        super(context);
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent)
    {
        View view = inflater.inflate(R.layout.engine, parent, false);
        valueText = (TextView) view.findViewById(R.id.tv);
        needleImage = (ImageView) view.findViewById(R.id.needle);
        warningImage = (ImageView) view.findViewById(R.id.warning_light);
        rpmGraph = (RealTimeGraphView) view.findViewById(R.id.rpm_graph);
        fastGraph = (RealTimeGraphView) view.findViewById(R.id.fast_graph);
        slowGraph = (RealTimeGraphView) view.findViewById(R.id.slow_graph);
        // The x range 0..280 matches the slots that updateGraphs fills. The rpm graph's maximum y
        // is set per car in onCarSelected, and the fast and slow graphs use a fixed 0..100.
        rpmGraph.setMinY(0);
        rpmGraph.setMaxX(280);
        rpmGraph.setMinX(0);
        fastGraph.setMaxX(280);
        fastGraph.setMaxY(100);
        fastGraph.setMinY(0);
        fastGraph.setMinX(0);
        slowGraph.setMaxX(280);
        slowGraph.setMaxY(100);
        slowGraph.setMinY(0);
        slowGraph.setMinX(0);


        // Fades from 0 to 1 alpha over 50 ms and back, repeating forever, so the light blinks
        // about every 100 ms.
        blinkAnimation = new AlphaAnimation(0, 1);
        blinkAnimation.setDuration(50);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        ViewUtils.styleMinLabel(view.findViewById(R.id.rpm_min));
        ViewUtils.styleMaxLabel(view.findViewById(R.id.rpm_max));
        return view;
    }


    private TrackerListener dataListener = new GaugeDataListener(this);

    @Override
    public void onSyncStatusChanged(SyncStatus status)
    {

    }

    @Override
    public void onConnecting()
    {
        super.onConnecting();
        dataManager.addSessionListener(this);
        dataManager.addTrackerListener(dataListener);
        ObdSession session = ServiceLocator.getObdPollingManager().getCurrentRequest();
        // With no current session, the graphs are filled from an empty list.
        updateGraphs(session != null ? session.getSnapshots() : new ArrayList<EngineData>());
    }

    @Override
    public void onConnected()
    {
        super.onConnected();
        dataManager.removeSessionListener(this);
        dataManager.removeTrackerListener(dataListener);
        warningImage.clearAnimation();
        warningImage.setVisibility(View.INVISIBLE);
        warningActive = false;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // The value text is one eighth of the card width, e.g. 400 px wide gives 50 px text.
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (r-l) / 8f);
    }

    /**
     * Also the decode width read by GaugeImageTask. The images are decoded again only when the
     * width changes, and height-only changes are ignored.
     */
    int lastWidth = 0;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != lastWidth) {
            lastWidth = w;
            new GaugeImageTask(this).executeTask();
        }

    }

    @Override
    public void onCarSelected(Car car)
    {
        if (car != null) {
            rpmGraph.setMaxY(car.getMaxRpm());
        }
    }

    @Override
    public void onSessionUpdated(ObdCommand command, ObdSession data)
    {
        // All listed commands are handled the same way, and any other command leaves the gauge
        // unchanged.
        switch (command) {
            case COMPOUND_FAST_1:
            case COMPOUND_FAST_2:
            case COMPOUND_FAST_3:
            case COMPOUND_SLOW:
            case COMPOUND_FUEL_TRIMS:
            case ENGINE_RPM:
                valueText.setText(String.valueOf(data.getRpm()));
                double rpmPercent = data.getRpm() / ((double) data.getCar().getMaxRpm());
                // A threshold of 0 or less turns the warning off entirely. Otherwise it starts
                // when RPM reaches the threshold and stops once RPM falls below it.
                if (data.getCar().getShiftingWarning3() > 0 && data.getRpm() >= data.getCar().getShiftingWarning3()) {
                    if (!warningActive) {
                        warningActive = true;
                        warningImage.setVisibility(View.VISIBLE);
                        warningImage.startAnimation(blinkAnimation);
                    }
                } else if (warningActive) {
                    warningActive = false;
                    warningImage.clearAnimation();
                    warningImage.setVisibility(View.INVISIBLE);

                }
                // Drawable levels run from 0 to 10000, so 3000 of a 6000 maximum gives 0.5 and
                // level 5000.
                int level = (int)(10000 * rpmPercent);
                needleImage.setImageLevel(level);
                // The graph rebuild is handed to the executor instead of running inline.
                executor.trySubmitBackground(new GaugeUpdateRunnable(this, data));
                break;
        }
    }

    // Fills the graphs from the right edge (x = 280) backwards, newest sample first
    void updateGraphs(List<EngineData> data)
    {
        // Writes at most 280 points, at x 280 down to 1, and drops older snapshots. Three
        // snapshots, for example, land at x 280, 279 and 278. Each snapshot supplies its sample
        // count, rounded accuracy and rounded voltage to the rpm, fast and slow graphs.
        int i = 280;
        int size = data.size();
        SparseIntArray rpmData = new SparseIntArray(280);
        SparseIntArray fastData = new SparseIntArray(280);
        SparseIntArray slowData = new SparseIntArray(280);
        for (int index = (size - 1); (index) >= 0; index--) {
            EngineData snapshot = data.get(index);
            rpmData.put(i, snapshot.getSampleCount());
            fastData.put(i, Math.round(snapshot.getAccuracy()));
            slowData.put(i, Math.round(snapshot.getVoltage()));
            i--;

            if (i <= 0) {
                break;
            }
        }

        fastGraph.setData(fastData);
        rpmGraph.setData(rpmData);
        slowGraph.setData(slowData);
    }
}
