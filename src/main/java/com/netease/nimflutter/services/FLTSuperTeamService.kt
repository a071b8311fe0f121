/*
 * Maps each method name of the super-team channel to a member function and runs it as a suspending
 * call. onMethodCall looks the name up in a table of function references and invokes the match
 * with the caller's continuation. Most handlers read their arguments by key, start an SDK call,
 * and suspend in result or done until the SDK's callback resumes them. The converter travels with
 * the result, so SuperTeam and SuperTeamMember objects become maps, through the private toMap
 * extensions and dart enum naming, only when the plugin calls toMap on the reply. Some handlers
 * check their arguments first and answer with the local parameter error without calling the SDK.
 */
package com.netease.nimflutter.services

import android.content.Context
import com.netease.nimflutter.LocalError
import com.netease.nimflutter.NimResult
import com.netease.nimflutter.NimResultContinuationCallback
import com.netease.nimflutter.NimResultContinuationCallbackOfNothing
import com.netease.nimlib.sdk.InvocationFuture
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.superteam.SuperTeam
import com.netease.nimlib.sdk.superteam.SuperTeamMember
import com.netease.nimlib.sdk.superteam.SuperTeamService
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum
import com.netease.nimlib.sdk.team.constant.TeamExtensionUpdateModeEnum
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.FunctionReference
import org.json.JSONObject

/**
 * The super-team calls of the team-chat channel: each method makes its call on the SDK's
 * super-team service and answers with a NimResult whose data the Dart side reads as maps.
 */
class FLTSuperTeamService(private val context: Context) {
    /**
     * The plugin compares this against the call's serviceName argument before any call reaches
     * this class.
     */
    val serviceName = "SuperTeamService"

    /**
     * Keys are each reference's name, so the channel's method string must equal one exactly. The
     * cast works because, on the JVM, a suspending function takes its continuation as an extra
     * last argument, so a bound one-argument handler is invoked with the arguments map and a
     * continuation.
     */
    @Suppress("UNCHECKED_CAST")
    private val methods = listOf<FunctionReference>(
        QueryTeamList(this), QueryTeamListById(this), QueryTeam(this), SearchTeam(this),
        SearchTeamIdByName(this), SearchTeamsByKeyword(this), QueryMemberList(this),
        QueryMemberListByPage(this), QueryTeamMember(this), QueryMutedTeamMembers(this),
        AddManagers(this), RemoveManagers(this), TransferTeam(this), RemoveMembers(this),
        MuteTeamMember(this), MuteAllTeamMember(this), MuteTeam(this), UpdateMyTeamNick(this),
        UpdateMemberNick(this), UpdateMyMemberExtension(this), QuitTeam(this), DeclineInvite(this),
        UpdateTeamFields(this)
    ).associate { it.name to it as Function2<Map<String, *>, Continuation<NimResult<*>>, Any?> }

    /** Runs the named method; null when there is none. */
    suspend fun onMethodCall(method: String, arguments: Map<String, *>): NimResult<*>? {
        // An unknown name yields null, which the plugin answers with notImplemented.
        val reference = methods[method] ?: return null
        // The reference receives this coroutine's continuation directly. It either returns its
        // result at once or returns the suspended marker, and in that case the result arrives when
        // the SDK callback resumes the continuation.
        return suspendCoroutineUninterceptedOrReturn { continuation -> reference.invoke(arguments, continuation) }
    }

    /**
     * Looked up from the SDK on every access rather than held in a field.
     */
    private val service: SuperTeamService
        get() = NIMClient.getService(SuperTeamService::class.java)

    /**
     * Suspends until the future's callback resumes it. On success the data is wrapped with code 0
     * and the converter, which runs later in toMap; failure handling belongs to
     * NimResultContinuationCallback.
     */
    private suspend fun <T> result(future: InvocationFuture<T>, convert: (T) -> Map<String, Any?>): NimResult<T> =
        suspendCoroutine { continuation ->
            future.setCallback(NimResultContinuationCallback(continuation) { data -> NimResult(0, data, convert = convert) })
        }

    /**
     * For SDK calls that deliver no data: suspends until the callback resumes with the NimResult
     * that the callback builds.
     */
    private suspend fun done(future: InvocationFuture<Void>): NimResult<*> =
        suspendCoroutine { continuation -> future.setCallback(NimResultContinuationCallbackOfNothing(continuation)) }

    /**
     * A value of another type than String throws ClassCastException, which the plugin turns into
     * code -1. A missing key gives null.
     */
    private fun Map<String, *>.text(key: String) = this[key] as String?

    @Suppress("UNCHECKED_CAST")
    private fun Map<String, *>.texts(key: String) = this[key] as List<String>?

    private fun teams(list: List<SuperTeam>?) = mapOf("teamList" to list?.map { it.toMap() })

    /**
     * A null list stays null under the key, giving {teamMemberList: null} rather than an empty
     * list; teams behaves the same way.
     */
    private fun members(list: List<SuperTeamMember>?) = mapOf("teamMemberList" to list?.map { it.toMap() })

