/*
 * Adds a pull-to-refresh header and a load-more footer to MenuListView, each switched on by a
 * styled attribute. Touch moves drive the states NONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and
 * REFRESHING by stretching the header's top padding with half the finger travel. Releasing while
 * in RELEASE_TO_REFRESH calls OnRefreshListener; the caller must then call onRefreshComplete. When
 * scrolling stops with the footer last visible, OnLoadListener is called once until
 * onLoadComplete.
 */
package com.lanrerix.client.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrerix.platform.utils.DateUtil;
import com.lanrerix.shop5_sm8834.R;

/**
 * @功能描述:下拉刷新,加载更多，是在ListView的基础之上
 */
public class PullListView extends MenuListView implements AbsListView.OnScrollListener {
	private static final int NONE = 0;
	private static final int PULL_TO_REFRESH = 1;// 下拉刷新
	private static final int RELEASE_TO_REFRESH = 2;// 釋放刷新
	private static final int REFRESHING = 3;// 刷新中
	private boolean isArrowUp;// 箭头的方向
	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;
	private int headerContentHeight;// 头部view高度
	private int headerContentInitialHeight;// 初始头部view高度
	private int state;// 记录当前状态
	private int startY;// 记录开始滑动的十字坐标y
	private boolean isLoading;//加载中
	private boolean yRecord;//记录是否有开始坐标
	/**
	 * Set by onScroll whenever row 0 is the first visible row; a pull can only start while it is
	 * true.
	 */
	private boolean inRefreshProcess;
	private View header;
	private TextView lastUpdate;
	private TextView tip;
	private ImageView arrow;
	private ProgressBar refreshing;
	private LayoutInflater inflater;
	private RotateAnimation animation;
	private RotateAnimation reverseAnimation;
	private View footer;
	private TextView loadFull;
	private TextView noData;
	private ProgressBar loading;
	private TextView more;
	private boolean loadEnable=true;
	private boolean freshEnable=true;
	/**
	 * Once true, ifNeedLoad asks for no more pages.
	 */
	private boolean isLoadFull;
	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context,attrs);
	}

	/** 提供给代码设置 */
	public PullListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context,attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.PullListView);
		// Indexes 0 and 1 follow the styleable's attribute order. Both default to false, so
		// without attributes neither header nor footer is added.
		freshEnable = ta.getBoolean(0, false);//下拉刷新功能，默认关闭
		loadEnable = ta.getBoolean(1, false);//加载更多功能，默认关闭
		ta.recycle();
		// The arrow turns 180 degrees about its centre in 100 ms; fillAfter keeps it turned, and
		// reverseAnimation turns it back.
		animation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(100);
		animation.setFillAfter(true);

		reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(100);
		reverseAnimation.setFillAfter(true);
		inflater=LayoutInflater.from(context);
		// 加载更多 底部
		footer = inflater.inflate(R.layout.pull_listview_footer, null);
		loadFull = (TextView) footer.findViewById(R.id.loadFull);//已全部加载完毕
		noData = (TextView) footer.findViewById(R.id.noData);//没有数据
		more = (TextView) footer.findViewById(R.id.more);//加载更多
		loading = (ProgressBar) footer.findViewById(R.id.loading);

		// 下拉刷新 顶部
		header = inflater.inflate(R.layout.pull_listview_header, null);
		arrow = (ImageView) header.findViewById(R.id.arrow);
		tip = (TextView) header.findViewById(R.id.tip);
		lastUpdate = (TextView) header.findViewById(R.id.lastUpdate);
		// 下来刷新样式
		refreshing = (ProgressBar) header.findViewById(R.id.refreshing);
		// This is the padding restored while REFRESHING.
		headerContentInitialHeight = header.getPaddingTop();
		// The header is measured here so its height is known before it is hidden.
		header.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// A top padding of minus this height collapses the header to nothing until it is pulled.
		headerContentHeight = header.getMeasuredHeight();
		//隐藏头部刷新布局view
		setTopPadding(-headerContentHeight);
		
		// Both views are inflated in every case, so setFootVisiabe and onLoadComplete also work
		// when they were not added.
		if(freshEnable){
			addHeaderView(header);
		}
		if(loadEnable){
			addFooterView(footer);
		}
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	
	public void setFootVisiabe(int visibility){
		footer.setVisibility(visibility);
	}
	/**
	 * Back in NONE the header collapses; setSelection(1) then scrolls past the header row if the
	 * list is still at the top.
	 */
	public void onRefreshComplete() {
		lastUpdate.setText(getContext().getString(R.string.lastUpdateTime, DateUtil.getStringTime()));
		state = NONE;
		refreshHeaderViewByState();
		// 如果此时滑动位置在第一个，需要将其移动到第二个，以去掉header
		if (getFirstVisiblePosition() == 0) {
			invalidateViews();
			setSelection(1);
		}
	}
		

	/**
	 * Clearing isLoading allows the next load. A full load shows only the loadFull label and
	 * blocks further requests.
	 */
	public void onLoadComplete(boolean isLoadFull) {
		isLoading=false;
		this.isLoadFull=isLoadFull;
		if(isLoadFull){
			loadFull.setVisibility(View.VISIBLE);
			loading.setVisibility(View.GONE);
			more.setVisibility(View.GONE);
			noData.setVisibility(View.GONE);
		}else{
			loadFull.setVisibility(View.GONE);
			loading.setVisibility(View.VISIBLE);
			more.setVisibility(View.VISIBLE);
			noData.setVisibility(View.GONE);
		}
	}

	public boolean isRefresh() {
		return state == REFRESHING;
	}


	public static interface OnRefreshListener{
		void onRefresh();
	}
	public static interface OnLoadListener{
		void onLoad();
	}
	@Override
	/** 正在滚动时调用 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		/** 判断是否是第一行 */
		inRefreshProcess = firstVisibleItem == 0;
	}

	@Override
	/** 滚动状态改变时调用 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		/** 当滚动状态改变时，判断是否要加载更多 */
		ifNeedLoad(view, scrollState);
	}

	/** 判断是否要加载更多 */
	private void ifNeedLoad(AbsListView view, int scrollState) {
		if (!loadEnable) {
			return;
		}
		// Loads only when scrolling settles and the footer is the last visible row. isLoading is
		// set only if a listener exists. Any exception is swallowed, so a failed check just skips
		// the load.
		try {
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && 
					!isLoading && 
					view.getLastVisiblePosition() == view.getPositionForView(footer) &&
					!isLoadFull) {
				if(onLoadListener!=null){
					isLoading = true;
					onLoadListener.onLoad();
				}
			} 
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The event always reaches super afterwards, so normal scrolling keeps working.
		if(freshEnable||loadEnable){
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// startY is kept once per gesture; whenMove also records it if the top row only
				// came into view during the drag.
				if (inRefreshProcess) {
					if (!yRecord) {
						startY = (int) ev.getY();
						yRecord = true;
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Letting go before the header is fully shown snaps it closed. REFRESHING is left
				// alone until onRefreshComplete.
				if (state == PULL_TO_REFRESH) {
					state = NONE;
					refreshHeaderViewByState();
					setSelection(1);
				} else if (state == RELEASE_TO_REFRESH) {
					//释放刷新状态
					state = REFRESHING;
					refreshHeaderViewByState();
					if(onRefreshListener!=null){
						onRefreshListener.onRefresh();
					}
				}
				// Per-gesture values are reset; the next onScroll sets inRefreshProcess again.
				inRefreshProcess = false;
				yRecord = false;
				startY=-1;
				break;
			case MotionEvent.ACTION_MOVE:
				whenMove(ev);
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void whenMove(MotionEvent ev) {
		int tempY = (int) ev.getY();
		if (freshEnable) {
			if (!yRecord) {
				if (inRefreshProcess) {
					startY = tempY;
					yRecord = true;
				}
			}
		}
		// Halving the drag adds resistance. A 200 px drag gives space 100; with a header height of
		// 80 the top padding becomes 20.
		int space = (tempY - startY) / 2;
		// Read before the padding changes, so the state checks use the layout from the previous
		// move.
		int headerBottom=header.getBottom();
		switch (state) {
		// NONE only switches state here; the padding first follows the finger on the next move.
		case NONE:// 普通状态，在顶部
			if (inRefreshProcess) {
				if (space > 0) {
					// 进入准备刷新
					state = PULL_TO_REFRESH;
				}
			}
			break;
		case PULL_TO_REFRESH:// 下拉
			setTopPadding(space - headerContentHeight);
			// Fully shown switches to release-to-refresh; scrolled above the top falls back to
			// NONE.
			if (headerBottom >=headerContentHeight){
				// 进入释放就刷新状态
				state = RELEASE_TO_REFRESH;
			} else if (headerBottom< 0) {
				// 进入普通刷新状态
				state = NONE;
			}
			break;
		case RELEASE_TO_REFRESH:
			setTopPadding(space - headerContentHeight);
			// Same checks as above in reverse, so small finger moves can switch back and forth
			// between the states.
			if (headerBottom>0 && headerBottom< headerContentHeight) {
				state = PULL_TO_REFRESH;
			} else if (headerBottom<=0) {
				state = NONE;
			}
			break;
		}
		// Runs on every move; while in NONE it keeps resetting the padding to hidden.
		refreshHeaderViewByState();
	}

	/**
	 * 改变header的顶部内边距
	 */
	private void setTopPadding(int topPadding) {
		header.setPadding(header.getPaddingLeft(), topPadding, header.getPaddingRight(), header.getPaddingBottom());
		header.invalidate();
	}

	/** 根据不同的state来确定header */
	private void refreshHeaderViewByState() {
		// isArrowUp makes the arrow animate only when the state changes, not on every move.
		switch (state) {
		case NONE:
			setTopPadding(-headerContentHeight);
			tip.setText(R.string.pull_to_refresh);
			refreshing.setVisibility(View.GONE);
			arrow.clearAnimation();
			arrow.setImageResource(R.drawable.pull_to_refresh_arrow);
			isArrowUp=false;
			break;
		case PULL_TO_REFRESH:
			arrow.setVisibility(View.VISIBLE);
			tip.setVisibility(View.VISIBLE);
			lastUpdate.setVisibility(View.VISIBLE);
			refreshing.setVisibility(View.GONE);
			tip.setText(R.string.pull_to_refresh);
			if(isArrowUp){
				arrow.clearAnimation();
				arrow.startAnimation(reverseAnimation);
				isArrowUp=false;
			}
			break;
		case RELEASE_TO_REFRESH:
			arrow.setVisibility(View.VISIBLE);
			tip.setVisibility(View.VISIBLE);
			lastUpdate.setVisibility(View.VISIBLE);
			refreshing.setVisibility(View.GONE);
			tip.setText(R.string.release_to_refresh);
			if(!isArrowUp){
				arrow.clearAnimation();
				arrow.startAnimation(animation);
				isArrowUp=true;
			}
			break;
		case REFRESHING:
			// The header stays open at its initial padding with only the progress bar shown.
			setTopPadding(headerContentInitialHeight);
			refreshing.setVisibility(View.VISIBLE);
			arrow.clearAnimation();
			arrow.setVisibility(View.GONE);
			tip.setVisibility(View.GONE);
			lastUpdate.setVisibility(View.GONE);
			break;
		}
	}
}
