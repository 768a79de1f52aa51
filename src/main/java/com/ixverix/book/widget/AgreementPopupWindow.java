/*
 * Full-screen popup that must be accepted once, with acceptance remembered in SPUtils under
 * "agreement". checkShow reads that value to decide whether to show it. The static showAtLocation
 * puts the popup over the activity's decor view, at once or when the view is attached. The
 * constructor makes the two bracketed titles in CONTENT clickable links that open
 * WebViewLoadActivity. onClick either ends the process or stores the app's version code and
 * dismisses.
 */
package com.ixverix.book.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixverix.book.R;
import com.ixverix.book.YMApplication;
import com.ixverix.book.utils.PackageAndDeviceUtils;
import com.ixverix.book.utils.SPUtils;
import com.ixverix.book.view.impl.WebViewLoadActivity;

public class AgreementPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Built once when the class loads, reading the app name through YMApplication.getInstance(),
     * so that instance must exist before this class is first used.
     */
    public static final String CONTENT = "\r\r\r\r\u6B22\u8FCE\u4F7F\u7528" +
            YMApplication.getInstance().getString(R.string.app_name) +
            "!\u6211\u4EEC\u5C06\u901A\u8FC7\u300A\u9690\u79C1\u653F\u7B56\u300B\u548C\u300A\u7528\u6237\u534F\u8BAE\u300B\u5E2E\u52A9\u60A8\u4E86\u89E3\u6211\u4EEC\u5BF9\u4E8E" +
            "\u4FE1\u606F\u7684\u6536\u96C6\u548C\u5904\u7406\u60C5\u51B5\uFF0C\u4EE5\u53CA\u5BF9\u624B\u673A\u654F\u611F\u6743\u9650\u7684\u4F7F\u7528\u60C5\u51B5\u3002\n" +
            "\u6B63\u5E38\u8FD0\u884C\u9700\u8981\u4EE5\u4E0B\u6743\u9650:\n\u767B\u5F55\u6CE8\u518C\u53CA\u7F51\u7EDC\u8D44\u6E90\u83B7\u53D6\u9700\u8981\u83B7\u53D6" +
            "\u60A8\u7684\u8BBE\u5907\u4FE1\u606F\u6743\u9650\u3001\u9605\u8BFB\u4E66\u7C4D\u52A0\u8F7D\u7F13\u5B58\u529F\u80FD\u9700\u8981\u83B7\u53D6\u60A8" +
            "\u7684\u5B58\u50A8\u6743\u9650\u3002\n\r\r\r\r\u5982\u679C\u60A8\u540C\u610F\uFF0C\u8BF7\u70B9\u51FB\u4E0B\u65B9\u5F00\u59CB\u6309" +
            "\u94AE\u4F7F\u7528\u6211\u4EEC\u7684\u670D\u52A1\u3002";
    public static final String TAG = AgreementPopupWindow.class.getSimpleName();
    private Activity mActivity;
    private TextView mTvContent;
    private TextView mTvClick;
    private TextView mTvRefuseClick;

    /**
     * Returns true while the stored value is missing or empty, and false once accepted. A null
     * listener makes it only report the state and show nothing.
     */
    public static boolean checkShow(Activity activity, PopupWindow.OnDismissListener listener) {
        boolean status = TextUtils.isEmpty(SPUtils.getInstance().getString("agreement"));
        if (status) {
            if (listener != null) {
                AgreementPopupWindow window = showAtLocation(activity, activity.getWindow().getDecorView());
                window.setOnDismissListener(listener);
            }
            return true;
        }
        return false;
    }

    public static AgreementPopupWindow showAtLocation(Activity activity, View view) {
        AgreementPopupWindow window = new AgreementPopupWindow(activity);
        // A view gets a window token only once attached, and the popup can't be anchored before
        // that, so showing is deferred to the attach callback.
        if (view.getWindowToken() != null) {
            window.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    window.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }
        return window;
    }

    public AgreementPopupWindow(Activity activity) {
        mActivity = activity;
        View view = View.inflate(activity, R.layout.popup_window_agreement, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.anim_popu_copyormove);
        setClippingEnabled(false);
        mTvContent = view.findViewById(R.id.tv_windowagreement_content);
        mTvClick = view.findViewById(R.id.tv_windowagreement_ok);
        mTvRefuseClick = view.findViewById(R.id.tv_windowagreement_refuse);
        mTvRefuseClick.setVisibility(View.VISIBLE);
        SpannableString contentSpanned = new SpannableString(CONTENT);
        // Each span covers the six characters of the searched literal, brackets included. CONTENT
        // must hold both literals, since indexOf gives -1 otherwise and setSpan rejects a negative
        // start.
        int index = CONTENT.indexOf("《隐私政策》");
        contentSpanned.setSpan(new PrivacyClick(), index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        index = CONTENT.indexOf("《用户协议》");
        contentSpanned.setSpan(new AgreementClick(), index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvContent.setText(contentSpanned);
        // LinkMovementMethod passes touches to the ClickableSpans, which don't respond without it;
        // the transparent highlight hides the pressed-link colour.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTvContent.setHighlightColor(Color.TRANSPARENT);
        mTvClick.setOnClickListener(this);
        mTvRefuseClick.setOnClickListener(this);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Covers both the direct call and the deferred one from the attach listener: nothing is
        // shown once the activity is finishing or mActivity has been cleared.
        if (mActivity != null && !mActivity.isFinishing()) {
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mTvRefuseClick) {
            // Refusing ends the whole process, not just this activity.
            System.exit(0);
        } else if (view == mTvClick) {
            // dismiss() runs the caller's OnDismissListener before the value is stored. Only this
            // path stores it, so any other dismissal leaves checkShow returning true next time.
            dismiss();
            SPUtils.getInstance().put("agreement", "" + PackageAndDeviceUtils.getVersionCode());
        }
    }

    public void onDestroy() {
        if (isShowing()) {
            dismiss();
        }
        mActivity = null;
        mActivity = null;
    }

    /**
     * Inner class so the click can start WebViewLoadActivity from the enclosing mActivity, which
     * must still be set when the link is tapped.
     */
    class PrivacyClick extends ClickableSpan implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mActivity, WebViewLoadActivity.class);
            intent.putExtra("url", "https://app.reader.example/static/html/private.html");
            intent.putExtra("title", "隐私协议");
            mActivity.startActivity(intent);
        }
    }

    class AgreementClick extends ClickableSpan implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mActivity, WebViewLoadActivity.class);
            intent.putExtra("url", "https://app.reader.example/static/html/agreement.html");
            intent.putExtra("title", "用户协议");
            mActivity.startActivity(intent);

        }
    }


}
