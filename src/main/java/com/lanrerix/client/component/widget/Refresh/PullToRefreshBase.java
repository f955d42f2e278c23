package com.lanrerix.client.component.widget.Refresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrerix.shop5_sm8834.R;

/**
 * Pull to refresh around a scrolling view T: when T is at its top and the finger pulls down,
 * a header slides in ("pull to refresh"); past the header's height it says "release to
 * refresh", and letting go there starts refreshing: the header stays, the OnRefreshListener is
 * called, and onRefreshComplete puts the header away again. Views given as children in a layout
 * go into T.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	static final float FRICTION = 2.0f;

	public static enum Mode {
		DISABLED, PULL_FROM_START;
	}

	public static enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING;
	}

	public static interface OnRefreshListener<V extends View> {
		public void onRefresh(final PullToRefreshBase<V> refreshView);
	}

	private T mRefreshableView;
	private LoadingLayout mHeader;
	private Mode mMode = Mode.PULL_FROM_START;
	private State mState = State.RESET;
	private OnRefreshListener<T> mOnRefreshListener;
	private int mTouchSlop;
	private float mInitialY, mLastY, mInitialX;
	private boolean mIsBeingDragged;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = new LoadingLayout(context, this);
		super.addView(mHeader.view, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mRefreshableView = createRefreshableView(context, attrs);
		super.addView(mRefreshableView, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mHeader.reset();
	}

	/** The scrolling view this class wraps. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when T shows its top, so a pull down means refresh. */
	protected abstract boolean isReadyForPullStart();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	/** Children from a layout go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
		}
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final State getState() {
		return mState;
	}

	public final boolean isRefreshing() {
		return mState == State.REFRESHING;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return mHeader;
	}

	/** Ends a refresh: the header goes away and the next pull can start. */
	public final void onRefreshComplete() {
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// the header sits above the top edge until pulled in
		setPadding(0, -headerHeight(), 0, 0);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRefreshableView.getLayoutParams();
		if (lp.height != h) {
			lp.height = h;
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	private int headerHeight() {
		int h = mHeader.view.getMeasuredHeight();
		return h > 0 ? h : getResources().getDimensionPixelSize(R.dimen.pull_to_refresh_header_height);
	}

	final void setState(State state) {
		mState = state;
		switch (state) {
		case RESET:
			mIsBeingDragged = false;
			mHeader.reset();
			scrollTo(0, 0);
			break;
		case PULL_TO_REFRESH:
			mHeader.pullToRefresh();
			break;
		case RELEASE_TO_REFRESH:
			mHeader.releaseToRefresh();
			break;
		case REFRESHING:
			mHeader.refreshing();
			scrollTo(0, -headerHeight());
			if (mOnRefreshListener != null) {
				mOnRefreshListener.onRefresh(this);
			}
			break;
		default:
			break;
		}
	}

	private boolean isPullEnabled() {
		return mMode == Mode.PULL_FROM_START && !isRefreshing();
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isPullEnabled()) {
			return false;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsBeingDragged = false;
			return false;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPullStart()) {
				mLastY = mInitialY = event.getY();
				mInitialX = event.getX();
				mIsBeingDragged = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isReadyForPullStart()) {
				float dy = event.getY() - mLastY;
				float dx = Math.abs(event.getX() - mInitialX);
				if (dy > mTouchSlop && dy > dx) {
					mLastY = event.getY();
					mIsBeingDragged = true;
				}
			}
			break;
		default:
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isPullEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPullStart()) {
				mLastY = mInitialY = event.getY();
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (mIsBeingDragged || isReadyForPullStart()) {
				mIsBeingDragged = true;
				mLastY = event.getY();
				pullEvent();
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				if (mState == State.RELEASE_TO_REFRESH) {
					setState(State.REFRESHING);
				} else {
					setState(State.RESET);
				}
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	private void pullEvent() {
		int newScroll = Math.round(Math.min(mInitialY - mLastY, 0) / FRICTION);
		scrollTo(0, newScroll);
		if (newScroll != 0) {
			int height = headerHeight();
			if (mState != State.PULL_TO_REFRESH && height >= Math.abs(newScroll)) {
				setState(State.PULL_TO_REFRESH);
			} else if (mState == State.PULL_TO_REFRESH && height < Math.abs(newScroll)) {
				setState(State.RELEASE_TO_REFRESH);
			}
		}
	}

	/**
	 * The header: arrow and label while pulling, spinner and label while refreshing.
	 */
	static class LoadingLayout implements ILoadingLayout {
		final View view;
		private final ImageView image;
		private final ProgressBar progress;
		private final TextView text;
		private final TextView subText;
		private CharSequence pullLabel, refreshingLabel, releaseLabel;

		LoadingLayout(Context context, ViewGroup parent) {
			view = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, parent, false);
			image = (ImageView) view.findViewById(R.id.pull_to_refresh_image);
			progress = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
			text = (TextView) view.findViewById(R.id.pull_to_refresh_text);
			subText = (TextView) view.findViewById(R.id.pull_to_refresh_sub_text);
			pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
			refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
			releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
		}

		void reset() {
			text.setText(pullLabel);
			image.setVisibility(View.VISIBLE);
			image.setRotation(0);
			progress.setVisibility(View.GONE);
		}

		void pullToRefresh() {
			text.setText(pullLabel);
			image.setRotation(0);
		}

		void releaseToRefresh() {
			text.setText(releaseLabel);
			image.setRotation(180);
		}

		void refreshing() {
			text.setText(refreshingLabel);
			image.setVisibility(View.INVISIBLE);
			progress.setVisibility(View.VISIBLE);
		}

		@Override
		public void setPullLabel(CharSequence label) {
			pullLabel = label;
		}

		@Override
		public void setRefreshingLabel(CharSequence label) {
			refreshingLabel = label;
		}

		@Override
		public void setReleaseLabel(CharSequence label) {
			releaseLabel = label;
		}

		@Override
		public void setTextTypeface(Typeface tf) {
			text.setTypeface(tf);
		}

		@Override
		public void setLoadingDrawable(Drawable imageDrawable) {
			image.setImageDrawable(imageDrawable);
		}

		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			subText.setText(label);
			subText.setVisibility(label == null ? View.GONE : View.VISIBLE);
		}
	}
}
