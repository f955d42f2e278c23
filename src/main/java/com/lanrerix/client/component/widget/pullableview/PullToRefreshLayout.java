package com.lanrerix.client.component.widget.pullableview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrerix.shop5_sm8834.R;

/**
 * Pull down to refresh and pull up to load more around a Pullable view. Its children are the
 * refresh head, the pullable view and the load-more foot (when the layout gives only the
 * pullable view, head and foot are added here). Pulling the head fully in and letting go calls
 * onRefresh, pulling the foot fully in calls onLoadMore; the head or foot stays until
 * refreshFinish / loadmoreFinish, shows the result (SUCCEED or FAIL) for a second and goes away.
 */
public class PullToRefreshLayout extends RelativeLayout {

	public static final int INIT = 0;
	public static final int RELEASE_TO_REFRESH = 1;
	public static final int REFRESHING = 2;
	public static final int RELEASE_TO_LOAD = 3;
	public static final int LOADING = 4;
	public static final int DONE = 5;

	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	/** How long a result stays shown before the head or foot goes away. */
	static final long RESULT_SHOW_MS = 1000;

	private int state = INIT;
	private OnRefreshListener mListener;

	/** Distance pulled down (head shown) and up (foot shown, negative). */
	private float pullDownY = 0;
	private float pullUpY = 0;
	private float lastY;
	private final float radio = 2;
	private int mEvents;
	private boolean canPullDown = true;
	private boolean canPullUp = true;

	private View refreshView;
	private View pullableView;
	private View loadmoreView;
	private TextView refreshStateTextView;
	private TextView loadStateTextView;
	private View refreshingView;
	private View loadingView;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	public PullToRefreshLayout(Context context) {
		super(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	public int getState() {
		return state;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() == 1) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			addView(inflater.inflate(R.layout.allview_refresh_head, this, false), 0);
			addView(inflater.inflate(R.layout.allview_load_more, this, false));
		}
		initView();
	}

	private void initView() {
		if (refreshView != null || getChildCount() < 3) {
			return;
		}
		refreshView = getChildAt(0);
		pullableView = getChildAt(1);
		loadmoreView = getChildAt(2);
		refreshStateTextView = (TextView) refreshView.findViewById(R.id.state_tv);
		refreshingView = refreshView.findViewById(R.id.refreshing_icon);
		loadStateTextView = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
		loadingView = loadmoreView.findViewById(R.id.loading_icon);
		changeState(INIT);
	}

	private float refreshDist() {
		int h = refreshView.getMeasuredHeight();
		return h > 0 ? h : getResources().getDimensionPixelSize(R.dimen.pull_to_refresh_header_height);
	}

	private float loadmoreDist() {
		int h = loadmoreView.getMeasuredHeight();
		return h > 0 ? h : getResources().getDimensionPixelSize(R.dimen.pull_to_refresh_header_height);
	}

	private void changeState(int to) {
		state = to;
		switch (state) {
		case INIT:
			refreshStateTextView.setText(R.string.pull_to_refresh);
			refreshingView.setVisibility(View.GONE);
			loadStateTextView.setText(R.string.pullup_to_load);
			loadingView.setVisibility(View.GONE);
			break;
		case RELEASE_TO_REFRESH:
			refreshStateTextView.setText(R.string.release_to_refresh);
			break;
		case REFRESHING:
			refreshingView.setVisibility(View.VISIBLE);
			refreshStateTextView.setText(R.string.refreshing);
			break;
		case RELEASE_TO_LOAD:
			loadStateTextView.setText(R.string.release_to_load);
			break;
		case LOADING:
			loadingView.setVisibility(View.VISIBLE);
			loadStateTextView.setText(R.string.loading);
			break;
		default:
			break;
		}
	}

