/*
 * Unchecked IllegalStateException subclass whose message is fixed as "Not logged in".
 */
package com.obvaza.error;

public class NotLoggedInException extends IllegalStateException {

  public NotLoggedInException() {
    super();
  }

  public String getMessage() {
    return "Not logged in";
  }
}
