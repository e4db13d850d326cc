package com.lannolix.minismspay;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * The mini SMS pay: pays the order in the map by SMS on Unicom and Telecom SIMs, and through the
 * third-party billing on others.
 */
public class SshellPayment {
    /** 1 pays the default channels 100000 and 100001 as 100002. */
    public static int pay_type = 0;
    /** The SIM's pay route: 0 Unicom, 1 Telecom, 2 third party, -1 no SIM operator. */
    public static int simType = -1;

    /**
     * simType is read again on every call, so a swapped SIM is seen on the next pay.
     */
    public static void getPurchaseOrder(Activity activity, Map infoMap, SshellPayListener listener) {
        simType = getSimType(activity);
        // A missing or unreadable pay_list.xml stores "" instead of failing the pay.
        ResourceTool.setShareData(activity, "pay_list", readAsset(activity, "pay_list.xml"));
        new SMSInfo().sendSMS(activity, infoMap, listener);
    }

    private static int getSimType(Context context) {
        String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        // With no SIM, or one not ready, the operator is null or empty, which maps to -1.
        if (operator == null || operator.length() == 0) {
            return -1;
        }
        // These are MCC+MNC operator codes; any code not listed falls through to 2, the
        // third-party route.
        if (operator.equals("46001") || operator.equals("46006")) {
            return 0;
        }
        if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
            return 1;
        }
        return 2;
    }

    private static String readAsset(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads 4 KB chunks until read returns -1 and decodes once at the end, so a UTF-8
            // character split across two chunks stays intact.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
