/*
 * Shows a progress panel for a sync by observing the SyncManager obtained from ServiceLocator.
 * onCreateView links each SyncStep to a label, a check icon and a progress bar, and records each
 * label's inflated text as its prefix. While resumed, the fragment listens to the manager and
 * every status change runs updateViews. updateViews sets the header and button text by overall
 * status and, for every status but IDLE, calls renderStatusToViews to paint each step from the
 * manager's in-progress, completed and failed lists. On failure, visible progress bars are hidden
 * and pending steps get an indeterminate icon. Pausing unregisters the listener and dismisses the
 * dialog.
 */
package com.obvaza.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStatus;
import com.obvaza.object.SyncStatusListener;
import com.obvaza.object.SyncStep;
import com.obvaza.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Dialog with sync progress
 */
public class SyncDialogFragment extends AppCompatDialogFragment implements SyncStatusListener {

    public static final String TAG = SyncDialogFragment.class.getSimpleName();

    /**
     * Read once when the fragment object is built. All rendering queries this manager rather than
     * fragment arguments, so the dialog takes no arguments.
     */
    protected SyncManager syncStatus = ServiceLocator.getSyncManager();

    protected TextView headerText;
    protected Button doneBtn;

    /**
     * These maps are keyed by SyncStep and filled in onCreateView. A step missing from a map is
     * skipped by the null checks in renderStatusToViews. Until onCreateView runs, the maps are
     * empty and headerText and doneBtn are null.
     */
    protected Map<SyncStep, TextView> textViews = new HashMap<>();
    protected Map<SyncStep, ImageView> checkViews = new HashMap<>();
    protected Map<SyncStep, ProgressBar> progressViews = new HashMap<>();
    /**
     * Holds each label's inflated text, keyed by the label view itself. The rendered text is this
     * prefix, a space, then the step's message.
     */
    protected Map<TextView, String> prefixes = new HashMap<>();

    public static SyncDialogFragment newInstance() {
        return new SyncDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(AppCompatDialogFragment.STYLE_NO_FRAME, R.style.Base_Theme_AppCompat_Dialog_Alert);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sync, container, false);

        // updateViews sets this header text according to the overall sync status.
        headerText = (TextView) view.findViewById(R.id.sync_progress_text);

        // Text views
        textViews.put(SyncStep.STEP_CLEAN_CAR, (TextView) view.findViewById(R.id.clean_car));
        textViews.put(SyncStep.STEP_CLEAN_GAS, (TextView) view.findViewById(R.id.clean_gas));
        textViews.put(SyncStep.STEP_CLEAN_REPAIR, (TextView) view.findViewById(R.id.clean_repair));
        textViews.put(SyncStep.STEP_DELETE_NOTE, (TextView) view.findViewById(R.id.delete_note));
        textViews.put(SyncStep.STEP_DELETE_REPAIR_COMPONENT, (TextView) view.findViewById(R.id.delete_repair_component));
        textViews.put(SyncStep.STEP_UPLOAD_CAR, (TextView) view.findViewById(R.id.upload_car));
        textViews.put(SyncStep.STEP_UPLOAD_GAS, (TextView) view.findViewById(R.id.upload_gas));
        textViews.put(SyncStep.STEP_UPLOAD_REPAIR, (TextView) view.findViewById(R.id.upload_repair));
        textViews.put(SyncStep.STEP_SYNC_REPAIR_COMPONENT, (TextView) view.findViewById(R.id.sync_repair_component));
        textViews.put(SyncStep.STEP_SYNC_REPAIR_LIST_ORDER, (TextView) view.findViewById(R.id.sync_repair_order));
        textViews.put(SyncStep.STEP_SYNC_PREFERENCES, (TextView) view.findViewById(R.id.sync_options));
        textViews.put(SyncStep.STEP_DOWNLOAD_CAR, (TextView) view.findViewById(R.id.download_car));
        textViews.put(SyncStep.STEP_DOWNLOAD_GAS, (TextView) view.findViewById(R.id.download_gas));
        textViews.put(SyncStep.STEP_DOWNLOAD_REPAIR, (TextView) view.findViewById(R.id.download_repair));
        textViews.put(SyncStep.STEP_DOWNLOAD_REPAIR_LIST_ORDER, (TextView) view.findViewById(R.id.download_repair_order));
        textViews.put(SyncStep.STEP_GET_PREFERENCES, (TextView) view.findViewById(R.id.get_options));
        textViews.put(SyncStep.STEP_GET_NOTES, (TextView) view.findViewById(R.id.get_notes));

