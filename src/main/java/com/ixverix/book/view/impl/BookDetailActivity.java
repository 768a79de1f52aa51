/*
 * Shows a book's detail page in an MVP setup. BookDetailPresenterImpl is built from the launching
 * intent and holds the book that every handler reads through getSearchBook. firstRequest asks the
 * presenter for bookshelf info. preFillData and updateBookDetail are the view callbacks: the first
 * shows basic fields, and the second fills chapters, the decrypted preview, counts, score and the
 * shelf button label. Buttons open ReadActivity or BookCatalogActivity with the current book, or
 * toggle shelf membership based on its add flag.
 */
package com.ixverix.book.view.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.jaeger.library.StatusBarUtil;
import com.ixverix.book.R;
import com.ixverix.book.basemvp.MBaseActivity;
import com.ixverix.book.presenter.IBookDetailPresenter;
import com.ixverix.book.presenter.impl.BookDetailPresenterImpl;
import com.ixverix.book.readbook.ReadActivity;
import com.ixverix.book.utils.DataHandleUtil;
import com.ixverix.book.utils.EncryptionAES;
import com.ixverix.book.view.IBookDetailView;

import java.text.DecimalFormat;

public class BookDetailActivity extends MBaseActivity<IBookDetailPresenter> implements IBookDetailView {
    private View  backBtn; //返回按钮
    private ImageView ivCover; //封面
    private TextView  tvBookName; //书籍名字
    private TextView  tvAuthor; //书籍作者
    private TextView  tvCount;
    private TextView  tvAddToShelf;
    private TextView  tvIntro; //简介
    private TextView  tvChapter; //最新章节
    private TextView  tvPreview; //正文
    private TextView  tvRate; //评分
    private TextView  tvPopularity; //人气
    private TextView  tvReadingCout; //在读
    private View bookIndexView; //目录
    private View tvFreeTry; //阅读
    private RatingBar ratingBar;
    private TextView tvContinue;
    private TextView  tvPreviewTitle; //正文标题
    @Override
    protected void onCreateActivity() {
        this.setContentView(R.layout.activity_book_detail);

    }

