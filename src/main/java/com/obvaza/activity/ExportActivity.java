/*
 * Lets the user choose which log sets to export and reports each export's outcome. onCreate checks
 * the gas log box by default, attaches listeners to both checkboxes, the export button and back,
 * and hides the loading view. Each resume runs a permission check with request code 222, and the
 * answer arrives in onRequestPermissionsResult as a toast. Export outcomes come back through
 * onResult. There the request id picks one of four log types and the "AR" value picks that type's
 * success or failure toast.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.Toast;

import com.obvaza.R;
import com.obvaza.model.Car;
import com.obvaza.util.PermissionChecker;
import com.obvaza.util.ToastUtils;

public class ExportActivity extends BaseActivity {
    public final String TAG = ExportActivity.class.getSimpleName();
    /**
     * Request ids that onResult compares against to tell which export a result belongs to.
     */
    private final int gasLogType = 0;
    private final int serviceLogType = 1;
    private final int obdSessionType = 2;
    private final int obdMetaType = 3;
    /**
     * Must match the code passed to PermissionChecker, so onRequestPermissionsResult recognises
     * its own answer.
     */
    private final int permissionRequestCode = 222;
    CheckBox gasLogsCheckBox;
    CheckBox serviceLogsCheckBox;
    View loadingView;
    private View permissionAnchor;
    private View exportButton;

    public static void start(Context context) {
        Intent intent = new Intent(context, ExportActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export);
        permissionAnchor = findViewById(R.id.repair_repair_container);
        gasLogsCheckBox = (CheckBox) findViewById(R.id.gas_logs_checkbox);
        serviceLogsCheckBox = (CheckBox) findViewById(R.id.service_logs_checkbox);
        gasLogsCheckBox.setChecked(true);
        gasLogsCheckBox.setOnCheckedChangeListener(new ExportFirstCheckListener(this));
        serviceLogsCheckBox.setOnCheckedChangeListener(new ExportSecondCheckListener(this));
        loadingView = findViewById(R.id.loading_layout);
        loadingView.setVisibility(View.GONE);
        exportButton = findViewById(R.id.save_button);
        exportButton.setOnClickListener(new ExportStartClickListener(this));
        findViewById(R.id.btn_back).setOnClickListener(new ExportBackClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the check repeats whenever the screen comes back to the
        // foreground.
        PermissionChecker.checkLocationPermission(this, permissionAnchor, permissionRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // The results array can be empty when the request is interrupted, so the length is
            // checked before reading. Only the first permission is inspected.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showLongWithIcon("Permission granted.", R.drawable.ic_check);
            } else {
                ToastUtils.showLongWithIcon("Permission denied. Function disabled.", R.drawable.ic_close);
            }
        }
    }

    @Override
    public void onCarSelected(Car car) {

    }

    @Override
    public void onResult(int requestId, Bundle resultData) {
        // A result of any type ends the loading state.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // The button is restored with a fade only when it is INVISIBLE. A GONE or already visible
        // button is left as is.
        if (exportButton != null && exportButton.getVisibility() == View.INVISIBLE) {
            exportButton.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            exportButton.setAnimation(anim);
        }
        // resultData is read without a null check in every branch, so each result needs a bundle.
        // An AR value other than 11 or 22 shows no toast.
        if (requestId == gasLogType) {
            int action = resultData.getInt("AR");

            switch (action) {

                case 11:

                    Toast.makeText(getApplicationContext(), "GAS LOGS EXPORTED SUCCESSFULLY", Toast.LENGTH_SHORT).show();

                    break;

                case 22: {
                    Toast.makeText(getApplicationContext(), "GAS LOGS EXPORT FAILED", Toast.LENGTH_SHORT).show();
                    break;

                }

            }
        } else if (requestId == serviceLogType) {
            int action = resultData.getInt("AR");

            switch (action) {
                case 11:
                    Toast.makeText(getApplicationContext(), "SERVICE LOGS EXPORTED SUCCESSFULLY", Toast.LENGTH_SHORT).show();
                    break;
                case 22: {
                    Toast.makeText(getApplicationContext(), "SERVICE LOGS EXPORT FAILED", Toast.LENGTH_SHORT).show();
                    break;

                }

            }
        } else if (requestId == obdSessionType) {
            int action = resultData.getInt("AR");
            switch (action) {
                case 11:

                    Toast.makeText(getApplicationContext(), "OBD SESSION LOGS EXPORTED SUCCESSFULLY", Toast.LENGTH_SHORT).show();

                    break;
                case 22: {
                    Toast.makeText(getApplicationContext(), "OBD SESSION LOGS EXPORT FAILED", Toast.LENGTH_SHORT).show();
                    break;

                }
            }
        } else if (requestId == obdMetaType) {
            int action = resultData.getInt("AR");
            switch (action) {
                case 11:

                    Toast.makeText(getApplicationContext(), "OBD META LOGS EXPORTED SUCCESSFULLY", Toast.LENGTH_SHORT).show();

                    break;
                case 22: {
                    Toast.makeText(getApplicationContext(), "OBD META LOGS EXPORT FAILED", Toast.LENGTH_SHORT).show();
                    break;

                }
            }
        }
    }
}
