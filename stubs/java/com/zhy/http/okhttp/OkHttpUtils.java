package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

/**
 * Stand-in for OkHttpUtils (com.zhy.http.okhttp), which no registry serves: the request builders
 * that NetHelper calls. Requests go out through real OkHttp (asynchronous enqueue) and every
 * callback is delivered on the Android main thread with the request's id.
 */
public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** The shared client; a request with its own timeouts derives a client from it. */
    public static OkHttpClient client() {
        return CLIENT;
    }

    /** Runs the task on the main thread: now when already there, else through the main looper. */
    public static void onMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
