/*
 * Reads diagnostic trouble codes from the car over OBD and lists them as stored, pending and
 * permanent codes. requestCodes submits four commands to the polling manager. Results come back
 * through onCommand, which saves each code list, hands error states to UI tasks and, on the
 * permanent-codes result, merges the three lists into one list for the adapter. Tracker, session
 * and data listeners are registered in onResume and removed in onPause, and on resume polling is
 * started if it is stopped and a car is selected.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.model.Car;
import com.obvaza.model.TroubleCode;
import com.obvaza.obd.DataListener;
import com.obvaza.obd.ObdCommandFactory;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.ObdTracker;
import com.obvaza.obd.SessionListener;
import com.obvaza.obd.TrackerListener;
import com.obvaza.obd.compound.BaseCommand;
import com.obvaza.obd.compound.status.DtcNumber;
import com.obvaza.m.obd.ObdCommand;
import com.obvaza.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends AppCompatActivity directly and reads the selected car from CarManager.
 */
public class ObdTroubleCodeActivity extends AppCompatActivity implements DataListener{

    public static void start(Context context) {
        context.startActivity(new Intent(context, ObdTroubleCodeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trouble_codes);
        new TroubleCodeLoadTask(this).execute();
        statusText = ((TextView) findViewById(R.id.tv_status_bar_stop_text));
        statusText.setOnClickListener(new ObdTroubleCodeRequestClickListener(this));
        voltageText = (TextView) findViewById(R.id.tv_voltage);
        codeList = (ListView) findViewById(R.id.obd_trouble_code_list);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        contentView = findViewById(R.id.tv_no_data);
        codeAdapter = new ObdCodeAdapter(this);
        codeList.setAdapter(codeAdapter);

        findViewById(R.id.btn_clear).setOnClickListener(new ObdResetClickListener(this));
        findViewById(R.id.btn_confirm).setOnClickListener(new ObdResetConfirmClickListener(this));
        findViewById(R.id.btn_code_search).setOnClickListener(new ObdSearchClickListener(this));

        findViewById(R.id.btn_close).setOnClickListener(new ObdFinishClickListener(this));

        codeList.setOnItemClickListener(new ObdCodeItemClickListener2(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each of the three registrations here is undone one for one in onPause.
        ObdTracker.getInstance().addTrackerListener(connectionListener);
        ObdTracker.getInstance().addSessionListener(dtcListener);
        ObdTracker.getInstance().addDataListener(this);
        ObdSession request = ObdPollingManager.getInstance().getCurrentRequest();
        // Shows the current request's snapshot index; with no current request, the view keeps its
        // previous text.
        if(request != null){
            voltageText.setText(String.valueOf(request.getSnapshotIndex()));
        }
        // Ready and running need no action. With no selected car the screen closes; otherwise the
        // status reads stopped and polling is started for that car.
        if(ObdPollingManager.getInstance().isTaskReady()){
            statusText.setText(getString(R.string.obd_ready));
        }else if(ObdPollingManager.getInstance().isTaskRunning()){
            statusText.setText(getString(R.string.obd_status_starting));
        }else if(CarManager.getInstance().getSelectedCar() == null){
            finish();
        }else{
            statusText.setText(getString(R.string.context_menu_obd_stopped));
            ObdPollingManager.getInstance().startPolling(CarManager.getInstance().getSelectedCar());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ObdTracker.getInstance().removeTrackerListener(connectionListener);
        ObdTracker.getInstance().removeSessionListener(dtcListener);
        ObdTracker.getInstance().removeDataListener(this);
    }

    private ListView codeList;
    ObdCodeAdapter codeAdapter;

    ProgressBar progressBar;
    View contentView;

    boolean loading = false;

    TextView statusText, voltageText;

    private List<String> troubleCodes = new ArrayList<>(3);
    private List<String> pendingTroubleCodes = new ArrayList<>(3);
    private List<String> permanentTroubleCodes = new ArrayList<>(3);

    /**
     * Starts empty, so a lookup yields null unless an entry for that exact code string has been
     * put.
     */
    Map<String, String> descriptions = new HashMap<>(0);

    TrackerListener connectionListener = new ObdCommandListener(this);
    SessionListener dtcListener = new ObdCommandResultListener(this);

    /**
     * Precondition: a car must be selected, because its command interval is read without a null
     * check. The no-data view is swapped for the progress bar before anything is submitted.
     */
    final void requestCodes() {
        loading = true;
        contentView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        Car car = CarManager.getInstance().getSelectedCar();
        // Submitted in this order: DTC count, stored, pending, then permanent codes. The list is
        // built only when the permanent result arrives, using whatever stored and pending lists
        // were saved before it.
        ObdPollingManager.getInstance().submitRequest(new DtcNumber(), car.getObdCmdInterval());
        ObdPollingManager.getInstance().submitRequest(ObdCommandFactory.createCommand(ObdCommand.TROUBLE_CODES), car.getObdCmdInterval());
        ObdPollingManager.getInstance().submitRequest(ObdCommandFactory.createCommand(ObdCommand.PENDING_TROUBLE_CODES), car.getObdCmdInterval());
        ObdPollingManager.getInstance().submitRequest(ObdCommandFactory.createCommand(ObdCommand.PERMANENT_TROUBLE_CODES), car.getObdCmdInterval());
    }

    @Override
    public void onSession(ObdSession obdSession) {

    }

    @Override
    public void onCommand(BaseCommand command) {
        // Any other pid, including the DTC count, falls to the default and is ignored.
        switch (command.getPid()) {
            case TROUBLE_CODES:
                // The list is replaced from the result text before the status is checked, so an
                // error result also replaces the stored codes with whatever text it carried.
                troubleCodes = splitCodes(command.getResult().trim());
                switch (command.getStatus()) {
                    case CONNECTION_ERROR:
                        // runOnUiThread runs the task at once when already on the UI thread and
                        // posts it there otherwise.
                        runOnUiThread(new TroubleCodeConnectionErrorTask(this));
                        break;
                    case INIT_ERROR:
                        runOnUiThread(new TroubleCodeInitErrorTask(this));
                        break;
                    case RESPONSE_ERROR:
                        runOnUiThread(new TroubleCodeResponseErrorTask(this));
                        break;
                    case EXECUTION_ERROR:
                        runOnUiThread(new TroubleCodeExecutionErrorTask(this));
                        break;
                    case NOT_SUPPORTED:
                        runOnUiThread(new TroubleCodeNotSupportedTask(this));
                        break;
                    default:
                        break;
                }
                break;
            case PENDING_TROUBLE_CODES:
                pendingTroubleCodes = splitCodes(command.getResult().trim());
                switch (command.getStatus()) {
                    case CONNECTION_ERROR:
                        runOnUiThread(new PendingCodeConnectionErrorTask(this));
                        break;
                    case INIT_ERROR:
                        runOnUiThread(new PendingCodeInitErrorTask(this));
                        break;
                    case RESPONSE_ERROR:
                        runOnUiThread(new PendingCodeResponseErrorTask(this));
                        break;
                    case EXECUTION_ERROR:
                        runOnUiThread(new PendingCodeExecutionErrorTask(this));
                        break;
                    case NOT_SUPPORTED:
                        runOnUiThread(new PendingCodeNotSupportedTask(this));
                        break;
                    default:
                        break;
                }
                break;
            case PERMANENT_TROUBLE_CODES:
                permanentTroubleCodes = splitCodes(command.getResult().trim());
                // Only this result rebuilds the shown list, combining it with the stored and
                // pending lists saved earlier; any error task is queued after that.
                showCodeList();
                switch (command.getStatus()) {
                    case CONNECTION_ERROR:
                        runOnUiThread(new PermanentCodeConnectionErrorTask(this));
                        break;
                    case INIT_ERROR:
                        runOnUiThread(new PermanentCodeInitErrorTask(this));
                        break;
                    case RESPONSE_ERROR:
                        runOnUiThread(new PermanentCodeResponseErrorTask(this));
                        break;
                    case EXECUTION_ERROR:
                        runOnUiThread(new PermanentCodeExecutionErrorTask(this));
                        break;
                    case NOT_SUPPORTED:
                        runOnUiThread(new PermanentCodeNotSupportedTask(this));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows msg in a MessageDialog titled with the dialog_fase string.
     */
    void showMessage(String msg) {
        MessageDialog.newInstance(getString(R.string.dialog_fase), msg).showDialog(this);
    }

    /**
     * Splits on LF or CRLF, so "P0301\r\nP0420" gives ["P0301", "P0420"]. An empty result gives
     * one empty entry, which showCodeList skips.
     */
    private List<String> splitCodes(String str) {
        String[] strings = str.split("\\r?\\n");
        List<String> list = new ArrayList<String>(strings.length);
        Collections.addAll(list, strings);
        return list;
    }

    private void showCodeList() {
        // Code kinds: 0 = stored, 1 = pending, 2 = permanent.
        List<TroubleCode> list = new ArrayList<TroubleCode>(troubleCodes.size() + pendingTroubleCodes.size() + permanentTroubleCodes.size());
        for(String code : troubleCodes){
            // Only the trimmed text is tested; the code is stored and looked up in descriptions as
            // it came from the split.
            if(!StringUtils.isEmpty(code.trim())){
                list.add(new TroubleCode(0, code, descriptions.get(code)));
            }
        }
        for(String code : pendingTroubleCodes){
            if(!StringUtils.isEmpty(code.trim())){
                list.add(new TroubleCode(1, code, descriptions.get(code)));
            }
        }
        for(String code : permanentTroubleCodes){
            if(!StringUtils.isEmpty(code.trim())){
                list.add(new TroubleCode(2, code, descriptions.get(code)));
            }
        }
        // An empty merged list, for example when all three results are blank, shows the empty
        // state instead.
        if(list.size() > 0) {
            runOnUiThread(new ObdCodesUpdater(this, list));
        }else{
            runOnUiThread(new ObdEmptyStateUpdater(this));
        }

    }
}
