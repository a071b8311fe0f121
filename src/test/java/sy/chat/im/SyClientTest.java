/*
 * Drives the IM client end to end under Robolectric against a local ImServer that is rebuilt for
 * each test, with its host and ports read back from it. The long test takes one client through a
 * failed login, login by account id, password login, receiving and storing a message, logout,
 * token login, sending an encrypted message, destroy and automatic re-login, and a kick. It checks
 * the connect-listener events recorded in the shared events list along the way. Two smaller tests
 * check that clearing the connect queue drops a posted task, and that losing a network is reported
 * only when the last one goes. Raw-socket helpers let a second user speak the framed protocol
 * directly.
 */
package sy.chat.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.almefen.petmall.DartRunner;

import imserver.ImServer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sy.chat.api.config.HttpConfig;
import sy.chat.api.model.impl.LoginModelImpl;
import sy.chat.core_encryption.Sm4Util;
import sy.chat.im.dao.ChatMessageDao;
import sy.chat.im.dao.bean.AuthInfo;
import sy.chat.im.factory.InstanceFactory;
import sy.chat.im.listener.OnConnectListener;
import sy.chat.im.listener.OnMessageListener;
import sy.chat.im.manager.callBack.SyCallback;
import sy.chat.im.manager.callBack.SySendCallback;
import sy.chat.im.manager.data.SyContact;
import sy.chat.im.manager.data.SyMessage;
import sy.chat.im.netty.protocol.MessageProtobuf;
import sy.chat.im.netty.protocol.OuterProtocol;

