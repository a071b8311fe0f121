/*
 * Turns FLTSuperTeamService.searchTeamsByKeyword into a Function2 bound to one service. The result
 * is a NimResult with a list of SuperTeam.
 */
package com.netease.nimflutter.services

import com.netease.nimflutter.NimResult
import com.netease.nimlib.sdk.superteam.SuperTeam
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReference

/**
 * The lambda captures the map and the service, so the suspend call sees exactly the arguments
 * passed to invoke.
 */
internal class SearchTeamsByKeyword(receiver: Any?): FunctionReference(2, receiver, FLTSuperTeamService::class.java, "searchTeamsByKeyword", "searchTeamsByKeyword(Ljava/util/Map;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), Function2<Map<String, *>, Continuation<NimResult<List<SuperTeam>>>, Any?> {
    override fun invoke(arguments: Map<String, *>, continuation: Continuation<NimResult<List<SuperTeam>>>): Any? {
        // The cast throws on a null or foreign receiver.
        val service = this.receiver as FLTSuperTeamService
        // Runs the suspend method on the caller's continuation; may return COROUTINE_SUSPENDED.
        return (suspend { service.searchTeamsByKeyword(arguments) }).startCoroutineUninterceptedOrReturn(continuation)
    }
}
