/*
 * Each construction runs ScreenUtil.init again, so the most recently made view sets the shared
 * density.
 */
package com.rennonix.sdk.ui.loading;

import android.content.Context;

import com.rennonix.sdk.ui.ScreenUtil;

/**
 * Keeps the context of a view that builds its own tree; ScreenUtil is ready once it is made.
 */
public class BaseView {
    protected Context context;

    public BaseView(Context context) {
        this.context = context;
        ScreenUtil.init(context);
    }
}
