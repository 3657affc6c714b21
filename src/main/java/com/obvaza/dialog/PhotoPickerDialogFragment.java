/*
 * Lets the user choose between taking a photo with the camera and picking one from the gallery.
 * The static showDialog creates the fragment with two caller-chosen request codes stored in its
 * arguments, and creates nothing when a fragment with TAG is already present. The camera and
 * gallery views get listener objects that receive this fragment and can read those codes through
 * the getters. onRequestPermissionsResult handles the camera permission request code by showing a
 * toast that says whether permission was granted.
 */
package com.obvaza.dialog;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvaza.R;
import com.obvaza.util.ToastUtils;

public class PhotoPickerDialogFragment extends AppCompatDialogFragment {
    public static final String TAG = PhotoPickerDialogFragment.class.getSimpleName();
    /**
     * Argument keys for the two request codes; both getters return 0 when a key is missing.
     */
    public static final String EXTRA_CODE_CAMERA = "ECC";
    public static final String EXTRA_CODE_GALLERY = "ECG";
    /**
     * Request code checked in onRequestPermissionsResult; results for any other code only reach
     * the superclass.
     */
    private static final int PERMISSION_REQUEST_CAMERA = 2;

    /**
     * Private, so instances come only from showDialog, which always supplies both codes.
     */
    private static PhotoPickerDialogFragment newInstance(final int requestCodeGallery, final int requestCodeCamera) {
        PhotoPickerDialogFragment fragment = new PhotoPickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_CODE_CAMERA, requestCodeCamera);
        args.putInt(EXTRA_CODE_GALLERY, requestCodeGallery);
        fragment.setArguments(args);
        return fragment;
    }

    public int getRequestCodeForCamera() {
        return getArguments().getInt(EXTRA_CODE_CAMERA, 0);
    }

    public int getRequestCodeForGallery() {
        return getArguments().getInt(EXTRA_CODE_GALLERY, 0);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_FRAME, R.style.AppTheme_FlatShape);
        setCancelable(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.photo_pick_dialog_layout, container, false);
        root.findViewById(R.id.photo_pick_dialog_camera).setOnClickListener(createUseCameraClickListener());
        root.findViewById(R.id.photo_pick_dialog_gallery).setOnClickListener(createPickGalleryClickListener());
        return root;
    }

    private View.OnClickListener createUseCameraClickListener() {
        return new PhotoPickerCameraListener(this);
    }

    private View.OnClickListener createPickGalleryClickListener() {
        return new PickGalleryClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String permissions[], final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Anything other than a first result equal to PERMISSION_GRANTED counts as denied,
        // including an empty results array.
        if (requestCode == PERMISSION_REQUEST_CAMERA) {
            // Request for camera permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission has been granted.
                ToastUtils.showLongWithIcon("Permission granted.", R.drawable.ic_snackbar_ok);
            } else {
                // Permission request was denied.
                ToastUtils.showLongWithIcon("Permission denied. Function disabled.", R.drawable.ic_snackbar_error);
            }
        }
    }

    public static void showDialog(final FragmentActivity activity, final int reqCodeGallery, final int reqCodeCamera) {
        final FragmentManager fm = activity.getSupportFragmentManager();
        // The check runs before newInstance, so no fragment is built when one is already shown.
        if (fm.findFragmentByTag(TAG) != null) {
            //Already showing dialog
            return;
        }
        PhotoPickerDialogFragment dialog = newInstance(reqCodeGallery, reqCodeCamera);
        dialog.show(fm, TAG);
    }
}
