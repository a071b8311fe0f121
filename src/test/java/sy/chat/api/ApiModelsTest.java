/*
 * Runs each HTTP model of the chat API layer against a local ImServer loaded from a seed file. The
 * calls covered are login, users, contacts, conversations, groups, encryption keys, image upload,
 * commands and NTP time. Models answer asynchronously through ProgressCallBack, so each call gets
 * an Answer that records success or failure, and await idles through DartRunner until a callback
 * arrives or 5 s pass. Most tests first log in by password to get a token, then build a config
 * carrying it. Each config carries the app id and secret, and the login test shows that a wrong
 * secret fails the server's signature check. A fresh server starts for each test and is stopped
 * afterwards.
 */
package sy.chat.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.almefen.petmall.DartRunner;

import imserver.ImServer;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sy.chat.api.callback.ProgressCallBack;
import sy.chat.api.config.HttpConfig;
import sy.chat.api.model.api.bean.auth.AuthBean;
import sy.chat.api.model.api.bean.message.MessageBean;
import sy.chat.api.model.api.body.request.UploadMessageBody;
import sy.chat.api.model.impl.CommandModelImpl;
import sy.chat.api.model.impl.ContactModelImpl;
import sy.chat.api.model.impl.ConversationModelImpl;
import sy.chat.api.model.impl.EncryptionModel;
import sy.chat.api.model.impl.GroupModelImpl;
import sy.chat.api.model.impl.LoginModelImpl;
import sy.chat.api.model.impl.OssModelImpl;
import sy.chat.api.model.impl.TimeModelImpl;
import sy.chat.api.model.impl.UserModelImpl;

