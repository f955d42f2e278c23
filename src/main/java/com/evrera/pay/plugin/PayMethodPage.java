/*
 * Builds a bottom sheet with three overlapping panels: the pay-method list, the bound-card list,
 * and a result confirmation panel. Only one is shown at a time, switched by visibility and slide
 * animations. onHostContentView reads the request, builds the order and sends request "500000".
 * doHttpSuccess fills the channel and card lists, labels the submit buttons with the amount and
 * slides the method panel up. The small listener classes call back into the package-private
 * panels, adapters, startChannelPay and handlePayResult, so createContentView must run before any
 * of them fire. Outcomes leave through handlePayResult, or through finishWithResult for early
 * errors.
 */
package com.evrera.pay.plugin;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint.Style;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrera.pay.channel.BaseChannel;
import com.evrera.pay.channel.ChannelFactory;
import com.evrera.pay.code.DicConstants;
import com.evrera.pay.http.HttpDialog;
import com.evrera.pay.http.HttpRequest;
import com.evrera.pay.http.HttpResponse;
import com.evrera.pay.http.UmfHttpCallback;
import com.evrera.pay.http.UmfHttpManager;
import com.evrera.pay.model.ChannelModel;
import com.evrera.pay.model.UmfOrder;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.sdk.UmfRequest;
import com.evrera.pay.util.ChannelUtil;
import com.evrera.pay.util.MyJson;
import com.evrera.pay.util.UmfCompatUtil;
import com.evrera.pay.util.UmfLog;
import com.evrera.pay.util.ViewUtil;
import com.evrera.pay.values.ColorValues;
import com.evrera.pay.view.BasePage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择支付方式页面
 */
public class PayMethodPage extends BasePage implements UmfHttpCallback {

    static final String TAG = PayMethodPage.class.getSimpleName();

    // 页面上层视图
    /** 选择支付方式视图 */
    LinearLayout payMethodPanel;
    /** 选择依托卡视图 */
    LinearLayout cardPanel;
    /** 支付宝支付结果视图 */
    LinearLayout resultPanel;

    /** 获取的产品ID支持的通道 */
    private List payChannels;
    /** 获取的商品列表支持的通道 */
    private List productChannels;
    /** 获取的银行依托卡集合 */
    List agreementModels;
    /** 选择支付方式的列表适配器 */
    ChannelAdapter payMethodAdapter;
    /** 选择依托卡的适配器 */
    ChannelAdapter cardAdapter;
    /** 根视图 */
    View rootView;
    /** 订单信息 */
    private UmfOrder order;
    /** 当前支付通道 */
    private BaseChannel channel;

    public PayMethodPage(UmfPayActivity activity) {
        super(activity);
    }

    /**
     * 完成支付按钮点击
     */
    private View.OnClickListener payCompleteListener = new PayCompleteListener(this);

    /**
     * 支付取消按钮，点击到支付方式选择界面
     */
    private View.OnClickListener cancelListener = new CancelListener(this);

    /**
     * 去支付按钮，点击直接发起支付
     */
    private View.OnClickListener payListener = new PayButtonListener(this);

    /**
     * 支付宝取消按钮
     */
    private View.OnClickListener alipayCancelListener = new UpayCancelListener(this);

    /**
     * 返回按钮，回到支付方式选择界面
     */
    private View.OnClickListener backListener = new ShowCardPanelListener(this);

    /**
     * 关闭支付方式选择界面
     */
    private View.OnClickListener closeListener = new CloseListener(this);

    /**
     * 选择支付方式点击事件
     */
    View.OnClickListener cardSelectListener = new TagClickListener(this);

    /**
     * Each list view gets a tag so refreshPayList and refreshCardList can find it later through
     * rootView.findViewWithTag. Weight 1 lets the list fill the space between toolbar and submit
     * button. The divider is inset 15dp from the left.
     */
    private View createListView(String tagValue) {
        ListView listView = new ListView(getActivity());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.weight = 1;

        listView.setLayoutParams(params);
        listView.setDivider(new InsetDrawable(new ColorDrawable(ColorValues.div_line), ViewUtil
                .dip2px(15), 0, 0, 0));
        listView.setDividerHeight(1);
        listView.setTag(tagValue);
        return listView;
    }

