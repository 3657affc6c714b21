/*
 * Base unchecked exception that stores the PID and raw response; getMessage builds its text from
 * those two values only, since no message is passed to the superclass.
 */
package com.obvaza.obd.error;

/**
 * Base exception for OBD response exceptions
 * 
 */
@SuppressWarnings("serial")
public class ObdResponseException extends RuntimeException {

	private String pid;
	private String response;
	
	public ObdResponseException(String pid, String response) {
		this.pid = pid;
		this.response = response;
	}
	
	@Override
	public String getMessage() {
		return "PID: " + pid + ", Response: " + response;
	}
}