	/**
	 * Ends a refresh: shows the result (SUCCEED or FAIL), then hides the head after a second.
	 */
	public void refreshFinish(int refreshResult) {
		if (refreshView == null) {
			return;
		}
		refreshingView.setVisibility(View.GONE);
		refreshStateTextView.setText(refreshResult == SUCCEED ? R.string.refresh_succeed : R.string.refresh_fail);
		finishLater();
	}

	/**
	 * Ends a load: shows the result (SUCCEED or FAIL), then hides the foot after a second.
	 */
	public void loadmoreFinish(int refreshResult) {
		if (loadmoreView == null) {
			return;
		}
		loadingView.setVisibility(View.GONE);
		loadStateTextView.setText(refreshResult == SUCCEED ? R.string.load_succeed : R.string.load_fail);
		finishLater();
	}

	private void finishLater() {
		state = DONE;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pullDownY = 0;
				pullUpY = 0;
				changeState(INIT);
				requestLayout();
			}
		}, RESULT_SHOW_MS);
	}

	private boolean contentCanPullDown() {
		if (pullableView instanceof Pullable) {
			return ((Pullable) pullableView).canPullDown();
		}
		return !pullableView.canScrollVertically(-1);
	}

	private boolean contentCanPullUp() {
		if (pullableView instanceof Pullable) {
			return ((Pullable) pullableView).canPullUp();
		}
		return !pullableView.canScrollVertically(1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (refreshView == null) {
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			mEvents = 0;
			canPullDown = true;
			canPullUp = true;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			mEvents = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mEvents == 0) {
				if (pullDownY > 0 || (contentCanPullDown() && canPullDown && state != LOADING)) {
					pullDownY = Math.max(0, pullDownY + (ev.getY() - lastY) / radio);
					if (pullDownY == 0) {
						canPullDown = false;
						canPullUp = true;
					}
					if (state == REFRESHING) {
						pullDownY = Math.max(pullDownY, refreshDist());
					}
				} else if (pullUpY < 0 || (contentCanPullUp() && canPullUp && state != REFRESHING)) {
					pullUpY = Math.min(0, pullUpY + (ev.getY() - lastY) / radio);
					if (pullUpY == 0) {
						canPullDown = true;
						canPullUp = false;
					}
					if (state == LOADING) {
						pullUpY = Math.min(pullUpY, -loadmoreDist());
					}
				}
			} else {
				mEvents = 0;
			}
			lastY = ev.getY();
			requestLayout();
			if (pullDownY > 0 && state != REFRESHING && state != DONE) {
				changeState(pullDownY >= refreshDist() ? RELEASE_TO_REFRESH : INIT);
			} else if (pullUpY < 0 && state != LOADING && state != DONE) {
				changeState(-pullUpY >= loadmoreDist() ? RELEASE_TO_LOAD : INIT);
			}
			if (pullDownY + Math.abs(pullUpY) > 8) {
				// the pull is ours: the content gets no click or long press from it
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (state == RELEASE_TO_REFRESH) {
				changeState(REFRESHING);
				pullDownY = refreshDist();
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else if (state == RELEASE_TO_LOAD) {
				changeState(LOADING);
				pullUpY = -loadmoreDist();
				if (mListener != null) {
					mListener.onLoadMore(this);
				}
			} else if (state == INIT) {
				pullDownY = 0;
				pullUpY = 0;
			}
			requestLayout();
			break;
		default:
			break;
		}
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (refreshView == null) {
			super.onLayout(changed, l, t, r, b);
			return;
		}
		int offset = (int) (pullDownY + pullUpY);
		int w = r - l;
		refreshView.layout(0, offset - refreshView.getMeasuredHeight(), refreshView.getMeasuredWidth(), offset);
		pullableView.layout(0, offset, w, offset + pullableView.getMeasuredHeight());
		loadmoreView.layout(0, offset + pullableView.getMeasuredHeight(), loadmoreView.getMeasuredWidth(),
				offset + pullableView.getMeasuredHeight() + loadmoreView.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pullableView != null) {
			pullableView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}
}
