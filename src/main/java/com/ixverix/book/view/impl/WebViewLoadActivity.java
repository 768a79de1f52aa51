/*
 * Opens the address in the intent's "url" extra in a WebView, under a title bar that shows the
 * "title" extra, and closes at once with a toast when that address is empty. initWeb turns on
 * JavaScript, fits pages to the screen and exposes an object named "android" to scripts. After
 * each page finishes loading, and only if its host matches the host of the requested address, it
 * calls the page's postData function with the JSON of user and app details that postContentstr
 * builds.
 */
package com.ixverix.book.view.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixverix.book.BookStroreActivity;
import com.ixverix.book.R;
import com.ixverix.book.login.LoginManager;
import com.ixverix.book.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebViewLoadActivity extends BookStroreActivity {
    WebView mWebView;
    ImageView backiv;
    private TextView tvTitle;
    /**
     * Requested address, kept so that onPageFinished can compare each finished page's host against
     * it.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_layout);
        backiv = findViewById(R.id.iv_back);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        mWebView = findViewById(R.id.custom_web);
        WebView.setWebContentsDebuggingEnabled(true);
        tvTitle = findViewById(R.id.tvTitle);
        String title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        tvTitle.setText(title);
        // Checked before any web setup, so an empty address never reaches initWeb.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "打开地址有误!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        backiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        initWeb();
    }


    private void initWeb() {
        if (null != mWebView) {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBlockNetworkImage(false);
            if (Build.VERSION.SDK_INT >= 21) {
                // Lets https pages load http subresources; the setting exists only from API 21,
                // hence the version check.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                mWebView.getSettings().setJavaScriptEnabled(true);
            }
            mWebView.getSettings().setTextZoom(100);                                //设置文字缩放百分比
            mWebView.getSettings().setUseWideViewPort(true);                        //设置WebView是否支持viewport
            mWebView.getSettings().setLoadWithOverviewMode(true);                   //设置WebView是否使用预览模式加载界面。
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //设置解决自适应屏幕问题。
            mWebView.getSettings().setSupportZoom(true);                                        //设置我们是否支持缩放
            mWebView.getSettings().setBuiltInZoomControls(false);                                //设置我们是否使用内置的缩放机制
            mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);                //设置默认缩放比例

            webSettings.setJavaScriptEnabled(true);
            // Page scripts reach the JavaScriptinterface instance as window.android, and only its
            // methods marked @JavascriptInterface can be called from them.
            mWebView.addJavascriptInterface(new JavaScriptinterface(this), "android");
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Log.e("RRRRRR", request.getUrl() + "");
                    // Returning the superclass result lets the WebView load each link itself
                    // instead of passing it to another app.
                    return super.shouldOverrideUrlLoading(view, request);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Log.e("RRRRRR", "onPageFinished url==" + url);
                    postContentstr();
                    // The user and device details go only to pages of the host that was asked for,
                    // not to pages that links or redirects lead to.
                    if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebViewLoadActivity.this.url).getHost())) {
                        return;
                    }
                    // The JSON is written into the script as an object literal, so postData
                    // receives an object rather than a string; the page must define a global
                    // postData or the call fails inside the page.
                    mWebView.loadUrl("javascript:postData(" + postContentstr() + ")");
                    Log.e("1111", "web url:" + url);
                }
            });
            mWebView.loadUrl(url);
        }
    }

    public class JavaScriptinterface {
        Context context;

        public JavaScriptinterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void callClient() {

        }
    }

    private String postContentstr() {
        Map<String, String> params = new HashMap<String, String>();
        // user_id becomes an empty string when no one is logged in, so the key is present either
        // way.
        String user_id = LoginManager.getInstance().checkLoginInfo() ? LoginManager.getInstance().getLoginInfo().getResult().getId() + "" : "";
        String version = SystemUtil.getVersionName();
        String device = SystemUtil.getSystemModel();
        String system_version = SystemUtil.getSystemRelease();
        String v_code = SystemUtil.getVersion();
        String package_name = SystemUtil.getPckName();
        String channel = SystemUtil.getChannel();
        params.put("user_id", user_id);
        params.put("version", version);
        params.put("device", device);
        params.put("system_version", system_version);
        params.put("v_code", v_code);
        params.put("package_name", package_name);
        params.put("channel", channel);
        // HashMap keeps no key order, so the JSON fields can come out in any order, and the page
        // has to read them by name.
        JSONObject jsonObject = new JSONObject(params);
        Log.e("1111", "json:" + jsonObject.toString());
        return jsonObject.toString();
    }

}
