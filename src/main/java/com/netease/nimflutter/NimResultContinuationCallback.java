/*
 * Makes the same NimResult mapping as NimResultCallback, but resumes a coroutine Continuation
 * instead of calling a ResultCallback. Failures and exceptions resume normally rather than as a
 * failed Result, so the awaiting coroutine never throws from here and must check the code on the
 * NimResult.
 */
package com.netease.nimflutter;

import kotlin.jvm.functions.Function1;

import com.netease.nimlib.sdk.RequestCallback;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

public final class NimResultContinuationCallback<T> implements RequestCallback<T> {
    @NotNull
    private final Continuation<NimResult<T>> continuation;
    @Nullable
    private final Function1<T, NimResult<T>> handler;

    public NimResultContinuationCallback(@NotNull Continuation<? super NimResult<T>> continuation, @Nullable Function1<? super T, NimResult<T>> handler) {
        Intrinsics.checkNotNullParameter(continuation, "continuation");
        // The unchecked casts only narrow the wildcard types for storage; the objects are the ones
        // passed in.
        this.continuation = (Continuation<NimResult<T>>) continuation;
        this.handler = (Function1<T, NimResult<T>>) handler;
    }

    @Override
    public void onSuccess(@Nullable T nimData) {
        NimResult<T> result;
        // The handler result takes priority; with no handler, or when it returns null, the data is
        // sent with code 0.
        if (handler != null && (result = handler.invoke(nimData)) != null) {
            continuation.resumeWith(result);
        } else {
            continuation.resumeWith(new NimResult<T>(0, nimData, null, null));
        }
    }

    @Override
    public void onFailed(int code) {
        NimResult<T> result = new NimResult<T>(code, null, null, null);
        continuation.resumeWith(result);
    }

    @Override
    public void onException(@Nullable Throwable exception) {
        // Code -1 marks an exception, and the message is null when the exception is null.
        NimResult<T> result = new NimResult<T>(-1, null, exception != null ? exception.getMessage() : null, null);
        continuation.resumeWith(result);
    }
}
