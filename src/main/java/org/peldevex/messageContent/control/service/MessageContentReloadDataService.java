package org.peldevex.messageContent.control.service;

import android.content.Context;

import java.util.List;

import org.peldevex.common.base.baseTask.BaseDataTask;
import org.peldevex.common.base.baseTask.IDoTask;
import org.peldevex.common.http.HttpRequestCallback;
import org.peldevex.common.http.MyHandler;
import org.peldevex.common.http.RequestDataTask;
import org.peldevex.messageContent.control.MessageContentControl;
import org.peldevex.messageContent.model.MessageContentReLoadData;
import org.peldevex.messageContent.view.dto.MessageContentDTO;
import org.peldevex.welcome.control.service.MessageContentVersionsService;
import org.peldevex.welcome.model.MessageContentVersionModel;
import org.peldevex.welcome.view.dto.MessageContentVersionDTO;

/**
 * Fetches the messages of one type over HTTP, rewrites the stored rows, then marks the type's
 * version state and stores its version.
 */
public class MessageContentReloadDataService implements IDoTask,
		HttpRequestCallback {

	private Context context;
	private String typeId;

	public MessageContentReloadDataService() {

	}

	public MessageContentReloadDataService(Context context) {
		this.context = context;
	}

	/**
	 * The type is marked as updating before the request starts; callback clears that mark, and so do
	 * fail, netError and netTimeout, and a reply that is not a list of messages.
	 */
	public void reloadData(String url, String typeId) {

		this.typeId = typeId;
		// 标记更新中
		MessageContentVersionsService.addIngUpdateMsg(typeId);
		RequestDataTask task = new RequestDataTask(context, new MyHandler(
				context, this), url, 1);
		task.execute("typeId=" + typeId);
	}

	public String execute() {

		return null;
	}

	public void connect() {

	}

	public void success(String data) {

		// 封装获取到的消息内容
		MessageContentControl messageContentControl = new MessageContentControl();
		List<MessageContentDTO> dtoList = messageContentControl.getMessageContentList(data);
		// A null parse result (an error body or unparsable text) keeps the type's stored rows and
		// state, and ends the update.
		if (dtoList == null) {
			MessageContentVersionsService.deleteIngUpdateMsg(typeId);
			return;
		}

		// 数据加载
		doReloadData(typeId, dtoList);
	}

	/**
	 * 加载数据
	 * 
	 * @param typeId
	 * @param dtoList
	 */
	public void doReloadData(String typeId, List<MessageContentDTO> dtoList) {
		BaseDataTask baseDataTask = new BaseDataTask(new MessageContentReLoadData(
				context, typeId, dtoList, this));
		baseDataTask.execute();
	}

	public void fail() {
		MessageContentVersionsService.deleteIngUpdateMsg(typeId);
	}

	public void netError() {
		MessageContentVersionsService.deleteIngUpdateMsg(typeId);
	}

	public void netTimeout() {
		MessageContentVersionsService.deleteIngUpdateMsg(typeId);
	}

	/**
	 * Reached after the model has rewritten the rows and reports "success".
	 */
	public void callback(String jsonStr) {

		// 标志版本为分类最新数据
		MessageContentVersionsService.changeMessageContentState(typeId,
				MessageContentVersionsService.HAS_UPDATE);
		// 保存该分类的服务器版本号：取tempList中该分类最新的一条. callback is reached twice per reload
		// (from the model and from BaseDataTask); the first, while the type is still marked as
		// updating, stores it.
		MessageContentVersionDTO versionDTO = null;
		for (MessageContentVersionDTO dto : MessageContentVersionsService.tempList) {
			if (typeId.equals(dto.getId())) {
				versionDTO = dto;
			}
		}
		if (versionDTO != null && MessageContentVersionsService.checkIsUpdateIng(typeId)) {
			MessageContentVersionModel messageContentVersionModel = new MessageContentVersionModel(context);
			messageContentVersionModel.delete(typeId);
			messageContentVersionModel.addMessageContentVersion(versionDTO);
		}

		// 移除正在更新标记
		boolean isUpdateIng = MessageContentVersionsService
				.checkIsUpdateIng(typeId);
		if (isUpdateIng) {
			MessageContentVersionsService.deleteIngUpdateMsg(typeId);
		}
	}
}
