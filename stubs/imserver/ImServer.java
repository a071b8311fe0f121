// Stand-in for the IM server (the app's chat server, not rebuilt): a small JVM program with the
// HTTP API that sy/chat/api calls, an OSS-like upload host, an NTP responder and the socket side
// of the SDK's protocol (frames of Protocol messages), over one store in memory seeded from
// seed.json beside this file. It checks the signed headers as SignatureUtils makes them, issues
// tokens at login, gives messages ids and per-session sequence numbers, delivers them to online
// users, keeps friends, groups, sessions, keys and uploaded files.
// Start: ImServer [httpPort [ntpPort [socketPort [seed]]]].
package imserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import sy.chat.api.util.SignatureUtils;

/**
 * Runs a loopback-only test server with three parts: an HTTP API that checks signed headers and
 * then dispatches on the request path, an upload host that keeps posted files in memory and serves
 * them back by key, and a small NTP responder. All state lives in the maps below, seeded once from
 * a JSON file by the constructor. Tokens issued at login map to user ids, and every route except
 * the two login paths needs one. A message gets its id from one shared counter and its sequence
 * number from its session list's size, and reads, recalls and session lists are all computed from
 * those lists. start must run before stop or httpPort, and startSocket before push, kick or
 * socketPort, because those calls read the fields the start methods set.
 */
public class ImServer {
    /**
     * These session types appear in request bodies and replies, and sessionId turns them into the
     * _P_ or _G_ form of an id.
     */
    public static final int PRIVATE = 1;
    public static final int GROUP = 2;
    /**
     * Passed to SignatureUtils.verifyHeader as its tolerance: 5 × 60 × 1000 = 300000 ms.
     */
    private static final long SIGN_TOLERANCE_MS = 5 * 60 * 1000;

    /** One message as the API shows it. */
    public static final class Msg {
        public String messageId;
        public String requestId;
        /**
         * This is the 1-based position in the session's list, set by store under the list's lock,
         * so pull-message ranges and maxMsgSeq both count from 1.
         */
        int messageSeq;
        long bornTime;
        /**
         * recalled is 0 or 1. recall-message sets it to 1 and leaves the message in its list, so
         * pulls still return it.
         */
        int recalled;
        String sessionId;
        int sessionType;
        JsonObject messageBody;
        /**
         * In a group message toUid holds the group id rather than a user id, which is why msgUser
         * looks in groups when users has no match.
         */
        String fromUid;
        String toUid;
    }

    final Gson gson = new Gson();
    /**
     * Maps an appId to its secret. handle rejects any request whose appid header has no entry
     * here.
     */
    final Map<String, String> secrets = new ConcurrentHashMap<>();
    /**
     * Keyed by outUserId. auth/token can add entries at run time.
     */
    final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /**
     * Maps a token to its user id. login adds a fresh entry on each login, and route only reads
     * it.
     */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /**
     * Maps a uid to a map of friend uid → link object holding the remark. befriend writes both
     * directions.
     */
    final Map<String, Map<String, JsonObject>> friends = new ConcurrentHashMap<>();
    /**
     * Keyed by outGroupId. Each group object carries a "members" array that addUser and exit edit
     * in place.
     */
    final Map<String, JsonObject> groups = new ConcurrentHashMap<>();
    /**
     * Maps a sessionId to its messages in sequence order, so index i holds seq i + 1.
     */
    final Map<String, List<Msg>> messages = new ConcurrentHashMap<>();
    /**
     * Maps a uid to its last committed seq, keyed by sessionId or, for commands, by the literal
     * key "command".
     */
    final Map<String, Map<String, Long>> commitSeqs = new ConcurrentHashMap<>();
    /**
     * Holds the sessions a user deleted from their list. store removes a session from every user's
     * set when a new message arrives in it.
     */
    final Map<String, Set<String>> hiddenSessions = new ConcurrentHashMap<>();
    /**
     * Holds each user's queued commands. A command's seq is its position in the list, starting at
     * 1.
     */
    final Map<String, List<JsonObject>> commands = new ConcurrentHashMap<>();
    /**
     * Maps an upload key (no leading slash) to its bytes. handle serves these on GET /key without
     * a signature.
     */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * Holds the user ids that onlineOf reports with appOnline 1. The check routes only read this
     * set.
     */
    final Set<String> online = ConcurrentHashMap.newKeySet();
    /**
     * Keeps the seed's order. find-key with an empty version falls back to the last entry.
     */
    final List<JsonObject> keys = new ArrayList<>();
    /**
     * Shared by messages and commands. It is seeded with the start time in milliseconds and read
     * with incrementAndGet, so the first id issued is that time plus one.
     */
    final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    private HttpServer http;
    private DatagramSocket ntp;

