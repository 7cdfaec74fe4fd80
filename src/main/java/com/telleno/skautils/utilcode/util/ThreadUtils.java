/*
 * Holds one main-looper Handler, shared by all callers, for posting work to the UI thread.
 */
package com.telleno.skautils.utilcode.util;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /**
     * 在主线程执行：已在主线程时立即执行，否则投递到主线程。
     */
    public static void runOnUiThread(Runnable runnable) {
        // A thread without a Looper gets null here, so its runnable is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
