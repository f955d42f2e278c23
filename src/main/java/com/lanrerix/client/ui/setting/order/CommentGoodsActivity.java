package com.lanrerix.client.ui.setting.order;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.comment.data.SubCommentResult;
import com.lanrerix.platform.request.market.order.data.MyOrderChildren;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

/**
 * 评价商品: comments on one goods of a received order (the caller sets order). Goods already
 * commented on (iscomment 1) show the comment the server has instead of the form.
 */
public class CommentGoodsActivity extends BaseActivity implements View.OnClickListener {

	public static MyOrderChildren order;
	private RatingBar rb_comment_rank;
	private EditText et_comment;
	private TextView tv_comment_content;
	private View tv_submit;
	private IMarketLogic marketLogic;
	private Dialog progressDialog;
	private boolean posting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(R.string.s2_comment_title);
		ImageView iv_goods_pic = (ImageView) findViewById(R.id.iv_goods_pic);
		((TextView) findViewById(R.id.tv_goods_title)).setText(order.title);
		((TextView) findViewById(R.id.tv_goods_option)).setText(order.optionname);
		ImageLoaderManager.getIntance().display(this, order.thumb, iv_goods_pic,
				R.drawable.u360, R.drawable.u360);
		rb_comment_rank = (RatingBar) findViewById(R.id.rb_comment_rank);
		et_comment = (EditText) findViewById(R.id.et_comment);
		tv_comment_content = (TextView) findViewById(R.id.tv_comment_content);
		tv_submit = findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(this);
		if ("1".equals(order.iscomment)) {
			et_comment.setVisibility(View.GONE);
			tv_submit.setVisibility(View.GONE);
			rb_comment_rank.setIsIndicator(true);
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			marketLogic.requestSubComment("display", order.orderid, order.goodsid, "", "");
		} else {
			tv_comment_content.setVisibility(View.GONE);
		}
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case MarketMessage.REQUEST_SUBCOMMENT_SUCCESS:
			dismissDialog(progressDialog);
			SubCommentResult result = (SubCommentResult) msg.obj;
			if (result.code != 1) {
				showMsg(result.msg);
			} else if (posting) {
				order.iscomment = "1";
				showToast(R.string.s2_comment_done);
				finish();
			} else {
				tv_comment_content.setText(result.content);
				if (!StringUtil.isEmpty(result.comment_rank)) {
					rb_comment_rank.setRating(Float.parseFloat(result.comment_rank));
				}
			}
			posting = false;
			break;
		case MarketMessage.REQUEST_SUBCOMMENT_ERROR:
			dismissDialog(progressDialog);
			posting = false;
			SubCommentResult error = (SubCommentResult) msg.obj;
			showMsg(error == null ? null : error.msg);
			break;
		}
	}

	/**
	 * The server's message, or a general one when the reply has none.
	 */
	private void showMsg(String msg) {
		showToast(StringUtil.isEmpty(msg) ? "请求数据异常，请稍候重试" : msg);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.tv_submit:
			String comment = et_comment.getText().toString().trim();
			if (StringUtil.isEmpty(comment)) {
				showToast(R.string.s2_comment_hint);
				break;
			}
			posting = true;
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			marketLogic.requestSubComment("post", order.orderid, order.goodsid, comment,
					String.valueOf((int) rb_comment_rank.getRating()));
			break;
		}
	}
}
