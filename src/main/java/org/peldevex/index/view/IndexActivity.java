/*
 * Drives the home screen: it loads message types and banner texts from local models, asks the
 * server for whatever is missing, and builds the paged grid and the banner text from the results.
 * Loading runs in order: message types come first, and the banner list is fetched or shown only
 * once they are available. Server replies arrive through the HttpRequestCallback methods, where
 * checkResult tells the two kinds of reply apart. IndexPage calls back into reShowLeftAndRightBtn
 * when the pager scrolls.
 */
package org.peldevex.index.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.peldevex.R;
import org.peldevex.common.base.BaseActivity;
import org.peldevex.common.http.HttpRequestCallback;
import org.peldevex.index.control.IndexControl;
import org.peldevex.index.model.BannerTextModel;
import org.peldevex.index.model.MessageTypeModel;
import org.peldevex.index.view.dto.BannerTextDTO;
import org.peldevex.index.view.dto.MessageTypeDTO;

public class IndexActivity extends BaseActivity implements HttpRequestCallback {
	/* 用于存储服务器请求的广告文字数据 */
	private static List<BannerTextDTO> bannerTextList;
	/* 用于存储从服务器请求回来的数据 */
	private static List<MessageTypeDTO> messageTypeList;
	/**
	 * bannerIndex is static like the two lists above, so banner rotation and loaded data are
	 * shared by every instance of this activity and carry over to a new one.
	 */
	private static int bannerIndex = 0;
	private IndexActivity me = this;
	/* 广告 左右按钮 */
	private ImageView indexLeftBtn,indexRightBtn;
	private BannerTextModel bannerTextModel;
	private MessageTypeModel messageTypeModel;
	private TextView bannerTextView;
	private IndexPage indexPage;
	private IndexControl indexControl = IndexControl.getInstance(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		// 初始化 广告
		bannerTextView = (TextView) findViewById(R.id.bannerTextView);
		indexLeftBtn = (ImageView) findViewById(R.id.indexLeftBtn);
		indexRightBtn = (ImageView) findViewById(R.id.indexRightBtn);
		// The right button starts hidden, which matches the state reShowLeftAndRightBtn sets for
		// the first page.
		indexRightBtn.setVisibility(View.INVISIBLE);
		initData();
	}
	
	public void changeBannerText(String text) {
		this.bannerTextView.setText(text);
	}

	public void initData() {
		// 1,查询数据库是否存在数据，若有则读取，若没有则发送请求
		bannerTextModel = new BannerTextModel(this);
		bannerTextList = bannerTextModel.queryAll();
		messageTypeModel = new MessageTypeModel(this);
		messageTypeList = messageTypeModel.queryAll();
		// A missing or empty message-type table triggers a server request, and the banner request
		// is put off until that reply is handled in success.
		if (messageTypeList == null || messageTypeList.size() == 0) {
			String url1 = getUrlById(R.string.index_message_type_url, R.string.messageTypeUrl);
			this.requestData(url1,1,this,new String[]{""});
		}
		else {
			// 生成加载页面
			createPage(messageTypeList);
			// 判断广告文字是否加载完毕
			if (bannerTextList == null || bannerTextList.size() == 0){
				String url2 = getUrlById(R.string.index_banner_text_url, R.string.bannerTextUrl);
				this.requestData(url2,1,this,new String[]{""});			
			}
			else
				changeBanner();
		}
	}
	/**
	 * 检查服务器返回来的json字符串，查看具体属于哪方面的数据 
	 * 
	 * @param jsonStr
	 * @return
	 */
	private String checkResult(String jsonStr) {
		String flag = null;
		// Null or empty replies give null, so success takes neither branch and nothing on screen
		// changes.
		if (jsonStr == null || "".equals(jsonStr)) return flag;
		int index = jsonStr.indexOf("imgUrl");
		// Any reply containing "imgUrl" after its first character is taken as message types; every
		// other non-empty reply is taken as banner text.
		if (index > 0)
			flag = "messageType";
		else
			flag = "banner";
		return flag;
	}
	
	/**
	 * 根据当前页的位置显示或隐藏左右按钮
	 */
	public void reShowLeftAndRightBtn(){
		String pageFlag = indexPage.getPageFlag();
		if("firstPage".equals(pageFlag)){
			indexLeftBtn.setVisibility(View.VISIBLE);
			indexRightBtn.setVisibility(View.INVISIBLE);
		}
		else if("lastPage".equals(pageFlag)){
			indexLeftBtn.setVisibility(View.INVISIBLE);
			indexRightBtn.setVisibility(View.VISIBLE);
		}else{
			indexLeftBtn.setVisibility(View.VISIBLE);
			indexRightBtn.setVisibility(View.VISIBLE);
		}
	}
	
	// ------------------------------- 实现 HttpRequestCallback 接口 -----------------------------------------------
	@Override
	public void connect() {
	}

	@Override
	public void success(String result) {
		String flag = checkResult(result);
		/* 处理 messageTypeList */
		if (flag != null && "messageType".equals(flag)) {
			// A list that is already loaded is kept, and the reply is parsed only when the list is
			// null or empty.
			messageTypeList = messageTypeList != null && messageTypeList.size()>0?messageTypeList:indexControl.getMessageTypes(result);
			if (messageTypeList != null) {
				createPage(messageTypeList);
			}
			// 判断广告文字是否加载完毕
			if (bannerTextList == null || bannerTextList.size() == 0){
				String url2 = getUrlById(R.string.index_banner_text_url, R.string.bannerTextUrl);
				this.requestData(url2,1,this,new String[]{""});
			}
			else
				changeBanner();
		}/* 处理 bannerTextList */
		else if (flag != null && "banner".equals(flag)) {
			// As with message types, the reply is parsed only when no banner texts are held yet.
			bannerTextList = bannerTextList != null && bannerTextList.size()!=0?bannerTextList:indexControl.getBannerTexts(result);
			changeBanner();
		}
	}
	
	/**
	 * 更改广告文字内容
	 */
	private void changeBanner() {
		// 若广告文字加载完毕，生成广告文字
		if (bannerTextList != null && bannerTextList.size() > 0) {
			// The index wraps around. With three texts and bannerIndex 3, the index resets to 0,
			// text 0 is shown and bannerIndex becomes 1, so each call shows the next text.
			bannerIndex = bannerIndex<bannerTextList.size()?bannerIndex:0;
			BannerTextDTO dto = bannerTextList.get(bannerIndex);
			me.changeBannerText(dto.getName());
			bannerIndex++;
		}
	}

	/**
	 * This and the other failure callbacks do nothing, so a failed request leaves the grid or the
	 * banner unfilled.
	 */
	@Override
	public void netTimeout() {
	}

	@Override
	public void fail() {
	}

	@Override
	public void netError() {
	}

	public void createPage(List<MessageTypeDTO> messageTypeList) {
		// getInstance returns the stored IndexPage when one is set, and otherwise a new one bound
		// to this activity.
		indexPage = IndexPage.getInstance(this);
		indexPage.createPage(messageTypeList);
	}
	
}
