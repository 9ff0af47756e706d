/*
 * Turns the message-type list into pages of a ViewPager and tracks which page is shown. createPage
 * splits the list into groups of pageSize through IndexControl, builds one IndexGridView page for
 * each group, and installs them through an adapter that adds and removes the page views directly.
 * The pager reports scroll-state changes here, which recompute pageFlag and ask the activity to
 * update its left and right buttons. The paging helpers and changePageFlag read the pager and the
 * adapter, so createPage must have run before any of them.
 */
package org.peldevex.index.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.peldevex.R;
import org.peldevex.index.control.IndexControl;
import org.peldevex.index.view.dto.MessageTypeDTO;

public class IndexPage implements ViewPager.OnPageChangeListener{
	private IndexActivity act;
	/**
	 * The number of message types given to each grid page through getGridViewDatas.
	 */
	private int pageSize = 6;
	private static IndexPage indexPage;
	private String pageFlag;
	private List<View> gridViewList = new ArrayList<View>();
	private ViewPager indexViewPager;
	private MyPagerAdapter mPagerAdapter;
	/**
	 * Static, so it holds the IndexControl of the last IndexPage constructed with an activity.
	 */
	private static IndexControl indexControl;
	
	public IndexPage(){
	}
	
	public IndexPage(IndexActivity act){
		this.act = act;
		indexControl = IndexControl.getInstance(act);
	}
	
	public static IndexPage getInstance(IndexActivity act) {
		return indexPage!= null ? indexPage :  new IndexPage(act);
	}

	
	/**
	 * 生成显示页面
	 * 
	 * @param messageTypeList
	 */
	public void createPage(List<MessageTypeDTO> messageTypeList) {
		gridViewList = createGridViews(messageTypeList);
		indexViewPager = (ViewPager) act.findViewById(R.id.indexViewpager);
		mPagerAdapter = new MyPagerAdapter(gridViewList);
		indexViewPager.setAdapter(mPagerAdapter);
		indexViewPager.setCurrentItem(0);
		indexViewPager.setOnPageChangeListener(this);
	}
	
	public void setData(List<MessageTypeDTO> messageTypeList){
		gridViewList = createGridViews(messageTypeList);
	}

	/**
	 * 生成indexGridView并返回到List
	 * 
	 * @param messageTypeList
	 * @return
	 */
	private List<View> createGridViews(
			List<MessageTypeDTO> messageTypeList) {
		// 一个页面分多少个，把messageTypeList分割成多个小的messageTypeList
		List<List<MessageTypeDTO>> resultList = indexControl.getGridViewDatas(
				pageSize, messageTypeList);
		// Each group becomes its own IndexGridView with its own view cache. The views are appended
		// to gridViewList in group order, which is also the page order.
		for (int i = 0; i < resultList.size(); i++) {
			IndexGridView indexGridView = new IndexGridView(act);
			List<MessageTypeDTO> tempList = resultList.get(i);
			gridViewList.add(indexGridView.createGridView(tempList));
		}
		return gridViewList;
	}

	class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		public void setViewList(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));

		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
	/*------------------------------------------ 以下为OnPageChangeListener手动实现的方法  ---------------------------------------------------*/
	@Override
	public void onPageScrollStateChanged(int state) {
		// Runs on every scroll-state change, so the buttons are refreshed both when a drag starts
		// and when the pager settles.
		changePageFlag();
		act.reShowLeftAndRightBtn();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}
	
	/*------------------------------------------ 以下为手动实现（翻页等）的方法 --------------------------------------------------*/
	public Integer getCurrentPageNum() {
		return indexViewPager.getCurrentItem();
	}
	
	public Integer getPageCount() {
		return mPagerAdapter.getCount();
	}
	/**
	 * 跳到上一页
	 */
	public void toPreviousPage() {
		int currentPageNum = this.getCurrentPageNum();
		// Stepping back from page 0 stays on page 0.
		if (--currentPageNum < 0) {
			currentPageNum = 0;
		}
		indexViewPager.setCurrentItem(currentPageNum);
	}

	/**
	 * 跳到下一页
	 */
	public void toNextPage() {
		int currentPageNum = this.getCurrentPageNum();
		int pageCount = this.getPageCount();
		if (++currentPageNum > pageCount) {
			currentPageNum = pageCount-1;
		}
		indexViewPager.setCurrentItem(currentPageNum);
	}

	private void changePageFlag(){
		int currentPageNum = this.getCurrentPageNum();
		int pageCount = this.getPageCount();
		// The checks run in order. With three pages, index 0 is firstPage, 2 is lastPage and 1 is
		// otherPage; a single page counts as firstPage because index 0 is tested first.
		if(currentPageNum==0){
			pageFlag = "firstPage";
		}
		else if(currentPageNum == (pageCount-1)){
			pageFlag = "lastPage";
		}
		else{
			pageFlag = "otherPage";
		}
	}
	
	/**
	 * Null until the first scroll-state change, because only changePageFlag sets it.
	 */
	public String getPageFlag() {
		return pageFlag;
	}

}
