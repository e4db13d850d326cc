package com.qihoo.obfuscate;

public abstract class PayListener
{
  public void onClose()
  {
  }

  public void onPayResult(int resultCode, String orderNo, String message)
  {
  }
}
