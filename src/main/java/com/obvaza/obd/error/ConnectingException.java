/*
 * Raised for a CONNECTING response, carrying its PID and response text.
 */
package com.obvaza.obd.error;

@SuppressWarnings("serial")
public class ConnectingException extends ObdResponseException {
	public ConnectingException(String pid, String response) {
		super(pid, response);
	}
}
