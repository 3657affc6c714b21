/*
 * Reads reminder values out of an Android Bundle into package-private fields and turns the kind
 * code into a localized label. Missing int keys read as 0 through Bundle.getInt. A missing text
 * becomes "", so no field is null after construction. Labels are looked up through the application
 * instance's string resources.
 */
package com.obvaza.api;

import android.os.Bundle;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;

public class ReminderBundle {

    public ReminderBundle(Bundle data) {

        extraRowCount = data.getInt("ExtraRowCounts");
        rowCount = data.getInt("ARC");
        mode = data.getInt("AR");
        kind = data.getInt("ARC2");
        level = data.getInt("ARC3");
        text = data.getString("ARM");

        if (text == null) {
            text = "";
        }
    }


    private String getStringRes(int resId) {
        return ObvaZaApplication.getInstance().getString(resId);
    }

    public boolean isModeEleven() {
        return mode == 11;
    }

    /**
     * Codes 117 and 118 give an empty label. Any other unlisted code, including 0 from a missing
     * key, falls to the sync_warning_service string; for example, kind 113 gives that text.
     */
    public String getKindLabel() {
        
        String result = "";
        
        switch (kind) {
            case 111: result = getStringRes(R.string.service_type_mileage);   break;
            case 112: result = getStringRes(R.string.service_type_battery);   break;
            case 114: result = getStringRes(R.string.service_type_date);      break;
            case 116: result = getStringRes(R.string.service_type_tire);      break;
            case 117:
            case 118: result = "";                                            break;
            case 119: result = getStringRes(R.string.service_type_bulb);      break;
            default:  result = getStringRes(R.string.sync_warning_service);   break;
        }

        return result;
    }

    int extraRowCount;
    int rowCount;
    int mode;
    int kind;
    int level;
    String text;
}
