package com.qihoo.obfuscate;

final class OrderSmsResultCallback extends PayCallback
{
  final PayManager payManager;
  final String channel;
  final PayOrderParams order;

  OrderSmsResultCallback(PayManager payManager, String channel, PayOrderParams order)
  {
    this.payManager = payManager;
    this.channel = channel;
    this.order = order;
  }

  @Override
  public final void onResult(int resultCode, String orderNo, String message)
  {
    if (resultCode == PayResultCode.SUCCESS)
    {
      this.payManager.payListener.onPayResult(resultCode, orderNo, message);
      PayManager.recordConsume(this.payManager.context, this.channel, this.order.sign);
      PayManager.recordConsume(this.payManager.context, "DXYBK", this.order.sign);
    }
    else if (resultCode == PayResultCode.FAILURE)
    {
      PayManager.switchCtccChannel(this.payManager, this.channel, resultCode, orderNo, message);
    }
  }
}
