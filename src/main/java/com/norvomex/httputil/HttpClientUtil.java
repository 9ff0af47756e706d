package com.norvomex.httputil;

/**
 * Sends through the app's org.peldevex.common.http.HttpClientUtil; each returns the response body,
 * or "" on any failure.
 */
public class HttpClientUtil
{
	public static String get(String url)
	{
		return org.peldevex.common.http.HttpClientUtil.get(url);
	}

	public static String post(String url, ReqParam param)
	{
		return org.peldevex.common.http.HttpClientUtil.post(url, param.toString());
	}

	public static String put(String url, ReqParam param)
	{
		return org.peldevex.common.http.HttpClientUtil.put(url, param.toString());
	}
}
