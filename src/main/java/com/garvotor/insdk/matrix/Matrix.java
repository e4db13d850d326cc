package com.garvotor.insdk.matrix;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.djsdk.common.IDispatcherCallback;

/**
 * Starts an SDK screen for the game and hands its result back to the game's callback.
 */
public final class Matrix {
    /**
     * Only one callback is kept, and each invokeActivity replaces it, so results of an earlier
     * screen reach the latest caller.
     */
    private static IDispatcherCallback callback;

    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback dispatcherCallback) {
        callback = dispatcherCallback;
        context.startActivity(intent);
    }

    public static void execCallback(String json) {
        if (callback != null) {
            callback.onFinished(json);
        }
    }
}
