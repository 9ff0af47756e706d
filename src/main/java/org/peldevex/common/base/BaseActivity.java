/*
 * Base class for the app's activities. onCreate sets up the request parameter map, the context,
 * the API base URL read from preferences, registration with AppManager and a loading dialog, so
 * subclasses must call super.onCreate before using these fields. The requestData overloads wrap
 * the callback in a MyHandler and run a RequestDataTask, prefixing baseUrl unless the full-URL
 * overload is used. Pause and resume are reported to MobclickAgent. onDestroy deregisters the
 * activity, marks it destroyed and closes the dialog if it is showing.
 */
package org.peldevex.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.peldevex.R;
import org.peldevex.common.http.HttpRequestCallback;
import org.peldevex.common.http.MyHandler;
import org.peldevex.common.http.RequestDataTask;
import org.peldevex.common.utils.AppUtil;
import org.peldevex.common.utils.StringUtil;
import org.peldevex.common.widget.LoadingDialog;

/**
 * 基础Activity
 */
public abstract class BaseActivity extends Activity {
	/**
	 * 请求参数
	 */
	public HashMap<String, String> param;
	/**
	 * 是否已销毁
	 */
	public boolean destroyed;
	/**
	 * 上下文
	 */
	public Context context;
	/**
	 * 接口基础地址
	 */
	public String baseUrl;
	/**
	 * loadingDialog
	 */
	public LoadingDialog loadingDialog;
	/**
	 * Uses the string of resource id as the key in the URL preferences file, and falls back to the
	 * string of defaultId when that key is absent; if either id is null it returns the empty
	 * string without reading preferences.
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		param = new HashMap<String, String>();
		context = this;
		baseUrl = getUrlById(R.string.sharedpreference_url_baseUrl, R.string.baseUrl);
		AppManager.getAppManager().addActivity(this);
		loadingDialog = new LoadingDialog(context);
	}
	/**
	 * onPause
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
	}
	/**
	 * onResume
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
	}
	/**
	 * onDestroy
	 */
	@Override
	protected void onDestroy() {
		AppManager.getAppManager().finishActivity(this);
        destroyed=true;
        if(loadingDialog != null){//销毁activity后，关闭动画dialog
        	if(loadingDialog.isShowing()){
        		loadingDialog.dismiss();
        	}
        }
		super.onDestroy();
	}
	/**
	 * 请求数据
	 * 
	 * @param param
	 */
	public void requestData(String url,int method,HttpRequestCallback callback,String... param){
		// An empty url or a null callback makes the call a silent no-op: no task starts and the
		// callback is never invoked.
		if(StringUtil.isEmpty(url) || callback == null){
			return;
		}
		// Plain string concatenation, so no slash is inserted between baseUrl and url.
		url = baseUrl+url;
		RequestDataTask task = new RequestDataTask(this, new MyHandler(this,callback), url,method);
		task.execute(param);
	}
	/**
	 * 请求数据
	 * 
	 * @param url
	 * @param callback
	 * @param param
	 */
	public void requestData(String url,int method,HttpRequestCallback callback,byte[] data,String... param){
		// Same as the plain overload, except that data is handed to the task, which uses it only
		// when method is 4 (upload).
		if(StringUtil.isEmpty(url) || callback == null){
			return;
		}
		url = baseUrl+url;
		RequestDataTask task = new RequestDataTask(this, new MyHandler(this,callback), url,method,data);
		task.execute(param);
	}
	/**
	 * 请求数据，url为完整地址，不拼接baseUrl
	 * 
	 * @param url 完整请求地址
	 * @param type 未使用
	 * @param param 请求参数
	 */
	public void requestData(String url,int method,HttpRequestCallback callback,int type,String... param){
		// The type argument only selects this overload over the plain one; url is sent unchanged.
		if(StringUtil.isEmpty(url) || callback == null){
			return;
		}
		RequestDataTask task = new RequestDataTask(this, new MyHandler(this,callback), url,method);
		task.execute(param);
	}
	/**
	 * 根据Id显示信息
	 * 
	 * @param resid
	 */
	public void showMsg(int resid){
		AppUtil.showMsg(this, resid);
	}
	/**
	 * 根据字符串显示信息
	 * 
	 * @param msg
	 */
	public void showMsg(String msg){
		AppUtil.showMsg(this, msg);
	}
	/**
	 * 获取baseUrl
	 * @return
	 */
	public String getBaseUrl(){
		return baseUrl;
	}
}
