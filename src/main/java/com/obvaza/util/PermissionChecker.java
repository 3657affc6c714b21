/*
 * Checks Android runtime permissions for location, camera and external storage and, when one is
 * missing, starts the request without blocking. Each check returns true only if the permission is
 * already granted. Otherwise it returns false after either showing an indefinite snackbar whose OK
 * button triggers one of the rationale listeners, or requesting the permission at once. The caller
 * learns the outcome later through its permission-result callback, matched by requestCode.
 */
package com.obvaza.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class PermissionChecker
{

    /**
     * Location is requested at activity level, so the activity receives the result; view only
     * anchors the snackbar and is not null-checked here.
     */
    public static boolean checkLocationPermission( Activity activity, View view, int requestCode )
    {
        if ( ContextCompat.checkSelfPermission( activity, android.Manifest.permission.ACCESS_FINE_LOCATION )
                != PackageManager.PERMISSION_GRANTED )
        {
            // Should we show an explanation?
            if ( ActivityCompat.shouldShowRequestPermissionRationale( activity, android.Manifest.permission.ACCESS_FINE_LOCATION ) )
            {
                // Shown only when the system says an explanation is due; the request waits until
                // the user taps OK.
                Snackbar.make( view, "GPS is requested for fuel station detection near you.", Snackbar.LENGTH_INDEFINITE )
                        .setAction( "OK", new LocationRationaleListener( activity, requestCode ) ).show();
            }
            else
            {
                ActivityCompat.requestPermissions( activity, new String[]{
                                android.Manifest.permission.ACCESS_FINE_LOCATION },
                        requestCode );
            }
            // False means the permission is still pending or refused, never granted.
            return false;
        }

        return true;
    }

    /**
     * Camera permission is requested through the fragment, so that fragment's result callback gets
     * requestCode, while the grant and rationale checks use the fragment's host activity.
     */
    public static boolean checkCameraPermission( Fragment fragment, View view, int requestCode )
    {

        if ( ContextCompat.checkSelfPermission( fragment.getActivity(), android.Manifest.permission.CAMERA )
                != PackageManager.PERMISSION_GRANTED )
        {

            if ( ActivityCompat.shouldShowRequestPermissionRationale( fragment.getActivity(), Manifest.permission.CAMERA ) )
            {
                Snackbar.make( view, "Camera access is requested.",
                        Snackbar.LENGTH_INDEFINITE )
                        .setAction( "OK", new CameraRationaleListener( fragment, requestCode ) )
                        .show();
            }
            else
            {
                // Direct request when no rationale is due, e.g. on the first request or after the
                // user chose not to be asked again.
                fragment.requestPermissions( new String[]{ Manifest.permission.CAMERA }, requestCode );
            }
            return false;
        }

        return true;
    }

    /**
     * Read access follows the camera pattern but, when view is null, neither shows a snackbar nor
     * requests anything, and still returns false.
     */
    public static boolean checkReadStoragePermission( Fragment fragment, View view, int requestCode )
    {
// Permission is not granted
        if ( ContextCompat.checkSelfPermission( fragment.getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE )
                != PackageManager.PERMISSION_GRANTED )
        {
            // Should we show an explanation?
            if ( ActivityCompat.shouldShowRequestPermissionRationale( fragment.getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE ) )
            {
                // Show an expanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                if ( view != null )
                {
                    Snackbar.make( view, "SD card read access is requested.",
                            Snackbar.LENGTH_INDEFINITE )
                            .setAction( "OK", new ReadStorageRationaleListener( fragment, requestCode ) )
                            .show();
                }
            }
            else
            {
                // No explanation needed, we can request the permission.
                if ( view != null )
                {
                    // This short notice appears together with the system dialog rather than
                    // waiting for a tap.
                    Snackbar.make( view, "Permission is not available. Requesting storage access.",
                            Snackbar.LENGTH_SHORT ).show();

                    fragment.requestPermissions( new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE },
                            requestCode );
                }
            }
            return false;
        }

        return true;
    }

    /**
     * Write access is requested at activity level like location, with the same null-view rule as
     * the read check: no view, no request.
     */
    public static boolean checkWriteStoragePermission( AppCompatActivity activity, View view, int requestCode )
    {
// Permission is not granted
        if ( ContextCompat.checkSelfPermission( activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE )
                != PackageManager.PERMISSION_GRANTED )
        {
            // Should we show an explanation?
            if ( ActivityCompat.shouldShowRequestPermissionRationale( activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE ) )
            {
                // Show an expanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                if ( view != null )
                {
                    Snackbar.make( view, "SD card write access is requested.",
                            Snackbar.LENGTH_INDEFINITE )
                            .setAction( "OK", new WriteStorageRationaleListener( activity, requestCode ) )
                            .show();
                }
            }
            else
            {
                // No explanation needed, we can request the permission.
                if ( view != null )
                {
                    Snackbar.make( view, "Permission is not available. Requesting storage access.",
                            Snackbar.LENGTH_SHORT ).show();

                    ActivityCompat.requestPermissions( activity, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE },
                            requestCode );
                }
            }
            // Callers must run the check again after the result callback, since false is returned
            // before the user answers.
            return false;
        }

        return true;
    }
}
