/*
 * Exercises the super-team calls of the chat plugin's nim_core method channel against an in-memory
 * super-team service. That service is seeded for account me with two teams: t1, created by me with
 * members me, bob and amy, and t2, created by zed with members zed and me. The call helper tags
 * the arguments with serviceName SuperTeamService, sends them through DartRunner to the launched
 * MainActivity, and unwraps the reply map. In that map code is 0 on success or an error number
 * otherwise, and data holds the payload. Within one test, calls change the seeded teams in
 * sequence, so later asserts depend on earlier calls.
 */
package com.netease.nimflutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.almefen.petmall.DartRunner;
import com.almefen.petmall.MainActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.superteam.MemorySuperTeamService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The team-chat plugin's super-team calls, from the app's start through its channel. */
@RunWith(RobolectricTestRunner.class)
public class SuperTeamChannelTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = DartRunner.launch(new Intent());
        // After the team name come the members, the first being the creator, as the queries test
        // shows with creator zed for t2.
        MemorySuperTeamService.INSTANCE.seed("me", "t1", "Cat Lovers", "me", "bob", "amy");
        MemorySuperTeamService.INSTANCE.seed("me", "t2", "Dog Walkers", "zed", "me");
    }

    /**
     * keyValues is read in pairs, key then value. An odd count throws
     * ArrayIndexOutOfBoundsException at the last key, and a non-String key throws
     * ClassCastException.
     */
    private Map<?, ?> call(String method, Object... keyValues) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("serviceName", "SuperTeamService");
        for (int i = 0; i < keyValues.length; i += 2) {
            arguments.put((String) keyValues[i], keyValues[i + 1]);
        }
        return (Map<?, ?>) DartRunner.call(activity, "flutter.yunxin.163.com/nim_core", method, arguments).value;
    }

    /**
     * Meant for success replies only: a reply without a data map makes the second get throw a
     * NullPointerException.
     */
    private static Object data(Map<?, ?> reply, String key) {
        return ((Map<?, ?>) reply.get("data")).get(key);
    }

    /**
     * Keeps the order of teamMemberList, so list asserts also check member order.
     */
    private static List<?> accounts(Map<?, ?> reply) {
        return ((List<?>) data(reply, "teamMemberList")).stream().map(m -> ((Map<?, ?>) m).get("account")).toList();
    }

    @Test
    public void queries() {
        assertEquals(2, ((List<?>) data(call("queryTeamList"), "teamList")).size());
        Map<?, ?> byId = (Map<?, ?>) ((List<?>) data(call("queryTeamListById", "teamIdList", List.of("t2")), "teamList")).get(0);
        assertEquals("Dog Walkers", byId.get("name"));
        assertEquals("superTeam", byId.get("type"));
        assertEquals("Cat Lovers", data(call("queryTeam", "teamId", "t1"), "name"));
        assertEquals("zed", data(call("searchTeam", "teamId", "t2"), "creator"));
        assertEquals(List.of("t1"), data(call("searchTeamIdByName", "name", "Cat Lovers"), "teamNameList"));
        assertEquals(1, ((List<?>) data(call("searchTeamsByKeyword", "keyword", "Walk"), "teamList")).size());
        // An unknown team id comes back as code 803 inside the reply, not as a channel error.
        assertEquals(803, call("queryTeam", "teamId", "none").get("code"));
    }

    @Test
    public void members() {
        assertEquals(List.of("me", "bob", "amy"), accounts(call("queryMemberList", "teamId", "t1")));
        // Offset 1 and limit 1 over [me, bob, amy] skip me and take one member, giving [bob].
        assertEquals(List.of("bob"), accounts(call("queryMemberListByPage", "teamId", "t1", "offset", 1, "limit", 1)));
        Map<?, ?> amy = call("queryTeamMember", "teamId", "t1", "account", "amy");
        assertEquals("normal", data(amy, "type"));
        assertEquals(0, amy.get("code"));
        call("muteTeamMember", "teamId", "t1", "accountList", List.of("bob"), "mute", true);
        assertEquals(List.of("bob"), accounts(call("queryMutedTeamMembers", "teamId", "t1")));
    }

    @Test
    public void management() {
        // Both calls answer with the changed members: bob becomes manager and then returns to
        // normal.
        assertEquals("manager", ((Map<?, ?>) ((List<?>) data(call("addManagers", "teamId", "t1", "accountList", List.of("bob")), "teamMemberList")).get(0)).get("type"));
        assertEquals("normal", ((Map<?, ?>) ((List<?>) data(call("removeManagers", "teamId", "t1", "accountList", List.of("bob")), "teamMemberList")).get(0)).get("type"));
        assertEquals(0, call("removeMembers", "teamId", "t1", "members", List.of("bob")).get("code"));
        assertEquals(List.of("me", "amy"), accounts(call("queryMemberList", "teamId", "t1")));
        // Transferring t1 to amy without quitting lists amy first, then me, and makes amy the
        // creator.
        assertEquals(List.of("amy", "me"), accounts(call("transferTeam", "teamId", "t1", "account", "amy", "quit", false)));
        assertEquals("amy", data(call("queryTeam", "teamId", "t1"), "creator"));
        // me is a plain member of t2, and adding a manager there is refused with 802.
        assertEquals(802, call("addManagers", "teamId", "t2", "accountList", List.of("zed")).get("code"));
    }

    @Test
    public void mute() {
        // An empty account list gets code 414, while leaving out accountList and mute entirely
        // gets the "error params" detail.
        assertEquals(414, call("muteTeamMember", "teamId", "t1", "accountList", List.of(), "mute", true).get("code"));
        assertEquals("error params", call("muteTeamMember", "teamId", "t1").get("errorDetails"));
        call("muteAllTeamMember", "teamId", "t1", "mute", true);
        call("muteTeam", "teamId", "t1", "notifyType", "mute");
        Map<?, ?> team = call("queryTeam", "teamId", "t1");
        assertEquals(true, data(team, "isAllMute"));
        // Muting all members and setting notifyType both show on the team record: isAllMute true,
        // muteMode muteNormal and messageNotifyType mute.
        assertEquals("muteNormal", data(team, "muteMode"));
        assertEquals("mute", data(team, "messageNotifyType"));
    }

    @Test
    public void self() {
        call("updateMyTeamNick", "teamId", "t1", "nick", "Boss");
        call("updateMemberNick", "teamId", "t1", "account", "bob", "nick", "Bobby");
        call("updateMyMemberExtension", "teamId", "t1", "extension", Map.of("color", "red"));
        Map<?, ?> me = call("queryTeamMember", "teamId", "t1", "account", "me");
        assertEquals("Boss", data(me, "teamNick"));
        assertEquals(Map.of("color", "red"), data(me, "extension"));
        assertEquals("Bobby", data(call("queryTeamMember", "teamId", "t1", "account", "bob"), "teamNick"));
        // Quitting t1, which me created, is refused with 802; quitting t2 succeeds and leaves one
        // team in the list.
        assertEquals(802, call("quitTeam", "teamId", "t1").get("code"));
        assertEquals(0, call("quitTeam", "teamId", "t2").get("code"));
        assertEquals(1, ((List<?>) data(call("queryTeamList"), "teamList")).size());
        assertEquals(0, call("declineInvite", "teamId", "t2", "inviter", "zed", "reason", "busy").get("code"));
        // declined records each decline as teamId/inviter/reason.
        assertTrue(MemorySuperTeamService.INSTANCE.declined.contains("t2/zed/busy"));
    }

    @Test
    public void teamFields() {
        // verifyType 1 reads back as apply and maxMemberCount reads back as memberLimit, so the
        // reply uses its own names rather than the request keys.
        call("updateTeamFields", "teamId", "t1", "request", Map.of("name", "Cats", "announcement", "hi", "verifyType", 1, "maxMemberCount", 50));
        Map<?, ?> team = call("queryTeam", "teamId", "t1");
        assertEquals("Cats", data(team, "name"));
        assertEquals("hi", data(team, "announcement"));
        assertEquals("apply", data(team, "verifyType"));
        assertEquals(50, data(team, "memberLimit"));
    }

    @Test
    public void unconfiguredSdkAndUnknownCalls() {
        // Without serviceName, or with an unknown method, the call answers notImplemented instead
        // of failing.
        assertEquals("notImplemented", DartRunner.call(activity, "flutter.yunxin.163.com/nim_core", "queryTeamList", Map.of()).kind);
        assertEquals("notImplemented", DartRunner.call(activity, "flutter.yunxin.163.com/nim_core", "noSuch", Map.of("serviceName", "SuperTeamService")).kind);
        // After configuring the client with null options, calls reply with code -1 and the detail
        // "SDK Uninitialized".
        NIMClient.config(activity, null, null);
        Map<?, ?> reply = call("queryTeamList");
        assertEquals(-1, reply.get("code"));
        assertEquals("SDK Uninitialized", reply.get("errorDetails"));
    }
}
