/*
 * Enumerates connection states named like the integer codes in HttpConfig.
 */
package com.norvomex.httputil;

public enum Config
{
	CONNECTING,
	CONNECT_SUCCESS,
	CONNECT_FAIL,
	CONNECT_CANCEL,
	CONNECT_TIMEOUT,
	CONNECT_UNKNOWMETHOD;
}
