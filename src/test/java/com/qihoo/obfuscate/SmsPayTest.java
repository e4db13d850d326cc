package com.qihoo.obfuscate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.telephony.SmsManager;

import com.garvotor.insdk.activity.ContainerActivity;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SmsPayTest {
    @Test
    public void unicomSmsPaySucceedsAndReachesTheGame() throws Exception {
        PayFlow flow = new PayFlow("46001", false);
        ContainerActivity pay = flow.buy("1", "abc");
        PayFlow.click(PayFlow.panel(), "立即购买");

        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("1065502180", sms.getDestinationAddress());
        // The subscriber and device ids set by PayFlow must appear between the stars.
        assertTrue(sms.getText(), sms.getText().matches("MS2001[0-9a-f]{6}100001\\*460010123456789\\*860000000000001\\*\\d{16}"));
        carrier(sms, Activity.RESULT_OK);

        Dialog status = PayFlow.shown();
        assertTrue(PayFlow.text(status), PayFlow.text(status).startsWith("支付成功\n成功支付 2 元。"));
        // The success dialog must close by itself within 2 seconds of looper time and finish the
        // pay activity. The game gets "0" as its last pay result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(!status.isShowing() && pay.isFinishing());
        assertEquals("0", Cocos2dxActivity.payResults.get(Cocos2dxActivity.payResults.size() - 1));
        assertEquals(StringResolver.getString(StringIds.pay_succeed), ShadowToast.getTextOfLatestToast());
        // The recorded spend of 2 is the price shown for product 1.
        assertEquals("2", LimitConfigDb.getInstance(flow.app).queryLimitConfig("LTYBK").dayConsume);
    }

    @Test
    public void failedSmsFallsToTheNextChannelThenReportsTheFailure() throws Exception {
        PayFlow flow = new PayFlow("46001", false);
        ContainerActivity pay = flow.buy("1", "abc");
        PayFlow.click(PayFlow.panel(), "立即购买");
        // A failed send must move on to the next channel. The "unpaid" text it ends with is the
        // form com.unicom.dcLoader.Utils answers while setPaid(true) has not been called.
        carrier(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams(), SmsManager.RESULT_ERROR_GENERIC_FAILURE);

        Dialog status = PayFlow.shown();
        assertTrue(PayFlow.text(status), PayFlow.text(status).startsWith("支付失败\nunpaid W001"));
        PayFlow.click(status, "返回游戏");
        assertTrue(pay.isFinishing());
        assertEquals(StringResolver.getString(StringIds.pay_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void telecomSendsTheGoodsSmsAndMobileBillingAnswersUnpaid() throws Exception {
        new PayFlow("46003", false).buy("1", "abc");
        PayFlow.click(PayFlow.panel(), "立即购买");
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("1066123401", sms.getDestinationAddress());
        assertEquals("DX2T001#100001", sms.getText());

        // With 46000 the pay must end as unpaid after the button press.
        new PayFlow("46000", false).buy("1", "abc");
        PayFlow.click(PayFlow.panel(), "立即购买");
        assertTrue(PayFlow.text(PayFlow.shown()).startsWith("支付失败\nunpaid 001"));
    }

    @Test
    public void channelAtItsDayLimitRefusesThePay() throws Exception {
        PayFlow flow = new PayFlow("46001", false);
        flow.buy("1", "abc");
        // Spending recorded while the panel is open is still checked when the button is pressed.
        PayManager.recordConsume(flow.app, "LTYBK", "200");
        PayFlow.click(PayFlow.panel(), "立即购买");
        assertTrue(PayFlow.text(PayFlow.shown()).startsWith("支付失败\n话费支付金额已超过当日限额"));
    }

    /** The carrier answers the pay SMS: its sent intent fires with the result code. */
    static void carrier(ShadowSmsManager.TextSmsParams sms, int resultCode) throws Exception {
        // Fires the sent intent with PayManager's context, as the carrier would. Idling then lets
        // the result reach the pay flow.
        sms.getSentIntent().send(PayManager.INSTANCE.context, resultCode, null);
        PayFlow.idle();
    }
}
