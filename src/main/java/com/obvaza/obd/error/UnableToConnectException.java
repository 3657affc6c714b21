package com.obvaza.obd.error;

/**
 * UNABLE TO CONNECT response
 * 
 */
@SuppressWarnings("serial")
public class UnableToConnectException extends ObdResponseException {
	/**
	 * Holds the pid and the raw response text for the message.
	 */
	public UnableToConnectException(String pid, String response) {
		super(pid, response);
	}
}
