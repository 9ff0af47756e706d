/*
 * Builds one page of the home grid. createGridView inflates a GridView for a slice of message
 * types, installs an adapter that draws each type as an image and a name, and registers itself to
 * handle taps. The adapter uses the same list reference for drawing that this object uses to look
 * up clicks, so a tapped position maps to the item drawn there. A tap passes that item's id and
 * name to IndexControl for navigation.
 */
package org.peldevex.index.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.peldevex.R;
import org.peldevex.common.base.imageLoader.ImageLoader;
import org.peldevex.index.control.IndexControl;
import org.peldevex.index.view.dto.MessageTypeDTO;

public class IndexGridView implements AdapterView.OnItemClickListener{
	@SuppressLint("UseSparseArrays")
	private Map<Integer,View> gridViews = new HashMap<Integer,View>();
	private IndexActivity act;
	private IndexControl indexControl;
	private String baseUrl;
	private List<MessageTypeDTO> messageTypeList;

	/**
	 * This constructor leaves act, baseUrl and indexControl null, so createGridView and
	 * onItemClick depend on the activity constructor having been used.
	 */
	public IndexGridView() {
		
	}
	
	public IndexGridView(IndexActivity act) {
		this.act = act;
		this.baseUrl = act.getBaseUrl();
		indexControl = IndexControl.getInstance(act);
	}
	
	public View createGridView(List<MessageTypeDTO> messageTypeList) {
		this.setMessageTypeList(messageTypeList);
		View layoutItem = act.getLayoutInflater().inflate(R.layout.index_gridview, null);
		GridView mGridView1 = (GridView) layoutItem.findViewById(R.id.indexGridView);
		GridAdapter gridAdapter = new GridAdapter(messageTypeList);
		mGridView1.setAdapter(gridAdapter);
		mGridView1.setOnItemClickListener(this);
		return layoutItem;
	}
	
	public class GridAdapter extends BaseAdapter {
		private List<MessageTypeDTO> messageTypeList;

		public GridAdapter(List<MessageTypeDTO> messageTypeList) {
			this.messageTypeList = messageTypeList;
		}

		@Override
		public int getCount() {
			return messageTypeList.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return null and 0; onItemClick reads the item from its own
			// list by position instead.
			return null;
		}

		@Override
		public long getItemId(int id) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View gridView = gridViews.get(position);
			if (gridView == null) {
				MessageTypeDTO dto = messageTypeList.get(position);
				// The image address is the activity's baseUrl joined with the item's relative
				// imgUrl.
				String url = baseUrl+dto.getImgUrl();
				gridView = act.getLayoutInflater().inflate(R.layout.index_gridview_item, null);
				ImageView imageView = (ImageView)gridView.findViewById(R.id.gridViewImage);
				ImageLoader imageLoader = new ImageLoader(act);
				imageLoader.displayImage(url, imageView);
				TextView tvv = (TextView) gridView.findViewById(R.id.gridViewText);
				tvv.setText(dto.getName());
			}
			return gridView;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MessageTypeDTO messageType = this.messageTypeList.get(position);
		if (messageType != null)
			indexControl.doRedirectTo(messageType.getId(),messageType.getName());
	}
	public void setMessageTypeList(List<MessageTypeDTO> messageTypeList) {
		this.messageTypeList = messageTypeList;
	}
}
