/*
 * Shows a short toast with the error toast icon and the exportFailed string, which it resolves
 * through the export service it holds.
 */
package com.obvaza.service;

import com.obvaza.R;
import com.obvaza.util.ToastUtils;

class ExportErrorToast implements Runnable
{
    final ExportService service;
    
    ExportErrorToast(ExportService service)
    {
        this.service = service;
    }
    
    @Override
    public void run()
    {
        ToastUtils.showShortWithIcon(service.getString(R.string.exportFailed),
                R.drawable.icon_toast_error);
    }
}
