/*
 * Raised for a BUS INIT... ERROR response, carrying its PID and response text.
 */
package com.obvaza.obd.error;

/**
 * BUS INIT... ERROR response
 * 
 */
@SuppressWarnings("serial")
public class BusInitException extends ObdResponseException {
	public BusInitException(String pid, String response) {
		super(pid, response);
	}
}
