/*
 * Drives MainActivity under Robolectric against the stub server. The tests cover switching bottom
 * tabs and exiting with two back presses, choosing a gender from the Me tab, and recreating
 * without duplicate fragments. They also cover logging in through the WeChat callback activity,
 * refreshing the token on the next start, logging out, and keeping the token when a refresh is
 * refused. Every test calls start, which sets main for tearDown to destroy, and network results
 * are awaited with TestServer.idleUntil on the main looper.
 */
package com.ixverix.book.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixverix.book.R;
import com.ixverix.book.TestServer;
import com.ixverix.book.login.LoginManager;
import com.ixverix.book.main.home.view.impl.BookShelvesFragment;
import com.ixverix.book.main.personalcenter.view.PersonalCenterFragment;
import com.ixverix.book.main.shop.view.BookManFragment;
import com.ixverix.book.main.shop.view.BookStoreFragment;
import com.ixverix.book.model.LoginInfoEntity;
import com.ixverix.book.utils.Constants;
import com.ixverix.book.utils.SharedPreferenceUtil;
import com.ixverix.book.view.impl.SelectGenderActivity;
import com.ixverix.book.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // This must run before anything builds HttpMethods, which keeps the first base URL it
        // gets.
        TestServer.url();
        LoginManager.getInstance().initSP();
    }

    @After
    public void tearDown() {
        // Destroying unregisters the fragments from the process-wide bus.
        main.pause().stop().destroy();
    }

    private MainActivity start() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    private static void tap(MainActivity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the fragment transactions and other work that the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks only at the activity's own fragments, not child fragments, and judges by the first one
     * of the given type; returns false when none is attached.
     */
    private static boolean shows(MainActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.isVisible();
        }
        return false;
    }

    @Test
    public void tabsSwitchAndASecondBackExits() {
        MainActivity a = start();
        assertTrue(shows(a, BookStoreFragment.class));
        tap(a, R.id.main_tab_bookshelves);
        assertTrue(shows(a, BookShelvesFragment.class));
        assertFalse(shows(a, BookStoreFragment.class));
        tap(a, R.id.main_tab_my);
        assertTrue(shows(a, PersonalCenterFragment.class));
        tap(a, R.id.main_tab_store);
        assertTrue(shows(a, BookStoreFragment.class));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only shows a toast and leaves the activity open; the second one finishes
        // it.
        a.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void genderChosenFromTheMeTabIsSavedAndTheStoreFollows() {
        MainActivity a = start();
        ViewPager channels = a.findViewById(R.id.mp_bookr_viewpager);
        assertEquals(0, channels.getCurrentItem());
        tap(a, R.id.main_tab_my);
        tap(a, R.id.rl_favorite);
        ActivityController<SelectGenderActivity> choice =
                Robolectric.buildActivity(SelectGenderActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        SelectGenderActivity g = choice.get();
        // The chooser started from the Me tab is expected to show its back button.
        assertEquals(View.VISIBLE, g.findViewById(R.id.iv_back).getVisibility());

        g.findViewById(R.id.select_woman).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing woman saves gender 2 while the chooser stays open, and the main screen already
        // follows: the store's channel pager moves to page 1 and the avatar to the female head.
        assertEquals(2, SharedPreferenceUtil.get(g, Constants.SELECTED_GENDER, 0));
        assertEquals(View.VISIBLE, g.findViewById(R.id.tv_selected_woman).getVisibility());
        assertFalse(g.isFinishing());
        assertEquals(1, channels.getCurrentItem());
        ImageView logo = a.findViewById(R.id.mUserLogo);
        assertEquals(R.mipmap.personal_center_head_female, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // tearDown only destroys main, so the chooser is destroyed here.
        choice.pause().stop().destroy();
    }

    @Test
    public void recreatedMainKeepsOneStoreWithItsChannelPagesInside() {
        start();
        // After recreation the restored fragments must not add a second store, and the channel
        // pages must live only in the store's child manager, two of them.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> stores = new ArrayList<>();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof BookManFragment);
            if (f instanceof BookStoreFragment) stores.add(f);
        }
        assertEquals(1, stores.size());
        assertTrue(stores.get(0).isVisible());
        assertEquals(2, stores.get(0).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BookManFragment).count());
    }

    @Test
    public void weChatLoginThenTokenRefreshAtStartThenLogOut() throws InterruptedException {
        MainActivity a = start();
        // A completed share, not a login, only closes the callback screen.
        WXEntryActivity share = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        // Clears any finishing flag left by create, so the assertion below shows that onResp alone
        // closes the screen.
        shadowOf(share).resetIsFinishing();
        share.onResp(new SendMessageToWX.Resp());
        assertTrue(share.isFinishing());

        tap(a, R.id.main_tab_my);
        tap(a, R.id.login_wx);
        // The tap is expected to end in a toast here, so the auth answer is delivered by hand
        // below.
        assertEquals("您手机尚未安装微信，请安装后再登录", getTextOfLatestToast());

        // WeChat's answer to the auth request.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        // nanoTime makes the auth code unique for each run.
        resp.code = "auth-code-" + System.nanoTime();
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        View loggedIn = a.findViewById(R.id.rl_logged_in);
        // Login goes through the stub server, so the test idles until the logged-in panel shows,
        // for up to 10 s.
        assertTrue(TestServer.idleUntil(() -> loggedIn.getVisibility() == View.VISIBLE, 10_000));
        assertEquals(View.GONE, a.findViewById(R.id.login_wx).getVisibility());
        String name = LoginManager.getInstance().getLoginInfo().getResult().getName();
        // The name comes from the stub server with a fixed prefix and must be the one shown in the
        // Me tab.
        assertTrue(name.startsWith("读者"));
        assertEquals(name, ((TextView) a.findViewById(R.id.tvUserName)).getText().toString());

        // The next start swaps the token; the server then knows only the new one.
        String token = LoginManager.getInstance().getToken();
        // The first activity is destroyed before start() replaces main, because tearDown only
        // reaches the latest one.
        main.pause().stop().destroy();
        MainActivity again = start();
        // The token was captured before the restart; the wait ends once the new start has replaced
        // it.
        assertTrue(TestServer.idleUntil(() -> !token.equals(LoginManager.getInstance().getToken()), 10_000));

        tap(again, R.id.main_tab_my);
        tap(again, R.id.ivLogout);
        // Logout is a server call too; the wait ends once the stored login no longer counts.
        assertTrue(TestServer.idleUntil(() -> !LoginManager.getInstance().checkLoginInfo(), 10_000));
        assertEquals("注销登录成功!", getTextOfLatestToast());
        assertEquals(View.VISIBLE, again.findViewById(R.id.login_wx).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.rl_logged_in).getVisibility());
    }

    @Test
    public void tokenRefreshKeepsTheOldTokenOnANon200Answer() throws InterruptedException {
        LoginInfoEntity stale = new LoginInfoEntity();
        stale.setResult(new LoginInfoEntity.Result());
        stale.getResult().setId(5);
        stale.getResult().setName("reader");
        stale.getResult().setToken("unknown-token");
        // The stored token is one the stub server does not know, so the refresh at start is
        // refused.
        LoginManager.getInstance().editLoginInfo(stale);
        start();
        // The server answers 401 at once; give it a second.
        TestServer.idleUntil(() -> false, 1000);
        // A refused refresh must leave the stored token unchanged.
        assertEquals("unknown-token", LoginManager.getInstance().getToken());
    }
}
