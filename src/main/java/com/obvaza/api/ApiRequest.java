/*
 * Base for every API call: a subclass constructor sets the endpoint through setAction and fills a
 * lazily created JSON object through the put methods, and ApiClient later reads the action,
 * headers and body. requiresLogin decides both whether setAction throws for a logged-out session
 * and whether ApiClient attaches credential headers.
 */
package com.obvaza.api;

import com.obvaza.application.ServiceLocator;
import com.obvaza.application.UserSession;
import com.obvaza.error.NotLoggedInException;

import java.util.HashMap;
import java.util.Map;

public abstract class ApiRequest {

    public static final okhttp3.MediaType JSON_MEDIA_TYPE = okhttp3.MediaType.parse("application/json; charset=utf-8");

    private String action;
    private Map<String, String> headers;
    private org.json.JSONObject jsonParams;

    /**
     * Credentials are read from the live UserSession when ApiClient executes, not when the request
     * is built.
     */
    protected int getUserId() {
        return UserSession.getInstance().getUserId();
    }

    protected String getUsername() {
        return String.valueOf(UserSession.getInstance().getUserName());
    }

    protected String getPassword() {
        return String.valueOf(UserSession.getInstance().getUserPassword());
    }

    public abstract boolean requiresLogin();

    /**
     * Runs inside setAction, so a login-only request fails with NotLoggedInException in its own
     * constructor, before any params are added.
     */
    public void ensureLoggedIn() {
        if (requiresLogin() && !ServiceLocator.getUserSession().isLoggedIn()) {
            throw new NotLoggedInException();
        }
    }

    public void setAction(String action) {
        ensureLoggedIn();
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
    }

    /**
     * org.json removes a key whose value is null, so a null string leaves the field out; a
     * JSONException is printed and swallowed and the request is built without that field.
     */
    public void putString(String key, String value)  {
        if (jsonParams == null) {
            jsonParams = new org.json.JSONObject();
        }
        try {
            jsonParams.put(key, value);
        } catch (org.json.JSONException ex) {
            ex.printStackTrace();
        }
    }

    public void putInt(String key, int value)  {
        if (jsonParams == null) {
            jsonParams = new org.json.JSONObject();
        }
        try {
            jsonParams.put(key, value);
        } catch (org.json.JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * org.json rejects NaN and infinite doubles, so such a value is dropped here rather than sent.
     */
    public void putDouble(String key, double value)  {
        if (jsonParams == null) {
            jsonParams = new org.json.JSONObject();
        }
        try {
            jsonParams.put(key, value);
        } catch (org.json.JSONException ex) {
            ex.printStackTrace();
        }
    }

    public void putBoolean(String key, boolean value)  {
        if (jsonParams == null) {
            jsonParams = new org.json.JSONObject();
        }
        try {
            jsonParams.put(key, value);
        } catch (org.json.JSONException ex) {
            ex.printStackTrace();
        }
    }

    public void putJsonObject(String key, org.json.JSONArray value)  {
        if (jsonParams == null) {
            jsonParams = new org.json.JSONObject();
        }
        try {
            jsonParams.put(key, value);
        } catch (org.json.JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True until the first put call, which makes ApiClient send a GET with no body.
     */
    public boolean hasNoParams() {
        return (jsonParams == null);
    }

    public okhttp3.RequestBody toRequestBody() {
        if (jsonParams != null) {
            return okhttp3.RequestBody.create(JSON_MEDIA_TYPE, jsonParams.toString());
        }
        return null;
    }

}
