/*
 * Runs an IDoTask's execute on the AsyncTask worker thread and then calls its callback with
 * "success", or with the exception's message if execute throws. The result is returned, but
 * onPostExecute does nothing with it.
 */
package org.peldevex.common.base.baseTask;

import android.os.AsyncTask;

/**
 * 数据请求
 */
public class BaseDataTask extends AsyncTask<String, Void, String>{
	/**
	 * 结果返回类
	 */
	private IDoTask doTask;
	public BaseDataTask(IDoTask doTask) {
		super();
		this.doTask = doTask;
	}
	@Override
	protected String doInBackground(String... params) {
		String result = null;
		try {
			result = doTask.execute();
			doTask.callback("success");
		} catch (Exception e) {
			doTask.callback(e.getMessage());
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		
	}

}
