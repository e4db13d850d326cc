package com.qihoo.obfuscate;

final class DelayedPayThread extends Thread
{
  final PayManager payManager;

  DelayedPayThread(PayManager payManager)
  {
    this.payManager = payManager;
  }

  @Override
  public final void run()
  {
    super.run();
    try
    {
      Thread.sleep(5000L);
      PayManager.recordConsume(this.payManager.context, "YDMM", "1");
      this.payManager.handler.sendEmptyMessage(0);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }
}
