/*
 * Forwards request status messages to an HttpCallback on the handler's thread. Only
 * CONNECT_SUCCESS carries the response text; every other code is delivered with an empty string.
 */
package com.norvomex.httputil;

import android.os.Handler;
import android.os.Message;

public class HttpHandler extends Handler
{
	private HttpCallback callback;

	public HttpHandler(HttpCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if(msg.what != HttpConfig.CONNECT_SUCCESS)
		{
			callback.onResult(msg.what, "");
		}
		else
		{
			callback.onResult(HttpConfig.CONNECT_SUCCESS, msg.obj + "");
		}
	}
}
