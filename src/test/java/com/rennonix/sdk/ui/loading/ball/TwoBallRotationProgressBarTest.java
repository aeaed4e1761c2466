/*
 * Robolectric tests for a two-ball loading indicator. They check that its measured size comes from
 * dimension resources, and that its first ball moves while the bar is visible and attached but
 * stays still once it is hidden or detached. They also check that whichever ball has the larger
 * radius is painted on top. Frames are driven by hand through a paused choreographer and the
 * looper clock.
 */
package com.rennonix.sdk.ui.loading.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.rennonix.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TwoBallRotationProgressBarTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Moves the main looper clock forward and runs whatever falls due, including frame callbacks
     * while the choreographer is paused.
     */
    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void sizedFromTheDimensAndSwingsWhileVisibleAndAttached() {
        TwoBallRotationProgressBar bar = new TwoBallRotationProgressBar(activity, null);
        Resources res = activity.getResources();
        float max = res.getDimension(R.dimen.two_ball_one_max_size);
        // Width is twice the distance plus the mean ball size, truncated to an int, and height is
        // twice the max size; with max 10, min 6 and distance 20 that gives width 56 and height
        // 20.
        float mid = (max + res.getDimension(R.dimen.two_ball_one_min_size)) / 2;
        bar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals((int) ((res.getDimension(R.dimen.two_ball_distance) + mid) * 2), bar.getMeasuredWidth());
        assertEquals((int) (max * 2), bar.getMeasuredHeight());

        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        // frames come with the clock, so the animation is seen in its course
        ShadowChoreographer.setPaused(true);
        screen.addView(bar);
        run(100);
        float x = bar.ballOne.getX();
        run(100);
        assertNotEquals("it swings while shown", x, bar.ballOne.getX(), 0f);

        // Visibility is restored after each stop, so the removal case stops through detaching
        // alone.
        for (Runnable stop : new Runnable[] { () -> bar.setVisibility(View.INVISIBLE),
                () -> screen.removeView(bar) }) {
            stop.run();
            x = bar.ballOne.getX();
            run(200);
            assertEquals("it stops", x, bar.ballOne.getX(), 0f);
            bar.setVisibility(View.VISIBLE);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawsTheLargerBallOnTopInItsColour() {
        TwoBallRotationProgressBar bar = new TwoBallRotationProgressBar(activity, null);
        // Both balls sit at the centre pixel (20, 10) of a 40 by 20 layout, so draw order alone
        // decides its colour.
        bar.layout(0, 0, 40, 20);
        bar.ballOne.setX(20);
        bar.ballTwo.setX(20);
        int one = activity.getColor(R.color.pay_progress_ball_one);
        int two = activity.getColor(R.color.pay_progress_ball_two);
        assertEquals(one, centre(bar, 6, 4));
        // Swapping the radii must flip the colour, so size picks the top ball, not a fixed order.
        assertEquals(two, centre(bar, 4, 6));
    }

    /**
     * Reading real pixels from the ARGB_8888 bitmap needs the native graphics mode set on the
     * calling test.
     */
    private static int centre(TwoBallRotationProgressBar bar, float radiusOne, float radiusTwo) {
        bar.ballOne.setRadius(radiusOne);
        bar.ballTwo.setRadius(radiusTwo);
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        return bitmap.getPixel(20, 10);
    }
}
