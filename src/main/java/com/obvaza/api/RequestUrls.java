package com.obvaza.api;

public class RequestUrls {

    /**
     * operation is appended unencoded. For example, "test" gives .../v4/index.php?oper=test.
     */
    public static String buildV4Url(String operation) {
        return "https://server.example/v4/index.php?oper=" + operation;
    }

    public static String buildV5Url(String operation) {
        return "https://server.example/v5/index.php?oper=" + operation;
    }
}
