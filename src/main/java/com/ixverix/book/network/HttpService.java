/*
 * Declares the server's endpoints for Retrofit: each method names an HTTP verb and a path relative
 * to the base URL. @Path arguments fill the braces of that path, and @Field arguments form a
 * URL-encoded body. Retrofit turns the interface into a proxy whose calls build requests.
 * HttpMethods subscribes to the rx.Observable methods, while the chapter-content method returns an
 * io.reactivex.Single and is called through MBaseModelImpl's Retrofit, which registers the RxJava
 * 2 adapter.
 */
package com.ixverix.book.network;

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
import com.ixverix.book.model.SingleChapterContent;
import com.ixverix.book.model.SubCategoryBookEntity;
import com.ixverix.book.model.SubjectBean;
import com.ixverix.book.model.SubjectListBean;

import io.reactivex.Single;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface HttpService {


    /**
     * 搜索书
     */
    @GET("novel/book-search/keyword/{keyword}/page/{page}")
    Observable<SearchBookEntity>
    searchBook(@Path("keyword") String keyword,
               @Path("page") int page);

    /**
     * 获取书详情
     */
    @GET("novel/book-info/{book_id}")
    Observable<BookInfoEntity> getBookInfo(@Path("book_id") int book_id);

    /**
     * 获取书 banner推荐
     */
    @GET("novel/banner-recommend/c_id/{c_id}")
    Observable<BannerEntity> getBannerRecommend(@Path("c_id") int c_id);


    /**
     * 获取书 猜你喜欢
     */
    @GET("novel/book-list/guess/c_id/{c_id}/page/{page}")
    Observable<GuessLikeEntity> getGuessYouLike(@Path("c_id") int c_id, @Path("page") int page);


    /**
     * 获取书 新书
     */
    @GET("novel/book-list/new/c_id/{c_id}/page/{page}")
    Observable<NewBookEntity> getNewBook(@Path("c_id") int c_id, @Path("page") int page);


    /**
     * 获取书 分类数据
     */
    @GET("novel/book-category")
    Observable<BookCategoryBean> getCategoryInfo();


    /**
     * 获取书 子分类书单
     */
    @GET("novel/book-list/c_id/{c_id}/sub_c_id/{sub_c_id}" +
            "/word_count/{word_count}/order/{order}/page/{page}")
    Observable<SubCategoryBookEntity>
    getSubCategoryBookList(@Path("c_id") int c_id,
                           @Path("sub_c_id") int sub_c_id,
                           @Path("word_count") int word_count,
                           @Path("order") int order,
                           @Path("page") int page);


    /**
     * 获取书 排行榜分组
     */
    @GET("novel/rank-list")
    Observable<RankGroupInfo>
    getRankGroupInfo();


    /**
     * 获取书 排行榜书单
     */
    @GET("novel/book-list/rank/c_id/{c_id}/type/{type}/page/{page}")
    Observable<RankListBookEntity>
    getRankCategory(@Path("c_id") int c_id,
                    @Path("type") int type,
                    @Path("page") int page);

    /**
     * 获取书 章节列表
     */
    @GET("novel/chapter-list/{book_id}")
    Observable<ChapterListBean>
    getChapterList(@Path("book_id") int book_id);

    /**
     * 获取书 章节文章
     */
    @GET("novel/book-content/{book_id}/{chapter_id}")
    Single<SingleChapterContent> getChapterContet
    (@Path("book_id") int book_id, @Path("chapter_id") int chapter_id);


    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("user/thirdLogin")
    Observable<LoginInfoEntity>
    login(@Field("code") String code, @Field("type") String type);


    /**
     * 刷新 token
     */
    @POST("user/refreshToken")
    Observable<RefreshCodeEntity>
    refreshToken();


    /**
     * 注销账号
     */
    @DELETE("user/log-off")
    Observable<BaseResposeBean>
    userLogOut();

    /**
     * 获取专题列表
     */
    @GET("novel/subject-list/c_id/{c_id}")
    Observable<SubjectBean> getSubjects(@Path("c_id") int c_id);

    /**
     * 获取专题书单
     */
    @GET("novel/subject-books/{subject_id}")
    Observable<SubjectListBean> getSubjectBooks(@Path("subject_id") int subject_id);

}
