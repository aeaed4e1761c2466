/*
 * Keeps the application context and display metrics in static fields set by init, and derives
 * every dp size and asset image of the panels from them. Before init the density stays 1, so dp
 * returns its argument unchanged. loadDrawable fails on the null context before init and returns
 * null. The screen size is read once at init and never refreshed.
 */
package com.rennonix.sdk.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;

import java.io.InputStream;

/**
 * Screen size, dp to px, and the pressed-state drawables and colours of the panels. init must run
 * before any other call.
 */
public class ScreenUtil {
    public static int screenWidth, screenHeight;
    private static float density = 1f;
    private static Context context;

    public static void init(Context ctx) {
        // Keeps the application context rather than the one passed in, so the static field does
        // not hold on to an activity.
        context = ctx.getApplicationContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static int dp(int dp) {
        // Rounds to the nearest pixel: 30 dp at density 2.625 is 78.75, and adding 0.5 truncates
        // to 79.
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(int dp) {
        return dp(dp);
    }

    public static Drawable pressedDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed state goes first because a StateListDrawable uses the first entry that
        // matches; the empty set matches every state and would hide pressed if it came first.
        drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
        drawable.addState(new int[0], normal);
        return drawable;
    }

    public static ColorStateList pressedColor(int normal, int pressed) {
        // Same first-match rule: the pressed colour goes first and the empty set comes last as the
        // default.
        return new ColorStateList(new int[][] { { android.R.attr.state_pressed }, {} },
                new int[] { pressed, normal });
    }

    /**
     * The image of that file name in the assets, or null when there is none.
     */
    public static Drawable loadDrawable(String name) {
        // The stream closes when the block ends, and the catch also takes a missing file or the
        // null context before init.
        try (InputStream in = context.getAssets().open(name)) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Drawable getDrawable(String name) {
        return loadDrawable(name);
    }
}
