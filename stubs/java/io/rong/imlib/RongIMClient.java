// Stand-in for RongCloud's RongIMClient (an IM service, not rebuilt): the connect callback and its error codes.
package io.rong.imlib;

public class RongIMClient {
    public enum ErrorCode { SERVICE_UNAVAILABLE }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }
}
