package com.ixverix.book.basemvp;

import android.content.Context;

/**
 * A screen a presenter talks to.
 */
public interface IView {
    Context getContext();
}
