package com.qihoo.obfuscate;

import com.unicom.dcLoader.Utils;

/**
 * Receives the Unicom pay result for one order. Every outcome reaches the listener with the
 * order's app key followed by the order id.
 */
final class UnipayResultCallback
implements Utils.UnipayPayResultListener
{
  final PayManager payManager;
  final PayOrderParams order;
  final String orderId;
  final String channel;

  UnipayResultCallback(PayManager payManager, PayOrderParams order, String orderId, String channel)
  {
    this.payManager = payManager;
    this.order = order;
    this.orderId = orderId;
    this.channel = channel;
  }

  public final void PayResult(String payCode, int result, String message)
  {
    // Result 1 records the consume under "LTWSD" before it reports success. Result 3 reports
    // failure. Any other result goes to switchUnicomChannel with this channel.
    if (result == 1)
    {
      PayManager.recordConsume(this.payManager.context, "LTWSD", this.order.sign);
      this.payManager.payListener.onPayResult(PayResultCode.SUCCESS, this.order.appKey + this.orderId, message);
      return;
    }
    if (result == 3)
    {
      this.payManager.payListener.onPayResult(PayResultCode.FAILURE, this.order.appKey + this.orderId, message);
      return;
    }
    PayManager.switchUnicomChannel(this.payManager, this.channel, PayResultCode.FAILURE, this.order.appKey + this.orderId, message);
  }
}
