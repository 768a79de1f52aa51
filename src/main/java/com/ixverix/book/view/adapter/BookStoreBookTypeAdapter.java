/*
 * Lists rank types as tappable rows and keeps one selected index in the adapter. Binding colours
 * each row by comparing its position with that index. A tap moves the index, redraws every row and
 * only then tells the listener.
 */
package com.ixverix.book.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixverix.book.R;
import com.ixverix.book.model.RankGroupInfo;

import java.util.List;

/**
 * The rank types, one row each, the selected one (the first until a tap) in blue on white. A tap
 * selects its row and reports its position.
 */
public class BookStoreBookTypeAdapter extends RecyclerView.Adapter<BookStoreBookTypeAdapter.ViewHolder> {
    private final Context mContext;
    private final List<RankGroupInfo.BookType> types;
    /**
     * Position of the highlighted row. It starts at 0, so the first row shows as selected before
     * any tap.
     */
    private int selected;
    private OnItemClickListener clickListener;

    public BookStoreBookTypeAdapter(Context context, List<RankGroupInfo.BookType> types) {
        this.mContext = context;
        this.types = types;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_rank_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the row whose position equals selected gets the highlight. Every other row is reset
        // to black on transparent, so a recycled holder keeps no stale colours.
        boolean isSelected = position == selected;
        holder.tvType.setText(types.get(position).getName());
        holder.tvType.setTextColor(mContext.getResources().getColor(
                isSelected ? R.color.book_store_tab_selected_blue : R.color.book_store_tab_unselect_black));
        holder.tvType.setBackgroundColor(isSelected ? Color.WHITE : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(v -> {
            // Reads the holder's position at tap time rather than the bound position, because a
            // holder may show a different row by the time it is tapped.
            int clicked = holder.getAdapterPosition();
            selected = clicked;
            // Redraws all rows so that the old selection loses its highlight and the new one gains
            // it. This happens before the listener runs.
            notifyDataSetChanged();
            if (clickListener != null) {
                clickListener.onItemClick(clicked, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows instead of failing.
        return types == null ? 0 : types.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvType;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
