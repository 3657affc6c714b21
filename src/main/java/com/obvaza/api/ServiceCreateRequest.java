/*
 * Validates a RepairHistory and packs it into a v4 "addservice" call. The checks run in order:
 * null entry, empty type, empty subtype, then a car id of zero or below. Each failure throws
 * IllegalArgumentException before any parameter is set.
 */
package com.obvaza.api;

import com.obvaza.model.RepairHistory;
import com.obvaza.util.StringUtils;

public class ServiceCreateRequest extends ApiRequest {

    public ServiceCreateRequest(RepairHistory repairHistory, long syncTimestamp) {

        if (repairHistory == null) {
            throw new IllegalArgumentException("ServiceCreateRequest:: null service");
        }

        if (StringUtils.isEmpty(repairHistory.getType())) {
            throw new IllegalArgumentException("ServiceCreateRequest:: service title is empty");
        }

        if (StringUtils.isEmpty(repairHistory.getSubtype())) {
            throw new IllegalArgumentException("ServiceCreateRequest:: service type is empty");
        }

        // A cct id of 0 or less fails, so the entry must carry a positive car id before it can be
        // sent; for example, -1 is refused.
        if (repairHistory.getCctId() <= 0) {
            throw new IllegalArgumentException("ServiceCreateRequest:: car associated with this service is not synched");
        }

        setAction(RequestUrls.buildV4Url("addservice"));
        putString("cct_id", String.valueOf(repairHistory.getCctId()));
        putString("date", String.valueOf(repairHistory.getDate()));
        putString("type", String.valueOf(repairHistory.getType()));
        putString("subtype", String.valueOf(repairHistory.getSubtype()));
        putString("miles", String.valueOf(repairHistory.getMileage()));
        putString("cost", String.valueOf(repairHistory.getCost()));
        putString("note", String.valueOf(repairHistory.getNote()));
        // sysnote and location are passed as-is, without String.valueOf, so a null value reaches
        // putString unchanged instead of becoming "null".
        putString("sysnote", repairHistory.getSysNote());
        putString("location", repairHistory.getLocation());
        putString("create_timestamp", String.valueOf(repairHistory.getCreatedTimestamp()));
        putString("last_modified", String.valueOf(repairHistory.getLastModified()));
        putDouble("syncTimestamp", syncTimestamp);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }
}
