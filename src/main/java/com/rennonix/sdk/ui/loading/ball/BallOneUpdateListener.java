/*
 * Moves ball one to centerX plus distance times the animated factor, which runs from -1 to 1, then
 * invalidates the view so both balls are redrawn.
 */
package com.rennonix.sdk.ui.loading.ball;

import android.animation.ValueAnimator;

class BallOneUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final TwoBallRotationProgressBar bar;

    BallOneUpdateListener(TwoBallRotationProgressBar bar) {
		this.bar = bar;
	}

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        float x = bar.centerX + bar.distance * value;
        bar.ballOne.setX(x);
        bar.invalidate();
    }
}
