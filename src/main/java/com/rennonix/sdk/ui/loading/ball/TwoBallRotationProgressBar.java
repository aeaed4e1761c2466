/*
 * Draws a looping loader of two coloured circles that swap sides while growing and shrinking in
 * opposite phase. Sizes and colours come from resources looked up by name. init derives three
 * radii and builds one AnimatorSet: its radius animators set BallState radii through setRadius,
 * and its x animators move the balls through the two update listeners. onLayout supplies the
 * centre those listeners and onDraw use. Attach, detach and visibility changes start or end the
 * set.
 */
package com.rennonix.sdk.ui.loading.ball;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.rennonix.sdk.ui.ResourceUtil;

@TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
public class TwoBallRotationProgressBar extends View {

	/**
	 * Resource IDs are resolved by name through ResourceUtil once, when the class is loaded.
	 */
	private static final int maxSizeRes = ResourceUtil.getDimenId("two_ball_one_max_size");
	private static final int minSizeRes = ResourceUtil.getDimenId("two_ball_one_min_size");
	private static final int distanceRes = ResourceUtil.getDimenId("two_ball_distance");
	private static final int ballOneColorRes = ResourceUtil.getColorId("pay_progress_ball_one");
	private static final int ballTwoColorRes = ResourceUtil.getColorId("pay_progress_ball_two");

    private Paint paint;
    private float maxRadius;
    private float minRadius;
    private float midRadius;
    int distance;

    BallState ballOne;
    BallState ballTwo;

    private AnimatorSet animatorSet;

    /**
     * Length of one full swing of the animator set, in milliseconds.
     */
    private long duration = 1000L;

    float centerX;
	private float centerY;

    public TwoBallRotationProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

    public TwoBallRotationProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        init(context);
	}

    private void init(Context context) {
        Resources res = getResources();

        maxRadius = res.getDimension(maxSizeRes);
        minRadius = res.getDimension(minSizeRes);
        distance = (int) res.getDimension(distanceRes);
        // midRadius is the average; for example, max 10 px and min 4 px give 7 px, the size each
        // ball has at the start and at either side.
        midRadius = (maxRadius + minRadius) * 0.5f;

		ballOne = new BallState();
		ballTwo = new BallState();
		ballOne.setColorRes(ballOneColorRes);
		ballTwo.setColorRes(ballTwoColorRes);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        initAnimators();
    }

    private void initAnimators() {
        // Five keyframes split each cycle into quarters: ball one reaches maxRadius as it passes
        // the centre moving right, is back to mid at +1, and reaches minRadius as it passes the
        // centre moving left. Ball two mirrors this, so at the centre one ball is largest while
        // the other is smallest.
        ObjectAnimator ballOneRadius = ObjectAnimator.ofFloat(ballOne, "radius", midRadius, maxRadius, midRadius, minRadius, midRadius);
        ballOneRadius.setRepeatCount(ObjectAnimator.INFINITE);

        ValueAnimator ballOneX = ValueAnimator.ofFloat(-1f, 0f, 1f, 0f, -1f);
        ballOneX.setRepeatCount(ValueAnimator.INFINITE);
        ballOneX.addUpdateListener(new BallOneUpdateListener(this));

        ObjectAnimator ballTwoRadius = ObjectAnimator.ofFloat(ballTwo, "radius", midRadius, minRadius, midRadius, maxRadius, midRadius);
        ballTwoRadius.setRepeatCount(ObjectAnimator.INFINITE);

        ValueAnimator ballTwoX = ValueAnimator.ofFloat(1f, 0f, -1f, 0f, 1f);
        ballTwoX.setRepeatCount(ValueAnimator.INFINITE);
        ballTwoX.addUpdateListener(new BallTwoUpdateListener(this));

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(ballOneRadius, ballOneX, ballTwoRadius, ballTwoX);
        // The duration and interpolator are set on the whole set, so all four children stay in
        // phase; the keyframes fall at quarters of the decelerated fraction, not of elapsed time.
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new DecelerateInterpolator());
    }

    /**
     * start rotation animation
     */
	public void startAnimation() {
        // Starts only when this view is VISIBLE and the set is not already running, so repeated
        // attach or visibility calls do not restart it.
        if (getVisibility() == View.VISIBLE && !animatorSet.isRunning() && animatorSet != null) {
            animatorSet.start();
        }
	}

    /**
     * stop rotation animation
     */
	public void stopAnimation() {
        if (animatorSet != null) {
            // end() jumps every animator to its final values, so the balls rest at the cycle's end
            // state.
            animatorSet.end();
        }
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAnimation();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopAnimation();
	}

	@Override
	protected void onDraw(Canvas canvas) {
        // the larger ball is drawn last so it stays on top
		if (ballOne.getRadius() > ballTwo.getRadius()) {
            // With equal radii the else branch draws ball two last; before the first frame both
            // radii are 0, so nothing visible is drawn.
            paint.setColor(getResources().getColor(ballTwo.getColorRes()));
            canvas.drawCircle(ballTwo.getX(), centerY, ballTwo.getRadius(), paint);

            paint.setColor(getResources().getColor(ballOne.getColorRes()));
            canvas.drawCircle(ballOne.getX(), centerY, ballOne.getRadius(), paint);
		} else {
            paint.setColor(getResources().getColor(ballOne.getColorRes()));
            canvas.drawCircle(ballOne.getX(), centerY, ballOne.getRadius(), paint);

            paint.setColor(getResources().getColor(ballTwo.getColorRes()));
            canvas.drawCircle(ballTwo.getX(), centerY, ballTwo.getRadius(), paint);
		}

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Integer division rounds the centre down; for example, a 45 px wide view gives centerX
		// 22.
		centerX = (right - left) / 2;
		centerY = (bottom - top) / 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		int width, height;
		if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
		} else {
            // Without an exact size, the width spans centerX ± distance plus midRadius on each
            // side, the size a ball has at -1 and +1; distance 20 and midRadius 7 give 54. The
            // height fits one maxRadius ball, so 10 gives 20.
            width = (int) ((this.distance + midRadius) * 2f);
		}

		if (heightSpecMode == MeasureSpec.EXACTLY) {
			height = heightSpecSize;
		} else {
            height = (int) (maxRadius * 2f);
		}
		setMeasuredDimension(width, height);

	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
        // Any state other than GONE or INVISIBLE calls startAnimation, which still requires this
        // view to be VISIBLE.
        if (visibility != GONE && visibility != INVISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }

	}

	@Override
	public void setVisibility(int v) {
		// Only a real change is applied, so setting the same value neither starts nor ends the
		// set.
		if (getVisibility() != v) {
			super.setVisibility(v);
            if (v != GONE && v != INVISIBLE) {
                startAnimation();
            } else {
                stopAnimation();
            }
		}
	}

	/**
	 * Holds one ball's radius, x and colour resource; onDraw reads these values.
	 */
	public class BallState {
		@Keep
		private float radius;
		private int colorRes;
		private float x;

		@Keep
		public float getRadius() {
			return radius;
		}

		// setter looked up by name by the "radius" ObjectAnimator
		@Keep
		public void setRadius(float radius) {
			this.radius = radius;
		}

		public void setX(float x) {
			this.x = x;
		}

		public void setColorRes(int colorRes) {
			this.colorRes = colorRes;
		}

		public float getX() {
			return x;
		}

		public int getColorRes() {
			return colorRes;
		}
	}

}
