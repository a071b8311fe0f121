/*
 * Lets a caller run FLTSuperTeamService.muteAllTeamMember through a plain Function2, passing the
 * argument map unchanged and receiving an untyped NimResult.
 */
package com.netease.nimflutter.services

import com.netease.nimflutter.NimResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReference

/**
 * FunctionReference stores the receiver and invoke reads it back, so one instance always targets
 * the same service.
 */
internal class MuteAllTeamMember(receiver: Any?): FunctionReference(2, receiver, FLTSuperTeamService::class.java, "muteAllTeamMember", "muteAllTeamMember(Ljava/util/Map;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), Function2<Map<String, *>, Continuation<NimResult<*>>, Any?> {
    override fun invoke(arguments: Map<String, *>, continuation: Continuation<NimResult<*>>): Any? {
        // The cast throws on a null or wrong-typed receiver.
        val service = this.receiver as FLTSuperTeamService
        // Runs the suspend method on the caller's continuation; may return COROUTINE_SUSPENDED.
        return (suspend { service.muteAllTeamMember(arguments) }).startCoroutineUninterceptedOrReturn(continuation)
    }
}
