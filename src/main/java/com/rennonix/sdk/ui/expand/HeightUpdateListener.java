/*
 * Writes each animated int into the layout's params height and requests a layout, because changing
 * the params alone does not re-measure the view, so the height changes frame by frame.
 */
package com.rennonix.sdk.ui.expand;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ExpandableLinearLayout layout;

	HeightUpdateListener(ExpandableLinearLayout layout) {
	    this.layout = layout;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
	    Integer value = (Integer) animation.getAnimatedValue();
	    ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
	    layoutParams.height = value;
	    layout.requestLayout();
	}
}
