/*
 * Checks three web-backed screens. FeedBackActivity and WebViewLoadActivity load a page and, once
 * a page of their own host finishes, push the user and device details into it by loading a
 * javascript:postData({...}) URL. AboutActivity opens WebViewLoadActivity on the privacy page.
 * ShadowWebView records the last loaded URL, so a call into the page shows up as a new last URL,
 * and no call shows up as an unchanged one.
 */
package com.ixverix.book.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixverix.book.R;
import com.ixverix.book.login.LoginManager;
import com.ixverix.book.model.LoginInfoEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    @Test
    public void feedbackHandsThePageTheUserAndDeviceOnceLoaded() throws Exception {
        // A stored login with id 1001 is set up before the activity starts, so the details later
        // carry user_id "1001".
        LoginInfoEntity login = new LoginInfoEntity();
        login.setResult(new LoginInfoEntity.Result());
        login.getResult().setId(1001);
        login.getResult().setName("reader");
        LoginManager.getInstance().initSP().editLoginInfo(login);

        FeedBackActivity activity = Robolectric.setupActivity(FeedBackActivity.class);
        WebView web = activity.findViewById(R.id.custom_web);
        ShadowWebView shadow = shadowOf(web);
        String page = shadow.getLastLoadedUrl();
        assertTrue(page, page.endsWith("/feedback.html"));
        // A page of another host, reached by a link, gets nothing.
        shadow.getWebViewClient().onPageFinished(web, "https://elsewhere.example/page.html");
        // An unchanged last URL means no postData call was made for the foreign host.
        assertEquals(page, shadow.getLastLoadedUrl());

        shadow.getWebViewClient().onPageFinished(web, page);
        String call = shadow.getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:postData({") && call.endsWith("})"));
        // Cuts off the "javascript:postData(" prefix and the final ")" to leave the JSON object.
        // For example, javascript:postData({"user_id":"1001"}) gives {"user_id":"1001"}.
        JSONObject details = new JSONObject(call.substring("javascript:postData(".length(), call.length() - 1));
        assertEquals("1001", details.getString("user_id"));
        assertEquals("official", details.getString("channel"));
    }

    @Test
    public void aboutOpensThePrivacyPage() {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        activity.findViewById(R.id.tv_privacy).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewLoadActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").endsWith("/private.html"));
    }

    @Test
    public void webPageHandsTheDetailsOnlyToItsOwnHost() {
        // Passed in through the url extra; only a page of this host later receives postData.
        String page = "https://app.reader.example/static/html/agreement.html";
        WebViewLoadActivity activity = Robolectric.buildActivity(WebViewLoadActivity.class,
                new Intent().putExtra("url", page).putExtra("title", "x")).setup().get();
        WebView web = activity.findViewById(R.id.custom_web);
        ShadowWebView shadow = shadowOf(web);
        shadow.getWebViewClient().onPageFinished(web, "https://elsewhere.example/page.html");
        assertEquals(page, shadow.getLastLoadedUrl());
        shadow.getWebViewClient().onPageFinished(web, page);
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:postData({"));
    }

    @Test
    public void webPageWithoutUrlToastsAndCloses() {
        WebViewLoadActivity activity = Robolectric.buildActivity(WebViewLoadActivity.class,
                new Intent().putExtra("title", "x")).setup().get();
        // Without a url extra, the activity finishes during setup and shows its error toast.
        assertTrue(activity.isFinishing());
        assertEquals("打开地址有误!", ShadowToast.getTextOfLatestToast());
    }
}
