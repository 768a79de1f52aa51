/*
 * Binds one recommended book into a RecyclerView row: its cover, name, description,
 * category-and-author line and score, plus a row click that passes the book to a listener. The
 * caller passes the whole list and a position, and the holder reads that entry itself. The cover
 * view's tag stores the picture URL last requested for it, so rebinding the same book does not
 * start a new image load.
 */
package com.ixverix.book.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.ixverix.book.R;
import com.ixverix.book.YMApplication;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.utils.StringUtils;
import com.ixverix.book.view.OnBStoreAdapterClickListerner;

import java.text.DecimalFormat;
import java.util.List;

import me.bzcoder.easyglide.transformation.BorderTransformation;

public class RecommendListHolder extends RecyclerView.ViewHolder {
    private ImageView ivCover; //封面
    private TextView tvBookName;
    private TextView tvDesc;
    private TextView tvAuthor; //分类名+作者名
    private TextView tvRate;
    private View itemLayout;

    public RecommendListHolder(View view) {
        super(view);
        ivCover= view.findViewById(R.id.mp_bookr_recommend_list_item_image);
        tvBookName= view.findViewById(R.id.recommend_list_item_bookname);
        tvDesc= view.findViewById(R.id.recommend_list_item_bookdesc);
        tvAuthor= view.findViewById(R.id.recommend_list_item_bookauthor);
        tvRate= view.findViewById(R.id.recommend_list_item_rate);
        itemLayout= view.findViewById(R.id.mp_bookr_recommend_list_item_layout);

    }

    /**
     * Fills the row from contentList.get(position) and sets the click handler. When the guard
     * fails, nothing is rebound, so a recycled row keeps whatever it showed before.
     */
    public void handleRecommendListEvent(Context context, final List<CollBookBean> contentList,
                                         final OnBStoreAdapterClickListerner listerner, final int position){
        // Binding happens only when position is below the list size and the entry is not null.
        if(contentList.size()>0&&contentList.size()>position&&contentList.get(position)!=null){
            // The image is reloaded only when the tag differs from this book's picture URL. For
            // example, a second bind of the same book finds an equal tag and skips Glide entirely.
            if (ivCover.getTag()==null||! ivCover.getTag().equals(contentList.get(position).getBook_pic())) {
                ivCover.setTag(null);
                DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build(); //淡入淡出效果
                RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_cover_bg).fallback(R.mipmap.icon_cover_bg);

                // Both option sets are merged by the two apply calls, so the cover gets the border
                // transform together with the placeholder and the fallback image.
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new BorderTransformation(1, YMApplication.getInstance().getResources().getColor(R.color.book_border)));
                Glide.with(context).load(contentList.get(position).getBook_pic()).transition(DrawableTransitionOptions.with(factory)).apply(requestOptions).apply(options).into(ivCover);
                // The tag records the URL as soon as the request is issued, not when the image
                // finishes loading.
                ivCover.setTag(contentList.get(position).getBook_pic());
            }
            tvBookName.setText(contentList.get(position).getName());

            // The intro passes through replaceBlank and is then trimmed before display. getIntro()
            // must be non-null here.
            String cutBookDesc = StringUtils.replaceBlank(contentList.get(position).getIntro().getBook_intro());
            tvDesc.setText(cutBookDesc.trim());
            tvAuthor.setText(contentList.get(position).getSub_category().getName() + " · " + contentList.get(position).getAuthor_name());

            // The stored score is divided by 10 and shown with one decimal. For example, 87
            // becomes 8.7 and then "8.7分".
            double rate = contentList.get(position).getProfile().getScore() / 10.0;
            DecimalFormat df = new DecimalFormat("0.0");//格式化小数
            String lessDouble = df.format(rate);
            tvRate.setText(lessDouble + "分");
            // The listener captures the list and position from bind time and reads the entry again
            // at click time. A null entry then shows a toast instead of calling the listener,
            // which receives the clicked view and the book.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (contentList.get(position) == null) {
                        Toast.makeText(YMApplication.getInstance(), "书籍信息错误,看看其他的吧~", Toast.LENGTH_LONG).show();
                    } else {
                        listerner.onLayoutClickListener(view, contentList.get(position));
                    }
                }

            });
        }
    }
}
