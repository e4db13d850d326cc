/*
 * Starts a carrier-billed payment by text message, or through the YPPurchase SDK, for the amount
 * and product in infoMap, and reports early failures to the SshellPayListener. The static flags
 * SshellPayment.simType and pay_type choose the path and the channel number. A payment is refused
 * if another one was recorded less than ten seconds ago. For the two SMS paths, a broadcast
 * receiver is registered for the send result before the message goes out, and a 20-second timeout
 * task is armed only after sendTextMessage returns. The receiver, timer, context and listener are
 * held in fields so the receiver and timeout tasks can reach them.
 */
package com.lannolix.minismspay;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.unicom.smspurchase.PurSecurityIF;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import mm.yp.purchasesdk.YPPurchase;

public class SMSInfo
{
    protected static final String S_CONTEXT = "DC";
    /* 支付时间缓存Key */
    protected static final String PAY_TIME_LONG = "pau_time_long";
    protected static final String ACTION_SMS_SEND = "lab.example.sms.send";
    protected static final String ACTION_SMS_DELIVERY = "lab.example.sms.delivery";

    protected static final int MAX_MONEY = 300;

    Context context;
    /**
     * Handed to IAPListener on the third-party path, so SDK results come back through this
     * handler.
     */
    Handler handler = new SmsResultHandler(this); // 第三方支付结果处理器
    SMSReceiver smsReceiver; // 监听短信发送结果的广播
    SshellPayListener payListener; // 支付结果回调接口

    boolean received = false;

    TimerTask timeoutTask;      // 短信发送后的超时任务
    Timer timeoutTimer;         // 短信发送后的超时计时器

    boolean timedOut = false;
    /**
     * Set from the parsed "money" entry before any payment path runs.
     */
    int money = 0;

