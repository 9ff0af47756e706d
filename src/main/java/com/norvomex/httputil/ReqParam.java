/*
 * Builds a form body by appending each pair as it is added, so pairs keep call order and a
 * repeated key is sent twice.
 */
package com.norvomex.httputil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 请求参数：toString()得到"k1=v1&k2=v2&"，值已URL编码
 */
public class ReqParam
{
	private StringBuilder mParams = new StringBuilder();

	public void addParam(String key, String value)
	{
		try
		{
			// Only the value is URL-encoded and the key goes in as given; e.g. key q with value "a
			// b" appends "q=a+b&".
			mParams.append(key).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
		}
		catch(UnsupportedEncodingException e)
		{
			// UTF-8 is a charset every Java platform must support, so the checked exception is
			// rethrown unchecked instead of being declared.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A null value is sent as the text "null", since String.valueOf turns it into that.
	 */
	public void addParam(String key, Object value)
	{
		addParam(key, String.valueOf(value));
	}

	@Override
	public String toString()
	{
		return mParams.toString();
	}
}
