/*
 * Shared constants for rejected parameters; callers read the static fields directly, and the
 * private constructor leaves INSTANCE as the only object.
 */
package com.netease.nimflutter;

import org.jetbrains.annotations.NotNull;

public final class LocalError {
    public static final int paramErrorCode = 414;

    @NotNull
    public static final String paramErrorTip = "error params";

    @NotNull
    public static final LocalError INSTANCE = new LocalError();

    private LocalError() {
    }
}
