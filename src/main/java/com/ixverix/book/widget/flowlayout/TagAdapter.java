package com.ixverix.book.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies the tags of a FlowLayout: one view per item of mTagDatas, made by getView. After the
 * data changes, notifyDataChanged (or setData) makes the FlowLayout show it again.
 */
public abstract class TagAdapter<T> {
    protected List<T> mTagDatas;
    private FlowLayout flowLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** Replaces the items and shows them. */
    public void setData(List<T> datas) {
        mTagDatas = datas;
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (flowLayout != null) {
            flowLayout.showTags();
        }
    }

    void attach(FlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }
}
