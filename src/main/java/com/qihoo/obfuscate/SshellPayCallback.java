package com.qihoo.obfuscate;

import com.lannolix.minismspay.SshellPayListener;

final class SshellPayCallback
  implements SshellPayListener
{
  final PayManager payManager;
  final PayOrderParams order;
  final String channel;

  SshellPayCallback(PayManager payManager, PayOrderParams order, String channel)
  {
    this.payManager = payManager;
    this.order = order;
    this.channel = channel;
  }

  public final void onPaymentResponse(int code, String message)
  {
    // Only code 0 counts as success. Every other code goes to the channel switch below.
    if (code == 0)
    {
      this.payManager.payListener.onPayResult(PayResultCode.SUCCESS, this.order.subject, message);
      PayManager.recordConsume(this.payManager.context, this.channel, this.order.sign);
      // A DXYBK pay is also recorded under DXLT, with the same sign.
      if (this.channel.equals("DXYBK"))
        PayManager.recordConsume(this.payManager.context, "DXLT", this.order.sign);
      return;
    }
    // UNICOM_SMS and CMCC_SMS match in any case, but CTCC_SMS must match exactly. For any other
    // smsChannel, a failure reaches no listener.
    if ("UNICOM_SMS".equalsIgnoreCase(this.payManager.smsChannel))
      PayManager.switchUnicomChannel(this.payManager, this.channel, PayResultCode.FAILURE, this.order.subject, message);
    else if ("CMCC_SMS".equalsIgnoreCase(this.payManager.smsChannel))
      PayManager.switchCmccChannel(this.payManager, this.channel, PayResultCode.FAILURE, this.order.subject, message);
    else if ("CTCC_SMS".equals(this.payManager.smsChannel))
      PayManager.switchCtccChannel(this.payManager, this.channel, PayResultCode.FAILURE, this.order.subject, message);
  }
}
