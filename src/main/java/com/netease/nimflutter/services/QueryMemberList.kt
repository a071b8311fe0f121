/*
 * Wraps FLTSuperTeamService.queryMemberList as a receiver-bound Function2 whose continuation
 * receives a NimResult holding a SuperTeamMember list.
 */
package com.netease.nimflutter.services

import com.netease.nimflutter.NimResult
import com.netease.nimlib.sdk.superteam.SuperTeamMember
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReference

/**
 * The continuation's type fixes the result to a NimResult of a member list. The Any? return is
 * either that result or the suspension marker.
 */
internal class QueryMemberList(receiver: Any?): FunctionReference(2, receiver, FLTSuperTeamService::class.java, "queryMemberList", "queryMemberList(Ljava/util/Map;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), Function2<Map<String, *>, Continuation<NimResult<List<SuperTeamMember>>>, Any?> {
    override fun invoke(arguments: Map<String, *>, continuation: Continuation<NimResult<List<SuperTeamMember>>>): Any? {
        // The service is the bound receiver, not a parameter, so each call reuses the same
        // service.
        val service = this.receiver as FLTSuperTeamService
        // Runs the suspend method on the caller's continuation; may return COROUTINE_SUSPENDED.
        return (suspend { service.queryMemberList(arguments) }).startCoroutineUninterceptedOrReturn(continuation)
    }
}
