/*
 * Lists a book's chapters and opens the reader at the tapped one. The book arrives as the
 * serializable "extra_coll_book" extra. onCreate installs an empty CategoryAdapter, then
 * getCatalog fetches the chapters for the book's id through HttpMethods, converts them to
 * TxtChapter and refreshes the adapter. A tap starts ReadActivity with the book, a false collected
 * flag and the row index as "jump", then closes this screen.
 */
package com.ixverix.book.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixverix.book.BookStroreActivity;
import com.ixverix.book.R;
import com.ixverix.book.YMApplication;
import com.ixverix.book.model.ChapterContent;
import com.ixverix.book.model.ChapterListBean;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.network.HttpMethods;
import com.ixverix.book.readbook.ReadActivity;
import com.ixverix.book.readbook.category.CategoryAdapter;
import com.ixverix.book.readbook.view.TxtChapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class BookCatalogActivity extends BookStroreActivity {
    private View backBtn;
    private ListView catalogList;
    private TextView tvName;
    private CategoryAdapter mCategoryAdapter;
    private CollBookBean mCollBook;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookcatalog_layout);
        backBtn=findViewById(R.id.iv_back);
        catalogList=findViewById(R.id.read_iv_category);
        tvName=findViewById(R.id.tv_name);
        // The extra is required. If it is missing, the cast yields null and getName on the next
        // line throws a NullPointerException.
        mCollBook =(CollBookBean)getIntent().getSerializableExtra("extra_coll_book");
        tvName.setText(mCollBook.getName());
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        catalogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is selected and marked as the current chapter in the adapter
                // before the reader opens.
                catalogList.setSelection(position);
                mCategoryAdapter.setChapter(position);
                Intent intent = new Intent(BookCatalogActivity.this,ReadActivity.class);
                intent.putExtra("extra_coll_book",mCollBook);
                intent.putExtra("extra_is_collected",false);
                // "jump" is the list row index. It matches the chapter's index in the fetched list
                // because convertTxtChapter keeps the server order.
                intent.putExtra("jump",position);
                startActivity(intent);
                BookCatalogActivity.this.finish();

            }
        });
        // The adapter must exist before the request is made, since onNext calls refreshItems on
        // it.
        setUpAdapter();
        getCatalog();
    }
    private void getCatalog(){
        Subscriber<ChapterListBean> defaultSubscriber =  new Subscriber<ChapterListBean>() {
            @Override
            public void onCompleted() {

            }
            // On a network or parse error, the screen stays open with an empty list after a toast
            // and a log entry.
            @Override
            public void onError(Throwable throwable) {
                //加入书架失败
                Toast.makeText(YMApplication.getInstance(), "放入书架失败!", Toast.LENGTH_SHORT).show();
                Log.e("RRRRRRR","addToBookShelfUtils onError===");
            }

            @Override
            public void onNext(ChapterListBean chapterListBean) {
                // Only code 200 fills the list. Any other code toasts that code, for example
                // "获取失败404", and closes the screen.
                if(chapterListBean.getCode() == 200){
                    List<TxtChapter>  mChapterList =  convertTxtChapter(chapterListBean.getResult());
                    mCategoryAdapter.refreshItems(mChapterList);
                }else{
                    Toast.makeText(YMApplication.getInstance(), "获取失败"+chapterListBean.getCode(), Toast.LENGTH_SHORT).show();
                    finish();
                }

            }
        };
        HttpMethods.getInstance().getChapterList(defaultSubscriber,mCollBook.getId());
    }
    /**
     * Maps each ChapterContent to a TxtChapter in the same order. The numeric book id is turned
     * into a string by concatenation, so 12 becomes "12", and the list is pre-sized to the input.
     */
    private List<TxtChapter> convertTxtChapter(List<ChapterContent> bookChapters){
        List<TxtChapter> txtChapters = new ArrayList<>(bookChapters.size());
        for (ChapterContent bean : bookChapters){
            TxtChapter chapter = new TxtChapter();
            chapter.bookId = ""+bean.getBook_id();
            chapter.title = bean.getName();
            chapter.chapterId= bean.getId();
            txtChapters.add(chapter);
        }
        return txtChapters;
    }

    private void setUpAdapter() {
        mCategoryAdapter = new CategoryAdapter();
        catalogList.setAdapter(mCategoryAdapter);
        catalogList.setFastScrollEnabled(true);//拖动滚动条
    }

}
