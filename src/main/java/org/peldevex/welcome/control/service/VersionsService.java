/*
 * Refreshes two cached data sets, banners and message types, when their server versions differ
 * from the versions stored locally. onStartCommand reads the local versions and requests the
 * server's list. Each response comes back through success, which uses doFlag to tell which request
 * it answers and then starts the next step. The chain runs the version list, then a banner reload
 * if needed, then a message type reload if needed, one request at a time. Each reload rewrites its
 * table before storing the new version under its code.
 */
package org.peldevex.welcome.control.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

import org.peldevex.R;
import org.peldevex.common.base.BaseService;
import org.peldevex.common.http.HttpRequestCallback;
import org.peldevex.common.utils.StringUtil;
import org.peldevex.index.control.IndexControl;
import org.peldevex.index.model.BannerTextModel;
import org.peldevex.index.model.MessageTypeModel;
import org.peldevex.index.view.dto.BannerTextDTO;
import org.peldevex.index.view.dto.MessageTypeDTO;
import org.peldevex.welcome.model.VersionModel;
import org.peldevex.welcome.view.dto.VersionItemDTO;

/**
 * 后台自动进行更新，依赖远程版本，本地版本做相应的更细操作
 */
public class VersionsService extends BaseService implements
		HttpRequestCallback {
	
	/**
	 * These are request tags. doFlag holds the tag of the request in flight so the shared success
	 * callback can dispatch on it, and the same value is passed to requestData.
	 */
	private static final int REQ_DO_FLAG_VERSIONS = 1;
	
	private static final int REQ_DO_FLAG_LOAD_BANNER = 3;
	
	private static final int REQ_DO_FLAG_LOAD_MESSAGE_TYPE = 4;
	
	/**
	 * These are the versions read from the server response, paired with the locally stored ones
	 * below. A code missing from either side leaves its field null.
	 */
	private String messageTypeVersion;
	
	private String bannerVersion;
	
	private String messageTypeVersionLocalHost;
	
	private String bannerVersionLocalHost;
	
	//当前处理逻辑的请求状态
	private int doFlag = 0;
	
	private VersionModel versionModel;
	
	private IndexControl indexControl;
	
	private BannerTextModel bannerTextModel;
	
	private MessageTypeModel messageTypeModel;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initService();
	}
	
	private void initService(){
		versionModel = new VersionModel(this);
		indexControl = new IndexControl();
		bannerTextModel = new BannerTextModel(this);
		messageTypeModel = new MessageTypeModel(this);
	}

	@Override
    public int onStartCommand(Intent intent, int flags, int startId) { 
        
		loadLocalHostVersion();
		
		requestVersions();
		
        return Service.START_NOT_STICKY; 
    }
	
	/**
	 * Only the codes "banner" and "messageType" are read and other rows are ignored. A null result
	 * leaves both local versions null, so any non-empty server version then counts as new.
	 */
	private void loadLocalHostVersion(){
		
		List<VersionItemDTO> versionItemDTOs = versionModel.queryAll();
		
		if(versionItemDTOs != null){
			for (VersionItemDTO versionItemDTO : versionItemDTOs) {
				
				if("banner".equals(versionItemDTO.getCode())){
					
					bannerVersionLocalHost = versionItemDTO.getVersion();
					
				} else if("messageType".equals(versionItemDTO.getCode())){
					
					messageTypeVersionLocalHost = versionItemDTO.getVersion();
				}
			}
		}
	}
	
    @Override
    public void onDestroy() {
        super.onDestroy();
         
    }
    
    /**
     * 步骤1：请求远程版本号
     */
    private void requestVersions(){
    	String url = getUrlById(R.string.welcome_versions_url, R.string.versionsUrl);
		requestData(url, REQ_DO_FLAG_VERSIONS, this, "");
		doFlag = REQ_DO_FLAG_VERSIONS;
    }
    
    /**
     * 步骤2：远程拉取Banner版本，并重新加载数据
     */
    private void reLoadDataBanner(){
    	
    	// Example: local banner "3" and server "3" skip straight to the message type check. Server
    	// "4" fetches banners instead, and message types are checked after that response arrives.
    	// An empty server version also skips the banner fetch.
    	if(!StringUtil.isEmpty(bannerVersion) && !bannerVersion.equals(bannerVersionLocalHost)){//只有远程版本号与本地不一致的时候才需要去拉取
    		String url = getUrlById(R.string.index_banner_text_url, R.string.bannerTextUrl);
    		requestData(url, REQ_DO_FLAG_LOAD_BANNER, this, "");
    		doFlag = REQ_DO_FLAG_LOAD_BANNER;
    	}else{
    		reLoadDataMessageType();
    	}
    }
    /**
     * 更新本地数据库banner内容
     * @param bannerTextDTOs
     */
    private void updateBanner(List<BannerTextDTO> bannerTextDTOs) {
        bannerTextModel.reLoadData(bannerTextDTOs);
        
        // Deleting by code before inserting keeps one version row per code. The version is written
        // only after reLoadData returns, so it is recorded after the data it describes.
        versionModel.delete("banner");
		VersionItemDTO vid = new VersionItemDTO();
    	vid.setCode("banner");
    	vid.setVersion(bannerVersion);
    	versionModel.addVersionItem(vid);
	}
    
    private void updateMessageType(List<MessageTypeDTO> messageTypeDTOs) {
    	messageTypeModel.reLoadData(messageTypeDTOs);
        
        versionModel.delete("messageType");
		VersionItemDTO vid = new VersionItemDTO();
    	vid.setCode("messageType");
    	vid.setVersion(messageTypeVersion);
    	versionModel.addVersionItem(vid);
	}
    
    /**
     * 步骤2：远程拉取MessageType版本，并重新加载数据
     */
    private void reLoadDataMessageType(){
    	
    	// This is the last step. When the message type version is empty or unchanged, the chain
    	// ends with no further request.
    	if(!StringUtil.isEmpty(messageTypeVersion)){
    		if(!messageTypeVersion.equals(messageTypeVersionLocalHost)){//只有远程版本号与本地不一致的时候才需要去拉取
    			String url = getUrlById(R.string.index_message_type_url, R.string.messageTypeUrl);
    			requestData(url, REQ_DO_FLAG_LOAD_MESSAGE_TYPE, this, "");
    			doFlag = REQ_DO_FLAG_LOAD_MESSAGE_TYPE;
    		}
    	}
    }

	@Override
	public void success(String data) {
		
		// A null version list ends the chain here, and neither table is touched.
		if(doFlag == REQ_DO_FLAG_VERSIONS){
			
			List<VersionItemDTO> versionItemDTOs = VersionItemDTO.getVersionItems(data);
			if(versionItemDTOs != null){
				for (VersionItemDTO versionItemDTO : versionItemDTOs) {
				
					if("banner".equals(versionItemDTO.getCode())){
						
						bannerVersion = versionItemDTO.getVersion();
						
					} else if("messageType".equals(versionItemDTO.getCode())){
						
						messageTypeVersion = versionItemDTO.getVersion();
					}
				}
				
				//更新banner内容
				reLoadDataBanner();
			}
			
		} else if(doFlag == REQ_DO_FLAG_LOAD_BANNER){
			
			// Once the banner table and its version are rewritten, the message type check runs and
			// continues the chain.
			List<BannerTextDTO> bannerTextDTOs = indexControl.getBannerTexts(data);
			updateBanner(bannerTextDTOs);
			reLoadDataMessageType();
			
		} else if(doFlag == REQ_DO_FLAG_LOAD_MESSAGE_TYPE){
			
			List<MessageTypeDTO> messageTypeDTOs = indexControl.getMessageTypes(data);
			updateMessageType(messageTypeDTOs);
		}
		
	}

	@Override
	public void connect() {			
	}

	/**
	 * The failure callbacks are empty, so a failed step stops the chain and no later step is
	 * attempted. Any versions already stored remain as they are.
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
