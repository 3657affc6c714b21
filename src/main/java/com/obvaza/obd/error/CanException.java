/*
 * Raised for a CAN ERROR response, carrying its PID and response text.
 */
package com.obvaza.obd.error;

/**
 * CAN ERROR response
 * 
 */
@SuppressWarnings("serial")
public class CanException extends ObdResponseException {
	public CanException(String pid, String response) {
		super(pid, response);
	}
}
