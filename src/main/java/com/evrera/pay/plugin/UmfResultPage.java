/*
 * Builds the payment-result screen in code and reports the payment outcome back to the calling
 * activity. createContentView builds the view tree and tags the icon, amount, state and
 * trade-number views. It keeps the root in mContentView. setUpdateView later finds those views by
 * tag and fills them from an order and a result Intent, so it must be called after
 * createContentView. The static setPayResult reads the result Intent's "code" extra. It maps the
 * code to an activity result code and finishes the activity once the code counts as final.
 */
package com.evrera.pay.plugin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.model.UmfOrder;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.util.UmfCompatUtil;
import com.evrera.pay.util.UmfLog;
import com.evrera.pay.util.ViewUtil;
import com.evrera.pay.values.ColorValues;
import com.evrera.pay.view.BasePage;
import com.evrera.pay.view.UmfToolbar;

/**
 * 支付结果
 */
public class UmfResultPage extends BasePage {
     /**
      * Log tag used by setPayResult.
      */
     static final String TAG = UmfResultPage.class.getSimpleName();
    Intent mIntent;
    public UmfResultPage(UmfPayActivity activity) {
        super(activity);
    }
    private View mContentView;
    
	private UmfToolbar mToolbar;
	/**
	 * setUpdateView uses these values to look up views with findViewWithTag, so each one has to
	 * match the tag set in createContentView.
	 */
	public static final String tag_img="tag_img",tag_amount="tag_submit1",tag_state="tag_submit2",tag_dest="tag_close",tag_tradeNo="tag_tradeNo";

	/**
	 * Logs the four extras, then passes the same Intent to setResult, so the caller receives code,
	 * msg, channel and channel_data.
	 */
	static void setPayResult(UmfResultPage page, Intent intent) {
		String code = intent.getStringExtra("code");
		String msg = intent.getStringExtra("msg");
		String channelName = intent.getStringExtra("channel");
		String channelData = intent.getStringExtra("channel_data");
		UmfLog.i(TAG, "[支付结果] Code        :" + code);
		UmfLog.i(TAG, "[支付结果] Msg         :" + msg);
		UmfLog.i(TAG, "[支付结果] channelName :" + channelName);
		UmfLog.i(TAG, "[支付结果] channelData :" + channelData);
		if (DicConstants.isResultOk(code)) {
			page.getActivity().setResult(Activity.RESULT_OK, intent);
		} else if (DicConstants.isResultCancel(code)) {
			page.getActivity().setResult(Activity.RESULT_CANCELED, intent);
		} else {
			// Any code that is neither OK nor cancel is reported as RESULT_FIRST_USER.
			page.getActivity().setResult(Activity.RESULT_FIRST_USER, intent);
		}
		// close the activity only once the result is final
		if (DicConstants.isResultFinish(code)) {
			// When the code is not final, the result is stored but the activity stays open. A
			// later call can still replace the result before finish.
			page.getActivity().finish();
		}
	}

