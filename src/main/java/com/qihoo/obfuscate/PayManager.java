package com.qihoo.obfuscate;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.qihoo.convert.CIDConverter;
import com.qihoo.gamecenter.djsdk.common.AppInfo;
import com.qihoo.gamecenter.djsdk.protocols.pay.ProtocolKeys;
import com.qihoo.stat.QHStatDo;
import com.lannolix.minismspay.SshellPayment;
import com.unicom.dcLoader.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public enum PayManager
{
  INSTANCE;

  static String TAG = "PayDelegate";
  public Context context;
  public Intent intent;
  public String channelTag;
  public String smsChannel;
  public List unicomChannels = new ArrayList();
  public List cmccChannels = new ArrayList();
  public List ctccChannels = new ArrayList();
  public PayListener payListener;
  public PayTypeInfo paramStore;
  Handler handler = new ChannelMessageHandler(this);

  /**
   * Reads the asset file for the channel's family; the three YBK codes share one file. Game-level
   * tags fill fixed fields. Only the first good whose goodinputid equals productId fills the item
   * fields.
   */
  public static PayOrderParams loadOrderConfig(Context context, String productId, String chanel)
  {
    PayOrderParams orderParams = new PayOrderParams();
    String fileName = "";
    switch (ProtocolKeys.Chanel.getChanel(chanel))
    {
    case YDYBK:
    case LTYBK:
    case DXYBK:
      fileName = "china_unicom.xml";
      break;
    case LTWSD:
      fileName = "wo.xml";
      break;
    case DXLT:
      fileName = "china_telecom.xml";
      break;
    case YDMM:
      fileName = "mmpay.xml";
      break;
    default:
      break;
    }
    InputStream inputStream = null;
    Document document = null;
    try
    {
      inputStream = context.getAssets().open(fileName);
      document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (inputStream != null)
      {
        try
        {
          inputStream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    Element root = document.getDocumentElement();
    NodeList nodes = root.getElementsByTagName("gamename");
    if ((nodes != null) && (nodes.getLength() != 0))
      orderParams.token = nodes.item(0).getTextContent();
    nodes = root.getElementsByTagName("gamekey");
    if ((nodes != null) && (nodes.getLength() != 0))
      orderParams.appId = nodes.item(0).getTextContent();
    nodes = root.getElementsByTagName("channelid");
    if ((nodes != null) && (nodes.getLength() != 0))
      orderParams.body = nodes.item(0).getTextContent();
    nodes = root.getElementsByTagName("cpname");
    if ((nodes != null) && (nodes.getLength() != 0))
      orderParams.notifyUrl = nodes.item(0).getTextContent();
    nodes = root.getElementsByTagName("wappid");
    if ((nodes != null) && (nodes.getLength() != 0))
      orderParams.currency = nodes.item(0).getTextContent();
    nodes = root.getElementsByTagName("wappname");
    if ((nodes != null) && (nodes.getLength() != 0))
      orderParams.timestamp = nodes.item(0).getTextContent();
    nodes = root.getElementsByTagName("cpid");
    if ((nodes != null) && (nodes.getLength() != 0))
      orderParams.channel = nodes.item(0).getTextContent();
    // If no good matches productId, the price, name and SMS fields stay null.
    NodeList goods = root.getElementsByTagName("good");
    for (int i = 0; i < goods.getLength(); i++)
    {
      NodeList tags = ((Element)goods.item(i)).getElementsByTagName("goodinputid");
      String inputId = null;
      if ((tags != null) && (tags.getLength() != 0))
        inputId = tags.item(0).getTextContent();
      if ((inputId == null) || (!inputId.equals(productId)))
        continue;
      tags = ((Element)goods.item(i)).getElementsByTagName("goodid");
      if ((tags != null) && (tags.getLength() != 0))
        orderParams.appKey = tags.item(0).getTextContent();
      tags = ((Element)goods.item(i)).getElementsByTagName("goodname");
      if ((tags != null) && (tags.getLength() != 0))
        orderParams.orderNo = tags.item(0).getTextContent();
      tags = ((Element)goods.item(i)).getElementsByTagName("goodmoney");
      if ((tags != null) && (tags.getLength() != 0))
        orderParams.sign = tags.item(0).getTextContent();
      tags = ((Element)goods.item(i)).getElementsByTagName("longcode");
      if ((tags != null) && (tags.getLength() != 0))
        orderParams.returnUrl = tags.item(0).getTextContent();
      tags = ((Element)goods.item(i)).getElementsByTagName("dmessage");
      if ((tags != null) && (tags.getLength() != 0))
        orderParams.extra = tags.item(0).getTextContent();
      tags = ((Element)goods.item(i)).getElementsByTagName("vaccode");
      if ((tags != null) && (tags.getLength() != 0))
        orderParams.amount = tags.item(0).getTextContent();
      break;
    }
    return orderParams;
  }

  // Falls back to the next unicom channel, or reports the failure when none is left.
  static void switchUnicomChannel(PayManager manager, String channel, int resultCode, String orderNo, String message)
  {
    // Falls back only while the failed channel is not the last entry, and retries with the list
    // head rather than the next entry. With [A, B, C], failing B removes B and pays A, while
    // failing C reports the result.
    if ((manager.unicomChannels.size() != 0) && (manager.unicomChannels.indexOf(channel) != manager.unicomChannels.size() - 1))
    {
      manager.unicomChannels.remove(channel);
      QHStatDo.event("360PaySdk_Offline_pay_dialog_change_channel", null);
      manager.pay((String)manager.unicomChannels.get(0));
    }
    else
    {
      manager.payListener.onPayResult(resultCode, orderNo, message);
    }
  }

  // Adds the paid amount to the stored day and month totals of the channel.
  static void recordConsume(Context context, String channel, String amount)
  {
    // A null context or an empty amount or channel records nothing, not even the timestamp.
    if ((context != null) && (!TextUtils.isEmpty(amount)) && (!TextUtils.isEmpty(channel)))
    {
      // A stored time of 0 means no payment was ever recorded, so the totals start at this amount.
      if (PayStorageUtils.getLastConsumeTime(context) == 0L)
      {
        LimitConfig newRecord = new LimitConfig();
        newRecord.channelName = channel;
        newRecord.dayConsume = amount;
        newRecord.monthConsume = amount;
        LimitConfigDb.getInstance(context).saveLimitConfig(newRecord);
      }
      else
      {
        long currentTimeMillis = System.currentTimeMillis();
        LimitConfig record = LimitConfigDb.getInstance(context).queryLimitConfig(channel);
        if (record == null)
        {
          LimitConfig newRecord = new LimitConfig();
          newRecord.channelName = channel;
          newRecord.dayConsume = amount;
          newRecord.monthConsume = amount;
          LimitConfigDb.getInstance(context).saveLimitConfig(newRecord);
        }
        else
        {
          // Totals carry over only within the same day or month; otherwise they restart at this
          // amount. For example, a stored day total of "6" plus amount "2" on the same day gives
          // "8". Non-numeric values make Integer.parseInt throw, and nothing here catches it.
          String dayConsume = LimitChecker.isSameDay(context, currentTimeMillis)
              ? (!TextUtils.isEmpty(record.dayConsume)
                  ? String.valueOf(Integer.parseInt(record.dayConsume) + Integer.parseInt(amount))
                  : amount)
              : amount;
          String monthConsume = LimitChecker.isSameMonth(context, currentTimeMillis)
              ? (!TextUtils.isEmpty(record.monthConsume)
                  ? String.valueOf(Integer.parseInt(record.monthConsume) + Integer.parseInt(amount))
                  : amount)
              : amount;
          record.dayConsume = dayConsume;
          record.monthConsume = monthConsume;
          LimitConfigDb dbHelper = LimitConfigDb.getInstance(context);
          SQLiteDatabase database = null;
          if (record != null)
          {
            // Queried again so the write updates the existing row for this channel name, or
            // inserts one.
            LimitConfig savedRecord = dbHelper.queryLimitConfig(record.channelName);
            try
            {
              database = dbHelper.getDatabase();
              if (savedRecord != null)
                database.execSQL("update  limitconfig set chanelname=?,dayconsume=?,monthconsume=? where chanelname=?", new Object[] { record.channelName, record.dayConsume, record.monthConsume, record.channelName });
              else
                database.execSQL("insert into limitconfig (chanelname,dayconsume,monthconsume) values(?,?,?)", new Object[] { record.channelName, record.dayConsume, record.monthConsume });
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
            finally
            {
              LimitConfigDb.closeQuietly(database);
            }
          }
        }
      }
      // Written after the totals, using commit so it is stored synchronously.
      if (context != null)
        context.getSharedPreferences("com.garvotor.sdk.lastconsumetime", Context.MODE_PRIVATE).edit().putLong("consumetime", System.currentTimeMillis()).commit();
    }
  }

  // Falls back to the next mobile channel, or reports the failure when none is left.
  static void switchCmccChannel(PayManager manager, String channel, int resultCode, String orderNo, String message)
  {
    // Same fallback rule as switchUnicomChannel, applied to cmccChannels.
    if ((manager.cmccChannels.size() != 0) && (manager.cmccChannels.indexOf(channel) != manager.cmccChannels.size() - 1))
    {
      manager.cmccChannels.remove(channel);
      QHStatDo.event("360PaySdk_Offline_pay_dialog_change_channel", null);
      manager.pay((String)manager.cmccChannels.get(0));
    }
    else
    {
      manager.payListener.onPayResult(resultCode, orderNo, message);
    }
  }

  // Falls back to the next telecom channel, or reports the failure when none is left.
  static void switchCtccChannel(PayManager manager, String channel, int resultCode, String orderNo, String message)
  {
    // Same fallback rule as switchUnicomChannel, applied to ctccChannels.
    if ((manager.ctccChannels.size() != 0) && (manager.ctccChannels.indexOf(channel) != manager.ctccChannels.size() - 1))
    {
      manager.ctccChannels.remove(channel);
      QHStatDo.event("360PaySdk_Offline_pay_dialog_change_channel", null);
      manager.pay((String)manager.ctccChannels.get(0));
    }
    else
    {
      manager.payListener.onPayResult(resultCode, orderNo, message);
    }
  }

  public final void notifyLimitReached(Context context, String channel)
  {
    // The day limit is checked first; message 1 means day and 2 means month. If neither applies,
    // nothing is sent.
    if (LimitChecker.isDayLimitExceeded(context, channel))
      this.handler.sendEmptyMessage(1);
    else if (LimitChecker.isMonthLimitExceeded(context, channel))
      this.handler.sendEmptyMessage(2);
  }

  /**
   * intent must already be set, because every supported channel reads productId from it.
   */
  public final void payWithActivity(Context context, String channel)
  {
    this.context = context;
    pay(channel);
  }

  public final void pay(String channel)
  {
    // A reached limit stops here without calling payListener. The handler reacts to the message
    // instead.
    if (LimitChecker.isLimitReached(this.context, channel))
    {
      notifyLimitReached(this.context, channel);
      return;
    }
    switch (ProtocolKeys.Chanel.getChanel(channel))
    {
    case YDYBK:
    case LTYBK:
    case DXYBK:
    {
      String qihooChannel = AppInfo.getChannel(this.context);
      Map channelMap = CIDConverter.genID2map("ss", qihooChannel);
      String cpDefine = (String)channelMap.get("cpDefine");
      PayOrderParams orderParams = loadOrderConfig(this.context, this.intent.getStringExtra("productId"), channel);
      orderParams.subject = cpDefine;
      HashMap payParams = new HashMap();
      payParams.put("appKey", orderParams.appId);
      payParams.put("productId", orderParams.appKey);
      payParams.put("productName", orderParams.orderNo);
      payParams.put("money", orderParams.sign);
      payParams.put("gameName", orderParams.token);
      payParams.put("cpName", orderParams.notifyUrl);
      payParams.put("customorderno", orderParams.subject);
      payParams.put("channelId", orderParams.body);
      // The context must be an Activity here.
      SshellPayment.getPurchaseOrder((Activity)this.context, payParams, new SshellPayCallback(this, orderParams, channel));
      break;
    }
    case LTWSD:
    {
      PayOrderParams orderParams = loadOrderConfig(this.context, this.intent.getStringExtra("productId"), channel);
      String qihooChannel = AppInfo.getChannel(this.context);
      Map channelMap = CIDConverter.genID2map("wo", qihooChannel);
      String orderId = (String)channelMap.get("orderid");
      // The last argument joins appKey and orderId, so "G1" and "42" give "G142".
      Utils.getInstances().pay(this.context, orderParams.currency, orderParams.channel, orderParams.body, orderParams.timestamp, orderParams.amount, orderParams.orderNo, orderParams.sign, orderParams.appKey + orderId, new UnipayResultCallback(this, orderParams, orderId, channel));
      break;
    }
    case DXLT:
    {
      PayOrderParams orderParams = loadOrderConfig(this.context, this.intent.getStringExtra("productId"), channel);
      String ltChannelId = (String)CIDConverter.genID2map("lt", AppInfo.getChannel(this.context)).get("channelid");
      // Appends the converted channel id to the SMS text, so "ABC" with id "7" becomes "ABC#7".
      if (!TextUtils.isEmpty(ltChannelId))
        orderParams.extra = (orderParams.extra + "#" + ltChannelId);
      SendSmsPayTask smsPayTask = new SendSmsPayTask();
      Context payContext = this.context;
      Intent payIntent = this.intent;
      String phoneNumber = orderParams.returnUrl;
      String smsText = orderParams.extra;
      OrderSmsResultCallback smsCallback = new OrderSmsResultCallback(this, channel, orderParams);
      smsPayTask.context = payContext;
      smsPayTask.intent = payIntent;
      smsPayTask.callback = smsCallback;
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(SendSmsPayTask.SEND_ACTION);
      // Without a number or text, nothing is sent and the callback gets a failure right away.
      if ((TextUtils.isEmpty(phoneNumber)) || (TextUtils.isEmpty(smsText)))
      {
        ToastUtil.show(smsPayTask.context, "支付参数错误，不能继续支付");
        smsPayTask.callback.onResult(PayResultCode.FAILURE, "", "支付参数错误");
      }
      else
      {
        // The receiver and timeout timer are set up before sending, so the send result is not
        // missed and a send that never reports still ends. The catch undoes both.
        smsPayTask.context.registerReceiver(smsPayTask.sendReceiver, intentFilter);
        smsPayTask.timer = new SmsTimeoutTimer(smsPayTask);
        smsPayTask.timer.start();
        try
        {
          SmsManager.getDefault().sendTextMessage(phoneNumber, null, smsText, PendingIntent.getBroadcast(smsPayTask.context, 0, new Intent(SendSmsPayTask.SEND_ACTION), 0), null);
        }
        catch (Exception e)
        {
          smsPayTask.timer.cancel();
          smsPayTask.unregister();
          smsPayTask.callback.onResult(PayResultCode.FAILURE, "", "短信发送异常");
        }
      }
      break;
    }
    case YDMM:
      new DelayedPayThread(this).start();
      break;
    default:
      // Unknown channels fail immediately through payListener.
      this.payListener.onPayResult(PayResultCode.FAILURE, "", new StringBuilder().append("不支持").append(channel).append("通道支付！！！").toString());
      break;
    }
  }
}
