/*
 * Holds the status code, error message and raw body that ApiClient produced for one call, and
 * offers deprecated helpers that pull the "retval" and "valuersp" keys out of the body through
 * JsonUtils.
 */
package com.obvaza.api;

import com.obvaza.util.JsonUtils;

public class ApiResponse {

    private int statusCode;
    private String errorMessage;
    private String responseBody;

    public ApiResponse(int responseCode, String errorMessage, String responseBody) {
        this.statusCode = responseCode;
        this.errorMessage = errorMessage;
        this.responseBody = responseBody;
    }

    public boolean isSuccess() {
        // Only 200 through 299 count; the 0 stored when no reply arrived is a failure.
        return (statusCode >= 200 && statusCode <300);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getResponseBody() {
        return responseBody;
    }

    @Deprecated
    public boolean isRetvalPresent() {
        return hasRetvalKey(responseBody);
    }

    private boolean hasRetvalKey(String stringJson) {
        if (stringJson == null) {
            return false;
        }
        return (JsonUtils.getJsonValue(stringJson, "retval") != null);
    }

    @Deprecated
    public String getValueString() {
        // Returns the empty string when there is no body, otherwise whatever JsonUtils finds under
        // "valuersp".
        String responseValue = "";
        if (responseBody != null)
            responseValue = JsonUtils.getJsonValue(responseBody, "valuersp");

        return responseValue;
    }

    @Deprecated
    public org.json.JSONArray getValueJson() {
        // A missing body yields a new empty array rather than null.
        if (responseBody == null)
            return new org.json.JSONArray();

        org.json.JSONArray jsonObjResponse =
                JsonUtils.getJsonObject(responseBody, "valuersp");
        return jsonObjResponse;
    }

}
