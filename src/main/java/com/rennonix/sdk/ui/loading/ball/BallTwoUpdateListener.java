/*
 * Sets ball two's x to centerX plus distance times the factor; the redraw comes from the
 * invalidate in BallOneUpdateListener.
 */
package com.rennonix.sdk.ui.loading.ball;

import android.animation.ValueAnimator;

class BallTwoUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final TwoBallRotationProgressBar bar;

	BallTwoUpdateListener(TwoBallRotationProgressBar bar) {
		this.bar = bar;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        bar.ballTwo.setX(bar.centerX + bar.distance * value);
	}
}
