/*
 * Shows the messages of one type, chosen by the typeId intent extra, in one of four query modes:
 * catalog, front, behind or keyword. Every load goes through refreshViews, which stores the mode,
 * order number and keyword in fields. It then either reads the local model or, while the type's
 * data is being updated or has never been pulled, asks the server. The server's answer arrives in
 * success and is parsed by the control. Both paths end in createListView, which hands a non-empty
 * list to a new MessageContentListView, and that view calls refreshViews back when the user
 * scrolls or taps.
 */
package org.peldevex.messageContent.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.List;

import org.peldevex.R;
import org.peldevex.common.base.BaseActivity;
import org.peldevex.common.http.HttpRequestCallback;
import org.peldevex.messageContent.control.MessageContentControl;
import org.peldevex.messageContent.control.service.MessageContentReloadDataService;
import org.peldevex.messageContent.model.MessageContentModel;
import org.peldevex.messageContent.view.dto.MessageContentDTO;
import org.peldevex.welcome.control.service.MessageContentVersionsService;

public class MessageContentActivity extends BaseActivity implements HttpRequestCallback, View.OnClickListener, SearchView.OnQueryTextListener{
	private MessageContentActivity me = this;
	private MessageContentControl messageContentControl = MessageContentControl.getInstance(this);
	private MessageContentModel messageContentModel;
	private MessageContentListView messageContentListView;
	private MessageContentReloadDataService messageContentReloadDataService ;
	private ImageView contentHeadImageView; //顶部图标按钮
	private TextView contentHeadTextView;
	private SearchView contentSearchView;
	
