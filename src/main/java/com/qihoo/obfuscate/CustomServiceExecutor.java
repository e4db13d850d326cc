package com.qihoo.obfuscate;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.djsdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.djsdk.common.ModuleLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer-service screen (function_code 24): the hotline of each operator's channels, as the
 * pay panel shows them, and a close image that finishes the screen.
 */
public final class CustomServiceExecutor implements ModuleLayer.ExecutorByUI {
    @Override
    public final void run(ActivityControlInterface activityControl, int requestCode, Intent intent) {
        // The control must be an Activity; any other implementation throws ClassCastException
        // here.
        final Activity activity = (Activity) activityControl;
        FrameLayout root = new FrameLayout(activity);
        DrawableHelper.setBackground(root, -2080374702);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = DisplayUtil.dpToPx(activity, 15.0f);
        list.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(activity);
        title.setText("客服中心");
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtil.scaleTextSize(activity, 16.0f));
        list.addView(title);
        // The codes must be the ones LimitChecker.getChannelPriority knows; any other code gives
        // an empty list.
        String[][] operators = {{"CMCC_SMS", "中国移动"}, {"UNICOM_SMS", "中国联通"}, {"CTCC_SMS", "中国电信"}};
        List shown = new ArrayList();
        for (String[] operator : operators) {
            List channels = LimitChecker.getChannelPriority(activity, operator[0]);
            // An empty priority list becomes one empty channel, so every operator still gets a
            // hotline line. This relies on getChannelPriority returning a list that can grow.
            if (channels.isEmpty()) {
                channels.add("");
            }
            for (Object channel : channels) {
                String line = operator[1] + "客服电话:" + PayChannelView.getServicePhone(activity, operator[0], (String) channel);
                // Channels that share a hotline show one line. Lines are compared whole, so the
                // same number under two operators shows twice.
                if (!shown.contains(line)) {
                    shown.add(line);
                    TextView hotline = new TextView(activity);
                    hotline.setText(line);
                    hotline.setTextColor(-9404272);
                    hotline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtil.scaleTextSize(activity, 13.3f));
                    hotline.setPadding(0, DisplayUtil.dpToPx(activity, 10.0f), 0, 0);
                    list.addView(hotline);
                }
            }
        }
        root.addView(list);
        ImageView close = new ImageView(activity);
        // The close image uses the same drawable when normal and when disabled.
        DrawableHelper.setStateBackground(close, 67108929, 67108930, 67108929);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(DisplayUtil.dpToPx(activity, 32.0f), DisplayUtil.dpToPx(activity, 32.0f));
        // 53 is Gravity.TOP (48) | Gravity.RIGHT (5), which puts the close image in the top-right
        // corner.
        closeParams.gravity = 53;
        root.addView(close, closeParams);
        activity.setContentView(root);
    }
}
