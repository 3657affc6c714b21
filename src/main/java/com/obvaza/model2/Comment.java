/*
 * Holds one comment tied to a profile through the Comm_CPT_id key, with username, date, time and
 * text, all filled by Gson and returned unchanged. Date and time are separate strings that nothing
 * here parses or validates.
 */
package com.obvaza.model2;

import com.google.gson.annotations.SerializedName;

public class Comment extends BaseEntity {
    @SerializedName(value = "Comm_id")
    long id;
    @SerializedName(value = "Comm_CPT_id")
    long profileId;
    @SerializedName(value = "Comm_username")
    String username;
    @SerializedName(value = "Comm_date")
    String date;
    @SerializedName(value = "Comm_time")
    String time;
    @SerializedName(value = "Comm_comment")
    String text;

    public long getId() {
        return id;
    }

    public long getProfileId() {
        return profileId;
    }

    public String getUsername() {
        return username;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getText() {
        return text;
    }
}
