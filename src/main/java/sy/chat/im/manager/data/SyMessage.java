/*
 * Represents one chat message, both as a data holder and as the source of outgoing messages. Each
 * static create method first builds a base message through buildMessage or buildMessageByUUID.
 * That base is marked as sent by the current logged-in user, has SENDING status and a fresh id.
 * The create method then sets the type and, for text, image and video, a body plus a content
 * string. Image and video bodies come from file handlers reading the given Uri. A single
 * SendListener can be attached for the send result.
 */
package sy.chat.im.manager.data;

import android.net.Uri;
import android.os.SystemClock;

import java.util.Map;
import java.util.UUID;

import sy.chat.api.util.GsonUtil;
import sy.chat.common.tools.ToolsUtil;
import sy.chat.im.SyClient;
import sy.chat.im.enums.MessageStatusEnum;
import sy.chat.im.enums.MessageTypeEnum;
import sy.chat.im.factory.bean.ContactFactory;
import sy.chat.im.handler.file.impl.ImageFileHandler;
import sy.chat.im.handler.file.impl.VideoFileHandler;
import sy.chat.im.manager.data.body.SyMessageBody;
import sy.chat.im.manager.data.body.impl.ImageBody;
import sy.chat.im.manager.data.body.impl.TextBody;
import sy.chat.im.manager.data.body.impl.VideoBody;

/**
 * New instances carry defaults: type, status, sessionType and messageSeq are 0, read and send are
 * false, and every reference field is null until a factory or setter fills it.
 */
public class SyMessage {

    /**
     * 消息唯一Id
     */
    private String msgId;
    /**
     * 消息序列号
     */
    private long messageSeq;
    /**
     * 内容
     */
    private String content;
    /**
     * 服务端响应发送成功消息那一刻的时间戳
     */
    private long msgTimeStamp;
    /**
     * 接收人
     */
    private SyContact receiveUserInfo;
    /**
     * 发送人
     */
    private SyContact sendUserInfo;
    /**
     * 会话ID：单聊中是两个用户ID的组合，群聊为群id
     */
    private String sessionId;
    /**
     * 消息类型
     */
    private int type;
    /**
     * 消息状态
     */
    private int status;
    /**
     * 是否已读
     */
    private boolean read;
    /**
     * 业务扩展
     */
    private Map<String, Object> msgExtension;
    /**
     * 离线推送内容
     */
    private String pushContent;
    /**
     * 离线推送自定义参数
     */
    private Map<String, Object> pushPayload;
    /**
     * 本地扩展字段
     */
    private Map<String, Object> localExtension;
    /**
     * 是否为发送消息
     */
    private boolean send;
    /**
     * 消息序列号，和各种回调相关–你可以认为是本地生成的消息Id
     */
    private String requestId;
    /**
     * 用于显示的url
     */
    private String intentUrl;
    /**
     * 文件类消息体，可以是文件，图片，音频等
     */
    private SyMessageBody messageBody;
    /**
     * 文件发送的监听
     */
    private SendListener sendListener;
    /**
     * 用于存储文件的uri
     */
    private Uri uri;
    /**
     * 会话类型
     */
    private int sessionType;

    public String getContent() {
        return content;
    }

    public String getIntentUrl() {
        return intentUrl;
    }

    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    public SyMessageBody getMessageBody() {
        return messageBody;
    }

    public long getMessageSeq() {
        return messageSeq;
    }

