/*
 * Runs the offline carrier-billing pay flow. run keeps the intent and activity, seeds default
 * channel priorities and limits once, starts an operator config sync and stops in airplane mode.
 * It then tests for a usable Unicom, then China Mobile, then China Telecom SIM, and otherwise
 * falls back to a generic channel selection. Each carrier path needs its config assets, an enabled
 * bit in the operator mask, a productId whose order config has an appKey, and a matching package
 * name and app key. The chosen carrier's channels are checked against LimitChecker before a stat
 * event is sent and an OfflinePayActivityControl is installed on the activity by reflection.
 */
package com.qihoo.obfuscate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.djsdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.djsdk.common.AppInfo;
import com.qihoo.gamecenter.djsdk.common.QHSDKUtils;
import com.qihoo.stat.QHStatDo;
import com.unicom.dcLoader.Utils;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OfflinePayExecutor implements com.qihoo.gamecenter.djsdk.common.ModuleLayer.ExecutorByUI {
    /**
     * Both intent and activity are set by run, and buildSmsNoticeView reads activity, so run must
     * come first.
     */
    Intent intent = null;
    Activity activity = null;
    /**
     * Ends as UNICOM_SMS, CMCC_SMS, CTCC_SMS or select_channel, and is passed to
     * OfflinePayActivityControl.
     */
    private String payType = "";
    /**
     * Last channel checked in the priority walk; stays "" when the list is empty or on the
     * select_channel path.
     */
    private String channel = "";
    /**
     * Ends true only when the priority list is non-empty and every channel in it has reached its
     * limit, which makes run finish the activity.
     */
    private boolean channelsAvailable = false;
    private boolean hasPending = false;
    private boolean hasCharged = false;
    /**
     * Each list is replaced by the stored priority list for its carrier once that carrier is
     * chosen.
     */
    private List unicomChannels = new ArrayList();
    private List cmccChannels = new ArrayList();
    private List ctccChannels = new ArrayList();

    // Full-screen layout with the SMS charge notice and the SDK version at the bottom
    static View buildSmsNoticeView(OfflinePayExecutor executor) {
        // Sized to the full display and given bottom gravity so the notice sits at the bottom of
        // the screen.
        Display defaultDisplay = executor.activity.getWindowManager().getDefaultDisplay();
        LinearLayout layout = new LinearLayout(executor.activity);
        layout.setLayoutParams(new LinearLayout.LayoutParams(defaultDisplay.getWidth(), defaultDisplay.getHeight()));
        layout.setGravity(Gravity.BOTTOM);
        LinearLayout textLayout = new LinearLayout(executor.activity);
        textLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textLayout.setOrientation(LinearLayout.VERTICAL);
        TextView noticeView = new TextView(executor.activity);
        noticeView.setText("\u4f7f\u7528\u8bdd\u8d39\u652f\u4ed8\uff0c\u5c06\u7528\u60a8\u7684\u624b\u673a\u53d1\u4e00\u6761\u6263\u8d39\u8bf7\u6c42\u77ed\u4fe1\uff0c\u77ed\u4fe1\u901a\u8baf\u8d39\u7531\u8fd0\u8425\u5546\u6536\u53d6");
        noticeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        noticeView.setTextColor(Color.WHITE);
        // The 13.3 base size goes through DisplayUtil.scaleTextSize before it is applied as dip.
        noticeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtil.scaleTextSize(executor.activity, 13.3F));
        textLayout.addView(noticeView);
        TextView versionView = new TextView(executor.activity);
        versionView.setText("DJ0.1.5");
        versionView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        versionView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        versionView.setTextColor(Color.WHITE);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtil.scaleTextSize(executor.activity, 13.3F));
        textLayout.addView(versionView);
        layout.addView(textLayout);
        return layout;
    }

    @Override
    public final void run(ActivityControlInterface activityControl, int requestCode, Intent payIntent) {
        this.intent = payIntent;
        this.activity = (Activity) activityControl;
        // The SDK is initialised with the cast activity before any null check on it.
        Utils.getInstances().initSDK(this.activity, 0);

        // First start: seed the default channel priorities and limits
        if ((this.activity == null) || (!this.activity.getSharedPreferences("com.qihoo.sdk.setdefault", Context.MODE_PRIVATE).getBoolean("haveset", false))) {
            // The flag is written before seeding. With a null activity nothing is recorded, so the
            // defaults are written again on each run.
            if (this.activity != null) {
                this.activity.getSharedPreferences("com.qihoo.sdk.setdefault", Context.MODE_PRIVATE).edit().putBoolean("haveset", true).commit();
            }
            // Colon-separated channel names in order of preference; ConfigSyncCallback later
            // overwrites them with server values under the same keys.
            PayStorageUtils.putPrefString(this.activity, "com.garvotor.sdk.chanelpriority", "ydpriority", "YDYBK:");
            PayStorageUtils.putPrefString(this.activity, "com.garvotor.sdk.chanelpriority", "ltpriority", "LTYBK:LTWSD:");
            PayStorageUtils.putPrefString(this.activity, "com.garvotor.sdk.chanelpriority", "dxpriority", "DXLT:DXYBK");

            //移动
            PayStorageUtils.putPrefString(this.activity, "com.garvotor.sdk.daylimit", "YDYBK", "200");
            // Limits are kept as strings per channel, day and month in separate files: YDYBK
            // allows 200 a day and 1000 a month.
            PayStorageUtils.putPrefString(this.activity, "com.garvotor.sdk.monthlimit", "YDYBK", "1000");
            //联通
            PayStorageUtils.putPrefString(this.activity, "com.garvotor.sdk.daylimit", "LTYBK", "200");
            PayStorageUtils.putPrefString(this.activity, "com.garvotor.sdk.monthlimit", "LTYBK", "300");
            PayStorageUtils.putPrefString(this.activity, "com.garvotor.sdk.daylimit", "LTWSD", "100");
            PayStorageUtils.putPrefString(this.activity, "com.garvotor.sdk.monthlimit", "LTWSD", "300");
            //电信
            PayStorageUtils.putPrefString(this.activity, "com.garvotor.sdk.daylimit", "DXYBK", "50");
            PayStorageUtils.putPrefString(this.activity, "com.garvotor.sdk.monthlimit", "DXYBK", "100");
            PayStorageUtils.putPrefString(this.activity, "com.garvotor.sdk.daylimit", "DXLT", "60");
            PayStorageUtils.putPrefString(this.activity, "com.garvotor.sdk.monthlimit", "DXLT", "100");
        }

        // Stats are set up before the first early return so that later events in this run can be
        // recorded.
        QHStatDo.init(this.activity.getApplicationContext());
        QHStatDo.set360SdkVersion(PayStats.getVersion(), "360dj", "YOUR_STAT_KEY");
        QHStatDo.setDebug(false);

        // The sync runs only with a network, and its result is stored by ConfigSyncCallback rather
        // than read here.
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            WeakReference activityRef = new WeakReference(this.activity);
            new OperatorConfigRequest((Context) activityRef.get(), new ConfigSyncCallback(this, activityRef)).execute(new String[0]);
        }

        Map statParams;
        // Airplane mode ends the flow before any SIM or carrier check.
        boolean flagA = DisplayUtil.isAirplaneModeOn(this.activity);
        if (flagA) {
            ToastUtil.show(this.activity, "飞行模式下，无法进行支付");
            this.activity.finish();
            return;
        } else {
            statParams = new HashMap();
        }


        // Stays false if the activity or intent is null, the SIM is not Unicom, either asset is
        // missing or productId is empty; in those cases control falls through to the China Mobile
        // check.
        boolean isUnicomSupport = false;

        if (this.activity != null && intent != null) {
            TelephonyManager telManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            boolean isUnicomSim = false;
            // Only a ready SIM counts. The operator code is checked first, and the
            // subscriber id prefix is used only when the operator code is empty or does not match.
            if (TelephonyManager.SIM_STATE_READY == telManager.getSimState()) {
                // getSimOperator gives the MCC plus MNC, so an exact match is used here while the
                // subscriber id is matched by prefix.
                String simOperator = telManager.getSimOperator();
                if (!TextUtils.isEmpty(simOperator)
                        && (simOperator.equals("46001") || simOperator.equals("46006"))) {
                    isUnicomSim = true;
                } else {
                    String subscribeId = telManager.getSubscriberId();
                    if (!TextUtils.isEmpty(subscribeId)) {
                        if (subscribeId.startsWith("46001") || subscribeId.startsWith("46006")) {
                            isUnicomSim = true;
                        }
                    }
                }
            }
            if (isUnicomSim) {
                // Unicom needs both config assets, at least one Unicom channel enabled in the
                // operator mask, a non-empty productId and a pay code for that product. Any
                // failure after the assets check finishes the activity with a message and ends
                // the flow.
                if (UnicomConfigUtils.isAssetExists(activity, "china_unicom.xml") && UnicomConfigUtils.isAssetExists(activity, "wo.xml")) {
                    int mask = PayStorageUtils.getOperatorMask(activity);
                    if (QHSDKUtils.OPERATOR.CUCC_YBK.available(mask) || QHSDKUtils.OPERATOR.CUCC_WSD.available(mask)) {
                        String productId = intent.getStringExtra("productId");
                        // An empty productId leaves isUnicomSupport false without finishing, so
                        // the China Mobile and China Telecom checks still run.
                        if (!TextUtils.isEmpty(productId)) {
                            // LTYBK is used only when the stored priority list is empty; otherwise
                            // its first entry chooses the channel for the order config lookup.
                            String operator = "LTYBK";
                            List channels = LimitChecker.getChannelPriority(activity, "UNICOM_SMS");
                            if (channels.size() != 0) {
                                operator = (String) channels.get(0);
                            }

                            PayOrderParams orderConfig = PayManager.INSTANCE.loadOrderConfig(activity, productId, operator);
                            // An empty appKey means no pay code exists for this product on that
                            // channel, so the flow stops here.
                            if (TextUtils.isEmpty(orderConfig.appKey)) {
                                isUnicomSupport = false;
                                ToastUtil.show(activity, "暂不支持该额度计费");
                                activity.finish();
                                return;
                            } else {
                                // Both the package name and the app key must equal the values in
                                // the Unicom config XML, or this carrier is not used.
                                isUnicomSupport = UnicomConfigUtils.isXmlValueEqual(activity, "packagename", AppInfo.getPackageName(activity)) && UnicomConfigUtils.isXmlValueEqual(activity, "appkey", AppInfo.getAppKey(activity));
                            }
                        }
                    } else {
                        ToastUtil.show(activity, "联通话费支付暂不可用");
                        activity.finish();
                        return;
                    }
                }
            }
        }
        if (isUnicomSupport) {
            payType = "UNICOM_SMS";
            unicomChannels = LimitChecker.getChannelPriority(this.activity, payType);
            int version;

            // Example with [LTYBK, LTWSD]: if LTYBK has reached its limit and LTWSD has not,
            // channel is LTWSD and the flag is false, so paying goes on. If both have reached
            // their limits, channel ends as LTWSD with the flag true. An empty list leaves channel
            // "" and the flag false.
            if (unicomChannels.size() != 0) {
                version = 0;
                while (version < unicomChannels.size()) {
                    channel = (String) unicomChannels.get(version);
                    if (!LimitChecker.isLimitReached(this.activity, channel)) {
                        channelsAvailable = false;
                        break;
                    }
                    channelsAvailable = true;
                    ++version;
                }
            }

            if (channelsAvailable) {
                // The message is for the last channel checked, and the day limit wins over the
                // month limit. If neither is exceeded the activity still finishes, just without a
                // message.
                if (LimitChecker.isDayLimitExceeded(this.activity, channel)) {
                    ToastUtil.show(this.activity, "话费支付金额已超过当日限额");
                } else if (LimitChecker.isMonthLimitExceeded(this.activity, channel)) {
                    ToastUtil.show(this.activity, "话费支付金额已超过当月限额");
                }
                this.activity.finish();
                return;
            }

            // Logged only when a channel under its limit was found, or when the list was empty.
            statParams.put("paytype", payType);
            statParams.put("channel", channel);

            QHStatDo.event("360PaySdk_Offline_pay_dialog_show", statParams);
        } else {
            // Reached when the SIM is not Unicom or the Unicom checks failed without finishing;
            // China Mobile uses four operator codes instead of two.
            TelephonyManager telephonyManager = (TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE);
            boolean isCMCCSim = false;
            if (TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState()) {
                String simOperator = telephonyManager.getSimOperator();
                if (!TextUtils.isEmpty(simOperator)
                        && (simOperator.equals("46000")
                        || simOperator.equals("46002")
                        || simOperator.equals("46007")
                        || simOperator.equals("46020"))) {
                    isCMCCSim = true;
                } else {
                    String subscribeId = telephonyManager.getSubscriberId();
                    if (!TextUtils.isEmpty(subscribeId)) {
                        if (subscribeId.startsWith("46000")
                                || subscribeId.startsWith("46002")
                                || subscribeId.startsWith("46007")
                                || subscribeId.startsWith("46020")) {
                            isCMCCSim = true;
                        }
                    }
                }
            }

            boolean isCMCCSupport = false;
            // China Mobile needs only the mmpay.xml asset and the CMCC_YBK bit in the mask.
            if (isCMCCSim
                    && UnicomConfigUtils.isAssetExists(this.activity, "mmpay.xml")) {
                int mask = PayStorageUtils.getOperatorMask(this.activity);
                if (QHSDKUtils.OPERATOR.CMCC_YBK.available(mask)) {
                    String productId = intent.getStringExtra("productId");
                    if (!TextUtils.isEmpty(productId)) {
                        // YDYBK is the fallback used when the stored CMCC_SMS priority list is
                        // empty.
                        String operator = "YDYBK";
                        List channels = LimitChecker.getChannelPriority(activity, "CMCC_SMS");
                        if (channels.size() != 0) {
                            operator = (String) channels.get(0);
                        }

                        PayOrderParams orderConfig = PayManager.INSTANCE.loadOrderConfig(activity, productId, operator);
                        if (TextUtils.isEmpty(orderConfig.appKey)) {
                            ToastUtil.show(activity, "暂不支持该额度计费");
                            activity.finish();
                            return;
                        } else {
                            // Here the package name and app key are compared through
                            // StoredValueMatcher instead of the Unicom XML check.
                            isCMCCSupport = StoredValueMatcher.isStoredValueEqual(this.activity, "packagename", AppInfo.getPackageName(this.activity)) && StoredValueMatcher.isStoredValueEqual(this.activity, "appkey", AppInfo.getAppKey(this.activity));
                        }
                    }
                } else {
                    ToastUtil.show(activity, "移动话费支付暂不可用");
                    activity.finish();
                    return;
                }
            }

            if (isCMCCSupport) {
                payType = "CMCC_SMS";
                cmccChannels = LimitChecker.getChannelPriority(this.activity, payType);
                int version;

                // Same walk as the Unicom branch: the flag ends true only if every listed channel
                // has reached its limit.
                if (cmccChannels.size() != 0) {
                    version = 0;
                    while (version < cmccChannels.size()) {
                        channel = (String) cmccChannels.get(version);
                        if (!LimitChecker.isLimitReached(this.activity, channel)) {
                            channelsAvailable = false;
                            break;
                        }
                        channelsAvailable = true;
                        ++version;
                    }
                }
                if (channelsAvailable) {
                    if (LimitChecker.isDayLimitExceeded(this.activity, channel)) {
                        ToastUtil.show(this.activity, "话费支付金额已超过当日限额");
                    } else if (LimitChecker.isMonthLimitExceeded(this.activity, channel)) {
                        ToastUtil.show(this.activity, "话费支付金额已超过当月限额");
                    }
                    this.activity.finish();
                    return;
                }
                statParams.put("paytype", payType);
                statParams.put("channel", channel);

                QHStatDo.event("360PaySdk_Offline_pay_dialog_show", statParams);
            } else {
                // Reached when neither Unicom nor China Mobile was chosen; China Telecom is
                // matched on two operator codes.
                TelephonyManager ctccTelephonyManager = (TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE);
                boolean isCTCCSim = false;
                if (TelephonyManager.SIM_STATE_READY == ctccTelephonyManager.getSimState()) {
                    String simOperator = ctccTelephonyManager.getSimOperator();
                    if (!TextUtils.isEmpty(simOperator)
                            && (simOperator.equals("46003") || simOperator.equals("46005"))) {
                        isCTCCSim = true;
                    } else {
                        String subscribeId = ctccTelephonyManager.getSubscriberId();
                        if (!TextUtils.isEmpty(subscribeId)) {
                            if (subscribeId.startsWith("46003")
                                    || subscribeId.startsWith("46005")) {
                                isCTCCSim = true;
                            }
                        }
                    }
                }

                boolean isCTCCSupport = false;
                if (isCTCCSim
                        && UnicomConfigUtils.isAssetExists(this.activity, "china_telecom.xml")) {
                    int mask = PayStorageUtils.getOperatorMask(activity);
                    // Either of the two Telecom channels being enabled is enough, while both
                    // disabled finishes with a message.
                    if (QHSDKUtils.OPERATOR.CTCC_LT.available(mask)
                            || QHSDKUtils.OPERATOR.CTCC_YBK.available(mask)) {
                        String productId = intent.getStringExtra("productId");
                        if (!TextUtils.isEmpty(productId)) {
                            String operator = "DXLT";
                            List channels = LimitChecker.getChannelPriority(activity, "CTCC_SMS");
                            if (channels.size() != 0) {
                                operator = (String) channels.get(0);
                            }

                            PayOrderParams orderConfig = PayManager.INSTANCE.loadOrderConfig(activity, productId, operator);
                            if (TextUtils.isEmpty(orderConfig.appKey)) {
                                ToastUtil.show(activity, "暂不支持该额度计费");
                                activity.finish();
                                return;
                            } else {
                                // Telecom compares the package name and app key through
                                // OperatorChecker.
                                isCTCCSupport = OperatorChecker.matchesOperator(this.activity, "packagename", AppInfo.getPackageName(this.activity)) && OperatorChecker.matchesOperator(this.activity, "appkey", AppInfo.getAppKey(this.activity));
                            }
                        }
                    } else {
                        ToastUtil.show(activity, "电信话费支付暂不可用");
                        activity.finish();
                        return;
                    }
                }

                if (isCTCCSupport) {
                    payType = "CTCC_SMS";
                    ctccChannels = LimitChecker.getChannelPriority(this.activity, payType);
                    int version;
                    if (ctccChannels.size() != 0) {
                        version = 0;
                        while (version < ctccChannels.size()) {
                            channel = (String) ctccChannels.get(version);
                            if (!LimitChecker.isLimitReached(this.activity, channel)) {
                                channelsAvailable = false;
                                break;
                            }
                            // The increment comes before setting the flag here, which gives the
                            // same result as the other two loops.
                            version += 1;
                            channelsAvailable = true;
                        }
                    }
                    if (channelsAvailable) {
                        if (LimitChecker.isDayLimitExceeded(this.activity, channel)) {
                            ToastUtil.show(this.activity, "话费支付金额已超过当日限额");
                        } else if (LimitChecker.isMonthLimitExceeded(this.activity, channel)) {
                            ToastUtil.show(this.activity, "话费支付金额已超过当月限额");
                        }
                        this.activity.finish();
                        return;
                    }
                    statParams.put("paytype", payType);
                    statParams.put("channel", channel);

                    QHStatDo.event("360PaySdk_Offline_pay_dialog_show", statParams);
                } else {
                    String productId;
                    String merchantId;

                    // No carrier-specific channel applies: check whether the channel selection may be shown
                    selectChannelCheck:
                    {
                        Activity act = this.activity;
                        Intent intentA = this.intent;
                        // flagA held the airplane-mode result, which is known to be false here,
                        // and is reused as the flag for whether channel selection may be shown.
                        flagA = true;
                        int mask = PayStorageUtils.getOperatorMask(act);
                        // The activity is finished only when all five channels are disabled in the
                        // operator mask.
                        if (!QHSDKUtils.OPERATOR.CMCC_YBK.available(mask)
                                && !QHSDKUtils.OPERATOR.CUCC_YBK.available(mask)
                                && !QHSDKUtils.OPERATOR.CTCC_LT.available(mask)
                                && !QHSDKUtils.OPERATOR.CTCC_YBK.available(mask)
                                && !QHSDKUtils.OPERATOR.CUCC_WSD.available(mask)) {
                            ToastUtil.show(act, "当前通道已关闭，暂不能支付");
                            act.finish();
                            flagA = false;
                            break selectChannelCheck;
                        }

                        // All four carrier assets must be present, or flagA becomes false and the
                        // activity finishes below.
                        if (!UnicomConfigUtils.isAssetExists(act, "china_telecom.xml")
                                || !UnicomConfigUtils.isAssetExists(act, "china_unicom.xml")
                                || !UnicomConfigUtils.isAssetExists(act, "mmpay.xml") || !UnicomConfigUtils.isAssetExists(act, "wo.xml")) {
                            flagA = false;
                        } else {
                            productId = intentA.getStringExtra("productId");
                            merchantId = intentA.getStringExtra("cpDefine");
                            // Trace: cpDefine must be exactly 16 characters, and 16 <= 32 then
                            // sets flagA to false, so the else branch runs. The final result
                            // therefore rests only on StoredValueVerifier matching both the
                            // package name and the app key; any other length gives false.
                            if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(merchantId) && merchantId.length() == 16) {
                                if (!TextUtils.isEmpty(merchantId) && merchantId.length() <= 32) {
                                    flagA = false;
                                }
                                if (flagA) {
                                    flagA = false;
                                } else {
                                    flagA = StoredValueVerifier.isStoredValueMatch(act, "packagename", AppInfo.getPackageName(act)) && StoredValueVerifier.isStoredValueMatch(act, "appkey", AppInfo.getAppKey(act));
                                }
                            } else {
                                flagA = false;
                            }
                        }
                    }

                    // If flagA is false the activity finishes. After the closed-channel message
                    // this is the second finish call for it.
                    if (flagA) {
                        TelephonyManager simTelephonyManager = (TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE);
                        // The generic channel selection still needs a ready SIM.
                        if (TelephonyManager.SIM_STATE_READY == simTelephonyManager.getSimState()) {//如果SIM卡可用
                            payType = "select_channel";
                            statParams.put("paytype", payType);
                            QHStatDo.event("360PaySdk_Offline_pay_dialog_show", statParams);
                            simTelephonyManager.getSimOperator();
                        } else {
                            ToastUtil.show(this.activity, "未检测到手机卡，无法进行话费支付");
                            this.activity.finish();
                            return;
                        }
                    } else {
                        this.activity.finish();
                        return;
                    }
                }
            }
        }

        // Every surviving path reaches this point.
        try {
            // getDeclaredMethod finds setActivityControl only when the activity's runtime class
            // itself declares it, not when it is inherited. Any reflection failure is only
            // printed, which leaves the activity without a control while it stays open.
            Class activityClass = this.activity.getClass();
            Method setControlMethod = activityClass.getDeclaredMethod("setActivityControl", ActivityControlInterface.class);
            // The control gets the payType and the channel chosen above; for select_channel the
            // channel is still "".
            OfflinePayActivityControl control = new OfflinePayActivityControl(this, activityControl, payType, channel);
            setControlMethod.invoke(this.activity, control);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
