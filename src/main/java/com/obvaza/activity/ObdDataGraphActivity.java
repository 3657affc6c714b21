/*
 * Shows five graphs for one OBD session id: maximum MAF, engine load over time, lowest AFR over
 * RPM, fuel economy over RPM and top acceleration over speed. onCreate binds the graph views,
 * hides each graph's tip area and reads the id from saved state or the intent. onResume posts one
 * task that hands the id to all five graphs, and onSaveInstanceState keeps the id for recreation.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.custom.EngineLoadTimeView;
import com.obvaza.custom.FuelEconomyOverRpmView;
import com.obvaza.custom.LowestAfrOverRpmView;
import com.obvaza.custom.MaxMafGraphView;
import com.obvaza.custom.TopAccelerationOverSpeedView;
import com.obvaza.model.Car;
import com.obvaza.util.ToastUtils;
import com.obvaza.util.ViewUtils;

public class ObdDataGraphActivity extends BaseActivity{

    public static void start(Context context, long obdSessionId){
        // The graph screen opens only when isLite() returns true; otherwise the only result is a
        // short toast with an icon and the upsell_obd_graph text.
        if(ObvaZaApplication.getInstance().isLite()) {
            Intent intent = new Intent(context, ObdDataGraphActivity.class);
            intent.putExtra("ExtraId", obdSessionId);
            context.startActivity(intent);
        }else{
            ToastUtils.showShortWithIcon(context.getString(R.string.upsell_obd_graph), Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obd_data_graph);
        maxMafGraph = (MaxMafGraphView)findViewById(R.id.maxMafGraph);
        engineLoadGraph = (EngineLoadTimeView)findViewById(R.id.engineLoadGraph);
        lowestAfrGraph = (LowestAfrOverRpmView)findViewById(R.id.lowestAfrGraph);
        fuelEconomyGraph = (FuelEconomyOverRpmView)findViewById(R.id.fuelEconomyGraph);
        topAccelerationGraph = (TopAccelerationOverSpeedView)findViewById(R.id.topAccelerationGraph);
        // Each graph view holds its own graph_tip_container, so the lookup is done inside that
        // view before hiding it.
        ViewUtils.hide(maxMafGraph.findViewById(R.id.graph_tip_container));
        ViewUtils.hide(engineLoadGraph.findViewById(R.id.graph_tip_container));
        ViewUtils.hide(lowestAfrGraph.findViewById(R.id.graph_tip_container));
        ViewUtils.hide(fuelEconomyGraph.findViewById(R.id.graph_tip_container));
        ViewUtils.hide(topAccelerationGraph.findViewById(R.id.graph_tip_container));
        // Saved state is read first so recreation keeps the id; on a first start the intent must
        // carry extras, because getExtras() is dereferenced without a check.
        if(savedInstanceState != null){
            recordId = savedInstanceState.getLong("ExtraId");
        }else{
            recordId = getIntent().getExtras().getLong("ExtraId");
        }
        findViewById(R.id.btn_close).setOnClickListener(new ObdGraphCloseClickListener(this));

    }

    private MaxMafGraphView maxMafGraph;
    private EngineLoadTimeView engineLoadGraph;
    private LowestAfrOverRpmView lowestAfrGraph;
    private FuelEconomyOverRpmView fuelEconomyGraph;
    private TopAccelerationOverSpeedView topAccelerationGraph;

    private long recordId;

    @Override
    protected void onResume() {
        super.onResume();
        // All five graphs reload on every resume for the current id, including after recreation.
        // A graph drops data that comes before it is laid out in its window, so the loads wait for that.
        maxMafGraph.post(new Runnable() {
            @Override
            public void run() {
                maxMafGraph.loadData(recordId);
                engineLoadGraph.updateData(recordId);
                lowestAfrGraph.updateData(recordId);
                fuelEconomyGraph.updateData(recordId);
                topAccelerationGraph.refresh(recordId);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("ExtraId", recordId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCarSelected(Car car) {

    }

    @Override
    public void onResult(int requestCode, Bundle resultData) {

    }

    /**
     * Returns false from the orientation hook; if the screen is recreated, the id saved above is
     * restored in onCreate and the graphs reload in onResume.
     */
    @Override
    protected boolean shouldLockOrientation() {
        return false;
    }
}
