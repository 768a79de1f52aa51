/*
 * Closes a WeChat auth or share round trip and turns a successful auth code into an app login.
 * WeChat launches this activity, and onCreate or onNewIntent hands the intent to the SDK, which
 * calls back onReq or onResp. An approved auth response passes its code through getUserInfo to a
 * login request. That request's subscriber shows the result, and on success it posts the entity
 * and stores it. Each other response closes the activity at once. The subscriber's onNext and
 * onError also close it.
 */
package com.ixverix.book.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.hwangjr.rxbus.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixverix.book.login.LoginManager;
import com.ixverix.book.model.LoginInfoEntity;
import com.ixverix.book.network.HttpMethods;
import com.ixverix.book.utils.Constants;
import com.ixverix.book.utils.ToastUtils;

import rx.Subscriber;

/**
 * 微信登录界面
 * 
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler,
		OnSuccessAndFaultListener {

	public static final int HTTPINDEX_WX_LOGIN = 1000;

	private IWXAPI mApi;

	public static final String TAG = "WXEntryActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		topStatusView();
		// handleIntent returns false when the intent is not a WeChat callback, leaving nothing to
		// process, so the activity closes.
		mApi = WXAPIFactory.createWXAPI(this, Constants.WX_KEY, true);
		if (!mApi.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Keeps getIntent pointing at the newest callback when WeChat reuses the running activity
		// instead of starting a new one.
		setIntent(intent);
		mApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {

		String errorMessage = null;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			errorMessage = "授权失败";
			finish();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
				errorMessage = "取消登录";
			}
			finish();
			break;
		case BaseResp.ErrCode.ERR_OK:
			// Only an auth response carries a login code; this activity stays open until the login
			// request below finishes it. Any other completed type (a share) just closes.
			if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {

				if (resp != null) {
					// 微信登录
					SendAuth.Resp rep = (SendAuth.Resp) resp;

					getUserInfo(rep.code);
				} else {
					errorMessage = "登录失败";
				}
			} else {
				finish();
			}
			break;
		default:
			finish();
			break;
		}

		// A failed login is told. The isFinishing check keeps finish from being called twice when
		// a case above already closed the activity.
		if (!TextUtils.isEmpty(errorMessage)) {
			ToastUtils.showNormal(errorMessage);
			if (!isFinishing()) {
				finish();
			}
		}
	}

	/**
	 * Both fields are replaced on each getwxLoginInfo call, so they only reference the most recent
	 * login request.
	 */
	HttpMethods httpMethods;
	Subscriber<LoginInfoEntity> subscriber;

	// String code, String type, String bindingcode
	private void getwxLoginInfo(String code, String type, String bindingcode) {
		httpMethods = new HttpMethods();
		subscriber = new Subscriber<LoginInfoEntity>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				ToastUtils.showNormal("登录失败：" + e.toString());
				Log.e("RRRRRR", "getwx:" + e.toString());
				finish();
			}

			@Override
			public void onNext(LoginInfoEntity entity) {
				if (null == entity) {
					ToastUtils.showNormal("登录失败");
					finish();
				} else {
					// Only a response code of 200 counts as a login; the entity is posted under
					// the rxbus_login_success tag and then saved through LoginManager.
					if (entity.getCode() == 200) {
						ToastUtils.showNormal("登录成功");
						RxBus.get().post("rxbus_login_success", entity);

						LoginManager.getInstance().editLoginInfo(entity);
					} else {
						ToastUtils.showNormal("登录失败：" + entity.getMessage());
					}
					finish();
				}

			}
		};
		httpMethods.login(subscriber, code, type, "");
	}

	public void getUserInfo(final String code) {
		// Builds the request and its subscriber on the UI thread, where the toasts and finish
		// calls are made; if the caller is already on that thread it runs immediately.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getwxLoginInfo(code, "wx", "");
			}
		});
	}

	@Override
	public void onSuccess(int index, Object obj) {

		finish();
	}

	@Override
	public void onFault(int index, String message) {

		finish();
	}

	@Override
	protected synchronized void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 设置Activity状态栏
	 */
	private void setTranslucentStatus(boolean isShow) {
		Window window = getWindow();
		WindowManager.LayoutParams winParams = window.getAttributes();
		int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (isShow) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		window.setAttributes(winParams);
	}
	
	/**
	 * Empty hook that onCreate calls before the SDK is created; a subclass can override it to
	 * style the status bar.
	 */
	protected void topStatusView() {
	}
	
}
