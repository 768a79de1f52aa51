/*
 * Puts books on the local shelf and keeps per-category recommendation lists in memory. The
 * recommendation map is static, so every caller shares the same lists. To shelve a book,
 * addToBookShelfUtils first fetches its chapter list. It then fills in chapters, marks the book
 * added, collected and updated, stamps the current time as last read and saves it through
 * BookRepository. Only after the save does it set the IS_ADDED preference and post HAD_ADD_BOOK on
 * RxBus.
 */
package com.ixverix.book.readbook;

import android.util.Log;
import android.widget.Toast;

import com.hwangjr.rxbus.RxBus;
import com.ixverix.book.YMApplication;
import com.ixverix.book.basemvp.IView;
import com.ixverix.book.model.BannerEntity;
import com.ixverix.book.model.ChapterListBean;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.network.HttpMethods;
import com.ixverix.book.readbook.local.BookRepository;
import com.ixverix.book.readbook.local.DaoDbHelper;
import com.ixverix.book.utils.Constants;
import com.ixverix.book.utils.DataHandleUtil;
import com.ixverix.book.utils.SharedPreferenceUtil;
import com.ixverix.book.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

/**
 * 封装添加书架的操作
 */
public class BookShelUtils {

    private static BookShelUtils bookShelUtils = null;
    /**
     * Keyed by category type; a later put for the same key replaces the earlier list.
     */
    private static HashMap<Integer,List<BannerEntity.Result.RecommenBook>> cachedRecommed = new HashMap<>();

    /**
     * The first call creates the instance, and any call that finds it already set returns that
     * same object.
     */
    public static BookShelUtils getInstance() {
        if (bookShelUtils == null) {
            synchronized (BookShelUtils.class) {
                bookShelUtils = new BookShelUtils();
            }
        }
        return bookShelUtils;
    }

    private BookShelUtils() {

    }
    public void putCacheRecommend(int cateType,List<BannerEntity.Result.RecommenBook> data){
        cachedRecommed.put(cateType,data);
    }

    /**
     * 从缓存获取推荐数据 如果数据没有的话返回null 如果有的话 随机排序后返回
     * @param cateType
     * @return
     */
    public List<CollBookBean> getCacheRecommedData(int cateType){
        // Returns null only when nothing was stored for this type. Otherwise each entry's
        // CollBookBean is added in the index order that DataHandleUtil.randSort gives over 0 to
        // size-1.
        List<BannerEntity.Result.RecommenBook> data = cachedRecommed.get(cateType );
        if (data == null)return  null;
        List<CollBookBean> booksShows = new ArrayList<>();
        int[] index = DataHandleUtil.randSort(0,data.size() - 1);
        for (int i = 0 ;i <index.length;i++){
            booksShows.add(data.get(index[i]).getInfo());
        }
        return booksShows;
    }


    /**
     * 放入书架
     */
    public void addToBookShelfUtils(CollBookBean book, IView iView) {

        Subscriber subscriber = new Subscriber<ChapterListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(YMApplication.getInstance(),"放入书架失败!",Toast.LENGTH_SHORT).show();
                Log.e("RRRRRRR","addToBookShelfUtils onError===");
            }

            @Override
            public void onNext(ChapterListBean chapterListBean) {
                if (chapterListBean.getCode() == 200){
                    book.__setDaoSession(DaoDbHelper.getInstance().getSession());
                    // Chapters already on the book are kept, and the fetched list is used only
                    // when the book has none. For example, a book with 0 chapters takes every
                    // chapter in the reply.
                    if (book.getChapters() == null || book.getChapters().size() == 0 ){
                        book.setChapters(chapterListBean.getResult());
                    }
                    book.setLastRead(StringUtils.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd' 'HH:mm:ss"));
                    book.setAdd(true);
                    book.setIsColleced(true);
                    book.setIsUpdate(true);
                    // The IS_ADDED flag and the HAD_ADD_BOOK event follow only a successful save;
                    // a failed one is logged and told like a failed request.
                    try {
                        BookRepository.getInstance().saveCollBooktoShelf(book);
                        SharedPreferenceUtil.put(YMApplication.getInstance(),Constants.IS_ADDED,true);
                        RxBus.get().post(RxBusTag.HAD_ADD_BOOK, book);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("RRRRRR","addToBookShelfUtils error = "+e.toString());
                        Toast.makeText(YMApplication.getInstance(),"放入书架失败!",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // A non-200 reply adds the reply code to the failure toast; the network
                    // failure path in onError shows the toast without any code.
                    Toast.makeText(YMApplication.getInstance(),"放入书架失败!"+chapterListBean.getCode(),Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The book id must be non-null; it is unboxed to int for the request.
        HttpMethods.getInstance().getChapterList(subscriber,book.getId());
    }
}
