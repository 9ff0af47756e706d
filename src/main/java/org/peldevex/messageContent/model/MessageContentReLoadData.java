/*
 * Packs one typeId and its DTO list into an IDoTask so a task runner can run MessageContentModel's
 * replacement. It then passes the model's completion string on to an optional outer IDoTask, which
 * is MessageContentReloadDataService in the reload flow.
 */
package org.peldevex.messageContent.model;

import android.content.Context;

import java.util.List;

import org.peldevex.common.base.baseTask.IDoTask;
import org.peldevex.messageContent.view.dto.MessageContentDTO;

public class MessageContentReLoadData implements IDoTask {

	private Context context;
	private String typeId;
	private List<MessageContentDTO> dtoList;
	private MessageContentModel messageContentModel;

	/**
	 * Null when the three-argument constructor is used.
	 */
	private IDoTask callback;

	public MessageContentReLoadData() {

	}

	public MessageContentReLoadData(Context context, String typeId,
			List<MessageContentDTO> dtoList) {
		this.context = context;
		this.typeId = typeId;
		this.dtoList = dtoList;
		this.messageContentModel = new MessageContentModel(context);
	}

	public MessageContentReLoadData(Context context, String typeId,
			List<MessageContentDTO> dtoList, IDoTask callback) {
		this.context = context;
		this.typeId = typeId;
		this.dtoList = dtoList;
		this.callback = callback;
		this.messageContentModel = new MessageContentModel(context);
	}

	public String execute() {

		// Passes this rather than the outer callback, so the model always gets a non-null target;
		// the outer callback is reached through the method below.
		messageContentModel.reLoadDataCallback(typeId, dtoList, this);
		return null;
	}

	public void callback(String jsonStr) {
		// created without a callback by MessageContentModel.doReLoadData
		if (callback != null) {
			callback.callback(jsonStr);
		}
	}
}
