/*
 * Raised for a NO DATA or empty response, carrying its PID and text.
 */
package com.obvaza.obd.error;

@SuppressWarnings("serial")
public class NoDataException extends ObdResponseException {
	public NoDataException(String pid, String response) {
		super(pid, response);
	}
}
