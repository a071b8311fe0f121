// Stand-in for the IM server (see ImServer): the socket side. Frames are "01, type (0 heartbeat,
// 1 data), length (4 bytes), Protocol"; a login with a token from the HTTP side is answered
// SUCCESS with the server time, a message gets its ACK with the stored message and reaches the
// session's other online users, whose ACKs end its delivery; heartbeats are answered.
package imserver;

import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import sy.chat.im.netty.protocol.MessageProtobuf;
import sy.chat.im.netty.protocol.OuterProtocol.AuthenticationInform;
import sy.chat.im.netty.protocol.OuterProtocol.AuthenticationResultType;
import sy.chat.im.netty.protocol.OuterProtocol.Protocol;
import sy.chat.im.netty.protocol.OuterProtocol.Type;

final class SocketSide {
    private final ImServer server;
    private final ServerSocket listener;
    private final Map<String, Connection> online = new ConcurrentHashMap<>();
    private final Map<String, ImServer.Msg> sent = new ConcurrentHashMap<>();
    /** Pushes not yet acked, by their requestId. */
    final Map<String, String> undelivered = new ConcurrentHashMap<>();

    SocketSide(ImServer server, int port) throws IOException {
        this.server = server;
        listener = new ServerSocket();
        listener.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread accept = new Thread(this::accept, "im-socket");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return listener.getLocalPort();
    }

    void stop() {
        try {
            listener.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        online.values().forEach(Connection::close);
    }

    void kick(String uid) {
        Connection connection = online.remove(uid);
        if (connection != null) {
            connection.send(Protocol.newBuilder().setType(Type.LOGIN).setRequestId(UUID.randomUUID().toString())
                    .setAuthenticationInform(AuthenticationInform.newBuilder().setResult(AuthenticationResultType.FORCED_OFFLINE)
                            .setTime(System.currentTimeMillis())).build());
        }
        server.online.remove(uid);
        server.tokens.values().removeIf(uid::equals);
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Connection connection = new Connection(listener.accept());
                Thread reader = new Thread(connection::read, "im-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    MessageProtobuf.User user(String uid) {
        JsonObject user = server.users.get(uid);
        JsonObject group = server.groups.get(uid);
        return MessageProtobuf.User.newBuilder().setUid(uid)
                .setName(ImServer.str(user != null ? user : group, user != null ? "nickName" : "groupName"))
                .setAvatar(ImServer.str(user != null ? user : group, user != null ? "avatar" : "groupAvatar"))
                .setGender(ImServer.str(user, "gender")).setExtension(ImServer.str(user, "extension")).build();
    }

    MessageProtobuf.Message message(ImServer.Msg msg) {
        JsonObject body = msg.messageBody;
        return MessageProtobuf.Message.newBuilder().setMessageId(msg.messageId).setMessageSeq(msg.messageSeq)
                .setBornTime(msg.bornTime).setRequestId(msg.requestId == null ? "" : msg.requestId)
                .setFromUser(user(msg.fromUid)).setToUser(user(msg.toUid))
                .setMessageBody(MessageProtobuf.MessageBody.newBuilder()
                        .setType(body.has("type") ? body.get("type").getAsInt() : 0)
                        .setContent(ImServer.str(body, "content")).setExt(ImServer.str(body, "ext"))
                        .setVersion(ImServer.str(body, "version"))).build();
    }

    /** Pushes a stored message to the session's other online users. */
    void deliver(String appId, ImServer.Msg msg) {
        List<String> receivers = new ArrayList<>();
        if (msg.sessionType == ImServer.GROUP) {
            receivers.addAll(ImServer.membersOf(server.groups.get(msg.toUid)));
        } else {
            receivers.add(msg.toUid);
        }
        for (String uid : receivers) {
            Connection connection = online.get(uid);
            if (uid.equals(msg.fromUid) || connection == null || !connection.appId.equals(appId)) {
                continue;
            }
            String requestId = UUID.randomUUID().toString();
            undelivered.put(requestId, msg.messageId);
            connection.send(Protocol.newBuilder().setType(Type.MESSAGE).setRequestId(requestId)
                    .setData(MessageProtobuf.MessageNotify.newBuilder().setType(1).setSessionId(msg.sessionId)
                            .setSessionType(msg.sessionType).setGroupId(msg.sessionType == ImServer.GROUP ? msg.toUid : "")
                            .setMessage(message(msg)).build().toByteString()).build());
        }
    }

    /** Pushes a command (1 recalled, 4 online status, 5 read up to commitSeq) to a user if online. */
    void command(String appId, String uid, String sessionId, int type, String content, long commitSeq) {
        Connection connection = online.get(uid);
        if (connection == null || !connection.appId.equals(appId)) {
            return;
        }
        long now = System.currentTimeMillis();
        connection.send(Protocol.newBuilder().setType(Type.MESSAGE).setRequestId(UUID.randomUUID().toString())
                .setData(MessageProtobuf.MessageNotify.newBuilder().setType(3).setSessionId(sessionId).setCommitMsgSeq(commitSeq)
                        .setCommand(MessageProtobuf.Command.newBuilder().setId(server.ids.incrementAndGet()).setType(type)
                                .setContent(content).setSeq(now).setBornTime(now)).build().toByteString()).build());
    }

    /** Tells the user's online friends that the user came or went. */
    private void announce(String appId, String uid, boolean isOnline) {
        String status = "{\"uid\":\"" + uid + "\",\"appOnline\":" + (isOnline ? 1 : 0) + ",\"webOnline\":0,\"pcOnline\":0}";
        for (String friend : server.friends.getOrDefault(uid, Map.of()).keySet()) {
            command(appId, friend, "", 4, status, 0);
        }
    }

    final class Connection {
        private final Socket socket;
        private final DataOutputStream out;
        private String uid;
        private String appId;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        void read() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    if (in.readByte() != 1) {
                        throw new IOException("unknown magic code");
                    }
                    byte type = in.readByte();
                    byte[] body = new byte[in.readInt()];
                    in.readFully(body);
                    if (type == 0) {
                        frame((byte) 0, new byte[0]);
                    } else if (type == 1) {
                        handle(Protocol.parseFrom(body));
                    }
                }
            } catch (IOException e) {
                if (uid != null) {
                    online.remove(uid, this);
                    if (!online.containsKey(uid)) {
                        server.online.remove(uid);
                        announce(appId, uid, false);
                    }
                }
                close();
            }
        }

