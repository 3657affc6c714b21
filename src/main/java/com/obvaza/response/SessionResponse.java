/*
 * Reads a session object from valuersp; getSessionId requires it, since a missing object throws
 * NullPointerException.
 */
package com.obvaza.response;

import com.google.gson.annotations.SerializedName;

// A generic session creation response
public class SessionResponse extends BaseResponse {
    @SerializedName("valuersp")
    protected SessionInfo session;

    public long getSessionId() {
        return session.getSessionId();
    }
}
