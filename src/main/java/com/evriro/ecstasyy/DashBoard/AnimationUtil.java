/*
 * Slides a RecyclerView row's itemView from 50 pixels below (goesdown true) or 50 pixels above
 * back to its resting position over one second, using a one-animator AnimatorSet.
 */
package com.evriro.ecstasyy.DashBoard;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;

public class AnimationUtil {

    public static void animate(RecyclerView.ViewHolder holder, boolean goesdown) {

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorTranslateY = ObjectAnimator.ofFloat(holder.itemView, "translationY", goesdown == true ?
                50 : -50, 0);
        animatorTranslateY.setDuration(1000);
        animatorSet.playTogether(animatorTranslateY);
        animatorSet.start();

    }

}
