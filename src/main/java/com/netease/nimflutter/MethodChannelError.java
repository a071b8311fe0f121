/*
 * Exception carrying the three parts of a Flutter method-channel error: code, message and details,
 * as given to MethodChannel.Result.error. MethodChannelSuspendResult builds one to fail a
 * suspended call.
 */
package com.netease.nimflutter;

import org.jetbrains.annotations.Nullable;

public final class MethodChannelError extends Exception {
    @Nullable
    private final String errorCode;
    @Nullable
    private final String errorMessage;
    @Nullable
    private final Object errorDetails;

    public MethodChannelError(@Nullable String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
        super();
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetails = errorDetails;
    }
}
