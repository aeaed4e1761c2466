/*
 * Checks three widgets from the ui packages on a plain FrameLayout screen in a Robolectric
 * activity. Time moves only when run idles the main looper for a set span, which runs the
 * expandable layout's animations and any posted work.
 */
package com.rennonix.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rennonix.sdk.R;
import com.rennonix.sdk.ui.card.CardLayout;
import com.rennonix.sdk.ui.expand.ExpandListener;
import com.rennonix.sdk.ui.expand.ExpandableLinearLayout;
import com.rennonix.sdk.ui.loading.LoadingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private Activity activity;
    private FrameLayout screen;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new FrameLayout(activity);
        activity.setContentView(screen);
    }

    private static void run(long millis) {
        // idleFor moves the paused looper's clock forward and runs whatever falls due, so a 300 ms
        // animation finishes within run(1000).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void loadingViewShowsSpinsAndTakesTouches() {
        LoadingView loading = new LoadingView(activity);
        View root = loading.getRootView();
        screen.addView(root);
        // The root's first child holds the bar and then the message, and the test depends on that
        // child order.
        View bar = ((ViewGroup) ((ViewGroup) root).getChildAt(0)).getChildAt(0);
        TextView message = (TextView) ((ViewGroup) ((ViewGroup) root).getChildAt(0)).getChildAt(1);
        assertEquals(View.GONE, root.getVisibility());

        loading.showWithMessage("登录中");
        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals("登录中", message.getText().toString());
        // Showing starts an animation on the bar; hide removes it, as checked below.
        assertNotNull(bar.getAnimation());
        MotionEvent down = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0);
        // The visible overlay consumes the touch, so views beneath it get none while it shows.
        assertTrue(root.dispatchTouchEvent(down));
        // A null message shows as empty text.
        loading.showWithMessage(null);
        assertEquals("", message.getText().toString());

        loading.hide();
        assertEquals(View.GONE, root.getVisibility());
        assertNull(bar.getAnimation());
    }

    @Test
    public void expandableLayoutStartsCollapsedAndToggles() {
        ExpandableLinearLayout layout = new ExpandableLinearLayout(activity, null);
        // One child 120 px tall, so the expanded height is 120.
        layout.addView(new View(activity), new ViewGroup.LayoutParams(50, 120));
        screen.addView(layout, new FrameLayout.LayoutParams(50, ViewGroup.LayoutParams.WRAP_CONTENT));
        List<String> heard = new ArrayList<>();
        layout.setListener(new ExpandListener() {
            public void onStart() { heard.add("start"); }
            public void onEnd() { heard.add("end"); }
            public void onExpandStart() { heard.add("expandStart"); }
            public void onCollapseStart() { heard.add("collapseStart"); }
            public void onExpanded() { heard.add("expanded"); }
            public void onCollapsed() { heard.add("collapsed"); }
        });
        // Lets the first layout pass run before the starting height is read.
        run(100);
        assertEquals("starts collapsed", 0, layout.getHeight());

        // The first toggle starts an expand; the second toggle and the collapse arrive while it
        // runs, so only one expand's calls are heard.
        layout.toggle();
        layout.toggle();
        layout.collapse(300, null);
        run(1000);
        assertEquals("a toggle while it animates is ignored", 120, layout.getHeight());
        assertEquals(List.of("start", "expandStart", "end", "expanded"), heard);

        heard.clear();
        // A 0 ms collapse changes nothing and calls no listener; the heard list below holds only
        // the next toggle's calls.
        layout.collapse(0, null);
        run(1000);
        assertEquals("no animation of 0 ms", 120, layout.getHeight());
        // A toggle while expanded collapses and finishes within one second.
        layout.toggle();
        run(1000);
        assertEquals(0, layout.getHeight());
        assertEquals(List.of("start", "collapseStart", "end", "collapsed"), heard);
    }

    @Test
    public void cardLayoutHoldsThePayCardForm() {
        // The form is built in the constructor, so its views are found at once without attaching
        // the card.
        CardLayout card = new CardLayout(activity, null);
        EditText number = card.findViewById(R.id.edit_number);
        EditText password = card.findViewById(R.id.edit_password);
        Button pay = card.findViewById(R.id.btn_pay);
        assertNotNull(number);
        assertNotNull(password);
        // The only check is that the pay button has some label.
        assertFalse(pay.getText().toString().isEmpty());
    }
}
