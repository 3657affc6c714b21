/*
 * Shows a short toast with an error icon saying that data failed to load. The message text is
 * resolved through the car manager's application context.
 */
package com.obvaza.application;

import com.obvaza.R;
import com.obvaza.util.ToastUtils;

class CarRepositoryToastTask
        implements Runnable
{
    CarRepositoryToastTask(CarManager repository)
    {
        this.repository = repository;
    }

    @Override
    public void run()
    {
        String message = this.repository.getAppContext().getString(R.string.msg_data_load_failure);
        ToastUtils.showShortWithIcon(message, R.drawable.ic_action_error);
    }

    final CarManager repository;
}
