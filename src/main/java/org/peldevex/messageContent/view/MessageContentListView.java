/*
 * Binds a list of message DTOs to the activity's contentListView and turns scrolling and taps into
 * new loads through MessageContentActivity.refreshViews. A touch listener records in touchTo
 * whether the finger last moved down or up, and the scroll listener reads that value whenever the
 * scroll state changes. Reaching the last row in catalog mode loads the behind messages. Reaching
 * the first row while pulling down outside catalog and keyword mode loads the front messages. Row
 * views are built once per position and kept in rowViews for the life of this object.
 */
package org.peldevex.messageContent.view;

import android.annotation.SuppressLint;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.peldevex.R;
import org.peldevex.common.base.imageLoader.ImageLoader;
import org.peldevex.messageContent.view.dto.MessageContentDTO;

@SuppressLint("UseSparseArrays")
public class MessageContentListView implements AdapterView.OnItemClickListener{
	private MessageContentActivity act;
	private  String baseUrl;
	private ListView contentListView;
	private List<MessageContentDTO> messageContentList;
	/**
	 * Mode names shared with the activity; the current mode decides which paging and click actions
	 * apply.
	 */
	public static String QUERY_CATALOG = "catalog"; //新闻目录查询
	public static String QUERY_FRONT = "front"; //前面的消息
	public static String QUERY_BEHIND = "behind"; //后面的消息
	public static String QUERY_KEYWORD = "keyword"; //新闻搜索
	
	private String queryModel = MessageContentListView.QUERY_CATALOG;
	/**
	 * Rows keyed by position; getView reuses these instead of convertView, so every row built
	 * stays in memory while this object lives.
	 */
	private Map<Integer,View> rowViews = new HashMap<Integer, View>();
	/**
	 * Holds TOUCH_UP or TOUCH_DOWN once a touch arrives; the initial 0 matches neither, so the top
	 * load cannot fire before any touch.
	 */
	private int touchTo = 0;//滑动的方向,分别对于UP、DOWN
	public static final int TOUCH_UP = 1;
	public static final int TOUCH_DOWN = 2;
	
