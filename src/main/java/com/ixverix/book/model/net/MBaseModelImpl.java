/*
 * Builds the Retrofit client that the model classes use to reach the server. getRetrofitObject
 * takes a snapshot of the headers from getHeader and installs it through an interceptor on an
 * OkHttp client. That client uses platform-default certificate checking, the timeouts from
 * HttpMethods and a per-host request limit. The returned Retrofit can hand back both RxJava 1
 * Observables and RxJava 2 Singles. Nothing is kept between calls, so each call builds a fresh
 * client.
 */
package com.ixverix.book.model.net;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixverix.book.network.HttpMethods;
import com.ixverix.book.utils.PackageAndDeviceUtils;
import com.ixverix.book.utils.SPUtils;
import com.ixverix.book.utils.SystemUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public abstract class MBaseModelImpl {


    protected Retrofit getRetrofitObject() {
        // Headers are read once here and the interceptor reuses this snapshot, so a token saved
        // after this call is never sent by the returned Retrofit; fresh values need a new call.
        final Headers mHeaders = MBaseModelImpl.getHeader();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        File httpCacheDirectory = new File(HttpMethods.BASE_PATH, "cache");

        Cache cache = new Cache(httpCacheDirectory, 1024 * 1024 * 50);


        OkHttpClient.Builder builder = new OkHttpClient.Builder();//网络访问服务器框架
        try {
            // buildTrustManagers reports its failures as IllegalStateException, which the catches
            // below do not handle, so that failure escapes this method.
            TrustManager[] trustAllCerts = HttpMethods.buildTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new java.security.SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // OkHttp needs the trust manager that matches the socket factory; element 0 of the
            // default managers is taken as the X509 one.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        builder.connectTimeout(HttpMethods.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(HttpMethods.WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(HttpMethods.READ_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        // headers(...) replaces every header the request already carried with the
                        // snapshot, rather than adding to them.
                        Request request = chain.request().newBuilder().headers(mHeaders).build();

                        return chain.proceed(request);
                    }

                }).addInterceptor(logging);
        // The client built on the next line shares the builder's Dispatcher with the one passed to
        // Retrofit below, so the limit of three concurrent requests per host also applies there.
        builder.retryOnConnectionFailure(true);
        //每个主机执行并发请求的最大数量。
        builder.build().dispatcher().setMaxRequestsPerHost(3);

        // Both call adapters are registered because HttpService mixes rx.Observable return types
        // with the io.reactivex.Single of the chapter request.
        return new Retrofit.Builder()
                .baseUrl(HttpMethods.url)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create()) // String 类型不进行转换
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }


    /**
     * Unlike HttpMethods.getHeader, this version sends no channel header and takes the token from
     * the stored authorization preference as saved, with no Bearer prefix. Both authorization and
     * session-id are left out when the stored value is null or empty.
     */
    public static Headers getHeader() {
        Headers.Builder builder = new Headers.Builder();
        // Brand and manufacturer are URL-encoded because OkHttp rejects header values with
        // characters outside printable ASCII, such as a non-Latin brand name.
        builder.add("user-agent", "novelreader/" + PackageAndDeviceUtils.getVersionCode()
                + "/android/" + SystemUtil.getChannel())
                .add("brand", URLEncoder.encode(SystemUtil.getDeviceBrand()))
                .add("app-vcode", SystemUtil.getVersion())
                .add("package-name", SystemUtil.getPckName())
                .add("manufacturer", URLEncoder.encode(Build.MANUFACTURER))
                .add("platfrom", "andriod");
        String token = SPUtils.getInstance().getString("authorization");
        if (!TextUtils.isEmpty(token)) {
            builder.add("authorization", token);
        }
        String sessionId = SPUtils.getInstance().getString("sessionid");
        if ((!TextUtils.isEmpty(sessionId))) {
            builder.add("session-id", sessionId);
        }
        return builder.build();

    }


}
