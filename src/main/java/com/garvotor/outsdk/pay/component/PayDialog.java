/*
 * Builds a payment dialog whose window content is always one vertical LinearLayout holding an
 * optional title row, a divider, the caller's view and a button row. Callers run initialize()
 * first, then setTitle and setButton, then setContentView, which clears the layout and rebuilds it
 * in that order. setTitle, setButton and setContentView throw if initialize has not run. A static
 * field tracks the dialog on screen, so show() dismisses the previous dialog, and dismiss or
 * window detachment clears the field.
 */
package com.garvotor.outsdk.pay.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.qihoo.obfuscate.DialogIconTextRow;
import com.qihoo.obfuscate.DisplayUtil;
import com.qihoo.obfuscate.DrawableHelper;

public final class PayDialog extends Dialog {
    // The dialog currently on screen; showing another one dismisses it first
    private static PayDialog showingDialog = null;
    private boolean showDivider = true;
    /**
     * Set when super.show() throws and cleared when it succeeds.
     */
    private boolean showFailed = false;
    public Context context;
    public PayDialogButton button;
    public LinearLayout contentLayout;
    private View divider;
    private DrawableHelper resources;
    private DialogIconTextRow titleView;
    /**
     * Holds DisplayUtil.dpToPx of 15 and is the base for the title, divider and content insets. If
     * it is 45, the title's top inset is 30 and the divider's top margin is 22.
     */
    int padding;

    public PayDialog(Context context) {
        super(context);
        this.context = context;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A window feature has to be requested before any content is set, so this happens in the
        // constructor, before setContentView can run.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.resources = DrawableHelper.getInstance(context);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.padding = DisplayUtil.dpToPx(this.context, 15.0f);
        this.contentLayout = new LinearLayout(context);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Sets a minimum size of dpToPx(310) by dpToPx(190) on the content layout;
        // setDefaultSize(false) lowers it to zero.
        setDefaultSize(true);
        setContentBackground(-2080374661);
    }

    private static LinearLayout.LayoutParams createParams(int width, int height, float weight) {
        return new LinearLayout.LayoutParams(width, height, weight);
    }

    private void setMinSize(int width, int height) {
        this.contentLayout.setMinimumWidth(width);
        this.contentLayout.setMinimumHeight(height);
    }

    /**
     * A width of 0 with weight 1 lets siblings in a horizontal LinearLayout share the width
     * equally.
     */
    public static LinearLayout.LayoutParams createWeightParams() {
        return createParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
    }

