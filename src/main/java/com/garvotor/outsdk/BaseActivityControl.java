package com.garvotor.outsdk;

import android.os.Bundle;

import com.qihoo.gamecenter.djsdk.common.ActivityControlInterface;

/**
 * Base of the controls that an executor installs in its container activity; it keeps that
 * activity, and subclasses do the work of each lifecycle step.
 */
public abstract class BaseActivityControl implements ActivityControlInterface {
    /**
     * The hosting activity, kept for subclasses to reach it.
     */
    protected final ActivityControlInterface container;

    public BaseActivityControl(ActivityControlInterface container) {
        this.container = container;
    }

    /**
     * Every hook is empty here, so subclasses override only the steps they need.
     */
    @Override
    public void onCreateControl(Bundle bundle) {
    }

    @Override
    public void onPauseControl() {
    }

    @Override
    public void onResumeControl() {
    }

    @Override
    public void onDestroyControl() {
    }
}
