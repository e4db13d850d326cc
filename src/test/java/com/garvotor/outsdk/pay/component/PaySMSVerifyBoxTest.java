package com.garvotor.outsdk.pay.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.obfuscate.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaySMSVerifyBoxTest {
    @Test
    public void boxShowsItsViewsAndItsSettersWork() {
        PaySMSVerifyBox box = new PaySMSVerifyBox(RuntimeEnvironment.getApplication());
        EditText input = box.findViewById(Constants.SMS_VERIFY_INPUT_ID - 1);
        TextView button = box.findViewById(Constants.SMS_VERIFY_BUTTON_ID - 1);
        TextView tips = box.findViewById(Constants.SMS_VERIFY_TIPS_ID - 1);
        assertEquals("获取短信", button.getText().toString());
        assertEquals("·为了您的支付安全，请输入短信验证码", tips.getText().toString());

        box.setVerifyTips("请输入");
        assertEquals("·请输入", tips.getText().toString());
        box.setVerifyTips("·已发送");
        assertEquals("·已发送", tips.getText().toString());
        box.setVerifyTips("");
        assertEquals("·为了您的支付安全，请输入短信验证码", tips.getText().toString());

        box.setSMSVerifyLength(4);
        input.setText("123456");
        assertEquals("1234", input.getText().toString());
        box.setSMSVerifyLength(-1);
        box.setVerify("987654");
        assertEquals("9876", input.getText().toString());

        button.setText("60秒");
        box.setEnabled(false);
        assertFalse(input.isEnabled());
        assertFalse(button.isEnabled());
        assertEquals("获取短信", button.getText().toString());
        box.setEnabled(true);
        assertTrue(input.isEnabled());
    }
}
