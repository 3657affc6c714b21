/*
 * Unchecked exception whose message is always the fixed text "No network".
 */
package com.obvaza.error;

public class NoNetworkException extends RuntimeException {

  public String getMessage() {
    return "No network";
  }
}
