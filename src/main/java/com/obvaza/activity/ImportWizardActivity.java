/*
 * Runs a multi-step import wizard in which a fixed, ordered list of fragment classes is shown one
 * at a time in a container. Next moves forward and Back moves to the previous class. Every step
 * fragment receives the same Vendor object, so choices made in earlier steps build up there until
 * Next on the final step calls submitImport, which reads the vendor id and name and dispatches
 * them. Progress and the outcome come back through onResult, which updates a progress bar,
 * re-enables Next and closes the wizard on success. Step fragments drive the label and visibility
 * of Next through onRefresh and onFinished.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvaza.R;
import com.obvaza.fragment.ImportDiagramFragment;
import com.obvaza.fragment.ImportSecondDiagramFragment;
import com.obvaza.fragment.ImportStepFragment;
import com.obvaza.fragment.ImportWelcomeFragment;
import com.obvaza.fragment.FileListFragment;
import com.obvaza.fragment.SummaryFragment;
import com.obvaza.fragment.VehicleInfoFragment;
import com.obvaza.model.Car;
import com.obvaza.model.Vendor;

public class ImportWizardActivity extends BaseActivity implements View.OnClickListener {

    public final String logTag = ImportWizardActivity.class.getSimpleName();

    /**
     * Order matters here. indexOfStep finds the current step by its exact class in this array,
     * advance and back move one slot, and the last entry is the final step whose Next submits the
     * import. Each class must be an ImportStepFragment with a public no-argument constructor,
     * because showStep creates it reflectively.
     */
    public static final Class<?>[] STEP_CLASSES = {ImportWelcomeFragment.class, ImportDiagramFragment.class, ImportSecondDiagramFragment.class,
            FileListFragment.class, SummaryFragment.class, VehicleInfoFragment.class};

    private Button nextButton;
    private Button cancelButton;

    private ProgressBar progressBar;
    private TextView progressText;
    private TextView importTypeText;
    RelativeLayout progressLayout;

    /**
     * One shared object is handed to each step in turn through setCar, and submitImport later
     * reads its id and name. It therefore outlives the individual step fragments.
     */
    private Vendor importData;

    private final int startStep = 0;

    /**
     * Holds the fragment on screen. It is replaced on each showStep and is what all step
     * navigation uses to find the position in STEP_CLASSES.
     */
    private ImportStepFragment currentStep;

    public static void start(Context ctx){
        Intent intent = new Intent(ctx, ImportWizardActivity.class);
        // CLEAR_TOP closes the activities above an existing instance of this wizard in the task
        // instead of stacking a second wizard.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492914);

        importData = new Vendor();

        importTypeText = (TextView)findViewById(R.id.import_type_text);
        progressBar = (ProgressBar)findViewById(2131297204);
        progressText = (TextView)findViewById(R.id.progress_text);
        progressLayout = (RelativeLayout)findViewById(R.id.progress_layout);
        // The progress area stays hidden until submitImport shows it.
        progressLayout.setVisibility(View.GONE);

        cancelButton = (Button)findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new ImportWizardCloseListener(this));
        nextButton = (Button)findViewById(R.id.next);
        nextButton.setOnClickListener(this);

        View backButton = findViewById(R.id.back_id);
        backButton.setOnClickListener(new ImportWizardBackListener(this));

        showStep(STEP_CLASSES[startStep]);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(nextButton)) {
            // On the final step Next submits instead of advancing, which also keeps advanceStep
            // from indexing past the end of STEP_CLASSES.
            if (isLastStep(currentStep))
                submitImport();
            else
                advanceStep(currentStep);
        }
    }

    @Override
    public void onBackPressed() {
        // goBackStep returns false on the first step or on an unknown step, and in that case the
        // back key closes the wizard instead of moving within it.
        if (!goBackStep(currentStep)) {
            finish();
        }
    }

    /**
     * Labels Next for the current position: the submit label on the last step and the advance
     * label otherwise. The button fades in only when it was not already visible, so repeated calls
     * do not restart the animation.
     */
    public void onRefresh() {

        if (isLastStep(currentStep)) {
            nextButton.setText(getString(2131624479));
        } else {
            nextButton.setText( getString(2131624634) );
        }

        if (nextButton.getVisibility() != View.VISIBLE) {
            nextButton.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            nextButton.setAnimation( anim );
        }
    }

    /**
     * Counterpart of onRefresh that hides Next with a fade-out. INVISIBLE, unlike GONE, keeps the
     * button's space in the layout.
     */
    public void onFinished() {
        if (isLastStep(currentStep)) {
            nextButton.setText(getString(2131624479));
        } else {
            nextButton.setText(getString(2131624634));
        }

        if (nextButton.getVisibility() != View.INVISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            nextButton.setAnimation(anim);
            nextButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCarSelected(Car car) {
        // N/A
    }

    @Override
    public void onResult(int resultcode, Bundle result) {
        // Only result code 0 is handled, which is the code submitImport passes to trackEvent. The
        // AR value then selects success (11), progress (12) or failure (22).
        if (resultcode == 0) {
            if (result.getInt("AR") == 11) {
                final String msg = "Import Finished Successfully";
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

                if (progressLayout != null) {
                    // Re-enables the Next button that submitImport disabled, and closes the wizard
                    // unless it is already finishing.
                    nextButton.setEnabled(true);
                    progressLayout.setVisibility(View.GONE);
                    if (!isFinishing())
                        finish();
                }
            } else if (result.getInt("AR") == 12) {
                int total = result.getInt("ExtraTotal");
                int progress = result.getInt("ExtraProgress");
                // Example: ExtraTotal 200 and ExtraProgress 50 give the label "50 / 200" and a bar
                // with maximum 200 at position 50.
                String rowImport = progress + " / " + total;

                Log.i(logTag, "onReceiveResult - " + total + "/" + progress);

                if (progressBar != null) {
                    progressBar.setMax(total);
                    progressBar.setProgress(progress);
                }
                if (progressText != null) {
                    progressText.setText(rowImport);
                }
            } else if (result.getInt("AR") == 22) {
                final String msg = "Import Failed - " + result.getString("ARM");
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

                // On failure the wizard stays open with Next enabled again, so the submission can
                // be retried.
                if (progressLayout != null) {
                    nextButton.setEnabled(true);
                    progressLayout.setVisibility(View.GONE);
                }
            }

            // Runs for every AR value, so each progress update also refreshes the type label.
            // ExtraType 1 maps to fuel and 2 to service. Any other value, including a missing key
            // that Bundle.getInt reads as 0, shows the error label.
            if (importTypeText != null) {
                int typeInt = result.getInt("ExtraType");
                if (typeInt == 1) {
                    importTypeText.setText("Import Type: Fuel");
                } else if (typeInt == 2) {
                    importTypeText.setText("Import Type: Service");
                } else {
                    importTypeText.setText("Import Type: Error");
                }
            }
        }
    }

    private boolean isLastStep(ImportStepFragment step) {
        return (indexOfStep(currentStep) >= STEP_CLASSES.length - 1);
    }

    /**
     * Returns false without moving when the current step is not in STEP_CLASSES. Callers must
     * check isLastStep first, because idx + 1 is not bounds-checked here.
     */
    private boolean advanceStep(ImportStepFragment currentStep) {
        int idx = indexOfStep(currentStep);
        if (idx == -1)
            return false;

        showStep(STEP_CLASSES[idx + 1]);

        return true;
    }

    /**
     * Going back builds a new instance of the previous class instead of popping the fragment back
     * stack. The earlier fragment's own view state is not reused; shared data survives only
     * through importData.
     */
    private boolean goBackStep(ImportStepFragment currentStep) {
        int idx = indexOfStep(currentStep);
        if (idx == 0 || idx == -1)
            return false;

        showStep(STEP_CLASSES[idx - 1]);

        return true;
    }

    /**
     * Matches by exact runtime class, so a subclass of a listed step returns -1.
     */
    private int indexOfStep(ImportStepFragment currentStep) {
        for (int index = 0; index < STEP_CLASSES.length; index++) {
            if (currentStep.getClass().equals(STEP_CLASSES[index]))
                return index;
        }

        return -1;
    }

    protected void showStep(Class<?> stepClass) {
        try {
            // Flushes any transaction already queued, so this replace is applied after it.
            getSupportFragmentManager().executePendingTransactions();

            currentStep = (ImportStepFragment) stepClass.newInstance();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, currentStep);
            transaction.addToBackStack(null);
            transaction.commit();

            // commit only schedules the transaction, so the shared data is attached before the new
            // fragment's lifecycle runs.
            currentStep.setCar(importData);
        } catch (InstantiationException e) {
            Log.e(logTag, e.toString());
        } catch (IllegalAccessException e) {
            Log.e(logTag, e.toString());
        } catch (IllegalStateException e) {
            Log.e(logTag, e.toString());
        }
    }

    public void submitImport() {
        long id = importData.getVendorId();
        String fileName = importData.getVendorName();

        // An id of 0 is rejected with a toast, and nothing is dispatched.
        if (id == 0) {
            Toast.makeText(this, "Invalid Car ID", Toast.LENGTH_LONG).show();
        } else {
            progressLayout.setVisibility(View.VISIBLE);

            // Next stays disabled until onResult reports success or failure, which blocks a second
            // submission while one is running.
            nextButton.setEnabled(false);
            Bundle bundle = new Bundle();
            bundle.putString("ExtraFile", fileName );
            bundle.putLong("ExtraId", id);
            trackEvent("ASIMPORT", 0,  bundle);
        }
    }
}