        // Checks views
        checkViews.put(SyncStep.STEP_CLEAN_CAR, (ImageView) view.findViewById(R.id.check_clean_car));
        checkViews.put(SyncStep.STEP_CLEAN_GAS, (ImageView) view.findViewById(R.id.check_clean_gas));
        checkViews.put(SyncStep.STEP_CLEAN_REPAIR, (ImageView) view.findViewById(R.id.check_clean_repair));
        checkViews.put(SyncStep.STEP_DELETE_NOTE, (ImageView) view.findViewById(R.id.check_delete_note));
        checkViews.put(SyncStep.STEP_DELETE_REPAIR_COMPONENT, (ImageView) view.findViewById(R.id.check_delete_repair_component));
        checkViews.put(SyncStep.STEP_UPLOAD_CAR, (ImageView) view.findViewById(R.id.check_upload_car));
        checkViews.put(SyncStep.STEP_UPLOAD_GAS, (ImageView) view.findViewById(R.id.check_upload_gas));
        checkViews.put(SyncStep.STEP_UPLOAD_REPAIR, (ImageView) view.findViewById(R.id.check_upload_repair));
        checkViews.put(SyncStep.STEP_SYNC_REPAIR_COMPONENT, (ImageView) view.findViewById(R.id.check_sync_repair_component));
        checkViews.put(SyncStep.STEP_SYNC_REPAIR_LIST_ORDER, (ImageView) view.findViewById(R.id.check_sync_repair_order));
        checkViews.put(SyncStep.STEP_SYNC_PREFERENCES, (ImageView) view.findViewById(R.id.check_sync_options));
        checkViews.put(SyncStep.STEP_DOWNLOAD_CAR, (ImageView) view.findViewById(R.id.check_download_car));
        checkViews.put(SyncStep.STEP_DOWNLOAD_GAS, (ImageView) view.findViewById(R.id.check_download_gas));
        checkViews.put(SyncStep.STEP_DOWNLOAD_REPAIR, (ImageView) view.findViewById(R.id.check_download_repair));
        checkViews.put(SyncStep.STEP_DOWNLOAD_REPAIR_LIST_ORDER, (ImageView) view.findViewById(R.id.check_download_repair_order));
        checkViews.put(SyncStep.STEP_GET_PREFERENCES, (ImageView) view.findViewById(R.id.check_get_options));
        checkViews.put(SyncStep.STEP_GET_NOTES, (ImageView) view.findViewById(R.id.check_get_notes));

        // Progress views
        progressViews.put(SyncStep.STEP_CLEAN_CAR, (ProgressBar) view.findViewById(R.id.progress_clean_car));
        progressViews.put(SyncStep.STEP_CLEAN_GAS, (ProgressBar) view.findViewById(R.id.progress_clean_gas));
        progressViews.put(SyncStep.STEP_CLEAN_REPAIR, (ProgressBar) view.findViewById(R.id.progress_clean_repair));
        progressViews.put(SyncStep.STEP_DELETE_NOTE, (ProgressBar) view.findViewById(R.id.progress_delete_note));
        progressViews.put(SyncStep.STEP_DELETE_REPAIR_COMPONENT, (ProgressBar) view.findViewById(R.id.progress_delete_repair_component));
        progressViews.put(SyncStep.STEP_UPLOAD_CAR, (ProgressBar) view.findViewById(R.id.progress_upload_car));
        progressViews.put(SyncStep.STEP_UPLOAD_GAS, (ProgressBar) view.findViewById(R.id.progress_upload_gas));
        progressViews.put(SyncStep.STEP_UPLOAD_REPAIR, (ProgressBar) view.findViewById(R.id.progress_upload_repair));
        progressViews.put(SyncStep.STEP_SYNC_REPAIR_COMPONENT, (ProgressBar) view.findViewById(R.id.progress_sync_repair_component));
        progressViews.put(SyncStep.STEP_SYNC_REPAIR_LIST_ORDER, (ProgressBar) view.findViewById(R.id.progress_sync_repair_order));
        progressViews.put(SyncStep.STEP_SYNC_PREFERENCES, (ProgressBar) view.findViewById(R.id.progress_sync_options));
        progressViews.put(SyncStep.STEP_DOWNLOAD_CAR, (ProgressBar) view.findViewById(R.id.progress_download_car));
        progressViews.put(SyncStep.STEP_DOWNLOAD_GAS, (ProgressBar) view.findViewById(R.id.progress_download_gas));
        progressViews.put(SyncStep.STEP_DOWNLOAD_REPAIR, (ProgressBar) view.findViewById(R.id.progress_download_repair));
        progressViews.put(SyncStep.STEP_DOWNLOAD_REPAIR_LIST_ORDER, (ProgressBar) view.findViewById(R.id.progress_download_repair_order));
        progressViews.put(SyncStep.STEP_GET_PREFERENCES, (ProgressBar) view.findViewById(R.id.progress_get_options));
        progressViews.put(SyncStep.STEP_GET_NOTES, (ProgressBar) view.findViewById(R.id.progress_get_notes));

        // Save prefixes of items
        for (Map.Entry<SyncStep, TextView> entry : textViews.entrySet()) {
            // This runs before any status is rendered, so the saved prefix is the layout text and
            // not an earlier message. For example, a label "Upload cars" later shows "Upload cars"
            // followed by a space and the step message.
            TextView prefixView = entry.getValue();

            prefixes.put(prefixView,  prefixView.getText().toString());
        }

        ViewUtils.applyStyle(view);

