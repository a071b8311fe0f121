package com.netease.nimflutter;

import com.netease.nimlib.sdk.RequestCallback;

import kotlin.Result;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

/**
 * Used for calls with no payload. Success resumes with the shared NimResult.SUCCESS and failures
 * with a coded NimResult. The continuation never receives an exception.
 */
@SourceDebugExtension({"SMAP\nNimResult.kt\nKotlin\n*S Kotlin\n*F\n+ 1 NimResult.kt\ncom/netease/nimflutter/NimResultContinuationCallbackOfNothing\n+ 2 NimResult.kt\ncom/netease/nimflutter/NimResult$Companion\n*L\n1#1,103:1\n35#2:104\n*S KotlinDebug\n*F\n+ 1 NimResult.kt\ncom/netease/nimflutter/NimResultContinuationCallbackOfNothing\n*L\n100#1:104\n*E\n"})
public final class NimResultContinuationCallbackOfNothing implements RequestCallback<Void> {
    @NotNull
    private final Continuation<NimResult> continuation;

    public NimResultContinuationCallbackOfNothing(@NotNull Continuation<? super NimResult> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "continuation");
        this.continuation = (Continuation<NimResult>) continuation;
    }

    @Override
    public void onSuccess(@Nullable Void param) {
        Continuation<NimResult> continuation = this.continuation;
        NimResult.Companion companion = NimResult.Companion;
        Object result;
        NimResult success = companion.getSUCCESS();
        Result.Companion resultCompanion = Result.Companion;
        result = success;
        continuation.resumeWith(result);
    }


    @Override
    public void onFailed(int i) {
        Continuation<NimResult> continuation = this.continuation;
        // The SDK failure code is passed through unchanged, with no data.
        NimResult result = new NimResult(i, null, null, null);
        Result.Companion companion = Result.Companion;
        continuation.resumeWith(result);
    }

    @Override
    public void onException(@Nullable Throwable th) {
        Continuation<NimResult> continuation = this.continuation;
        NimResult.Companion companion = NimResult.Companion;
        // An exception becomes code -1 carrying the throwable's message, or a null message if
        // there is no throwable.
        NimResult result = new NimResult(-1, null, th != null ? th.getMessage() : null, null);
        Result.Companion companion2 = Result.Companion;
        continuation.resumeWith(result);
    }
}
