/*
 * Receives the SMS payment lifecycle for OfflinePayHandler. onClose shows a non-cancelable
 * progress dialog with a spinning icon through the shared PayDialogManager. onPayResult dismisses
 * that dialog, stores a result code on the handler and shows the outcome. A failure reopens the
 * channel panel; other codes go to the handler's status dialog, and a success closes it after two
 * seconds. A statistics event is logged for each outcome.
 */
package com.qihoo.obfuscate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.djsdk.protocols.pay.ProtocolKeys;
import com.qihoo.stat.QHStatDo;
import com.garvotor.outsdk.pay.component.PayDialog;

import java.util.HashMap;
import java.util.Map;

final class PayCallbackImpl extends PayListener {
    final OfflinePayHandler payHandler;

    PayCallbackImpl(OfflinePayHandler payHandler) {
        this.payHandler = payHandler;
    }

    @Override
    public final void onClose() {
        PayDialogManager manager = PayDialogManager.INSTANCE;
        Activity activity = this.payHandler.activity;
        String message = StringResolver.getString(StringIds.pay_on_going);
        // Any earlier dialog is dismissed and its callback cleared before a fresh PayDialog
        // replaces it, so at most one progress dialog is live.
        manager.dismissDialog();
        manager.callback = null;
        manager.dialog = new PayDialog(activity);
        manager.dialog.initialize();
        manager.dialog.setOnCancelListener(new DialogCancelHandler(manager));
        manager.dialog.setOnDismissListener(new DialogDismissHandler(manager));
        // The view holder and its container are built once and reused by every later progress
        // dialog.
        if (manager.viewHolder == null) {
            manager.viewHolder = new DialogViewHolder(manager);
        }

        manager.dialog.setDefaultSize(false);
        manager.dialog.setCancelable(false);
        manager.dialog.contentLayout.setBackgroundColor(Color.TRANSPARENT);
        PayDialog dialog = manager.dialog;
        DialogViewHolder holder = manager.viewHolder;
        if (holder.container == null) {
            holder.container = new LinearLayout(activity);
            holder.helper = DrawableHelper.getInstance(activity);
            holder.container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.container.setGravity(Gravity.CENTER);
            holder.container.setMinimumWidth(DisplayUtil.dpToPx(activity, 300.0F));
            holder.container.setMinimumHeight(DisplayUtil.dpToPx(activity, 90.0F));
            DrawableHelper.setBackground(holder.container, -2080374660);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(activity, 25.0F), DisplayUtil.dpToPx(activity, 25.0F));
            iconParams.rightMargin = DisplayUtil.dpToPx(activity, 8.0F);
            holder.icon = new ImageView(activity);
            holder.icon.setLayoutParams(iconParams);
            holder.container.addView(holder.icon);
            holder.title = new TextView(activity);
            holder.title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.title.setTextColor(Color.BLACK);
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtil.scaleTextSize(activity, 13.3F));
            holder.container.addView(holder.title);
        } else {
            // A reused container is still attached to the previous dialog's layout. It is detached
            // first because an Android view can have only one parent, and adding it again would
            // throw IllegalStateException.
            ViewParent parent = holder.container.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(holder.container);
            }
        }

        // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, used here as the content width.
        dialog.setContentWithWidth(holder.container, -2);
        manager.dialog.show();
        DialogViewHolder shownHolder = manager.viewHolder;
        // Text and icon are set after show; each is guarded so that a holder missing either view
        // is skipped.
        if (shownHolder.title != null) {
            shownHolder.title.setText(message);
        }

        if (shownHolder.icon != null) {
            ImageView icon = shownHolder.icon;
            DrawableHelper.setBackground(icon, 67108984);
            // Turns the icon a full 360 degrees about its own centre (type 1 is RELATIVE_TO_SELF,
            // pivot 0.5). Each turn takes 1000 ms, and repeat count -1 (INFINITE) with a linear
            // interpolator keeps a constant speed.
            RotateAnimation animation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
            animation.setRepeatCount(-1);
            animation.setDuration(1000L);
            animation.setInterpolator(new LinearInterpolator());
            icon.setAnimation(animation);
        }

        PayDialogManager currentManager = PayDialogManager.INSTANCE;
    }

    @Override
    public final void onPayResult(int code, String orderId, String errorMessage) {
        // The progress dialog is removed before any outcome is handled, so it never stays over the
        // panel or the status dialog.
        PayDialogManager.INSTANCE.dismissDialog();
        OfflinePayHandler handler = this.payHandler;
        String payType = this.payHandler.payType;
        String channel = this.payHandler.channel;
        String money = this.payHandler.money;
        // Maps payment codes to the result codes read by finishWithResult: SUCCESS gives 0,
        // PROCESSING gives -2, and any other code gives 1.
        if (code == PayResultCode.SUCCESS) {
            handler.resultCode = 0;
        } else if (code == PayResultCode.PROCESSING) {
            handler.resultCode = -2;
        } else {
            handler.resultCode = 1;
        }

        // A failure logs the reason and reopens the panel so the user can try again; the status
        // dialog is not shown.
        if (PayResultCode.FAILED == code) {
            QHStatDo.event("360PaySdk_Offline_pay_dialog_pay_fail", PayStats.buildReason(errorMessage));
            handler.showPanel();
        } else if (PayResultCode.SUCCESS == code) {
            Map successStats = PayStats.getDurationStats(handler.activity);
            successStats.put("orderid", orderId);
            successStats.put("channel", channel);
            QHStatDo.event("360PaySdk_Offline_pay_dialog_pay_success", successStats);
            if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(money)) {

                // The statistic needs money as an integer string. A value such as "6.5" makes
                // parseInt throw, and the empty catch then skips only this statistic.
                try {
                    QHStatDo.pay(Integer.parseInt(money), 1, ProtocolKeys.Chanel.getChanel(channel).getAction());
                } catch (Exception e) {
                }
            }

            // showSmsDialog reuses an existing status dialog if one was built earlier.
            handler.showSmsDialog(payType);
            if (PayResultCode.SUCCESS == code) {
                AbstractPayFloat statusFloat = handler.smsDialog;
                // The close icon is hidden so the success status stays up until DismissTask runs
                // 2000 ms later on the dialog's root frame.
                if (statusFloat.closeImage != null) {
                    statusFloat.closeImage.setVisibility(View.GONE);
                }

                handler.smsDialog.updateStatus(0, "\u652f\u4ed8\u6210\u529f", "\u6210\u529f\u652f\u4ed8 " + handler.money + " \u5143\u3002");
                AbstractPayFloat closingFloat = handler.smsDialog;
                closingFloat.frameRoot.postDelayed(new DismissTask(closingFloat), 2000L);
            }
        } else {
            // Codes other than SUCCESS and FAILED, including PROCESSING, arrive here. They get
            // status 1 with errorMessage, or a fixed text when errorMessage is empty.
            handler.showSmsDialog(payType);
            String reason;
            if (TextUtils.isEmpty(errorMessage)) {
                reason = "\u652f\u4ed8\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01";
            } else {
                reason = errorMessage;
            }

            handler.smsDialog.updateStatus(1, "\u652f\u4ed8\u5931\u8d25", reason);
            // The amount comes from the pay_start_time preferences and defaults to 0 when never
            // stored, which is logged as "0".
            Long payAmount = handler.activity.getSharedPreferences("pay_start_time", Context.MODE_PRIVATE).getLong("pay_amount", 0L);
            Map failStats = new HashMap();
            failStats.put("reason", reason);
            failStats.put("pay_amount", String.valueOf(payAmount));
            failStats.put("orderid", orderId);
            failStats.put("channel", channel);
            QHStatDo.event("360PaySdk_Offline_pay_dialog_pay_fail", failStats);
        }

    }
}
