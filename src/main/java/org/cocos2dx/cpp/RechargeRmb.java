/*
 * Starts an SDK payment by launching ContainerActivity through Matrix.invokeActivity with a
 * product id and a pass-through tag. The SDK's JSON result arrives in mPayCallback, which shows
 * error_msg as a toast and, on success only, forwards the code text to AppActivity. recccc must
 * run first, because the callback uses the activity it stores.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.qihoo.gamecenter.djsdk.common.IDispatcherCallback;
import com.garvotor.insdk.activity.ContainerActivity;
import com.garvotor.insdk.matrix.Matrix;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK对接示例
 */
public class RechargeRmb {
    /**
     * Set on each recccc call and used both as the launching activity and as the toast context.
     */
    private static AppActivity instance;
    protected static IDispatcherCallback mPayCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            JSONObject jsonRes;
            try {
                jsonRes = new JSONObject(data);
                // error_code 状态码： 0 支付成功， -1 支付取消， 1 支付失败， -2，处理中
                // error_msg 状态描述
                int error_code = jsonRes.getInt("error_code");
                // Same field read as text, so success passes "0" to AppActivity.
                String errorcode = jsonRes.getString("error_code");
                String error_msg = jsonRes.getString("error_msg");

                // Only 0, 1 and -1 show a toast; -2 (processing) and other codes are silent, and
                // -1 falls into the empty default.
                switch (error_code) {
                case 0:
                {
                	AppActivity.ccczzzsss(errorcode);
                    Toast.makeText(instance, error_msg, Toast.LENGTH_LONG).show();
                    break;
                }
                case 1:
                {
                    Toast.makeText(instance, error_msg, Toast.LENGTH_LONG).show();
                    break;
                }
                case -1:
                {
                    Toast.makeText(instance, error_msg, Toast.LENGTH_LONG).show();
                }
                default:
                    break;
                }
            }
            catch (JSONException e) {
                // A missing error_code or error_msg key lands here and shows nothing.
                e.printStackTrace();
            }
        }

    };

	public static void recccc(AppActivity pa, String cnum, String bname)
	{
		instance = pa;

		// 横竖屏(不支持横竖屏自动切换),只能选其一
		boolean screenOrientation = false; // 竖屏

		String productId = cnum;

		doSdkPay(screenOrientation, productId, bname);
	}

	
	private static void doSdkPay(boolean screen_orientation, String productId, String clabel)
    {
        Bundle bundle = new Bundle();
        //设置登录界面的横竖屏展示
        //true 代表横屏，false代表竖屏
        bundle.putBoolean("screen_orientation", screen_orientation);
        // 道具ID
        String goodInputId = productId;
        bundle.putString("productId", goodInputId);

        // 透传参数 cpDefine：当前时间加附加标识
        bundle.putString("cpDefine", String.valueOf(System.currentTimeMillis()) + clabel);

        Intent intent = new Intent(instance, ContainerActivity.class);
        intent.putExtras(bundle);
        Matrix.invokeActivity(instance, intent, mPayCallback);
    }

}
