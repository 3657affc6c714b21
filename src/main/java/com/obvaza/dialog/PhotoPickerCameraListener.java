/*
 * Starts the device camera to take a photo into a file shared through the app's FileProvider,
 * after checking the camera permission. If the permission check fails, it returns and leaves the
 * picker open. Otherwise the picker closes whether or not a camera app exists.
 */
package com.obvaza.dialog;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.util.PermissionChecker;
import com.obvaza.util.PhotoFileHelper;

import java.io.File;
import java.util.List;

class PhotoPickerCameraListener implements View.OnClickListener {

    final PhotoPickerDialogFragment fragment;

    PhotoPickerCameraListener(PhotoPickerDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // The checker receives the fragment, its view and 2; when it returns false, nothing is
        // launched and the dialog stays open.
        if (!PermissionChecker.checkCameraPermission(fragment, fragment.getView(), 2)) {
            return;
        }

            File cameraPhoto = PhotoFileHelper.getPhotoFile("camera_temp");
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Wraps the file in a content URI whose authority is the package name plus
            // .fileProvider; FileProvider requires this authority to match a provider declared in
            // the manifest.
            Uri photoUri = FileProvider.getUriForFile(fragment.getActivity(), ObvaZaApplication.getInstance().getPackageName() + ".fileProvider", cameraPhoto);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Grants read and write access on the URI to every app that can handle the capture
            // intent, because the camera app must write the photo into it.
            List<ResolveInfo> resInfoList = fragment.getActivity().getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                fragment.getActivity().grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            if (cameraIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null){
                // The result goes to the host activity, not this fragment, under the fragment's
                // camera request code.
                fragment.getActivity().startActivityForResult(cameraIntent, fragment.getRequestCodeForCamera());
            } else {
                // If no app can handle the capture intent, an error dialog is shown instead of
                // launching the camera.
                ErrorDialogFragment.showDialog(fragment.getActivity(), fragment.getString(R.string.photo_picker_error_no_camera_installed));
            }
            fragment.dismissAllowingStateLoss();
    }
}
