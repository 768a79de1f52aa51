/*
 * A small working replacement of MagicIndicator's FragmentContainerHelper
 * (net.lucode.hackware.magicindicator), written for this app: it turns a page selection into the
 * title's selection and an animated move of the indicator.
 */
package net.lucode.hackware.magicindicator;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class FragmentContainerHelper {
    private final MagicIndicator mMagicIndicator;
    private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private int mDuration = 150;
    private int mLastSelectedIndex;
    private float mPosition;
    private ValueAnimator mAnimator;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        mMagicIndicator = magicIndicator;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator == null ? new AccelerateDecelerateInterpolator() : interpolator;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    /** Selects the title at selectedIndex and slides the indicator there from where it stands. */
    public void handlePageSelected(int selectedIndex) {
        if (selectedIndex == mLastSelectedIndex) {
            return;
        }
        mLastSelectedIndex = selectedIndex;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mMagicIndicator.onPageSelected(selectedIndex);
        mAnimator = ValueAnimator.ofFloat(mPosition, selectedIndex);
        mAnimator.setInterpolator(mInterpolator);
        mAnimator.setDuration(mDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPosition = (Float) animation.getAnimatedValue();
                mMagicIndicator.onPageScrolled(mPosition);
            }
        });
        mAnimator.start();
    }
}
