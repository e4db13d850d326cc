package com.qihoo.obfuscate;

import android.os.Handler;
import android.os.Message;

final class ChannelMessageHandler extends Handler
{
  final PayManager payManager;

  ChannelMessageHandler(PayManager payManager)
  {
    this.payManager = payManager;
  }

  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 0:
      this.payManager.payListener.onPayResult(PayResultCode.SUCCESS, "abcdefg", "success");
      break;
    case 1:
      this.payManager.payListener.onPayResult(PayResultCode.FAILURE, "", "话费支付金额已超过当日限额");
      break;
    case 2:
      this.payManager.payListener.onPayResult(PayResultCode.FAILURE, "", "话费支付金额已超过当月限额");
      break;
    default:
      break;
    }
    super.handleMessage(message);
  }
}
