/*
 * Built from onCreate: the layout's back icon and WebView are bound, then initWeb sets up
 * JavaScript, layout and zoom, registers a bridge object and a client that reacts to page loads,
 * and loads the fixed page. The details payload is rebuilt by postContentstr on every call, so a
 * login that happens between loads shows up in the next push.
 */
package com.ixverix.book.view.impl;

import android.annotation.TargetApi;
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

import com.ixverix.book.BookStroreActivity;
import com.ixverix.book.R;
import com.ixverix.book.login.LoginManager;
import com.ixverix.book.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Hosts the feedback web page. After each load of a page on its host it hands the page the user and
 * device details by calling the page's postData function.
 */
public class FeedBackActivity extends BookStroreActivity {

    private static final String FEEDBACK_URL = "https://reader.example/static/html/feedback.html";

    ImageView backiv;

    WebView mWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_layout);
        backiv = findViewById(R.id.iv_back);
        mWebView = findViewById(R.id.custom_web);
        backiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed rather than finish, so the back icon acts as the
                // system back key does for this activity.
                onBackPressed();
            }
        });
        initWeb();
    }
    private void initWeb() {
        // All setup is skipped when the layout has no view with this id, which leaves the page
        // unloaded.
        if (mWebView != null) {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBlockNetworkImage(false);    // 解决图片不显示
            if (Build.VERSION.SDK_INT >= 21) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                mWebView.getSettings().setJavaScriptEnabled(true);
            }
            // Text zoom 100 keeps page text at 100% whatever the system font size setting.
            mWebView.getSettings().setTextZoom(100);

            mWebView.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
            mWebView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局

            mWebView.getSettings().setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
            mWebView.getSettings().setBuiltInZoomControls(false); //设置内置的缩放控件。若为false，则该WebView不可缩放
            mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE); //默认缩放程度

            mWebView.getSettings().setJavaScriptEnabled(true);
            JavaScriptinterface javaScriptinterface = new JavaScriptinterface(this);
            // Exposes the bridge to page scripts as window.android; only methods annotated with
            // @JavascriptInterface can be called from the page.
            mWebView.addJavascriptInterface(javaScriptinterface,"android");
            mWebView.setWebViewClient(new WebViewClient(){
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Log.e("RRRRRR",""+ request.getUrl());
                    // Falls back to the default handling, so followed links keep loading inside
                    // this WebView; the override only logs.
                    return super.shouldOverrideUrlLoading(view, request);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Log.e("RRRRRR","onPageFinished url=="+url);
                    postContentstr();
                    // Only the feedback page's host gets the details, not pages that links lead to.
                    if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(FEEDBACK_URL).getHost())) {
                        return;
                    }
                    // The JSON text is placed directly as the argument, so postData receives an
                    // object literal, not a quoted string. This runs after every finish of such a
                    // page, not just the first one.
                    mWebView.loadUrl("javascript:postData("+ postContentstr()+")");
                    Log.e("1111","web url:"+ url);

                }
            });
            // The client is set before this call, so the very first onPageFinished already
            // performs the postData push.
            mWebView.loadUrl(FEEDBACK_URL);
        }
    }

    /**
     * Builds the payload from current state. user_id is the logged-in result's id turned into a
     * string, or empty when checkLoginInfo fails, and the remaining six keys come from SystemUtil.
     * For an id of 42 the output holds "user_id":"42", quoted, because the id is concatenated into
     * a String first.
     */
    private String postContentstr(){
        Map  mParams = new HashMap<>();
         if (LoginManager.getInstance().checkLoginInfo()) {
             mParams.put( "user_id", ""+LoginManager.getInstance().getLoginInfo().getResult().getId());
         }else {
             mParams.put( "user_id", "");
         }
        mParams.put("version", SystemUtil.getVersionName());
        mParams.put("device",SystemUtil.getSystemModel());
        mParams.put("system_version",SystemUtil.getSystemRelease());
        mParams.put("v_code",SystemUtil.getVersion());
        mParams.put("package_name",SystemUtil.getPckName());
        mParams.put("channel",SystemUtil.getChannel());
        // A JSONObject built from a Map quotes and escapes the values, so the text is valid JSON
        // that onPageFinished can inline as a JavaScript object literal.
        JSONObject jsonObject = new JSONObject(mParams);
        Log.e("1111","json:"+ jsonObject.toString());
           return    jsonObject.toString();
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
}
