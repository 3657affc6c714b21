/*
 * Unchecked exception for a failed server reply, built either from bare text or from an
 * ApiResponse whose status code and error message form the text. The status code stays 0 for the
 * text-only form, and toString shows only the message.
 */
package com.obvaza.error;

import com.obvaza.api.ApiResponse;

public class ServerResponseException extends RuntimeException {

  private int statusCode;
  private String message;

  public ServerResponseException(String message) {
    this.message = message;
  }

  public ServerResponseException(ApiResponse response) {
    this.statusCode = response.getStatusCode();
    this.message = "status code: " + statusCode + "\n" + response.getErrorMessage();
  }

  public int getStatusCode() {
    return statusCode;
  }

  public String getMessage() {
    // A null message, possible through the text constructor, is reported as an empty string.
    return message != null ? message : "";
  }

  public String toString() {
    return "ServerResponseException{" +
      "message='" + message + '\'' +
      '}';
  }
}
