package com.netease.nimflutter;

import kotlin.jvm.functions.Function1;

import com.netease.nimlib.sdk.RequestCallback;

import kotlin.Result;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

/**
 * Resumes the coroutine with a NimResult for every outcome and never with an exception, so callers
 * must check the code. Only one callback may fire, since a continuation resumes once.
 */
@SourceDebugExtension({"SMAP\nNimResult.kt\nKotlin\n*S Kotlin\n*F\n+ 1 NimResult.kt\ncom/netease/nimflutter/NimResultContinuationCallback\n+ 2 NimResult.kt\ncom/netease/nimflutter/NimResult$Companion\n*L\n1#1,103:1\n35#2:104\n*S KotlinDebug\n*F\n+ 1 NimResult.kt\ncom/netease/nimflutter/NimResultContinuationCallback\n*L\n83#1:104\n*E\n"})
public final class NimResultContinuationCallback<T> implements RequestCallback<T> {
    @NotNull
    private final Continuation<NimResult<T>> continuation;
    @Nullable
    private final Function1<T, NimResult<T>> handler;

    public NimResultContinuationCallback(@NotNull Continuation<? super NimResult<T>> continuation, @Nullable Function1<? super T, NimResult<T>> handler) {
        Intrinsics.checkNotNullParameter(continuation, "continuation");
        this.continuation = (Continuation<NimResult<T>>) continuation;
        this.handler = (Function1<T, NimResult<T>>) handler;
    }

    // When bit 2 of mask is set, the handler is dropped.
    public NimResultContinuationCallback(Continuation continuation, Function1 function, int mask, DefaultConstructorMarker marker) {
        this(continuation, (mask & 2) != 0 ? null : function);
    }

    @Override
    public void onSuccess(@Nullable T nimData) {
        Continuation<NimResult<T>> continuation = this.continuation;
        Function1<T, NimResult<T>> handler = this.handler;
        NimResult<T> result;
        // A non-null handler result is used. Otherwise the coroutine gets a code-0 result carrying
        // the data.
        if (handler != null && (result = handler.invoke(nimData)) != null) {
            Result.Companion companion = Result.Companion;
            continuation.resumeWith(result);
        } else {
            NimResult<T> nimResult = new NimResult<T>(0, nimData, null, null);
            Result.Companion companion = Result.Companion;
            continuation.resumeWith(nimResult);
        }
    }

    @Override
    public void onFailed(int i) {
        Continuation<NimResult<T>> continuation = this.continuation;
        // The failure code is kept as it is, and no data is attached.
        NimResult<T> result = new NimResult<T>(i, null, null, null);
        Result.Companion companion = Result.Companion;
        continuation.resumeWith(result);
    }

    @Override
    public void onException(@Nullable Throwable th) {
        Continuation<NimResult<T>> continuation = this.continuation;
        NimResult.Companion companion = NimResult.Companion;
        // Uses code -1 with the throwable's message, or a null message when no throwable was
        // given.
        NimResult<T> result = new NimResult<T>(-1, null, th != null ? th.getMessage() : null, null);
        Result.Companion companion2 = Result.Companion;
        continuation.resumeWith(result);
    }
}
