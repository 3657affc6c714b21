/*
 * Builds a login-only POST that resets repair components for the session user, stamped with the
 * caller's sync timestamp.
 */
package com.obvaza.api;

import com.obvaza.application.ServiceLocator;

public class ResetRepairComponentsRequest extends ApiRequest {

    public ResetRepairComponentsRequest(long syncTimestamp) {
        setAction(RequestUrls.buildV4Url("resetrepaircomponents"));
        putInt("userid", ServiceLocator.getUserSession().getUserId());
        putDouble("syncTimestamp", syncTimestamp);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

}