    public Map<String, Object> getMsgExtension() {
        return msgExtension;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTimeStamp() {
        return msgTimeStamp;
    }

    public String getPushContent() {
        return pushContent;
    }

    public Map<String, Object> getPushPayload() {
        return pushPayload;
    }

    public SyContact getReceiveUserInfo() {
        return receiveUserInfo;
    }

    public String getRequestId() {
        return requestId;
    }

    public SendListener getSendListener() {
        return sendListener;
    }

    public SyContact getSendUserInfo() {
        return sendUserInfo;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isSend() {
        return send;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIntentUrl(String intentUrl) {
        this.intentUrl = intentUrl;
    }

    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }

    public void setMessageBody(SyMessageBody messageBody) {
        this.messageBody = messageBody;
    }

    public void setMessageSeq(long messageSeq) {
        this.messageSeq = messageSeq;
    }

    public void setMsgExtension(Map<String, Object> msgExtension) {
        this.msgExtension = msgExtension;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgTimeStamp(long msgTimeStamp) {
        this.msgTimeStamp = msgTimeStamp;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public void setPushPayload(Map<String, Object> pushPayload) {
        this.pushPayload = pushPayload;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setReceiveUserInfo(SyContact receiveUserInfo) {
        this.receiveUserInfo = receiveUserInfo;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public void setSendUserInfo(SyContact sendUserInfo) {
        this.sendUserInfo = sendUserInfo;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        // Prints sendListener and uri but leaves out messageSeq, messageBody, sessionType,
        // intentUrl, the push fields and both extension maps.
        return "SyMessage{" +
                "msgId='" + msgId + '\'' +
                ", content='" + content + '\'' +
                ", msgTimeStamp=" + msgTimeStamp +
                ", receiveUserInfo=" + receiveUserInfo +
                ", sendUserInfo=" + sendUserInfo +
                ", sessionId='" + sessionId + '\'' +
                ", type=" + type +
                ", status=" + status +
                ", read=" + read +
                ", send=" + send +
                ", requestId='" + requestId + '\'' +
                ", uri=" + uri +
                ", sendListener=" + sendListener +
                '}';
    }

    /**
     * 创建自定义类型消息
     */
    public static SyMessage createCustomMessage(SyContact receiveUserInfo, String sessionId) {
        // Only sets the CUSTOM type on the base message; body and content stay null, so the caller
        // fills them before sending.
        SyMessage message = buildMessage(receiveUserInfo, sessionId);
        message.setType(MessageTypeEnum.CUSTOM.getValue());
        return message;
    }

    /**
     * 创建图片消息
     */
    public static SyMessage createImgMessage(SyContact receiveUserInfo, String sessionId, Uri uri) {
        SyMessage message = buildMessage(receiveUserInfo, sessionId);
        message.setType(MessageTypeEnum.IMAGE.getValue());
        ImageBody body = new ImageBody();
        // ImageFileHandler turns the Uri into an ImageMessage, and that same object becomes the
        // body while content gets its JSON form.
        SyFileMessage.ImageMessage content = new ImageFileHandler().buildFileMessage(uri);
        body.setContent(content);
        message.setMessageBody(body);
        // GsonUtil.toJson returns a string, so content is a snapshot taken here; later changes to
        // the body's ImageMessage do not reach it.
        message.setContent(GsonUtil.toJson(content));
        // The Uri is kept on the message as well as being read into the body.
        message.setUri(uri);
        return message;
    }

    /**
     * 创建消息
     */
    private static SyMessage buildMessage(SyContact receiveUserInfo, String sessionId) {
        // Precondition: receiveUserInfo must be non-null, since its type becomes the sessionType.
        // SyClient must also hold auth data, since getAuthData().getChatUser() supplies the
        // sender. A null anywhere in either chain throws NullPointerException.
        SyMessage message = new SyMessage();
        message.setReceiveUserInfo(receiveUserInfo);
        message.setSend(true);
        // The timestamp is taken locally at creation from ToolsUtil.getSystemTime applied to
        // SystemClock.elapsedRealtime, the milliseconds since boot; a later setMsgTimeStamp can
        // replace it.
        message.setMsgTimeStamp(ToolsUtil.getInstance().getSystemTime(SystemClock.elapsedRealtime()));
        message.setStatus(MessageStatusEnum.SENDING.getStatus());
        // randomUUID gives 36 characters with four hyphens, and removing them leaves 32 hex
        // characters; for example, 123e4567-e89b-12d3-a456-426614174000 becomes
        // 123e4567e89b12d3a456426614174000. The same value is used as both requestId and msgId, so
        // a freshly built message can be found by either.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        message.setRequestId(uuid);
        message.setMsgId(uuid);
        message.setSessionId(sessionId);
        // Session type follows the receiver's contact type rather than being passed in.
        message.setSessionType(receiveUserInfo.getType());
        message.setSendUserInfo(ContactFactory.fromChatUser(SyClient.getInstance().sessionManager().getAuthData().getChatUser()));
        return message;
    }

    /**
     * 构建文本消息：用创建UUID，不构建处新会话
     */
    public static SyMessage createTxtMessage(SyContact receiveUserInfo, String sessionId, String content) {
        SyMessage message = buildMessage(receiveUserInfo, sessionId);
        message.setType(MessageTypeEnum.TEXT.getValue());
        // The text goes into both the TextBody and content; afterwards they are separate
        // references, so setting one does not update the other.
        TextBody body = new TextBody();
        body.setContent(content);
        message.setMessageBody(body);
        message.setContent(content);
        return message;
    }

    /**
     * 根据用户信息发送：用创建UUID，构建处新会话
     */
    public static SyMessage createTxtMessageByUserInfo(SyContact receiveUserInfo, String content) {
        // Unlike createTxtMessage, no sessionId is given: buildMessageByUUID leaves it null and
        // rebuilds the receiver from only the contact's userId and type, so the contact's other
        // fields are not carried over.
        SyMessage message = buildMessageByUUID(receiveUserInfo.getUserId(), receiveUserInfo.getType());
        message.setType(MessageTypeEnum.TEXT.getValue());
        TextBody body = new TextBody();
        body.setContent(content);
        message.setMessageBody(body);
        message.setContent(content);
        return message;
    }

    /**
     * 创建消息：用创建UUID，构建处新会话
     */
    private static SyMessage buildMessageByUUID(String receiveUserId, int sessionType) {
        // Differs from buildMessage in three ways: the receiver is a new SyContact with only an id
        // and type, read is set to true, and sessionId is never set, so it stays null.
        SyMessage message = new SyMessage();
        SyContact receiveUserInfo = new SyContact();
        receiveUserInfo.setUserId(receiveUserId);
        receiveUserInfo.setType(sessionType);
        message.setReceiveUserInfo(receiveUserInfo);
        message.setSend(true);
        message.setRead(true);
        message.setMsgTimeStamp(ToolsUtil.getInstance().getSystemTime(SystemClock.elapsedRealtime()));
        message.setStatus(MessageStatusEnum.SENDING.getStatus());
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        message.setMsgId(uuid);
        message.setRequestId(uuid);
        message.setSessionType(sessionType);
        // Uses the same sender lookup as buildMessage, so auth data must be present here too.
        message.setSendUserInfo(ContactFactory.fromChatUser(SyClient.getInstance().sessionManager().getAuthData().getChatUser()));
        return message;
    }


    /**
     * 创建视频消息
     */
    public static SyMessage createVideoMessage(SyContact receiveUserInfo, String sessionId, Uri uri) {
        // Mirrors createImgMessage with VideoFileHandler and a VideoBody: the JSON string in
        // content is fixed at creation, and the Uri is stored on the message.
        SyMessage message = buildMessage(receiveUserInfo, sessionId);
        message.setType(MessageTypeEnum.VIDEO.getValue());
        VideoBody body = new VideoBody();
        SyFileMessage.VideoMessage content = new VideoFileHandler().buildFileMessage(uri);
        body.setContent(content);
        message.setMessageBody(body);
        message.setContent(GsonUtil.toJson(content));
        message.setUri(uri);
        return message;
    }

    /**
     * Keeps only one listener: a second call replaces the first, and passing null removes it.
     */
    public void addSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * Listener stored on the message itself through addSendListener; onFail gets only an error
     * text, unlike SySendCallback, which also gets a code.
     */
    public interface SendListener {
        void onSuccess(SyMessage message);

        void onFail(String error);
    }

}
