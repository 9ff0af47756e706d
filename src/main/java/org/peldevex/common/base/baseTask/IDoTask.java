package org.peldevex.common.base.baseTask;

/**
 * baseTask
 */
public interface IDoTask {
	
	/**
	 * 业务处理
	 * 
	 * @return
	 */
	public String execute();
	/**
	 * 事件处理
	 * 
	 * @param msg
	 */
	public void callback(String msg);
	
}
