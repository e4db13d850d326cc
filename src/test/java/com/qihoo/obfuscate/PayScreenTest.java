package com.qihoo.obfuscate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.garvotor.insdk.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayScreenTest {
    @Test
    public void buyingOpensThePanelForTheSimOperatorAndEveryEventReachesItsHandler() throws Exception {
        PayFlow flow = new PayFlow("46001", false);
        ContainerActivity pay = flow.buy("1", "abc");
        assertTrue(PayFlow.text(pay.getWindow().getDecorView()).startsWith("使用话费支付"));
        Dialog panel = PayFlow.shown();
        String shown = PayFlow.text(panel);
        assertTrue(shown, shown.contains("支付金额：  2 元"));
        assertTrue(shown, shown.contains("游戏名称：围住小怪兽"));
        assertTrue(shown, shown.contains("购买道具：20个体力 X 1"));
        assertTrue(shown, shown.contains("中国联通手机话费支付"));
        assertTrue(shown, shown.contains("客服电话:4000000000"));

        // The service number opens a screen for result (request 108, function code 24).
        // Robolectric only records it, so the test builds that screen from the intent.
        PayFlow.click(panel, "客服电话");
        ShadowActivity.IntentForResult service = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(108, service.requestCode);
        assertEquals(24, service.intent.getIntExtra("function_code", 0));
        ContainerActivity serviceScreen = Robolectric.buildActivity(ContainerActivity.class, service.intent).setup().get();
        PayFlow.idle();
        assertTrue(PayFlow.text(serviceScreen.getWindow().getDecorView()).contains("中国联通客服电话:4000000000"));
        // Back finishes only the service screen; the panel under it must still be showing.
        serviceScreen.onBackPressed();
        assertTrue(serviceScreen.isFinishing());
        assertTrue(panel.isShowing());

        // Back on the panel does not close it. It opens a separate quit prompt, and cancel must
        // leave the panel as the latest shown dialog.
        PayFlow.back(panel);
        Dialog quit = PayFlow.shown();
        assertNotSame(panel, quit);
        assertTrue(PayFlow.text(quit).contains("支付尚未完成，您确认退出此次支付吗？"));
        TextView message = (TextView) PayFlow.find(quit.getWindow().getDecorView(), "支付尚未完成");
        // The prompt's message and its cancel button must share one text size, to within 0.01.
        assertEquals(message.getTextSize(), ((TextView) PayFlow.find(quit.getWindow().getDecorView(), "取消")).getTextSize(), 0.01f);
        PayFlow.click(quit, "取消");
        assertTrue(PayFlow.shown().isShowing());
        assertFalse(quit.isShowing());

        // Leaving by the close image and then the quit button finishes the pay activity and toasts
        // the cancel text.
        PayFlow.close(PayFlow.shown());
        PayFlow.click(PayFlow.shown(), "退出");
        assertTrue(pay.isFinishing());
        assertEquals(StringResolver.getString(StringIds.pay_cancel), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachOperatorGetsItsChannelAndAnUnknownOneChoosesFromThree() throws Exception {
        assertTrue(PayFlow.text(buy("46000", "1", "abc")).contains("中国移动手机话费支付"));
        String telecom = PayFlow.text(buy("46003", "1", "abc"));
        assertTrue(telecom, telecom.contains("中国电信手机话费支付"));
        assertTrue(telecom.contains("客服电话:4000000001"));

        // 46099 matches no known operator, so the panel asks for one. The pay button stays
        // disabled and the service number hidden until a box is picked.
        Dialog choice = buy("46099", "1", "abc");
        assertTrue(PayFlow.text(choice).contains("请选择您的手机卡运营商"));
        View payButton = PayFlow.find(choice.getWindow().getDecorView(), "立即购买");
        assertFalse(payButton.isEnabled());
        assertTrue(PayFlow.find(choice.getWindow().getDecorView(), "客服电话") == null);
        // The click goes to the label's grandparent, the box that takes it.
        View telecomBox = (View) PayFlow.find(choice.getWindow().getDecorView(), "中国电信").getParent().getParent();
        telecomBox.performClick();
        assertTrue(payButton.isEnabled());
        assertTrue(PayFlow.text(choice).contains("客服电话:4000000001"));
    }

    @Test
    public void airplaneModeUnknownProductAndSpentDayLimitEndThePay() throws Exception {
        PayFlow flow = new PayFlow("46001", false);
        // Airplane mode ends the pay before any panel. It is set back to 0 so the later buys in
        // this test can go on.
        Settings.Global.putInt(flow.app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        assertTrue(flow.buy("1", "abc").isFinishing());
        assertEquals("飞行模式下，无法进行支付", ShadowToast.getTextOfLatestToast());
        Settings.Global.putInt(flow.app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);

        // Unknown product 99 ends with a toast. The next buy of product 1 must still show the
        // panel, so a refused buy leaves nothing that blocks it.
        assertTrue(flow.buy("99", "abc").isFinishing());
        assertEquals("暂不支持该额度计费", ShadowToast.getTextOfLatestToast());
        flow.buy("1", "abc");
        assertTrue(PayFlow.shown().isShowing());
        assertTrue(PayFlow.text(PayFlow.shown()).contains("购买道具：20个体力 X 1"));
        PayFlow.close(PayFlow.shown());
        PayFlow.click(PayFlow.shown(), "退出");

        // Spending on both LTYBK and LTWSD, the unicom channels listed in LimitRulesTest, must
        // make the next buy end at once with the day-limit toast.
        PayManager.recordConsume(flow.app, "LTYBK", "200");
        PayManager.recordConsume(flow.app, "LTWSD", "100");
        assertTrue(flow.buy("1", "abc").isFinishing());
        assertEquals("话费支付金额已超过当日限额", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a fresh PayFlow per operator and returns the last pay panel, not whatever dialog came
     * after it.
     */
    private static Dialog buy(String operator, String productId, String label) throws Exception {
        new PayFlow(operator, false).buy(productId, label);
        return PayFlow.panel();
    }
}
