/*
 * Single-method listener for signalling completion without passing any data.
 */
package com.obvaza.application;

public interface ResultCallback {

    public abstract void onResult();
}
