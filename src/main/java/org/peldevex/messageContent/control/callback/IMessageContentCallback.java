/*
 * Single-method contract for handing a JSON string back.
 */
package org.peldevex.messageContent.control.callback;

public interface IMessageContentCallback {
	
	public void callback(String jsonStr);
}
