/*
 * Lists the four states a fetch can be in; the constants carry no data.
 */
package com.obvaza.object;

public enum FetchState
{
	// @formatter:off
	IDLE,
	IN_PROGRESS,
	SUCCESS,
	LAST_KNOWN 
	// @formatter:on

}
