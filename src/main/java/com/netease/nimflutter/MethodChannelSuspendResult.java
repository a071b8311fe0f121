/*
 * Bridges a Flutter MethodChannel reply into a Kotlin coroutine by resuming the Continuation given
 * at construction from whichever Result callback the channel invokes. Success resumes with the raw
 * value. Error and notImplemented resume with a failure, so the awaiting coroutine throws.
 */
package com.netease.nimflutter;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.NotImplementedError;

import kotlin.coroutines.Continuation;

import io.flutter.plugin.common.MethodChannel;

public final class MethodChannelSuspendResult implements MethodChannel.Result {
    @NotNull
    private final Continuation<Object> continuation;

    public MethodChannelSuspendResult(@NotNull Continuation<Object> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "continuation");
        this.continuation = continuation;
    }

    @Override
    public void success(@Nullable Object result) {
        continuation.resumeWith(result);
    }

    @Override
    public void error(@NotNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        // createFailure wraps the exception so that resumeWith treats it as a failed Result, and
        // the suspended caller gets the MethodChannelError rethrown at its suspension point.
        continuation.resumeWith(ResultKt.createFailure(new MethodChannelError(errorCode, errorMessage, errorDetails)));
    }

    @Override
    public void notImplemented() {
        // Same failure path, so an unhandled method on the other side surfaces as a thrown
        // NotImplementedError.
        continuation.resumeWith(ResultKt.createFailure(new NotImplementedError()));
    }
}
