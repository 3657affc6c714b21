/*
 * Wraps a throwable in an IOException whose message appends the cause's message in brackets, e.g.
 * "read failed [timeout]", keeping the cause's stack trace and cause link.
 */
package com.obvaza.error;

import java.io.IOException;

public class IoExceptions {

  public static IOException wrap(String message, Throwable throwable) {
    IOException exception = new IOException(message + " [" + throwable.getMessage() + "]");
    exception.setStackTrace(throwable.getStackTrace());
    exception.initCause(throwable);
    return exception;
  }
}
