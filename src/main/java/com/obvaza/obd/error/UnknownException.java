package com.obvaza.obd.error;

/**
 * ? response
 * 
 */
@SuppressWarnings("serial")
public class UnknownException extends ObdResponseException {
	/**
	 * Thrown for any response holding a question mark, with pid and response kept.
	 */
	public UnknownException(String pid, String response) {
		super(pid, response);
	}
}