        doneBtn = (Button) view.findViewById(R.id.button_done);
        // The listener receives this fragment. updateViews switches the caption between done and
        // stop sync.
        doneBtn.setOnClickListener(new SyncDismissClickListener(this));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering before the first updateViews means a change between the two calls still
        // triggers a refresh. The call also catches up on changes made while the fragment was not
        // listening.
        syncStatus.addListener(this);
        updateViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering stops the manager from calling into a fragment whose views are going away.
        // The dismissal that follows closes the dialog on every pause, so it has to be shown again
        // through showDialog.
        syncStatus.removeListener(this);

        dismissAllowingStateLoss();
    }

    /**
     * Shows the dialog unless one with the same tag is already shown
     */
    public void showDialog(FragmentActivity activity) {
        // Returns silently for a null or finishing activity, and when any fragment is already
        // registered under TAG, so repeated calls do not stack a second sync dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.findFragmentByTag(TAG) != null) {
            return;
        }

        show(manager, TAG);
    }

    @Override
    public void onSyncStatusChanged(SyncStatus newStatus) {
        // The isAdded check ignores callbacks that arrive after the fragment is detached, when
        // getString would fail.
        if (isAdded()) {
            updateViews();
        }
    }

    public void updateViews() {
        // IDLE only sets the header and button text and leaves the step rows as they are.
        // IN_PROGRESS, COMPLETED and FAILED also paint the rows. Any other status paints the rows
        // without touching the header or button. The header strings are literals, while the button
        // captions come from string resources.
        switch (syncStatus.getStatus()) {
            case IDLE:
                headerText.setText("SYNC READY");
                doneBtn.setText(getString(R.string.label_done));
                break;
            case IN_PROGRESS:
                renderStatusToViews();
                headerText.setText("SYNC IN PROGRESS");
                doneBtn.setText(getString(R.string.label_stop_sync));
                break;
            case COMPLETED:
                renderStatusToViews();
                headerText.setText("SYNC COMPLETED");
                doneBtn.setText(getString(R.string.label_done));
                break;
            case FAILED:
                renderStatusToViews();
                headerText.setText("SYNC FAILED");
                // getView() may be null, which hideAllProgressBars treats as nothing to hide. This
                // also clears spinners that the in-progress loop has just shown.
                hideAllProgressBars(getView());
                // Steps that never ran get an indeterminate check-box icon, which sets them apart
                // from completed and failed steps.
                renderUnperformedState();
                doneBtn.setText(getString(R.string.label_done));
                break;
            default:
                renderStatusToViews();
                break;
        }
    }

    private void renderStatusToViews() {
        // The three loops run in a fixed order, so a step reported in more than one list ends in
        // the state of the last one: failed overrides completed, which overrides in progress.
        // INVISIBLE, rather than GONE, keeps each row's space while icons and spinners swap.
        for (SyncStep step : syncStatus.getInProgressSteps()) {

            ProgressBar progressBar = progressViews.get(step);

            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

            ImageView checkView = checkViews.get(step);

            if (checkView != null) {
                checkView.setVisibility(View.INVISIBLE);
            }
        }

        for (SyncStep step : syncStatus.getCompletedSteps()) {

            ProgressBar progressBar = progressViews.get(step);

            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }

            ImageView checkView = checkViews.get(step);

            if (checkView != null) {
                checkView.setVisibility(View.VISIBLE);
                checkView.setImageResource(R.drawable.check2);
            }
        }

        for (SyncStep step : syncStatus.getFailedSteps()) {

            ProgressBar progressBar = progressViews.get(step);

            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }

            ImageView checkView = checkViews.get(step);

            if (checkView != null) {
                checkView.setVisibility(View.VISIBLE);
                checkView.setImageResource(R.drawable.ic_error_black_24dp);
            }
        }

        // Labels whose step has no message keep their current text. Other labels are rebuilt from
        // the saved prefix each time, so repeated updates never append twice. For example, prefix
        // "Download gas" and message "done" give "Download gas done".
        for (Map.Entry<SyncStep, TextView> entry : textViews.entrySet()) {
            SyncStep step = entry.getKey();
            TextView stepTextView = entry.getValue();
            String prefix = prefixes.get(stepTextView);
            String stepMessage = syncStatus.getStepMessage(step);

            if (stepTextView != null && stepMessage != null) {
                stepTextView.setText(prefix + " " + stepMessage);
            }
        }
    }

    private void renderUnperformedState() {
        // Only the check icons change here. Progress bars for these steps were already hidden by
        // hideAllProgressBars.
        for (SyncStep step : syncStatus.getPendingSteps()) {
            ImageView checkView = checkViews.get(step);

            if (checkView != null) {
                checkView.setVisibility(View.VISIBLE);
                checkView.setImageResource(R.drawable.ic_indeterminate_check_box_black_24dp);
            }
        }
    }

    /**
     * Walks the view tree depth-first and turns each visible ProgressBar invisible, including bars
     * not listed in progressViews. Bars that are GONE stay GONE, and non-group views other than
     * ProgressBar are ignored.
     */
    private void hideAllProgressBars(View view) {
        if (view == null) {
            return;
        }

        if (view instanceof ProgressBar) {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.INVISIBLE);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;

            for (int i = 0; i < vg.getChildCount(); i++) {
                hideAllProgressBars(vg.getChildAt(i));
            }
        }
    }
}