/** The IM SDK through SyClient, from an app under Robolectric against the IM server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyClientTest {
    /**
     * Rebuilt in start and stopped in stop, so each test gets its own server and ports.
     */
    private ImServer server;
    /**
     * Copy-on-write lists, because listener callbacks append from SDK threads while the test
     * thread reads and clears them.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<SyMessage> received = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        // Zero is passed for each listening port, and the host and socket port are read back from
        // the server below rather than fixed.
        server = new ImServer("stubs/imserver/seed.json").start(0, 0).startSocket(0);
        // The system properties carry the server's HTTP host and socket address, and they are set
        // before any client call in the test.
        System.setProperty("sy.api.host", server.host());
        System.setProperty("sy.connect.host", "127.0.0.1");
        System.setProperty("sy.connect.port", String.valueOf(server.socketPort()));
        // Gives the Robolectric application a fixed ANDROID_ID, so every read of it returns the
        // same value on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Answers of one SDK call. */
    public static final class Answer<T> implements SyCallback<T> {
        T value;
        Integer code;

        @Override
        public void onSuccess(T t) {
            value = t;
            code = 0;
        }

        @Override
        public void onFail(int code, String errorMsg) {
            // value is left untouched here, so after a failure it keeps its earlier content, which
            // is null for a fresh Answer.
            this.code = code;
            this.message = errorMsg;
        }

        String message;

        void await() {
            // Waits, with a limit of 8000, for either callback to set code; callers then assert on
            // code and message.
            DartRunner.idleUntil(() -> code != null, 8000);
        }
    }

    /**
     * Turns each connection callback into a short event string. The long test compares these exact
     * strings, so renaming one means changing its expectations.
     */
    private final OnConnectListener connect = new OnConnectListener() {
        public void onConnectSuccess() { events.add("connected"); }
        public void onForcedOffLine() { events.add("forced offline"); }
        public void onAuthFail(String msg) { events.add("auth fail"); }
        public void onAuthSuccess(AuthInfo authInfo) { events.add("auth " + authInfo.getUserId()); }
        public void onConnectFail(int code, String msg) { events.add("connect fail"); }
        public void LoginStepSyncing() { events.add("syncing"); }
        public void LoginStepSyncingOk() { events.add("synced"); }
    };

    /**
     * Collects delivered chat and custom messages into received; command, offline-batch and status
     * callbacks are ignored here.
     */
    private final OnMessageListener messages = new OnMessageListener() {
        public void onMessage(SyMessage message) { received.add(message); }
        public void onCustomMsg(SyMessage message) { received.add(message); }
        public void onCmdMsg(SyMessage message) { }
        public void onUnLineMsg(List<SyMessage> list) { }
        public void onStatusChange(List<SyMessage> ids) { }
    };

    /** The signed HTTP config of a user logged in at the server stand-in. */
    static HttpConfig http(ImServer server, String account, String password) {
        HttpConfig config = new HttpConfig();
        config.setAppId("petmall");
        config.setSecret("petmall-secret");
        config.setHost(server.host());
        // One-element array so the anonymous callback can write the token. It stays null until a
        // callback runs, and a failed login stores the literal "failed" so the wait below still
        // ends.
        String[] token = new String[1];
        new LoginModelImpl(config).pwdLogin(account, password, new sy.chat.api.callback.CallBack<>() {
            public void onSuccess(sy.chat.api.model.api.bean.auth.AuthBean.AuthData data) { token[0] = data.getToken(); }
            public void onFail(String s) { token[0] = "failed"; }
        });
        DartRunner.idleUntil(() -> token[0] != null, 5000);
        // The token is copied into the config only after the wait, so the config's token is
        // whatever the array holds at that moment.
        config.setToken(token[0]);
        return config;
    }

    /** A second user on its own socket, speaking the protocol directly. */
    static DataOutputStream otherUser(ImServer server, String account, String password, Socket socket) throws Exception {
        // Logs the user in over HTTP first, to get the token that the socket LOGIN frame carries.
        String[] token = {http(server, account, password).getToken()};
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        frame(out, OuterProtocol.Protocol.newBuilder().setType(OuterProtocol.Type.LOGIN).setRequestId("login")
                .setAuthentication(OuterProtocol.Authentication.newBuilder().setToken(token[0]).setAppId("petmall")).build());
        DataInputStream in = new DataInputStream(socket.getInputStream());
        // Consumes the server's whole reply to LOGIN: two header bytes, a four-byte length, then
        // that many body bytes. Without this, a caller's next read on the socket would get the
        // login reply instead of the frame it expects.
        in.readByte();
        in.readByte();
        in.readFully(new byte[in.readInt()]);
        return out;
    }

    /**
     * Writes one frame: two header bytes of value 1, the body length as a big-endian int, then the
     * protobuf body. flush sends it at once, and the readers in these tests parse the same layout.
     */
    static void frame(DataOutputStream out, OuterProtocol.Protocol protocol) throws Exception {
        byte[] body = protocol.toByteArray();
        out.writeByte(1);
        out.writeByte(1);
        out.writeInt(body.length);
        out.write(body);
        out.flush();
    }

    @Test
    public void initLoginsMessagesLogoutAutoLoginAndKick() throws Exception {
        // Snapshot of Netty event-loop threads taken before the client starts; the end of the test
        // compares against it.
        java.util.Set<Thread> earlierLoops = loopThreads();
        SyClient client = SyClient.getInstance();
        client.init(RuntimeEnvironment.getApplication());
        assertEquals("petmall", client.getOptions().getAppId());
        assertEquals(Boolean.TRUE, client.getOptions().getAutoLogin());
        client.addConnectListener(connect);
        client.chatManager().addMessageListener(messages);

        Answer<AuthInfo> wrong = new Answer<>();
        // A wrong password must fail with the server's credential error text in the message.
        client.login("bob", "nope", wrong);
        wrong.await();
        assertEquals("账号或密码错误", wrong.message);

        Answer<AuthInfo> byId = new Answer<>();
        client.loginByAccountId("u7", byId);
        // Waits on listener events, then checks byId separately. Here the events are checked only
        // with containsAll, so their order is first asserted at the bob login.
        DartRunner.idleUntil(() -> events.contains("auth u7") && events.contains("synced"), 8000);
        assertEquals(Integer.valueOf(0), byId.code);
        assertTrue(events.toString(), events.containsAll(List.of("connected", "auth u7", "syncing", "synced")));

        // Cleared so the next assertion can require the exact sequence for the bob login:
        // connected, auth u2, syncing, synced.
        events.clear();
        Answer<AuthInfo> login = new Answer<>();
        client.login("bob", "bob-pw", login);
        DartRunner.idleUntil(() -> events.contains("synced"), 8000);
        assertEquals(login.message, Integer.valueOf(0), login.code);
        assertEquals("u2", login.value.getUserId());
        assertEquals(List.of("connected", "auth u2", "syncing", "synced"), events);
        try (Socket socket = new Socket("127.0.0.1", server.socketPort())) {
            DataOutputStream alice = otherUser(server, "alice", "alice-pw", socket);
            // Alice (u1) sends to the private session of u1 and u2 over her raw socket. The
            // client, logged in as bob (u2), should deliver it to the message listener and store
            // it.
            frame(alice, OuterProtocol.Protocol.newBuilder().setType(OuterProtocol.Type.MESSAGE).setRequestId("a-1")
                    .setData(MessageProtobuf.SendMessageRequest.newBuilder().setSessionId("petmall_P_u1_u2")
                            .setMessageBody(MessageProtobuf.MessageBody.newBuilder().setType(1).setContent("hi bob")).build().toByteString()).build());
            DartRunner.idleUntil(() -> !received.isEmpty(), 8000);
        }
        assertEquals("hi bob", received.get(0).getContent());
        // Exactly one stored row with this content shows the message was saved once, not twice.
        assertEquals(1, stored("hi bob"));
        // Read before logging out so that the next step can log in with it.
        String token = client.sessionManager().getToken();
        logOut(client);

        Answer<AuthInfo> byToken = new Answer<>();
        client.loginByToken(token, byToken);
        // events was last cleared before the bob login, so a second "auth u2" can only come from
        // this token login.
        DartRunner.idleUntil(() -> events.stream().filter("auth u2"::equals).count() == 2, 8000);
        assertEquals(byToken.message, Integer.valueOf(0), byToken.code);
        try (Socket socket = new Socket("127.0.0.1", server.socketPort())) {
            // Alice reconnects on a new socket. otherUser has already consumed her login reply, so
            // the first frame read below is the push of bob's message.
            otherUser(server, "alice", "alice-pw", socket);
            SyContact alice = new SyContact();
            alice.setUserId("u1");
            String[] sent = new String[1];
            client.chatManager().sendMessage(SyMessage.createTxtMessage(alice, "petmall_P_u1_u2", "hello alice"), new SySendCallback() {
                public void onProgress(int progress) { }
                public void onSuccess(SyMessage msg) { sent[0] = msg.getMsgId(); }
                public void onFail(SyMessage msg, int code, String errorMsg) { sent[0] = "failed " + code; }
            });
            DartRunner.idleUntil(() -> sent[0] != null, 8000);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            in.readByte();
            in.readByte();
            byte[] body = new byte[in.readInt()];
            in.readFully(body);
            // Unwraps the frame body into the outer protocol, then its data into a MessageNotify,
            // then the message itself.
            MessageProtobuf.Message push = MessageProtobuf.MessageNotify.parseFrom(OuterProtocol.Protocol.parseFrom(body).getData()).getMessage();
            assertEquals("2", push.getMessageBody().getVersion());
            // On the wire the content is SM4-encrypted and the body has version "2". Decrypting
            // with the app id and key must give the plain text back, and the pushed id must equal
            // the id the send callback reported.
            assertEquals("hello alice", Sm4Util.decryptDataFromSm4(push.getMessageBody().getContent(), "petmall", "fedcba9876543210"));
            assertEquals(push.getMessageId(), sent[0]);
        }
        assertEquals(1, stored("hello alice"));

        // Destroys the client and runs init again on the same singleton without any login call.
        // Auto-login was asserted on at the start, so a fresh auth u2 is expected.
        client.onDestroy();
        // A condition that never holds, used here as a fixed pause between destroy and init.
        DartRunner.idleUntil(() -> false, 500);
        events.clear();
        client.init(RuntimeEnvironment.getApplication());
        client.addConnectListener(connect);
        DartRunner.idleUntil(() -> events.contains("auth u2"), 8000);
        assertTrue("auto-login " + events, events.contains("auth u2"));

        // The server kicks u2, and the client must report this as forced offline.
        server.kick("u2");
        DartRunner.idleUntil(() -> events.contains("forced offline"), 8000);
        assertTrue(events.toString(), events.contains("forced offline"));
        // Every event-loop thread alive now must have existed before the test, so no loop from the
        // connections opened here is left running.
        DartRunner.idleUntil(() -> earlierLoops.containsAll(loopThreads()), 8000);
        assertTrue("event loops of stopped connections", earlierLoops.containsAll(loopThreads()));
    }

    /**
     * Netty names its default event-loop threads with this prefix, so filtering on it leaves only
     * those threads.
     */
    private static java.util.Set<Thread> loopThreads() {
        java.util.Set<Thread> loops = new java.util.HashSet<>(Thread.getAllStackTraces().keySet());
        loops.removeIf(thread -> !thread.getName().startsWith("nioEventLoopGroup"));
        return loops;
    }

    private long stored(String content) {
        // Counts rows in the client's chat message table whose content equals the text, read
        // straight from the local database.
        return InstanceFactory.getDatabaseManager(RuntimeEnvironment.getApplication()).getDaoSession().getChatMessageDao()
                .queryBuilder().where(ChatMessageDao.Properties.Content.eq(content)).count();
    }

    @Test
    public void clearedConnectQueueRunsNoDelayedTask() {
        // The queue is a singleton, so it is emptied first to drop tasks left by other tests.
        sy.chat.im.queue.ConnectManager queue = sy.chat.im.queue.ConnectManager.getInstance();
        queue.removeAllRunnable();
        List<String> ran = new CopyOnWriteArrayList<>();
        // Trace: first is posted, and the wait ends when it runs. On the second pass ran already
        // holds first, so the wait returns at once and delayed has only been posted.
        // removeAllRunnable then drops it, and after the wait of 4000 ran must still be just
        // [first].
        for (String name : new String[]{"first", "delayed"}) {
            queue.post(new sy.chat.im.queue.TaskRunnable() {
                public void run() {
                    ran.add(name);
                    // Each task removes its own id from the queue once it has run.
                    queue.removeTask(getTaskId());
                }
            });
            DartRunner.idleUntil(() -> !ran.isEmpty(), 2000);
        }
        queue.removeAllRunnable();
        DartRunner.idleUntil(() -> ran.size() > 1, 4000);
        assertEquals(List.of("first"), ran);
    }

    @Test
    public void losingOneOfTwoNetworksKeepsTheConnection() {
        List<String> states = new CopyOnWriteArrayList<>();
        sy.chat.im.net.NetStateChangeObserver observer = new sy.chat.im.net.NetStateChangeObserver() {
            public void onNetDisconnected() { states.add("down"); }
            public void onNetConnected() { states.add("up"); }
        };
        // The receiver is a singleton and observers are registered statically, so this observer is
        // unregistered at the end to keep it out of other tests.
        sy.chat.im.net.NetStateChangeReceiver.registerObserver(observer);
        sy.chat.im.net.NetStateChangeReceiver network = sy.chat.im.net.NetStateChangeReceiver.InstanceHolder.getInstance();
        // Two distinct networks with ids 1 and 2, named wifi and mobile.
        android.net.Network wifi = org.robolectric.shadows.ShadowNetwork.newInstance(1);
        android.net.Network mobile = org.robolectric.shadows.ShadowNetwork.newInstance(2);
        network.onAvailable(wifi);
        network.onAvailable(mobile);
        // Losing one of two available networks must not report a disconnect, so only the two ups
        // are recorded.
        network.onLost(wifi);
        assertEquals(List.of("up", "up"), states);
        // Losing the last network reports down exactly once.
        network.onLost(mobile);
        assertEquals(List.of("up", "up", "down"), states);
        sy.chat.im.net.NetStateChangeReceiver.unregisterObserver(observer);
    }

    /**
     * Logs out and requires both a success code and a session that is no longer logged in.
     */
    private void logOut(SyClient client) {
        Answer<String> out = new Answer<>();
        client.logOut(out);
        out.await();
        assertEquals(Integer.valueOf(0), out.code);
        assertEquals(Boolean.FALSE, client.sessionManager().isLoginSuccess());
    }
}
