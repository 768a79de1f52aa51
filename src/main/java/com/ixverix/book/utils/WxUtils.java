/*
 * Starts a WeChat authorization login through the open SDK, and first checks that the WeChat
 * client package is installed. isWeixinAvilible gets the package manager from the application
 * singleton and matches installed package names. loginWX runs that check, shows a toast and
 * returns if the client is missing, and otherwise creates and registers an IWXAPI with WX_APP_ID
 * before sending a SendAuth request. Two private helpers build a timestamp-based string and crop a
 * bitmap into square JPEG bytes.
 */
package com.ixverix.book.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixverix.book.YMApplication;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class WxUtils {
    /**
     * The same id both creates the IWXAPI instance and registers the app with WeChat.
     */
    public static final String WX_APP_ID = Constants.WX_KEY;

    //判断微信客户端是否安装
    public static boolean isWeixinAvilible() {
        PackageManager pm = YMApplication.getInstance().getPackageManager();
        // Flags 0 request no extra package details, since only packageName is read.
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        // A null package list counts as not installed, so the method falls through to false.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void loginWX(){
        // The check comes before the SDK is touched, so no request is sent when the client is
        // absent.
        if (!isWeixinAvilible()) {
            ToastUtils.showNormal("您手机尚未安装微信，请安装后再登录");
            return;
        }

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(YMApplication.getInstance(), WX_APP_ID, true);

        // 将应用的appId注册到微信
        api.registerApp(WX_APP_ID);

        // 发送授权登录
        SendAuth.Req req = new SendAuth.Req();
        // 用于标识应用的作用域，不能为空
        req.scope = "snsapi_userinfo";
        // 用于保持请求和回调的状态，授权请求后原样带回给第三方
        req.state = "wechat_sdk_pocket_discount";

        // 执行第三方请求授权
        api.sendReq(req);
    }

    //构造唯一标识
    private static String buildTransaction(final String type) {
        // A null type gives only the millisecond timestamp; for example, type "img" at time 1234
        // gives "img1234".
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        int width;
        int height;
        // The square side is the shorter edge, so a 300x200 bitmap gives a 200x200 square cut from
        // its top-left corner.
        if (bmp.getHeight() > bmp.getWidth()){
            width = bmp.getWidth();
            height = bmp.getWidth();
        } else {
            width = bmp.getHeight();
            height = bmp.getHeight();
        }

        // RGB_565 keeps no alpha channel, so transparent areas are not preserved in the JPEG.
        Bitmap squareBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(squareBitmap);

        while (true) {
            canvas.drawBitmap(bmp, new Rect(0, 0, width, height), new Rect(0, 0, width, height),
                    null);
            // The source is recycled only after it has been drawn, because drawing needs its
            // pixels.
            if (needRecycle) {
                bmp.recycle();
            }

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            squareBitmap.compress(Bitmap.CompressFormat.JPEG, 75,
                    outputStream);
            // The square bitmap is recycled once compressed, because its JPEG bytes are already in
            // the stream.
            squareBitmap.recycle();
            byte[] bytes = outputStream.toByteArray();
            try {
                outputStream.close();
                return bytes;
            } catch (Exception e) {
                width = bmp.getHeight();
                height = bmp.getHeight();
            }
        }
    }
}
