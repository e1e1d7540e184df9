/*
 * A dimming overlay that starts hidden and holds one content view, shown or hidden by
 * showanimation(). Showing it springs the content's vertical offset to 0. A tap on the overlay
 * outside the content hides it again.
 */
package com.ralrario.yangche.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.blankj.utilcode.util.ColorUtils;

public class DWPOPView extends LinearLayout {
    /**
     * The single content child; it stays null until setAdapterView is called, and then showing
     * skips the animation.
     */
    private View addview;
    public DWPOPView(Context context) {
        super(context);
        init();
    }

    public DWPOPView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DWPOPView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // Clickable, so taps on the overlay are consumed here instead of reaching views
        // underneath.
        setClickable(true);
        setVisibility(GONE);
        //# 允许点击空白处的阴影遮罩消失详情
        setBackgroundColor(ColorUtils.string2Int("#4D000000"));
        setOnClickListener(view -> {
            //点击空白处关闭
            showanimation();
        });
    }
    public void setAdapterView(View view){
        // Clears the previous content so the overlay keeps exactly one child matching addview.
        removeAllViews();
        addview = view;
        addView(view);
    }
    /**
     * 切换显示/隐藏，显示时对内容做 Y轴弹簧动画
     */
    public void showanimation() {
        // A visible overlay is hidden at once, with no closing animation.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (addview == null) return;
            // Springs translationY to 0. The start velocity of 1000 pushes the content downward
            // first, then it settles with no bounce.
            SpringAnimation springAnimation = new SpringAnimation(addview, SpringAnimation.TRANSLATION_Y, 0);
            springAnimation.setStartVelocity(1000);
            SpringForce springForce = springAnimation.getSpring();
            springForce.setStiffness(200f);
            springForce.setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY);
            springAnimation.start();
        }
    }
}
