/*
 * Drives the personal-center screen, which shows either a logged-in header (avatar, name, logout)
 * or a logged-out header (WeChat login button and a placeholder head that depends on gender), and
 * routes row taps to the history, gender-preference, feedback and about screens. bindEvent needs
 * the fields that bindView fills, and it draws the header once through updateLoginView. The
 * fragment registers with RxBus in initSDK and unregisters in onDestroy, so login-success and
 * gender-update events redraw the header on the main thread. Logout goes through a network call,
 * and local login data is cleared only when the server answers with code 200.
 */
package com.ixverix.book.main.personalcenter.view;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.jaeger.library.StatusBarUtil;
import com.ixverix.book.R;
import com.ixverix.book.YMApplication;
import com.ixverix.book.basemvp.IPresenter;
import com.ixverix.book.basemvp.impl.BaseFragment;
import com.ixverix.book.login.LoginManager;
import com.ixverix.book.model.BaseResposeBean;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.model.LoginInfoEntity;
import com.ixverix.book.network.HttpMethods;
import com.ixverix.book.utils.Constants;
import com.ixverix.book.utils.SharedPreferenceUtil;
import com.ixverix.book.utils.WxUtils;
import com.ixverix.book.view.impl.AboutActivity;
import com.ixverix.book.view.impl.FeedBackActivity;
import com.ixverix.book.view.impl.ReadHistoryActivity;
import com.ixverix.book.view.impl.SelectGenderActivity;
import com.ixverix.book.widget.CircleImageView;

import rx.Subscriber;

