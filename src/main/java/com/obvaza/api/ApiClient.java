/*
 * Sends ApiRequest objects over one shared OkHttp client and folds each outcome into an
 * ApiResponse. getInstance creates the client on first use and stores it on the application
 * object, so callers share its settings. execute adds credential headers for login-only requests,
 * then the request's own headers, chooses GET or POST by whether JSON params exist, blocks until
 * the call ends, and maps SSL failures, I/O failures and empty bodies to an error message.
 */
package com.obvaza.api;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.util.AppLogger;
import com.obvaza.util.StringUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;

public class ApiClient {

    public static final String TAG = "b";

    static final String[] ALLOWED_HOSTS = {
            "appserver.example",
            "maps.googleapis.com",
            "maps.google.com"
    };

    okhttp3.OkHttpClient httpClient;

    private ApiClient() {
        // HTTP/1.1 only, with a 15 s connect timeout and 30 s read and write timeouts; hostname
        // checks go to AllowedHostnameVerifier, which receives this client.
        httpClient = new okhttp3.OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .protocols(Arrays.asList(okhttp3.Protocol.HTTP_1_1))
                .hostnameVerifier(new AllowedHostnameVerifier(this))
                .build();
    }

    //
    // Creates singleton instance
    //
    public static synchronized ApiClient getInstance() {
        // The method is static synchronized, so two threads cannot both see null and build two
        // clients.
        if (ObvaZaApplication.getInstance().getApiClient() == null) {
            ObvaZaApplication.getInstance().setApiClient(new ApiClient());
        }
        return ObvaZaApplication.getInstance().getApiClient();
    }

    public okhttp3.OkHttpClient getHttpClient() {
        return httpClient;
    }

    public void addCommonHeaders(okhttp3.Request.Builder builder, int id, String username, String password) {
        ObvaZaApplication app = ObvaZaApplication.getInstance();
        // header replaces an earlier Content-Type while addHeader appends; String.valueOf turns a
        // null user name or password into the text "null".
        builder.header("Content-Type", "application/json");
        builder.addHeader("Id", String.valueOf(id));
        builder.addHeader("Un", String.valueOf(username));
        builder.addHeader("Pw", String.valueOf(password));
        builder.addHeader("AppVer", String.valueOf(app.getVersionCode()));
    }

    public ApiResponse execute(ApiRequest request) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

        if (request.requiresLogin()) {
            addCommonHeaders(builder, request.getUserId(), request.getUsername(), request.getPassword());
        }

        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        // Without JSON params no method is set, so OkHttp sends a GET; otherwise the params become
        // the POST body.
        if (request.hasNoParams()) {
            builder.url(request.getAction());
        } else {
            builder.url(request.getAction()).post(request.toRequestBody());
        }

        okhttp3.Request httpRequest = builder.build();

        String responseBody = null;
        String errorMessage = null;
        Exception exception = null;
        int statusCode = 0;

        try {
            okhttp3.Response response = httpClient.newCall(httpRequest).execute();
            statusCode = response.code();
            responseBody = response.body().string();
            // An empty body is stored as null with its own message, even when the status was 2xx.
            if (StringUtils.isEmpty(responseBody)) {
                responseBody = null;
                errorMessage = "Empty response body";
            }
            if (ObvaZaApplication.getInstance().shouldSkipSync()) AppLogger.logDebug(TAG, request.getAction() + " : " + responseBody);
        } catch (SSLPeerUnverifiedException ex) {
            // The SSL types are caught before IOException, their supertype, which would otherwise
            // make these handlers unreachable; each keeps only a fixed message.
            errorMessage = "SSL Peer Unverified Exception";
        } catch (SSLKeyException ex) {
            errorMessage = "SSL Key Exception";
        } catch (SSLHandshakeException ex) {
            errorMessage = "SSL Handshake Exception";
        } catch (SSLException ex) {
            errorMessage = "SSL Exception";
        } catch (IOException ex) {
            exception = ex;
        }

        // Build error message
        if (errorMessage == null) {
            // Also reached on success, so a plain 200 reply carries "ResponseCode: 200" as its
            // message.
            errorMessage = buildErrorMessage(statusCode, exception);
        }

        return new ApiResponse(statusCode, errorMessage, responseBody);
    }

    /**
     * Joins "ResponseCode: 500" and "Exception: " plus the exception's toString with a newline;
     * code 0 with no exception gives the empty string.
     */
    public String buildErrorMessage(int responseCode, Exception ex) {
        StringBuilder errorMessage = new StringBuilder();
        if (responseCode != 0) {
            if (errorMessage.length() > 0) {
                errorMessage.append("\n");
            }
            errorMessage.append("ResponseCode: ").append(responseCode);
        }
        if (ex != null) {
            if (errorMessage.length() > 0) {
                errorMessage.append("\n");
            }
            errorMessage.append("Exception: ").append(ex.toString());
        }
        return errorMessage.toString();
    }

}