	private String queryModel; // 查询模式
	private String keyword; //关键字
	private String typeName;
	private String typeId; //消息类别
	/**
	 * Null when the catalog or a keyword search is loaded, since those calls pass no order number.
	 */
	private Integer orderNum; //消息序号
	private List<MessageContentDTO> messageContentList; //当前界面展示的消息列表
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_content);		
		
		contentHeadImageView = (ImageView)findViewById(R.id.contentHeadImageView);
		contentHeadImageView.setOnClickListener(this);
		
		contentSearchView = (SearchView)findViewById(R.id.contentSearchView);
		// Returning true overrides SearchView's default close handling of clearing the text and
		// iconifying it, so closing does nothing here.
		contentSearchView.setOnCloseListener(new SearchView.OnCloseListener(){
			@Override
			public boolean onClose() {
				return true;
			}			
		});
		contentSearchView.setOnQueryTextListener(this);
		contentSearchView.setSubmitButtonEnabled(true);
		
		contentHeadTextView = (TextView)findViewById(R.id.contentHeadTextView);
		
		messageContentReloadDataService=new MessageContentReloadDataService(me.context);
		initData();
	}
	
	public void initData(){
		messageContentModel = new MessageContentModel(this);
		Intent intent = getIntent();
		queryModel = intent.getStringExtra("queryModel");
		keyword = intent.getStringExtra("keyword");
		typeName = intent.getStringExtra("typeName");
		contentHeadTextView.setText(typeName);
		typeId =  intent.getStringExtra("typeId");
		// A missing queryModel extra falls back to the catalog, so the later queryModel.equals in
		// onClick does not meet null.
		queryModel = queryModel==null?MessageContentListView.QUERY_CATALOG:queryModel;
		refreshViews(queryModel, null, keyword);
	}
	
	/**
	 * Fills messageContentList from the local model for the given mode and reports whether it got
	 * at least one row; a mode matching none of the four leaves the previous list in place.
	 */
	public boolean queryFromLocal(String queryModel, Integer orderNum, String keyword){
		if(MessageContentListView.QUERY_CATALOG.equals(queryModel)){ //查询目录信息
			 messageContentList = messageContentModel.findCatalogMessageContents(typeId);
		}
		if(MessageContentListView.QUERY_FRONT.equals(queryModel)){ //查询前面的消息
			messageContentList = messageContentModel.findFrontMessageContents(typeId, orderNum);
		}else if(MessageContentListView.QUERY_BEHIND.equals(queryModel)){ //查询后面的消息
			messageContentList = messageContentModel.findBehindMessageContents(typeId, orderNum);
		}else if(MessageContentListView.QUERY_KEYWORD.equals(queryModel)){ //搜索根据关键字搜索相关的消息目录
			messageContentList = messageContentModel.findMessageContentsByKeyword(typeId, keyword);
		}
		return messageContentList!=null&&messageContentList.size()>0;
	}
	
	/**
	 * Sends the same mode's query to the server with key=value parameters; nothing is returned
	 * here, and the rows arrive later through success.
	 */
	public void queryFromRemote(String queryModel, Integer orderNum, String keyword){
		String url = null;
		if(MessageContentListView.QUERY_CATALOG.equals(queryModel)){ //查询目录信息
			url = getUrlById(R.string.message_catalog_url, R.string.messageCatalogUrl);
			requestData(url, 1, this, 
					"typeId="+typeId);
		}
		if(MessageContentListView.QUERY_FRONT.equals(queryModel)){ //查询前面的消息
			url = getUrlById(R.string.message_content_front_url, R.string.messageContentFrontUrl);
			requestData(url, 1, this, 
					"typeId="+typeId, "orderNum="+orderNum);
		}else if(MessageContentListView.QUERY_BEHIND.equals(queryModel)){ //查询后面的消息
			url = getUrlById(R.string.message_content_behind_url, R.string.messageContentBehindUrl);
			requestData(url, 1, this, 
					"typeId="+typeId, "orderNum="+orderNum);
		}else if(MessageContentListView.QUERY_KEYWORD.equals(queryModel)){ //搜索根据关键字搜索相关的消息目录
			url = getUrlById(R.string.message_content_keyword_url, R.string.messageContentKeywordUrl);
			requestData(url, 1, this, 
					"typeId="+typeId, "keyword="+keyword);
		}
	}

	/**
	 * Fields are stored first because createListView passes the stored queryModel on to the list
	 * view. Example: with the type's state at NEVER_UPDATE, checkAndUpdateData starts a reload and
	 * returns true, so the rows come from queryFromRemote; with any other state and no update
	 * running, local rows are shown, and nothing is redrawn when there are none.
	 */
	public void refreshViews(String queryModel, Integer orderNum, String keyword){
		this.queryModel = queryModel;
		this.orderNum = orderNum;
		this.keyword = keyword;
		
		boolean isUpdateIng = MessageContentVersionsService.checkIsUpdateIng(typeId);
		if(!isUpdateIng){
			boolean isUpdate = checkAndUpdateData();
			if(!isUpdate){
				boolean flag = queryFromLocal(queryModel, this.orderNum, keyword);
				if(flag){
					createListView(messageContentList);
				}				
			}else{				
				queryFromRemote(queryModel, this.orderNum, keyword);
			}
		}else{
			queryFromRemote(queryModel, this.orderNum, keyword);
		}
	}
	
	/**
	 * Starts a reload of the type's data from baseUrl plus the content path when the type has
	 * never been pulled, and returns the reload state read again after that call.
	 */
	public boolean  checkAndUpdateData(){
		if(isReloadData()){
			String url = getUrlById(R.string.message_content_url, R.string.messageContentUrl);
			url = this.baseUrl + url;
			messageContentReloadDataService.reloadData(url,typeId);
		}		
		return isReloadData();
	}
	/**
	 * 判断拉取新数据还是从本地读取
	 */
	public Boolean isReloadData(){
		Boolean flag=false;
		// A typeId missing from the map gives null, which counts as not needing a reload.
		String tempState=MessageContentVersionsService.messageContentStateMap.get(typeId);//当前状态
		if(MessageContentVersionsService.NEVER_UPDATE.equals(tempState)){ //当前状态为未拉取数据
			flag=true;
		}		
		return flag;
	}
	
	@Override
	public void success(String data) {		
		// Called with the raw response of whichever queryFromRemote request was sent; the control
		// turns it into DTOs.
		createListView(messageContentControl.getMessageContentList(data));
	}
	
	/**
	 * Empty or null results are ignored, so the rows already on screen stay; each non-empty result
	 * gets a fresh list view whose row cache starts empty.
	 */
	public void createListView(List<MessageContentDTO> messageContentList){
		if( messageContentList!=null &&  messageContentList.size()>0){
			messageContentListView = new MessageContentListView(this);
			messageContentListView.createListView(messageContentList, queryModel);
		}		
	}

	@Override
	public void fail() {
		
	}

	@Override
	public void netError() {
		
	}

	@Override
	public void netTimeout() {
		
	}

	@Override
	public void connect() {
		
	}


	@Override
	public void onClick(View v) {
		if(R.id.contentHeadImageView == v.getId()){
			// The header icon acts as back: from the catalog it goes to the index screen, and from
			// any other mode it reloads the catalog.
			if(queryModel.equals(MessageContentListView.QUERY_CATALOG)){
				messageContentControl.doRedirectToIndexActivity();
			}else{
				refreshViews(MessageContentListView.QUERY_CATALOG, null, null);
			}			
		}
	}

	@Override
	public boolean onQueryTextChange(String text) {
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onQueryTextSubmit(String query) {		
		// A submitted search replaces the list with the keyword matches within the current typeId,
		// then collapses the search field.
		refreshViews(MessageContentListView.QUERY_KEYWORD, null, query);
		contentSearchView.onActionViewCollapsed();
		return false;
	}

}