public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener {

    private View historyView;
    private View preferView;
    private View feedBackView;
    private View aboutView;
    private View WXLogin;
    private View logOut;
    private CircleImageView mUserLogo;
    private View rl_logged_in;
    private CircleImageView mUserAvatar;
    private TextView tvUserName;
    /**
     * Gender preference stored under Constants.SELECTED_GENDER, defaulting to 1 when nothing is
     * stored; in updateLoginView only the value 2 picks the female placeholder head, and any other
     * value picks the male one.
     */
    private int currentGender = 1;
    @Override
    protected IPresenter initInjector() {
        return null;
    }

    @Override
    protected void initSDK() {
        // This registration is what lets the @Subscribe methods updateLoginView and refreshGender
        // receive bus events; onDestroy undoes it.
        RxBus.get().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
    @Override
    protected void initData() {
        // The stored value comes back as an Object and is cast to int; the default 1 applies until
        // a gender has been saved.
        currentGender = (int) SharedPreferenceUtil.get(getActivity(),Constants.SELECTED_GENDER,1);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.personalcenter_fragment,parent,false);
    }

    @Override
    protected void bindEvent() {
        historyView.setOnClickListener(this);
        preferView.setOnClickListener(this);
        feedBackView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        WXLogin.setOnClickListener(this);
        logOut.setOnClickListener(this);
        // Draws the header once at bind time; null is enough because updateLoginView reads the
        // login state from LoginManager, not from its argument.
        updateLoginView(null);

    }

    /**
     * Also subscribed to the login-success tag and delivered on the main thread because it changes
     * views; the posted LoginInfoEntity is ignored, so direct calls pass null.
     */
    @Subscribe(tags = {@Tag("rxbus_login_success")},thread = EventThread.MAIN_THREAD)
    public void updateLoginView(LoginInfoEntity loginInfoEntitie){
        // Logged in: hide the placeholder head and the login button, then show the avatar block
        // filled from the cached login result.
        if(LoginManager.getInstance().checkLoginInfo()){
            mUserLogo.setVisibility(View.GONE);
            WXLogin.setVisibility(View.GONE);
            rl_logged_in.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(LoginManager.getInstance().getLoginInfo().getResult().getAvatar()).into(mUserAvatar);
            mUserAvatar.setBorderColor(YMApplication.getInstance().getResources().getColor(R.color.book_border));
            mUserAvatar.setBorderWidth(2);
            tvUserName.setText(LoginManager.getInstance().getLoginInfo().getResult().getName());
        }else{
            // Logged out: reverse the visibility and choose the placeholder by gender, e.g.
            // currentGender 2 gives the female head and 1 gives the male head.
            rl_logged_in.setVisibility(View.GONE);
            WXLogin.setVisibility(View.VISIBLE);
            mUserLogo.setVisibility(View.VISIBLE);
            if (currentGender == 2) {
                mUserLogo.setImageResource(R.mipmap.personal_center_head_female);
            }else{
                mUserLogo.setImageResource(R.mipmap.personal_center_head_male);
            }
        }
    }

    @Subscribe(tags = {@Tag("rxbus_gender_update")}, thread = EventThread.MAIN_THREAD)
    public void refreshGender(CollBookBean gender) {
        currentGender = (int) SharedPreferenceUtil.get(getActivity(),Constants.SELECTED_GENDER,1);
        Log.e("RRRRRR","refreshGender = "+currentGender);
        updateLoginView(null);
    }

    @Override
    protected void bindView() {
        historyView = view.findViewById(R.id.rl_history);
        preferView = view.findViewById(R.id.rl_favorite);
        feedBackView = view.findViewById(R.id.rl_feedback);
        aboutView = view.findViewById(R.id.rl_about);
        mUserLogo =  view.findViewById(R.id.mUserLogo);
        WXLogin = view.findViewById(R.id.login_wx);
        rl_logged_in = view.findViewById(R.id.rl_logged_in);
        mUserAvatar = view.findViewById(R.id.mUserAvatar);
        tvUserName = view.findViewById(R.id.tvUserName);
        logOut = view.findViewById(R.id.ivLogout);
        // Makes the status bar transparent (alpha 0) over the header, offsets ll_header below it,
        // and puts the status bar into dark mode.
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(),0,view.findViewById(R.id.ll_header));
        StatusBarUtil.setDarkMode(getActivity());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_wx:
                WxUtils.loginWX();
                break;
            case R.id.rl_history:
                Intent readHistoryIntent=new Intent(getActivity(), ReadHistoryActivity.class);
                getActivity().startActivity(readHistoryIntent);
                break;
            case R.id.rl_favorite:
                Intent selectGederIntent =new Intent(getActivity(), SelectGenderActivity.class);
                selectGederIntent.putExtra("showBack",true);
                getActivity().startActivity(selectGederIntent);
                break;
            case R.id.rl_feedback:
                Intent feedbackIntent =new Intent(getActivity(), FeedBackActivity.class);
                getActivity().startActivity(feedbackIntent);
                break;
            case R.id.rl_about:
                Intent aboutIntent=new Intent(getActivity(), AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.ivLogout:
                // Logout result handler: onError shows a "network error, retry" toast and leaves
                // the login data in place, while onNext decides on the server code.
                Subscriber subscriber=new  Subscriber() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        Toast.makeText(YMApplication.getInstance(),"网络异常,请重试!",Toast.LENGTH_LONG).show();
                        throwable.printStackTrace();
                    }
                    @Override
                    public void onNext(Object o) {
                        BaseResposeBean logoutResposeBean=(BaseResposeBean)o;
                        // Only code 200 clears LoginManager data and switches the header back to
                        // the logged-out state; any other code keeps the login and shows the
                        // server message.
                        if(logoutResposeBean.getCode()==200){
                            LoginManager.getInstance().cleanData();
                            Toast.makeText(YMApplication.getInstance(),"注销登录成功!",Toast.LENGTH_LONG).show();
                            updateLoginView(null);
                        }else{
                            Toast.makeText(YMApplication.getInstance(),"注销登录失败!"+logoutResposeBean.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                };
                // A new HttpMethods is created for each tap, and the subscriber above receives the
                // logOut result.
                HttpMethods httpMethods = new HttpMethods();
                httpMethods.logOut(subscriber);
                break;
            default:
                break;
        }
    }
}
