/*
 * Shows the signed-in user's name, email, account date and profile photo, or a login prompt when
 * nobody is logged in, and lets the user pick a new photo. onResume registers the fragment with
 * the sync manager and the result registry, then refreshes the profile views, the photo and the
 * sync button; onPause removes both registrations. A photo from the gallery or camera returns
 * through onActivityResult, which scales it to a 150 by 150 bitmap, stores it Base64-encoded in
 * the user session and shows it. When the network is up it also dispatches an upload, whose
 * outcome comes back through onResult under request code 16. The text and enabled state of
 * logoutButton follow the sync status.
 */
package com.obvaza.fragment.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.UserSession;
import com.obvaza.callback.BundleCallback;
import com.obvaza.dialog.ErrorDialogFragment;
import com.obvaza.fragment.BaseFragment;
import com.obvaza.model.Car;
import com.obvaza.object.ResultListenerRegistry;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStatus;
import com.obvaza.object.SyncStatusListener;
import com.obvaza.task.ImageLoadTask;
import com.obvaza.util.AppLogger;
import com.obvaza.util.BitmapUtils;
import com.obvaza.util.NetworkUtils;
import com.obvaza.util.PhotoFileHelper;
import com.obvaza.util.ServiceLauncher;
import com.obvaza.util.ViewUtils;

import java.io.File;

/**
 * Implements BundleCallback to receive the upload outcome in onResult and SyncStatusListener to
 * keep the button label in step with syncing.
 */
public class AccountSettingsFragment extends BaseFragment implements BundleCallback, SyncStatusListener {

	/**
	 * Serves as the log tag, as the key under which onResume registers with the result registry,
	 * and as the tag passed with the photo upload dispatch.
	 */
	public static final String TAG = "i";

    View signedInRow;
    View signedInFooter;
    View updatePasswordRow;

    TextView subtitleText;
    TextView nameText;

    ViewGroup guestContainer;
    Button loginButton;
    Button logoutButton;
    ImageButton profilePhotoButton;
    TextView emailText;

