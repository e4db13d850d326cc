/*
 * Drives an offline SMS payment inside an activity: it lazily builds the channel panel and the
 * status dialog, receives their events in onEvent, and reports the final result to the hosting
 * activity. Event 65285 closes the flow, optionally through a quit-confirmation dialog, and 65286
 * hands the amount to payListener for another payment method. Event 65291 starts an SMS payment
 * through PayManager with a PayCallbackImpl, and 65294 relaunches the intent with a function code
 * and a default tab. PayCallbackImpl writes resultCode, which finishWithResult turns into a result
 * message for the activity.
 */
package com.qihoo.obfuscate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.gamecenter.djsdk.common.ActivityInitInterface;
import com.qihoo.stat.QHStatDo;
import com.garvotor.outsdk.pay.component.PayDialog;
import com.garvotor.outsdk.pay.component.PayDialogButton;

public final class OfflinePayHandler implements ViewListener {
    Activity activity;
    /**
     * Created by showSmsDialog on the first payment result that needs it; until then it is null,
     * so every event path checks it before use.
     */
    PayStatusView smsDialog;
    /**
     * Read by finishWithResult: 0 success, -2 proceeding, -1 cancel, 1 fail, any other value an
     * unknown error. PayCallbackImpl sets it from each payment result.
     */
    int resultCode;
    /**
     * Operator channel type such as CMCC_SMS; event 65291 replaces it with its first argument when
     * that is a String.
     */
    String payType;
    String channel;
    /**
     * Amount read from the panel when a payment starts; on success it is parsed as an int for the
     * payment statistic and shown in the status text.
     */
    String money;
    /**
     * Pixel height of 320 dp, computed once and passed to every show call of the panel and the
     * status dialog.
     */
    private int dialogHeight;
    /**
     * Receives event 65286 with the amount when the user switches to another payment method; while
     * it is null, that switch does nothing.
     */
    protected ViewListener payListener;
    /**
     * Built on the first showPanel call and reused by every later one.
     */
    private PayChannelView payPanel;
    public int flag;
    /**
     * Passed to the panel, the status dialog and PayManager, and cloned for the event 65294
     * launch.
     */
    private Intent intent;

    public OfflinePayHandler(Activity activity, Intent intent, String payType, String channel) {
        this.intent = intent;
        this.activity = activity;
        this.dialogHeight = DisplayUtil.dpToPx(this.activity, 320.0F);
        // Starts at -1, so closing before any payment result reports the cancel message.
        this.resultCode = -1;
        this.payType = payType;
        this.channel = channel;
    }

    /**
     * Creates and configures the panel only once; later calls just show the same instance again.
     * This is how the quit dialog's buttons and back press return to it. Registering this handler
     * as callback routes panel events into onEvent.
     */
    public final void showPanel() {
        if (this.payPanel == null) {
            this.payPanel = new PayChannelView(this.activity, this.intent, this.payType, this.channel);
            this.payPanel.initFloat();
            this.payPanel.setCancelable(false);
            this.payPanel.shown = true;
            this.payPanel.disableCancelOnTouchOutside();
            this.payPanel.setCallback(this);
        }

        this.payPanel.show(this.dialogHeight);
    }

