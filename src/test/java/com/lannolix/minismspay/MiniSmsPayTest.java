package com.lannolix.minismspay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MiniSmsPayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> results = new ArrayList<String>();
    /**
     * Keeps each result as "code message" for comparison.
     */
    private final SshellPayListener listener = new SshellPayListener() {
        @Override
        public void onPaymentResponse(int code, String message) {
            results.add(code + " " + message);
        }
    };

    /**
     * The order fields SshellPayment reads. Only the money changes between cases.
     */
    private Map order(String money) {
        Map order = new HashMap();
        order.put("appKey", "908812345601");
        order.put("productId", "001");
        order.put("money", money);
        order.put("channelId", "100001");
        order.put("customorderno", "1000011234567890");
        return order;
    }

    /**
     * The SIM operator code picks the carrier, and "" matches none. Returns the latest result, or
     * null when there is none.
     */
    private String pay(String operator, String money) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
        SshellPayment.getPurchaseOrder(activity, order(money), listener);
        ShadowLooper.idleMainLooper();
        return results.isEmpty() ? null : results.get(results.size() - 1);
    }

    @Test
    public void eachErrorHasItsCode() throws Exception {
        // Non-numeric money gives 113, money "5" gives 117, and an empty operator gives 108.
        assertEquals("113 支付金额错误", pay("46001", "two"));
        assertEquals("117 获取支付信息错误", pay("46001", "5"));
        assertEquals("108 获取运营商失败", pay("", "2"));

        // Sending the SMS reports nothing until the sent result arrives. RESULT_OK then gives 0.
        int sent = results.size();
        pay("46003", "2");
        assertEquals(sent, results.size());
        carrier(Activity.RESULT_OK);
        assertEquals("0 支付成功", results.get(results.size() - 1));
        // A repeat purchase right after a success is refused with 118.
        assertEquals("118 支付操作频繁，请稍后再试", pay("46003", "2"));
    }

    @Test
    public void sendThatThrowsAndSmsWithoutSentResultFail() throws Exception {
        // An empty Unicom SMS number makes the send throw, and it is reported as 133.
        ResourceTool.setShareData(app, "pay_list", "<paylist><pay operator=\"unicom\" money=\"2\" unicom_smsnum=\"\" unicom_smsmsg=\"MS2\"/></paylist>");
        SshellPayment.simType = 0;
        new SMSInfo().sendSMS(activity, order("2"), listener);
        assertEquals("133 授权失败", results.get(results.size() - 1));

        ResourceTool.setShareData(app, "pay_list", "<paylist><pay operator=\"telecom\" money=\"2\" tele_smsnum=\"1065902182\" tele_smsmsg=\"TS2\"/></paylist>");
        SshellPayment.simType = 1;
        SMSInfo telecom = new SMSInfo();
        telecom.sendSMS(activity, order("2"), listener);
        // Running the timeout before any sent result reports 135. A later RESULT_OK does not
        // change the last result.
        telecom.timeoutTask.run();
        ShadowLooper.idleMainLooper();
        assertEquals("135 支付超时", results.get(results.size() - 1));
        carrier(Activity.RESULT_OK);
        assertEquals("135 支付超时", results.get(results.size() - 1));
    }

    private void carrier(int resultCode) throws Exception {
        // Fires the sent intent of the last SMS with the given result code, as the carrier would.
        shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(app, resultCode, null);
        ShadowLooper.idleMainLooper();
    }
}
