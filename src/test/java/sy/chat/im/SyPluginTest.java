/*
 * Runs the chat plugin end to end under Robolectric against an ImServer built from a seed file,
 * with the app pointed at that server through system properties before MainActivity is launched.
 * Every call the native side makes toward Dart is recorded as a "channel.method arguments" string
 * in toDart, and heard() searches those strings. The test logs in, waits for the connect and auth
 * events, then drives method-channel handlers through call() and checks each reply's value, code
 * or kind. A second user then sends a message over a raw socket, and the test checks that both the
 * message event and the conversation event reach Dart.
 */
package sy.chat.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;

import com.almefen.petmall.DartRunner;
import com.almefen.petmall.MainActivity;

import imserver.ImServer;

import java.io.DataOutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sy.chat.im.netty.protocol.MessageProtobuf;
import sy.chat.im.netty.protocol.OuterProtocol;

/** The IM SDK's Flutter plugin, from the app's start, as the Dart side calls it. */
@RunWith(RobolectricTestRunner.class)
public class SyPluginTest {
    /**
     * Every call() goes to this channel; the events checked with heard() arrive on other channels,
     * such as sy_client_connect_channel.
     */
    private static final String METHODS = "sy_client_method_channel";
    private ImServer server;
    private MainActivity activity;
    /**
     * A copy-on-write list, so heard() can stream over it while the Dart-side callback keeps
     * appending.
     */
    private final List<String> toDart = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        server = new ImServer("stubs/imserver/seed.json").start(0, 0).startSocket(0);
        // Both properties are set before launch, so anything that reads them at app start sees
        // this server and not a real host.
        System.setProperty("sy.api.host", server.host());
        System.setProperty("sy.connect.port", String.valueOf(server.socketPort()));
        activity = DartRunner.launch(new Intent());
        DartRunner.executor(activity).setDartSide((channel, call, reply) -> toDart.add(channel + "." + call.method + " " + call.arguments));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Arguments come as key/value pairs: call("getGroupDetail", "groupId", "g1") sends
     * {groupId=g1}. An odd count fails at keyValues[i + 1], and no pairs send an empty map, which
     * the tests use to provoke "500" replies.
     */
    private DartRunner.Reply call(String method, Object... keyValues) {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            arguments.put((String) keyValues[i], keyValues[i + 1]);
        }
        return DartRunner.call(activity, METHODS, method, arguments);
    }

    /**
     * Matches on the prefix only, so "sy_client_connect_channel.onAuthSuccess" is found whatever
     * arguments were sent with it.
     */
    private boolean heard(String prefix) {
        return toDart.stream().anyMatch(event -> event.startsWith(prefix));
    }

    @Test
    public void handlersAndEventsReachDart() throws Exception {
        SyClient.getInstance().login("bob", "bob-pw", null);
        // Waits up to 8000 for auth. The assertion below still checks both events and prints every
        // recorded event if either is missing.
        DartRunner.idleUntil(() -> heard("sy_client_connect_channel.onAuthSuccess"), 8000);
        assertTrue(toDart.toString(), heard("sy_client_connect_channel.onConnectSuccess") && heard("sy_client_connect_channel.onAuthSuccess"));

        assertEquals(true, call("isLoginSuccess").value);
        assertTrue(String.valueOf(call("getUserInfo").value).contains("\"nickName\":\"Bob\""));
        assertEquals(true, call("updateUserInfo", "contact", "{\"userId\":\"u2\",\"nickName\":\"Bobby\"}").value);
        assertTrue(String.valueOf(call("getUserInfo").value).contains("Bobby"));
        // With no contact argument the handler replies with code "500" rather than a value.
        assertEquals("500", call("updateUserInfo").code);
        // Each group method is called first with no groupId, and each must fail with "500" before
        // the valid calls below.
        for (String method : new String[]{"addGroupMember", "exitGroup", "getGroupDetail", "getGroupMemberList"}) {
            assertEquals(method, "500", call(method).code);
        }

        assertTrue(String.valueOf(call("getGroupListFromService").value).contains("g1"));
        assertTrue(String.valueOf(call("getGroupDetail", "groupId", "g1").value).contains("Pet Owners"));
        assertTrue(String.valueOf(call("getGroupList").value).contains("g1"));
        assertTrue(String.valueOf(call("getGroupMemberList", "groupId", "g1").value).contains("u1"));
        assertEquals(true, call("addGroupMember", "userId", "u3", "groupId", "g1").value);
        assertEquals(true, call("exitGroup", "groupId", "g1").value);
        // An unknown group id gives an error reply, not an empty value.
        assertEquals("error", call("getGroupDetail", "groupId", "nope").kind);

        // Alice connects on her own socket to the same server and sends a MESSAGE frame into the
        // u1/u2 session. The wait sits inside the try so the socket stays open until both events
        // have arrived.
        try (Socket socket = new Socket("127.0.0.1", server.socketPort())) {
            DataOutputStream alice = SyClientTest.otherUser(server, "alice", "alice-pw", socket);
            SyClientTest.frame(alice, OuterProtocol.Protocol.newBuilder().setType(OuterProtocol.Type.MESSAGE).setRequestId("a-9")
                    .setData(MessageProtobuf.SendMessageRequest.newBuilder().setSessionId("petmall_P_u1_u2")
                            .setMessageBody(MessageProtobuf.MessageBody.newBuilder().setType(1).setContent("hi from alice")).build().toByteString()).build());
            DartRunner.idleUntil(() -> heard("sy_client_chat_message_channel.onMessage") && heard("sy_client_conversation_channel.onChanger"), 8000);
        }
        assertTrue(toDart.toString(), heard("sy_client_chat_message_channel.onMessage") && toDart.toString().contains("hi from alice"));
        assertTrue(heard("sy_client_conversation_channel.onChanger"));
        // Takes the id the server stored for Alice's message, so the history and delete calls
        // below refer to a real message.
        String messageId = server.messagesOf("petmall_P_u1_u2").get(0).messageId;

        // ids travel as a JSON array in a string, not as a Java list.
        assertTrue(String.valueOf(call("pullHistoryByIds", "ids", "[\"" + messageId + "\"]").value).contains("hi from alice"));
        assertEquals("500", call("pullHistoryByIds").code);
        // syncToRemote is false and data is a JSON array holding one message, so only the local
        // store is written.
        DartRunner.Reply saved = call("saveMessageArrayToLocal", "sessionId", "petmall_P_u1_u2", "syncToRemote", false,
                "data", "[{\"requestId\":\"local-1\",\"msgId\":\"local-1\",\"sessionId\":\"petmall_P_u1_u2\",\"sessionType\":1,\"type\":1,\"content\":\"note\","
                        + "\"msgTimeStamp\":1,\"sendUserInfo\":{\"userId\":\"u2\"},\"receiveUserInfo\":{\"userId\":\"u1\"}}]");
        assertEquals(saved.toString(), "success", saved.kind);
        // The same call without data fails with "500".
        assertEquals("500", call("saveMessageArrayToLocal", "sessionId", "petmall_P_u1_u2").code);
        assertEquals("success", call("deleteMessageByIds", "msgIds", "[\"" + messageId + "\"]").kind);
        assertEquals("500", call("deleteMessageByIds").code);
        // A method no handler knows gives a notImplemented reply.
        assertEquals("notImplemented", call("noSuchMethod").kind);
    }
}
