/*
 * Builds the content of the SMS phone-bill payment panel and answers amount and hotline queries
 * for it. createContent loads the order for the top-priority channel and records a start stat. It
 * then lays a close button over a vertical column holding the amount, game and item lines, the
 * channel area, the buy button and the service hotline. In select_channel mode the channel area
 * offers three operator boxes, the button starts disabled and the hotline is hidden. Otherwise the
 * area shows one row for channelType. orderInfo stays null until createContent runs, and getAmount
 * returns "0" until then.
 */
package com.qihoo.obfuscate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.djsdk.common.QHSDKUtils;
import com.qihoo.gamecenter.djsdk.protocols.pay.ProtocolKeys;
import com.garvotor.outsdk.pay.component.PayFloatFixAmount;
import com.garvotor.outsdk.pay.component.PayImgTextView;

import java.util.List;

public final class PayChannelView extends AbstractPayFloat {
    private PayFloatFixAmount amountView;
    Button payButton;
    TextView serviceHotlineView;
    private TextView gameNameView;
    private TextView itemNameView;
    /**
     * Null until createContent loads it. Its sign is used as the amount, token as the game name
     * and orderNo as the item name.
     */
    PayOrderParams orderInfo = null;
    /**
     * Compared against "select_channel" and the *_SMS names; it chooses the layout and the
     * fallback hotline.
     */
    String channelType;
    String channelCode;
    /**
     * Filled in createContent from getServicePhone and shown after the hotline prefix.
     */
    String serviceHotline;

    public PayChannelView(Activity activity, Intent intent, String channelType, String channelCode) {
        super(activity, intent);
        this.channelType = channelType;
        this.channelCode = channelCode;
    }

    /**
     * Builds an icon-and-label cell for an SMS channel name, and an unrecognised name gets icon id
     * 0 and an empty operator name. With nameOnly false, the phone-bill payment suffix is added
     * after the operator name.
     */
    private View createChannelItemView(String channel, boolean nameOnly) {
        String operatorName;
        int iconId = channel.equals("UNICOM_SMS") ? 67109009 : channel.equals("CMCC_SMS") ? 67108916 : channel.equals("CTCC_SMS") ? 67108920 : 0;
        if (channel.equals("UNICOM_SMS")) {
            operatorName = "中国联通";
        } else if (channel.equals("CMCC_SMS")) {
            operatorName = "中国移动";
        } else {
            operatorName = channel.equals("CTCC_SMS") ? "中国电信" : "";
        }
        String label = nameOnly ? operatorName : operatorName + "手机话费支付";
        PayImgTextView payImgTextView = new PayImgTextView(this.activity);
        payImgTextView.setLayoutParams(createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        payImgTextView.initViews();
        payImgTextView.setTextColor(Color.BLACK);
        // Text size is 13.3 scaled by DisplayUtil, on one line, cut in the middle so both ends of
        // a long label stay visible.
        payImgTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtil.scaleTextSize(this.activity, 13.3f));
        payImgTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        payImgTextView.setSingleLine();
        // The icon is drawn 16 dp square, converted to pixels for this activity.
        payImgTextView.setImageDrawable(DrawableHelper.getDrawable2(iconId), DisplayUtil.dpToPx(this.activity, 16.0f), DisplayUtil.dpToPx(this.activity, 16.0f));
        payImgTextView.setText(label);
        return payImgTextView;
    }

    private static LinearLayout.LayoutParams createLayoutParams(int i, int i2) {
        return new LinearLayout.LayoutParams(i, i2);
    }

    /**
     * Full-width row that renders the given HTML markup, with 2 dp top padding and the shared 13.3
     * text size.
     */
    private TextView createHtmlTextView(Context context, String str) {
        TextView textView = new TextView(context);
        textView.setPadding(0, DisplayUtil.dpToPx(context, 2.0f), 0, DisplayUtil.dpToPx(context, 0.0f));
        textView.setLayoutParams(createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(Html.fromHtml(str));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtil.scaleTextSize(context, 13.3f));
        return textView;
    }

