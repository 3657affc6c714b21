/*
 * Fetches the repair component order from v4 "getrepaircomponentsorder" for the ServiceLocator
 * session user, passing the sync timestamp; login is required.
 */
package com.obvaza.api;

import com.obvaza.application.ServiceLocator;

public class GetRepairOrderRequest extends ApiRequest {

    public GetRepairOrderRequest(long syncTimestamp) {
        setAction(RequestUrls.buildV4Url("getrepaircomponentsorder"));
        putInt("userid", ServiceLocator.getUserSession().getUserId());
        putDouble("syncTimestamp", syncTimestamp);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }
}
