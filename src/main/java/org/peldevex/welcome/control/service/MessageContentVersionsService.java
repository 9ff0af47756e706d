/*
 * Synchronizes per-type document versions: onStartCommand reads the local messageContentVersion
 * rows, then requests the server's version list, and success hands the parsed list to
 * createMessageContentVersionDTOList for comparison. Results leave through static state shared
 * with other components: tempList collects new or changed types, messageContentStateMap holds a
 * display state per type id, and messageContentIngMap marks types whose content is being
 * rewritten. The local list must be loaded before the response is compared, and onStartCommand
 * ensures this by making the two calls in that order.
 */
package org.peldevex.welcome.control.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.peldevex.R;
import org.peldevex.common.base.BaseService;
import org.peldevex.common.http.HttpRequestCallback;
import org.peldevex.common.utils.StringUtil;
import org.peldevex.messageContent.model.MessageContentModel;
import org.peldevex.welcome.model.MessageContentVersionModel;
import org.peldevex.welcome.view.dto.MessageContentVersionDTO;

/**
 * Compares the per-type document versions stored locally with the server's list. New or changed
 * types go into tempList and are marked NEVER_UPDATE; a type's version is stored from tempList when
 * its messages are reloaded. Types the server no longer lists are deleted locally.
 */
public class MessageContentVersionsService extends BaseService implements
		HttpRequestCallback {

	// 文档更新状态值
	public static final String NEVER_UPDATE = "never_update";
	/**
	 * createMessageContentVersionDTOList writes only NEVER_UPDATE into messageContentStateMap, and
	 * ING_UPDATE is the only value addIngUpdateMsg puts into messageContentIngMap.
	 */
	public static final String HAS_UPDATE = "has_update";
	public static final String ING_UPDATE = "ing_update";

	// 文档版本更新过程临时数据存储，提供文档更新状态变化对外输出，按类别分类型
	// 例：1->ing_update
	// 意思为类别ID为1的数据正在更新服务器端文档（判定为服务器端数据已更新，正在将数据库中原数据删除，并且下载全新数据入库，并响应返回）
	// 注意：更新状态应该有三种情况（总共有N个数据类型，以1类型数据作为例子）
	// 1-从未更新过：从未更新过的数据，不需要展示更新提示
	// 2-有更新：数据需要更新，但是还没有点击进去
	// 3-更新中：数据已经点击进去，正在更新内容
	// 数据结构定义：
	// 3-Map[typeId,state]
	public static Map<String, String> messageContentStateMap = new HashMap<String, String>();

	// 文档更新状态值为：正在更新，针对点击列表进去时，不做切换题目数据操作，等待直到文档处理完毕
	// 这种状态不做展示
	// 数据结构：Map[typeId,ing_update]
	// 意思：类型ID为T的正在更新进行时，该类型下的内容，都调用这块进行判定
	public static Map<String, String> messageContentIngMap = new HashMap<String, String>();
	
	//数据更新完毕后，删除该状态
	public static void deleteIngUpdateMsg(String typeId){
		messageContentIngMap.remove(typeId);
	}
	
	//服务器端更新数据正在进行，同步等待
	public static void addIngUpdateMsg(String typeId){
		messageContentIngMap.put(typeId, ING_UPDATE);
	}
	/**
	 * Returns true only when the type id is mapped to ING_UPDATE; an unknown type id yields false.
	 */
	public static boolean checkIsUpdateIng(String typeId){
		String flag = messageContentIngMap.get(typeId);
		if(flag == null) return false;
		return (flag != null && flag.equals(ING_UPDATE));
	}

	/**
	 * 改变文档更新状态. messageContentStateMap增显使用
	 */
	public static void changeMessageContentState(String typeId, String state) {
		messageContentStateMap.put(typeId, state);
	}

	// 网络请求时，区分本次请求
	public static final int DO_FLAG_LOAD_VERSION = 1;

	private MessageContentVersionModel messageContentVersionModel;

	private MessageContentModel messageContentModel;

	// 本地HOST情况
	private List<MessageContentVersionDTO> messageContentVersionDTOHostList;
	// 远程情况
	private List<MessageContentVersionDTO> messageContentVersionDTOList;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initService();
	}

	private void initService() {
		messageContentVersionModel = new MessageContentVersionModel(this);
		messageContentModel = new MessageContentModel(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// The local rows are read before the request goes out so the response can be compared
		// against them. START_NOT_STICKY keeps the system from recreating the service after it is
		// killed, so an interrupted check waits for the next explicit start.
		loadLocalHostVersion();
		requestVersions();
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	// 加载本地HOST版本数据
	private void loadLocalHostVersion() {
		messageContentVersionDTOHostList = messageContentVersionModel.queryAll();
		messageContentVersionDTOHostList = (messageContentVersionDTOHostList != null) ? messageContentVersionDTOHostList
				: new ArrayList<MessageContentVersionDTO>();
	}

	private void requestVersions() {
		String url = getUrlById(R.string.welcome_message_content_versions_url,
				R.string.MessageContentVersionUrl);
		requestData(url, DO_FLAG_LOAD_VERSION, this, "");
	}

	// 步骤2：对比本地与远程版本，找出变化和需要删除的类别
	private void createMessageContentVersionDTOList() {
		// Null lists become empty ones. With an empty server list every local type falls into
		// deleteList, and with an empty local list every server type counts as new. Example: local
		// {1:v1, 2:v1} and server {1:v2, 3:v1} delete type 2, and add types 1 and 3 to tempList
		// marked NEVER_UPDATE.
		messageContentVersionDTOHostList = messageContentVersionDTOHostList != null ? messageContentVersionDTOHostList
				: new ArrayList<MessageContentVersionDTO>(0);
		messageContentVersionDTOList = messageContentVersionDTOList != null ? messageContentVersionDTOList
				: new ArrayList<MessageContentVersionDTO>(0);
		List<MessageContentVersionDTO> deleteList = new ArrayList<MessageContentVersionDTO>();
		// 遍历本地数据库，进行比较远程和本地数据而差
		for (MessageContentVersionDTO messageContentVersionDTO : messageContentVersionDTOHostList) {
			String typeId = messageContentVersionDTO.getId();
			boolean flag = false;
			for (MessageContentVersionDTO m : messageContentVersionDTOList) {
				String typeId1 = m.getId();
				if (typeId.equals(typeId1)){
					flag = true;
					break;
				}
			}
			if(!flag){
				//本地有，远程删除当前记录，在其它地方也需要涉及删除该类别数据，以及数据表中的数据
				deleteList.add(messageContentVersionDTO);
			}
		}
		
		//遍历远程获取更新数据
		for (MessageContentVersionDTO mc : messageContentVersionDTOList) {
			String typeId = mc.getId();
			// Null ids and versions become empty strings here, so a null version and an empty
			// version compare equal and do not count as a change.
			typeId = (typeId==null)?"":typeId;
			String version = mc.getVersion();
			version = (version==null)?"":version;
			boolean flag = false;
			for (MessageContentVersionDTO messageContentVersionDTO : messageContentVersionDTOHostList) {
				String typeId1 = messageContentVersionDTO.getId();
				typeId1 = (typeId1==null)?"":typeId1;
				String version1 = messageContentVersionDTO.getVersion();
				version1 = (version1==null)?"":version1;
				//比较版本号
				if (typeId.equals(typeId1)) {
					flag = true;
					// 远程版本号与本地版本号不同时，加入变化列表并记录状态
					if (!version.equals(version1)) {
						tempList.add(mc);
						changeMessageContentState(typeId, NEVER_UPDATE);
					}
					break;
				}
			}
			// A server type with no matching local row is new and is handled exactly like a
			// changed one.
			if(!flag){
				tempList.add(mc);
				changeMessageContentState(typeId, NEVER_UPDATE);
			}

		}
		
		// Deletions run only after both scans. For each removed type, its messages are deleted
		// first and then its version row. Entries whose id StringUtil.isEmpty rejects are skipped.
		for (MessageContentVersionDTO messageContentVersionDTO : deleteList) {
			String typeId = messageContentVersionDTO.getId();
			if(!StringUtil.isEmpty(typeId)){
				deleteMessageContent(typeId);
				messageContentVersionModel.delete(typeId);
			}
		}
	}
	
	private void deleteMessageContent(String typeId){
		messageContentModel.deleteByTypeId(typeId);
	}
	
	/**
	 * The server's new and changed versions. Entries are only ever added, so the latest one for a
	 * type is its current version; MessageContentReloadDataService stores it once that type's
	 * messages have been rewritten.
	 */
	public static List<MessageContentVersionDTO> tempList = new ArrayList<MessageContentVersionDTO>();

	@Override
	public void success(String data) {

		// The parsed list replaces the remote list wholesale before the comparison runs. A null
		// parse result counts as an empty server list, which puts every local type into
		// deleteList.
		List<MessageContentVersionDTO> messageContentVersionDTOs = MessageContentVersionDTO
				.getMessageContentVersions(data);
		messageContentVersionDTOList = messageContentVersionDTOs;
		// 第二步：对比本地与远程版本数据
		createMessageContentVersionDTOList();
	}

	@Override
	public void connect() {
	}

	/**
	 * The failure callbacks do nothing, so a failed request leaves the local tables, both state
	 * maps and tempList unchanged.
	 */
	@Override
	public void fail() {			
	}

	@Override
	public void netError() {	
	}

	@Override
	public void netTimeout() {	
	}

}
