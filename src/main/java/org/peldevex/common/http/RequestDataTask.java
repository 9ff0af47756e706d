/*
 * Performs one HTTP request off the main thread and reports progress as Handler messages. It first
 * sends CONNECTING or NETWORK_ERROR, and then onPostExecute sends CONNECT_SUCCESS or CONNECT_FAIL
 * unless the task was canceled. The method code chooses which HttpClientUtil call is made. The
 * handler is cleared after completion, so later handle calls send nothing.
 */
package org.peldevex.common.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.peldevex.common.utils.AppUtil;
import org.peldevex.common.utils.StringUtil;

/**
 * 请求数据Task
 */
public class RequestDataTask extends AsyncTask<String, Void, String> {
	private Handler handler = null;
	private String url;
	private Context ctx;
	/**
	 * Method codes: 1 is GET with params joined into a query string, 2 is POST, 3 is PUT, 4
	 * uploads data, 5 uploads from params, and any other value cancels the task.
	 */
	private int method = 1;
	private byte[] data = null;
	/**
	 * 是否取消
	 */
	private boolean canceled;
	/**
	 * @param hdl
	 */
	public RequestDataTask(Context ctx,Handler hdl,String url,int method) {
		this.ctx = ctx;
		this.handler = hdl;
		this.url = url;
		this.method = method;
	}
	/**
	 * @param hdl
	 */
	public RequestDataTask(Context ctx,Handler hdl,String url,int method,byte[] data) {
		this.ctx = ctx;
		this.handler = hdl;
		this.url = url;
		this.method = method;
		this.data = data;
	}
	/**
	 * Cancels the work and sets canceled so that no success or fail message follows; it then sends
	 * CONNECT_CANCEL with CANCEL_RETURNMSG as arg1.
	 */
	public void cancel(){
		if(this != null){
			this.cancel(true);
			this.canceled=true;
			handle(Config.CONNECT_CANCEL,Config.CANCEL_RETURNMSG,"");
		}
	}
	@Override
	protected String doInBackground(String... param) {
		// 获取数据状态：连接中
		if (handler != null) {
			// Without a network connection the task stops before any request is made and never
			// reports success or failure.
			if (!AppUtil.isNetworkConnected(ctx)) {
				// 获取数据状态：网络错误
				handle(Config.NETWORK_ERROR,Config.CONNECTING, "");
				// 取消请求
				this.cancel(true);
				this.canceled=true;
				return "";
			} else
				handle(Config.CONNECTING, Config.CONNECTING, "");
			// 执行所需后台操作，并通过handler反馈执行结果信息
		}
		String result = "";
		String query = "";
		if(param == null){
			param = new String[0];
		}
		if(method == 1){
			// Params are joined as given. For example, "a=1" and "b=2" build "a=1&b=2&", and the
			// trailing & is cut to give url?a=1&b=2.
			for(String p : param){
				query += p+"&";
			}
			if (!StringUtil.isEmpty(query)) {
				query = query.substring(0, query.length() - 1);
				result = HttpClientUtil.get(url + "?" + query);
			} else {
				result = HttpClientUtil.get(url);
			}
			AppUtil.write("result=" + result);
		}else if(method == 2){
			result = HttpClientUtil.post(url, param);
			AppUtil.write("url="+url+"\nresult=" + result);
		}else if(method == 3){
			result = HttpClientUtil.put(url, param);
			AppUtil.write("url="+url+"\nresult=" + result);
		}else if(method == 4){
			result = HttpClientUtil.uploadFile(url, this.data, param);
			AppUtil.write("url="+url+"\nresult=" + result);
		}else if(method == 5){
			result = HttpClientUtil.uploadFile(url, param);
			AppUtil.write("url="+url+"\nresult=" + result);
		}else{
			handle(Config.CONNECT_CANCEL,Config.CONNECTING,"");
			this.cancel(true);
			this.canceled=true;
			result = "";
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// 获取数据状态：成功
		if(!this.canceled){
			if (!StringUtil.isEmpty(result)) {
				handle(Config.CONNECT_SUCCESS, Config.CONNECTING, result);
			}else{
				handle(Config.CONNECT_FAIL, Config.CONNECTING, "");
			}
		}
		// Resetting canceled and nulling handler release the handler and make any later handle
		// call a no-op.
		this.canceled = false;
		handler = null;
	}

	/**
	 * 向handler发送状态消息
	 * 
	 * @param what
	 * @param arg
	 * @param obj
	 */
	private void handle(int what,int arg, String obj) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = what;
			msg.obj = obj;
			msg.arg1 = arg;
			handler.sendMessage(msg);
		}
	}
}
