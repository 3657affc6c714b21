/*
 * Deletes one service-history entry through v4 "deleteservice", sending its id as CHT_id and the
 * sync timestamp as doubles.
 */
package com.obvaza.api;

public class DeleteServiceRequest extends ApiRequest {

    public DeleteServiceRequest(long historyId, long syncTimestamp) {
        setAction(RequestUrls.buildV4Url("deleteservice"));
        putDouble("CHT_id", historyId);
        putDouble("syncTimestamp", syncTimestamp);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }
}
