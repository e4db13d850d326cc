package com.qihoo.gamecenter.djsdk.common;

/**
 * Implemented by the activity that hosts an SDK screen; the screen's result goes back through it.
 */
public interface ActivityInitInterface {
    /**
     * Takes the screen's result as a JSON string.
     */
    void execCallback(String json);
}
