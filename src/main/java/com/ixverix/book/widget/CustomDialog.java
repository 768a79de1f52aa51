/*
 * Dialog styled with R.style.custom_dialog whose content is the layout resource passed to the
 * constructor.
 */
package com.ixverix.book.widget;

import android.app.Dialog;
import android.content.Context;

import com.ixverix.book.R;

/**
 * 自定义Dialog
 */
public class CustomDialog extends Dialog {


    public CustomDialog(Context context, int resLayout) {
        super(context, R.style.custom_dialog);
        setContentView(resLayout);
    }

}