    public static void main(String[] args) throws Exception {
        // The seed path is the fourth argument but is read first, because the constructor needs it
        // before any port is bound. The ports default to 8800, 8123 and 10937.
        ImServer server = new ImServer(args.length > 3 ? args[3] : "stubs/imserver/seed.json");
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8800, args.length > 1 ? Integer.parseInt(args[1]) : 8123);
        server.startSocket(args.length > 2 ? Integer.parseInt(args[2]) : 10937);
        System.out.println("IM server: http://127.0.0.1:" + server.httpPort() + "/, NTP on UDP " + server.ntpPort()
                + ", socket on TCP " + server.socketPort());
    }

    public ImServer(String seedPath) throws IOException {
        // The seed must hold all five arrays: apps, users, friends, groups and keys.
        // getAsJsonArray gives null for a missing one, and the for-each then throws.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement app : seed.getAsJsonArray("apps")) {
            secrets.put(str(app, "appId"), str(app, "secret"));
        }
        for (JsonElement user : seed.getAsJsonArray("users")) {
            users.put(str(user, "outUserId"), user.getAsJsonObject());
        }
        // Each entry is a two-element array of outUserIds, made friends in both directions with
        // empty remarks.
        for (JsonElement pair : seed.getAsJsonArray("friends")) {
            befriend(pair.getAsJsonArray().get(0).getAsString(), pair.getAsJsonArray().get(1).getAsString());
        }
        for (JsonElement group : seed.getAsJsonArray("groups")) {
            groups.put(str(group, "outGroupId"), group.getAsJsonObject());
        }
        for (JsonElement key : seed.getAsJsonArray("keys")) {
            keys.add(key.getAsJsonObject());
        }
    }

    /** Starts the HTTP side and the NTP responder; 0 picks free ports. */
    public ImServer start(int httpPort, int ntpPort) throws IOException {
        // Binds to loopback only. A backlog of 0 lets HttpServer pick its default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        // One context at "/" sends every path, uploads and file reads included, through handle.
        http.createContext("/", this::handle);
        http.start();
        ntp = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), ntpPort));
        // The thread is a daemon, so it alone does not keep the JVM running. Its loop ends once
        // stop closes the socket.
        Thread responder = new Thread(this::answerNtp, "ntp");
        responder.setDaemon(true);
        responder.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        ntp.close();
        // socket stays null when startSocket never ran.
        if (socket != null) {
            socket.stop();
        }
    }

    private SocketSide socket;

    /** Starts the socket side on a port (0: a free one). */
    public ImServer startSocket(int port) throws IOException {
        socket = new SocketSide(this, port);
        return this;
    }

    public int socketPort() {
        return socket.port();
    }

    /** Pushes a command to a user's connection, as the server does when a message is updated or deleted. */
    public void push(String uid, String sessionId, int type, String content) {
        // Unlike the route handlers, which pass the request's appid, this uses a fixed app id and
        // seq 0.
        socket.command("petmall", uid, sessionId, type, content, 0);
    }

    /** Sends FORCED_OFFLINE to the user's connection and ends the user's tokens. */
    public void kick(String uid) {
        socket.kick(uid);
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int ntpPort() {
        return ntp.getLocalPort();
    }

    public String host() {
        return "http://127.0.0.1:" + httpPort() + "/";
    }

    // ---- NTP: answers client requests (mode 3) with the server's time (mode 4) ----

    private void answerNtp() {
        // One 48-byte buffer, the size of an NTP header, is reused for every request. Only its
        // first byte and bytes 40 to 47 are read.
        byte[] buffer = new byte[48];
        while (!ntp.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                ntp.receive(request);
                // Skips short packets and any whose mode (the low three bits of byte 0) is not 3,
                // the client mode.
                if (request.getLength() < 48 || (buffer[0] & 0x07) != 3) {
                    continue;
                }
                byte[] reply = new byte[48];
                // Keeps the client's version bits (mask 0x38), clears the leap indicator and sets
                // mode 4, the server mode.
                reply[0] = (byte) ((buffer[0] & 0x38) | 4);
                // Sets stratum 1. Root delay, dispersion and the reference timestamp stay zero.
                reply[1] = 1;
                // Copies the client's transmit timestamp (offset 40) into the originate field
                // (offset 24), which the client uses to match this reply to its request.
                System.arraycopy(buffer, 40, reply, 24, 8);
                long now = System.currentTimeMillis();
                // The receive (32) and transmit (40) timestamps both get the same instant, so the
                // server reports no processing delay.
                writeTimestamp(reply, 32, now);
                writeTimestamp(reply, 40, now);
                ntp.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
            } catch (IOException e) {
                // closed, or a broken packet: go on while open
            }
        }
    }

    /**
     * Writes a 64-bit NTP timestamp big-endian: seconds since 1900, then the fraction of a second
     * in units of 2^-32. 0x83aa7e80 is 2208988800, the seconds from 1900 to 1970. For millis =
     * 1500, seconds = 1 + 2208988800 and fraction = 500 × 2^32 / 1000 = 0x80000000. The
     * multiplication stays below 999 × 2^32, well inside a long.
     */
    private static void writeTimestamp(byte[] packet, int offset, long millis) {
        long seconds = millis / 1000 + 0x83aa7e80L;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            packet[offset + i] = (byte) (seconds >>> (24 - 8 * i));
            packet[offset + 4 + i] = (byte) (fraction >>> (24 - 8 * i));
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // Collapses repeated slashes, so "//message//x" becomes "/message/x" before matching.
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            // The upload and file-read branches come before the signature check, so neither needs
            // signed headers.
            if (path.equals("/") && exchange.getRequestMethod().equals("POST")) {
                upload(exchange);
                return;
            }
            if (files.containsKey(path.substring(1)) && exchange.getRequestMethod().equals("GET")) {
                send(exchange, 200, files.get(path.substring(1)));
                return;
            }
            String appId = exchange.getRequestHeaders().getFirst("appid");
            Map<String, String> signed = new HashMap<>();
            // Only the headers that are present go into the map. Absent ones are left out rather
            // than stored as null.
            for (String name : new String[]{"appid", "platform", "nonce", "timestamp", "token", "sign"}) {
                String value = exchange.getRequestHeaders().getFirst(name);
                if (value != null) {
                    signed.put(name, value);
                }
            }
            JsonObject reply;
            if (appId == null || !secrets.containsKey(appId) || !SignatureUtils.verifyHeader(signed, secrets.get(appId), SIGN_TOLERANCE_MS)) {
                // Application errors still go out with HTTP 200. The failure code travels in the
                // JSON body.
                reply = failure(403, "签名校验失败");
            } else {
                byte[] body = readAll(exchange.getRequestBody());
                // An empty body becomes an empty object. A body that is not a JSON object throws
                // and ends up as the 500 reply below.
                JsonObject request = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, String> query : query(exchange).entrySet()) {
                    // Query parameters are added last, so they replace same-named body fields, and
                    // their values are always strings.
                    request.addProperty(query.getKey(), query.getValue());
                }
                reply = route(path.substring(1), appId, signed.get("token"), request);
            }
            send(exchange, 200, gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            // Any RuntimeException, such as a missing required field, gives HTTP 500 with the
            // exception's toString as the body.
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject route(String path, String appId, String token, JsonObject in) {
        // Scans every user for a matching account and password. Each success issues a new token,
        // and earlier tokens stay valid.
        if (path.equals("auth/login/passwordLogin")) {
            for (JsonObject user : users.values()) {
                if (str(user, "account").equals(str(in, "account")) && str(user, "password").equals(str(in, "password"))) {
                    return ok(login(user));
                }
            }
            return failure(401, "账号或密码错误");
        }
        if (path.equals("auth/token")) {
            String uid = str(in, "outUserId");
            if (uid.isEmpty()) {
                return failure(400, "缺少用户ID");
            }
            // On first use this creates the user with account equal to the id and a random
            // password. No password is checked on this path, only the request signature.
            JsonObject user = users.computeIfAbsent(uid, id -> {
                JsonObject created = new JsonObject();
                created.addProperty("outUserId", id);
                created.addProperty("account", id);
                created.addProperty("password", UUID.randomUUID().toString());
                return created;
            });
            // name and avatar change only when the request gives a non-empty value.
            if (!str(in, "name").isEmpty()) user.addProperty("nickName", str(in, "name"));
            if (!str(in, "avatar").isEmpty()) user.addProperty("avatar", str(in, "avatar"));
            return ok(login(user));
        }
        // Every path below this point needs a token that login issued.
        String me = token == null ? null : tokens.get(token);
        if (me == null) {
            return failure(401, "登录已失效");
        }
        // A missing field reads as "", so the "empty means me" defaults below apply.
        String uid = str(in, "outUserId");
        String friend = str(in, "friendOutId");
        String groupId = str(in, "outGroupId");
        switch (path) {
            case "user/user-platform/info":
                // An empty outUserId returns the caller's own profile.
                return users.containsKey(uid.isEmpty() ? me : uid) ? ok(userData(uid.isEmpty() ? me : uid)) : failure(404, "用户不存在");
            case "user/user-platform/update": {
                JsonObject user = users.get(me);
                for (String field : new String[]{"nickName", "avatar", "birthday", "email", "mobile", "gender", "extension"}) {
                    // Fields that are absent or JSON null are left as they were. Others are stored
                    // as strings through str, so a number 1 becomes "1".
                    if (in.has(field) && !in.get(field).isJsonNull()) user.addProperty(field, str(in, field));
                }
                return ok(null);
            }
            case "user/user-platform/friend/list": {
                JsonArray results = new JsonArray();
                // The list can belong to another userId, but friendData computes status and remark
                // from the caller's own links.
                for (String id : friendsOf(str(in, "userId").isEmpty() ? me : str(in, "userId")).keySet()) {
                    results.add(friendData(me, id));
                }
                return ok(object("results", results));
            }
            case "user/user-platform/friend/info":
                return users.containsKey(friend) ? ok(friendData(me, friend)) : failure(404, "用户不存在");
            case "user/user-platform/friend/addFriend":
                // Adding oneself fails. Re-adding an existing friend keeps the old remarks,
                // because befriend uses putIfAbsent.
                if (!users.containsKey(friend) || friend.equals(me)) return failure(404, "用户不存在");
                befriend(me, friend);
                return ok(null);
            case "user/user-platform/friend/deleteFriend":
                // The caller's side decides the 404. When it exists, both directions are removed.
                if (friendsOf(me).remove(friend) == null) return failure(404, "不是好友");
                friendsOf(friend).remove(me);
                return ok(null);
            case "user/user-platform/friend/update":
                if (!friendsOf(me).containsKey(friend)) return failure(404, "不是好友");
                // Only the caller's side of the link gets the remark.
                friendsOf(me).get(friend).addProperty("remark", str(in, "remark"));
                return ok(null);
            case "user/user-platform/checkOnline":
                return ok(onlineOf(uid));
            case "user/user-platform/checkOnlineBatch": {
                JsonArray list = new JsonArray();
                // outUserIds is required. Without it getAsJsonArray gives null and the loop
                // throws, giving a 500.
                for (JsonElement id : in.getAsJsonArray("outUserIds")) {
                    list.add(onlineOf(id.getAsString()));
                }
                return ok(object("list", list));
            }
            case "message/user-platform/message/pull-message": {
                String sessionId = str(in, "sessionId");
                if (!member(appId, me, sessionId)) return failure(403, "不在会话中");
                // startSeq and endSeq are both required, and the range is inclusive. With start 3
                // and end 5, seqs 3, 4 and 5 are returned if they exist.
                long start = in.get("startSeq").getAsLong(), end = in.get("endSeq").getAsLong();
                JsonArray list = new JsonArray();
                for (Msg msg : messagesOf(sessionId)) {
                    if (msg.messageSeq >= start && msg.messageSeq <= end) list.add(msgJson(msg));
                }
                return ok(object("messages", list));
            }
            case "message/user-platform/message/upload-chat-history": {
                JsonObject body = in.getAsJsonObject("messageBody");
                // sessionType defaults to PRIVATE. The target must then exist among users, or
                // among groups when the type is GROUP.
                int type = in.has("sessionType") ? in.get("sessionType").getAsInt() : PRIVATE;
                String to = str(in, "toUid");
                if (body == null || to.isEmpty() || (type == GROUP ? !groups.containsKey(to) : !users.containsKey(to))) {
                    return failure(400, "消息参数错误");
                }
                // bornTime comes from the client when given, otherwise from the server clock. A
                // missing requestId is stored as "".
                Msg msg = store(appId, type, me, to, str(in, "requestId"), body, in.has("bornTime") ? in.get("bornTime").getAsLong() : System.currentTimeMillis());
                return ok(object("message", msgJson(msg)));
            }
            case "message/user-platform/message/commit-seq":
                if (!member(appId, me, str(in, "sessionId"))) return failure(403, "不在会话中");
                // The given seq overwrites whatever was committed before.
                commitSeqs.computeIfAbsent(me, k -> new ConcurrentHashMap<>()).put(str(in, "sessionId"), in.get("seq").getAsLong());
                // Only private sessions have an opposite user. That user gets a type-5 command
                // carrying the committed seq, while groups get nothing.
                String reader = opposite(str(in, "sessionId"), me);
                if (socket != null && reader != null) {
                    socket.command(appId, reader, str(in, "sessionId"), 5, "", in.get("seq").getAsLong());
                }
                return ok(null);
            case "message/user-platform/message/recall-message": {
                // The lookup searches every session. Only the sender may recall.
                Msg msg = findMessage(str(in, "messageId"));
                if (msg == null) return failure(404, "消息不存在");
                if (!msg.fromUid.equals(me)) return failure(403, "只能撤回自己的消息");
                msg.recalled = 1;
                if (socket != null) {
                    // In a group every member is notified, sender included. In a private session
                    // both sides are.
                    for (String member : msg.sessionType == GROUP ? membersOf(groups.get(msg.toUid)) : List.of(msg.fromUid, msg.toUid)) {
                        socket.command(appId, member, msg.sessionId, 1, msg.messageId, 0);
                    }
                }
                return ok(null);
            }
            case "message/user-platform/message/list-session": {
                JsonArray sessions = new JsonArray();
                // messagesOf adds an empty list on its first lookup, so a session that was only
                // queried also appears here, with null latest messages.
                for (String sessionId : messages.keySet()) {
                    if (member(appId, me, sessionId) && !hiddenSessions.getOrDefault(me, Set.of()).contains(sessionId)) {
                        sessions.add(session(me, sessionId));
                    }
                }
                return ok(object("sessions", sessions));
            }
            case "message/user-platform/message/delete-session":
                // This only hides the session for the caller. The next message stored in it shows
                // it again.
                hiddenSessions.computeIfAbsent(me, k -> ConcurrentHashMap.newKeySet()).add(str(in, "sessionId"));
                return ok(null);
            case "message/user-platform/message/query-session": {
                String sessionId = str(in, "sessionId");
                if (!member(appId, me, sessionId)) return failure(403, "不在会话中");
                JsonObject seqs = new JsonObject();
                // maxMsgSeq is the list size, which equals the last seq because seqs run 1..n.
                seqs.addProperty("maxMsgSeq", messagesOf(sessionId).size());
                seqs.addProperty("commitMsgSeq", commitSeq(me, sessionId));
                String other = opposite(sessionId, me);
                // A group session has no opposite user, so it reports 0.
                seqs.addProperty("oppositeCommitMsgSeq", other == null ? 0 : commitSeq(other, sessionId));
                return ok(seqs);
            }
            case "group/user-platform/groupInfo/list": {
                JsonArray list = new JsonArray();
                for (JsonObject group : groups.values()) {
                    // Lists the groups of the given uid, or of the caller when uid is empty.
                    if (membersOf(group).contains(uid.isEmpty() ? me : uid)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("groupName", str(group, "groupName"));
                        item.addProperty("outGroupId", str(group, "outGroupId"));
                        list.add(item);
                    }
                }
                return ok(object("groupList", list));
            }
            case "group/user-platform/groupInfo/detail":
                return groups.containsKey(groupId) ? ok(groupDetail(appId, groups.get(groupId))) : failure(404, "群不存在");
            case "group/user-platform/groupInfo/members": {
                if (!groups.containsKey(groupId)) return failure(404, "群不存在");
                JsonArray list = new JsonArray();
                for (String member : membersOf(groups.get(groupId))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("userId", member);
                    item.addProperty("outUserId", member);
                    item.addProperty("nickName", str(users.get(member), "nickName"));
                    item.addProperty("avatar", str(users.get(member), "avatar"));
                    // viewType is 1 for the group's owner and 0 for everyone else.
                    item.addProperty("viewType", member.equals(str(groups.get(groupId), "ownerOutId")) ? 1 : 0);
                    list.add(item);
                }
                return ok(object("groupMemberList", list));
            }
            case "group/user-platform/groupInfo/addUser": {
                JsonObject group = groups.get(groupId);
                if (group == null || !users.containsKey(uid)) return failure(404, "群或用户不存在");
                if (membersOf(group).contains(uid)) return failure(400, "已在群中");
                group.getAsJsonArray("members").add(uid);
                return message("添加成功");
            }
            case "group/user-platform/groupInfo/exit": {
                JsonObject group = groups.get(groupId);
                // Removes the uid from the request, not the caller. JsonPrimitive compares by
                // value, so a matching string id is found, and remove returns false when it is
                // absent.
                if (group == null || !group.getAsJsonArray("members").remove(new com.google.gson.JsonPrimitive(uid))) {
                    return failure(404, "不在群中");
                }
                return message("退出成功");
            }
            case "message/user-platform/encryption/all-key": {
                JsonArray list = new JsonArray();
                keys.forEach(list::add);
                return ok(object("list", list));
            }
            case "message/user-platform/encryption/find-key":
                for (JsonObject key : keys) {
                    if (str(key, "version").equals(str(in, "version"))) return ok(key);
                }
                // The loop runs first, so a key without a version field matches an empty version.
                // Otherwise an empty version gives the last key, and an empty key list throws,
                // giving a 500.
                return str(in, "version").isEmpty() ? ok(keys.get(keys.size() - 1)) : failure(404, "密钥不存在");
            case "system/oss/getPostSignForUpload": {
                // The upload fields sit beside code and success at the top level rather than
                // inside data. host points back to this server, so the client's POST reaches
                // upload.
                JsonObject config = ok(null);
                config.addProperty("accessid", "local");
                config.addProperty("policy", "local-policy");
                config.addProperty("signature", "local-signature");
                config.addProperty("callback", "");
                config.addProperty("host", "http://127.0.0.1:" + httpPort());
                config.addProperty("dir", str(in, "dir"));
                // expire is the current time in seconds plus 3600, one hour ahead.
                config.addProperty("expire", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
                return config;
            }
            case "message/user-platform/command/pull-command": {
                // An explicit count wins; otherwise the caller's committed "command" seq is used.
                // With 3 committed and seqs 1 to 5 queued, commands 4 and 5 are returned.
                long after = in.has("count") && !in.get("count").isJsonNull() ? in.get("count").getAsLong() : commitSeq(me, "command");
                JsonArray list = new JsonArray();
                for (JsonObject command : commands.getOrDefault(me, List.of())) {
                    if (command.get("seq").getAsLong() > after) list.add(command);
                }
                return ok(object("commands", list));
            }
            case "message/user-platform/command/commit-seq":
                // "command" has no underscore, so no session id of the _P_ or _G_ form can share
                // this key.
                commitSeqs.computeIfAbsent(me, k -> new ConcurrentHashMap<>()).put("command", in.get("seq").getAsLong());
                return ok(null);
            default:
                return failure(404, "接口不存在: " + path);
        }
    }

    // ---- the store ----

    private JsonObject login(JsonObject user) {
        // The token is 32 hex characters, a UUID without its dashes.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "outUserId"));
        JsonObject data = userData(str(user, "outUserId"));
        data.addProperty("token", token);
        return data;
    }

    /** The user a token belongs to, or null. */
    public String userOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    private JsonObject userData(String uid) {
        // An unknown uid gives null here, and str turns every field into "", so the reply still
        // has all eight keys.
        JsonObject user = users.get(uid), data = new JsonObject();
        for (String field : new String[]{"outUserId", "nickName", "avatar", "birthday", "email", "mobile", "gender", "extension"}) {
            data.addProperty(field, str(user, field));
        }
        return data;
    }

    private Map<String, JsonObject> friendsOf(String uid) {
        // This creates an empty map on first lookup, so even a read adds an entry.
        return friends.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
    }

    private void befriend(String a, String b) {
        for (String[] pair : new String[][]{{a, b}, {b, a}}) {
            JsonObject link = new JsonObject();
            link.addProperty("remark", "");
            friendsOf(pair[0]).putIfAbsent(pair[1], link);
        }
    }

    private JsonObject friendData(String me, String uid) {
        JsonObject data = userData(uid);
        JsonObject link = friendsOf(me).get(uid);
        data.addProperty("type", PRIVATE);
        data.addProperty("label", "");
        // status is 1 only when uid is in the caller's friend map. type is always PRIVATE and
        // label is always empty.
        data.addProperty("status", link == null ? 0 : 1);
        data.addProperty("remark", link == null ? "" : str(link, "remark"));
        return data;
    }

    private JsonObject onlineOf(String uid) {
        JsonObject status = new JsonObject();
        status.addProperty("uid", uid);
        status.addProperty("appOnline", online.contains(uid) ? 1 : 0);
        // Only app presence is tracked. The PC and web flags are fixed at 0.
        status.addProperty("pcOnline", 0);
        status.addProperty("webOnline", 0);
        return status;
    }

    static List<String> membersOf(JsonObject group) {
        List<String> list = new ArrayList<>();
        // Copies the ids as strings. A group without a members array makes this throw.
        group.getAsJsonArray("members").forEach(member -> list.add(member.getAsString()));
        return list;
    }

    private JsonObject groupDetail(String appId, JsonObject group) {
        JsonObject detail = new JsonObject();
        detail.addProperty("appId", appId);
        detail.addProperty("id", str(group, "outGroupId"));
        for (String field : new String[]{"outGroupId", "groupName", "groupAvatar", "groupExt", "groupIntroduction", "groupNotice", "ownerOutId"}) {
            detail.addProperty(field, str(group, field));
        }
        detail.addProperty("ownerUid", str(group, "ownerOutId"));
        detail.addProperty("groupInviteStatus", 0);
        detail.addProperty("groupSpeakStatus", 0);
        // personMax defaults to 200 when the group does not set it.
        detail.addProperty("personMax", group.has("personMax") ? group.get("personMax").getAsInt() : 200);
        detail.addProperty("currentPersonNum", membersOf(group).size());
        return detail;
    }

    /** The session id of a private pair or a group, as SessionUtil.SessionId writes it. */
    public static String sessionId(String appId, int sessionType, String from, String to) {
        if (sessionType == GROUP) {
            return appId + "_G_" + to;
        }
        // The two uids are ordered so both sides compute the same id. From "b" to "a" in app "x"
        // gives "x_P_a_b".
        return from.compareTo(to) <= 0 ? appId + "_P_" + from + "_" + to : appId + "_P_" + to + "_" + from;
    }

    boolean member(String appId, String uid, String sessionId) {
        // Splitting on "_" means an appId or uid that itself contains "_" yields the wrong part
        // count and fails both checks.
        String[] parts = sessionId.split("_");
        if (parts.length == 4 && parts[1].equals("P")) {
            return parts[0].equals(appId) && (parts[2].equals(uid) || parts[3].equals(uid));
        }
        return parts.length == 3 && parts[1].equals("G") && parts[0].equals(appId)
                && groups.containsKey(parts[2]) && membersOf(groups.get(parts[2])).contains(uid);
    }

    private String opposite(String sessionId, String uid) {
        String[] parts = sessionId.split("_");
        // For a private id this returns the other uid. For a group id, with 3 parts, it returns
        // null, and callers use that null to tell the two kinds apart.
        return parts.length == 4 ? (parts[2].equals(uid) ? parts[3] : parts[2]) : null;
    }

    public List<Msg> messagesOf(String sessionId) {
        // The list is a plain ArrayList, so store locks on it while numbering.
        return messages.computeIfAbsent(sessionId, k -> new ArrayList<>());
    }

    private long commitSeq(String uid, String key) {
        // Gives 0 when nothing has been committed.
        return commitSeqs.getOrDefault(uid, Map.of()).getOrDefault(key, 0L);
    }

    /** Stores a message with the next id and the session's next sequence number. */
    Msg store(String appId, int sessionType, String from, String to, String requestId, JsonObject body, long bornTime) {
        Msg msg = new Msg();
        msg.sessionId = sessionId(appId, sessionType, from, to);
        msg.sessionType = sessionType;
        msg.fromUid = from;
        msg.toUid = to;
        msg.requestId = requestId;
        msg.messageBody = body;
        msg.bornTime = bornTime;
        // The global id is taken before the lock. The seq depends only on this session's list.
        msg.messageId = String.valueOf(ids.incrementAndGet());
        List<Msg> list = messagesOf(msg.sessionId);
        // Reading the size and adding under one lock gives two concurrent senders distinct
        // consecutive seqs, for example 4 and 5.
        synchronized (list) {
            msg.messageSeq = list.size() + 1;
            list.add(msg);
        }
        // A new message restores the session for every user who hid it.
        hiddenSessions.values().forEach(hidden -> hidden.remove(msg.sessionId));
        return msg;
    }

    /**
     * This is a linear scan over all sessions, returning null when no message has that id.
     */
    Msg findMessage(String messageId) {
        for (List<Msg> list : messages.values()) {
            for (Msg msg : list) {
                if (msg.messageId.equals(messageId)) return msg;
            }
        }
        return null;
    }

    /** Queues a command for a user, as the server does for recalls, updates and read receipts. */
    public void command(String uid, int type, String fromUid, String content) {
        List<JsonObject> list = commands.computeIfAbsent(uid, k -> new ArrayList<>());
        JsonObject command = new JsonObject();
        command.addProperty("id", String.valueOf(ids.incrementAndGet()));
        // seq is the list size plus one, so a user's commands are numbered 1, 2, 3 in queue order.
        command.addProperty("seq", list.size() + 1);
        command.addProperty("bornTime", System.currentTimeMillis());
        command.addProperty("type", type);
        command.addProperty("content", content);
        command.addProperty("fromUid", fromUid);
        list.add(command);
    }

    private JsonObject msgUser(String uid) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        // Looks in users first and then in groups, so the same helper names both a sender and a
        // group target. An unknown id gives "".
        user.addProperty("name", users.containsKey(uid) ? str(users.get(uid), "nickName") : str(groups.get(uid), "groupName"));
        user.addProperty("avatar", users.containsKey(uid) ? str(users.get(uid), "avatar") : str(groups.get(uid), "groupAvatar"));
        return user;
    }

    JsonObject msgJson(Msg msg) {
        JsonObject json = new JsonObject();
        json.addProperty("messageId", msg.messageId);
        json.addProperty("requestId", msg.requestId);
        json.addProperty("messageSeq", msg.messageSeq);
        json.addProperty("bornTime", msg.bornTime);
        json.addProperty("recalled", msg.recalled);
        json.add("messageBody", msg.messageBody);
        json.add("fromUser", msgUser(msg.fromUid));
        json.add("toUser", msgUser(msg.toUid));
        return json;
    }

    private JsonObject session(String me, String sessionId) {
        List<Msg> list = messagesOf(sessionId);
        Msg latest = list.isEmpty() ? null : list.get(list.size() - 1);
        JsonObject session = new JsonObject();
        session.addProperty("sessionId", sessionId);
        String other = opposite(sessionId, me);
        // A null opposite marks a group session.
        session.addProperty("sessionType", other == null ? GROUP : PRIVATE);
        session.addProperty("maxMsgSeq", list.size());
        session.addProperty("commitMsgSeq", commitSeq(me, sessionId));
        if (other != null) {
            JsonObject user = msgUser(other);
            user.addProperty("gender", str(users.get(other), "gender"));
            user.addProperty("extension", str(users.get(other), "extension"));
            session.add("oppositeUser", user);
            session.addProperty("name", str(user, "name"));
            session.addProperty("avatar", str(user, "avatar"));
        } else {
            // The group id is the third part of a "_G_" session id.
            JsonObject group = groups.get(sessionId.split("_")[2]), info = new JsonObject();
            info.addProperty("groupId", str(group, "outGroupId"));
            info.addProperty("name", str(group, "groupName"));
            info.addProperty("avatar", str(group, "groupAvatar"));
            session.add("group", info);
            session.addProperty("name", str(group, "groupName"));
            session.addProperty("avatar", str(group, "groupAvatar"));
        }
        // latestMessage and latestTimeMessage are both the last stored message, or JSON null when
        // the session is empty.
        session.add("latestMessage", latest == null ? JsonNull.INSTANCE : msgJson(latest));
        session.add("latestTimeMessage", latest == null ? JsonNull.INSTANCE : msgJson(latest));
        return session;
    }

    // ---- OSS upload: multipart form with a "key" field and a "file" part ----

    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        // The boundary parameter is taken from Content-Type, with quotes stripped and "--"
        // prefixed as it appears in the body.
        String boundary = type == null || !type.contains("boundary=") ? null : "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 maps each boundary character to one byte, so the byte search matches the raw
        // body.
        Map<String, byte[]> parts = boundary == null ? Map.of() : multipart(body, boundary.getBytes(StandardCharsets.ISO_8859_1));
        if (!parts.containsKey("key") || !parts.containsKey("file")) {
            send(exchange, 400, "{\"Status\":\"BadRequest\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Leading slashes are dropped and repeats collapsed, so "/a//b.png" is stored as
        // "a/b.png", which is what handle looks up from GET /a/b.png. A repeated key replaces the
        // earlier file.
        files.put(new String(parts.get("key"), StandardCharsets.UTF_8).replaceAll("^/+", "").replaceAll("/+", "/"), parts.get("file"));
        send(exchange, 200, "{\"Status\":\"OK\"}".getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, byte[]> multipart(byte[] body, byte[] boundary) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            // The 2 skips the CRLF after the boundary line.
            int headersStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            // The closing boundary has no later boundary after it, so the loop ends there. It also
            // ends on a part whose blank line falls beyond the next boundary.
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                // The value runs from just after the blank line (+4) to 2 bytes before the next
                // boundary, dropping the CRLF that precedes it. With headersEnd 100 and next 150,
                // the value is bytes 104 to 147, 44 bytes.
                byte[] value = new byte[next - 2 - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, value, 0, value.length);
                // Parts without name= are skipped. A repeated name keeps the last value.
                parts.put(name, value);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- small helpers ----

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                // A pair without "=" gets "". URLDecoder turns "+" into a space, and a repeated
                // key keeps its last value.
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    static String str(JsonElement object, String key) {
        // A null object, a missing key and JSON null all give "". A number gives its text, and an
        // object or array value throws.
        if (object == null || !object.getAsJsonObject().has(key) || object.getAsJsonObject().get(key).isJsonNull()) {
            return "";
        }
        return object.getAsJsonObject().get(key).getAsString();
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("success", true);
        reply.addProperty("message", "ok");
        // data is always present, holding JSON null when there is nothing to return.
        reply.add("data", data == null ? JsonNull.INSTANCE : data);
        return reply;
    }

    private static JsonObject message(String text) {
        // Same success shape as ok, with a custom message in place of "ok".
        JsonObject reply = ok(null);
        reply.addProperty("message", text);
        return reply;
    }

    private static JsonObject failure(int code, String message) {
        // Unlike ok, a failure carries no data field.
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("success", false);
        reply.addProperty("message", message);
        return reply;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read gives -1 at end of stream and 0 only for an empty buffer, so with 8192 bytes the
        // loop runs to the end.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        // The JSON content type is sent even for file downloads and the plain-text 500 body.
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // HttpServer treats a length of 0 as chunked, so an empty body, such as an empty uploaded
        // file, is sent with chunked encoding.
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
