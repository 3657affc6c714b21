/*
 * Gson fills status from retval and reason from reason; isOk holds only when status is exactly ok,
 * so a missing status fails.
 */
package com.obvaza.response;

import com.obvaza.util.StringUtils;
import com.google.gson.annotations.SerializedName;

/**
 * A basic response abstraction with generic status
 */
public class BaseResponse {
    @SerializedName("retval")
    protected String status;

    @SerializedName("reason")
    protected String reason;

    public String getReason() {
        return this.reason;
    }

    public boolean isOk() {
        return !StringUtils.isEmpty(status) && status.equals("ok");
    }
}
