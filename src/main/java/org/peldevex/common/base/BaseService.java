/*
 * Base class for the app's services, mirroring BaseActivity. onCreate stores the context and reads
 * the API base URL from the URL preferences. requestData sends to baseUrl plus a relative path and
 * routes the outcome through a MyHandler to the callback.
 */
package org.peldevex.common.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import org.peldevex.R;
import org.peldevex.common.http.HttpRequestCallback;
import org.peldevex.common.http.MyHandler;
import org.peldevex.common.http.RequestDataTask;
import org.peldevex.common.utils.StringUtil;

/**
 * service基类，service宿主环境的上下文。
 * 主要作用包括：
 *  1.设置上下文内容；
 *  2.实现网络请求，设置及事件回调统一处理。
 */
public abstract class BaseService extends Service{

	public Context context;
	public String baseUrl;
	
	/**
	 * Returns the preference stored under the string of id, or the string of defaultId when it is
	 * absent; returns the empty string if either id is null.
	 */
	public String getUrlById(Integer id,Integer defaultId){
		String url = "";
		if(id != null && defaultId != null){
			SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.sharedpreference_url), Context.MODE_PRIVATE);
			url = sharedPreferences.getString(getString(id),getString(defaultId));
		}
		return url;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// No binder is returned, so clients cannot bind to the service; it can only be started.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		baseUrl = getUrlById(R.string.sharedpreference_url_baseUrl, R.string.baseUrl);
		
	}
	
	/**
	 * 请求数据
	 * 
	 * @param param
	 */
	public void requestData(String url,int method,HttpRequestCallback callback,String... param){
		if(StringUtil.isEmpty(url) || callback == null){
			return;
		}
		url = baseUrl+url;
		RequestDataTask task = new RequestDataTask(this, new MyHandler(this,callback), url,method);
		task.execute(param);
	}
	/**
	 * 获取baseUrl
	 * @return
	 */
	public String getBaseUrl(){
		return baseUrl;
	}
	
}
