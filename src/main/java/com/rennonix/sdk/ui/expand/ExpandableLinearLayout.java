/*
 * Animates a LinearLayout's height between a collapsed height and the height measured on its first
 * pass. onMeasure records that first height once and sets the layout params to the collapsed
 * height. expand, collapse and toggle each build a ValueAnimator: HeightUpdateListener writes each
 * frame into the layout params, and ToggleAnimatorListener updates the animating and expanded
 * flags and calls the ExpandListener. The fields those listeners read and write are
 * package-private and shared with them.
 */
package com.rennonix.sdk.ui.expand;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

/**
 * Provides a LinearLayout that can be in two states : expanded and collapsed.
 *
 * The expanded height is the height measured on the first layout pass; the layout then starts
 * collapsed and animates its height between the collapsed and the expanded height.
 */
@TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
public class ExpandableLinearLayout extends LinearLayout {

    private int duration = 300;
    private TimeInterpolator interpolator = new DecelerateInterpolator();
    private boolean initialized = false;
    /**
     * Set true by ToggleAnimatorListener when an animation starts and false when it ends; while
     * true, expand and collapse do nothing, so a toggle made mid-animation is dropped.
     */
    boolean animating = false;
    ExpandListener listener;
    /**
     * Both are 0 at first; expandedHeight is filled in by the first onMeasure, and collapsedHeight
     * stays 0 unless code in this package changes it.
     */
    int expandedHeight, collapsedHeight = 0;
    boolean expanded = false;

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The end value goes to ToggleAnimatorListener, which compares it with the two stored heights
     * to tell an expand from a collapse.
     */
    private ValueAnimator animateHeight(int start, int end, long duration,
            TimeInterpolator interpolator) {
        ValueAnimator toggleAnimator = ValueAnimator.ofInt(start, end);
        toggleAnimator.setDuration(duration);
        toggleAnimator.setInterpolator(interpolator);
        toggleAnimator.addUpdateListener(new HeightUpdateListener(this));

        toggleAnimator.addListener(new ToggleAnimatorListener(this, end));
        return toggleAnimator;
    }

    private void setLayoutHeight(int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
    }

    private void init() {
        // nothing to initialize yet

    }

    public void toggle() {
        toggle(duration, interpolator);
    }

    /**
     * Allows for a customized toggle duration and interpolator.
     */
    public void toggle(long duration, TimeInterpolator interpolator) {
        // Example: with collapsedHeight 0, a measured height of 0 expands to expandedHeight, and
        // any larger height collapses to 0.
        if (collapsedHeight < getCurrentHeight())
            collapse(duration, interpolator);
        else
            expand(duration, interpolator);
    }

    public void setListener(ExpandListener listener) {
        this.listener = listener;
    }


    public int getDuration() {
        return duration;
    }


    public void expand(long duration, TimeInterpolator interpolator) {
        // A zero or negative duration is ignored and no animation starts.
        if (!animating && duration > 0) {
            ValueAnimator expand =
                    animateHeight(getCurrentHeight(), expandedHeight, duration, interpolator);
            expand.start();
        }
    }

    public int getCurrentHeight() {
        return getMeasuredHeight();
    }

    public void collapse(long duration, TimeInterpolator interpolator) {
        if (!animating && duration > 0) {
            ValueAnimator collapseAnimation =
                    animateHeight(getCurrentHeight(), collapsedHeight, duration, interpolator);
            collapseAnimation.start();
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // the first measured height is the expanded height; the layout then starts collapsed
        if (!initialized) {
            expandedHeight = getMeasuredHeight();
            setLayoutHeight(collapsedHeight);
            initialized = true;
        }
    }
}
