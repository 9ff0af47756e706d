/*
 * Gives screen code two things: turning a JSON reply into message DTOs through the shared
 * MessageContentService, and leaving the current activity for the index screen. Only the redirect
 * needs the Activity given to the constructor.
 */
package org.peldevex.messageContent.control;

import android.app.Activity;
import android.content.Intent;

import java.util.LinkedList;

import org.peldevex.common.base.BaseControl;
import org.peldevex.index.view.IndexActivity;
import org.peldevex.messageContent.control.service.MessageContentService;
import org.peldevex.messageContent.view.dto.MessageContentDTO;

public class MessageContentControl extends BaseControl {

	private static MessageContentControl messageContentControl;

	private MessageContentService messageContentService = MessageContentService
			.getInstance();

	private Activity act;

	public MessageContentControl() {

	}

	public MessageContentControl(Activity act) {
		this.act = act;
	}

	/**
	 * Returns a new control bound to act whenever the static field is null.
	 */
	public static MessageContentControl getInstance(Activity act) {

		return messageContentControl != null ? messageContentControl
				: new MessageContentControl(act);
	}

	public LinkedList<MessageContentDTO> getMessageContentList(String jsonStr) {

		return messageContentService.getMessageContentsDTO(jsonStr);
	}

	/**
	 * Starts IndexActivity with an explicit intent and then finishes act, so act must have been
	 * set; the no-argument constructor leaves it null.
	 */
	public void doRedirectToIndexActivity() {

		Intent intent = new Intent();
		intent.setClass(act, IndexActivity.class);
		act.startActivity(intent);
		act.finish();
	}

}