    suspend fun queryTeamList(arguments: Map<String, *>): NimResult<List<SuperTeam>> =
        result(service.queryTeamList(), ::teams)

    /**
     * A missing teamIdList queries with an empty list.
     */
    suspend fun queryTeamListById(arguments: Map<String, *>): NimResult<List<SuperTeam>> =
        result(service.queryTeamListById(arguments.texts("teamIdList") ?: emptyList()), ::teams)

    suspend fun queryTeam(arguments: Map<String, *>): NimResult<SuperTeam> =
        result(service.queryTeam(arguments.text("teamId"))) { it.toMap() }

    suspend fun searchTeam(arguments: Map<String, *>): NimResult<SuperTeam> =
        result(service.searchTeam(arguments.text("teamId"))) { it.toMap() }

    suspend fun searchTeamIdByName(arguments: Map<String, *>): NimResult<List<String>> =
        result(service.searchTeamIdByName(arguments.text("name"))) { mapOf("teamNameList" to it) }

    suspend fun searchTeamsByKeyword(arguments: Map<String, *>): NimResult<List<SuperTeam>> =
        result(service.searchTeamsByKeyword(arguments.text("keyword")), ::teams)

    suspend fun queryMemberList(arguments: Map<String, *>): NimResult<List<SuperTeamMember>> =
        result(service.queryMemberList(arguments.text("teamId")), ::members)

    /**
     * offset and limit accept any number and are truncated to Int, so 20.0 becomes 20. Missing
     * values default to 0.
     */
    suspend fun queryMemberListByPage(arguments: Map<String, *>): NimResult<List<SuperTeamMember>> =
        result(service.queryMemberListByPage(arguments.text("teamId"),
            (arguments["offset"] as Number?)?.toInt() ?: 0, (arguments["limit"] as Number?)?.toInt() ?: 0), ::members)

    suspend fun queryTeamMember(arguments: Map<String, *>): NimResult<SuperTeamMember> =
        result(service.queryTeamMember(arguments.text("teamId"), arguments.text("account"))) { it.toMap() }

    /**
     * Checks teamId locally: null or empty answers code -1 with the parameter tip and makes no SDK
     * call. Otherwise the SDK returns the list directly, without a future, and members converts it
     * later in toMap.
     */
    suspend fun queryMutedTeamMembers(arguments: Map<String, *>): NimResult<List<SuperTeamMember>> {
        val teamId = arguments.text("teamId")
        if (teamId.isNullOrEmpty()) return NimResult(-1, errorDetails = LocalError.paramErrorTip)
        return NimResult(0, service.queryMutedTeamMembers(teamId), convert = ::members)
    }

    suspend fun addManagers(arguments: Map<String, *>): NimResult<List<SuperTeamMember>> =
        result(service.addManagers(arguments.text("teamId"), arguments.texts("accountList") ?: emptyList()), ::members)

    suspend fun removeManagers(arguments: Map<String, *>): NimResult<List<SuperTeamMember>> =
        result(service.removeManagers(arguments.text("teamId"), arguments.texts("accountList") ?: emptyList()), ::members)

    /**
     * quit is true only for the boolean true. Any other value, including the string "true", means
     * false.
     */
    suspend fun transferTeam(arguments: Map<String, *>): NimResult<List<SuperTeamMember>> =
        result(service.transferTeam(arguments.text("teamId"), arguments.text("account"), arguments["quit"] == true), ::members)

    suspend fun removeMembers(arguments: Map<String, *>): NimResult<*> =
        done(service.removeMembers(arguments.text("teamId"), arguments.texts("members") ?: emptyList()))

    /**
     * A missing or empty accountList is refused with the parameter error before the SDK is called.
     * The list is then copied into an ArrayList for the call.
     */
    suspend fun muteTeamMember(arguments: Map<String, *>): NimResult<*> {
        val accounts = arguments.texts("accountList")
        if (accounts.isNullOrEmpty()) return NimResult<Any>(LocalError.paramErrorCode, errorDetails = LocalError.paramErrorTip)
        return done(service.muteTeamMembers(arguments.text("teamId"), ArrayList(accounts), arguments["mute"] == true))
    }

    /**
     * As with quit, mute is true only for the boolean true.
     */
    suspend fun muteAllTeamMember(arguments: Map<String, *>): NimResult<*> =
        done(service.muteAllTeamMember(arguments.text("teamId"), arguments["mute"] == true))

    /**
     * notifyType must equal the dart name of one notify-type constant; a constant named Manager,
     * for example, would match "manager". Any other value, including a missing one, gets the
     * parameter error.
     */
    suspend fun muteTeam(arguments: Map<String, *>): NimResult<*> {
        val notifyType = TeamMessageNotifyTypeEnum.values().find { it.dart() == arguments["notifyType"] }
            ?: return NimResult<Any>(LocalError.paramErrorCode, errorDetails = LocalError.paramErrorTip)
        return done(service.muteTeam(arguments.text("teamId"), notifyType))
    }

    suspend fun updateMyTeamNick(arguments: Map<String, *>): NimResult<*> =
        done(service.updateMyTeamNick(arguments.text("teamId"), arguments.text("nick")))

