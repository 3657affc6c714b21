/*
 * Builds an anonymous POST reporting an OBD error, with its details under "Info" and its name
 * under "Error".
 */
package com.obvaza.api;

import com.obvaza.obd.ReportEntry;

public class ReportObdErrorRequest extends ApiRequest {

    public ReportObdErrorRequest(ReportEntry report) {
        // Copies the two fields out of a ReportEntry.
        this(report.getDetails(), report.getName());
    }

    public ReportObdErrorRequest(String details, String name) {
        setAction(RequestUrls.buildV4Url("reportobderror"));
        putString("Info", details);
        putString("Error", name);
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }

}
