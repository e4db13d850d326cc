package com.qihoo.gamecenter.djsdk.common;

import android.os.Bundle;

/**
 * The activity lifecycle that a container activity hands on to the control installed in it.
 */
public interface ActivityControlInterface {
    /**
     * Each method is called from the container's matching lifecycle callback.
     */
    void onCreateControl(Bundle bundle);

    void onPauseControl();

    void onResumeControl();

    void onDestroyControl();
}
