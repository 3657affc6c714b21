/*
 * Holds the sync timestamps sent for one user, decoded by Gson; each getter returns the value for
 * car, gas, service, Rc, Rc order, odometer or note data unchanged. userId has no getter and is
 * read only by isValid to tie the record to UserSession.
 */
package com.obvaza.model2;

import com.obvaza.application.UserSession;
import com.google.gson.annotations.SerializedName;

public class SyncTimestamps extends BaseEntity {
    @SerializedName(value = "UserId")
    long userId;
    @SerializedName(value = "CarTimestamp")
    long carTimestamp;
    @SerializedName(value = "GasTimestamp")
    long gasTimestamp;
    @SerializedName(value = "ServiceTimestamp")
    long serviceTimestamp;
    @SerializedName(value = "RcTimestamp")
    long rcTimestamp;
    @SerializedName(value = "RcOrderTimestamp")
    long rcOrderTimestamp;
    @SerializedName(value = "OdoTimestamp")
    long odoTimestamp;
    @SerializedName(value = "NoteTimestamp")
    long noteTimestamp;


    /**
     * Accepts a userId of 0, which is also what a missing UserId key yields, and otherwise needs
     * it to match UserSession's user id. For example, 0 passes, 42 passes only while user 42 is
     * signed in, and -1 fails.
     */
    public boolean isValid() {
        return userId == 0 || (userId > 0 && userId == UserSession.getInstance().getUserId());
    }

    public long getCarTimestamp() {
        return carTimestamp;
    }

    public long getGasTimestamp() {
        return gasTimestamp;
    }

    public long getServiceTimestamp() {
        return serviceTimestamp;
    }

    public long getRcTimestamp() {
        return rcTimestamp;
    }

    public long getRcOrderTimestamp() {
        return rcOrderTimestamp;
    }

    public long getOdoTimestamp() {
        return odoTimestamp;
    }

    public long getNoteTimestamp() {
        return noteTimestamp;
    }
}
