/*
 * Wraps a channel result so that each reply, from whatever thread produces it, is posted to the
 * main looper before it reaches the engine.
 */
package com.netease.nimflutter

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.MethodChannel

/** Forwards each reply on the main thread, where the engine takes them. */
class SafeResult(private val unsafe: MethodChannel.Result) : MethodChannel.Result {
    private val main = Handler(Looper.getMainLooper())

    override fun success(result: Any?) {
        // Posting defers the reply to a later loop turn even when the caller is already on the
        // main thread.
        main.post { unsafe.success(result) }
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        main.post { unsafe.error(errorCode, errorMessage, errorDetails) }
    }

    override fun notImplemented() {
        main.post { unsafe.notImplemented() }
    }
}
