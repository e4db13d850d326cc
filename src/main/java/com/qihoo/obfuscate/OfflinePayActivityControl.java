/*
 * Sets up the offline payment screen when its activity is created. It picks the window background
 * from the launching intent: an asset image, the default background, or transparent. It then
 * installs the SMS notice view built by the executor and logs a landscape or portrait stats event.
 * Finally it builds one OfflinePayHandler on first use and shows its panel on every create call.
 * The pause, resume and destroy hooks only delegate to the base class.
 */
package com.qihoo.obfuscate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.qihoo.gamecenter.djsdk.common.ActivityControlInterface;
import com.qihoo.stat.QHStatDo;
import com.garvotor.outsdk.BaseActivityControl;

import java.io.IOException;
import java.io.InputStream;

final class OfflinePayActivityControl extends BaseActivityControl {
    private String channelName;
    private String channelCode;
    private OfflinePayHandler offlinePay;
    final OfflinePayExecutor host;

    public OfflinePayActivityControl(OfflinePayExecutor executor, ActivityControlInterface activityControlInterface, String channelCode, String channelName) {
        super(activityControlInterface);
        this.host = executor;
        this.channelCode = channelCode;
        this.channelName = channelName;
    }

    @Override
    public final void onCreateControl(Bundle bundle) {
        String assetName = "";
        super.onCreateControl(bundle);
        // Writes false into the executor's intent, but the branch below reads the activity's own
        // intent, where an absent key counts as transparent.
        this.host.intent.putExtra("login_bg_transparent", false);
        Activity activity = this.host.activity;
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                Bundle extras = intent.getExtras();
                boolean transparent = extras.getBoolean("login_bg_transparent", true);
                if (!transparent) {
                    try {
                        // Lists the root of the assets directory. An IOException here or while
                        // opening the image falls back to the default background.
                        String[] assetNames = activity.getResources().getAssets().list("");
                        // Use the first asset whose name marks it as the SDK background
                        for (int i = 0; i < assetNames.length; i++) {
                            if (assetNames[i].startsWith("360sdk_bg")) {
                                assetName = assetNames[i];
                                break;
                            }
                        }
                        // No asset name matched, so the default background is used instead.
                        if (TextUtils.isEmpty(assetName)) {
                            ErrorUtils.setDefaultBackground(activity);
                        } else {
                            InputStream stream = activity.getAssets().open(assetName);
                            // The stream is closed once the drawable has been decoded from it.
                            activity.getWindow().setBackgroundDrawable(BitmapDrawable.createFromStream(stream, null));
                            stream.close();
                        }
                    } catch (IOException e) {
                        ErrorUtils.setDefaultBackground(activity);
                    }
                } else if (activity != null) {
                    // The transparent colour is set on both the window and its decor
                    // view.
                    ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                    Window window = activity.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawable(colorDrawable);
                        View decorView = window.getDecorView();
                        if (decorView != null) {
                            decorView.setBackgroundDrawable(colorDrawable);
                        }
                    }
                }
            }
        }
        // The content view is set on every create, before the handler is built or shown.
        this.host.activity.setContentView(OfflinePayExecutor.buildSmsNoticeView(this.host));
        // A missing flag counts as portrait (65281) for both the stats event and the handler flag.
        if (this.host.intent.getBooleanExtra("screen_orientation", false)) {
            QHStatDo.event("360PaySdk_Offline_landscape", null);
        } else {
            QHStatDo.event("360PaySdk_Offline_portrait", null);
        }
        // Built once per control. Later creates reuse it, so the flag and listener set here keep
        // their first values while showPanel runs each time.
        if (this.offlinePay == null) {
            this.offlinePay = new OfflinePayHandler(this.host.activity, this.host.intent, this.channelCode, this.channelName);
            boolean booleanExtra = this.host.intent.getBooleanExtra("screen_orientation", false);
            // With screen_orientation true the flag is 65282, which goes with the landscape stats
            // event above.
            this.offlinePay.flag = booleanExtra ? 65282 : 65281;
            // The listener installed here ignores every event it receives.
            this.offlinePay.setPayListener(new OfflinePayListener(this));
        }
        this.offlinePay.showPanel();
    }

    /**
     * These lifecycle hooks add nothing to the base class behaviour.
     */
    @Override
    public final void onPauseControl() {
        super.onPauseControl();
    }

    @Override
    public final void onResumeControl() {
        super.onResumeControl();
    }

    @Override
    public final void onDestroyControl() {
        super.onDestroyControl();
    }
}
