package com.ixverix.book.presenter.impl;

import com.ixverix.book.basemvp.impl.BasePresenterImpl;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.presenter.IBookHistoryPresenter;
import com.ixverix.book.readbook.local.BookRepository;
import com.ixverix.book.view.IBookHistoryView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the reading-history list from the books held in the local repository, keeping only those
 * whose update flag is false. Adding to the shelf and detaching do nothing.
 */
public class BookHistoryPresenterImpl extends BasePresenterImpl<IBookHistoryView> implements IBookHistoryPresenter {
    @Override
    public List<CollBookBean> getHistoryBook() {
        // A new list is returned, so callers can change it without touching the repository's list.
        List<CollBookBean> result = new ArrayList<>();
        List<CollBookBean> temp = BookRepository.getInstance().getCollBooks();
        // Repository order is kept; an empty repository gives an empty list.
        for (int i = 0; i < temp.size(); i++){
            if (!temp.get(i).isUpdate()){
                result.add(temp.get(i));
            }
        }
        return result;



    }

    @Override
    public void addToShelf(CollBookBean coll) {

    }

    @Override
    public void detachView() {

    }
}
