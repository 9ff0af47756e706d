package org.peldevex.common.http;

/**
 * 通讯事件接口
 */
public interface HttpRequestCallback {
	
	/**
	 * 链接中
	 */
	public void connect();

	/**
	 * 成功
	 * 
	 * @param msg
	 */
	public void success(String msg);

	/**
	 * 失败
	 */
	public void fail();
	/**
	 * 网络错误
	 */
	public void netError();
	/**
	 * 网络超时
	 */
	public void netTimeout();
}
