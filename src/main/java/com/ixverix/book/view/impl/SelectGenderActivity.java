/*
 * Lets the user pick a reading preference, stored under Constants.SELECTED_GENDER as 1 (male) or 2
 * (female), in one of two modes chosen by the "showBack" intent extra. With showBack true, the
 * saved value is loaded, back navigation works, and each click updates the on-screen marker and
 * posts an RxBus event. With showBack false, nothing is preselected, back is blocked, and a click
 * saves the choice, opens MainActivity and closes this screen. bindView reads showBack and
 * currentGender, so initData must have set them first.
 */
package com.ixverix.book.view.impl;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.hwangjr.rxbus.RxBus;
import com.jaeger.library.StatusBarUtil;
import com.ixverix.book.R;
import com.ixverix.book.basemvp.IPresenter;
import com.ixverix.book.basemvp.MBaseActivity;
import com.ixverix.book.main.MainActivity;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.utils.Constants;
import com.ixverix.book.utils.SharedPreferenceUtil;

public class SelectGenderActivity extends MBaseActivity implements View.OnClickListener {

    // 0 = none selected, 1 = male, 2 = female
    private int currentGender = 0;
    // false when the user must pick a gender before entering the main screen
    private boolean showBack = true;

    private View titleLayout;
    private View backIcon;
    private View selectFamaleLayout;
    private View selectMaleLayout;
    /**
     * Markers shown next to the male and female options to indicate the current choice.
     */
    private View tvSelectedMan;
    private View tvSelectedWoan;

    @Override
    protected IPresenter initInjector() {
        return null;
    }

    @Override
    protected void onCreateActivity() {
        setContentView(R.layout.activity_select_gender);
    }

    @Override
    protected void initData() {
        // A missing extra counts as true, so only callers that pass false get the must-choose
        // mode.
        showBack = getIntent().getBooleanExtra("showBack", true);
        if (showBack) {
            // The stored value is cast to Integer, and the default 1 marks the male option when
            // nothing has been saved yet.
            currentGender = (Integer) SharedPreferenceUtil.get(this, Constants.SELECTED_GENDER, 1);
        } else {
            currentGender = 0;
        }
    }

    private void switchStatusBarMode(boolean statusBarMode) {
        if (statusBarMode) {
            StatusBarUtil.setLightMode(this);
        } else {
            StatusBarUtil.setDarkMode(this);
        }
    }

    @Override
    protected void bindView() {
        backIcon = findViewById(R.id.iv_back);
        selectMaleLayout = findViewById(R.id.select_man);
        selectFamaleLayout = findViewById(R.id.select_woman);
        tvSelectedMan = findViewById(R.id.tv_selected_man);
        tvSelectedWoan = findViewById(R.id.tv_selected_woman);
        titleLayout = findViewById(R.id.ll_title);
        StatusBarUtil.setTranslucentForImageView(this, 0, titleLayout);
        StatusBarUtil.setLightMode(this);
        switchStatusBarMode(true);

        // Hiding the back icon also leaves its click listener unreachable in must-choose mode.
        if (!showBack) {
            backIcon.setVisibility(View.GONE);
        }

        // GONE removes the markers from the layout, while setCurrentGenderView uses INVISIBLE,
        // which keeps their space. A value other than 0, 1 or 2 leaves both markers as the layout
        // defines them.
        switch (currentGender) {
            case 1:
                tvSelectedMan.setVisibility(View.VISIBLE);
                tvSelectedWoan.setVisibility(View.GONE);
                break;

            case 2:
                tvSelectedMan.setVisibility(View.GONE);
                tvSelectedWoan.setVisibility(View.VISIBLE);
                break;

            case 0:
                tvSelectedMan.setVisibility(View.GONE);
                tvSelectedWoan.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Records the new choice and swaps the markers. The RxBus post on the "rxbus_gender_update"
     * tag carries a fresh, empty CollBookBean, so subscribers learn only that the preference
     * changed.
     */
    private void setCurrentGenderView(int currentGender) {
        this.currentGender = currentGender;
        switch (currentGender) {
            case 1:
                tvSelectedMan.setVisibility(View.VISIBLE);
                tvSelectedWoan.setVisibility(View.INVISIBLE);
                break;

            case 2:
                tvSelectedMan.setVisibility(View.INVISIBLE);
                tvSelectedWoan.setVisibility(View.VISIBLE);
                break;

            case 0:
                tvSelectedMan.setVisibility(View.INVISIBLE);
                tvSelectedWoan.setVisibility(View.INVISIBLE);
                break;
        }

        RxBus.get().post("rxbus_gender_update", new CollBookBean());
    }

    @Override
    protected void bindEvent() {
        selectMaleLayout.setOnClickListener(this);
        selectFamaleLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (showBack) {
                return super.onKeyDown(keyCode, event);
            } else {
                // Returning true consumes the back key, so the activity stays open until the user
                // picks a preference.
                Toast.makeText(this, "您还没有选择阅读偏好呢~", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.select_man:
                // The preference is saved before branching, so MainActivity can already read the
                // new value when it starts.
                SharedPreferenceUtil.put(this, Constants.SELECTED_GENDER, 1);
                if (showBack) {
                    setCurrentGenderView(1);
                } else {
                    // finish() removes this screen from the back stack, so pressing back from
                    // MainActivity does not return here.
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
                break;

            case R.id.select_woman:
                SharedPreferenceUtil.put(this, Constants.SELECTED_GENDER, 2);
                if (showBack) {
                    setCurrentGenderView(2);
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
