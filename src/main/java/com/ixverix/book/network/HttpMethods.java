/*
 * Owns the Retrofit stack for the RxJava 1 endpoints. Each public method starts an HttpService
 * call on the io scheduler and delivers the result to the caller's Subscriber on the Android main
 * thread. The shared instance comes from getInstance. Its constructor builds an OkHttp client with
 * platform-default certificate checking, ten-second timeouts, a per-host limit and an interceptor
 * that recomputes getHeader for every request. The static url, BASE_PATH, timeouts, getHeader and
 * buildTrustManagers are also read by MBaseModelImpl when it builds its own client.
 */
package com.ixverix.book.network;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixverix.book.login.LoginManager;
import com.ixverix.book.model.BannerEntity;
import com.ixverix.book.model.BaseResposeBean;
import com.ixverix.book.model.BookCategoryBean;
import com.ixverix.book.model.BookInfoEntity;
import com.ixverix.book.model.ChapterListBean;
import com.ixverix.book.model.GuessLikeEntity;
import com.ixverix.book.model.LoginInfoEntity;
import com.ixverix.book.model.NewBookEntity;
import com.ixverix.book.model.RankGroupInfo;
import com.ixverix.book.model.RankListBookEntity;
import com.ixverix.book.model.RefreshCodeEntity;
import com.ixverix.book.model.SearchBookEntity;
import com.ixverix.book.model.SubCategoryBookEntity;
import com.ixverix.book.model.SubjectBean;
import com.ixverix.book.model.SubjectListBean;
import com.ixverix.book.utils.PackageAndDeviceUtils;
import com.ixverix.book.utils.SPUtils;
import com.ixverix.book.utils.SystemUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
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
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpMethods {

    //配置信息
    public static final int DEFAULT_TIMEOUT = 10;
    /**
     * Connect, read and write limits, all in seconds; MBaseModelImpl passes the same three values
     * to its client.
     */
    public static final int READ_TIMEOUT = 10;
    public static final int WRITE_TIMEOUT = 10;


    /**
     * Assigned once by the constructor; it holds the client, the Gson converter and the base URL
     * as it was at construction.
     */
    public Retrofit retrofit;
    private HttpService httpService;

    public static String getUrl() {
        return url;
    }

    /**
     * Takes effect only for clients built afterwards: the constructor and MBaseModelImpl read url
     * when they build, so an instance already handed out by getInstance keeps its old base.
     */
    public static void setUrl(String url) {
        HttpMethods.url = url;
    }

    public static String url = "https://app.novelreader.example";
    /**
     * Computed once at class load from the external storage root plus a Cache folder; both this
     * class and MBaseModelImpl place their cache directory under it.
     */
    public static final String BASE_PATH = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "Cache" + File.separator;

    public HttpMethods() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        File httpCacheDirectory = new File(BASE_PATH, "cache");

        Cache cache = new Cache(httpCacheDirectory, 1024 * 1024 * 50);


        OkHttpClient.Builder builder = new OkHttpClient.Builder();//网络访问服务器框架
        try {
            // buildTrustManagers reports its failures as IllegalStateException, which these
            // catches do not handle, so such a failure escapes the constructor and getInstance.
            TrustManager[] trustAllCerts = buildTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Replaces all request headers with those of the moment, so a token saved
                        // after construction is sent. Interceptors run in the order added, so
                        // logging sees the rewritten request.
                        Request request = chain.request().newBuilder()
                                .headers(getHeader())
                                .build();

                        return chain.proceed(request);
                    }

                }).addInterceptor(logging);
        // The client built on the next line shares the builder's Dispatcher with the one made for
        // Retrofit below, so the limit of three concurrent requests per host applies to it.
        builder.retryOnConnectionFailure(true);
        //每个主机执行并发请求的最大数量。
        builder.build().dispatcher().setMaxRequestsPerHost(3);

        // Only the RxJava 1 adapter is registered, so the Observable methods of HttpService can
        // run through this Retrofit, while the Single chapter request goes through MBaseModelImpl.
        // Retrofit checks each method on its first call, so creating the proxy still succeeds.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        //创建 api 接口实例
        httpService = retrofit.create(HttpService.class);
    }

    /**
     * Every request method here follows this pattern. The Retrofit Observable starts its request
     * only when subscribed. subscribeOn(io) keeps the network call off the caller's thread, and
     * observeOn(mainThread) delivers every callback on the UI thread. The returned Subscription is
     * dropped, so a caller cancels by unsubscribing its own Subscriber.
     */
    public void searchBook(Subscriber<SearchBookEntity> results, String keyword, int page) {
        Observable<SearchBookEntity> observable = httpService.searchBook(keyword, page);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results);
    }

    public void getBookInfo(Subscriber<BookInfoEntity> results, int bookId) {
        Observable<BookInfoEntity> observable = httpService.getBookInfo(bookId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results);
    }

    public void getBannerRecommend(Subscriber<BannerEntity> results, int cId) {
        Observable<BannerEntity> observable = httpService.getBannerRecommend(cId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results);
    }

    /**
     * Parameters arrive as (page, cId) but the service takes (c_id, page); swapping them keeps
     * each value in its own path segment.
     */
    public void getGuessLike(Subscriber<GuessLikeEntity> results, int page, int cId) {
        Observable<GuessLikeEntity> observable = httpService.getGuessYouLike(cId, page);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results);
    }

    /**
     * Same reordering: for page 2 and cId 1 the request path ends c_id/1/page/2.
     */
    public void getNewBook(Subscriber<NewBookEntity> results, int page, int cId) {
        Observable<NewBookEntity> observable = httpService.getNewBook(cId, page);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results);
    }

    public void getBookCategory(Subscriber<BookCategoryBean> results) {
        Observable<BookCategoryBean> observable = httpService.getCategoryInfo();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results);
    }

    /**
     * The five integers become consecutive path segments; the arguments (1, 2, 0, 1, 3) request
     * .../c_id/1/sub_c_id/2/word_count/0/order/1/page/3.
     */
    public void getSubCategoryBookList(Subscriber<SubCategoryBookEntity> result, int cId,
                                       int sub_c_id, int word_count,
                                       int order, int page) {
        Observable<SubCategoryBookEntity> observable =
                httpService.getSubCategoryBookList(cId, sub_c_id, word_count, order, page);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result);
    }

    public void getRankGroupData(Subscriber<RankGroupInfo> result, int id) {
        Observable<RankGroupInfo> observable =
                httpService.getRankGroupInfo();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result);
    }

    /**
     * Caller order (page, type, cId) is reversed into the service's (c_id, type, page); page 2,
     * type 1 and cId 5 give a path ending c_id/5/type/1/page/2.
     */
    public void getRankCategoryGroup(Subscriber<RankListBookEntity> result, int page,
                                     int type, int cId) {
        Observable<RankListBookEntity> observable =
                httpService.getRankCategory(cId, type, page);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result);
    }

    public void getChapterList(Subscriber<ChapterListBean> result, int bookId) {
        Observable<ChapterListBean> observable =
                httpService.getChapterList(bookId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result);
    }


    /**
     * code and type go out as a form-encoded POST body. The interceptor adds authorization only
     * once a token is stored, so a first login is sent without it.
     */
    public void login(Subscriber<LoginInfoEntity> result, String code, String type,
                      String extend) {
        Observable<LoginInfoEntity> observable =
                httpService.login(code, type);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result);
    }

    /**
     * Sends no parameters of its own; the stored token reaches the server only through the Bearer
     * header the interceptor adds, so with no stored token none is sent.
     */
    public void refreshToken(Subscriber<RefreshCodeEntity> result) {
        Observable<RefreshCodeEntity> observable =
                httpService.refreshToken();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result);
    }


    /**
     * A DELETE with no parameters; any stored token goes along in the authorization header.
     */
    public void logOut(Subscriber<BaseResposeBean> result) {
        Observable<BaseResposeBean> observable =
                httpService.userLogOut();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result);
    }

    /**
     * gender is placed in the c_id segment of the subject-list path.
     */
    public void getSubjects(Subscriber<SubjectBean> result, int gender) {
        Observable<SubjectBean> observable =
                httpService.getSubjects(gender);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result);
    }

    public void getSubjectBooks(Subscriber<SubjectListBean> result, int id) {
        Observable<SubjectListBean> observable =
                httpService.getSubjectBooks(id);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result);
    }

    private static class SingletonHolder {
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null outside it from
     * each building a client; once the instance is set, no lock is taken.
     */
    public static HttpMethods getInstance() {


        if (sInstance == null) {
            synchronized (HttpMethods.class) {
                if (sInstance == null) {
                    sInstance = new HttpMethods();
                }
            }
        }

        return sInstance;
    }

    /**
     * volatile, so a thread reading it outside the lock sees a fully constructed instance, never a
     * partly initialised one.
     */
    private static volatile HttpMethods sInstance;


    /**
     * Called by the interceptor for each request, so every request carries the token and session
     * stored at that moment. Unlike MBaseModelImpl's version, it adds a channel header, reads the
     * token from LoginManager and sends it as "Bearer " plus the token. Authorization and
     * session-id are omitted when their value is null or empty.
     */
    public static Headers getHeader() {
        Headers.Builder builder = new Headers.Builder();
        // Brand and manufacturer are URL-encoded because OkHttp rejects header values containing
        // characters outside printable ASCII.
        builder.add("user-agent", "novelreader/" + PackageAndDeviceUtils.getVersionCode()
                + "/android/" + SystemUtil.getChannel())
                .add("brand", URLEncoder.encode(SystemUtil.getDeviceBrand()))
                .add("app-vcode", SystemUtil.getVersion())
                .add("package-name", SystemUtil.getPckName())
                .add("manufacturer", URLEncoder.encode(Build.MANUFACTURER))
                .add("channel", SystemUtil.getChannel())
                .add("platfrom", "andriod");
        String token = LoginManager.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            builder.add("authorization", "Bearer " + token);
        }
        String sessionId = SPUtils.getInstance().getString("sessionid");
        if ((!TextUtils.isEmpty(sessionId))) {
            builder.add("session-id", sessionId);
        }
        return builder.build();

    }


    //使用系统默认的证书校验
    public static TrustManager[] buildTrustManagers() {
        // A null KeyStore makes the factory load the platform's default trusted certificates.
        // Lookup and keystore errors are rethrown unchecked with the original as cause, so callers
        // that catch only NoSuchAlgorithmException and KeyManagementException do not catch them.
        try {
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

}
