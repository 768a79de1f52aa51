/*
 * Hosts the bookshelf, store and personal center pages as fragments in one container, switched by
 * a bottom radio group. onCreate reuses or creates the fragments, shows the store, wires the tabs,
 * and refreshes the token when a stored login exists. Each switch hides all three fragments and
 * shows one, so hidden pages keep their state. The back key closes the activity only on a second
 * press within two seconds.
 */
package com.ixverix.book.main;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaeger.library.StatusBarUtil;
import com.ixverix.book.BookStroreActivity;
import com.ixverix.book.R;
import com.ixverix.book.login.LoginManager;
import com.ixverix.book.main.home.view.impl.BookShelvesFragment;
import com.ixverix.book.main.personalcenter.view.PersonalCenterFragment;
import com.ixverix.book.main.shop.view.BookStoreFragment;
import com.ixverix.book.model.RefreshCodeEntity;
import com.ixverix.book.network.HttpMethods;

import rx.Subscriber;

public class MainActivity extends BookStroreActivity {

    private RadioGroup tabGroup;
    private RadioButton bookShelvesTab;
    private RadioButton bookStoreTab;
    private RadioButton myTab;
    private BookShelvesFragment bookShelvesFragment;
    private BookStoreFragment bookStoreFragment;
    private PersonalCenterFragment personalCenterFragment;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a recreation the fragment manager has restored the fragments added before: those
        // are kept, so no second instance is added over them.
        FragmentManager fragmentManager = getSupportFragmentManager();
        bookShelvesFragment = (BookShelvesFragment) fragmentManager.findFragmentByTag(BookShelvesFragment.class.getName());
        bookStoreFragment = (BookStoreFragment) fragmentManager.findFragmentByTag(BookStoreFragment.class.getName());
        personalCenterFragment = (PersonalCenterFragment) fragmentManager.findFragmentByTag(PersonalCenterFragment.class.getName());
        if (bookShelvesFragment == null) bookShelvesFragment = new BookShelvesFragment();
        if (bookStoreFragment == null) bookStoreFragment = new BookStoreFragment();
        if (personalCenterFragment == null) personalCenterFragment = new PersonalCenterFragment();
        //默认显示商店页面
        showFragment(bookStoreFragment);
        initViews();
        // A refresh runs only when a login is stored; a failed refresh is only logged and the old
        // token stays.
        if(LoginManager.getInstance().checkLoginInfo()){
            refreshToken();
        }
    }

    private void switchStatusBarMode(boolean isLightMode) {
        if (isLightMode) {
            StatusBarUtil.setLightMode(this);
        } else {
            StatusBarUtil.setDarkMode(this);
        }
    }

    /**
     * Hides all three fragments, then shows the target. A fragment's first show adds it into
     * main_contain, tagged with its class name. A null argument commits nothing.
     */
    private void showFragment(Fragment targetFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hidenFragment(transaction);
        if (targetFragment != null) {
            if (targetFragment.isAdded()) {
                transaction.show(targetFragment);
            } else {
                // The class-name tag is what lets onCreate find this fragment again after
                // recreation.
                transaction.add(R.id.main_contain, targetFragment, targetFragment.getClass().getName()).show(targetFragment);
            }
            transaction.commit();
        }
    }

    /**
     * All three fields are non-null after onCreate; the checks only skip a field that is unset.
     */
    private void hidenFragment(FragmentTransaction transaction) {
        if (bookShelvesFragment != null) {
            transaction.hide(bookShelvesFragment);
        }
        if (bookStoreFragment != null) {
            transaction.hide(bookStoreFragment);
        }
        if (personalCenterFragment != null) {
            transaction.hide(personalCenterFragment);
        }
    }

    private void initViews() {
        tabGroup = findViewById(R.id.main_tab_rg);
        bookShelvesTab = findViewById(R.id.main_tab_bookshelves);
        bookStoreTab = findViewById(R.id.main_tab_store);
        myTab = findViewById(R.id.main_tab_my);
        // The store tab is checked before the listener is attached, so this check causes no second
        // switch.
        bookStoreTab.setChecked(true);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id leaves the current page as it is.
                switch (checkedId) {
                    case R.id.main_tab_bookshelves:
                        if(bookShelvesFragment!=null){
                            showFragment(bookShelvesFragment);
                        }
                        break;
                    case R.id.main_tab_my:
                        if(personalCenterFragment!=null){
                            showFragment(personalCenterFragment);
                        }
                        break;
                    case R.id.main_tab_store:
                        if(bookStoreFragment!=null){
                            showFragment(bookStoreFragment);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Checking the tab fires the group listener, which does the switch; the bookshelf footer calls
     * this.
     */
    public void jump2Shop() {
        bookStoreTab.setChecked(true);
    }

    /**
     * The new token is saved only for code 200 with a non-empty result, so a 200 with an empty
     * result keeps the old one.
     */
    public void refreshToken(){
        Subscriber<RefreshCodeEntity> subscriber=new Subscriber<RefreshCodeEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("RRRRRR","onError   "+e.toString());
            }

            @Override
            public void onNext(RefreshCodeEntity refreshCodeEntity) {
                if(refreshCodeEntity.getCode()==200&&!TextUtils.isEmpty(refreshCodeEntity.getResult())){
                    LoginManager.getInstance().refreshToken(refreshCodeEntity.getResult());
                }
            }
        };
        HttpMethods.getInstance().refreshToken(subscriber);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the default finish does not run; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts at 0, so the first back press always shows the hint.
     */
    private long exitTime = 0;

    public void exit() {
        // A press at T shows the hint and sets exitTime to T; a second press at T+1500 finishes,
        // while one at T+2500 shows the hint again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}
