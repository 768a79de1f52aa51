/*
 * Fetches the content of one chapter over HTTP as an RxJava 2 Single, using the Retrofit stack
 * that MBaseModelImpl builds anew on each call. getSingleBookChapters creates the HttpService
 * proxy, issues the chapter request and passes the parsed chapter through to the subscriber.
 * Instances hold no state, so getInstance simply hands out a new one.
 */
package com.ixverix.book.model.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixverix.book.model.IReaderBookModel;
import com.ixverix.book.model.SearchBookEntity;
import com.ixverix.book.model.SingleChapterContent;
import com.ixverix.book.model.net.MBaseModelImpl;
import com.ixverix.book.network.HttpService;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import rx.Observable;

public class ReadBookModelImpl extends MBaseModelImpl implements IReaderBookModel {


    public static ReadBookModelImpl getInstance() {
        return new ReadBookModelImpl();
    }

    private SingleChapterContent convertToBean(String result) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(result, SingleChapterContent.class);
    }


    @Override
    public Single<SingleChapterContent> getSingleBookChapters(int bookId, int cID) {

        // A new Retrofit, OkHttp client and header snapshot are made per call, so the headers
        // reflect the token and session stored at this moment. No scheduler is applied here, so
        // the request runs on whichever thread subscribes.
        return getRetrofitObject().create(HttpService.class)
                .getChapterContet(bookId,cID)
                .flatMap(new Function<SingleChapterContent, SingleSource<? extends SingleChapterContent>>() {
                    @Override
                    public SingleSource<? extends SingleChapterContent> apply(SingleChapterContent singleChapterContent) throws Exception {
                        // Re-emits the same parsed chapter unchanged. If the request fails, this
                        // function is never called and the error reaches the subscriber as it is.
                        return Single.create(new SingleOnSubscribe<SingleChapterContent>() {
                            @Override
                            public void subscribe(SingleEmitter<SingleChapterContent> emitter) throws Exception {
                                emitter.onSuccess(singleChapterContent);

                            }
                        });
                    }
                });

    }

    @Override
    public Observable<SearchBookEntity> searchBook(String keyWord, int page) {

        return null;
    }

}
