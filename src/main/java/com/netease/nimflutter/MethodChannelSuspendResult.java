package com.netease.nimflutter;

import dm.Result;
import dm.ResultKt;

import dn.Intrinsics;

import jp.NotNull;
import jp.Nullable;

import kotlin.NotImplementedError;

import nm.Continuation;

import pk.MethodChannel;

/**
 * Resumes a waiting coroutine with the channel reply. A continuation may be resumed only once, so
 * only one of these callbacks may fire, and only once.
 */
public final class MethodChannelSuspendResult implements MethodChannel.Result {
    @NotNull
    private final Continuation<Object> continuation;

    public MethodChannelSuspendResult(@NotNull Continuation<Object> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "continuation");
        this.continuation = continuation;
    }

    @Override
    public void success(@Nullable Object result) {
        Continuation<Object> continuation = this.continuation;
        Object value;
        Result.Companion companion = Result.Companion;
        value = Result.constructor_impl(result);
        continuation.resumeWith(value);
    }

    @Override
    public void error(@NotNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        Continuation<Object> continuation = this.continuation;
        Object value;
        Result.Companion companion = Result.Companion;
        // The waiting coroutine resumes by throwing a MethodChannelError that carries the code,
        // message and details.
        value = Result.constructor_impl(ResultKt.createFailure(new MethodChannelError(errorCode, errorMessage, errorDetails)));
        continuation.resumeWith(value);
    }

    @Override
    public void notImplemented() {
        Continuation<Object> continuation = this.continuation;
        Object value;
        Result.Companion companion = Result.Companion;
        // An unimplemented method surfaces as a NotImplementedError thrown at the suspension
        // point.
        value = Result.constructor_impl(ResultKt.createFailure(new NotImplementedError(null, 1, null)));
        continuation.resumeWith(value);
    }
}
