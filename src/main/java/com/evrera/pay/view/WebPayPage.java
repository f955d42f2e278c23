/*
 * Builds and drives a page that shows an H5 payment flow in a WebView under a toolbar, with a thin
 * progress bar and a hidden error panel stacked over the web area. createContentView must run
 * before the other view methods, because it is what assigns toolbar, webView, progressBar and
 * errorView. The WebView's chrome and web clients and the two click listeners are each given this
 * page instance. Results leave only through dispatchIntent, and both exits, the toolbar button and
 * the back key with no web history, pop the page and dispatch an intent for channelCode.
 */
package com.evrera.pay.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrera.pay.channel.ChannelCallback;
import com.evrera.pay.code.DicConstants;
import com.evrera.pay.image.ImageDecoder;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.util.UmfLog;
import com.evrera.pay.util.ViewUtil;
import com.evrera.pay.values.ColorValues;

import java.util.HashMap;
import java.util.Map;

public class WebPayPage extends BasePage {

    UmfToolbar toolbar;
    WebView webView;
    ProgressBar progressBar;
    View errorView;
    /**
     * Channel code passed to DicConstants.getIntentForCode on both exit paths.
     */
    String channelCode = "upay";
    /**
     * Stays null until setCallback is called, and while it is null dispatchIntent drops every
     * intent.
     */
    private ChannelCallback callback;
    public static final String TAG = WebPayPage.class.getSimpleName();
    /**
     * Created during field initialisation, so it already exists when createContentView attaches it
     * to the error image.
     */
    private View.OnClickListener errorClickListener = new RetryClickListener(this);

    public WebPayPage(UmfPayActivity context) {
        super(context);
    }

    /**
     * Puts the given code under "code" and the message DicConstants gives for that code under
     * "msg"; both exit paths pass this map to getIntentForCode.
     */
    static Map buildResultMap(String code) {
        Map resultValue = new HashMap();
        resultValue.put("code", code);
        resultValue.put("msg", DicConstants.getResultMsgForCode(code));
        return resultValue;
    }

    /**
     * An intent dispatched before setCallback is lost rather than queued.
     */
    void dispatchIntent(Intent intent) {
        if (callback != null) {
            callback.handleIntent(intent);
        }
    }

