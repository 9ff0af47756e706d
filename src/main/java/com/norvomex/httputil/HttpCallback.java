package com.norvomex.httputil;

/**
 * Only CONNECT_SUCCESS carries data; every other code arrives with an empty string.
 */
public interface HttpCallback
{
	/**
	 * @param code: 请看HttpConfig中的参数
	 * @param responseStr 请求返回的数据
	 */
	public void onResult(int code, String responseStr);
}
