/*
 * Holds a PaySMSVerifyBox under the PayBoxHolder marker type so it can go wherever that type is
 * expected.
 */
package com.qihoo.obfuscate;

import com.garvotor.outsdk.pay.component.PaySMSVerifyBox;

public final class SMSVerifyBoxHolder implements PayBoxHolder {
    final PaySMSVerifyBox box;

    public SMSVerifyBoxHolder(PaySMSVerifyBox box) {
        this.box = box;
    }
}
