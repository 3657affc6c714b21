/*
 * Checked exception reporting that no car is selected, with a fixed message.
 */
package com.obvaza.error;

public class NoSelectedCarException extends Exception {
    @Override
    public String getMessage() {
        return "No selected car found.";
    }
}
