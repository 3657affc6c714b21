/*
 * Lists the kinds of failure a connection attempt can report.
 */
package com.obvaza.obd;

public enum ConnectionError {
	TIMEOUT,
	UNABLE_TO_CONNECT,
	BUS_INIT,
	CAN_ERROR,
	FB_ERROR,
	STOPPED,
	NOT_SUPPORTED,
	IO,
    NO_DATA,
	UNKNOWN
}