	public MessageContentListView(){
		super();
	}
	/**
	 * baseUrl is copied here and prefixed to each relative image path.
	 */
	public MessageContentListView(MessageContentActivity act){
		this.act = act;
		this.baseUrl = act.getBaseUrl();
	}
	public void createListView(List<MessageContentDTO> messageContentList,String queryModel){
		this.queryModel = queryModel;
		this.setMessageContentList(messageContentList);
		// The same ListView is looked up each time, so a new instance replaces the adapter and
		// listeners set by the previous one.
		contentListView = (ListView) act.findViewById(R.id.contentListView);
		contentListView.setAdapter( new GridAdapter(messageContentList));
		contentListView.setOnItemClickListener(this);
		contentListView.setOnTouchListener(new View.OnTouchListener(){
			int mPosY;
		    int mCurrentPosY;
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				if(ev.getAction() == MotionEvent.ACTION_DOWN){
			      mPosY = (int)ev.getY();
			    }
			    if(MotionEvent.ACTION_MOVE==ev.getAction()){
			      mCurrentPosY = (int)ev.getY();
			    }
			    // Screen y grows downward, so a positive difference means the finger moved down,
			    // pulling the list toward its top. Example: DOWN at 300 and MOVE at 420 give 120,
			    // so TOUCH_DOWN.
			    if(mCurrentPosY - mPosY > 0){
			      touchTo = TOUCH_DOWN;
			    }else{
			      touchTo = TOUCH_UP;
			    }
			    // Returning false leaves the event to the ListView, so it still scrolls and
			    // receives clicks.
			    return false;
			}
		});
		contentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Checked on each scroll state change rather than on every scrolled pixel, so a
				// load starts when a drag or fling begins or ends at an edge.
				if(view.getLastVisiblePosition() == view.getCount()-1){
					moveToBottom();
				}				
				if(view.getFirstVisiblePosition() == 0 && touchTo==TOUCH_DOWN){
					moveToTop();
				}
			}			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

	}
	
	//当到顶端查看更多时 加载前面的消息并滚动到列表底部
	private void moveToTop(){
		// Catalog and keyword lists have no earlier page; a first row that is itself a catalog
		// entry also stops the load, and a missing order number is sent as 0.
		if(!QUERY_CATALOG.equals(queryModel) && !QUERY_KEYWORD.equals(queryModel) && messageContentList!=null && messageContentList.size()>0){
			MessageContentDTO messageContentDTO = messageContentList.get(0);
			String isCatalog = messageContentDTO.getIsCatalog();
			if(isCatalog==null || "0".equals(isCatalog)){
				Integer orderNum = messageContentDTO.getOrderNum();
				orderNum = orderNum!=null?orderNum:0;
				act.refreshViews(QUERY_FRONT, orderNum, null);
				contentListView.setSelection(contentListView.getCount() - 1);
			}
		}
	}
	//当目录到底部查看更多时 加载后面的消息
	private void moveToBottom(){
		// Only the catalog pages downward, sending the first row's order number, or 0 when it is
		// missing.
		if(QUERY_CATALOG.equals(queryModel) && messageContentList!=null && messageContentList.size()>0){
				MessageContentDTO messageContentDTO = messageContentList.get(0);
				Integer orderNum = messageContentDTO.getOrderNum();
				orderNum = orderNum!=null?orderNum:0;
				act.refreshViews(QUERY_BEHIND, orderNum, null);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		
		MessageContentDTO dto = messageContentList.get(position);
		String isCatalog = dto.getIsCatalog();
		isCatalog = isCatalog==null?"0":isCatalog;
		Integer orderNum = dto.getJumpToOrderNum();
		// In catalog mode the row's own order number is used, with 0 when missing; in other modes
		// its jumpToOrderNum is used, which may be null.
		if(QUERY_CATALOG.equals(queryModel)){
			orderNum = dto.getOrderNum()!=null?dto.getOrderNum():0;
			
		}
		// A missing flag counts as "0", so only rows flagged otherwise open the messages behind
		// that number, and plain content rows do nothing.
		if(!"0".equals(isCatalog)){
			act.refreshViews(QUERY_BEHIND, orderNum, null);
		}
	}
	
	public void setMessageContentList(List<MessageContentDTO> messageContentList) {
		this.messageContentList = messageContentList;
	}
	
	public class GridAdapter extends BaseAdapter {
		private List<MessageContentDTO> messageContentList;

		public GridAdapter(List<MessageContentDTO> messageContentList){
			this.messageContentList = messageContentList;
		}
		@Override
		public int getCount() {
			return messageContentList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null and 0 because clicks and rows look up messageContentList by position,
			// not the adapter items.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = rowViews.get(position);
			if (view == null) {
				MessageContentDTO dto = messageContentList.get(position);
				String imgUrl = dto.getImgUrl();
				String title = dto.getTitle();
				String content = dto.getContent();
				String remark = dto.getRemark();
				String isCatalog = dto.getIsCatalog();			
				// Only the flag "1" gets the catalog layout; null, "0" or any other value gets the
				// content layout.
				if (isCatalog != null && "1".equals(isCatalog)) {
					view = act.getLayoutInflater().inflate(
							R.layout.message_catalog_item, null);
					TextView titleTv = (TextView)view.findViewById(R.id.contentCatalogView);
					// Empty or null text hides the view with GONE, so the row keeps no blank
					// space.
					if(title!=null && !"".equals(title)){
						titleTv.setText(title);
					}else{
						titleTv.setText("");
						titleTv.setVisibility(View.GONE);
					}				
				} else {
					view = act.getLayoutInflater().inflate(
							R.layout.message_content_item, null);
					TextView titleTv = (TextView)view.findViewById(R.id.contentTitleView);
					TextView contentTv = (TextView)view.findViewById(R.id.contentContentView);
					ImageView imageView = (ImageView)view.findViewById(R.id.contentImageView);
					TextView remarkTv = (TextView)view.findViewById(R.id.contentRemarkView);
					
					if(title!=null && !"".equals(title)){
						titleTv.setText(title);
					}else{
						titleTv.setText("");
						titleTv.setVisibility(View.GONE);
					}
					if(content!=null && !"".equals(content)){
						contentTv.setText(content);
					}else{
						contentTv.setText("");
						contentTv.setVisibility(View.GONE);
					}
					if(imgUrl!=null && !"".equals(imgUrl)){
						// Image paths are relative to the server base URL.
						String url = baseUrl+imgUrl;
						ImageLoader imageLoader = new ImageLoader(act);
						imageLoader.displayImage(url, imageView);
						DisplayMetrics dm = new DisplayMetrics();
						act.getWindowManager().getDefaultDisplay().getMetrics(dm);
						int screenWidth = dm.widthPixels;//获取屏幕分辨率宽度
						ViewGroup.LayoutParams para;
						para = imageView.getLayoutParams();
						// The height is 68% of the screen width, truncated: a screen 1080 pixels
						// wide gives 734 pixels.
						para.height = (int)(screenWidth*0.68);
						imageView.setLayoutParams(para);
					}else{
						imageView.setVisibility(View.GONE);
					}
					if(remark!=null && !"".equals(remark)){
						remarkTv.setText(remark);
					}else{
						remarkTv.setText("");
						remarkTv.setVisibility(View.GONE);
					}
				}
			}
			return view;
		}
	}
	
	public String getQueryModel() {
		return queryModel;
	}
	public void setQueryModel(String queryModel) {
		this.queryModel = queryModel;
	}
}