    @Override
    protected IBookDetailPresenter initInjector() {
        // The presenter receives the launching intent rather than a prepared book.
        return new BookDetailPresenterImpl(getIntent());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void firstRequest() {
        mPresenter.getBookShelfInfo();
    }

    @Override
    protected void bindView() {
        ivCover=findViewById(R.id.book_detail_iv_cover);
        tvBookName=findViewById(R.id.book_detail_name);
        tvAuthor=findViewById(R.id.book_detail_author);
        tvCount = findViewById(R.id.book_detail_count);
        tvRate = findViewById(R.id.tv_rate);
        ratingBar = findViewById(R.id.book_ratingbar);
        tvPopularity = findViewById(R.id.tv_popular);
        tvReadingCout = findViewById(R.id.tv_read_count);
        tvIntro=findViewById(R.id.book_detail_tv_desc);
        tvChapter=findViewById(R.id.book_detail_tv_catalog_more);
        tvPreview=findViewById(R.id.tv_preview);
        tvContinue = findViewById(R.id.tv_continue);
        // Adds 10 pixels of extra spacing between preview lines and keeps the line-height
        // multiplier at 1.0.
        tvPreview.setLineSpacing(10,1.0f);
        tvAddToShelf= findViewById(R.id.book_detail_tv_add);
        tvFreeTry=findViewById(R.id.book_detail_ll_open);
        tvPreviewTitle = findViewById(R.id.tv_preview_title);
        backBtn = findViewById(R.id.iv_back);
        ratingBar.setMax(100);
        bookIndexView = findViewById(R.id.book_detail_rl_catalog);

        // tvContinue and tvFreeTry start the same reader intent with the book and its add flag as
        // the collected state, using a fade transition.
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BookDetailActivity.this, ReadActivity.class);
                intent.putExtra("extra_coll_book", mPresenter.getSearchBook()); //书籍内容
                intent.putExtra("extra_is_collected", mPresenter.getSearchBook().getAdd());
                startActivityByAnim(intent ,android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        tvFreeTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BookDetailActivity.this, ReadActivity.class);
                intent.putExtra("extra_coll_book", mPresenter.getSearchBook()); //书籍内容
                intent.putExtra("extra_is_collected", mPresenter.getSearchBook().getAdd());
                startActivityByAnim(intent ,android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
       backBtn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               BookDetailActivity.this.finish();
           }
       });
      // Toggles membership: a true add flag removes the book from the shelf, and false adds it.
      // The label changes only when updateBookDetail runs again.
      tvAddToShelf.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              if(mPresenter.getSearchBook().getAdd()){
                  mPresenter.removeFromBookShelf();
              }else {
                  mPresenter.addToBookShelf();
              }
          }
      });
      bookIndexView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              Intent intent = new Intent(BookDetailActivity.this, BookCatalogActivity.class);
              intent.putExtra("extra_coll_book", mPresenter.getSearchBook()); //书籍内容
              // The catalog always receives false as the collected flag, whatever the book's add
              // state is.
              intent.putExtra("extra_is_collected", false);
              startActivity(intent);
          }
      });
        // Makes the status bar fully transparent, with alpha 0, over the cdlayout view, and
        // switches to light mode so the status bar icons read against a light background.
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.cdlayout));
        StatusBarUtil.setLightMode(this);

    }
    /**
     * Shows name, author, cover and intro from the presenter's book. An empty or null intro shows
     * the "暂无介绍" placeholder, and getIntro() itself must be non-null.
     */
    private void initView(){
        String name = mPresenter.getSearchBook().getName();
        String author = mPresenter.getSearchBook().getAuthor_name();
        String coverUrl = mPresenter.getSearchBook().getBook_pic();
        String intro= mPresenter.getSearchBook().getIntro().getBook_intro();

        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build(); //淡入淡出效果
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_cover_bg).fallback(R.mipmap.icon_cover_bg);
        Glide.with(this).load(coverUrl).transition(DrawableTransitionOptions.with(factory)).apply(options).into(ivCover);

        tvBookName.setText(name);
        tvAuthor.setText(author);
        if(TextUtils.isEmpty(intro)){
            tvIntro.setText("暂无介绍");
        }else {
            tvIntro.setText(intro);
        }
    }
    @Override
    public void updateBookDetail() {
        // With no book in the presenter, the screen is left unchanged.
        if(mPresenter.getSearchBook()!=null){
            tvIntro.setText(mPresenter.getSearchBook().getIntro().getBook_intro());
            tvChapter.setText(mPresenter.getSearchBook().getLast_chapter().getName());
            tvPreviewTitle.setText(mPresenter.getSearchBook().getFirst_chapter().getName());
            // The first chapter's content is decrypted only when it is non-empty. A decryption
            // exception shows "解析出错!", and empty content leaves the preview text as it was.
            if(!TextUtils.isEmpty(mPresenter.getSearchBook().getFirst_chapter().getContent())){
                String preView = null;
                try {
                    preView = EncryptionAES.aesDecrypt(mPresenter.getSearchBook().getFirst_chapter().getContent());
                } catch (Exception e) {
                    e.printStackTrace();
                    preView="解析出错!";
                }
                tvPreview.setText(preView);
            }
            if(mPresenter.getSearchBook().getAdd()){
                tvAddToShelf.setText("移出书架");
            }else {
                tvAddToShelf.setText("加入书架");
            }
            // initView runs after the intro was set above, so an empty intro is replaced by the
            // placeholder.
            initView();
            // Read and bookshelf totals are turned into strings and formatted by
            // DataHandleUtil.formatNum with false as the second argument.
            tvPopularity.setText(DataHandleUtil.formatNum("" + mPresenter.getSearchBook().getProfile().getTotal_read_count(),false));
            tvReadingCout.setText(DataHandleUtil.formatNum("" + mPresenter.getSearchBook().getProfile().getTotal_bookshelf_count(),false));

            tvCount.setText(mPresenter.getSearchBook().getAuthor_name()+"·"+DataHandleUtil.formatNum("" + mPresenter.getSearchBook().getWord_count(),false)+"字");
            // The score is divided by 10 for the text and by 20 for the stars. For example, 90
            // shows "9.0分" and a rating of 4.5.
            double rate = mPresenter.getSearchBook().getProfile().getScore()/10.0;
            DecimalFormat df = new DecimalFormat("0.0");//格式化小数
            String lessDouble = df.format(rate);
            tvRate.setText(lessDouble+"分");
            String rateScore = df.format(mPresenter.getSearchBook().getProfile().getScore()/20.0);
            // The star value goes through the one-decimal string and back to a float, so the
            // rating is rounded to one decimal.
            ratingBar.setRating(Float.parseFloat(rateScore));
        }
      }

    @Override
    public void preFillData() {
       initView();
    }

    @Override
    public void getBookShelfError() {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
