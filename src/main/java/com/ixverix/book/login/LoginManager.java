/*
 * Keeps the signed-in user's profile and token in the private "logininfomation" preferences behind
 * one lazily created instance. editLoginInfo stores a login result, and initData reloads the
 * cached fields that checkLoginInfo and getLoginInfo read. The token lives under the key "code",
 * which getToken, refreshToken and logout share. A second pair of methods stores a verification
 * code with its contact value and time, and later checks a submission against them.
 */
package com.ixverix.book.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixverix.book.YMApplication;
import com.ixverix.book.model.LoginInfoEntity;

public class LoginManager {
    /**
     * Cached copies; only initData fills all of them, and refreshToken also sets the token.
     */
    private int uniqueID;
    private String nickname;
    private String usericon;
    private String token;
    private int sex;
    private SharedPreferences sharedPreferences;
    private static LoginManager loginManager;

    public static LoginManager getInstance() {
        if (loginManager == null) {
            //在懒汉的基础上，判断两次是否为空（也称双重校验）
            synchronized (LoginManager.class) {
                if (loginManager == null) {
                    loginManager = new LoginManager();
                }
            }
        }
        return loginManager;
    }

    private LoginManager() {
        initSP();
    }

    public LoginManager initSP() {
        sharedPreferences = YMApplication.getInstance().getSharedPreferences("logininfomation", Context.MODE_PRIVATE);
        return loginManager;
    }

    public String getToken(){
        return sharedPreferences.getString("code","");
    }

    /**
     * Removes every key, verification entries included, and uses commit, so the write is done
     * before returning.
     */
    public void cleanData() {
        SharedPreferences sp = YMApplication.getInstance().getSharedPreferences("logininfomation", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    public void initData() {
        // Missing keys give id 0, empty strings and sex 1, the same values editLogoutInfo writes.
        uniqueID = sharedPreferences.getInt("uniqueID", 0);
        nickname = sharedPreferences.getString("nickname", "");
        usericon = sharedPreferences.getString("usericon", "");
        sex = sharedPreferences.getInt("sex", 1);
        token = sharedPreferences.getString("code","");
    }

    /**
     * Reloads first, so a login must have a nonzero id and a non-empty nickname; id 42 with
     * nickname "" fails.
     */
    public boolean checkLoginInfo() {
        initData();
        return uniqueID != 0 && !TextUtils.isEmpty(nickname);
    }

    /**
     * The cached fields keep their old values until the next initData.
     */
    public void editLoginInfo(LoginInfoEntity loginInfoEntity) {
        sharedPreferences.edit().putInt("uniqueID", loginInfoEntity.getResult().getId())
                .putString("nickname", loginInfoEntity.getResult().getName())
                .putString("usericon", loginInfoEntity.getResult().getAvatar())
                .putInt("sex", loginInfoEntity.getResult().getGender())
                .putString("code", loginInfoEntity.getResult().getToken())
                .apply();
    }

    /**
     * Always returns a non-null Result; its fields are set only when the stored login passes
     * checkLoginInfo.
     */
    public LoginInfoEntity getLoginInfo() {
        initData();
        LoginInfoEntity loginInfoEntity=new LoginInfoEntity();
        loginInfoEntity.setResult(new LoginInfoEntity.Result());
        if(checkLoginInfo()){
            loginInfoEntity.getResult().setName(nickname);
            loginInfoEntity.getResult().setGender(sex);
            loginInfoEntity.getResult().setAvatar(usericon);
            loginInfoEntity.getResult().setId(uniqueID);
            loginInfoEntity.getResult().setToken(token);
        }
        return loginInfoEntity;
    }

    public void refreshToken(String newToken){
        token=newToken;
        sharedPreferences.edit().putString("code",newToken).apply();
    }

    /**
     * Resets to the initData defaults rather than removing keys, so checkLoginInfo then fails on
     * id 0.
     */
    public void editLogoutInfo(){
        sharedPreferences.edit().putInt("uniqueID",0)
                .putString("nickname","")
                .putString("usericon","")
                .putInt("sex",1)
                .putString("code","")
                .apply();
    }

    /**
     * The time is stored as decimal epoch milliseconds and parsed back by the check.
     */
    public void editLoginCodeByCodeNumber(String contractInfo, String code) {
        sharedPreferences.edit()
                .putString("verificationContractInfo", contractInfo)
                .putString("verificationCode", code)
                .putString("verificationTime", String.valueOf(System.currentTimeMillis()))
                .apply();
    }

    public boolean checkLoginCodeByCodeNumber(String code, String contractInfo) {
        String verificationTime = sharedPreferences.getString("verificationTime", null);
        String verificationCode = sharedPreferences.getString("verificationCode", null);
        String verificationContractInfo = sharedPreferences.getString("verificationContractInfo", null);
        if (verificationTime == null) {
            return false;
        }
        if (!verificationCode.equals(code)) {
            return false;
        }
        if (!contractInfo.equals(verificationContractInfo)) {
            return false;
        }
        // Integer division truncates: a code saved 10 min 59 s ago gives 10 and passes, while 11
        // minutes fails.
        long minutes = (System.currentTimeMillis() - Long.parseLong(verificationTime)) / (1000 * 60);
        if (minutes > 10) {
            //超过10分钟，超时
            return false;
        }
        return true;
    }
}
