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

    b.al httpClient;

    private ApiClient() {
        httpClient = new b.an()
                .a(15, TimeUnit.SECONDS)
                .c(30, TimeUnit.SECONDS)
                .b(30, TimeUnit.SECONDS)
                .a(Arrays.asList(b.ao.HTTP_1_1))
                .a(new AllowedHostVerifier(this))
                .a();
    }

    //
    // Creates singleton instance
    //
    public static synchronized ApiClient getInstance() {
        if (ObvaZaApplication.getInstance().getDatabase() == null) {
            ObvaZaApplication.getInstance().setDatabase(new ApiClient());
        }
        return ObvaZaApplication.getInstance().getDatabase();
    }

    public b.al getHttpClient() {
        return httpClient;
    }

    public void addCommonHeaders(b.as builder, int id, String username, String password) {
        ObvaZaApplication app = ObvaZaApplication.getInstance();
        builder.a("Content-Type", "application/json");
        builder.b("Id", String.valueOf(id));
        builder.b("Un", String.valueOf(username));
        builder.b("Pw", String.valueOf(password));
        builder.b("AppVer", String.valueOf(app.getVersionCode()));
    }

    public ApiResponse execute(ApiRequest request) {
        b.as builder = new b.as();

        if (request.requiresLogin()) {
            addCommonHeaders(builder, request.getUserId(), request.getUsername(), request.getPassword());
        }

        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.b(entry.getKey(), entry.getValue());
            }
        }

        if (request.hasNoParams()) {
            builder.a(request.getAction());
        } else {
            builder.a(request.getAction()).a(request.toRequestBody());
        }

        b.ar httpRequest = builder.a();

        String responseBody = null;
        String errorMessage = null;
        Exception exception = null;
        int statusCode = 0;

        try {
            b.av response = httpClient.a(httpRequest).a();
            statusCode = response.b();
            responseBody = response.f().e();
            if (StringUtils.isEmpty(responseBody)) {
                responseBody = null;
                errorMessage = "Empty response body";
            }
            if (ObvaZaApplication.getInstance().shouldSkipSync()) AppLogger.logDebug(TAG, request.getAction() + " : " + responseBody);
        } catch (SSLPeerUnverifiedException ex) {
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
            errorMessage = buildErrorMessage(statusCode, exception);
        }

        return new ApiResponse(statusCode, errorMessage, responseBody);
    }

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
