/*
 * Expandable per-row menus for a ListView. Each row's MenuMessage records whether its menu is open
 * and which row view and menu view it is bound to; MenuAdapter.initMenuView makes that binding
 * while a row is built. startMenuAnimation closes other open menus and then toggles the tapped
 * one. foldDisplaymenu closes the first open menu still shown. Every visible change runs an
 * ExpandAnimation that slides the menu's bottom margin between minus its measured height and zero,
 * and is reported to the optional OnMenuExpandListener.
 */
package com.lanrerix.client.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MenuListView extends ListView{

	public MenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuListView(Context context) {
		super(context);
	}

	/**
	 * Other menus are folded first so the tapped row's toggle is the last animation started;
	 * position is an adapter index, not counting header views.
	 */
	public void startMenuAnimation(int position) {
		foldOtherMenu(position);
		foldCurrMenu(position);
	}
	private OnMenuExpandListener listener;
	public void setOnMenuExpandListener(OnMenuExpandListener listener){
		this.listener=listener;
	}
	public static interface OnMenuExpandListener{
		void onExpand(int position,View itemView);
	}

	/**
	 * Returns true only if a closing animation was started. An open item whose view is unbound or
	 * reused by another row only has its flag cleared, and the loop goes on. The loop stops at the
	 * first item it animates.
	 */
	public boolean foldDisplaymenu() {
		boolean b = false;
		ListAdapter a = getAdapter();
		MenuAdapter mAdapter;
		// Added header or footer views make the list wrap its adapter in HeaderViewListAdapter, so
		// the MenuAdapter is unwrapped before the cast.
		if (a instanceof HeaderViewListAdapter) {
			mAdapter = (MenuAdapter) ((HeaderViewListAdapter) a).getWrappedAdapter();
		} else {
			mAdapter = (MenuAdapter) a;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			MenuMessage menumsg = mAdapter.getItem(i);
			if (menumsg.isExpand()) {
				menumsg.setExpand(false);
				View itemView=menumsg.getItemView();
				//这个menuView是否是显示在这页ListView的
				if (itemView!=null && menumsg.isCurrDisplay()) {
					View menuView=menumsg.getMenuView();
					menuView.clearAnimation();
					// The flag was cleared just above, so ExpandAnimation picks the collapsed
					// margin as its end.
					menuView.startAnimation(new ExpandAnimation(menumsg,i));
					if(listener!=null){
						listener.onExpand(i, itemView);
					}
					b=true;
					break;
				}
			}
		}
		return b;
	}
	private void foldOtherMenu(int position) {
		ListAdapter a = getAdapter();
		MenuAdapter mAdapter;
		if (a instanceof HeaderViewListAdapter) {
			mAdapter = (MenuAdapter) ((HeaderViewListAdapter) a).getWrappedAdapter();
		} else {
			mAdapter = (MenuAdapter) a;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			MenuMessage menumsg = mAdapter.getItem(i);
			// The tapped item is left for foldCurrMenu to toggle.
			if(i==position){
				continue;
			}
			// The flag is cleared even for off-screen items, so initMenuView later binds them
			// closed without animation.
			if (menumsg.isExpand()) {
				menumsg.setExpand(false);
				View menuView=menumsg.getMenuView();
				//这个menuView是否是显示在这页ListView的
				if (menuView!=null && menumsg.isCurrDisplay()) {
					menuView.clearAnimation();
					menuView.startAnimation(new ExpandAnimation(menumsg,i));
					if(listener!=null){
						listener.onExpand(i, menumsg.getItemView());
					}
				}
			}
		}
	}
	private void foldCurrMenu(int position) {
		ListAdapter a = getAdapter();
		MenuAdapter mAdapter;
		if (a instanceof HeaderViewListAdapter) {
			mAdapter = (MenuAdapter) ((HeaderViewListAdapter) a).getWrappedAdapter();
		} else {
			mAdapter = (MenuAdapter) a;
		}
		// The flag is flipped before the animation is built, because ExpandAnimation chooses its
		// end margin from it.
		MenuMessage menumsg = mAdapter.getItem(position);
		if (menumsg.isExpand()) {
			menumsg.setExpand(false);
		} else {
			menumsg.setExpand(true);
		}
		View menuView=menumsg.getMenuView();
		if (menuView!=null) {
			menuView.clearAnimation();
			menuView.startAnimation(new ExpandAnimation(menumsg,position));
			if(listener!=null){
				listener.onExpand(position, menumsg.getItemView());
			}
		}
	}


	/**
	 * Runs 350 ms and is rebuilt for each change, taking its start margin from the view's current
	 * layout params.
	 */
	class ExpandAnimation extends Animation {
		/** the ms time of Duration  util the animation finished */
		private static final int Duration = 350;
		private int mStart;
		private int mEnd;
		private View mAnimationView;
		private LinearLayout.LayoutParams mViewLayoutParams;
		private MenuMessage mm;
		private View itemView;
		private int scrolldistance;
		private int position;
		private int scrollStart;

		public ExpandAnimation(MenuMessage mm,int position) {
			this.itemView=mm.getItemView();
			this.mm=mm;
			this.position=position;
			animationSettings(mm.getMenuView());
		}

		/**
		 * initialize the animation
		 * 
		 * @param view
		 *            need to be animated view
		 */
		private void animationSettings(View view) {
			mAnimationView = view;
			mViewLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			mStart = mViewLayoutParams.bottomMargin;
			boolean isExpand=mm.isExpand();
			// With a measured height of 120, a closed menu sits at margin -120; opening runs -120
			// to 0 and closing runs 0 to -120.
			mEnd = isExpand ? 0 : 0 - view.getMeasuredHeight();
			setDuration(Duration);
			if(isExpand){
				// 当展开的时候，如果menuView距离ListView的底部不够完整显示menu的话，要自动滚动到ListView的底部
				int itemTop=itemView.getTop();
				int itemHeight=itemView.getHeight();
				int viewHeight=view.getMeasuredHeight();
				int viewBottom=itemTop+itemHeight+viewHeight;
				int listHeight=getHeight();
				int distance=viewBottom-listHeight;
				if(distance>0){
					scrollStart=itemView.getTop();
					if (distance>itemTop) {
						scrolldistance=itemTop;
					}else {
						scrolldistance=distance;
					}
				}
			}
			// The view is shown before the margin starts changing; a collapse hides it again only
			// at the end.
			view.setVisibility(View.VISIBLE);
		}

		/**
		 * if Interpolator is Linear then t(time) equals interpolatedTime
		 * @param interpolatedTime current time of the Animation
		 * @param t Transformation of current status of the Animation
		 */
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			mViewLayoutParams.bottomMargin = mStart + (int) ((mEnd - mStart) * interpolatedTime);
			mAnimationView.requestLayout();//this can leads to onMeasure and onLayout
			// Only a collapse ends at a nonzero margin, so only a collapse hides the view.
			if(interpolatedTime==1){
				if(mEnd!=0){
					mAnimationView.setVisibility(View.GONE);
				}
			}
			if(scrolldistance>0){
				// Header views are added to turn the adapter index into a list position; the row's
				// top moves from scrollStart to scrollStart minus scrolldistance.
				setSelectionFromTop(position + getHeaderViewsCount(), scrollStart - (int) (scrolldistance * interpolatedTime));
			}
		}
	}
	public static class MenuMessage {
		private View itemView;
		private View menuView;
		private boolean isExpand;

		public View getItemView() {
			return itemView;
		}

		public void setItemView(View itemView) {
			this.itemView = itemView;
		}

		public View getMenuView() {
			return menuView;
		}

		public void setMenuView(View menuView) {
			this.menuView = menuView;
		}

		public boolean isExpand() {
			return isExpand;
		}

		public void setExpand(boolean isExpand) {
			this.isExpand = isExpand;
		}
		/**
		 * Rows are recycled, so a menu view can be rebound to another item; this is true only
		 * while the view's tag still holds this item. It dereferences menuView, so initMenuView
		 * must have bound one first.
		 */
		public boolean isCurrDisplay(){
			// 判断是否是同一个MenuItem，因为这个menuView是共用的
			return this.equals(menuView.getTag());
		}

	}
	public static abstract class MenuAdapter extends BaseAdapter {

		public abstract MenuMessage getItem(int position);

		/**
		 * Called while building a row. It links the item to the menu view in both directions
		 * through setMenuView and the view tag, then sets margin and visibility to match the
		 * stored flag with no animation. The view needs LinearLayout.LayoutParams.
		 */
		protected void initMenuView(View itemView,View view, int position) {
			MenuMessage mm = getItem(position);
			// 共用一个view，但是data不一样
			mm.setMenuView(view);
			view.setTag(mm);
			mm.setItemView(itemView);
			view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) view.getLayoutParams();
			if (!mm.isExpand()) {
				params.bottomMargin=-view.getMeasuredHeight();
				view.setVisibility(View.GONE);
			} else {
				params.bottomMargin=0;
				view.setVisibility(View.VISIBLE);
			}

		}

	}
}
