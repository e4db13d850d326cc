/*
 * Runnable that dismisses the given float with request code 65285, the same code the float's close
 * button uses.
 */
package com.qihoo.obfuscate;

/**
 * 关闭浮窗的任务.
 */
public final class DismissTask implements Runnable {
    final AbstractPayFloat owner;
    public DismissTask(AbstractPayFloat payFloat) {
        owner = payFloat;
    }
    @Override
    public final void run() {
        owner.dismiss(65285);
    }
}
