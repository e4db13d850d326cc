package com.qihoo.gamecenter.djsdk.common;

/**
 * Receives the JSON result of an SDK screen started for the game.
 */
public interface IDispatcherCallback {
    /**
     * data is the finished screen's result as a JSON string.
     */
    void onFinished(String data);
}
