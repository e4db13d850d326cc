/*
 * Provides an SMS verification-code row: an input field, a fetch button to its right and a tips
 * line below. Tapping the button starts a VerifyRequest with the intent and three strings from
 * setParams. The callback either runs a per-second countdown on the button or re-enables it and
 * shows the error in the tips. Detaching the view or disabling the box stops the countdown, and
 * detaching also cancels the request.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.obfuscate.ConfigCallback;
import com.qihoo.obfuscate.Constants;
import com.qihoo.obfuscate.DisplayUtil;
import com.qihoo.obfuscate.DrawableHelper;
import com.qihoo.obfuscate.PayBoxHolder;
import com.qihoo.obfuscate.SMSVerifyBoxHolder;
import com.qihoo.obfuscate.StringHelper;
import com.qihoo.obfuscate.VerifyRequest;
import com.qihoo.obfuscate.VerifyResponse;

public class PaySMSVerifyBox extends APayWidget {
    /**
     * Each view id is its Constants value minus one. The LEFT_OF and BELOW rules refer to these
     * ids, so they must stay distinct within this layout.
     */
    private static final int boxId = (Constants.SMS_VERIFY_BOX_ID - 1);
    private static final int inputId = (Constants.SMS_VERIFY_INPUT_ID - 1);
    private static final int buttonId = (Constants.SMS_VERIFY_BUTTON_ID - 1);
    private static final int tipsId = (Constants.SMS_VERIFY_TIPS_ID - 1);
    private AsyncTask task;
    private Runnable countdown;
    private EditText codeInput;
    private TextView tipsView;
    private TextView fetchButton;
    private Intent intent;
    private String firstParam;
    private String secondParam;
    private String thirdParam;
    private String payType = "BANK_QUICKPAY";
    /**
     * The default code length. setSMSVerifyLength(0) keeps it and only reapplies the filter.
     */
    private int smsLength = 6;
    private PayBoxHolder verifyDataGetter = new SMSVerifyBoxHolder(this);
    private String token;

    private String getToken() {
        this.token = null;
        if (TextUtils.isEmpty(this.token)) {
            this.token = StringHelper.transform(((String) null) + ((String) null));
        }
        return this.token;
    }

    public PaySMSVerifyBox(Context context) {
        super(context);
        setId(boxId);
        this.fetchButton = new TextView(context);
        this.fetchButton.setId(buttonId);
        this.fetchButton.setGravity(Gravity.CENTER);
        this.fetchButton.setText("获取短信");
        this.fetchButton.setTextColor(Color.WHITE);
        this.fetchButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtil.scaleTextSize(context, 13.3f));
        DrawableHelper.setStateBackground(this.fetchButton, -2080374672, -2080374671, -2080374673);
        // The button is fixed at dpToPx(90) by dpToPx(40) on the right edge. The input fills the
        // space to its left, and the tips sit below the input.
        LayoutParams buttonParams = new LayoutParams(DisplayUtil.dpToPx(context, 90.0f), DisplayUtil.dpToPx(context, 40.0f));
        buttonParams.addRule(ALIGN_PARENT_RIGHT);
        addView(this.fetchButton, buttonParams);
        this.fetchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchVerify();
            }
        });
        this.codeInput = new EditText(context);
        this.codeInput.setId(inputId);
        this.codeInput.setSingleLine();
        this.codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        LayoutParams inputParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 40.0f));
        inputParams.addRule(LEFT_OF, buttonId);
        addView(this.codeInput, inputParams);
        this.tipsView = new TextView(context);
        this.tipsView.setId(tipsId);
        this.tipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtil.scaleTextSize(context, 12.0f));
        LayoutParams tipsParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipsParams.addRule(BELOW, inputId);
        addView(this.tipsView, tipsParams);
        // Applies the default six-character limit and the default tip during construction.
        setSMSVerifyLength(0);
        setVerifyTips(null);
    }

    /**
     * Asks the server to send the code by SMS; the button stays disabled until the answer, then
     * counts down the interval the answer gives or shows the error in the tips.
     */
    private void fetchVerify() {
        this.fetchButton.setEnabled(false);
        this.task = new VerifyRequest(getContext(), this.intent, new ConfigCallback() {
            @Override
            public void onResult(int code, String message, Object data) {
                VerifyResponse response = (VerifyResponse) data;
                // A missing response counts as an interval of 0. The button is then re-enabled and
                // the callback's message is shown instead of a response error.
                long seconds = response == null ? 0L : response.getInterval();
                if (seconds > 0) {
                    countDown(seconds);
                } else {
                    fetchButton.setEnabled(true);
                    setVerifyTips(response == null ? message : response.getError());
                }
            }
        }).execute(this.firstParam, this.secondParam, this.thirdParam);
    }

    private void countDown(final long seconds) {
        this.countdown = new Runnable() {
            private long left = seconds;

            @Override
            public void run() {
                if (left > 0) {
                    // Shows the number, then decrements it. From 60 the button reads 60秒 down to
                    // 1秒 over about a minute, then is re-enabled and relabelled. It stays disabled
                    // the whole time because fetchVerify disabled it.
                    fetchButton.setText(left-- + "秒");
                    postDelayed(this, 1000L);
                } else {
                    fetchButton.setEnabled(true);
                    fetchButton.setText("获取短信");
                }
            }
        };
        // The first tick runs immediately inside this call; later ticks come from postDelayed on
        // this view.
        this.countdown.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the request and removing the pending tick stops callbacks to a view that has
        // left the window.
        if (this.task != null) {
            this.task.cancel(true);
        }
        if (this.countdown != null) {
            removeCallbacks(this.countdown);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.fetchButton.setEnabled(enabled);
        codeInput.setEnabled(enabled);
        // Disabling stops the countdown, stores an interval of 0 through
        // VerifyResponse.setInterval under the token, and restores the button label. Re-enabling
        // then starts from a fresh fetch button.
        if (!enabled) {
            if (this.countdown != null) {
                removeCallbacks(this.countdown);
            }
            VerifyResponse.setInterval(getToken(), 0L, new String[0]);
            if (this.countdown != null) {
                removeCallbacks(this.countdown);
            }
            this.fetchButton.setText("获取短信");
            this.fetchButton.setText("获取短信");
        }
    }

    public void setParams(Intent intent, String... strArr) {
        this.intent = intent;
        // Takes positions 0, 1 and 2 of the varargs through DisplayUtil.getParam; they become the
        // three arguments of the next VerifyRequest.
        this.firstParam = DisplayUtil.getParam(0, strArr);
        this.secondParam = DisplayUtil.getParam(1, strArr);
        this.thirdParam = DisplayUtil.getParam(2, strArr);
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setSMSVerifyLength(int length) {
        // Negative lengths are ignored and 0 keeps the current length. A value of 4 limits the
        // input to four characters.
        if (length >= 0) {
            if (length != 0) {
                this.smsLength = length;
            }
            this.codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.smsLength)});
        }
    }

    public void setVerify(String code) {
        this.codeInput.setText(code);
    }

    public void setVerifyDataGetter(PayBoxHolder payBoxHolder) {
        if (payBoxHolder != null) {
            this.verifyDataGetter = payBoxHolder;
        }
    }

    public void setVerifyTips(String message) {
        setVerifyTips(message, -10066330);
    }

    public void setVerifyTips(String message, int color) {
        String tips;
        // An empty or null message gives the default tip, which asks for the SMS code for payment
        // security. Other messages get a leading dot once ("超时" becomes "·超时"), and only these are
        // passed to VerifyResponse.setResponseMsg.
        if (TextUtils.isEmpty(message)) {
            tips = "·为了您的支付安全，请输入短信验证码";
        } else {
            if (message.startsWith("·")) {
                tips = message;
            } else {
                tips = "·" + message;
            }
            VerifyResponse.setResponseMsg(getToken(), tips);
        }
        this.tipsView.setText(tips);
        this.tipsView.setTextColor(color);
    }
}
