/*
 * Splash screen that fades the icon out and then sends the user on. initData reads the stored
 * gender and starts a 900 ms fade after a 500 ms delay. bindEvent applies each animated value to
 * iconView. When the fade ends, it either leaves routing to the agreement popup's dismiss listener
 * or routes at once. A stored gender of 0 opens the gender picker, any other value opens the main
 * screen, and this activity then finishes.
 */
package com.ixverix.book.welcome;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.ixverix.book.R;
import com.ixverix.book.basemvp.IPresenter;
import com.ixverix.book.basemvp.MBaseActivity;
import com.ixverix.book.main.MainActivity;
import com.ixverix.book.utils.Constants;
import com.ixverix.book.utils.SharedPreferenceUtil;
import com.ixverix.book.view.impl.SelectGenderActivity;
import com.ixverix.book.widget.AgreementPopupWindow;

public class WelcomeActivity extends MBaseActivity {

    private View iconView;
    private ValueAnimator welcomeAnimator;
    /**
     * Filled in initData from the stored preference; 0 is also the default when nothing is stored.
     */
    private int currentGender = 0;

    @Override
    protected IPresenter initInjector() {
        return null;
    }

    @Override
    protected void onCreateActivity() {
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void bindView() {
        iconView = findViewById(R.id.iv_icon);
    }

    @Override
    protected void initData() {
        currentGender = (int) SharedPreferenceUtil.get(WelcomeActivity.this, Constants.SELECTED_GENDER, 0);
        // Values run from 1 to 0 and are used directly as the icon's alpha, so the icon goes from
        // opaque to invisible.
        welcomeAnimator = ValueAnimator.ofFloat(1f, 0f);
        welcomeAnimator.setDuration(900);
        welcomeAnimator.setStartDelay(500);
        welcomeAnimator.start();

    }

    @Override
    protected void bindEvent() {
        welcomeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float alpha = (float) valueAnimator.getAnimatedValue();
                iconView.setAlpha(alpha);
            }
        });
        welcomeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // True means no agreement is stored yet: the popup is shown, and this listener
                // routes once it is dismissed, however that happens.
                boolean status = AgreementPopupWindow.checkShow(WelcomeActivity.this, new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (currentGender == 0) {
                            Intent intent = new Intent(WelcomeActivity.this, SelectGenderActivity.class);
                            intent.putExtra("showBack", false);
                            startActivityByAnim(intent,android.R.anim.fade_in, android.R.anim.fade_out);
                        } else {
                            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                        }
                        // Finishing removes the splash from the back stack, so Back from the next
                        // screen does not return here.
                        finish();
                    }
                });
                // False means the agreement is already stored and no popup is shown, so the same
                // routing as in onDismiss runs straight away.
                if (!status) {
                    if (currentGender == 0) {
                        Intent intent = new Intent(WelcomeActivity.this, SelectGenderActivity.class);
                        intent.putExtra("showBack", false);
                        startActivityByAnim(intent,android.R.anim.fade_in, android.R.anim.fade_out);
                    } else {
                        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    }
                    finish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    protected void firstRequest() {
        // Only users with a saved gender get this second start() on the animator already started
        // in initData.
        if (currentGender != 0) {
            welcomeAnimator.start();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel() also delivers onAnimationEnd: the listeners are removed first, so leaving
        // during the fade starts no next screen.
        if (welcomeAnimator != null && welcomeAnimator.isRunning()) {
            welcomeAnimator.removeAllListeners();
            welcomeAnimator.cancel();
        }
    }

    @Override
    public Context getContext() {
        return null;
    }

}
