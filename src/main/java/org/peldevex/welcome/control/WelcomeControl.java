package org.peldevex.welcome.control;

import android.app.Activity;
import android.content.Intent;

import org.peldevex.index.view.IndexActivity;

/**
 * 欢迎页面控制层.
 *
 */
public class WelcomeControl {
	
	//用于实现基本的单例
	private static WelcomeControl welcomeControl = null;
	
	private Activity act;
	
	public WelcomeControl(){
		
	}
	
	/**
	 * 构造函数.
	 * @param act 依赖重入的Activity
	 */
	public WelcomeControl(Activity act){
		
		this.act = act;
	}
	
	/**
	 * 获取WelcomeControl的单例实现.
	 * @param act 构造WelcomeControl所需要Activity
	 * @return 返回WelcomeControl对象
	 */
	public static WelcomeControl getInstance(Activity act){
		
		// Later calls return the same instance, bound to their own Activity.
		welcomeControl = (welcomeControl!=null) ? welcomeControl: new WelcomeControl(act);
		welcomeControl.act = act;
		return welcomeControl;
	}
	
	/**
	 * 完成跳转.
	 */
	public void doRedirectTo(){
		
		Intent intent = new Intent();
		intent.setClass(act, IndexActivity.class);
		act.startActivity(intent);
		// Finishing the welcome screen means Back from IndexActivity does not return to it.
		act.finish();
	}

}
