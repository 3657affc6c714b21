/*
 * Entry screen that runs a license check, or skips it, and then either shows the terms dialog or
 * opens the dashboard and finishes. onResume calls onFinished on every resume. onFinished runs the
 * check only for a lite build that is not skipping sync and has no "PrefLicensed" flag; in every
 * other case it calls allow on the callback directly. In onResult, code 0 chooses between the
 * terms dialog and onRefresh, and code 1 logs preload progress. A grant for request code 222
 * starts DataPreloadTask.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.dialog.TermsConditionsDialogFragment;
import com.obvaza.model.Car;
import com.obvaza.util.AppLogger;
import com.obvaza.util.StringUtils;
import com.obvaza.util.ToastUtils;
import com.obvaza.util.ViewUtils;

public class SplashScreenActivity extends BaseActivity {
    public static void launch(Context context) {
        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);

    }

    public static final String TAG = SplashScreenActivity.class.getSimpleName();
    ViewGroup rootView;
    String toastMessage;
    Bitmap toastImage;

    private final int permissionRequestCode = 222;

    View anchorView;

    private com.google.android.vending.licensing.LicenseChecker licenseChecker;
    private com.google.android.vending.licensing.LicenseCheckerCallback licenseCallback;
    // Replace with the app's own 20 random salt bytes
    private static final byte[] salt = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splashscreen);

        anchorView = findViewById(R.id.coordinator_layout);

        ((TextView) findViewById(R.id.copyright_label)).setText(getString(R.string.COPYRIGHT, ObvaZaApplication.getInstance().getVersionName()));

        TextView progressLabel = (TextView) findViewById(R.id.progress_label);
        rootView = (ViewGroup) findViewById(R.id.root_view);

        licenseCallback = new LicenseCallback(this);

        String deviceId = Build.SERIAL;
        licenseChecker = new com.google.android.vending.licensing.LicenseChecker(this,
                new com.google.android.vending.licensing.ServerManagedPolicy(this,
                        new com.google.android.vending.licensing.AESObfuscator(salt, getPackageName(), deviceId)),
                "YOUR_BASE64_LICENSE_PUBLIC_KEY");

        ViewUtils.applyStyle(progressLabel);
    }

    @Override
    protected void onResume() {
        super.onResume();

        onFinished();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the checker's connection to the licensing service.
        licenseChecker.onDestroy();
    }

    private void onFinished() {

        // Example: a lite build without "PrefLicensed" that is not skipping sync calls
        // checkAccess; a full build, or any build with the flag set, goes straight to allow.
        if (!ObvaZaApplication.getInstance().shouldSkipSync() && ObvaZaApplication.getInstance().isLite() && !ObvaZaApplication.getInstance().getUserPrefs().getBoolean("PrefLicensed", false)) {
            licenseChecker.checkAccess(licenseCallback);
        } else {
            licenseCallback.allow(256);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A grant starts DataPreloadTask with this activity; a denial or an empty result shows a
        // retry message and finishes the screen.
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new DataPreloadTask(this).execute();
            } else {
                ToastUtils.showLongWithIcon(getString(R.string.PERMISSION_DENIED_ASK_RETRY), R.drawable.failure);
                finish();
            }
        }
    }

    /**
     * Does nothing when toastMessage is empty. The image is optional and is cleared after showing
     * so a later toast does not reuse it.
     */
    private void showToast() {
        if (!StringUtils.isEmpty(toastMessage)) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            Toast toast = new Toast(this);

            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);

            View layout = inflater.inflate(R.layout.component_toast, (ViewGroup) findViewById(R.id.toast_container));

            TextView text = (TextView) layout.findViewById(R.id.toast_text);
            text.setText(toastMessage);

            if (toastImage != null) {
                ImageView image = (ImageView) layout.findViewById(R.id.toast_image);
                image.setImageBitmap(toastImage);
            }

            toast.setView(layout);
            toast.show();

            toastImage = null;
        }
    }

    /**
     * The toast is shown before the dashboard starts, and finishing means back does not return to
     * the splash.
     */
    public void onRefresh() {
        showToast();
        DashboardActivity.start(this);

        finish();
    }

    // True when the terms have not been agreed to in their current version
    private boolean hasAgreedToTerms() {
        SharedPreferences prefs = getSharedPreferences("SharedTermsConditions", Context.MODE_PRIVATE);
        if(prefs.getBoolean("PrefTermsConditionsAgreed", false)) {
            return prefs.getInt("PrefTermsConditionsVersion", 0) != 2;
        }

        return true;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // Results that arrive while the screen is not resumed are dropped; the next resume runs
        // onFinished again.
        if (!isResumed())
            return;

        switch (resultCode) {
            case 0:
                // If the flag is unset, or set with version 1, the method returns true and the
                // terms dialog opens; if it is set with version 2, it returns false and onRefresh
                // runs unless the activity is finishing.
                if(hasAgreedToTerms()) {
                    TermsConditionsDialogFragment.newInstance().showDialog(SplashScreenActivity.this);
                } else {
                    if (!this.isFinishing())
                        onRefresh();
                }

                return;
            case 1:

                // Example: a total of 100 and progress 40 logs "UPDATING DATA..." followed by "40
                // / 100".
                int total = resultData.getInt("ExtraTotal"),
                        progressCount = resultData.getInt("ExtraProgress");

                AppLogger.logDebug(TAG, "UPDATING DATA...\n" + String.valueOf(progressCount) + " / " + String.valueOf(total));
                return;
        }
    }

    @Override
    public void onCarSelected(Car car) {

    }

}