    static LinearLayout.LayoutParams createFullWidthParams(int height) {
        return createParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0.0f);
    }

    // Must be called before setTitle, setButton and setContentView
    public final void initialize() {
        // The divider and button start hidden. setTitle, setButton and setContentView test these
        // fields to catch a missing initialize call.
        this.divider = new View(this.context);
        DrawableHelper.setBackground(this.divider, -2080374655);
        this.divider.setVisibility(View.GONE);
        this.button = new PayDialogButton(this, this.context);
        this.button.setVisibility(View.GONE);
        PayDialogButton.initButtons(this.button);
    }

    public final void setContentBackground(int colorId) {
        this.contentLayout.setBackgroundDrawable(DrawableHelper.getDrawable2(colorId));
    }

    public final void setContentWithWidth(View view, int width) {
        setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Call this before setContentView, because setContentView reads the button's visibility to
     * decide whether to pad the content view.
     */
    public final void setButton(CharSequence text, View.OnClickListener listener, int... colors) {
        if (this.button == null) {
            throw new IllegalArgumentException("@PayDialog: 在设置按钮之前，必须先调用 initialize(int) 方法!");
        }
        this.button.setVisibility(View.VISIBLE);
        PayDialogButton.setSecondButton(this.button, text, listener, colors);
    }

    public final void setDefaultSize(boolean useDefault) {
        if (useDefault) {
            setMinSize(DisplayUtil.dpToPx(this.context, 310.0f), DisplayUtil.dpToPx(this.context, 190.0f));
        } else {
            setMinSize(0, 0);
        }
    }

    @Override
    @Deprecated
    public final void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        // Blocked so that every view goes through setContentView and ends up inside contentLayout.
        throw new IllegalArgumentException("@PayDialog: 该方法禁止使用，请用setContentView方法设置内容");
    }

    @Override
    public final void dismiss() {
        // Exceptions from super.dismiss are swallowed so that the static reference is still
        // cleared.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
        showingDialog = null;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        showingDialog = null;
    }

    @Override
    public final void setContentView(View view) {
        setContentView(view, (ViewGroup.LayoutParams) null);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        // Rebuilds from scratch in the order title, divider, content, button. The layoutParams
        // passed in size contentLayout within the window. The content view itself always gets
        // MATCH_PARENT width, WRAP_CONTENT height and weight 1.
        this.contentLayout.removeAllViews();
        boolean hasTitle = this.titleView != null;
        if (hasTitle) {
            // The top inset is two thirds of padding when a divider follows (30 for 45), and 0
            // otherwise.
            this.titleView.setPadding(this.padding, this.showDivider ? (this.padding * 2) / 3 : 0, this.padding, 0);
            this.contentLayout.addView(this.titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (this.divider == null) {
            throw new IllegalArgumentException("@PayDialog: 在设置内容之前，必须先调用 initialize(int) 方法!");
        }
        if (hasTitle && this.showDivider) {
            LinearLayout.LayoutParams createParams = createParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, 0.0f);
            createParams.topMargin = this.padding / 2;
            createParams.leftMargin = this.padding;
            createParams.rightMargin = this.padding;
            this.divider.setVisibility(View.VISIBLE);
            this.contentLayout.addView(this.divider, createParams);
        }
        if (layoutParams == null) {
            layoutParams = createParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f);
        }
        // Content gets side insets whenever a title or a visible button surrounds it. It gets top
        // and bottom insets of half the padding only when there is a title.
        if (hasTitle || PayDialogButton.isButtonVisible(this.button)) {
            view.setPadding(this.padding, hasTitle ? this.padding / 2 : 0, this.padding, hasTitle ? this.padding / 2 : 0);
        }
        this.contentLayout.addView(view, createParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        // The button row is added even when hidden; while it is GONE it takes no space.
        this.contentLayout.addView(this.button, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setContentView(this.contentLayout, layoutParams);
    }

    @Override
    @Deprecated
    public final void setTitle(int titleId) {
        throw new IllegalArgumentException("@PayDialog: 该方法禁止使用，请用 setTitle(CharSequence)");
    }

    @Override
    public final void setTitle(CharSequence title) {
        if (this.divider == null) {
            throw new IllegalArgumentException("@PayDialog: 在设置标题之前，必须先调用 initialize(int) 方法!");
        }
        // The first call inserts the title at index 0 of the current layout; later calls only
        // refill the existing row.
        if (this.titleView == null) {
            this.titleView = new DialogIconTextRow(this, this.context);
            this.contentLayout.addView(this.titleView, 0, createParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f));
            this.divider.setVisibility(View.VISIBLE);
        } else {
            this.titleView.removeAllViews();
        }
        DialogIconTextRow.initContent(this.titleView);
        DialogIconTextRow.setContentText(this.titleView, title);
    }

    @Override
    public final void show() {
        try {
            // Keeps one PayDialog on screen by dismissing a previous one that is still showing; an
            // error there does not stop this show.
            if (showingDialog != null) {
                if (showingDialog.isShowing()) {
                    showingDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // showingDialog points here only after super.show succeeds. On failure it stays as the
            // dismiss above left it.
            super.show();
            this.showFailed = false;
            showingDialog = this;
        } catch (Exception e) {
            this.showFailed = true;
            e.printStackTrace();
        }
    }

    public static Context contextOf(PayDialog payDialog) {
        return payDialog.context;
    }
}
