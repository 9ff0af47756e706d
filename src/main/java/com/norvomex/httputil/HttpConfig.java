/*
 * Integer status codes run from 0x1000 (4096) to 0x1005. HttpReq posts them as Message.what, and
 * HttpHandler hands them to callbacks.
 */
package com.norvomex.httputil;

public class HttpConfig {

	public static final int CONNECTING = 0x1000;
	public static final int CONNECT_SUCCESS = 0x1001;
	public static final int CONNECT_FAIL = 0x1002;
	public static final int CONNECT_CANCEL = 0x1003;
	public static final int CONNECT_TIMEOUT = 0x1004;
	public static final int CONNECT_UNKNOWMETHOD = 0x1005;

}
