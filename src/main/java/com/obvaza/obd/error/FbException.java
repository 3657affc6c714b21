/*
 * Raised for an FB ERROR response, carrying its PID and response text.
 */
package com.obvaza.obd.error;

/**
 * FB ERROR response
 * 
 */
@SuppressWarnings("serial")
public class FbException extends ObdResponseException {
	public FbException(String pid, String response) {
		super(pid, response);
	}
}
