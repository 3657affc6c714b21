/*
 * Response whose valuersp list of UserSettings is read by PreferenceGetResponseProcessor, which
 * writes each entry into shared preferences.
 */
package com.obvaza.response;

import com.obvaza.model2.UserSettings;
import com.google.gson.annotations.SerializedName;

import java.util.List;

// Simple model to parse user's preference list
public class PreferenceGetResponse extends BaseResponse {
    @SerializedName("valuersp")
    List<UserSettings> payload;

    public List<UserSettings> getPayload() {
        return payload;
    }
}