    /**
     * All three panels are added with the same bottom-aligned, 360dp-high params, so they stack on
     * top of each other. They all start GONE and nothing is visible until the "500000" response
     * arrives. Both the method and card panels carry a submit button tagged "tag_submit1", so any
     * lookup of that tag must start from the panel that is meant.
     */
    @Override
    public View createContentView() {
        RelativeLayout rootView = new RelativeLayout(getActivity());
        rootView.setTag("tag_root_view");

        /** 创建支付方式选择界面 */
        LinearLayout panel_payMethod = createVerticalPanel();
        panel_payMethod.addView(createToolbar("选择支付方式", "umf_icon_close.png",
                closeListener));
        panel_payMethod.addView(createDivider(0));
        // refreshPayList looks up this tag.
        panel_payMethod.addView(createListView("tag_list_view1"));
        panel_payMethod.addView(createSubmitButton("去支付", payListener));
        payMethodPanel = panel_payMethod;

        /** 创建选择依托卡界面 */
        LinearLayout panel_card = createVerticalPanel();
        panel_card.addView(createToolbar("选择支付方式2", "umf_back.png", backListener));
        panel_card.addView(createDivider(0));
        // refreshCardList looks up this tag.
        panel_card.addView(createListView("tag_list_view2"));
        // This shares payListener with the method panel; PayButtonListener decides which adapter
        // to read from panel visibility.
        panel_card.addView(createSubmitButton("去支付", payListener));
        cardPanel = panel_card;

        // Result confirmation panel: its close icon cancels through UpayCancelListener, and its
        // two buttons either confirm completion or go back to the method list.
        LinearLayout panel_alipay = createVerticalPanel();
        panel_alipay.addView(createToolbar("支付宝支付", "umf_icon_close.png",
                alipayCancelListener));
        panel_alipay.addView(createDivider(0));

        RelativeLayout alipayLayout = new RelativeLayout(getActivity());
        LayoutParams alipayParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        alipayParams.setMargins(ViewUtil.dip2px(15), ViewUtil.dip2px(15), ViewUtil.dip2px(15),
                ViewUtil.dip2px(15));
        alipayParams.weight = 1;
        {
            LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(0x1);
            {
                layout.addView(createIconTextRow("如您已经在支付宝客户端中完成支付操作请点击【支付完成】"));
                LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                rowParams.setMargins(0, ViewUtil.dip2px(10), 0, 0);
                layout.addView(
                        createIconTextRow("如您未安装支付宝客户端，请点击【取消】并选择其他支付方式支付"), rowParams);
            }
            layout.setTag("tag_result_text");
            alipayLayout.addView(layout);
        }
        panel_alipay.addView(alipayLayout, alipayParams);
        {
            panel_alipay.addView(createSubmitButton("支付完成", payCompleteListener));
            // The tag "tag_submit2" keeps this grey outlined cancel button out of every
            // "tag_submit1" lookup. Passing isOutSide true draws its normal state as a stroke
            // rather than a fill.
            panel_alipay.addView(createButton("tag_submit2", "取消", cancelListener, Color.BLACK,
                    Color.parseColor("#DDDDDD"), true, Color.parseColor("#DDDDDD"),
                    Color.parseColor("#BBBBBB")));
        }
        resultPanel = panel_alipay;

        // One params object serves all three panels: full width, a fixed 360dp, pinned to the
        // parent's bottom.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ViewUtil.dip2px(360));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        rootView.addView(payMethodPanel, params);
        rootView.addView(cardPanel, params);
        rootView.addView(resultPanel, params);

        // All three panels are hidden here; doHttpSuccess reveals the method panel once channels
        // are known.
        payMethodPanel.setVisibility(View.GONE);
        cardPanel.setVisibility(View.GONE);
        resultPanel.setVisibility(View.GONE);

        // This keeps the root view so later tag lookups can search all three panels.
        this.rootView = rootView;
        return rootView;
    }

