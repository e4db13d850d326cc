package com.garvotor.insdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.garvotor.insdk.matrix.Matrix;
import com.qihoo.gamecenter.djsdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.djsdk.common.ActivityInitInterface;
import com.qihoo.obfuscate.CustomServiceExecutor;
import com.qihoo.obfuscate.OfflinePayExecutor;

/**
 * Hosts the offline pay screen, or the customer service for function_code 24: the pay executor
 * installs its control here and the lifecycle is handed on to it.
 */
public class ContainerActivity extends Activity implements ActivityControlInterface, ActivityInitInterface {
    /**
     * May stay null; every forwarding method below checks it, so lifecycle calls made while no
     * control is set are dropped.
     */
    private ActivityControlInterface control;

    public void setActivityControl(ActivityControlInterface activityControl) {
        this.control = activityControl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // function_code 24 is the customer service that the pay panel's hotline asks for
        if (getIntent().getIntExtra("function_code", 0) == 24) {
            new CustomServiceExecutor().run(this, 0, getIntent());
        } else {
            new OfflinePayExecutor().run(this, 0, getIntent());
        }
        // Runs after the executor, so a control installed during run receives this create call;
        // moved earlier, it would be skipped.
        onCreateControl(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseControl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeControl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onDestroyControl();
    }

    @Override
    public void onCreateControl(Bundle bundle) {
        if (control != null) {
            control.onCreateControl(bundle);
        }
    }

    @Override
    public void onPauseControl() {
        if (control != null) {
            control.onPauseControl();
        }
    }

    @Override
    public void onResumeControl() {
        if (control != null) {
            control.onResumeControl();
        }
    }

    @Override
    public void onDestroyControl() {
        if (control != null) {
            control.onDestroyControl();
        }
    }

    @Override
    public void execCallback(String json) {
        // Results go to whichever callback Matrix stored last, not one tied to this activity
        // instance.
        Matrix.execCallback(json);
    }
}
