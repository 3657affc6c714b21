/*
 * Builds a login-only POST that creates an attachment on a repair-history entry, sending its car
 * and repair IDs, content, content type and timestamps with the session user ID.
 */
package com.obvaza.api;

import com.obvaza.model.RepairHistoryAttach;

public class CreateRepairAttachRequest extends ApiRequest {

    public CreateRepairAttachRequest(RepairHistoryAttach attach) {
        // Both IDs must be positive; these checks run before setAction, so a zero ID is reported
        // even when nobody is logged in.
        if (attach.getCarId() <= 0) {
            throw new IllegalArgumentException("Car ID cannot be less or equal to 0");
        }
        if (attach.getRepairId() <= 0) {
            throw new IllegalArgumentException("Repair ID cannot be less or equal to 0");
        }
        setAction(RequestUrls.buildV4Url("createrepairattach"));
        putInt("user_id", getUserId());
        putDouble("car_id", attach.getCarId());
        putDouble("repair_id", attach.getRepairId());
        putString("content", attach.getContent());
        putInt("content_type", attach.getContentType());
        putDouble("create_timestamp", attach.getCreateTimestamp());
        putDouble("last_modified", attach.getLastModified());
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

}
