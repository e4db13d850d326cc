/*
 * Base for a floating panel shown inside a PayDialog. A subclass supplies the content view,
 * initFloat wraps it in a padded frame with a close button, and show opens a fresh dialog around
 * that frame. initFloat must run before show, or show throws. The cancel, dismiss and key handlers
 * report through callback with requestCode, which every dismiss call overwrites, so the callback
 * sees the code of the latest dismiss. cancelable and cancelOnTouchOutside live in fields, so
 * settings made before show reach each new dialog.
 */
package com.qihoo.obfuscate;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvotor.outsdk.pay.component.PayDialog;

public abstract class AbstractPayFloat {
    public Intent intent;
    public Activity activity;
    public FrameLayout frameRoot;
    public View contentView;
    public LinearLayout linearRoot;
    public ImageView closeImage;
    /**
     * Code reported to the callback on cancel or dismiss; it starts at 65285, the value that the
     * close button, show, DismissTask and KeyHandler all pass to dismiss.
     */
    int requestCode;
    
    private PayDialog dialog;
    private boolean cancelable;
    private boolean cancelOnTouchOutside;
    /**
     * Passed to the callback by DismissHandler on dismissal; starts false.
     */
    public boolean shown;
    
    /**
     * The three handlers are created once per float and attached to every dialog that show builds.
     */
    private DialogInterface.OnCancelListener cancelListener = 
    		new CancelHandler(this);
    private DialogInterface.OnDismissListener dismissListener = 
    		new DismissHandler(this);
    private DialogInterface.OnKeyListener keyListener = 
    		new KeyHandler(this);
    public ViewListener callback;
    /**
     * When false, DismissHandler skips one callback and resets this to true.
     */
    boolean dismissEnabled = true;
    
    public DrawableHelper helper;
    
    public AbstractPayFloat(Activity activity, Intent intent) {
    	helper = DrawableHelper.getInstance(activity);
        this.intent = intent;
        this.activity = activity;
        requestCode = 65285;
        shown = false;
        cancelable = true;
        cancelOnTouchOutside = true;
    }

	/**
	 * Must return a non-null view, or initFloat throws IllegalArgumentException; it is called once
	 * per initFloat call.
	 */
	protected abstract View createContent();
    
	// 初始化内容.
    public final void initFloat() {
        // Tree built here: frameRoot holds a padded FrameLayout with a vertical LinearLayout
        // centred inside it, plus a 32dp close button pinned to frameRoot's top right.
        frameRoot = new FrameLayout(activity);
        FrameLayout layout = new FrameLayout(activity);
        frameRoot.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = createContent();
        // The 10dp padding applies to the inner layout only, so the close button added to
        // frameRoot is not inset by it.
        int padding = DisplayUtil.dpToPx(activity, 10F);
        layout.setPadding(padding, padding, padding, padding);
        if(view == null)
            throw new IllegalArgumentException("@APayFloat: Float's content can't be null.");
        
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        LinearLayout linear = new LinearLayout(activity);
        linear.setOrientation(LinearLayout.VERTICAL);
		// Adds 2 raw pixels, not dp, to the top padding.
		linear.setPadding(linear.getPaddingLeft(), linear.getPaddingTop() + 2,
				linear.getPaddingRight(), linear.getPaddingBottom());
		layout.addView(linear, params);
		linear.addView(view, FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(
				DisplayUtil.dpToPx(activity, 32F), 
				DisplayUtil.dpToPx(activity, 32F));
		btnParams.gravity = Gravity.TOP | Gravity.RIGHT;
		closeImage = new ImageView(activity);
		closeImage.setImageDrawable(DrawableHelper.getDrawable2(67108929));
		closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking close dismisses with code 65285, which the dismiss handler then reports
				// to the callback.
				dismiss(65285);
			}
		});
		frameRoot.addView(closeImage, btnParams);
		// linearRoot and contentView are set only after the whole tree is built.
		linearRoot = linear;
		contentView = view;
		
    }
    
	/**
	 * width is handed to PayDialog.setContentWithWidth for the frame.
	 */
	public final void show(int width) {
        // Any dialog still showing is dismissed first, which fires its dismiss listener and sets
        // requestCode to 65285.
        dismiss(65285);
        if(frameRoot == null) {
            throw new IllegalArgumentException("@APayFloat: initialize must be called before!");
        }
        
        // frameRoot is reused across shows, so it is detached from the previous dialog's view; a
        // view that still has a parent cannot be added to another.
        ViewParent parent = frameRoot.getParent();
        if(parent instanceof ViewGroup) {
        	((ViewGroup)parent).removeView(frameRoot);
        }
        
        dialog = new PayDialog(activity);
        dialog.initialize();
        dialog.setDefaultSize(false);
        frameRoot.setBackgroundColor(Color.TRANSPARENT);
        dialog.setContentBackground(0x84000052);
        dialog.setContentWithWidth(frameRoot, width);
        // The same listener objects go on each new dialog, along with the stored cancel settings.
        dialog.setOnCancelListener(cancelListener);
        dialog.setOnDismissListener(dismissListener);
        dialog.setOnKeyListener(keyListener);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }
	
	public void setCallback(ViewListener viewListener) {
        callback = viewListener;
    }

    /**
     * Stored for dialogs that show builds later and applied at once to the current dialog, if any.
     */
    public final void setCancelable(boolean enabled) {
    	cancelable = enabled;
        if(dialog != null)
            dialog.setCancelable(cancelable);
    }

    /**
     * Records code even when nothing is showing; returns true only if a showing dialog was
     * dismissed.
     */
    public final boolean dismiss(int code){
    	requestCode = code;
        if(dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
            return true;
        } else
        {
            return false;
        }
    }
    
	/**
     * 关闭外部可触摸
     */
    public final void disableCancelOnTouchOutside() {
        // Stays off for every later dialog this float shows, since show applies the field.
        cancelOnTouchOutside = false;
        if(dialog != null)
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
    }
}