	/**
	 * root stacks the toolbar above content, and content holds the result block, the trade block
	 * and the return button. The amount, state and trade-number texts show "-" placeholders until
	 * setUpdateView fills them.
	 */
	public View createContentView() {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(ColorValues.bg);
		
		UmfToolbar home_toobar = new UmfToolbar(getActivity());
		home_toobar.setText("收银台");
		home_toobar.setNavigationOnClickListener(new BackClickListener(this));
		mToolbar = home_toobar;
		
		LinearLayout content = new LinearLayout(getActivity());
		content.setOrientation(LinearLayout.VERTICAL);

		LinearLayout result = new LinearLayout(getActivity());
		result.setOrientation(LinearLayout.VERTICAL);
		result.setBackgroundColor(Color.WHITE);
		result.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		result.setPadding(0, ViewUtil.dip2px(25), 0, ViewUtil.dip2px(30));
		
		ImageView headView = new ImageView(getActivity());
		headView.setTag(tag_img);
		TextView textView1 = new TextView(getActivity());
		textView1.setText("-元");
		textView1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		textView1.setTextColor(Color.BLACK);
		textView1.setTextSize(20);
		textView1.setTag(tag_amount);
		
		textView1.setPadding(0, ViewUtil.dip2px(15), 0, 0);
		TextView textView2 = new TextView(getActivity());
		textView2.setText("-");
		textView2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		textView2.setTextColor(Color.BLACK);
		textView2.setTag(tag_state);
		textView2.setPadding(0, ViewUtil.dip2px(5), 0, 0);
		// The result icon is a 50dp square.
		result.addView(headView, new ViewGroup.LayoutParams(ViewUtil.dip2px(50),ViewUtil.dip2px(50)));
		result.addView(textView1);
		result.addView(textView2);
		
		LinearLayout trade = new LinearLayout(getActivity());
		trade.setOrientation(LinearLayout.VERTICAL);
		trade.setBackgroundColor(Color.WHITE);
		trade.setPadding(ViewUtil.dip2px(15), ViewUtil.dip2px(15), ViewUtil.dip2px(15), ViewUtil.dip2px(15));

		
		LinearLayout trade_no_v = new LinearLayout(getActivity());
		trade_no_v.setOrientation(LinearLayout.HORIZONTAL);
		TextView textView5 = new TextView(getActivity());
		textView5.setText("订单编号:");
		textView5.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Label and value have equal weights, so they share the row's spare width evenly. The
		// label is left-aligned and the value right-aligned.
		textView5.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT,0.5f));
		TextView textView6 = new TextView(getActivity());
		textView6.setText("-");
		textView6.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		textView6.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT,0.5f));
		textView6.setTag(tag_tradeNo);
		trade_no_v.addView(textView5);
		trade_no_v.addView(textView6);
		
		trade.addView(trade_no_v);
		
		Button button1 = new Button(getActivity());
		button1.setBackgroundColor(UiUtil.getMainColor());
		button1.setText("返回");
		button1.setTextColor(Color.WHITE);
		button1.setTextSize(16);
		
		// RoundRectShape takes eight radii, an x and y pair for each of the four corners, so every
		// corner is rounded by 4dp.
		float[] outerR = new float[] { ViewUtil.dip2px(4),ViewUtil.dip2px(4),ViewUtil.dip2px(4),ViewUtil.dip2px(4),ViewUtil.dip2px(4),ViewUtil.dip2px(4),ViewUtil.dip2px(4),ViewUtil.dip2px(4) };
		
		StateListDrawable stateDrawable = new StateListDrawable();
		RoundRectShape rr = new RoundRectShape(outerR, null, null);
		ShapeDrawable shape = new ShapeDrawable(rr);
		ShapeDrawable shape2 = new ShapeDrawable(rr);
		shape2.getPaint().setColor(UiUtil.getMainColor());
		shape.getPaint().setColor(ResourceUtil.getPressedColor(UiUtil.getMainColor()));
		// StateListDrawable uses the first state set that matches. The empty set matches every
		// state, so the pressed shape must be added before the default one.
		stateDrawable.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled }, shape);// pressed
		stateDrawable.addState(new int[] {}, shape2);// default
		// This replaces the flat background color set on the button above. The rounded default
		// shape uses the same main color.
		button1.setBackgroundDrawable(stateDrawable);
		
		LinearLayout.LayoutParams lp2= new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		lp2.setMargins(ViewUtil.dip2px(15), ViewUtil.dip2px(10), ViewUtil.dip2px(15), ViewUtil.dip2px(10));
		button1.setPadding(0, ViewUtil.dip2px(10), 0, ViewUtil.dip2px(10));
		button1.setLayoutParams(lp2);
		button1.setTag("返回");
		button1.setOnClickListener(new ReturnClickListener(this));
		
		content.addView(result);
		content.addView(trade);
		content.addView(button1);
		
		// trade only gets LinearLayout.LayoutParams once it has been added to content. That is why
		// its margins are set after the addView calls.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) trade.getLayoutParams();
		lp.setMargins(0, ViewUtil.dip2px(20), 0, ViewUtil.dip2px(20));
		
		root.addView(mToolbar);
		root.addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// Stored so that setUpdateView can search the tree. Until this runs, mContentView is null.
		mContentView=root;
		return root;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	 /**
	  * Needs createContentView to have run first, otherwise mContentView is null and the lookups
	  * throw. The icon shows success only for an OK code, so cancelled and failed results both
	  * show the fail image.
	  */
	 public void setUpdateView(UmfOrder order,Intent intent){
		this.mIntent=intent; 
		ImageView  headView =(ImageView) mContentView.findViewWithTag(tag_img);
		TextView  textView1=(TextView) mContentView.findViewWithTag(tag_amount);
		TextView  textView2=(TextView) mContentView.findViewWithTag(tag_state);
		mContentView.findViewWithTag(tag_dest);
		TextView  textView6=(TextView) mContentView.findViewWithTag(tag_tradeNo);
		String code = intent.getStringExtra("code");
		if (DicConstants.isResultOk(code)) {
			UmfCompatUtil.setBackground(headView, ResourceUtil.getDrawable("umf_success"));
		}else {
			UmfCompatUtil.setBackground(headView, ResourceUtil.getDrawable("umf_fail")); 
		}
		String msg = intent.getStringExtra("msg");
		// The amount text is the formatted order amount followed by "元". The state line shows the
		// Intent's msg.
		textView1.setText(UiUtil.formatAmount(order.orderAmount, true)+"元");
		textView2.setText(msg);
		textView6.setText(order.tradeNo);
		
	 }
	
}
