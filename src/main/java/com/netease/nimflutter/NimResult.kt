package com.netease.nimflutter

/**
 * The outcome of a team-chat call as the Dart side receives it: a code (0 or 200 is success),
 * the error details and the data, turned into a map by convert when one is given.
 */
class NimResult<T>(
    val code: Int,
    val data: T? = null,
    val errorDetails: String? = null,
    val convert: ((T) -> Map<String, Any?>)? = null
) {
    companion object {
        val SUCCESS = NimResult<Any>(0)
    }

    fun toMap(): Map<String, Any?> = mapOf(
        "code" to code,
        "errorDetails" to errorDetails,
        "data" to if (data != null && convert != null) convert.invoke(data) else data
    )
}

/** Answers a call's result with a NimResult as its map. */
class ResultCallback<T>(private val result: SafeResult) {
    fun result(data: NimResult<T>) = result.success(data.toMap())
}
