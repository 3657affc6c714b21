package com.obvaza.api;

import com.obvaza.application.ServiceLocator;
import com.obvaza.application.UserSession;
import com.obvaza.error.NotLoggedInException;

import java.util.HashMap;
import java.util.Map;

public abstract class ApiRequest {

    public static final b.ak JSON_MEDIA_TYPE = b.ak.a("application/json; charset=utf-8");

    private String action;
    private Map<String, String> headers;
    private org.a.c_2 jsonParams;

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

    public void ensureLoggedIn() {
        if (requiresLogin() && !ServiceLocator.getSettingsManager().isLoggedIn()) {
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

    public void putString(String key, String value)  {
        if (jsonParams == null) {
            jsonParams = new org.a.c_2();
        }
        try {
            jsonParams.a(key, value);
        } catch (org.a.b_2 ex) {
            ex.printStackTrace();
        }
    }

    public void putInt(String key, int value)  {
        if (jsonParams == null) {
            jsonParams = new org.a.c_2();
        }
        try {
            jsonParams.b(key, value);
        } catch (org.a.b_2 ex) {
            ex.printStackTrace();
        }
    }

    public void putDouble(String key, double value)  {
        if (jsonParams == null) {
            jsonParams = new org.a.c_2();
        }
        try {
            jsonParams.b(key, value);
        } catch (org.a.b_2 ex) {
            ex.printStackTrace();
        }
    }

    public void putBoolean(String key, boolean value)  {
        if (jsonParams == null) {
            jsonParams = new org.a.c_2();
        }
        try {
            jsonParams.b(key, value);
        } catch (org.a.b_2 ex) {
            ex.printStackTrace();
        }
    }

    public void putJsonObject(String key, org.a.a_2 value)  {
        if (jsonParams == null) {
            jsonParams = new org.a.c_2();
        }
        try {
            jsonParams.a(key, value);
        } catch (org.a.b_2 ex) {
            ex.printStackTrace();
        }
    }

    public boolean hasNoParams() {
        return (jsonParams == null);
    }

    public b.at toRequestBody() {
        if (jsonParams != null) {
            return b.at.a(JSON_MEDIA_TYPE, jsonParams.toString());
        }
        return null;
    }

}
