package com.obvaza.obd.error;

/**
 * Exception for a PID with its response message
 * 
 */
@SuppressWarnings("serial")
public class PidResponseException extends RuntimeException {

	private String pid;
	
	public PidResponseException(String pid, String msg) {
		super(msg);
		this.pid = pid;
	}
	
	/**
	 * Prefixes the PID to the message passed in; a null pid prints as null.
	 */
	@Override
	public String getMessage() {
		return "PID: " + pid + ", Response: " + super.getMessage();
	}
}
