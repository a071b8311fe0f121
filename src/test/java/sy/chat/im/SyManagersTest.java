/*
 * Exercises the client's conversation, chat, contact, group and session managers against a local
 * ImServer, with alice (u1) logged in before each test. start waits for both the session flag and
 * the login callback, then pauses before adding listeners. As a result, received, statusChanges,
 * conversationChanges and onlineChanges collect only later events. Each asynchronous call gets a
 * SyClientTest.Answer and is finished with await, which also requires a success code. Expected
 * failures are waited on directly and their code is checked. The tests cover unread counts, read
 * receipts, recall and deletion, contacts and groups, media upload, local storage and paging,
 * including paging after the server has stopped.
 */
package sy.chat.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.almefen.petmall.DartRunner;

import imserver.ImServer;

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

import sy.chat.api.model.impl.ConversationModelImpl;
import sy.chat.im.dao.bean.AuthInfo;
import sy.chat.im.enums.MessageStatusEnum;
import sy.chat.im.enums.SessionTypeEnum;
import sy.chat.im.listener.OnMessageListener;
import sy.chat.im.manager.callBack.SyCallback;
import sy.chat.im.manager.callBack.SySendCallback;
import sy.chat.im.manager.data.QueryResponse;
import sy.chat.im.manager.data.SyContact;
import sy.chat.im.manager.data.SyConversation;
import sy.chat.im.manager.data.SyMessage;
import sy.chat.im.netty.protocol.MessageProtobuf;
import sy.chat.im.netty.protocol.OuterProtocol;

