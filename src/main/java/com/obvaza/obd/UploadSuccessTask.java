/*
 * Posted through postToMain after a successful upload, it clears the manager's started flag and
 * shows a toast.
 */
package com.obvaza.obd;

import com.obvaza.util.ToastUtils;

class UploadSuccessTask implements Runnable {
    final UploadTask uploadTask;

    UploadSuccessTask(UploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public void run() {
        this.uploadTask.connection.started = false;
        ToastUtils.showLong("Upload Success");
    }
}
