package com.obvaza.obd.error;

/**
 * &lt;RXERROR response
 * 
 */
@SuppressWarnings("serial")
public class RxErrorException extends ObdResponseException {
	/**
	 * The stored response keeps the '<' of <RXERROR for the message.
	 */
	public RxErrorException(String pid, String response) {
		super(pid, response);
	}
}
