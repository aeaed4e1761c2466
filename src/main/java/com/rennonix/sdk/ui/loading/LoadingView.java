/*
 * Builds in code a centred overlay: a FrameLayout root holding a rounded panel with a spinning
 * progress indicator and a message label to its right. initViews creates the whole tree once and
 * leaves the root GONE. show and showWithMessage make it visible and start a rotation on the
 * indicator; hide makes it GONE and removes that rotation. getRootView returns the root.
 */
package com.rennonix.sdk.ui.loading;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonix.sdk.ui.ScreenUtil;

/**
 * A progress indicator shown in the middle of the screen,
 * notifying the user about some background activity; while shown it consumes all touches on its area.
 * <p>
 * Use {@link #show()} and {@link #hide()} to show/hide the loading indicator
 */
public class LoadingView extends BaseView {
    
    private FrameLayout root;
    private RelativeLayout panel;
    private ProgressBar progressBar;
    private TextView messageView;

	/**
	 * Fixed IDs let the label's RIGHT_OF rule refer to the progress bar inside the RelativeLayout.
	 */
	private int progressBarId=699000;
    private int messageViewId=699001;

    public LoadingView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
    	root = new FrameLayout(context);
    	FrameLayout.LayoutParams rootParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    	rootParams.gravity= Gravity.CENTER;
    	// Both orientations get the same 300 by 150 dp box before the screen clamp below.
    	if(ScreenUtil.screenWidth>ScreenUtil.screenHeight){
    		rootParams.width=ScreenUtil.dpToPx(300);
    		rootParams.height=ScreenUtil.dpToPx(150);
    	}else{
    		rootParams.width=ScreenUtil.dpToPx(300);
    		rootParams.height=ScreenUtil.dpToPx(150);
    	}
    	
    	// The box is capped at the screen size minus 10 dp on each side; for example, if
    	// dpToPx(10) returns 20 on a 500 px wide screen, maxW is 460 and a wider box shrinks to
    	// 460.
    	int maxW=ScreenUtil.screenWidth-ScreenUtil.dpToPx(10)*2;
    	int maxH=ScreenUtil.screenHeight-ScreenUtil.dpToPx(10)*2;
    	if(rootParams.width>maxW){
    		rootParams.width=maxW;
    	}
    	if(rootParams.height>maxH){
    		rootParams.height=maxH;
    	}
    	root.setLayoutParams(rootParams);
    	// Touches are blocked only inside the root's own box; views outside it still receive
    	// theirs.
    	root.setOnTouchListener(new LoadingTouchListener(this));
    	
    	panel=new RelativeLayout(context);
    	FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    	params.gravity=Gravity.CENTER;
    	// Equal colours at both ends give a flat fill; the eight radii are x and y pairs for the
    	// four corners.
    	GradientDrawable bgDrawable=new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[]{0xBF000000,0xBF000000});
    	int radius=ScreenUtil.dpToPx(5);
    	bgDrawable.setCornerRadii(new float[]{radius,radius,radius,radius,radius,radius,radius,radius});
    	panel.setBackgroundDrawable(bgDrawable);
    	panel.setPadding(ScreenUtil.dpToPx(10),ScreenUtil.dpToPx(10), ScreenUtil.dpToPx(10), ScreenUtil.dpToPx(10));
        root.addView(panel, params);
        
        progressBar=new ProgressBar(context);
        progressBar.setId(progressBarId);
        progressBar.setIndeterminate(true);
        // The indeterminate drawable is an image loaded by file name through ScreenUtil; show()
        // spins it with its own RotateAnimation.
        Drawable drawable=ScreenUtil.getDrawable("base_login_loading_circle.png");
        progressBar.setIndeterminateDrawable(drawable);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		layoutParams.width=ScreenUtil.dpToPx(40);
		layoutParams.height=ScreenUtil.dpToPx(40);
        panel.addView(progressBar,layoutParams);
        
        messageView=new TextView(context);
        messageView.setId(messageViewId);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dpToPx(14));
		messageView.setTextColor(0xff00ff00);
		messageView.setText("加载中,请稍候");
        
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.setMargins(ScreenUtil.dpToPx(15), 0, 0, 0);
        // The label sits 15 dp right of the 40 dp indicator and is centred vertically in the
        // panel.
        labelParams.addRule(RelativeLayout.RIGHT_OF, progressBarId);
        labelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        panel.addView(messageView, labelParams);
        
    	// Starting GONE keeps the overlay and its touch blocking off until show() is called.
    	root.setVisibility(View.GONE);
    }


    public void show() {
        // An already visible overlay is skipped, so repeated calls do not restart the spin from 0
        // degrees.
        if (root.getVisibility() != View.VISIBLE) {
            // The pivot at half the indicator's own size spins it in place, one turn per 1000 ms,
            // forever, at constant speed.
            RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(1000);
            anim.setInterpolator(new LinearInterpolator());
            progressBar.clearAnimation();
            progressBar.startAnimation(anim);
            root.setVisibility(View.VISIBLE);
        }
    }
    
    public void showWithMessage(String message) {
        if(messageView!=null){
            // A null message becomes an empty string, so the label is blanked rather than keeping
            // the old text.
            messageView.setText(message==null? "":message);
        }
        show();
    }
    
    public void hide() {
        root.setVisibility(View.GONE);
        // Removes the infinite rotation that show() set, so the next show() attaches a fresh one.
        progressBar.clearAnimation();
    }
    
    public View getRootView(){
    	return root;
    }

}
