/*
 * Displays one fixed web page in a WebView under a title bar and logs page loads, errors, titles,
 * icons, progress and JavaScript alerts. It overrides BaseActivity hooks: setLayoutId supplies the
 * layout, initTitleBar sets the title and hides the power view, and initView configures the
 * settings and loads the page. The two client fields are set when the instance is built, so they
 * exist before initView attaches them. Navigation stays inside this WebView, and onDestroy
 * releases it.
 */
package com.velrazo.project.ui.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telbetia.project.ui.activity.BaseActivity;
import com.velrazo.project.R;

public class WebViewActivity extends BaseActivity {

    private static final String TAG = "WebViewActivity";
    private WebView webView;

    @Override
    public int setLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        showTitleBar(true);
        // The title text comes from a string resource and is drawn in black.
        titleBar.setTitle(getResources().getString(R.string.yhxy), "#000000");
        titleBar.showPowerView(false);
    }

    @Override
    public void initView(int viewId) {
        super.initView(viewId);
        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        WebSettings settings = webView.getSettings();
        // If no settings object is returned, the method returns before any settings are applied or
        // the page is loaded.
        if (null == settings) {
            return;
        }
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);   // 设置缓存模式
        settings.setSupportZoom(true);                     // 支持缩放
        settings.setBuiltInZoomControls(true);             // 手势缩放
        settings.setDisplayZoomControls(false);            // 不显示缩放按钮
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 自适应屏幕
        settings.setUseWideViewPort(true);                 // 设置此属性，可任意比例缩放
        settings.setLoadWithOverviewMode(true);            // 和setUseWideViewPort(true)一起解决网页自适应问题
        settings.setSaveFormData(true);                    // 是否保存表单数据
        settings.setJavaScriptEnabled(true);               // 启用JS脚本
        // The URL is a non-empty literal, so the isEmpty check always passes and the page always
        // loads.
        String url = "https://manual.example/help-web/zhi_mo_da_shi/agreement-zmds.html";
        if (!TextUtils.isEmpty(url)) {
            Log.i(TAG, "initView --- url = " + url);
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy releases the WebView's resources, and nulling the field drops this activity's
        // reference to it.
        webView.destroy();
        webView = null;
    }

    /**
     * Overrides here mostly add logging; the one that changes behaviour is the String form of
     * shouldOverrideUrlLoading.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i(TAG, "onPageFinished --- url = " + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.i(TAG, "shouldOverrideUrlLoading111 --- request = " + request);
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            Log.i(TAG, "shouldOverrideUrlLoading222 --- url = " + url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.i(TAG, "onReceivedError --- request = " + request);
            Log.i(TAG, "onReceivedError --- error = " + error);
        }
    };

    /**
     * Every override calls super, so JavaScript prompts, alerts and confirms keep the WebView's
     * default behaviour; some only add logging.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.i(TAG, "onJsAlert --- url = " + url);
            Log.i(TAG, "onJsAlert --- message = " + message);
            Log.i(TAG, "onJsAlert --- result = " + result);
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i(TAG, "onReceivedTitle --- title = " + title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
            Log.i(TAG, "onReceivedIcon --- icon = " + icon);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.i(TAG, "onProgressChanged --- newProgress = " + newProgress);
        }
    };

}
