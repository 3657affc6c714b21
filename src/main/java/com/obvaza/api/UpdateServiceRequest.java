/*
 * Validates an edited RepairHistory and packs it into a v4 "updateservice" call. It runs the same
 * four checks in the same order as ServiceCreateRequest: null entry, empty type, empty subtype,
 * and a car id of zero or below.
 */
package com.obvaza.api;

import com.obvaza.model.RepairHistory;
import com.obvaza.util.StringUtils;

public class UpdateServiceRequest extends ApiRequest {

    public UpdateServiceRequest(RepairHistory repairHistory, long syncTimestamp) {

        if (repairHistory == null) {
            throw new IllegalArgumentException("ServiceUpdateRequest:: null service");
        }

        if (StringUtils.isEmpty(repairHistory.getType())) {
            throw new IllegalArgumentException("ServiceUpdateRequest:: service title is empty");
        }

        if (StringUtils.isEmpty(repairHistory.getSubtype())) {
            throw new IllegalArgumentException("ServiceUpdateRequest:: service type is empty");
        }

        if (repairHistory.getCctId() <= 0) {
            throw new IllegalArgumentException("ServiceUpdateRequest:: car associated with this service is not synched");
        }

        setAction(RequestUrls.buildV4Url("updateservice"));
        // The history id goes first as repair_id. Unlike the create call, no create_timestamp is
        // sent, only last_modified.
        putString("repair_id", String.valueOf(repairHistory.getHistoryId()));
        putString("cct_id", String.valueOf(repairHistory.getCctId()));
        putString("date", String.valueOf(repairHistory.getDate()));
        putString("type", String.valueOf(repairHistory.getType()));
        putString("subtype", String.valueOf(repairHistory.getSubtype()));
        putString("miles", String.valueOf(repairHistory.getMileage()));
        putString("cost", String.valueOf(repairHistory.getCost()));
        putString("note", String.valueOf(repairHistory.getNote()));
        // As in the create call, sysnote and location skip String.valueOf, so null values pass
        // through unchanged.
        putString("sysnote", repairHistory.getSysNote());
        putString("location", repairHistory.getLocation());
        putString("last_modified", String.valueOf(repairHistory.getLastModified()));
        putDouble("syncTimestamp", syncTimestamp);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }
}
