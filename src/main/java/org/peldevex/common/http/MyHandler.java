/*
 * Delivers RequestDataTask status messages to an HttpRequestCallback. The no-argument Handler
 * constructor binds it to the creating thread's Looper, so it must be built on a thread that has
 * one, such as the main thread.
 */
package org.peldevex.common.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.peldevex.R;
import org.peldevex.common.utils.AppUtil;

/**
 * message handler
 */
@SuppressLint("HandlerLeak")
public class MyHandler extends Handler {
	private HttpRequestCallback callback;
	private Context context;

	/**
	 * @param ctx
	 * @param callback
	 */
	public MyHandler(Context ctx,HttpRequestCallback callback) {
		super();
		this.callback = callback;
		this.context = ctx;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only msg.what is read; arg1 is ignored. A network error and every exception code first
		// show a message through AppUtil, and all exception codes end in netTimeout.
		// CONNECT_CANCEL and unknown codes fall to default and are dropped.
		switch (msg.what) {
		case Config.CONNECT_SUCCESS:
			// 请求成功，返回信息
			callback.success(msg.obj + "");
			break;
		case Config.CONNECT_FAIL:
			// 请求错误，返回错误信息
			callback.fail();
			break;
		case Config.CONNECTING:
			// 请求数据中
			callback.connect();
			break;
		case Config.NETWORK_ERROR:
			// 网络错误，返回网络错误信息
			AppUtil.showMsg(context, R.string.requestNetworkError);
			callback.netError();
			break;
		case Config.ConnectTimeoutException:
			// 网络超时，返回超时信息
			AppUtil.showMsg(context, R.string.requestTimeout);
			callback.netTimeout();
			break;
		case Config.ClientProtocolException:
			// 网络超时，返回超时信息
			AppUtil.showMsg(context, R.string.requestTimeout);
			callback.netTimeout();
			break;
		case Config.IOException:
			// 网络超时，返回超时信息
			AppUtil.showMsg(context, R.string.requestTimeout);
			callback.netTimeout();
			break;
		case Config.MalformedURLException:
			// 网络超时，返回超时信息
			AppUtil.showMsg(context, R.string.requestTimeout);
			callback.netTimeout();
			break;
		case Config.UnknowException:
			// 网络超时，返回超时信息
			AppUtil.showMsg(context, R.string.requestTimeout);
			callback.netTimeout();
			break;
		default:
			break;
		}
	}
}