    @Override
    public final void onEvent(int eventId, View view, Object... args) {
        boolean canProceed;
        Object firstArg;
        switch (eventId) {
            case 65285:
                // A true return from dismiss stops the close. Closing goes on only when the panel
                // (or its absence) and any status dialog both return false.
                canProceed = this.payPanel != null ? !this.payPanel.dismiss(65285) : true;
                if (this.smsDialog != null) {
                    canProceed = canProceed && !this.smsDialog.dismiss(65285);
                }

                if (canProceed) {
                    // A Boolean true first argument asks for a confirmation dialog instead of
                    // finishing at once. A missing, non-Boolean or false argument finishes
                    // straight away.
                    if (args != null && args.length > 0 && (firstArg = args[0]) instanceof Boolean && ((Boolean) firstArg).booleanValue()) {
                        PayDialog quitDialog = new PayDialog(this.activity);
                        quitDialog.initialize();
                        quitDialog.setCancelable(true);
                        // The quit dialog can be cancelled by back press, which BackCancelListener
                        // handles, but not by touching outside it.
                        quitDialog.setCanceledOnTouchOutside(false);
                        quitDialog.setDefaultSize(false);
                        quitDialog.setContentBackground(-2080374702);
                        LinearLayout content = new LinearLayout(this.activity);
                        content.setOrientation(LinearLayout.VERTICAL);
                        int padding = DisplayUtil.dpToPx(this.activity, 10.0F);
                        // Side padding is 1.5 times the vertical padding; for example, 10 dp at
                        // density 2 is 20 px, giving 30 px on each side.
                        int sidePadding = padding * 3 / 2;
                        LinearLayout header = new LinearLayout(this.activity);
                        header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        header.setPadding(sidePadding, padding, sidePadding, padding);
                        header.setBackgroundColor(-394759);
                        ImageView logo = new ImageView(this.activity);
                        DrawableHelper.getInstance(this.activity);
                        logo.setImageDrawable(DrawableHelper.getDrawable2(67108957));
                        logo.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(this.activity, 119.0F), DisplayUtil.dpToPx(this.activity, 20.0F)));
                        header.addView(logo);
                        TextView message = new TextView(quitDialog.context);
                        message.setText("\u652f\u4ed8\u5c1a\u672a\u5b8c\u6210\uff0c\u60a8\u786e\u8ba4\u9000\u51fa\u6b64\u6b21\u652f\u4ed8\u5417\uff1f");
                        message.setGravity(Gravity.CENTER);
                        message.setMinimumHeight(DisplayUtil.dpToPx(quitDialog.context, 84.0F));
                        message.setTextColor(-11776948);
                        message.setLineSpacing(DisplayUtil.dpToPx(quitDialog.context, 4.0F), 1.0F);
                        message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtil.scaleTextSize(quitDialog.context, 13.3F));
                        ScrollView scroller = new ScrollView(quitDialog.context);
                        scroller.setScrollBarStyle(33554432);
                        scroller.addView(message);
                        content.addView(scroller);
                        quitDialog.setContentWithWidth(content, DisplayUtil.dpToPx(this.activity, 300.0F));
                        QuitPayClickListener quitListener = new QuitPayClickListener(this);
                        // Two colours for the first button, passed to
                        // PayDialogButton.setFirstButton together with the label and listener.
                        int[] quitColors = new int[]{-2080374696, -2080374695};
                        // The label is a non-empty constant, so this branch always runs. The check
                        // throws if initialize had not created the button.
                        if (!TextUtils.isEmpty("\u9000\u51fa")) {
                            if (quitDialog.button == null) {
                                throw new IllegalArgumentException("@PayDialog: \u5728\u8bbe\u7f6e\u6309\u94ae\u4e4b\u524d\uff0c\u5fc5\u987b\u5148\u8c03\u7528 initialize(int) \u65b9\u6cd5!");
                            }

                            quitDialog.button.setVisibility(View.VISIBLE);
                            PayDialogButton.setFirstButton(quitDialog.button, "\u9000\u51fa", quitListener, quitColors);
                        }

                        boolean alipayEnabled = PayPrefs.isAlipayEnabled(this.activity);
                        boolean bankCardEnabled = PayPrefs.isBankCardEnabled(this.activity);
                        // The second button depends on the payment preferences. With neither
                        // alipay nor bank card enabled it uses ShowPanelClickListener; otherwise
                        // it uses ContinuePayClickListener, which also logs a click. Both reopen
                        // the panel.
                        if (!alipayEnabled && !bankCardEnabled) {
                            quitDialog.setButton("\u53d6\u6d88", new ShowPanelClickListener(this), -2080374683, -2080374681);
                        } else {
                            quitDialog.setButton("\u7ee7\u7eed\u652f\u4ed8", new ContinuePayClickListener(this), -2080374683, -2080374681);
                        }

                        quitDialog.setOnCancelListener(new BackCancelListener(this));
                        quitDialog.show();
                        QHStatDo.event("360PaySdk_Offline_pay_dialog_quit_dialog_show", null);
                        // Returns without finishing; QuitPayClickListener finishes the activity
                        // later if the user confirms.
                        return;
                    }

