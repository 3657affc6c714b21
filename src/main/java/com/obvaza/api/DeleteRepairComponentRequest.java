/*
 * Removes one repair component through v4 "deleterepaircomponent", sending its id as Base_id and
 * the sync timestamp, both widened from long to double.
 */
package com.obvaza.api;

//deleterepaircomponent
public class DeleteRepairComponentRequest extends ApiRequest {


    public DeleteRepairComponentRequest(long repairId, long syncTimestamp) {

        setAction(RequestUrls.buildV4Url("deleterepaircomponent"));
        putDouble("Base_id", repairId);
        putDouble("syncTimestamp", syncTimestamp);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }
}