    /**
     * These three services are looked up once, when the fragment object is built, and reused on
     * every resume.
     */
    ServiceLauncher serviceLauncher = ServiceLauncher.getInstance(ObvaZaApplication.getInstance());
    SyncManager syncService = ServiceLocator.getSyncManager();
    ResultListenerRegistry eventNotifier = ServiceLocator.getResultListenerRegistry();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_account, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view){
        ViewUtils.prepareView(view);

        signedInRow = view.findViewById(R.id.signedIn);
        signedInFooter = view.findViewById(R.id.signedInFooter);

        subtitleText = (TextView) view.findViewById(R.id.subtitle);
        nameText = (TextView) view.findViewById(R.id.name);

        guestContainer = (LinearLayout) view.findViewById(R.id.guestContainer);
        loginButton = (Button) view.findViewById(R.id.loginButton);

        logoutButton = (Button) view.findViewById(R.id.logoutButton);
        emailText = (TextView) view.findViewById(R.id.email);
        updatePasswordRow = view.findViewById(R.id.updatePasswordRow);

        profilePhotoButton = (ImageButton) view.findViewById(R.id.profilePhoto);
        // Placeholder shown until loadProfileImage, run from onResume, replaces it.
        profilePhotoButton.setImageResource(R.drawable.profile_gray);

        /* Bind Listeners */
        updatePasswordRow.setOnClickListener(createUpdatePasswordClickListener());
        loginButton.setOnClickListener(createLoginClickListener());
        logoutButton.setOnClickListener(createLogoutClickListener());
        profilePhotoButton.setOnClickListener(createPhotoClickListener());
    }

    /**
     * Name, email and creation date are filled in whether or not the user is logged in; only which
     * section is visible depends on the login state.
     */
    private void updateProfileViews(){
        UserSession sessionManager = ServiceLocator.getUserSession();

        nameText.setText(sessionManager.getUserName());
        emailText.setText(sessionManager.getUserEmail());

        // The stored creation date is an ISO string, converted by the same date formatter whose
        // format preference LocaleSpinnerListener sets.
        subtitleText.setText(getDateFormatter().isoToUserDate(sessionManager.getCreatedDate()));

        if(sessionManager.isLoggedIn()){
            // Show profile views / hide login button
            guestContainer.setVisibility(View.GONE);
            signedInRow.setVisibility(View.VISIBLE);
            signedInFooter.setVisibility(View.VISIBLE);
        } else {
            // Show login button / hide profile views
            guestContainer.setVisibility(View.VISIBLE);
            signedInRow.setVisibility(View.GONE);
            signedInFooter.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each registration here is paired with a removal in onPause.
        syncService.addListener(this);
        eventNotifier.registerListener(TAG, this);
        // Refreshing on every resume lets the views follow session changes made while the fragment
        // was in the background.
        updateProfileViews();
        loadProfileImage();
        updateSyncButton();
    }

    @Override
    public void onPause() {
        super.onPause();
        syncService.removeListener(this);
        eventNotifier.unregisterListener(TAG);
    }

    private void loadProfileImage(){
        // A new task object is created for every load rather than reusing one from an earlier
        // call.
        ImageLoadTask task = new ImageLoadTask(profilePhotoButton, true);
        task.execute(new String[0]);
    }

    @Override
    public void onCarSelected(Car car) {
        // Ignore, we don't care
    }

    public void updateSyncButton(){
        // Returns early when called before onCreateView has set logoutButton, or when the service
        // locator gave no sync manager.
        if(syncService == null || logoutButton == null) return;

        // Example: IN_PROGRESS gives the syncing label and a disabled button; any other status,
        // FAILED and COMPLETED included, restores the plain sync label and re-enables it.
        if(syncService.getStatus() == SyncStatus.IN_PROGRESS){
            logoutButton.setText(getString(R.string.syncingCamelCase));
            logoutButton.setEnabled(false);
        } else {
            logoutButton.setText(getString(R.string.sync));
            logoutButton.setEnabled(true);
        }
    }

    /**
     * Each factory gives its listener a reference to this fragment, so the click handler can reach
     * getActivity() when it fires.
     */
    private View.OnClickListener createLoginClickListener(){
        return new LoginClickListener(this);
    }

    private View.OnClickListener createLogoutClickListener(){
       return new LogoutClickListener(this);
    }

    private View.OnClickListener createUpdatePasswordClickListener(){
        return new UpdatePasswordClickListener(this);
    }

    private View.OnClickListener createPhotoClickListener(){
        return new PhotoPickerClickListener(this);
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        // Make the button say "Sync" if it says "Syncing" and diable it if it's still syncing
        updateSyncButton();

        switch (status){
            case FAILED:

                break;
            case COMPLETED:

                break;
        }
    }

    /** Listen for when the callback comes from the user photo update*/
    @Override
    public void onResult(int requestCode, Bundle data) {
        // 16 is the request code passed to dispatchAction for the photo upload below; results with
        // any other code are ignored.
        if(requestCode == 16){
            // The outcome is read under key AR. A value of 11 shows the success toast and any
            // other value, including the 0 Bundle returns for a missing key, shows the failure
            // toast.
            int resultCode = data.getInt("AR");

            if(resultCode == 11) {
                Toast.makeText(ObvaZaApplication.getInstance(), "Photo updated successfully", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(ObvaZaApplication.getInstance(), "Photo update failed", Toast.LENGTH_LONG).show();
            }
            // The photo is reloaded after either outcome so the view matches what is stored.
            loadProfileImage();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.logDebug(TAG, "onActivityResult");

        // Cancelled picks fall through with no change, leaving the current photo in place.
        if (resultCode == Activity.RESULT_OK)
        {
            // Declared outside the try so the finally block can delete the camera file even when a
            // later step throws.
            File cameraResultFile = null;
            try
            {
                Uri chosenImageUri = null;
                switch(requestCode)
                {
                    // 32 and 31 are the request codes PhotoPickerClickListener passes to the
                    // picker dialog, handled here as a gallery pick and a camera capture.
                    case 32:
                        // Get image path from photo picker
                        chosenImageUri = data.getData();
                        break;

                    case 31:
                        // Get image path from camera file
                        cameraResultFile = PhotoFileHelper.getPhotoFile("camera_temp");
                        chosenImageUri = Uri.fromFile(cameraResultFile);
                        break;
                }

                // Load and transform selected image into base64 encoded profile image thumbnail
                Bitmap thumbBmp = com.obvaza.util.BitmapUtils.loadBitmapFromUri(ObvaZaApplication.getInstance(),
                        chosenImageUri, 150, 150);
                String photoB64 = com.obvaza.util.BitmapUtils.encodeThumbnailBase64(thumbBmp);

                // Base64 turns every 3 bytes into 4 characters, so three quarters of the length
                // estimates the decoded size. For example, 4000 characters give 3000 bytes,
                // slightly high when padding is present. The value is only logged.
                int expectedFileSize = photoB64.length() * 3 / 4;
                AppLogger.logDebug(TAG, "Expected profile file size: " + expectedFileSize + " bytes");

                SharedPreferences prefs = getPreferences();
                SharedPreferences.Editor editor = prefs.edit();
                // Reset the flag so we know the image hasn't been sent yet
                editor.putBoolean("Pref_user_photo_is_updated", false);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the flag already reads false before savePhoto runs.
                editor.apply();

                // Save profile user b64 encoded (modified) image to user locally on phone
                UserSession sessionMgr = ServiceLocator.getUserSession();
                // Saved before any upload is attempted, so the photo is kept on the device even
                // when no network is available.
                sessionMgr.savePhoto(photoB64);

                // Load modified image into view
                if(profilePhotoButton != null){
                    profilePhotoButton.setImageBitmap(thumbBmp);
                    profilePhotoButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                // Update user profile (image) on server if network is available
                if(NetworkUtils.isNetworkAvailable(ObvaZaApplication.getInstance())){
                    // The upload result returns to onResult under request code 16. Without a
                    // network nothing is sent here, and the stored photo and the false flag stay
                    // as they are.
                    serviceLauncher.dispatchAction(TAG, "ASUUP", 16, null);
                }

            }
            catch (Exception e) {
                AppLogger.logError(TAG, e.toString());
                // getString and getActivity() need an attached fragment, so when detached only a
                // toast on the application context is shown.
                if (isAdded()) {
                    String errorMsg = getString(R.string.cant_set_user_photo);
                    ErrorDialogFragment.showDialog(getActivity(), errorMsg);
                }
                else {
                    Toast.makeText(ObvaZaApplication.getInstance(), "failed", Toast.LENGTH_LONG).show();
                }
            }
            finally
            {   // Make sure to clean up our (potentially sensitive) temp files
                // Only the camera branch sets this file, so gallery picks leave nothing to delete.
                if (cameraResultFile != null) cameraResultFile.delete();
            }
        }
    }
}
