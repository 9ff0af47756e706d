/*
 * Keeps one app-wide stack of activities: addActivity pushes onto its top, and finishActivity
 * takes an activity off and finishes it, while a null argument does nothing.
 */
package org.peldevex.common.base;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用程序Activity管理类：一个应用只有一个，记录打开的界面
 */
public class AppManager {
	private static AppManager instance = new AppManager();
	private Stack<Activity> activityStack = new Stack<Activity>();

	public static AppManager getAppManager(){
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity){
		activityStack.add(activity);
	}

	/**
	 * 从堆栈移除并结束指定的Activity
	 */
	public void finishActivity(Activity activity){
		if(activity != null){
			// Removes the first matching entry; an activity that was never added is still
			// finished.
			activityStack.remove(activity);
			activity.finish();
		}
	}
}