    // Whether the operator behind the given SMS channel is enabled in the stored operator config
    static boolean isChannelAvailable(PayChannelView payChannelView, String channel) {
        // Each channel is checked against its own operator in the mask, and any other channel name
        // returns false.
        int mask = PayStorageUtils.getOperatorMask(payChannelView.activity);
        if (channel.equals("UNICOM_SMS")) {
            if (QHSDKUtils.OPERATOR.CUCC_YBK.available(mask)) {
                return true;
            }
        } else if (channel.equals("CMCC_SMS")) {
            if (QHSDKUtils.OPERATOR.CMCC_YBK.available(mask)) {
                return true;
            }
        } else if (channel.equals("CTCC_SMS") && QHSDKUtils.OPERATOR.CTCC_LT.available(mask)) {
            return true;
        }
        return false;
    }

    @Override
    protected final View createContent() {
        // With no priority entries the order is loaded for LTYBK; otherwise the first channel in
        // the list is used.
        List chanelPriority = LimitChecker.getChannelPriority(this.activity, this.channelType);
        String str = chanelPriority.size() == 0 ? "LTYBK" : (String) chanelPriority.get(0);
        this.orderInfo = PayManager.loadOrderConfig(this.activity, this.intent.getStringExtra("productId"), str);
        // sign goes through Long.valueOf, so a non-empty, non-numeric value throws
        // NumberFormatException here.
        if (!TextUtils.isEmpty(this.orderInfo.sign)) {
            PayStats.recordPayStart(this.activity, Long.valueOf(this.orderInfo.sign));
        }
        // The frame stacks the close-button layer and the content column in the same space, with
        // the column drawn on top.
        FrameLayout frameLayout = new FrameLayout(this.activity);
        frameLayout.setLayoutParams(createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout relativeLayout = new RelativeLayout(this.activity);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView imageView = new ImageView(this.activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        DrawableHelper.setStateBackground(imageView, 67108929, 67108930, 67108929);
        imageView.setLayoutParams(layoutParams);
        relativeLayout.addView(imageView);
        // Clicking the close image dismisses this view with code 65285.
        imageView.setOnClickListener(new PayViewClickListener(this));
        frameLayout.addView(relativeLayout);
        LinearLayout contentLayout = new LinearLayout(this.activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        frameLayout.addView(contentLayout);
        int dpToPx = DisplayUtil.dpToPx(this.activity, 10.0f);
        LinearLayout.LayoutParams createLayoutParams = createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        createLayoutParams.bottomMargin = DisplayUtil.dpToPx(this.activity, 5.0f);
        this.amountView = new PayFloatFixAmount(this.activity);
        this.amountView.setLayoutParams(createLayoutParams);
        PayFloatFixAmount payFloatFixAmount = this.amountView;
        // The amount widget's own children are replaced by the single weighted TextView built
        // here.
        payFloatFixAmount.removeAllViews();
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        payFloatFixAmount.amountView = new TextView(payFloatFixAmount.getContext());
        payFloatFixAmount.amountView.setLayoutParams(layoutParams2);
        payFloatFixAmount.amountView.setGravity(Gravity.CENTER_VERTICAL);
        // The first text is formatted with 2, before setAmount is called with the real value.
        payFloatFixAmount.amountView.setText(Html.fromHtml(String.format("<big><big>支付金额：&nbsp;&nbsp;<b><font color='#ff6600'><big>%s</big></font></b>&nbsp;元</big></big>", new Object[]{Integer.valueOf(2)})));
        payFloatFixAmount.amountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtil.scaleTextSize(payFloatFixAmount.getContext(), 13.3f));
        payFloatFixAmount.amountView.setTextColor(-10066330);
        payFloatFixAmount.addView(payFloatFixAmount.amountView);
        this.amountView.setAmount(this.orderInfo.sign);
        // An empty sign is shown as "0" rather than left blank, but getAmount still returns the
        // empty sign.
        if (TextUtils.isEmpty(this.orderInfo.sign)) {
            this.amountView.setAmount("0");
        }
        // Events from the amount widget reach this view's callback through ForwardingListener,
        // which looks the callback up when each event arrives.
        this.amountView.callback = new ForwardingListener(this);
        contentLayout.addView(this.amountView);
        String gameNameHtml = String.format("<font color='#666666'>游戏名称：</font><font color='#fb6a00'>%s</font>", new Object[]{this.orderInfo.token});
        this.gameNameView = createHtmlTextView(this.activity, gameNameHtml);
        contentLayout.addView(this.gameNameView);
        String itemNameHtml = String.format("<font color='#666666'>购买道具：</font><font color='#fb6a00'>%s</font><font color='#fb6a00'> X 1</font>", new Object[]{this.orderInfo.orderNo});
        this.itemNameView = createHtmlTextView(this.activity, itemNameHtml);
        contentLayout.addView(this.itemNameView);
        // These 40 dp params with 10 dp margins are used only by the single-channel row in the
        // else branch.
        createLayoutParams = createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(this.activity, 40.0f));
        createLayoutParams.topMargin = dpToPx;
        createLayoutParams.bottomMargin = dpToPx;
        // select_channel mode: a prompt line, then a row of three operator boxes.
        if (this.channelType.equals("select_channel")) {
            TextView textView = new TextView(this.activity);
            textView.setText("请选择您的手机卡运营商");
            textView.setTextColor(-1804237);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtil.scaleTextSize(this.activity, 16.0f));
            contentLayout.addView(textView);
            LinearLayout linearLayout2 = new LinearLayout(this.activity);
            LinearLayout.LayoutParams selectParams = createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            selectParams.topMargin = DisplayUtil.dpToPx(this.activity, 10.0f);
            selectParams.bottomMargin = DisplayUtil.dpToPx(this.activity, 10.0f);
            linearLayout2.setLayoutParams(selectParams);
            linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            // The three boxes share one params object with weight 1, so they split the row width
            // equally.
            LinearLayout.LayoutParams createLayoutParams2 = createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            createLayoutParams2.weight = 1.0f;
            LinearLayout linearLayout3 = new LinearLayout(this.activity);
            linearLayout3.setLayoutParams(createLayoutParams2);
            linearLayout3.setGravity(Gravity.CENTER);
            linearLayout3.setBackgroundDrawable(DrawableHelper.getDrawable2(-2080374651));
            linearLayout3.addView(createChannelItemView("CMCC_SMS", true));
            LinearLayout linearLayout4 = new LinearLayout(this.activity);
            linearLayout4.setLayoutParams(createLayoutParams2);
            linearLayout4.setGravity(Gravity.CENTER);
            linearLayout4.setBackgroundDrawable(DrawableHelper.getDrawable2(-2080374651));
            linearLayout4.addView(createChannelItemView("UNICOM_SMS", true));
            LinearLayout linearLayout5 = new LinearLayout(this.activity);
            linearLayout5.setLayoutParams(createLayoutParams2);
            linearLayout5.setGravity(Gravity.CENTER);
            linearLayout5.setBackgroundDrawable(DrawableHelper.getDrawable2(-2080374651));
            linearLayout5.addView(createChannelItemView("CTCC_SMS", true));
            // Each click listener is given all three boxes, not just its own.
            linearLayout3.setOnClickListener(new CmccSmsClickListener(this, linearLayout3, linearLayout4, linearLayout5));
            linearLayout4.setOnClickListener(new UnicomSmsClickListener(this, linearLayout3, linearLayout4, linearLayout5));
            linearLayout5.setOnClickListener(new CtccSmsClickListener(this, linearLayout3, linearLayout4, linearLayout5));
            linearLayout2.addView(linearLayout3);
            linearLayout2.addView(linearLayout4);
            linearLayout2.addView(linearLayout5);
            contentLayout.addView(linearLayout2);
        } else {
            // Single-channel mode: one 40 dp row showing the full operator label for channelType.
            LinearLayout linearLayout6 = new LinearLayout(this.activity);
            linearLayout6.setLayoutParams(createLayoutParams);
            linearLayout6.setPadding(DisplayUtil.dpToPx(this.activity, 5.0f), DisplayUtil.dpToPx(this.activity, 10.0f), 0, DisplayUtil.dpToPx(this.activity, 10.0f));
            linearLayout6.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout6.setOrientation(LinearLayout.HORIZONTAL);
            DrawableHelper.setStateBackground(linearLayout6, -2080374693, -2080374692, -2080374693);
            linearLayout6.addView(createChannelItemView(this.channelType, false));
            contentLayout.addView(linearLayout6);
        }
        createLayoutParams = createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(this.activity, 50.0f));
        // The bottom margin is half of the 10 dp spacing, so 5 dp.
        createLayoutParams.bottomMargin = dpToPx / 2;
        this.payButton = new Button(this.activity);
        this.payButton.setEnabled(true);
        this.payButton.setText("立即购买");
        // The text colour follows one state and its negation: white (-1) in the first state, the
        // other colour otherwise.
        this.payButton.setTextColor(new ColorStateList(new int[][]{new int[]{16842910}, new int[]{-16842910}}, new int[]{-1, -789517}));
        DrawableHelper.setStateBackground(this.payButton, -2080374683, -2080374681, -2080374682);
        this.payButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtil.scaleTextSize(this.activity, 16.0f));
        this.payButton.setOnClickListener(new OfflinePayClickListener(this));
        // The button was just enabled above and is disabled again for select_channel, so only
        // single-channel screens start clickable.
        if (this.channelType.equals("select_channel")) {
            this.payButton.setEnabled(false);
        }
        contentLayout.addView(this.payButton, createLayoutParams);
        LinearLayout.LayoutParams hotlineParams = createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.serviceHotlineView = new TextView(this.activity);
        // Looked up with the static getServicePhone rules, where channelCode comes first.
        this.serviceHotline = getServicePhone();
        this.serviceHotlineView.setText("客服电话:" + this.serviceHotline);
        this.serviceHotlineView.setLayoutParams(hotlineParams);
        this.serviceHotlineView.setPadding(0, DisplayUtil.dpToPx(this.activity, 2.0f), 0, DisplayUtil.dpToPx(this.activity, 2.0f));
        this.serviceHotlineView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        this.serviceHotlineView.setTextColor(-9404272);
        this.serviceHotlineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtil.scaleTextSize(this.activity, 13.3f));
        // INVISIBLE keeps the hotline's space in the layout, so the column is as tall as in
        // single-channel mode.
        if (this.channelType.equals("select_channel")) {
            this.serviceHotlineView.setVisibility(View.INVISIBLE);
        } else {
            this.serviceHotlineView.setVisibility(View.VISIBLE);
        }
        this.serviceHotlineView.setOnClickListener(new ServicePhoneClickListener(this));
        contentLayout.addView(this.serviceHotlineView);
        return frameLayout;
    }

    /**
     * Returns "0" before createContent has loaded orderInfo, and after that the raw sign, which
     * may be empty.
     */
    protected final String getAmount() {
        return this.orderInfo == null ? "0" : this.orderInfo.sign;
    }

    public final String getAmountText() {
        // Public access to getAmount, with the same "0" while orderInfo is still null.
        return getAmount();
    }

    final String getServicePhone() {
        return getServicePhone(this.activity, this.channelType, this.channelCode);
    }

    /**
     * A non-empty channelCode comes first: its stored value, or else a fixed number chosen by its
     * Chanel kind. Without it, channelType picks a stored key (YDYBK, LTYBK or DXLT) with a fixed
     * fallback, and any other type gives "". For example, CTCC_SMS with no stored DXLT value
     * returns the DXLT fallback number.
     */
    static String getServicePhone(Context context, String channelType, String channelCode) {
        String phone;
        if (TextUtils.isEmpty(channelCode)) {
            if (channelType.equals("CMCC_SMS")) {
                phone = PayStorageUtils.getPrefString(context, "YDYBK");
                if (TextUtils.isEmpty(phone)) {
                    phone = "4000000000";
                }
            } else if (channelType.equals("UNICOM_SMS")) {
                phone = PayStorageUtils.getPrefString(context, "LTYBK");
                if (TextUtils.isEmpty(phone)) {
                    phone = "4000000000";
                }
            } else if (channelType.equals("CTCC_SMS")) {
                phone = PayStorageUtils.getPrefString(context, "DXLT");
                if (TextUtils.isEmpty(phone)) {
                    phone = "4000000001";
                }
            } else {
                phone = "";
            }
        } else {
            // Stored preferences are keyed directly by the channel code, so key LTYBK holds that
            // channel's phone number.
            phone = PayStorageUtils.getPrefString(context, channelCode);
            if (TextUtils.isEmpty(phone)) {
                switch (ProtocolKeys.Chanel.getChanel(channelCode)) {
                    case YDYBK:
                    case LTYBK:
                    case DXYBK:
                        phone = "4000000000";
                        break;
                    case DXLT:
                        phone = "4000000001";
                        break;
                    case YDMM:
                        phone = "10086";
                        break;
                    case LTWSD:
                        phone = "10010";
                        break;
                    // Any other Chanel kind has no fallback and gives "".
                    default:
                        phone = "";
                        break;
                }
            }
        }
        return phone;
    }
}
