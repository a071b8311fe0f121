/*
 * Adapts a RequestCallback to a ResultCallback by turning each of the three outcomes into a
 * NimResult and passing it on. On success the optional handler may build the NimResult itself.
 * Failure and exception produce a NimResult with no data.
 */
package com.netease.nimflutter;

import kotlin.jvm.functions.Function1;

import com.netease.nimlib.sdk.RequestCallback;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NimResultCallback<T> implements RequestCallback<T> {
    @NotNull
    private final ResultCallback<T> resultCallback;
    @Nullable
    private final Function1<T, NimResult<T>> handler;

    public NimResultCallback(@NotNull ResultCallback<T> resultCallback, @Nullable Function1<? super T, NimResult<T>> handler) {
        Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
        this.resultCallback = resultCallback;
        this.handler = (Function1<T, NimResult<T>>) handler;
    }

    /**
     * Lets callers pass a SafeResult directly; it is wrapped in a new ResultCallback and the main
     * constructor runs.
     */
    public NimResultCallback(@NotNull SafeResult resultCallback, @Nullable Function1<? super T, NimResult<T>> handler) {
        this(new ResultCallback(resultCallback), handler);
    }

    @Override
    public void onSuccess(@Nullable T nimData) {
        NimResult<T> result;
        // The handler's NimResult is used when it is non-null. With no handler, or when it returns
        // null, the raw data is sent with code 0.
        if (handler != null && (result = handler.invoke(nimData)) != null) {
            resultCallback.result(result);
        } else {
            result = new NimResult<T>(0, nimData, null, null);
            resultCallback.result(result);
        }
    }

    @Override
    public void onFailed(int code) {
        // Only the failure code is forwarded; data, message and the last field stay null.
        NimResult<T> result = new NimResult<T>(code, null, null, null);
        resultCallback.result(result);
    }

    @Override
    public void onException(@Nullable Throwable exception) {
        // Exceptions become code -1 with the exception's message, or a null message when the
        // exception itself is null.
        NimResult<T> result = new NimResult<T>(-1, null, exception != null ? exception.getMessage() : null, null);
        resultCallback.result(result);
    }
}
