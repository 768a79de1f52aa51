/*
 * Fills one recommendation card from a list of at least five books. The first book gets a large
 * cover, name, intro, score and a sub-category and author line. The next four each get a small
 * cover, name and sub-category. Each of these five areas sends taps to onLayoutClickListener with
 * that book's info, and the change control reports mContentPosition through
 * onContentChangeClickListener. All binding happens in handleRecommendEvent; the constructor only
 * looks up views.
 */
package com.ixverix.book.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.ixverix.book.R;
import com.ixverix.book.model.BannerEntity;
import com.ixverix.book.utils.StringUtils;
import com.ixverix.book.view.OnBStoreAdapterClickListerner;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 封面推荐的viewholder
 */
public class RecommendHolder extends RecyclerView.ViewHolder {

    /**
     * Tapping this view asks the listener to change the card's content.
     */
    private View contentChange;
    private TextView cardBookbref;
    private TextView cardBookName;
    private ImageView cardTitleImage;
    private TextView cardFristText;
    private TextView cardTowText;
    private TextView cardThreeText;
    private TextView cardFourText;
    private ImageView cardFristImage;
    private ImageView cardTowImage;
    private ImageView cardThreeImage;
    private ImageView cardFourImage;
    private View cardLayout;
    private LinearLayout FirstLayout;
    private LinearLayout TowLayout;
    private LinearLayout ThreeLayout;
    private LinearLayout FourLayout;
    private TextView mTvRate, mTvCount;
    private TextView cardFristType;
    private TextView cardTwoType;
    private TextView cardThreeType;
    private TextView cardFourType;


    /**
     * Only finds the views; nothing is shown until handleRecommendEvent runs.
     */
    public RecommendHolder(View itemView) {
        super(itemView);
        contentChange = itemView.findViewById(R.id.mp_content_change);
        cardTitleImage = itemView.findViewById(R.id.cardTitleImage);
        cardFristImage = itemView.findViewById(R.id.cardFristImage);
        cardTowImage = itemView.findViewById(R.id.cardTowImage);
        cardThreeImage = itemView.findViewById(R.id.cardThreeImage);
        cardFourImage = itemView.findViewById(R.id.cardFourImage);
        mTvRate = itemView.findViewById(R.id.tv_rate);
        mTvCount = itemView.findViewById(R.id.tv_count);
        cardBookbref = itemView.findViewById(R.id.cardBookbref);
        cardBookName = itemView.findViewById(R.id.cardBookName);
        cardFristText = itemView.findViewById(R.id.cardFristText);
        cardTowText = itemView.findViewById(R.id.cardTowText);
        cardThreeText = itemView.findViewById(R.id.cardThreeText);
        cardFourText = itemView.findViewById(R.id.cardFourText);
        cardLayout = itemView.findViewById(R.id.mz_book_head_container);
        FirstLayout = itemView.findViewById(R.id.FirstLayout);
        TowLayout = itemView.findViewById(R.id.TowLayout);
        ThreeLayout = itemView.findViewById(R.id.ThreeLayout);
        FourLayout = itemView.findViewById(R.id.FourLayout);
        cardFristType = itemView.findViewById(R.id.cardFristType);
        cardTwoType = itemView.findViewById(R.id.cardTwoType);
        cardThreeType = itemView.findViewById(R.id.cardThreeType);
        cardFourType = itemView.findViewById(R.id.cardFourType);
    }

    /**
     * Returns without touching any view when there are fewer than five books, or when
     * mContentPosition is negative or not below the list size, so the views keep what they showed
     * before. For example, size 5 with position 5 returns early, while size 6 with position 3
     * binds. Only indices 0 to 4 are read, and books past the fifth are ignored.
     */
    public void handleRecommendEvent(final Context context, final
    List<BannerEntity.Result.RecommenBook> sourceContents, final OnBStoreAdapterClickListerner listener, final int mContentPosition) {
        //内容处理，需要五个封面
        if (sourceContents.size() < 5 || sourceContents.size() <= mContentPosition || mContentPosition < 0)
            return;
        // Sends back the card's position and an empty string; the books themselves are not passed.
        contentChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onContentChangeClickListener(mContentPosition, "");
            }
        });
        // One set of options serves all five images; the fallback covers book pictures that are
        // null.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_cover_bg).fallback(R.mipmap.icon_cover_bg);
        // Only the large cover uses this cross-fade; the four small covers load with the options
        // alone.
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        //第一个封面
        Glide.with(context).load(sourceContents.get(0).getInfo().getBook_pic())
                .placeholder(R.mipmap.icon_cover_bg)
                .error(R.mipmap.icon_cover_bg)
                .transition(DrawableTransitionOptions.with(factory))
                .apply(options)
                .into(cardTitleImage);
        cardBookName.setText(sourceContents.get(0).getInfo().getName());
        cardBookbref.setText(StringUtils.replaceBlank(sourceContents.get(0).getInfo().getIntro().getBook_intro()));
        // The book is read from sourceContents when the tap happens, so the listener gets whatever
        // is at index 0 at that moment, together with the tapped view.
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLayoutClickListener(view, sourceContents.get(0).getInfo());
            }
        });


        // The score is divided by 10.0 and printed with one decimal: 92 becomes "9.2分".
        DecimalFormat df   = new DecimalFormat("0.0");

        mTvRate.setText(df.format(sourceContents.get(0).getInfo().getProfile().getScore()/10.0)+"分");
        // Joins the sub-category name and the author name with " · ".
        mTvCount.setText(sourceContents.get(0).getInfo().getSub_category().getName()+ " · " + sourceContents.get(0).getInfo().getAuthor_name());

        //第二个封面推荐

        cardFristText.setText(sourceContents.get(1).getInfo().getName());
        // This small cover has no transition, so its placeholder is simply replaced when the image
        // arrives.
        Glide.with(context).load(sourceContents.get(1).getInfo().getBook_pic()).apply(options).into(cardFristImage);
        FirstLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLayoutClickListener(view, sourceContents.get(1).getInfo());
            }
        });
        // The small entries show only the sub-category name, not a score or author.
        cardFristType.setText(sourceContents.get(1).getInfo().getSub_category().getName());

        //第三个封面推荐
        cardTowText.setText(sourceContents.get(2).getInfo().getName());
        Glide.with(context).load(sourceContents.get(2).getInfo().getBook_pic()).apply(options).into(cardTowImage);
        TowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLayoutClickListener(view, sourceContents.get(2).getInfo());
            }
        });
        cardTwoType.setText(sourceContents.get(2).getInfo().getSub_category().getName());

        //第四个封面推荐
        cardThreeText.setText(sourceContents.get(3).getInfo().getName());
        Glide.with(context).load(sourceContents.get(3).getInfo().getBook_pic()).apply(options).into(cardThreeImage);
        ThreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLayoutClickListener(view, sourceContents.get(3).getInfo());
            }
        });
        cardThreeType.setText(sourceContents.get(3).getInfo().getSub_category().getName());

        //第五个封面推荐
        cardFourText.setText(sourceContents.get(4).getInfo().getName());
        Glide.with(context).load(sourceContents.get(4).getInfo().getBook_pic()).apply(options).into(cardFourImage);
        FourLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLayoutClickListener(view, sourceContents.get(4).getInfo());
            }
        });
        // Index 4 is the last book read, which is why the guard requires at least five.
        cardFourType.setText(sourceContents.get(4).getInfo().getSub_category().getName());


    }
}
