/*
 * Handles a picture result for the car detail screen off the main thread. It resolves the image
 * URI from the request code, copies the image into a file named by timestamp, and records the
 * copy's path in one of the car's five photo slots through the activity's car manager.
 * doInBackground reports whether these steps ran without an exception. onPostExecute then either
 * refreshes the activity or shows a fallback error toast.
 */
package com.obvaza.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.AppLogger;
import com.obvaza.util.PhotoFileHelper;
import com.obvaza.util.ToastUtils;

import java.io.File;

class ActivityResultTask extends BaseAsyncTask<Void, Void, Boolean>{
    /**
     * These hold the raw values from the activity result, captured so the background step can use
     * them later.
     */
    final MyCarDetailActivity activity;
    final int resultCode;
    final int requestCode;
    final Intent resultIntent;
    
    ActivityResultTask(MyCarDetailActivity activity, int resultCode, int requestCode, Intent resultIntent) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.requestCode = requestCode;
        this.resultIntent = resultIntent;
    }
    
    @Override
    protected Boolean doInBackground(Void... params) {
        // This stays false only when an exception escapes the steps below. A cancelled result or
        // any other result code still counts as success.
        boolean result = false;
        try {
            if (resultCode == Activity.RESULT_OK) {
                // This stays null for request codes outside 1-10. It is still passed to
                // copyToFile, and the switch then stores nothing.
                Uri uri = null;
                // requests 1-5 return the image in the intent, 6-10 write it to the camera temp file
                if (requestCode == 1 ||
                        requestCode == 2 ||
                        requestCode == 3 ||
                        requestCode == 4 ||
                        requestCode == 5) {
                    uri = resultIntent.getData();
                } else if (requestCode == 6 ||
                        requestCode == 7 ||
                        requestCode == 8 ||
                        requestCode == 9 ||
                        requestCode == 10) {
                    // All five camera requests read the same temp name, so only the latest capture
                    // is picked up.
                    File pictureFile = PhotoFileHelper.getPhotoFile("camera_temp");
                    uri = Uri.fromFile(pictureFile);
                }
                
                // copy the image to a file named after the current time
                String timeString = String.valueOf(System.currentTimeMillis());
                String filePath = PhotoFileHelper.copyToFile(ObvaZaApplication.getInstance(), uri, timeString);
                AppLogger.logDebug(MyCarDetailActivity.TAG, "filePath: " + filePath);
                // store the path in the matching photo slot of the car
                switch (requestCode) {
                // Two codes share each slot, one for each image source. For example, request 2
                // (image in the intent) and request 7 (camera temp file) both end in setPhoto2.
                case 1:
                case 6:
                    activity.carManager.setPhoto1(activity.carId, filePath);
                    break;
                case 2:
                case 7:
                    activity.carManager.setPhoto2(activity.carId, filePath);
                    break;
                case 3:
                case 8:
                    activity.carManager.setPhoto3(activity.carId, filePath);
                    break;
                case 4:
                case 9:
                    activity.carManager.setPhoto4(activity.carId, filePath);
                    break;
                case 5:
                case 10:
                    activity.carManager.setPhoto5(activity.carId, filePath);
                    break;
                default:
                    break;
                }
                
            } else if (resultCode == Activity.RESULT_CANCELED) {
                AppLogger.logDebug(MyCarDetailActivity.TAG, "Canceled");
            }
            // This is reached for any result code once nothing has thrown, so onPostExecute
            // refreshes the screen.
            result = true;
        } catch (Exception ex) {
            // Any failure is logged here and leaves result false, which onPostExecute turns into
            // the error toast. Examples are a null result intent for codes 1-5 or a failing copy.
            AppLogger.logError(MyCarDetailActivity.TAG, ex.toString());
        }
        return result;
    }
    
    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // A null result is treated like success. Only an explicit false shows the error toast.
        if (result == null || result) {
            activity.onRefresh();
        } else {
            ToastUtils.showFallbackError();
        }
    }
}
