/*
 * Shows points-exchange goods in a grid, with a category menu, five point-range filters and
 * pull-to-refresh paging. Every request goes through marketLogic.requestfreeexchange: its first
 * argument is "home" when the static if_shangjia is "yes", and its last argument is the static
 * weid. onStart, menu taps, range choices, refresh and load-more differ only in the field, page
 * and price arguments they send. The fields page, field, min_price, max_price and select_field
 * hold the current query: filters reset page to 1, each successful reply increments it, and
 * load-more resends the current filters with that page. handleStateMessage rebuilds the menu and
 * either replaces the goods list (page 1) or adds to it.
 */
package com.lanrerix.client.ui.exchange;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.component.widget.ScrollGridView;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.FreeExchangeAdapter;
import com.lanrerix.client.ui.adapter.FreeMenuAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.market.interact.data.FreeExchangeMenu;
import com.lanrerix.platform.request.market.interact.data.FreeExchangeResult;
import com.lanrerix.platform.request.market.interact.data.FreeGoodsDetail;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 功能描述:积分兑换界面
 */

public class FreeExchangeActivity extends BaseActivity implements View.OnClickListener{

	private ScrollGridView gv_exchange_goods;
	private ScrollGridView menu_grid;
	private RadioGroup rg_group_coin;
	private RadioButton rb_all_coin1,rb_all_coin2,rb_all_coin3,rb_all_coin4,rb_all_coin5;
	private PullToRefreshLayout refresh_exchange;
	private ArrayList<FreeExchangeMenu> menulist;
	private FreeMenuAdapter menuadapter;
	/**
	 * Static, so a value set before the screen opens persists for later instances until
	 * reassigned; it is sent as the last argument of every request.
	 */
	public static String weid="";//商家主页进入的WEID 
	/**
	 * Only the exact text "yes" switches the first request argument to "home"; any other value,
	 * including the default empty string, sends an empty one.
	 */
	public static String if_shangjia="";//商家主页进入标识
	private ArrayList<FreeGoodsDetail> exchangegoodlist ;
	private IMarketLogic marketLogic;
	private Dialog progressDialog;
	private FreeExchangeAdapter goodsadapter;
	/**请求商品所需参数**/
	private int page=1;
	private int goodtype = 1;
	private IUserLogic userLogic;
	/**
	 * The point range as text sent with each request, where an empty string leaves that bound out,
	 * e.g. the fifth range sends "1000" and "".
	 */
	private String min_price="";
	private String max_price="";
	private String field="";
	private String menu_refesh="0";
	/**
	 * Menu field passed to FreeMenuAdapter.CheckField after each menu rebuild, so the tapped
	 * category stays highlighted.
	 */
	private String select_field="";

/** 请求首页数据 */
	@Override
	public void onStart() {
		super.onStart();
		// Restarts at page 1 with no filters in the request; field and the price fields keep their
		// values, so a later load-more still sends them.
		page=1;
		// This dialog is dismissed only in the REQUEST_FREEEXCHANGE_SUCCESS branch of
		// handleStateMessage.
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		if(if_shangjia.equals("yes")){
			marketLogic.requestfreeexchange("home", "", "1", "", "",weid );
		}
		else{
			marketLogic.requestfreeexchange("", "", "1", "", "", weid);
		}		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_exchange);
		/**返回**/
		View left = (View)findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView textView = (TextView)findViewById(R.id.center);
		textView.setText(R.string.exchange_fragment);
		textView.setVisibility(View.VISIBLE);
		/**下拉刷新**/
		refresh_exchange=(PullToRefreshLayout)findViewById(R.id.pulltorefresh_exchange);
		/**商品显示**/
		gv_exchange_goods=(ScrollGridView)findViewById(R.id.gv_exchange_goods);
		/**菜单**/
		menu_grid=(ScrollGridView)findViewById(R.id.menu_grid);
		menu_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes menulist as set by the most recent initMenu.
				FreeExchangeMenu cmodel = menulist.get(position);
				select_field = cmodel.field;
				page = 1;
				field=cmodel.field;
		     // Keeps the current price range, so a category and a point range combine in one
		     // query.
		     filtergood(field, page, min_price, max_price);
			}
		});
		initRefreshLoader();
		/**根据积分过滤**/
		rg_group_coin=(RadioGroup) findViewById(R.id.rg_group_coin);
		rb_all_coin1=(RadioButton) findViewById(R.id.rb_all_coin1);
		rb_all_coin2=(RadioButton) findViewById(R.id.rb_all_coin2);
		rb_all_coin3=(RadioButton) findViewById(R.id.rb_all_coin3);
		rb_all_coin4=(RadioButton) findViewById(R.id.rb_all_coin4);
		rb_all_coin5=(RadioButton) findViewById(R.id.rb_all_coin5);
		rg_group_coin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case resets page to 1, stores a fixed range, turns the chosen button red
				// and the other four back to normal, then requests; e.g. the third button sends
				// min "200", max "500", page "1" and the current field.
				switch (checkedId) {
				case R.id.rb_all_coin1:
					page=1;
					min_price="0";max_price="100";
					rb_all_coin1.setTextColor(getResources().getColor(R.color.red));
					rb_all_coin2.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
					rb_all_coin3.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
					rb_all_coin4.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
					rb_all_coin5.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
					filtergood(field, page, min_price, max_price);
					break;
				case R.id.rb_all_coin2:
					page=1;
					min_price="100";max_price="200";
					rb_all_coin1.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
					rb_all_coin2.setTextColor(getResources().getColor(R.color.red));
					rb_all_coin3.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
					rb_all_coin4.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
					rb_all_coin5.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
					filtergood(field, page, min_price, max_price);
					break;
				case R.id.rb_all_coin3:
					page=1;
					min_price="200";max_price="500";
					rb_all_coin1.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
					rb_all_coin2.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
					rb_all_coin3.setTextColor(getResources().getColor(R.color.red));
					rb_all_coin4.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
					rb_all_coin5.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
					filtergood(field, page, min_price, max_price);
					break;
				case R.id.rb_all_coin4:
					page=1;
					min_price="500";max_price="1000";
					rb_all_coin1.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
					rb_all_coin2.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
					rb_all_coin3.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
					rb_all_coin4.setTextColor(getResources().getColor(R.color.red));
					rb_all_coin5.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
					filtergood(field, page, min_price, max_price);
					break;
				case R.id.rb_all_coin5:
					page=1;
					min_price="1000";max_price="";
					rb_all_coin1.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
					rb_all_coin2.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
					rb_all_coin3.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
					rb_all_coin4.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
					rb_all_coin5.setTextColor(getResources().getColor(R.color.red));
					filtergood(field, page, min_price, max_price);
					break;

				default:
					break;
				}
			}
		});
	}
	
	//过滤商品
		private void filtergood(String field,int page,String minprice,String maxprice) {
			// Each call stores a new dialog in progressDialog, and the reply dismisses only the
			// one stored last.
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			// The page parameter shadows the field and is sent as text, e.g. 3 becomes "3".
			if(if_shangjia.equals("yes")){
				marketLogic.requestfreeexchange("home", field,String.valueOf(page), minprice, maxprice, weid);
			}
			else{
				marketLogic.requestfreeexchange("", field, String.valueOf(page), minprice, maxprice, weid);
			}
			
		}
	

	
	
	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
		userLogic =   LogicFactory.getLogicByClass(IUserLogic.class);
	}
	
	  /**处理消息状态**/
    @Override
	protected void handleStateMessage(Message message) {
       super.handleStateMessage(message);

       switch (message.what) {
       case MarketMessage.REQUEST_FREEEXCHANGE_SUCCESS://请求界面数据
       {
    	   // The dialog is dismissed before the code is checked, so it closes even when the reply
    	   // is rejected.
    	   dismissDialog(progressDialog);
    	   FreeExchangeResult freeExchangeResult = (FreeExchangeResult) message.obj;
    	   // With any code other than 1 nothing changes and page is not incremented, so the next
    	   // load-more asks for the same page again.
    	   if(freeExchangeResult.code == 1){
    		   try {
	    		   if(freeExchangeResult.menuList!=null){
	    		       /**初始化积分类型**/
	    			   initMenu(freeExchangeResult.menuList);
	    		   }
	    		   /**有数据**/
    		   if(freeExchangeResult.freegoodsList!=null){
    			   initdata(freeExchangeResult.freegoodsList);
    		   }
    		   /**没有数据**/
    		   else{
    			   // An empty page 1 clears the grid and tells the user there are no goods in that
    			   // category; an empty later page leaves the grid as it is.
    			   if(page==1){
    				   exchangegoodlist.clear();
    				   goodsadapter = new FreeExchangeAdapter(this, exchangegoodlist);
    				   gv_exchange_goods.setAdapter(goodsadapter);
    				   showToast("没有该分类的商品");
    			   }  			   
    		   }
    		   /**page累加*/
    		   page++;

    		   } catch (Exception e) {
    			   // Any exception while building the menu or the list lands here, before page++
    			   // runs, so page stays unchanged.
    			   showToast("请求数据异常");
    		}
    	   
    	   }
    	   break;
       }
       default:
    	   break;
       }

    }

    
	
	//初始化菜单，并高亮显示选中菜单
		private void initMenu(ArrayList<FreeExchangeMenu> menulist2) {
			// The menu is rebuilt on every successful reply, and CheckField with select_field
			// restores the highlight that the new adapter would otherwise lose.
			menulist = new ArrayList<FreeExchangeMenu>();
			menulist.clear();
			menulist.addAll(menulist2);
			menuadapter = new FreeMenuAdapter(FreeExchangeActivity.this, menulist);
			menu_grid.setAdapter(menuadapter);
			menuadapter.CheckField(select_field);
			menuadapter.notifyDataSetChanged();
			
		}

	
	//初始化单品
	private void initdata(ArrayList<FreeGoodsDetail> freegoodsList) {
		// Page 1 replaces the list; later pages append to the list built earlier.
		if(page==1){
			exchangegoodlist = new ArrayList<FreeGoodsDetail>();
			exchangegoodlist.clear();
			exchangegoodlist.addAll(freegoodsList);
		}
		else{
			exchangegoodlist.addAll(freegoodsList);
		}

		// A new adapter over the whole accumulated list is set each time, rather than notifying
		// the existing one.
		goodsadapter = new FreeExchangeAdapter(FreeExchangeActivity.this, exchangegoodlist);
		gv_exchange_goods.setAdapter(goodsadapter);
	}
   

	

	/**点击**/
	@Override
	public void onClick(View v) {
	   switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**初始化下拉刷新**/
	private void initRefreshLoader() {
		// 设置监听器
		refresh_exchange.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// Refresh resets the page, the highlights and the field and price filters, and the
				// request below sends no field or price filter, so later load-more calls match it.
				page=1;//初始化page
				field="";
				min_price="";
				max_price="";
				select_field="";
				// Only the text colours are reset; the RadioGroup's checked button is left as it
				// is.
				rb_all_coin1.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
				rb_all_coin2.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
				rb_all_coin3.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
				rb_all_coin4.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
				rb_all_coin5.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
				// Same request as onStart, but with no progress dialog.
				if(if_shangjia.equals("yes")){
					marketLogic.requestfreeexchange("home", "", "1", "", "",weid );
				}
				else{
					marketLogic.requestfreeexchange("", "", "1", "", "", weid);
				}
				// 下拉刷新操作
					 new Handler() {
					// Runs after the fixed 1000 ms delay set below, not when the reply arrives, so
					// the refresh indicator closes on time even if the request is still pending.
					@Override
					public void handleMessage(Message msg) {

						// 告诉控件刷新完毕
						pullToRefreshLayout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
				
			}
			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				// page already holds the next page, because the last successful reply incremented
				// it. If load-more fires again before that reply arrives, the same page is
				// requested twice.
				filtergood(field, page, min_price, max_price);
				// 加载操作
			     new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// Closed after the same fixed 1000 ms delay, independent of the reply.
						pullToRefreshLayout.loadmoreFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});
	}
	
}
