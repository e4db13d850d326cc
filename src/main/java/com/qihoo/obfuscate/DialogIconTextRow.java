/*
 * A horizontal, vertically centred row holding a single PayImgTextView. initContent must run
 * before setContentText, because setContentText does nothing while textView is still null.
 */
package com.qihoo.obfuscate;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.garvotor.outsdk.pay.component.PayDialog;
import com.garvotor.outsdk.pay.component.PayImgTextView;

public final class DialogIconTextRow extends LinearLayout {

	private PayImgTextView textView;
	final PayDialog dialog;

	public DialogIconTextRow(PayDialog payDialog, Context context) {
		super(context);
		dialog = payDialog;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	/**
	 * Builds the text view with the dialog's context and weight layout params, disabled,
	 * single-line, with 16-dip text scaled by DisplayUtil, and adds it as the row's child.
	 */
	public static void initContent(DialogIconTextRow row) {
		row.textView = new PayImgTextView(
				PayDialog.contextOf(row.dialog));
		row.textView.initViews();
		row.textView.setGravity(Gravity.CENTER_VERTICAL);
		row.textView.setLayoutParams(PayDialog.createWeightParams());
		row.textView.setEnabled(false);
		row.textView.setTextColor(-1348087);
		row.textView.setTextSize(
				TypedValue.COMPLEX_UNIT_DIP,
				DisplayUtil.scaleTextSize(row.mContext, 16F));
		row.textView.setSingleLine();
		row.addView(row.textView);
	}

	public static void setContentText(DialogIconTextRow row,
			CharSequence text) {
		// A row whose initContent was never called keeps a null textView, so the text is silently
		// dropped.
		if (row.textView != null) {
			row.textView.setText(text);
			row.textView.setImageRes(0);
			row.textView.requestLayout();
		}
	}

}
