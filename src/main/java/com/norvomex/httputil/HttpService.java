/*
 * Holds one shared instance, created when the class loads; onReqFinish only writes the finished
 * request's service tag to the debug log.
 */
package com.norvomex.httputil;

import android.util.Log;

/**
 * Hears of every finished or cancelled HttpReq.
 */
public class HttpService
{
	private static HttpService instance = new HttpService();

	public static HttpService getInstance()
	{
		return instance;
	}

	public void onReqFinish(HttpReq req)
	{
		Log.d("HttpService", "request finished, service tag " + req.getServiceTag());
	}
}
