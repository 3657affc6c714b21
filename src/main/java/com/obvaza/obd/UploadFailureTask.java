/*
 * Posted through postToMain after a failed upload, it clears the manager's started flag and shows
 * a failure toast.
 */
package com.obvaza.obd;

import com.obvaza.util.ToastUtils;

class UploadFailureTask implements Runnable {
    final UploadTask uploadTask;

    UploadFailureTask(UploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public void run() {
        this.uploadTask.connection.started = false;
        ToastUtils.showLongWithDefaultIcon("Upload Failed");
    }
}
