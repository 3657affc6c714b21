package com.obvaza.api;

public class RequestUrls {

    /**
     * The one server setting: system property "obvaza.server" (e.g. http://127.0.0.1:8080) replaces
     * the host of every backend and file URL; unset, each URL keeps the host given here.
     */
    public static String getBase(String host) {
        return System.getProperty("obvaza.server", host);
    }

    /**
     * operation is appended unencoded. For example, "test" gives .../v4/index.php?oper=test.
     */
    public static String buildV4Url(String operation) {
        return getBase("https://server.example") + "/v4/index.php?oper=" + operation;
    }

    public static String buildV5Url(String operation) {
        return getBase("https://server.example") + "/v5/index.php?oper=" + operation;
    }
}