        private void handle(Protocol protocol) throws IOException {
            switch (protocol.getType()) {
                case LOGIN: {
                    String who = server.userOfToken(protocol.getAuthentication().getToken());
                    boolean ok = who != null && server.secrets.containsKey(protocol.getAuthentication().getAppId());
                    send(Protocol.newBuilder().setType(Type.LOGIN).setRequestId(protocol.getRequestId())
                            .setAuthenticationInform(AuthenticationInform.newBuilder()
                                    .setResult(ok ? AuthenticationResultType.SUCCESS : AuthenticationResultType.FAIL)
                                    .setTime(System.currentTimeMillis())).build());
                    if (ok) {
                        uid = who;
                        appId = protocol.getAuthentication().getAppId();
                        Connection earlier = online.put(uid, this);
                        if (earlier != null && earlier != this) {
                            earlier.close();
                        }
                        server.online.add(uid);
                        announce(appId, uid, true);
                    }
                    break;
                }
                case MESSAGE: {
                    MessageProtobuf.SendMessageRequest request = MessageProtobuf.SendMessageRequest.parseFrom(protocol.getData());
                    send(Protocol.newBuilder().setType(Type.ACK).setRequestId(protocol.getRequestId())
                            .setData(result(protocol.getRequestId(), request)).build());
                    break;
                }
                case ACK:
                    undelivered.remove(protocol.getRequestId());
                    break;
                default:
                    break;
            }
        }

        private ByteString result(String requestId, MessageProtobuf.SendMessageRequest request) {
            MessageProtobuf.MsgSendResult.Builder result = MessageProtobuf.MsgSendResult.newBuilder();
            String[] parts = request.getSessionId().split("_");
            boolean group = parts.length == 3 && "G".equals(parts[1]);
            if (uid == null) {
                return result.setResult(401).setFailMsg("not logged in").build().toByteString();
            }
            if (!server.member(appId, uid, request.getSessionId())) {
                return result.setResult(403).setFailMsg("not in this session").build().toByteString();
            }
            ImServer.Msg msg = sent.get(uid + "/" + requestId);
            if (msg == null) {
                String to = group ? parts[2] : (parts[2].equals(uid) ? parts[3] : parts[2]);
                MessageProtobuf.MessageBody body = request.getMessageBody();
                JsonObject json = new JsonObject();
                json.addProperty("type", body.getType());
                json.addProperty("content", body.getContent());
                json.addProperty("ext", body.getExt());
                json.addProperty("version", body.getVersion());
                msg = server.store(appId, group ? ImServer.GROUP : ImServer.PRIVATE, uid, to, requestId, json, System.currentTimeMillis());
                sent.put(uid + "/" + requestId, msg);
                deliver(appId, msg);
            }
            return result.setResult(0).setMessage(message(msg)).build().toByteString();
        }

        void send(Protocol protocol) {
            frame((byte) 1, protocol.toByteArray());
        }

        private synchronized void frame(byte type, byte[] body) {
            try {
                out.writeByte(1);
                out.writeByte(type);
                out.writeInt(body.length);
                out.write(body);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closed already
            }
        }
    }
}
