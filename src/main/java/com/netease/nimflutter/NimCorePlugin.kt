/*
 * Receives calls on the team-chat channel and passes those addressed to the super-team service to
 * it inside a coroutine. Each reply goes back through SafeResult. The service is created and the
 * handler installed on attach, and the handler is removed on detach, so calls reach the service
 * only while the plugin is attached.
 */
package com.netease.nimflutter

import com.netease.nimflutter.services.FLTSuperTeamService
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/**
 * The team-chat plugin: a call on its channel names its service in "serviceName"; the reply is
 * {code, errorDetails, data}.
 */
class NimCorePlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    private lateinit var channel: MethodChannel
    private lateinit var superTeamService: FLTSuperTeamService

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        superTeamService = FLTSuperTeamService(binding.applicationContext)
        channel = MethodChannel(binding.binaryMessenger, "flutter.yunxin.163.com/nim_core")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        @Suppress("UNCHECKED_CAST")
        val arguments = call.arguments as? Map<String, *> ?: emptyMap<String, Any?>()
        // A missing or non-map argument has become an empty map by now, so it fails this check and
        // is answered with notImplemented.
        if (arguments["serviceName"] != superTeamService.serviceName) {
            result.notImplemented()
            return
        }
        val safeResult = SafeResult(result)
        // The coroutine has no dispatcher, so it resumes on whatever thread the SDK callback uses,
        // which is why replies go through SafeResult. A thrown exception becomes code -1 with its
        // message. A null from the service, meaning an unknown method, becomes notImplemented.
        suspend { superTeamService.onMethodCall(call.method, arguments) }
            .startCoroutine(Continuation(EmptyCoroutineContext) { outcome ->
                val nimResult = outcome.getOrElse { NimResult<Any>(-1, errorDetails = it.message) }
                if (nimResult == null) safeResult.notImplemented() else safeResult.success(nimResult.toMap())
            })
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }
}