    /**
     * The receiver field is not cleared afterwards, so a second call tries to unregister again;
     * any exception from unregisterReceiver is printed and swallowed.
     */
    final void unregisterSmsReceiver()
    {
        if(smsReceiver != null)
        {
            try
            {
                context.unregisterReceiver(smsReceiver);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    // 获取top页面的包名
    protected static String getPakage(Context context)
    {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first task is read; an empty list would make get(0) throw
        // IndexOutOfBoundsException.
        final List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        return tasks.get(0).topActivity.getPackageName();
    }
    protected void sendSMS(Context context, final Map infoMap, final SshellPayListener payListener)
    {

        this.context = context;
        this.payListener = payListener;

        final TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = telMgr.getSimOperator();
        // String.valueOf on a missing key gives the text "null", not null, so later empty-string
        // and null checks do not catch absent entries.
        String custom_order_no = String.valueOf(infoMap.get("customorderno"));
        final String product_id = String.valueOf(infoMap.get("productId"));
        String channelId = String.valueOf(infoMap.get("channelId"));
        String appKey = String.valueOf(infoMap.get("appKey"));
        String moneyStr = String.valueOf(infoMap.get("money"));
        // pay_type 为 1 时替换渠道号
        if (SshellPayment.pay_type == 1)
            if ("100000".equals(channelId) || "100001".equals(channelId))
                channelId = "100002";

        // 检测支付间隔是否过于频繁
        long currentTime =  System.currentTimeMillis();
        long payTime = ResourceTool.getLongShareData(this.context, PAY_TIME_LONG);
        // Rejects with 118 when the stored time is less than 10 s in the past: stored 1000 and now
        // 5000 gives 4000 ms and is rejected. A stored time at or after now skips the check.
        if(currentTime > payTime && currentTime - payTime < 10 * 1000)
        {
            this.payListener.onPaymentResponse(118, "支付操作频繁，请稍后再试");
            return;
        }

        try{
            // A non-numeric amount such as "12a" ends the call with code 113 before any receiver
            // is registered.
            money = Integer.valueOf(moneyStr);
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
            this.payListener.onPaymentResponse(113, "支付金额错误");
            return;
        }

        // No operator code at all is reported as 108 without touching the receiver.
        if (simOperator != null)
        {
            if (SshellPayment.simType == 0)  // 联通的支付方式
            {
                // 获取运营商支付信息
                String pay_list = ResourceTool.getShareData(this.context, "pay_list");
                Map map = PurSecurityIF.gettelecomXmlStringLoad(this.context, moneyStr, pay_list, "unicom");
                if (map == null)
                    this.payListener.onPaymentResponse(117, "获取支付信息错误");
                else
                {
                    smsReceiver = new SMSReceiver(this);
                    IntentFilter filter = new IntentFilter(ACTION_SMS_SEND);
                    // High priority so this receiver gets the send-result broadcast before
                    // lower-priority ones.
                    filter.setPriority(1000);

                    this.context.registerReceiver(smsReceiver, filter);

                    String msgText;
                    String smsNumer;
                    String cpId = String.valueOf(map.get("unicom_smsnum"));
                    SmsManager smsManager = SmsManager.getDefault();

                    Intent sendIntent = new Intent(ACTION_SMS_SEND);
                    PendingIntent sentPI = PendingIntent.getBroadcast(this.context, 0, sendIntent, 0);
                    Intent deliveryIntent = new Intent(ACTION_SMS_DELIVERY);
                    PendingIntent deliverPI = PendingIntent.getBroadcast(this.context, 0, deliveryIntent, 0);

                    // 有 IMSI 时用 IMSI 代替运营商代码
                    String subscriberId = ResourceTool.getSubscriberId(this.context);
                    // A non-empty subscriber id takes the place of the operator code in the
                    // message body.
                    if (!"".equals(subscriberId))
                        simOperator = subscriberId;

                    String imei = ResourceTool.getDeviceId(this.context);
                    Date date = new Date();
                    // 自定义订单号为空时生成订单号
                    if("".equals(custom_order_no))
                    {
                        custom_order_no = PurSecurityIF.getCustomOrderNumber(product_id);
                        String ycode = PurSecurityIF.miniSmsVerCode(appKey, cpId, channelId, custom_order_no, product_id);
                        // "".endsWith(x) is true only when x is empty, so this aborts only if no
                        // order number could be generated.
                        if ("".endsWith(custom_order_no))
                        {
                            unregisterSmsReceiver();
                            this.payListener.onPaymentResponse(117, "获取支付信息错误");
                            return;
                        }

                        // Layout is prefix, product id, check code and channel with nothing
                        // between them, then "*"-separated operator, device id and order number.
                        // Both branches build the same text; only this one creates the order
                        // number first.
                        msgText = String.valueOf(map.get("unicom_smsmsg")) //短信指令前缀
                                + product_id //计费点位ID
                                + ycode  //短信检验码
                                + channelId //渠道号
                                + "*" + simOperator
                                + "*" + imei
                                + "*" + custom_order_no;
                        smsNumer = cpId;
                    }
                    else
                    {
                        String ycode = PurSecurityIF.miniSmsVerCode(appKey, cpId, channelId, custom_order_no, product_id);
                        msgText = String.valueOf(map.get("unicom_smsmsg")) //短信指令前缀
                                + product_id //计费点位ID
                                + ycode  //短信检验码
                                + channelId //渠道号
                                + "*" + simOperator
                                + "*" + imei
                                + "*" + custom_order_no;
                        smsNumer = cpId;
                    }

                    try
                    {
                        smsManager.sendTextMessage(smsNumer, null, msgText, sentPI, deliverPI);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        unregisterSmsReceiver();
                        this.payListener.onPaymentResponse(133, "授权失败");
                        return;
                    }
                    // Arming the timeout after a successful send means a thrown send never leaves
                    // a pending timer.
                    timedOut = false;
                    this.timeoutTimer = new Timer();
                    this.timeoutTask = new UnicomTimeoutTask(this);
                    this.timeoutTimer.schedule(this.timeoutTask, 20 * 1000);
                }
            }
            else if(SshellPayment.simType == 1)  //电信的支付方法
            {

                String pay_list = ResourceTool.getShareData(this.context, "pay_list");
                Map map = PurSecurityIF.gettelecomXmlStringLoad(this.context, moneyStr, pay_list, "telecom");
                if (map == null)
                    this.payListener.onPaymentResponse(117, "获取支付信息错误");
                else
                {
                    smsReceiver = new SMSReceiver(this);
                    IntentFilter filter = new IntentFilter(ACTION_SMS_SEND);
                    filter.setPriority(1000);

                    this.context.registerReceiver(smsReceiver, filter);
                    String cpId = String.valueOf(map.get("tele_smsnum"));
                    String msgText;
                    String smsNumer;
                    Intent sendIntent = new Intent(ACTION_SMS_SEND);
                    PendingIntent sentPI = PendingIntent.getBroadcast(this.context, 0, sendIntent, 0);
                    Intent deliveryIntent = new Intent(ACTION_SMS_DELIVERY);
                    PendingIntent deliverPI = PendingIntent.getBroadcast(this.context, 0, deliveryIntent, 0);
                    SmsManager smsManager = SmsManager.getDefault();

                    // Unlike the unicom path, an empty order number is passed through as is, and
                    // no device or subscriber ids go into the text.
                    msgText = String.valueOf(map.get("tele_smsmsg"))
                    + "1"
                    + product_id
                    + channelId
                    + PurSecurityIF.getMiniTelSmsContext(appKey, product_id, custom_order_no);

                    try
                    {
                        smsNumer = cpId;
                        smsManager.sendTextMessage(smsNumer, null, msgText, sentPI, deliverPI);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        unregisterSmsReceiver();
                        this.payListener.onPaymentResponse(133, "授权失败");
                        return;
                    }
                    timedOut = false;
                    this.timeoutTimer = new Timer();
                    this.timeoutTask = new TelecomTimeoutTask(this);
                    this.timeoutTimer.schedule(this.timeoutTask, 20 * 1000);
                }

            }
            else if(SshellPayment.simType == 2)  //第三方支付方式
            {
                IAPListener mListener;
                mListener = new IAPListener(handler);
                YPPurchase purchase = YPPurchase.getInstance();
                // custom_order_no is never null here because of String.valueOf, so only the length
                // matters: "" or up to 16 characters is passed on, and 17 or more sends null
                // instead.
                if (custom_order_no != null && custom_order_no.length() <= 16)
                {
                    String u_id = channelId;            // 用户id，取渠道号的后三位
                    // Keeps the last three characters: "100002" becomes "002", while "12" stays
                    // "12".
                    if(channelId.length() > 3)
                        u_id = channelId.substring(channelId.length() - 3, channelId.length());
                    try {
                        purchase.order(this.context, product_id, mListener, u_id, custom_order_no);
                    } catch (Exception e) {
                        e.printStackTrace();
                        unregisterSmsReceiver();
                        this.payListener.onPaymentResponse(133, "授权失败");
                        return;
                    }

                } else {
                    String u_id = channelId;            // 用户id，取渠道号的后三位
                    if(channelId.length() > 3)
                        u_id = channelId.substring(channelId.length() - 3, channelId.length());
                    try {
                        purchase.order(this.context, product_id, mListener, u_id, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        unregisterSmsReceiver();
                        this.payListener.onPaymentResponse(133, "授权失败");
                    }
                }
            }
            else
            {
                // Any simType other than 0, 1 or 2 counts as an unknown operator.
                unregisterSmsReceiver();
                this.payListener.onPaymentResponse(108, "获取运营商失败");
            }
        }
        else
        {
            this.payListener.onPaymentResponse(108, "获取运营商失败");
        }
    }

}
