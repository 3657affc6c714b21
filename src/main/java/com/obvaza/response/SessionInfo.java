/*
 * Gson target for the session object, holding the numeric sessionId field.
 */
package com.obvaza.response;

import com.google.gson.annotations.SerializedName;

public class SessionInfo {
    @SerializedName("sessionId")
    protected long sessionId;

    public long getSessionId() {
        return sessionId;
    }
}
