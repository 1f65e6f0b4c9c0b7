// Stand-in for RongCloud's RongIM (an IM service, not rebuilt): there is no IM server here, so a
// connect always fails with SERVICE_UNAVAILABLE, delivered later on the main thread like a real answer.
package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;

public class RongIM {
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(RongIMClient.ErrorCode.SERVICE_UNAVAILABLE);
            }
        });
    }
}
