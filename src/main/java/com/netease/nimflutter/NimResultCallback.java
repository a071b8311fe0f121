package com.netease.nimflutter;

import kotlin.jvm.functions.Function1;

import com.netease.nimlib.sdk.RequestCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Turns every SDK outcome into a NimResult passed to resultCallback, so failures arrive as results
 * rather than exceptions.
 */
@SourceDebugExtension({"SMAP\nNimResult.kt\nKotlin\n*S Kotlin\n*F\n+ 1 NimResult.kt\ncom/netease/nimflutter/NimResultCallback\n+ 2 NimResult.kt\ncom/netease/nimflutter/NimResult$Companion\n*L\n1#1,103:1\n35#2:104\n*S KotlinDebug\n*F\n+ 1 NimResult.kt\ncom/netease/nimflutter/NimResultCallback\n*L\n58#1:104\n*E\n"})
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

    public NimResultCallback(@NotNull SafeResult resultCallback, @Nullable Function1<? super T, NimResult<T>> handler) {
        this(new ResultCallback(resultCallback), handler);
    }

    // When bit 2 of mask is set, the given handler is dropped and null is used instead.
    public NimResultCallback(ResultCallback resultCallback, Function1 function, int mask, DefaultConstructorMarker marker) {
        this(resultCallback, (mask & 2) != 0 ? null : function);
    }

    public NimResultCallback(SafeResult resultCallback, Function1 function, int mask, DefaultConstructorMarker marker) {
        this(resultCallback, (mask & 2) != 0 ? null : function);
    }

    @Override
    public void onSuccess(@Nullable T nimData) {
        ResultCallback<T> resultCallback = this.resultCallback;
        Function1<T, NimResult<T>> handler = this.handler;
        NimResult<T> result;
        // A handler may build its own result from the data. If there is no handler or it returns
        // null, a plain code-0 result carrying the data is sent.
        if (handler != null && (result = handler.invoke(nimData)) != null) {
            resultCallback.result(result);
        } else {
            result = new NimResult<T>(0, nimData, null, null);
            resultCallback.result(result);
        }
    }


    @Override
    public void onFailed(int i) {
        ResultCallback<T> resultCallback = this.resultCallback;
        // The SDK failure code is passed through unchanged, with no data.
        NimResult<T> result = new NimResult<T>(i, null, null, null);
        resultCallback.result(result);
    }

    @Override
    public void onException(@Nullable Throwable th) {
        ResultCallback<T> resultCallback = this.resultCallback;
        NimResult.Companion companion = NimResult.Companion;
        // An exception maps to code -1 with the throwable's message. A null throwable gives a null
        // message.
        NimResult<T> result = new NimResult<T>(-1, null, th != null ? th.getMessage() : null, null);
        resultCallback.result(result);
    }
}
