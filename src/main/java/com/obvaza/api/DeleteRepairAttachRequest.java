/*
 * Builds a login-only POST that deletes a repair attachment by its ID.
 */
package com.obvaza.api;

import com.obvaza.model.RepairHistoryAttach;

public class DeleteRepairAttachRequest extends ApiRequest {

    public DeleteRepairAttachRequest(RepairHistoryAttach attach) {
        // Only the attachment ID is checked and sent; a zero or negative ID throws before any
        // login check.
        if (attach.getAttachId() <= 0) {
            throw new IllegalArgumentException("Attach ID cannot be less or equal to 0");
        }
        setAction(RequestUrls.buildV4Url("deleterepairattach"));
        putDouble("attach_id", attach.getAttachId());
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

}
