// Stand-in for the Xiaohongshu share SDK (a share service, not rebuilt): the answer to a registration.
package com.xingin.xhssharesdk.callback;

public interface XhsShareRegisterCallback {
    void onSuccess();

    void onError(int code, String errorMessage, Exception exception);
}
