/*
 * Shows a full-screen splash ad from the bytedance open ad SDK, then closes itself.
 * onCreateActivity sets the layout, which bindView needs in place before it can look up the
 * container, and firstRequest starts the ad load. Each way out of the ad ends in finish(): load
 * error, 3000 ms timeout, no view or container, skip, and countdown end. Clicks and impressions
 * are only logged. No extras are sent, so the screen behaves the same for every caller.
 */
package com.ixverix.book.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.ixverix.book.utils.AdManagerHolder;
import com.ixverix.book.basemvp.IPresenter;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ixverix.book.R;
import com.ixverix.book.basemvp.MBaseActivity;

import com.jaeger.library.StatusBarUtil;

/**
 * 广告
 */
public class AdContainerActivity extends MBaseActivity {

    /**
     * Null until bindView runs; onSplashAdLoad checks it before adding the ad view.
     */
    public FrameLayout splashContainer;

    /**
     * Starts the screen without finishing the caller, so the caller stays beneath it and reappears
     * once this activity finishes.
     */
    public static void launch(Activity activity) {
        Intent it = new Intent(activity, AdContainerActivity.class);
        activity.startActivity(it);
    }

    @Override
    public void bindView() {
        splashContainer = findViewById(R.id.layout_container);
    }

    @Override
    public void firstRequest() {
        loadSplashAd();
    }

    @Override
    public void initData() {

    }

    @Override
    public IPresenter initInjector() {
        // This screen has no presenter; all its work is in the ad callbacks.
        return null;
    }

    @Override
    public void onCreateActivity() {
        setupWindow();
        setContentView(R.layout.activity_returninterfacead);
        // Makes the status bar fully transparent (alpha 0) with no view pushed down below it, and
        // uses dark status bar icons.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setDarkMode(this);
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        //获取TTAdNative对象
        TTAdNative mTTAdNative = AdManagerHolder.get().createAdNative(this);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setExpressViewAcceptedSize(1080, 1920)
                .build();

        //加载开屏广告，超时时间 3000 毫秒
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // No ad to show: the screen closes.
                Log.e("csj_saplash_ad",String.valueOf(message));
                finish();
            }

            @Override
            public void onTimeout() {
                // No ad in time: the screen closes rather than stay open with an empty container.
                Log.e("csj_saplash_ad","开屏广告请求时间超时");
                finish();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.e("csj_saplash_ad","开屏广告请求成功");
                View splashView = ad.getSplashView();
                // Shows the ad only if the SDK gave a view, the container is bound and the
                // activity is not closing. Otherwise the screen closes.
                if (splashView != null && splashContainer != null && !isFinishing()) {
                    // The container is shown, emptied and only then given the ad view, so a
                    // repeated load never leaves two ad views stacked.
                    splashContainer.setVisibility(View.VISIBLE);
                    //把SplashView 添加到ViewGroup中
                    splashContainer.removeAllViews();
                    splashContainer.addView(splashView);
                    Log.e("csj_saplash_ad","开屏广告请求成功 flContainer");
                }else {
                    Log.e("csj_saplash_ad","开屏广告请求成功 gotoMainAct");
                    // Closing here does not stop the interaction listener below from being
                    // attached, because it is set in either branch.
                    finish();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Only logged; a click leaves the screen open.
                        Log.e("csj_saplash_ad","onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.e("csj_saplash_ad","onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.e("csj_saplash_ad","onAdSkip");
                        // Empties and hides the container before closing, so the skipped ad view
                        // is not left attached.
                        splashContainer.removeAllViews();
                        splashContainer.setVisibility(View.GONE);
                        finish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        //开屏广告倒计时结束，关闭当前页面
                        Log.e("csj_saplash_ad","开屏广告倒计时结束");
                        finish();
                    }
                });
            }
        }, 3000);
    }
}