    /**
     * Orientation 0x1 is LinearLayout.VERTICAL. Panels fill their parent and are opaque white, so
     * the panel on top hides those beneath it.
     */
    private LinearLayout createVerticalPanel() {
        LinearLayout panel = new LinearLayout(getActivity());
        LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        panel.setOrientation(0x1);
        panel.setLayoutParams(panelParams);
        panel.setBackgroundColor(Color.WHITE);
        return panel;
    }

    /**
     * This makes a 1dp line with the same dp margin on all four sides; every caller passes 0.
     */
    private View createDivider(int margin) {
        View div = new View(getActivity());
        div.setBackgroundColor(ColorValues.div_line);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ViewUtil.dip2px(1));
        params.setMargins(ViewUtil.dip2px(margin), ViewUtil.dip2px(margin), ViewUtil.dip2px(margin),
                ViewUtil.dip2px(margin));
        div.setLayoutParams(params);
        return div;
    }

    /**
     * The icon, not the whole bar, is the click target: a 45dp square padded 15dp, centred
     * vertically on the left, with the title centred in the bar. Its "tag_toolbar" tag lets
     * onHostBackPressed click the card panel's back icon.
     */
    private View createToolbar(String title, String imgName, View.OnClickListener listener) {
        RelativeLayout.LayoutParams rlParams;
        RelativeLayout layout = new RelativeLayout(getActivity());

        ImageView image = new ImageView(getActivity());
        image.setImageDrawable(ResourceUtil.getImageDrawable(imgName));
        image.setOnClickListener(listener);
        image.setPadding(ViewUtil.dip2px(15), ViewUtil.dip2px(15), ViewUtil.dip2px(15),
                ViewUtil.dip2px(15));
        image.setTag("tag_toolbar");

        TextView textView = new TextView(getActivity());
        textView.setTextSize(18);
        textView.setTextColor(Color.BLACK);
        textView.setText(title);

        rlParams = new RelativeLayout.LayoutParams(ViewUtil.dip2px(45), ViewUtil.dip2px(45));
        rlParams.addRule(RelativeLayout.CENTER_VERTICAL);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);

        layout.addView(image, rlParams);
        layout.addView(textView, params2);

        return layout;
    }

    /**
     * This is the filled primary button in theme colour, with pressed and disabled colours derived
     * from the theme and enabled colours. It is always tagged "tag_submit1", which the amount
     * labelling and the enable/disable logic depend on.
     */
    private View createSubmitButton(String title, View.OnClickListener listener) {
        int textColor = Color.WHITE;
        int color = UiUtil.getThemeColor();
        boolean isOutSide = false;
        int pressCorlor = ResourceUtil.adjustColor(UiUtil.getThemeColor());
        int disableCorlor = ResourceUtil.adjustColor(ColorValues.Enabled_Color);
        return createButton("tag_submit1", title, listener, textColor, color, isOutSide,
                pressCorlor, disableCorlor);
    }

    /**
     * StateListDrawable uses the first state set that matches. Pressed-and-enabled gets the
     * pressed colour, then not-enabled gets the disabled colour, and the empty set catches
     * everything else. The empty set must stay last or it would shadow the others.
     */
    private View createButton(String tagValue, String title,
            View.OnClickListener listener, int textColor, int bgColor,
            boolean isOutSide, int pressCorlor, int disableCorlor) {
        Button button = new Button(getActivity());
        button.setText(title);
        button.setTextColor(textColor);
        button.setTextSize(16);

        StateListDrawable stateDrawable = new StateListDrawable();

        // The eight values are x/y radius pairs for the four corners, all 4dp.
        float rc = ViewUtil.dip2px(4);
        // 外框半径
        float radius[] = new float[] { rc, rc, rc, rc, rc, rc, rc, rc };
        Shape shape = new RoundRectShape(radius, null, null);
        ShapeDrawable drawableDown = new ShapeDrawable(shape);
        ShapeDrawable drawableUp = new ShapeDrawable(shape);
        // The outline style touches only the normal-state drawable; pressed and disabled states
        // stay filled.
        if (isOutSide) {
            drawableUp.getPaint().setStyle(Style.STROKE);
            drawableUp.getPaint().setStrokeWidth(2);
        }

        ShapeDrawable drawableEnable = new ShapeDrawable(shape);

        drawableUp.getPaint().setColor(bgColor);
        drawableDown.getPaint().setColor(pressCorlor);
        drawableEnable.getPaint().setColor(disableCorlor);

        stateDrawable.addState(
                new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled },
                drawableDown);
        stateDrawable.addState(
                new int[] { -android.R.attr.state_enabled },
                drawableEnable);
        // The empty state set matches every state, so this is the default.
        stateDrawable.addState(new int[] {}, drawableUp);

        button.setBackgroundDrawable(stateDrawable);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(ViewUtil.dip2px(15), ViewUtil.dip2px(10), ViewUtil.dip2px(15),
                ViewUtil.dip2px(10));
        button.setPadding(0, ViewUtil.dip2px(10), 0, ViewUtil.dip2px(10));
        button.setLayoutParams(buttonParams);
        button.setTag(tagValue);
        button.setOnClickListener(listener);

        return button;
    }

    /**
     * Orientation 0 is LinearLayout.HORIZONTAL. The row holds a 5dp black filled circle as a
     * bullet, pushed 10dp down to sit near the first text line, and then the text, 10dp to its
     * right.
     */
    private View createIconTextRow(String title) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(0);

        ImageView imageView = new ImageView(getActivity());

        OvalShape oc = new OvalShape();
        ShapeDrawable sd = new ShapeDrawable(oc);
        sd.getPaint().setColor(Color.BLACK);
        sd.getPaint().setStyle(Style.FILL);
        UmfCompatUtil.setBackground(imageView, sd);

        TextView textView = new TextView(getActivity());
        textView.setTextSize(16);
        textView.setTextColor(Color.BLACK);
        textView.setText(title);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtil.dip2px(5),
                ViewUtil.dip2px(5));
        params.setMargins(0, ViewUtil.dip2px(10), 0, 0);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.setMargins(ViewUtil.dip2px(10), 0, 0, 0);

        layout.addView(imageView, params);
        layout.addView(textView, params2);
        return layout;
    }

    /**
     * 跳转到各个支付界面
     * 
     * @param channel
     *            支付通道
     * @param pAgreementId
     *            依托卡id
     */
    void startChannelPay(String channel, String pAgreementId) {
        // This needs order to be set by onHostContentView. pAgreementId is null for non-card
        // channels and for the add-card path, and is stored on the order before the channel reads
        // it.
        order.pAgreementId = pAgreementId;

        // The channel is kept in a field so onActivityResult can forward results to it. Each call
        // replaces the previous channel.
        this.channel = ChannelFactory.createChannel(getActivity(), channel);
        // 暂不支持
        if (this.channel != null) {
            // The callback is attached before requestPay so it is in place when the channel
            // responds.
            this.channel.setChannelCallback(new PayIntentCallback(this));
            this.channel.requestPay(order);
        } else {
            UmfLog.e(TAG, "[初始化]当前通道不支持, Channel : " + channel);
            // A name ChannelFactory does not recognise ends the activity with code "0401".
            finishWithResult(1, "0401");
        }
    }

    /**
     * 按支付方式发起支付，依托卡带上依托卡id
     */
    void payWithChannel(ChannelModel model) {
        // 若是依托卡
        if ("upay".equals(model.getName())) {
            // 直接发起支付，
            @SuppressWarnings("unchecked")
            Map<String, String> map = (Map<String, String>) model.data;
            // Card models built by toChannelModels carry the card's fields in data. For example,
            // data {pAgreementId=X} leads to startChannelPay("upay", X). A null map gives a null
            // id.
            String pAgreementId = null;
            if (map != null) {
                pAgreementId = map.get("pAgreementId");
            }
            startChannelPay(model.getName(), pAgreementId);
        } else {
            // Non-card channels always start without an agreement id.
            startChannelPay(model.getName(), null);
        }
    }

    /**
     * 隐藏给定布局，回到支付方式选择界面
     * 
     * @param panel
     *            要隐藏的布局
     */
    void showPayMethodPanel(View panel) {
        // Both slides last 300ms.
        int duration = 300;

        // The outgoing panel moves from x=0 to one parent width right. The method panel enters
        // from one parent width left to 0, so the two look like one sideways swipe back.
        Animation rightOutAnim = new TranslateAnimation(
                // x
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                // y
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);

        rightOutAnim.setDuration(duration);

        Animation leftInAnim = new TranslateAnimation(
                // x
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.ABSOLUTE, 0f,
                // y
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);

        leftInAnim.setDuration(duration);

        // Visibility flips right after each animation starts, so the final state does not wait for
        // the animation to end.
        payMethodPanel.startAnimation(leftInAnim);
        payMethodPanel.setVisibility(View.VISIBLE);

        panel.startAnimation(rightOutAnim);
        panel.setVisibility(View.GONE);
    }

    /**
     * 从支付方式选择界面切换到支付宝结果界面
     * 
     * @param withAnim
     *            是否播放切换动画
     */
    void showResultPanel(boolean withAnim) {
        // This is the forward counterpart of showPayMethodPanel over 500ms: the method panel
        // leaves to the left and the result panel enters from the right.
        Animation leftOutAnim = new TranslateAnimation(
                // x
                Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                // y
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);
        leftOutAnim.setDuration(500);

        Animation rightInAnim = new TranslateAnimation(
                // x
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.ABSOLUTE, 0f,
                // y
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        rightInAnim.setDuration(500);

        // Without animation the panels just switch visibility.
        if (withAnim) {
            payMethodPanel.startAnimation(leftOutAnim);
            resultPanel.startAnimation(rightInAnim);
        }
        payMethodPanel.setVisibility(View.GONE);
        resultPanel.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新选择依托卡列表
     */
    void refreshCardList() {
        // The card list holds every bound card plus a trailing "Flag_Add_Card" entry. For example,
        // two cards give [card0, card1, Flag_Add_Card]. agreementModels must already be non-null,
        // which doHttpSuccess ensures.
        List list = new ArrayList();
        list.addAll(agreementModels);
        list.add("Flag_Add_Card");

        ListView listView = (ListView) rootView.findViewWithTag("tag_list_view2");
        // The first call creates the adapter, wires selection clicks and selects the first entry.
        // Later calls only swap the items.
        if (cardAdapter == null) {
            cardAdapter = new ChannelAdapter(getActivity(), list);
            cardAdapter.setClickListener(cardSelectListener);
            listView.setAdapter(cardAdapter);
            cardAdapter.setSelected(list.get(0));
        } else {
            cardAdapter.setItems(list);
        }

        if (cardAdapter.getItems().isEmpty()) {
            // The search starts at cardPanel because the method panel's submit button carries the
            // same tag.
            cardPanel.findViewWithTag("tag_submit1").setEnabled(false);
        } else {
            cardPanel.findViewWithTag("tag_submit1").setEnabled(true);
        }
    }

    /**
     * 从支付方式选择界面切换到选择依托卡界面
     */
    void showCardPanel() {
        // This is the same left-out/right-in pair as showResultPanel, but it is always animated
        // and targets the card panel.
        Animation leftOutAnim = new TranslateAnimation(
                // x
                Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                // y
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);
        leftOutAnim.setDuration(500);

        Animation rightInAnim = new TranslateAnimation(
                // x
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.ABSOLUTE, 0f,
                // y
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        rightInAnim.setDuration(500);

        payMethodPanel.startAnimation(leftOutAnim);
        payMethodPanel.setVisibility(View.GONE);
        cardPanel.startAnimation(rightInAnim);
        cardPanel.setVisibility(View.VISIBLE);
    }

    /**
     * This always returns false, for every request.
     */
    @Override
    public boolean httpCallPreFilter(HttpRequest request) {
        return false;
    }

    /**
     * This always returns false, for every response.
     */
    @Override
    public boolean httpCallAfterFilter(HttpResponse response) {
        return false;
    }

    /**
     * Only path "500000" is handled; any other path returns false. A true return marks the
     * response as consumed here.
     */
    @Override
    public boolean doHttpSuccess(String path, HttpRequest request, HttpResponse response) {
        // If the activity is already finishing, the response is dropped before any view is
        // touched.
        if (getActivity().isFinish()) {
            return false;
        }
        // This dismisses the progress dialog that onHostContentView opened before sending the
        // request.
        HttpDialog.getInstance(getActivity()).dismissProgress();
        if ("500000".equals(path)) {
            if (response.isSuccess()) {
                Map<String, String> map = response.getResult();
                // The amount from the response replaces the one copied from the request, and it is
                // what the buttons show.
                order.orderAmount = map.get("amount");
                // 根据productId获取支持的支付方式
                List productIdChannels = ChannelUtil.getChannalsFromProductId(map.get("productId"));
                // 根据productList字符串来返回支付方式
                List productListChannels = ChannelUtil.getChannalsFromProductId(map
                        .get("productList"));
                List _agreementModels = null;
                String payAgreementListStr = map.get("payAgreementList");
                // The agreement list arrives as a JSON string. It is parsed into maps and wrapped
                // as "upay" ChannelModels; an empty or missing string leaves no cards.
                if (!TextUtils.isEmpty(payAgreementListStr)) {
                    _agreementModels = toChannelModels(MyJson.jsonToList(payAgreementListStr));
                }

                // Null results become empty lists, so refreshPayList and refreshCardList can
                // iterate without null checks.
                payChannels = productIdChannels != null ? productIdChannels : new ArrayList();
                productChannels = productListChannels != null ? productListChannels : new ArrayList();
                agreementModels = _agreementModels != null ? _agreementModels : new ArrayList();

                // 商品列表为没有匹配到直接退出
                if (productListChannels.isEmpty()) {
                    finishWithResult(1, "0403");
                    return true;
                }

                // Both submit buttons read "去支付 " followed by the formatted amount and "元". Each
                // is looked up within its own panel because the two share a tag.
                String amountstr = UiUtil.formatAmount(map.get("amount"), true);
                Button button1 = (Button) cardPanel.findViewWithTag("tag_submit1");
                Button button2 = (Button) payMethodPanel.findViewWithTag("tag_submit1");
                button1.setText("去支付" + " " + amountstr + "元");
                button2.setText("去支付" + " " + amountstr + "元");

                // The first fill uses the short list derived from productId.
                refreshPayList(true);

                // The method panel slides up from one parent height below to its place over 800ms.
                Animation bottomInAnim = new TranslateAnimation(
                        // x
                        Animation.ABSOLUTE, 0f,
                        Animation.RELATIVE_TO_PARENT, 0f,
                        // y
                        Animation.RELATIVE_TO_PARENT, 1.0f,
                        Animation.ABSOLUTE, 0.0f);
                bottomInAnim.setDuration(800);
                payMethodPanel.startAnimation(bottomInAnim);
                payMethodPanel.setVisibility(View.VISIBLE);
                return true;
            } else {
                // A response that is not a success ends the activity with code "0402".
                finishWithResult(1, "0402");
                return true;
            }
        }
        return false;
    }

    /**
     * A failure is matched to "500000" by the request's protocol. Only that request closes the
     * progress dialog and ends with "0402"; other failures return false.
     */
    @Override
    public boolean doHttpFailed(HttpResponse response) {
        if ("500000".equals(response.getRequest().getProtocol())) {
            HttpDialog.getInstance(getActivity()).dismissProgress();
            finishWithResult(1, "0402");
            return true;
        }
        return false;
    }

    /**
     * 刷新支付列表
     * 
     * @param isPayPanel
     *            若为true则刷新支付列表，否则刷新选择依托卡列表
     */
    void refreshPayList(boolean isPayPanel) {

        // The previous selection is remembered by index, and -1 means there was no adapter yet.
        int position = -1;
        if (payMethodAdapter != null) {
            position = payMethodAdapter.getSelectedPosition();
        }

        List list = new ArrayList();
        // true builds from payChannels, the short productId list; false builds from
        // productChannels, the full list. Either way the result goes into the method list, not the
        // card list.
        List channels = isPayPanel ? payChannels : productChannels;

        for (Iterator iterator = channels.iterator(); iterator.hasNext();) {
            ChannelModel channel = (ChannelModel) iterator.next();

            // The "upay" channel is expanded into card rows. With no cards it shows
            // "Flag_Add_Card". Otherwise it shows at most the first two cards plus
            // "Flag_More_Card". For example, three cards give [card0, card1, Flag_More_Card].
            if (channel.getName().equals(DicConstants.ProductId_Upay)) {
                if (agreementModels.isEmpty()) {
                    list.add("Flag_Add_Card");
                } else {
                    int max = Math.min(agreementModels.size(), 2);

                    for (int i = 0; i < max; i++) {
                        list.add(agreementModels.get(i));
                    }
                    list.add("Flag_More_Card");
                }
            } else {
                list.add(channel);
            }
        }

        // "Flag_More_Pay" is added only in short mode, and only when the short and full lists
        // differ in size. For example, 2 productId channels against 4 product-list channels adds
        // it.
        if (isPayPanel && payChannels.size() != productChannels.size()) {
            list.add("Flag_More_Pay");
        }

        ListView listView = (ListView) rootView.findViewWithTag("tag_list_view1");
        // On first build, only a ChannelModel in first place is preselected. A leading flag string
        // leaves nothing selected, so the submit button starts disabled.
        if (payMethodAdapter == null) {
            payMethodAdapter = new ChannelAdapter(getActivity(), list);
            payMethodAdapter.setClickListener(cardSelectListener);
            listView.setAdapter(payMethodAdapter);

            if (!list.isEmpty()) {
                Object first = list.get(0); // 默认选中第一个
                if (first instanceof ChannelModel) {
                    payMethodAdapter.setSelected(first);
                }
            }
        } else {
            payMethodAdapter.setItems(list);

            // The selection is restored by position, not by item. Index 1 in the old list selects
            // whatever sits at index 1 in the new one, and a position past the new end clears the
            // selection.
            if (position != -1 && position < list.size()) {
                Object obj = list.get(position);
                payMethodAdapter.setSelected(obj);
            } else {
                payMethodAdapter.setSelected(null);
            }
        }
        refreshSubmitButton();
    }

    /**
     * 支付按钮是否可点击处理
     */
    final void refreshSubmitButton() {
        // rootView.findViewWithTag searches children in the order they were added. payMethodPanel
        // was added first, so this finds the method panel's button, not the card panel's.
        if (payMethodAdapter.getSelected() == null) {
            rootView.findViewWithTag("tag_submit1").setEnabled(false);
        } else {
            rootView.findViewWithTag("tag_submit1").setEnabled(true);
        }
    }

    /**
     * Activity results go to the channel that was started last, if any.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (channel != null) {
            channel.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * This looks up the message for the code and returns both as "msg" and "code" extras. The
     * activity result is always set to 1, and the activity is then finished.
     */
    private void finishWithResult(int resultCode, String code) {
        String msg = DicConstants.getResultMsgForCode(code);
        Intent intent = new Intent();
        intent.putExtra("msg", msg);
        intent.putExtra("code", code);
        getActivity().setResult(1, intent);
        getActivity().finish();
    }

    /**
     * The code decides two separate things. isResultOk picks the activity result: -1 (RESULT_OK)
     * or 0 (RESULT_CANCELED). isResultFinish decides whether to close. A code that is not a
     * finishing code leaves the page open with the result already set.
     */
    void handlePayResult(Intent intent) {
        String code = intent.getStringExtra("code");
        String msg = intent.getStringExtra("msg");
        String channel = intent.getStringExtra("channel");
        String channel_data = intent.getStringExtra("channel_data");

        UmfLog.i(TAG, "[支付结果] Code        :" + code);
        UmfLog.i(TAG, "[支付结果] Msg         :" + msg);
        UmfLog.i(TAG, "[支付结果] channelName :" + channel);
        UmfLog.i(TAG, "[支付结果] channelData :" + channel_data);

        if (DicConstants.isResultOk(code)) {
            getActivity().setResult(-1, intent);
        } else {
            getActivity().setResult(0, intent);
        }
        if (DicConstants.isResultFinish(code)) {
            getActivity().finish();
        }
    }

    /**
     * With the card panel showing, back clicks its back icon, returning to the method list. With
     * the result panel showing, back acts like its close icon. Otherwise the base class handles
     * it. A true return means the press was consumed.
     */
    @Override
    public boolean onHostBackPressed() {
        if (cardPanel.getVisibility() == View.VISIBLE) {
            cardPanel.findViewWithTag("tag_toolbar").performClick();

        } else if (resultPanel.getVisibility() == View.VISIBLE) {
            alipayCancelListener.onClick(null);
        } else {
            return super.onHostBackPressed();
        }
        return true;
    }

    @Override
    public void onHostContentView() {
        super.onHostContentView();

        Intent intent = getActivity().getIntent();
        UmfRequest data = (UmfRequest) intent.getSerializableExtra("data");
        // A missing "data" extra ends the activity at once with code "0401", before any order
        // exists.
        if (data == null) {
            UmfLog.e(TAG, "[初始化]检测参数为空");
            finishWithResult(1, "0401");
            return;
        }

        // An order that fails isValid also ends with "0401", and no request is sent.
        order = UmfOrder.createOrder(data);
        // 商户信息
        if (order.isValid()) {
            HttpDialog.getInstance(getActivity()).showProgress(false);
            // The merchant id goes out under the key "merIds", together with customer id, trade
            // number, amount and sign.
            Map params = new HashMap();
            params.put("merIds", order.merId);
            params.put("merCustId", order.merCustId);
            params.put("tradeNo", order.tradeNo);
            params.put("orderAmount", order.orderAmount);
            params.put("sign", order.sign);
            // The response arrives later in doHttpSuccess or doHttpFailed on this page.
            UmfHttpManager.request("500000", params, this);

            // A default result of 0 with code "0300" is set now, so the caller has a result until
            // a later one replaces it.
            Intent resultIntent = DicConstants.getIntentForCode(null, "0300", null);
            getActivity().setResult(0, resultIntent);

        } else {
            UmfLog.e(TAG, "[初始化]检测参数无效");
            finishWithResult(1, "0401");
        }
    }

    /**
     * Each parsed map becomes a new "upay" ChannelModel whose data is a fresh HashMap copy of the
     * map. A null list gives an empty result. If an item fails, for example a non-Map item, the
     * error is logged and the models built so far are returned.
     */
    private static List toChannelModels(List list) {
        List res = new ArrayList();
        if (list != null) {
            try {
                for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                    Map item = (Map) iterator.next();

                    ChannelModel model = DicConstants.createChannelModelFromProductId(
                            DicConstants.ProductId_Upay);
                    Map params = new HashMap();
                    params.putAll(item);
                    model.data = params;

                    res.add(model);
                }
            } catch (Exception e) {
                UmfLog.e(TAG, e.getMessage(), e);
            }
        }
        return res;
    }
}
