/*
 * Exercises LoginManager's stored state: login info, token, logout, full clearing, and the login
 * code with its expiry. Each test starts from cleared data on the current application's
 * preferences. shiftCodeTime reaches into the same preferences to age the stored code time without
 * waiting.
 */
package com.ixverix.book.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixverix.book.YMApplication;
import com.ixverix.book.model.LoginInfoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    private LoginManager manager;

    @Before
    public void setUp() {
        // The singleton outlives a test's application: point it at this one's preferences.
        manager = LoginManager.getInstance().initSP();
        manager.cleanData();
    }

    /**
     * Only id, name and token vary; avatar and gender are fixed so the round trip of every field
     * can be checked.
     */
    private static LoginInfoEntity entity(int id, String name, String token) {
        LoginInfoEntity entity = new LoginInfoEntity();
        LoginInfoEntity.Result result = new LoginInfoEntity.Result();
        result.setId(id);
        result.setName(name);
        result.setAvatar("http://img/a.png");
        result.setGender(2);
        result.setToken(token);
        entity.setResult(result);
        return entity;
    }

    @Test
    public void loggedInOnlyWithStoredIdAndNickname() {
        manager.editLoginInfo(entity(7, "reader", "tok1"));
        assertTrue(manager.checkLoginInfo());
        LoginInfoEntity.Result stored = manager.getLoginInfo().getResult();
        assertEquals(7, (int) stored.getId());
        assertEquals("reader", stored.getName());
        assertEquals("http://img/a.png", stored.getAvatar());
        assertEquals(2, (int) stored.getGender());
        assertEquals("tok1", stored.getToken());
        assertEquals("tok1", manager.getToken());

        // Overwriting with an empty name, or with id 0, must each make the stored login count as
        // absent.
        manager.editLoginInfo(entity(7, "", "tok1"));
        assertFalse(manager.checkLoginInfo());
        manager.editLoginInfo(entity(0, "reader", "tok1"));
        assertFalse(manager.checkLoginInfo());
    }

    @Test
    public void logOutAndClearReadAsLoggedOut() {
        manager.editLoginInfo(entity(7, "reader", "tok1"));
        manager.editLogoutInfo();
        assertFalse(manager.checkLoginInfo());
        assertEquals("", manager.getToken());
        LoginInfoEntity.Result result = manager.getLoginInfo().getResult();
        // After logout the stored fields are expected to equal those of a freshly constructed
        // Result.
        assertEquals(new LoginInfoEntity.Result().getName(), result.getName());
        assertEquals(new LoginInfoEntity.Result().getToken(), result.getToken());

        manager.editLoginInfo(entity(7, "reader", "tok1"));
        // The code is saved so that cleanData can be shown to remove it as well as the login.
        manager.editLoginCodeByCodeNumber("13800000000", "1234");
        manager.cleanData();
        assertFalse(manager.checkLoginInfo());
        assertEquals("", manager.getToken());
        assertFalse(manager.checkLoginCodeByCodeNumber("1234", "13800000000"));
    }

    @Test
    public void refreshedTokenIsReadBack() {
        manager.editLoginInfo(entity(7, "reader", "old"));
        manager.refreshToken("new");
        assertEquals("new", manager.getToken());
        assertEquals("new", manager.getLoginInfo().getResult().getToken());
    }

    @Test
    public void loginCodeMatchesCodeAndContactForTenMinutes() {
        assertFalse(manager.checkLoginCodeByCodeNumber("1234", "13800000000"));

        // Saving takes contact then code, while checking takes code then contact.
        manager.editLoginCodeByCodeNumber("13800000000", "1234");
        assertTrue(manager.checkLoginCodeByCodeNumber("1234", "13800000000"));
        assertFalse(manager.checkLoginCodeByCodeNumber("9999", "13800000000"));
        assertFalse(manager.checkLoginCodeByCodeNumber("1234", "13900000000"));

        // The shifts add up: a code 10 minutes old still matches and one 11 minutes old does not,
        // so ten minutes is the inclusive limit.
        shiftCodeTime(10);
        assertTrue(manager.checkLoginCodeByCodeNumber("1234", "13800000000"));
        shiftCodeTime(1);
        assertFalse(manager.checkLoginCodeByCodeNumber("1234", "13800000000"));
    }

    /** Moves the stored code time the given minutes into the past. */
    private static void shiftCodeTime(int minutes) {
        SharedPreferences sp = YMApplication.getInstance().getSharedPreferences("logininfomation", Context.MODE_PRIVATE);
        // The time is stored as a string of milliseconds; parseLong throws if no code was saved.
        long time = Long.parseLong(sp.getString("verificationTime", null));
        // The long literal keeps the product in long arithmetic (10 minutes gives 600000 ms);
        // commit writes synchronously, so the next check reads the new value.
        sp.edit().putString("verificationTime", String.valueOf(time - minutes * 60_000L)).commit();
    }
}
