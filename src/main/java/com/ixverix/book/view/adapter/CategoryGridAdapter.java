/*
 * Fills a grid with one cell per CategoryGroup showing its name, and highlights the one cell whose
 * index matches the stored selection. A caller moves the highlight with changeState, and getView
 * then picks the checked or unchecked background and text colour for each position.
 */
package com.ixverix.book.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixverix.book.R;
import com.ixverix.book.model.CategoryGroup;

import java.util.List;

public class CategoryGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<CategoryGroup> mList;

    /**
     * Defaults to 0, so the first cell looks selected before any changeState call.
     */
    private int selectorPosition;


    public CategoryGridAdapter(Context context, List<CategoryGroup> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
         return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return mList != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.item_gridview, null);

        RelativeLayout ll = view.findViewById(R.id.ll);
        TextView tv = view.findViewById(R.id.tv);
        tv.setText(mList.get(position).getName());

        // Every cell not at selectorPosition gets the unchecked look, so a redraw clears the old
        // highlight.
        if (selectorPosition == position) {
            ll.setBackgroundResource(R.drawable.radiobutton_background_checked);
            tv.setTextColor(mContext.getResources().getColor(R.color.book_store_tab_selected_blue));
        } else {

            ll.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
            tv.setTextColor(mContext.getResources().getColor(R.color.pure_grey));
        }
        return view;
    }


    /**
     * notifyDataSetChanged makes the grid call getView again for its cells, which applies the new
     * selection.
     */
    public void changeState(int selectorPosition) {
        this.selectorPosition = selectorPosition;
        notifyDataSetChanged();
    }
}
