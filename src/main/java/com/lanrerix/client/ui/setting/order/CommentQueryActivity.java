/*
 * Shows the comments on the product in the static goodid, filtered by the level string ("" for
 * all, or "best", "mid", "bad") and loaded page by page through IMarketLogic.requestAllComment.
 * Responses arrive in handleStateMessage, which updates the count shown on each of the four filter
 * tabs, then passes the list to initdata. initdata either replaces or extends the list, depending
 * on page. page is shared state: filter taps and pull-to-refresh set it to 1, each success message
 * increments it, and load-more requests whatever page it currently holds. The pull-to-refresh
 * control is told to finish after a fixed one-second delay, whether or not the response has
 * arrived.
 */
package com.lanrerix.client.ui.setting.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.component.widget.ScrollListView;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.ui.adapter.CommentListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.comment.data.CommentResult;
import com.lanrerix.platform.request.comment.data.SubCommentResult;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class CommentQueryActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_comment_all, tv_comment_best, tv_comment_mid,
			tv_comment_bad;
	/**
	 * Static and read by every request, so the caller must assign it before starting the activity.
	 */
	public static String goodid;
	/**
	 * An empty string requests all comments; the tab handlers set "best", "mid" or "bad".
	 */
	private String level = "";
	/**
	 * Holds every page loaded so far for the current filter.
	 */
	public ArrayList<SubCommentResult> commentlist = new ArrayList<SubCommentResult>();
	/**
	 * The next page to request. After the first successful load it is 2, so load-more asks for
	 * page 2.
	 */
	public int page = 1;
	private ScrollListView comment_list;
	private IMarketLogic marketLogic;
	private CommentListAdapter adapter;
	private PullToRefreshLayout refresh_comment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_all);
		initViews();
		initRequest();
		initRefreshLoader();

	}

	private void initViews() {
		refresh_comment = (PullToRefreshLayout) findViewById(R.id.refresh_comment);
		comment_list = (ScrollListView) findViewById(R.id.comment_list);
		TextView title = (TextView) findViewById(R.id.center);
		title.setVisibility(View.VISIBLE);
		title.setText("评价详情");

		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);

		tv_comment_all = (TextView) findViewById(R.id.tv_comment_all);
		tv_comment_all.setOnClickListener(this);
		tv_comment_best = (TextView) findViewById(R.id.tv_comment_best);
		tv_comment_best.setOnClickListener(this);
		tv_comment_mid = (TextView) findViewById(R.id.tv_comment_mid);
		tv_comment_mid.setOnClickListener(this);
		tv_comment_bad = (TextView) findViewById(R.id.tv_comment_bad);
		tv_comment_bad.setOnClickListener(this);

	}

	private void initRequest() {
		// Loads page 1 with the empty level, i.e. all comments, using marketLogic from initLogics.
		marketLogic.requestAllComment(goodid, level, String.valueOf(page));

	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case MarketMessage.REQUEST_ALLCOMMENT_SUCCESS:
			CommentResult comment = (CommentResult) message.obj;
			// Only code 1 updates the tabs and list; any other code shows the server's msg.
			if (comment.code == 1) {
				tv_comment_all.setText("全部评论(" + comment.totalcount + ")");
				tv_comment_best.setText("好评(" + comment.bestcount + ")");
				tv_comment_mid.setText("中评(" + comment.midcount + ")");
				tv_comment_bad.setText("差评(" + comment.badcount + ")");
				if (comment.commentList != null) {
					initdata(comment.commentList);
				}
			} else {
				showToast(comment.msg);
			}
			// Incremented after every success message, whatever its code, so the following
			// load-more asks for the next page.
			page++;
			break;
		}
	}

	/**
	 * On page 1 the list is rebuilt from the response; later pages are appended. For example, 10
	 * items then 10 more give 20 rows. A new adapter is set each time.
	 */
	private void initdata(ArrayList<SubCommentResult> commentList) {
		if (page == 1) {
			commentlist = new ArrayList<SubCommentResult>();
			commentlist.clear();
			commentlist.addAll(commentList);
		} else
			commentlist.addAll(commentList);

		adapter = new CommentListAdapter(CommentQueryActivity.this, commentlist);
		comment_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = (IMarketLogic) LogicFactory
				.getLogicByClass(IMarketLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_comment_all:
			page = 1;
			level = "";
			tv_comment_all.setTextColor(getResources().getColor(R.color.white));
			tv_comment_all
					.setBackgroundResource(R.drawable.txt_redcircle_bg);
			tv_comment_best.setTextColor(getResources()
					.getColor(R.color.black));
			tv_comment_best
					.setBackgroundResource(R.drawable.txt_graycircle_bg);
			tv_comment_mid
					.setTextColor(getResources().getColor(R.color.black));
			tv_comment_mid
					.setBackgroundResource(R.drawable.txt_graycircle_bg);
			tv_comment_bad
					.setTextColor(getResources().getColor(R.color.black));
			tv_comment_bad
					.setBackgroundResource(R.drawable.txt_graycircle_bg);
			marketLogic.requestAllComment(goodid, level, String.valueOf(page));
			break;
		case R.id.tv_comment_best:
			page = 1;
			level = "best";
			tv_comment_best.setTextColor(getResources()
					.getColor(R.color.white));
			tv_comment_best
					.setBackgroundResource(R.drawable.txt_redcircle_bg);
			tv_comment_all
					.setTextColor(getResources().getColor(R.color.black));
			tv_comment_all
					.setBackgroundResource(R.drawable.txt_graycircle_bg);
			tv_comment_mid
					.setTextColor(getResources().getColor(R.color.black));
			tv_comment_mid
					.setBackgroundResource(R.drawable.txt_graycircle_bg);
			tv_comment_bad
					.setTextColor(getResources().getColor(R.color.black));
			tv_comment_bad
					.setBackgroundResource(R.drawable.txt_graycircle_bg);
			marketLogic.requestAllComment(goodid, level, String.valueOf(page));
			break;
		case R.id.tv_comment_mid:
			page = 1;
			level = "mid";
			tv_comment_mid.setTextColor(getResources().getColor(R.color.white));
			tv_comment_mid
					.setBackgroundResource(R.drawable.txt_redcircle_bg);
			tv_comment_all
					.setTextColor(getResources().getColor(R.color.black));
			tv_comment_all
					.setBackgroundResource(R.drawable.txt_graycircle_bg);
			tv_comment_best.setTextColor(getResources()
					.getColor(R.color.black));
			tv_comment_best
					.setBackgroundResource(R.drawable.txt_graycircle_bg);
			tv_comment_bad
					.setTextColor(getResources().getColor(R.color.black));
			tv_comment_bad
					.setBackgroundResource(R.drawable.txt_graycircle_bg);
			marketLogic.requestAllComment(goodid, level, String.valueOf(page));
			break;
		case R.id.tv_comment_bad:
			page = 1;
			level = "bad";
			tv_comment_bad.setTextColor(getResources().getColor(R.color.white));
			tv_comment_bad
					.setBackgroundResource(R.drawable.txt_redcircle_bg);
			tv_comment_all
					.setTextColor(getResources().getColor(R.color.black));
			tv_comment_all
					.setBackgroundResource(R.drawable.txt_graycircle_bg);
			tv_comment_best.setTextColor(getResources()
					.getColor(R.color.black));
			tv_comment_best
					.setBackgroundResource(R.drawable.txt_graycircle_bg);
			tv_comment_mid.setTextColor(getResources()
					.getColor(R.color.black));
			tv_comment_mid
					.setBackgroundResource(R.drawable.txt_graycircle_bg);
			marketLogic.requestAllComment(goodid, level, String.valueOf(page));
			break;
		case R.id.left_ll:
			finish();
			break;
		default:
			break;
		}
	}

	private void initRefreshLoader() {
		refresh_comment
				.setOnRefreshListener(new MyCommentListChangeListener());
	}

	/**
	 * Refresh requests page 1, replacing the list. Load-more requests the current page, which the
	 * last success message has already advanced.
	 */
	private class MyCommentListChangeListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			page = 1;
			marketLogic.requestAllComment(goodid, level, String.valueOf(page));
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件刷新完毕了哦！
					pullToRefreshLayout.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);

		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			marketLogic.requestAllComment(goodid, level, String.valueOf(page));
			// 加载操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件加载完毕了哦！
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}
	}
}
