/*
 * Runs one HTTP GET, POST or PUT on an AsyncTask worker and reports state through an optional
 * HttpHandler. doInBackground picks HttpClientUtil.get, post or put by the method string.
 * onPostExecute then turns a null or empty result into CONNECT_FAIL and any other text into
 * CONNECT_SUCCESS. Both completion and cancellation report the task to HttpService via
 * onReqFinish. Parameters must be set or added before execute(), since the worker reads mParam.
 */
package com.norvomex.httputil;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

/**
 * 网络请求线程
 */
public class HttpReq extends AsyncTask<Void, Integer, String>{

	private final String GET = "GET";
	private final String POST = "POST";
	private final String PUT = "PUT";

	/** 请求url */
	private String mUrl = null;
	/** get/post/put */
	private String mMethod = null;
	/** 提交参数 */
	private ReqParam mParam = new ReqParam();
	/** 回调接口 */
	private HttpHandler mCallBack = null;
	/** 请求tag */
	private int mServiceTag = -1;

	public HttpReq(Context context, String url, HttpHandler function, String requestMethod)
	{
		mUrl = url;
		mCallBack = function;
		mMethod = requestMethod;
	}

	public void setServiceTag(int nTag)
	{
		mServiceTag = nTag;
	}

	public int getServiceTag(){
		return mServiceTag;
	}

	protected HttpHandler getCallBack(){
		return mCallBack;
	}

	public void setParam(ReqParam param){
		mParam = param;
	}

	public void addParam(String key, String value)
	{
		mParam.addParam(key, value);
	}

	public void addParam(String key, Object value)
	{
		mParam.addParam(key, value);
	}

	@Override
	protected void onPreExecute(){
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... params){
		if(mCallBack != null)
		{
			// Posted from the worker thread; the Handler queues it to its own looper thread.
			mCallBack.sendEmptyMessage(HttpConfig.CONNECTING);
			Log.d("HttpClientUtil", "HttpConfig.CONNECTING:4096");
		}
		String result = "";

		// mMethod must be non-null, and the match is case-sensitive, so "get" goes to the
		// unknown-method branch.
		if(mMethod.equals(GET))
		{
			// Drops the trailing '&' of the param string; with no params the url stays plain.
			String query = mParam.toString();
			if(query.length() > 0)
			{
				// For example, params "a=1&b=2&" turn url into url?a=1&b=2.
				mUrl += "?" + query.substring(0, query.length() - 1);
			}
			result = HttpClientUtil.get(mUrl);
		}
		else if(mMethod.equals(POST))
		{
			result = HttpClientUtil.post(mUrl, mParam);
		}
		else if(mMethod.equals(PUT))
		{
			result = HttpClientUtil.put(mUrl, mParam);
		}
		else
		{
			// result stays "", so onPostExecute also sends CONNECT_FAIL after this code.
			if(mCallBack != null)
			{
				mCallBack.sendEmptyMessage(HttpConfig.CONNECT_UNKNOWMETHOD);
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result){
		if(mCallBack != null)
		{
			if(result == null || result.length() == 0)
			{
				mCallBack.sendEmptyMessage(HttpConfig.CONNECT_FAIL);
			}
			else
			{
				Message message = mCallBack.obtainMessage();
				message.what = HttpConfig.CONNECT_SUCCESS;
				message.obj = result;
				mCallBack.sendMessage(message);
			}
		}
		// Reached with or without a callback, so HttpService hears of every finished request.
		HttpService.getInstance().onReqFinish(this);
	}

	@Override
	protected void onCancelled()
	{
		if(mCallBack != null)
		{
			mCallBack.sendEmptyMessage(HttpConfig.CONNECT_CANCEL);
		}
		HttpService.getInstance().onReqFinish(this);
	}
}
