/*
 * Raised for an ERROR response, carrying its PID and response text.
 */
package com.obvaza.obd.error;

/**
 * ERROR response
 * 
 */
@SuppressWarnings("serial")
public class ErrorException extends ObdResponseException {
	public ErrorException(String pid, String response) {
		super(pid, response);
	}

}
