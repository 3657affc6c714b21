package com.obvaza.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads single values out of JSON object text.
 */
public class JsonUtils {

    private static final String TAG = "JsonUtils";

    /** The value under key as text, or null when the key is missing or the text isn't a JSON object. */
    public static String getJsonValue(String json, String key) {
        try {
            JSONObject object = new JSONObject(json);
            return object.has(key) && !object.isNull(key) ? object.getString(key) : null;
        } catch (JSONException e) {
            AppLogger.logError(TAG, e.toString());
            return null;
        }
    }

    /** As getJsonValue, but "" instead of null. */
    public static String getJsonValueSafe(String json, String key) {
        String value = getJsonValue(json, key);
        return value == null ? "" : value;
    }

    /** The value under key as text (an object comes back as its JSON text); null when missing. */
    public static String getJsonString(String json, String key) throws JSONException {
        JSONObject object = new JSONObject(json);
        return object.isNull(key) ? null : object.getString(key);
    }

    /** The array under key; empty when it is missing or the text can't be read. */
    public static JSONArray getJsonObject(String json, String key) {
        try {
            return getNestedObject(new JSONObject(json), key);
        } catch (JSONException e) {
            AppLogger.logError(TAG, e.toString());
            return new JSONArray();
        }
    }

    /** The array under key in the object; empty when missing. */
    public static JSONArray getNestedObject(JSONObject object, String key) {
        JSONArray array = object.optJSONArray(key);
        return array == null ? new JSONArray() : array;
    }
}
