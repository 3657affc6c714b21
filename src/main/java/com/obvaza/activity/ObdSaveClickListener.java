/*
 * Starts an export of the shown OBD record through the app's service launcher, using the screen's
 * unit setting. A short toast saying the data is being saved comes first.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.R;
import com.obvaza.util.ServiceLauncher;
import com.obvaza.util.ToastUtils;

class ObdSaveClickListener implements View.OnClickListener {
    final ObdDataDetailActivity activity;
    
    ObdSaveClickListener(ObdDataDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The toast is shown before the export request is made.
        ToastUtils.showShortWithIcon(this.activity.getString(R.string.obd_data_saving), 2131230995);
        ServiceLauncher.getInstance(this.activity.getApplicationContext())
            .exportForCar(this.activity.recordId, this.activity.getUnitSetting());
    }
}