/** The IM SDK's managers through SyClient, logged in against the IM server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyManagersTest {
    /**
     * The private session of u1 and u2; chatAndConversations asserts that the manager derives this
     * id from u2.
     */
    private static final String SESSION = "petmall_P_u1_u2";
    private ImServer server;
    private SyClient client;
    private final List<SyMessage> received = new CopyOnWriteArrayList<>();
    /**
     * Each entry is one onStatusChange batch, so get(0).get(0) is the first message of the first
     * batch.
     */
    private final List<List<SyMessage>> statusChanges = new CopyOnWriteArrayList<>();
    private final List<List<SyConversation>> conversationChanges = new CopyOnWriteArrayList<>();
    /**
     * Each entry joins the user id and its app-online value with a space, for example "u2 1".
     */
    private final List<String> onlineChanges = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        // A fresh server from the same seed for each test, so sequence numbers, friends and groups
        // start from the seed every time.
        server = new ImServer("stubs/imserver/seed.json").start(0, 0).startSocket(0);
        System.setProperty("sy.api.host", server.host());
        System.setProperty("sy.connect.port", String.valueOf(server.socketPort()));
        DartRunner.launch(new android.content.Intent());
        client = SyClient.getInstance();
        SyClientTest.Answer<AuthInfo> login = new SyClientTest.Answer<>();
        client.login("alice", "alice-pw", login);
        // Waits for both the session flag and the login callback, so neither is still pending when
        // the test body starts.
        DartRunner.idleUntil(() -> Boolean.TRUE.equals(client.sessionManager().isLoginSuccess()) && login.code != null, 8000);
        // A condition that never holds, used as a fixed pause after login before the listeners are
        // added.
        DartRunner.idleUntil(() -> false, 500);
        client.chatManager().addMessageListener(new OnMessageListener() {
            public void onMessage(SyMessage message) { received.add(message); }
            public void onCustomMsg(SyMessage message) { received.add(message); }
            public void onCmdMsg(SyMessage message) { }
            public void onUnLineMsg(List<SyMessage> list) { }
            public void onStatusChange(List<SyMessage> ids) { statusChanges.add(ids); }
        });
        client.conversationManager().addConversationListener(conversationChanges::add);
        // Records each contact online change as uid and app-online value, which
        // chatAndConversations matches as "u2 1".
        client.addContactListener(status -> onlineChanges.add(status.getUid() + " " + status.getAppOnline()));
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A media provider whose queries find no rows. */
    public static class NoRows extends android.content.ContentProvider {
        public boolean onCreate() { return true; }
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) { return new android.database.MatrixCursor(projection); }
        public String getType(android.net.Uri uri) { return null; }
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Finishes a call that must succeed: it waits, fails the test with the SDK's message when the
     * code is not 0, and returns the value.
     */
    private static <T> T await(SyClientTest.Answer<T> answer) {
        answer.await();
        assertEquals(answer.message, Integer.valueOf(0), answer.code);
        return answer.value;
    }

    /**
     * Sends a text to bob (u2) and returns the message from either callback. A failed send is
     * therefore returned too, and callers see the failure only through its status or fields.
     */
    private SyMessage send(String text) {
        SyContact bob = new SyContact();
        bob.setUserId("u2");
        SyMessage[] sent = new SyMessage[1];
        client.chatManager().sendMessage(SyMessage.createTxtMessage(bob, SESSION, text), new SySendCallback() {
            public void onProgress(int progress) { }
            public void onSuccess(SyMessage msg) { sent[0] = msg; }
            public void onFail(SyMessage msg, int code, String errorMsg) { sent[0] = msg; }
        });
        DartRunner.idleUntil(() -> sent[0] != null, 8000);
        return sent[0];
    }

    @Test
    public void chatAndConversations() throws Exception {
        assertEquals(SESSION, client.conversationManager().getSessionIdByUserId("u2"));
        SyMessage mine = send("one");
        // The first message alice sends in a fresh session gets sequence 1, and the read receipt
        // below refers to that sequence.
        assertEquals(1, mine.getMessageSeq());
        try (Socket socket = new Socket("127.0.0.1", server.socketPort())) {
            DataOutputStream bob = SyClientTest.otherUser(server, "bob", "bob-pw", socket);
            // Bob sends "two" and "three" over a raw socket. The wait needs both deliveries and
            // bob's online change to "u2 1".
            for (String text : new String[]{"two", "three"}) {
                SyClientTest.frame(bob, OuterProtocol.Protocol.newBuilder().setType(OuterProtocol.Type.MESSAGE).setRequestId("b-" + text)
                        .setData(MessageProtobuf.SendMessageRequest.newBuilder().setSessionId(SESSION)
                                .setMessageBody(MessageProtobuf.MessageBody.newBuilder().setType(1).setContent(text)).build().toByteString()).build());
            }
            DartRunner.idleUntil(() -> received.size() == 2 && onlineChanges.contains("u2 1"), 8000);
        }
        assertTrue(onlineChanges.toString(), onlineChanges.contains("u2 1"));
        // Both received messages are unread, so the session, overall and private counts are all 2;
        // restUnReadCount then brings the total back to 0.
        assertEquals(2, client.conversationManager().getUnReadNum(SESSION));
        assertEquals(2, client.conversationManager().getAllUnReadNum());
        assertEquals(2, client.conversationManager().getAllUnReadNum(SessionTypeEnum.PRIVATE));
        assertFalse(conversationChanges.isEmpty());
        client.conversationManager().restUnReadCount(SESSION);
        assertEquals(0, client.conversationManager().getAllUnReadNum());

        SyClientTest.Answer<Boolean> topping = new SyClientTest.Answer<>();
        // Topping goes through a callback first and is then read back from the local conversation.
        client.conversationManager().setConversationTopping(SESSION, true, topping);
        await(topping);
        assertTrue(client.conversationManager().getSyConversationBySessionId(SESSION).getTopping());
        // Marks the session as chatting, checks it, and clears the mark again so it does not carry
        // into later steps.
        client.conversationManager().addChatting(SESSION);
        assertTrue(client.conversationManager().isChatting(SESSION));
        client.conversationManager().removeChatting(SESSION);

        SyClientTest.Answer<QueryResponse> page = new SyClientTest.Answer<>();
        // Pages back from "three", the second received message, asking for up to 10, so at least
        // one message must come back.
        client.chatManager().getMessageList(received.get(1), 10, page);
        assertTrue(await(page).getData().size() >= 1);
        SyClientTest.Answer<SyMessage> one = new SyClientTest.Answer<>();
        client.chatManager().getMessage(received.get(0).getMsgId(), one);
        assertEquals("two", await(one).getContent());

        // Bob reports reading up to sequence 1 through the HTTP API with his own token. Alice's
        // client must then report a status change whose first message is "one", matched by request
        // id.
        new ConversationModelImpl(SyClientTest.http(server, "bob", "bob-pw")).readReceipt(SESSION, 1, new sy.chat.api.callback.CallBack<>() {
            public void onSuccess(Boolean ok) { }
            public void onFail(String s) { }
        });
        DartRunner.idleUntil(() -> !statusChanges.isEmpty(), 8000);
        assertEquals(mine.getRequestId(), statusChanges.get(0).get(0).getRequestId());

        SyClientTest.Answer<Boolean> recall = new SyClientTest.Answer<>();
        client.chatManager().recallMessage(mine, recall);
        await(recall);
        SyClientTest.Answer<SyMessage> recalled = new SyClientTest.Answer<>();
        // The stored copy may change after the recall callback, so each round issues a fresh
        // getMessage and waits for its answer, until the status reads RECALLED.
        DartRunner.idleUntil(() -> {
            client.chatManager().getMessage(mine.getMsgId(), recalled);
            DartRunner.idleUntil(() -> recalled.code != null, 2000);
            return recalled.value != null && recalled.value.getStatus() == MessageStatusEnum.RECALLED.getStatus();
        }, 5000);
        assertEquals(MessageStatusEnum.RECALLED.getStatus(), recalled.value.getStatus());

        // After this server push about "three", the test polls the same way until that message
        // reads as DELETED.
        server.push("u1", SESSION, 3, received.get(1).getMsgId());
        SyClientTest.Answer<SyMessage> gone = new SyClientTest.Answer<>();
        DartRunner.idleUntil(() -> {
            client.chatManager().getMessage(received.get(1).getMsgId(), gone);
            DartRunner.idleUntil(() -> gone.code != null, 2000);
            return gone.value != null && gone.value.getStatus() == MessageStatusEnum.DELETED.getStatus();
        }, 5000);
        assertEquals(MessageStatusEnum.DELETED.getStatus(), gone.value.getStatus());

        SyClientTest.Answer<Boolean> cleared = new SyClientTest.Answer<>();
        // Clears the local history of the session and requires a success code.
        client.conversationManager().clearChattingHistory(SESSION, cleared);
        await(cleared);
        SyClientTest.Answer<SyConversation> other = new SyClientTest.Answer<>();
        // Examples of derived ids: a private conversation of u1 with u3 ends in _P_u1_u3, and
        // group g1 ends in _G_g1.
        client.conversationManager().createSignConversation("u3", other);
        assertEquals("petmall_P_u1_u3", await(other).getSessionId());
        SyClientTest.Answer<SyConversation> group = new SyClientTest.Answer<>();
        client.conversationManager().createGroupConversationByGroupId("g1", group);
        assertEquals("petmall_G_g1", await(group).getSessionId());
        SyClientTest.Answer<List<SyConversation>> fromServer = new SyClientTest.Answer<>();
        client.conversationManager().getConversionListFromService(fromServer);
        // The server's list must include SESSION, and after removeConversation the local list must
        // no longer include it.
        assertTrue(await(fromServer).stream().anyMatch(c -> c.getSessionId().equals(SESSION)));
        SyClientTest.Answer<Boolean> removed = new SyClientTest.Answer<>();
        client.conversationManager().removeConversation(SESSION, removed);
        await(removed);
        assertFalse(client.conversationManager().getConversationList().stream().anyMatch(c -> c.getSessionId().equals(SESSION)));
    }

    @Test
    public void contactsGroupsAndSession() {
        SyClientTest.Answer<SyContact> stranger = new SyClientTest.Answer<>();
        // Looks up u3 before adding u3 as a friend, so the user info of a non-friend must also
        // succeed.
        client.contactManager().getUserInfo("u3", stranger);
        await(stranger);
        SyClientTest.Answer<List<SyContact>> friends = new SyClientTest.Answer<>();
        client.contactManager().getContactListFromService(friends);
        // The seed gives alice exactly one friend, u2.
        assertEquals(1, await(friends).size());
        assertEquals("u2", friends.value.get(0).getUserId());
        assertTrue(client.contactManager().isFriend("u2"));
        SyClientTest.Answer<Boolean> add = new SyClientTest.Answer<>();
        // Adds u3, sets the remark "neighbour", and reads it back through an asynchronous lookup.
        client.contactManager().addConstant("u3", add);
        await(add);
        SyClientTest.Answer<Boolean> remark = new SyClientTest.Answer<>();
        client.contactManager().editConstant("u3", "neighbour", remark);
        await(remark);
        SyClientTest.Answer<SyContact> carol = new SyClientTest.Answer<>();
        client.contactManager().getUserInfo("u3", carol);
        assertEquals("neighbour", await(carol).getRemark());
        // The synchronous lookup of u3 must return the nickname "Carol".
        assertEquals("Carol", client.contactManager().getUserInfo("u3").getNickName());
        SyClientTest.Answer<Boolean> delete = new SyClientTest.Answer<>();
        client.contactManager().deleteConstant("u3", delete);
        await(delete);
        SyClientTest.Answer<Boolean> notFriend = new SyClientTest.Answer<>();
        // Deleting u3 a second time, after the first delete succeeded, must fail with code 500.
        client.contactManager().deleteConstant("u3", notFriend);
        notFriend.await();
        assertEquals(Integer.valueOf(500), notFriend.code);
        SyClientTest.Answer<Boolean> unknown = new SyClientTest.Answer<>();
        // An unknown user id must fail, with any non-zero code.
        client.contactManager().addConstant("nobody", unknown);
        unknown.await();
        assertTrue(unknown.code != 0);
        SyClientTest.Answer<sy.chat.im.manager.data.SyUserOnlineStatus> online = new SyClientTest.Answer<>();
        client.contactManager().isOnline("u2", online);
        assertEquals("u2", await(online).getUid());
        SyClientTest.Answer<List<sy.chat.im.manager.data.SyUserOnlineStatus>> batch = new SyClientTest.Answer<>();
        // The batch answers once for each requested id, so two ids give two entries.
        client.contactManager().isOnlineBatch(List.of("u1", "u2"), batch);
        assertEquals(2, await(batch).size());

        SyClientTest.Answer<List<sy.chat.im.manager.data.SyGroup>> groups = new SyClientTest.Answer<>();
        client.groupManager().getGroupListFromService(groups);
        assertEquals("g1", await(groups).get(0).getGroupId());
        SyClientTest.Answer<sy.chat.im.manager.data.SyGroup> detail = new SyClientTest.Answer<>();
        client.groupManager().getGroupDetailFromService("g1", detail);
        assertEquals("Pet Owners", await(detail).getGroupName());
        // The synchronous group list is checked after the server fetch and must list g1.
        assertEquals("g1", client.groupManager().getGroupList().get(0).getGroupId());
        SyClientTest.Answer<List<SyContact>> members = new SyClientTest.Answer<>();
        client.groupManager().getGroupMemberList("g1", members);
        // The seed gives g1 two members. u3 is then added, and alice leaves the group.
        assertEquals(2, await(members).size());
        SyClientTest.Answer<String> added = new SyClientTest.Answer<>();
        client.groupManager().addGroupMember("u3", "g1", added);
        await(added);
        SyClientTest.Answer<String> exit = new SyClientTest.Answer<>();
        client.groupManager().exitGroup("g1", exit);
        await(exit);
        SyClientTest.Answer<sy.chat.im.manager.data.SyGroup> none = new SyClientTest.Answer<>();
        // An unknown group id fails with code 500.
        client.groupManager().getGroupDetailFromService("nope", none);
        none.await();
        assertEquals(Integer.valueOf(500), none.code);

        assertEquals("u1", client.sessionManager().getLoginUserId());
        assertTrue(client.sessionManager().getToken().length() > 0);
        SyClientTest.Answer<SyContact> me = new SyClientTest.Answer<>();
        // A null id asks for the logged-in user's own profile, here alice's. The nickname change
        // is then read back the same way.
        client.sessionManager().getUserInfo(null, me);
        SyContact alice = await(me);
        alice.setNickName("Alice B");
        SyClientTest.Answer<Boolean> updated = new SyClientTest.Answer<>();
        client.sessionManager().updateUserInfo(alice, updated);
        await(updated);
        SyClientTest.Answer<SyContact> again = new SyClientTest.Answer<>();
        client.sessionManager().getUserInfo(null, again);
        assertEquals("Alice B", await(again).getNickName());
    }

    @Test
    public void filesAndStoredMessages() throws Exception {
        // Three bytes in the app cache dir, uploaded as image, audio and video. Each upload is
        // checked by downloading it and counting 3 bytes.
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "cat.png");
        java.nio.file.Files.write(photo.toPath(), new byte[]{9, 8, 7});
        SyContact bob = new SyContact();
        bob.setUserId("u2");
        sy.chat.im.manager.data.SyFileMessage.VideoMessage video = new sy.chat.im.manager.data.SyFileMessage.VideoMessage();
        video.setThumbnailImg(new sy.chat.im.manager.data.SyFileMessage.ImageMessage());
        sy.chat.im.manager.data.SyFileMessage[] files = {new sy.chat.im.manager.data.SyFileMessage.ImageMessage(),
                new sy.chat.im.manager.data.SyFileMessage.AudioMessage(), video};
        sy.chat.im.manager.data.body.SyMessageBody[] bodies = {new sy.chat.im.manager.data.body.impl.ImageBody(),
                new sy.chat.im.manager.data.body.impl.AudioBody(), new sy.chat.im.manager.data.body.impl.VideoBody()};
        sy.chat.im.enums.MessageTypeEnum[] types = {sy.chat.im.enums.MessageTypeEnum.IMAGE, sy.chat.im.enums.MessageTypeEnum.VOICE,
                sy.chat.im.enums.MessageTypeEnum.VIDEO};
        SyMessage[] sent = new SyMessage[1];
        // Each pass turns a text message into a media message by setting its type and a body that
        // holds the file. sent is reset first, so the wait sees only this pass's callback, which
        // fires on success or failure.
        for (int i = 0; i < 3; i++) {
            SyMessage media = SyMessage.createTxtMessage(bob, SESSION, "");
            media.setType(types[i].getValue());
            files[i].setLocalUrl(photo.getAbsolutePath());
            files[i].setFileName("file" + i);
            bodies[i].setContent(files[i]);
            media.setMessageBody(bodies[i]);
            sent[0] = null;
            client.chatManager().sendMessage(media, new SySendCallback() {
                public void onProgress(int progress) { }
                public void onSuccess(SyMessage msg) { sent[0] = msg; }
                public void onFail(SyMessage msg, int code, String errorMsg) { sent[0] = msg; }
            });
            DartRunner.idleUntil(() -> sent[0] != null, 8000);
            // The remote URL is read from the file object the test built, so the send must write
            // it back onto that object, and it must point at the server's HTTP port.
            String remoteUrl = files[i].getRemoteUrl();
            assertTrue(String.valueOf(remoteUrl), remoteUrl.startsWith("http://127.0.0.1:" + server.httpPort()));
            try (java.io.InputStream in = new java.net.URL(remoteUrl).openStream()) {
                assertEquals(3, in.readAllBytes().length);
            }
        }
        // The video's thumbnail image gets a remote URL that carries a video snapshot processing
        // parameter.
        assertTrue(video.getThumbnailImg().getRemoteUrl().contains("x-oss-process=video/snapshot"));
        org.robolectric.Robolectric.setupContentProvider(NoRows.class, "media.empty");
        // The Uri lies under the empty provider and finds no row, so the image message is created
        // with no content.
        SyMessage unknown = SyMessage.createImgMessage(bob, SESSION, android.net.Uri.parse("content://media.empty/images/1"));
        assertEquals(null, unknown.getMessageBody().getContent());
        // bodies[0] still holds files[0], so pointing its local path at a file that does not exist
        // makes this send fail; only onFail records the message.
        files[0].setLocalUrl(photo.getAbsolutePath() + ".gone");
        SyMessage lost = SyMessage.createTxtMessage(bob, SESSION, "");
        lost.setType(types[0].getValue());
        lost.setMessageBody(bodies[0]);
        sent[0] = null;
        client.chatManager().sendMessage(lost, new SySendCallback() {
            public void onProgress(int progress) { }
            public void onSuccess(SyMessage msg) { }
            public void onFail(SyMessage msg, int code, String errorMsg) { sent[0] = msg; }
        });
        DartRunner.idleUntil(() -> sent[0] != null, 8000);
        SyClientTest.Answer<SyMessage> failed = new SyClientTest.Answer<>();
        // Polls until the stored copy of the failed send has FAIL status.
        DartRunner.idleUntil(() -> {
            client.chatManager().getMessage(lost.getMsgId(), failed);
            DartRunner.idleUntil(() -> failed.code != null, 2000);
            return failed.value != null && failed.value.getStatus() == MessageStatusEnum.FAIL.getStatus();
        }, 5000);
        assertEquals(MessageStatusEnum.FAIL.getStatus(), failed.value.getStatus());

        SyMessage note = SyMessage.createTxtMessage(bob, SESSION, "local note");
        SyClientTest.Answer<SyMessage> saved = new SyClientTest.Answer<>();
        client.chatManager().saveMessageToLocal(note, false, saved);
        await(saved);
        SyMessage kept = SyMessage.createTxtMessage(bob, SESSION, "kept here");
        String[] stored = new String[1];
        // With false the message stays local: the server must hold no message with its request id,
        // as checked below.
        client.chatManager().saveMessageArrayToLocal(SESSION, List.of(kept), false, new sy.chat.im.manager.callBack.SyProgressCallback<>() {
            public void onSuccess(sy.chat.im.manager.data.SySaveResponse response) { stored[0] = "ok"; }
            public void onFail(int code, String message) { stored[0] = message; }
            public void onProgress(int progress) { }
        });
        DartRunner.idleUntil(() -> stored[0] != null, 8000);
        assertEquals("ok", stored[0]);
        stored[0] = null;
        // An empty list still reports success.
        client.chatManager().saveMessageArrayToLocal(SESSION, List.of(), false, new sy.chat.im.manager.callBack.SyProgressCallback<>() {
            public void onSuccess(sy.chat.im.manager.data.SySaveResponse response) { stored[0] = "empty"; }
            public void onFail(int code, String message) { stored[0] = message; }
            public void onProgress(int progress) { }
        });
        DartRunner.idleUntil(() -> stored[0] != null, 3000);
        assertEquals("empty", stored[0]);
        assertEquals(0, server.messagesOf(SESSION).stream().filter(m -> kept.getRequestId().equals(m.requestId)).count());
        SyMessage shared = SyMessage.createTxtMessage(bob, SESSION, "kept and shared");
        stored[0] = null;
        // With true the message is also uploaded, so the server must then hold exactly one message
        // with that request id.
        client.chatManager().saveMessageArrayToLocal(SESSION, List.of(shared), true, new sy.chat.im.manager.callBack.SyProgressCallback<>() {
            public void onSuccess(sy.chat.im.manager.data.SySaveResponse response) { stored[0] = "ok"; }
            public void onFail(int code, String message) { stored[0] = message; }
            public void onProgress(int progress) { }
        });
        DartRunner.idleUntil(() -> stored[0] != null, 8000);
        assertEquals(1, server.messagesOf(SESSION).stream().filter(m -> shared.getRequestId().equals(m.requestId)).count());

        SyMessage hello = send("hello");
        hello.setContent("hello, edited");
        SyClientTest.Answer<SyMessage> updated = new SyClientTest.Answer<>();
        // updateMessage must answer with the message carrying the edited content.
        client.chatManager().updateMessage(hello, updated);
        assertEquals("hello, edited", await(updated).getContent());
        SyClientTest.Answer<java.util.List<SyMessage>> synced = new SyClientTest.Answer<>();
        // Syncs the session from sequence 1 to hello's sequence. The API callback is adapted to an
        // Answer, with failures mapped to code 500, and at least two messages are expected.
        client.chatManager().syncConversationMsg(SESSION, SessionTypeEnum.PRIVATE.getValue(), 1, hello.getMessageSeq(), new sy.chat.api.callback.CallBack<>() {
            public void onSuccess(List<SyMessage> list) { synced.onSuccess(list); }
            public void onFail(String s) { synced.onFail(500, s); }
        });
        assertTrue(await(synced).size() >= 2);
        SyClientTest.Answer<Boolean> deleted = new SyClientTest.Answer<>();
        // Deletes hello by id, then the failed media send by id list. An id with no message must
        // fail with 502.
        client.chatManager().deleteMessage(hello.getMsgId(), deleted);
        await(deleted);
        SyClientTest.Answer<Boolean> deletedAll = new SyClientTest.Answer<>();
        client.chatManager().deleteMessageByIds(List.of(sent[0].getMsgId()), deletedAll);
        await(deletedAll);
        SyClientTest.Answer<Boolean> missing = new SyClientTest.Answer<>();
        client.chatManager().deleteMessage("no-such-id", missing);
        missing.await();
        assertEquals(Integer.valueOf(502), missing.code);

        // Bob uploads a message with a JSON ext through the HTTP API. Its returned sequence
        // anchors the page request below, and the ext must come back parsed so that key k gives v.
        sy.chat.api.model.api.body.request.UploadMessageBody upload = new sy.chat.api.model.api.body.request.UploadMessageBody();
        upload.setFromUid("u2");
        upload.setToUid("u1");
        upload.setSessionType(1);
        upload.setRequestId("b-ext");
        sy.chat.api.model.api.bean.message.MessageBean.MessageBody content = new sy.chat.api.model.api.bean.message.MessageBean.MessageBody();
        content.setType(1);
        content.setContent("with ext");
        content.setExt("{\"k\":\"v\"}");
        upload.setMessageBody(content);
        SyClientTest.Answer<sy.chat.api.model.api.bean.message.MessageBean.Data> uploaded = new SyClientTest.Answer<>();
        new ConversationModelImpl(SyClientTest.http(server, "bob", "bob-pw")).saveMessageToRemote(upload, new sy.chat.api.callback.CallBack<>() {
            public void onSuccess(sy.chat.api.model.api.bean.message.MessageBean.Data data) { uploaded.onSuccess(data); }
            public void onFail(String s) { uploaded.onFail(500, s); }
        });
        SyMessage top = SyMessage.createTxtMessage(bob, SESSION, "");
        top.setMessageSeq(await(uploaded).getMessageSeq());
        SyClientTest.Answer<QueryResponse> history = new SyClientTest.Answer<>();
        client.chatManager().getMessageList(top, 0, history);
        assertEquals("v", await(history).getData().stream().filter(m -> "with ext".equals(m.getContent())).findFirst().get().getMsgExtension().get("k"));

        // With the server stopped, paging from sequence 100 must still answer with success. Its
        // last message has sequence 1, and no DELETED message is included.
        server.stop();
        top.setMessageSeq(100);
        SyClientTest.Answer<QueryResponse> offline = new SyClientTest.Answer<>();
        client.chatManager().getMessageList(top, 0, offline);
        assertEquals(1, await(offline).getLastMessage().getMessageSeq());
        assertTrue(offline.value.getData().stream().noneMatch(m -> m.getStatus() == MessageStatusEnum.DELETED.getStatus()));
    }
}
