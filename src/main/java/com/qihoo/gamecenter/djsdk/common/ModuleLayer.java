package com.qihoo.gamecenter.djsdk.common;

import android.content.Intent;

public final class ModuleLayer {
    /**
     * A module that runs its screen inside the given container activity.
     */
    public interface ExecutorByUI {
        /**
         * Called with the container's lifecycle control and the request code and intent that start
         * the screen.
         */
        void run(ActivityControlInterface activityControl, int requestCode, Intent intent);
    }
}