    /**
     * 显示错误视图，隐藏WebView
     * 错误码为-2（主机查找失败）时不显示错误描述
     */
    void showErrorView(int errorCode, String description) {
        String errorMessage = errorCode == -2 ? "" : description;
        ((TextView) errorView.findViewWithTag("tag_error_text")).setText(errorMessage);
        // webView and errorView share one FrameLayout, so this swap decides which one fills the
        // area; the text lookup above depends on the tag set in createContentView.
        errorView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    /**
     * 显示WebView，隐藏错误视图
     */
    void showWebView() {
        // Reverse of showErrorView; like it, this needs createContentView to have run, or both
        // views are still null.
        webView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    public final void setCallback(ChannelCallback callback) {
        this.callback = callback;
    }

    /**
     * WebView加url
     */
    public final void loadUrl(String url) {
        // Needs createContentView to have run first, since webView is only assigned there.
        webView.loadUrl(url);
    }

    /**
     * 创建一个展示H5页面的视图
     */
    @Override
    public View createContentView() {
        // Vertical stack: the toolbar on top, then a FrameLayout holding the web area with the 3dp
        // progress bar drawn over its top edge.
        LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        FrameLayout contentLayout = new FrameLayout(getActivity());

        // toolbar
        UmfToolbar umfToolbar = new UmfToolbar(getActivity());
        umfToolbar.setText("");
        umfToolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        toolbar = umfToolbar;

        // progressBar
        // 3个layer：背景层、secondaryProgress层、progress层
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(Color.WHITE);
        GradientDrawable progressDrawable = new GradientDrawable();
        progressDrawable.setColor(ColorValues.default_theme_color);
        GradientDrawable secondProgressDrawable = new GradientDrawable();
        secondProgressDrawable.setColor(ColorValues.default_theme_color);
        // Each layer is wrapped in a left-gravity horizontal ClipDrawable so it is clipped by its
        // level and fills from left to right.
        ClipDrawable progressClipDrawable = new ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        ClipDrawable secondProgressClipDrawable = new ClipDrawable(secondProgressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        ClipDrawable backgroundClipDrawable = new ClipDrawable(backgroundDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        // Ids are assigned by array index, so index 1 becomes the secondaryProgress layer and
        // index 2 the progress layer, which draws last and on top.
        LayerDrawable layerProgressDrawable = new LayerDrawable(new Drawable[]{backgroundClipDrawable, progressClipDrawable, secondProgressClipDrawable});
        layerProgressDrawable.setId(0, android.R.id.background);
        layerProgressDrawable.setId(1, android.R.id.secondaryProgress);
        layerProgressDrawable.setId(2, android.R.id.progress);
        ProgressBar progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(layerProgressDrawable);
        progressBar.setTag("tag_progress");
        // With the default maximum of 100, the bar shows half filled until a new progress is set.
        progressBar.setProgress(50); // 设置默认进度
        this.progressBar = progressBar;

        final WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // Adds a marker after the stock user agent instead of replacing it, so the default browser
        // details are kept.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " UmfPaySdkAndroid clearheader'");
        webView.setWebChromeClient(new WebChromeHandler(this));
        webView.setWebViewClient(new H5PayWebViewClient(this));
        this.webView = webView;

        LinearLayout errorContainer = new LinearLayout(getActivity());
        errorContainer.setGravity(Gravity.CENTER);
        errorContainer.setOrientation(LinearLayout.VERTICAL);
        ImageView errorImg = new ImageView(getActivity());
        errorImg.setImageBitmap(ImageDecoder.decode(""));
        // A tap on the error image runs RetryClickListener.
        errorImg.setOnClickListener(errorClickListener);
        TextView errorText = new TextView(getActivity());
        errorText.setGravity(Gravity.CENTER_HORIZONTAL);
        errorText.setText("-");
        errorText.setTextColor(Color.BLACK);
        errorText.setPadding(0, ViewUtil.dip2px(10.0F), 0, 0);
        // showErrorView finds this TextView by this tag, so both strings must stay equal.
        errorText.setTag("tag_error_text");
        errorContainer.addView(errorImg, new LinearLayout.LayoutParams(ViewUtil.dip2px(80.0F), ViewUtil.dip2px(80.0F)));
        errorContainer.addView(errorText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        errorContainer.setBackgroundColor(Color.WHITE);
        this.errorView = errorContainer;
        // Hidden at start so the WebView is what shows first.
        this.errorView.setVisibility(View.GONE);

        umfToolbar.setText("");

        FrameLayout webParentLayout = new FrameLayout(getActivity());
        webParentLayout.addView(this.webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Added after the WebView, so when visible it draws above it, and its white background
        // covers the page.
        webParentLayout.addView(this.errorView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(webParentLayout);
        // Added after the web layout so the bar draws over it instead of pushing it down.
        contentLayout.addView(this.progressBar, LinearLayout.LayoutParams.MATCH_PARENT, ViewUtil.dip2px(3.0F));
        container.addView(umfToolbar);
        container.addView(contentLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        return container;
    }

    /*
    Activity收到回调时被触发
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * activity 按下物理返回键时触发
     */
    @Override
    public boolean onHostBackPressed() {
        // Returns true only when the WebView steps back in its own history; otherwise the page is
        // popped, a result is dispatched and false is returned.
        boolean handled = false;
        if (webView.canGoBack()) {
            handled = true;
            webView.goBack();
        } else {
            UmfLog.debug(TAG, "");
            popPage();
            // Unlike the toolbar path, which passes an empty code, this passes "0999" to
            // buildResultMap.
            dispatchIntent(DicConstants.getIntentForCode(channelCode, "0000", buildResultMap("0999")));
        }
        return handled;
    }


}