/** Each model of the HTTP layer against the IM server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiModelsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ImServer server;

    /** Records one answer of a model call. */
    static final class Answer<T> implements ProgressCallBack<T> {
        T value;
        String failure;
        boolean done;

        @Override
        public void onSuccess(T t) {
            value = t;
            done = true;
        }

        @Override
        public void onFail(String s) {
            failure = s;
            done = true;
        }

        @Override
        public void onProgress(int i) {
        }

        /**
         * Fails the test when no callback comes within 5000 ms. After a failure it returns a null
         * value, so tests expecting failure read the failure field instead.
         */
        T await() {
            DartRunner.idleUntil(() -> done, 5000);
            assertTrue("no answer", done);
            return value;
        }
    }

    @Before
    public void start() throws Exception {
        // The two zeros are port arguments; the tests reach the server only through host() and
        // ntpPort().
        server = new ImServer("stubs/imserver/seed.json").start(0, 0);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * A null token is used before login. The secret must match the server's for requests to pass,
     * as the unsigned case in the login test shows.
     */
    private HttpConfig config(String secret, String token) {
        HttpConfig config = new HttpConfig();
        config.setAppId("petmall");
        config.setSecret(secret);
        config.setHost(server.host());
        config.setToken(token);
        return config;
    }

    /**
     * Always uses the correct secret and returns a new config carrying the issued token. await
     * returns null on failure, so a bad password ends in a NullPointerException at getToken.
     */
    private HttpConfig login(String account, String password) {
        Answer<AuthBean.AuthData> auth = new Answer<>();
        new LoginModelImpl(config("petmall-secret", null)).pwdLogin(account, password, auth);
        return config("petmall-secret", auth.await().getToken());
    }

    @Test
    public void login() {
        Answer<AuthBean.AuthData> auth = new Answer<>();
        new LoginModelImpl(config("petmall-secret", null)).pwdLogin("alice", "alice-pw", auth);
        assertEquals("u1", auth.await().getOutUserId());
        assertFalse(auth.value.getToken().isEmpty());

        Answer<AuthBean.AuthData> byId = new Answer<>();
        // Login by account id takes no password and answers with the same id and nickname that
        // were passed.
        new LoginModelImpl(config("petmall-secret", null)).accountIdLogin("u9", "Nine", "", byId);
        assertEquals("u9", byId.await().getOutUserId());
        assertEquals("Nine", byId.value.getNickName());

        Answer<AuthBean.AuthData> wrong = new Answer<>();
        new LoginModelImpl(config("petmall-secret", null)).pwdLogin("alice", "nope", wrong);
        wrong.await();
        // The bad-password and wrong-secret cases both fail with server message strings, compared
        // exactly.
        assertEquals("账号或密码错误", wrong.failure);

        Answer<AuthBean.AuthData> unsigned = new Answer<>();
        new LoginModelImpl(config("wrong-secret", null)).pwdLogin("alice", "alice-pw", unsigned);
        unsigned.await();
        assertEquals("签名校验失败", unsigned.failure);
    }

    @Test
    public void userInfoAndUpdate() {
        HttpConfig alice = login("alice", "alice-pw");
        Answer<AuthBean.UserData> me = new Answer<>();
        new UserModelImpl(alice).getUserInfo(me);
        assertEquals("Alice", me.await().getNickName());
        Answer<AuthBean.UserData> bob = new Answer<>();
        new UserModelImpl(alice).getUserInfo("u2", bob);
        assertEquals("Bob", bob.await().getNickName());

        // The fetched bean is edited and sent back whole, then reread to confirm the new nickname
        // was stored.
        me.value.setNickName("Alice B");
        Answer<Boolean> updated = new Answer<>();
        new UserModelImpl(alice).updateUserInfo(me.value, updated);
        assertEquals(true, updated.await());
        Answer<AuthBean.UserData> again = new Answer<>();
        new UserModelImpl(alice).getUserInfo(again);
        assertEquals("Alice B", again.await().getNickName());
    }

    @Test
    public void contacts() {
        ContactModelImpl contacts = new ContactModelImpl(login("alice", "alice-pw"));
        Answer<List<sy.chat.api.model.api.bean.friend.FriendBean.Data>> list = new Answer<>();
        contacts.getAllContactList("u1", list);
        // Alice's seeded contact list starts with u2; after u3 is added and then deleted, it holds
        // one entry.
        assertEquals("u2", list.await().get(0).getOutUserId());
        Answer<Boolean> add = new Answer<>();
        contacts.addContactInfo("u3", add);
        assertEquals(true, add.await());
        Answer<Boolean> remark = new Answer<>();
        contacts.editContactInfo("u3", "neighbour", remark);
        remark.await();
        Answer<sy.chat.api.model.api.bean.friend.FriendBean.Data> info = new Answer<>();
        contacts.getContactInfo("u3", info);
        assertEquals("neighbour", info.await().getRemark());
        // Status 1 is expected for the contact just added.
        assertEquals(1, info.value.getStatus());
        Answer<Boolean> delete = new Answer<>();
        contacts.deleteContactInfo("u3", delete);
        delete.await();
        Answer<List<sy.chat.api.model.api.bean.friend.FriendBean.Data>> after = new Answer<>();
        contacts.getAllContactList("u1", after);
        assertEquals(1, after.await().size());

        Answer<sy.chat.api.model.api.bean.friend.UserOnlineStatus.Data> online = new Answer<>();
        contacts.isOnline("u2", online);
        // Online state is an Integer, 0 for u2, and the batch call answers one entry for each
        // requested id.
        assertEquals(Integer.valueOf(0), online.await().getAppOnline());
        Answer<List<sy.chat.api.model.api.bean.friend.UserOnlineStatus.Data>> batch = new Answer<>();
        contacts.isOnlineBatch(List.of("u2", "u3"), batch);
        assertEquals(2, batch.await().size());
    }

    @Test
    public void conversations() {
        HttpConfig alice = login("alice", "alice-pw");
        ConversationModelImpl conversations = new ConversationModelImpl(alice);
        for (String text : new String[]{"hi", "there"}) {
            UploadMessageBody body = new UploadMessageBody();
            body.setFromUid("u1");
            body.setToUid("u2");
            body.setSessionType(1);
            // Distinct request ids keep the two sends apart.
            body.setRequestId("r-" + text);
            MessageBean.MessageBody content = new MessageBean.MessageBody();
            content.setType(1);
            content.setContent(text);
            body.setMessageBody(content);
            Answer<MessageBean.Data> saved = new Answer<>();
            conversations.saveMessageToRemote(body, saved);
            assertNotNull(saved.await().getMessageId());
        }
        // Messages from u1 to u2 are stored under this session key.
        String session = "petmall_P_u1_u2";
        Answer<List<MessageBean.Data>> pulled = new Answer<>();
        // Seqs 1 to 2 return both messages in send order, and the second has seq 2.
        conversations.getConversationMessage(session, 1, 2, pulled);
        assertEquals(2, pulled.await().size());
        assertEquals("there", pulled.value.get(1).getMessageBody().getContent());
        assertEquals(2, pulled.value.get(1).getMessageSeq());
        Answer<List<MessageBean.Data>> missing = new Answer<>();
        // Asking for missing seq 2 returns only that one message.
        conversations.getConversationMessageByMissingSeq(session, List.of(2L), missing);
        assertEquals(1, missing.await().size());

        Answer<Boolean> recall = new Answer<>();
        conversations.recallMessage(pulled.value.get(0).getMessageId(), recall);
        assertEquals(true, recall.await());
        Answer<Boolean> read = new Answer<>();
        conversations.readReceipt(session, 2, read);
        // A second model is pointed at port 1 and given a null callback for readReceipt. The idle
        // always runs the full 500 ms because its condition is false, giving that failing call
        // time to finish before read is awaited.
        HttpConfig unreachable = config("petmall-secret", alice.getToken());
        unreachable.setHost("http://127.0.0.1:1/");
        new ConversationModelImpl(unreachable).readReceipt(session, 2, null);
        DartRunner.idleUntil(() -> false, 500);
        read.await();
        Answer<sy.chat.api.model.api.bean.conversation.ConversationSeqBean.Data> seqs = new Answer<>();
        conversations.querySession(session, seqs);
        // After the read receipt at seq 2, the session's commit seq is 2.
        assertEquals(2, seqs.await().getCommitMsgSeq());
        Answer<List<sy.chat.api.model.api.bean.conversation.ConversationBean.Content>> sessions = new Answer<>();
        conversations.getConversationData(sessions);
        assertEquals(1, sessions.await().size());
        Answer<Boolean> deleted = new Answer<>();
        conversations.deleteSession(session, deleted);
        deleted.await();
        Answer<List<sy.chat.api.model.api.bean.conversation.ConversationBean.Content>> none = new Answer<>();
        conversations.getConversationData(none);
        // Deleting the session leaves Alice's session list empty.
        assertEquals(0, none.await().size());

        Answer<List<MessageBean.Data>> stranger = new Answer<>();
        // Carol is not in the u1 to u2 session, so pulling its messages fails with the server
        // message asserted below.
        new ConversationModelImpl(login("carol", "carol-pw")).getConversationMessage(session, 1, 2, stranger);
        stranger.await();
        assertEquals("不在会话中", stranger.failure);
    }

    @Test
    public void groups() {
        GroupModelImpl groups = new GroupModelImpl(login("alice", "alice-pw"));
        Answer<List<sy.chat.api.model.api.bean.group.GroupBean.Data>> list = new Answer<>();
        groups.getGroupList("u1", list);
        assertEquals("g1", list.await().get(0).getOutGroupId());
        Answer<sy.chat.api.model.api.bean.group.GroupDetailBean.Data> detail = new Answer<>();
        groups.getGroupDetail("g1", detail);
        assertEquals("Pet Owners", detail.await().getGroupName());
        Answer<String> added = new Answer<>();
        groups.addGroupUserMember("g1", "u3", added);
        // Adding and exiting answer with server message strings rather than booleans; g1 has three
        // members after u3 joins.
        assertEquals("添加成功", added.await());
        Answer<List<sy.chat.api.model.api.bean.group.GroupMemberBean.Data>> members = new Answer<>();
        groups.getGroupMember("g1", members);
        assertEquals(3, members.await().size());
        Answer<String> exit = new Answer<>();
        groups.exitGroup("g1", "u3", exit);
        assertEquals("退出成功", exit.await());
    }

    @Test
    public void keysFilesCommandsAndTime() throws Exception {
        HttpConfig alice = login("alice", "alice-pw");
        Answer<List<sy.chat.api.model.api.bean.encryption.Encryption.Data>> keys = new Answer<>();
        new EncryptionModel(alice).allKey(keys);
        // allKey lists the keys with version 2 second, and findKey for version 1 returns the
        // 16-character key.
        assertEquals("2", keys.await().get(1).getVersion());
        Answer<sy.chat.api.model.api.bean.encryption.Encryption.Data> key = new Answer<>();
        new EncryptionModel(alice).findKey("1", key);
        assertEquals("0123456789abcdef", key.await().getKey());
        com.google.gson.JsonObject version = new com.google.gson.JsonObject();
        version.addProperty("version", "1");
        Answer<Object> byJson = new Answer<>();
        // The generic get sends a JsonObject to a raw path and answers with the parsed body as a
        // plain Object, checked here only by its string form.
        new EncryptionModel(alice).get("message/user-platform/encryption/find-key", version, byJson);
        assertTrue(String.valueOf(byJson.await()).contains("0123456789abcdef"));

        File image = folder.newFile("cat.png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        Answer<String> uploaded = new Answer<>();
        // Upload answers with a URL, and the server serves the same 3 bytes back from it.
        new OssModelImpl(alice).uploadImage(image.getAbsolutePath(), "chat/file/img/petmall/u1/", "cat.png", uploaded);
        String url = uploaded.await();
        assertEquals(null, uploaded.failure);
        try (java.io.InputStream in = new URL(url).openStream()) {
            assertEquals(3, in.readAllBytes().length);
        }

        // Queues one command for u1 on the server; pulling from seq 0 returns it with sender u2.
        server.command("u1", 1, "u2", "{\"messageId\":\"1\"}");
        Answer<List<sy.chat.api.model.api.bean.message.CommandBean.Data>> commands = new Answer<>();
        new CommandModelImpl(alice).pullCommand("u1", 0, commands);
        assertEquals("u2", commands.await().get(0).getFromUid());
        Answer<Boolean> committed = new Answer<>();
        new CommandModelImpl(alice).commitSeq("u1", 1L, committed);
        committed.await();

        // TimeModelImpl reads the NTP host and port from these system properties, pointed here at
        // the local server's NTP port. The properties stay set for the rest of the JVM run, and
        // the returned time must be within 5 s of the local clock.
        System.setProperty("sy.ntp.host", "127.0.0.1");
        System.setProperty("sy.ntp.port", String.valueOf(server.ntpPort()));
        Answer<Long> time = new Answer<>();
        new TimeModelImpl().getNtpTime(time);
        assertTrue(Math.abs(time.await() - System.currentTimeMillis()) < 5000);
    }
}
