/*
 * Resumes a coroutine with a NimResult for calls that return no data. On success it uses the
 * shared value from NimResult.Companion.getSUCCESS. A failure carries the given code, and an
 * exception carries code -1 with its message. Every outcome resumes normally, so callers read the
 * code rather than catching.
 */
package com.netease.nimflutter;

import com.netease.nimlib.sdk.RequestCallback;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

public final class NimResultContinuationCallbackOfNothing implements RequestCallback<Void> {
    @NotNull
    private final Continuation<NimResult> continuation;

    public NimResultContinuationCallbackOfNothing(@NotNull Continuation<? super NimResult> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "continuation");
        this.continuation = (Continuation<NimResult>) continuation;
    }

    @Override
    public void onSuccess(@Nullable Void param) {
        // The Void argument is ignored; only the fact of success is reported.
        continuation.resumeWith(NimResult.Companion.getSUCCESS());
    }

    @Override
    public void onFailed(int code) {
        NimResult result = new NimResult(code, null, null, null);
        continuation.resumeWith(result);
    }

    @Override
    public void onException(@Nullable Throwable exception) {
        NimResult result = new NimResult(-1, null, exception != null ? exception.getMessage() : null, null);
        continuation.resumeWith(result);
    }
}