                    // Reports the current resultCode to the activity before closing it; with no
                    // payment made, this is the -1 cancel case.
                    this.finishWithResult();
                    this.activity.finish();
                }
                break;
            case 65286:
                canProceed = true;
                // Without a network a toast is shown and neither view is dismissed, so the user
                // stays on the panel.
                if (!NetworkUtil.isNetworkAvailable(this.activity)) {
                    ToastUtil.show(this.activity, "\u8bf7\u8fde\u63a5\u7f51\u7edc\u540e\u4f7f\u7528\u5176\u4ed6\u652f\u4ed8\u65b9\u5f0f");
                    canProceed = false;
                }

                if (canProceed) {
                    // Same dismiss rule as for closing: switching goes on only when neither view
                    // returns true from dismiss(65286).
                    boolean canSwitch = this.payPanel != null ? !this.payPanel.dismiss(65286) : true;
                    if (this.smsDialog != null) {
                        canSwitch = canSwitch && !this.smsDialog.dismiss(65286);
                    }

                    if (this.payListener != null && canSwitch) {
                        // The panel amount is boxed as a Long and sent as the single argument to
                        // the other payment flow.
                        this.payListener.onEvent(65286, (View) null, new Object[]{Long.valueOf(this.payPanel.getAmountText())});
                    }
                }
                break;
            case 65291:
                InputMethodManager inputManager = (InputMethodManager) this.activity.getSystemService("input_method");
                // Hides the soft keyboard of the clicked view, so view must be non-null;
                // OfflinePayClickListener passes the pay button.
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                if (args != null && args.length > 0) {
                    firstArg = args[0];
                    if (firstArg instanceof String) {
                        this.payType = (String) firstArg;
                    }
                }

                // The payment starts only when the panel's dismiss returns false; the amount is
                // read from the panel at this point.
                if (!this.payPanel.dismiss(65291)) {
                    this.money = this.payPanel.getAmount();
                    PayTypeInfo payInfo = new PayTypeInfo();
                    payInfo.bankCode = this.payType;
                    payInfo.payTypeName = this.channel;
                    // PayManager is a shared singleton whose intent, context, parameters and
                    // listener are overwritten for every payment before any pay call.
                    PayManager payManager = PayManager.INSTANCE;
                    Activity payActivity = this.activity;
                    Intent payIntent = this.intent;
                    PayCallbackImpl callback = new PayCallbackImpl(this);
                    payManager.intent = payIntent;
                    payManager.context = payActivity;
                    payManager.paramStore = payInfo;
                    payManager.payListener = callback;
                    if (payManager.payListener == null) {
                        throw new IllegalArgumentException("@PayDelegate: pay listener can't be null!");
                    }

                    // PayCallbackImpl.onClose shows the progress dialog before the channel is
                    // chosen and paid.
                    payManager.payListener.onClose();
                    payManager.smsChannel = payManager.paramStore.bankCode;
                    payManager.channelTag = payManager.paramStore.payTypeName;
                    // Channel priority lists are loaded for all three operators, but only the list
                    // matching smsChannel is read below.
                    payManager.unicomChannels = LimitChecker.getChannelPriority(payManager.context, "UNICOM_SMS");
                    payManager.cmccChannels = LimitChecker.getChannelPriority(payManager.context, "CMCC_SMS");
                    payManager.ctccChannels = LimitChecker.getChannelPriority(payManager.context, "CTCC_SMS");
                    // Pick the SMS channel for the selected operator, falling back to a default code
                    if ("UNICOM_SMS".equalsIgnoreCase(payManager.smsChannel)) {
                        // Worked case: with smsChannel UNICOM_SMS and a non-empty unicom list, an
                        // empty channelTag pays with LTYBK and a non-empty tag pays with the tag
                        // itself.
                        if (payManager.unicomChannels.size() != 0) {
                            if (!TextUtils.isEmpty(payManager.channelTag)) {
                                payManager.pay(payManager.channelTag);
                            } else {
                                payManager.pay("LTYBK");
                            }
                        } else if (SmsChannelConfig.hasChannel(payManager.context, "LTYBK")) {
                            payManager.payWithActivity(payManager.context, "YDYBK");
                        } else {
                            payManager.pay("LTYBK");
                        }
                    } else if ("CTCC_SMS".equalsIgnoreCase(payManager.smsChannel)) {
                        // Same pattern for CTCC: a non-empty list pays with channelTag or, when
                        // that is empty, with DXLT.
                        if (payManager.ctccChannels.size() != 0) {
                            if (!TextUtils.isEmpty(payManager.channelTag)) {
                                payManager.pay(payManager.channelTag);
                            } else {
                                payManager.pay("DXLT");
                            }
                        } else if (SmsChannelConfig.hasChannel(payManager.context, "DXLT")) {
                            payManager.payWithActivity(payManager.context, "YDYBK");
                        } else {
                            payManager.pay("DXLT");
                        }
                    } else if ("CMCC_SMS".equalsIgnoreCase(payManager.smsChannel)) {
                        // Same pattern for CMCC with default YDYBK. A smsChannel matching none of
                        // the three names makes no pay call, and the progress dialog from onClose
                        // stays shown.
                        if (payManager.cmccChannels.size() != 0) {
                            if (!TextUtils.isEmpty(payManager.channelTag)) {
                                payManager.pay(payManager.channelTag);
                            } else {
                                payManager.pay("YDYBK");
                            }
                        } else if (SmsChannelConfig.hasChannel(payManager.context, "YDYBK")) {
                            payManager.payWithActivity(payManager.context, "YDYBK");
                        } else {
                            payManager.pay("YDYBK");
                        }
                    }
                }
                break;
            case 65294:
                int defaultTab;
                if (args != null && args.length > 0 && (firstArg = args[0]) instanceof Boolean) {
                    // A Boolean true first argument selects tab 2; anything else selects tab 0.
                    defaultTab = ((Boolean) firstArg).booleanValue() ? 2 : 0;
                } else {
                    defaultTab = 0;
                }

                Activity serviceActivity = this.activity;
                Intent baseIntent = this.intent;
                // The tab goes through a String and back, so tabIndex is 0 or 2 and the fallbacks
                // to 0 are not reached.
                String tabText = String.valueOf(defaultTab);
                int tabIndex;
                try {
                    if (!TextUtils.isEmpty(tabText)) {
                        tabIndex = Integer.valueOf(tabText);
                    } else {
                        tabIndex = 0;
                    }
                } catch (Exception e) {
                    tabIndex = 0;
                }

                Bundle bundle = new Bundle();
                bundle.putInt("function_code", 24);
                bundle.putInt("custom_service_default_tab", tabIndex);
                // The intent is cloned so the added extras do not change the intent this handler
                // keeps. The result comes back to the activity with request code 108.
                Intent serviceIntent = (Intent) baseIntent.clone();
                serviceIntent.putExtras(bundle);
                serviceActivity.startActivityForResult(serviceIntent, 108);
                break;
            default:
                break;
        }

    }

    /**
     * Must be set before event 65286 arrives, or switching payment method only dismisses the
     * views.
     */
    public final void setPayListener(ViewListener payListener) {
        this.payListener = payListener;
    }

    /**
     * Builds the status dialog only once, keyed by the first payType given; later calls reuse that
     * instance and just show it again. Its root layout and content are hidden right after
     * initFloat, and PayCallbackImpl fills it through updateStatus.
     */
    final void showSmsDialog(String payType) {
        if (this.smsDialog == null) {
            this.smsDialog = new PayStatusView(this.activity, this.intent, payType);
            this.smsDialog.initFloat();
            AbstractPayFloat statusFloat = this.smsDialog;
            if (statusFloat.linearRoot != null) {
                statusFloat.linearRoot.setVisibility(View.GONE);
            }

            if (statusFloat.contentView != null) {
                statusFloat.contentView.setVisibility(View.GONE);
            }

            // Unlike the panel, this dialog can be cancelled by back press, though still not by an
            // outside touch.
            this.smsDialog.setCancelable(true);
            this.smsDialog.disableCancelOnTouchOutside();
            this.smsDialog.setCallback(this);
        }

        this.smsDialog.show(this.dialogHeight);
    }

    /**
     * Maps resultCode to a message string, falling back to unknown_error for other codes; for
     * example, resultCode 1 gives pay_fail. It passes the built result as a string to the
     * activity's execCallback. The activity must implement ActivityInitInterface, or the cast
     * throws ClassCastException.
     */
    public final void finishWithResult() {
        ActivityInitInterface callbackActivity = (ActivityInitInterface) this.activity;
        int code = this.resultCode;
        String message = StringResolver.getString(StringIds.unknown_error);
        if (code == -2) {
            message = StringResolver.getString(StringIds.pay_proceeding);
        } else if (code == -1) {
            message = StringResolver.getString(StringIds.pay_cancel);
        } else if (code == 0) {
            message = StringResolver.getString(StringIds.pay_succeed);
        } else if (code == 1) {
            message = StringResolver.getString(StringIds.pay_fail);
        }

        callbackActivity.execCallback(ResultBuilder.build(code, message, null).toString());
    }
}