    suspend fun updateMemberNick(arguments: Map<String, *>): NimResult<*> =
        done(service.updateMemberNick(arguments.text("teamId"), arguments.text("account"), arguments.text("nick")))

    /**
     * The extension map is serialised to a JSON string, and a missing one is sent as "{}".
     */
    suspend fun updateMyMemberExtension(arguments: Map<String, *>): NimResult<*> =
        done(service.updateMyMemberExtension(arguments.text("teamId"), JSONObject(arguments["extension"] as Map<*, *>? ?: emptyMap<String, Any>()).toString()))

    suspend fun quitTeam(arguments: Map<String, *>): NimResult<*> = done(service.quitTeam(arguments.text("teamId")))

    suspend fun declineInvite(arguments: Map<String, *>): NimResult<*> =
        done(service.declineInvite(arguments.text("teamId"), arguments.text("inviter"), arguments.text("reason")))

    /**
     * Builds the field map from the request entries. String fields must hold strings, and anything
     * else throws ClassCastException. Enum and count fields take a number truncated to Int, and a
     * non-number counts as 0.
     */
    suspend fun updateTeamFields(arguments: Map<String, *>): NimResult<*> {
        val fields = HashMap<TeamFieldEnum, Serializable>()
        (arguments["request"] as Map<*, *>? ?: emptyMap<String, Any>()).forEach { (key, value) ->
            val number = (value as? Number)?.toInt() ?: 0
            // Keys outside this list are ignored. Example: {maxMemberCount: 200, foo: 1} sets only
            // MaxMemberCount, to 200, while {maxMemberCount: "200"} sets it to 0.
            when (key) {
                "name" -> fields[TeamFieldEnum.Name] = value as String
                "icon" -> fields[TeamFieldEnum.ICON] = value as String
                "introduce" -> fields[TeamFieldEnum.Introduce] = value as String
                "announcement" -> fields[TeamFieldEnum.Announcement] = value as String
                "extension" -> fields[TeamFieldEnum.Extension] = value as String
                "verifyType" -> fields[TeamFieldEnum.VerifyType] = VerifyTypeEnum.typeOfValue(number)
                "inviteMode" -> fields[TeamFieldEnum.InviteMode] = TeamInviteModeEnum.typeOfValue(number)
                "beInviteMode" -> fields[TeamFieldEnum.BeInviteMode] = TeamBeInviteModeEnum.typeOfValue(number)
                "teamUpdateMode" -> fields[TeamFieldEnum.TeamUpdateMode] = TeamUpdateModeEnum.typeOfValue(number)
                "teamExtensionUpdateMode" -> fields[TeamFieldEnum.TeamExtensionUpdateMode] = TeamExtensionUpdateModeEnum.typeOfValue(number)
                "maxMemberCount" -> fields[TeamFieldEnum.MaxMemberCount] = number
            }
        }
        // A missing or empty request, or one with only unknown keys, is refused with the parameter
        // error without calling the SDK.
        if (fields.isEmpty()) return NimResult<Any>(LocalError.paramErrorCode, errorDetails = LocalError.paramErrorTip)
        return done(service.updateTeamFields(arguments.text("teamId"), fields))
    }
}

/**
 * The Dart name of an enum constant is its name with the first letter lowercased, so Normal
 * becomes normal. A constant named MuteALL would become muteALL under that rule and maps to
 * muteAll instead.
 */
private fun Enum<*>.dart() = if (name == "MuteALL") "muteAll" else name.replaceFirstChar { it.lowercase() }

/**
 * type is always "superTeam", and enum fields go through dart. The be-invite mode goes under the
 * key teamBeInviteModeEnum.
 */
private fun SuperTeam.toMap() = mapOf(
    "id" to id, "name" to name, "icon" to icon, "type" to "superTeam", "announcement" to announcement,
    "introduce" to introduce, "creator" to creator, "memberCount" to memberCount, "memberLimit" to memberLimit,
    "verifyType" to verifyType.dart(), "createTime" to createTime, "isMyTeam" to isMyTeam, "extension" to extension,
    "extServer" to extServer, "messageNotifyType" to messageNotifyType.dart(), "teamInviteMode" to teamInviteMode.dart(),
    "teamBeInviteModeEnum" to teamBeInviteMode.dart(), "teamUpdateMode" to teamUpdateMode.dart(),
    "teamExtensionUpdateMode" to teamExtensionUpdateMode.dart(), "isAllMute" to isAllMute, "muteMode" to muteMode.dart()
)

/**
 * extension is parsed as a JSON object into a map of its top-level keys. A null extension stays
 * null, and a string that is not a JSON object makes JSONObject throw.
 */
private fun SuperTeamMember.toMap() = mapOf(
    "id" to tid, "account" to account, "type" to type.dart(), "teamNick" to teamNick, "isInTeam" to isInTeam,
    "extension" to extension?.let { json -> JSONObject(json).let { o -> o.keys().asSequence().associateWith { o.get(it) } } },
    "isMute" to isMute, "joinTime" to joinTime, "invitorAccid" to invitorAccid
)
