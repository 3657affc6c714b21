/*
 * Lets an implementer decide whether a given integer code is accepted.
 */
package com.obvaza.callback;

public interface CodeFilterCallback {
    boolean accept(int code);
}
