package com.obvaza.obd.error;

/**
 * STOPPED response
 * 
 */
@SuppressWarnings("serial")
public class StoppedException extends ObdResponseException {
	/**
	 * Wraps the pid and the full response text that contained STOPPED.
	 */
	public StoppedException(String pid, String response) {
		super(pid, response);
	}
}
