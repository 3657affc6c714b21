/*
 * Raised for a negative response found by NegativeResponseMatcher, carrying PID and text.
 */
package com.obvaza.obd.error;

@SuppressWarnings("serial")
public class NegativeResponseException extends ObdResponseException {
	public NegativeResponseException(String pid, String response) {
		super(pid, response);
	}
}
