/*
 * Keeps ExpandableLinearLayout's animating and expanded flags in step with one height animation,
 * and forwards start and end events to its ExpandListener when one is set.
 */
package com.rennonix.sdk.ui.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ToggleAnimatorListener extends AnimatorListenerAdapter {

	final ExpandableLinearLayout layout;
	final int targetHeight;

    ToggleAnimatorListener(ExpandableLinearLayout layout, int targetHeight) {
    	this.layout = layout;
        this.targetHeight = targetHeight;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.animating = false;
        // expanded is true for any target above the collapsed height, whether or not it equals
        // expandedHeight.
        layout.expanded = targetHeight > layout.collapsedHeight;
        if (layout.listener != null) {
            layout.listener.onEnd();

            // onEnd always comes before the specific callback; if both stored heights are equal,
            // for example 0 and 0, only onExpanded fires.
            if (targetHeight == layout.expandedHeight) {
                layout.listener.onExpanded();
            } else if (targetHeight == layout.collapsedHeight) {
                layout.listener.onCollapsed();
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        layout.animating = true;
        if (layout.listener != null) {
            layout.listener.onStart();

            if (layout.expandedHeight == targetHeight) {
                layout.listener.onExpandStart();
            } else if (layout.collapsedHeight == targetHeight) {
                layout.listener.onCollapseStart();
            }
        }
    }
}
