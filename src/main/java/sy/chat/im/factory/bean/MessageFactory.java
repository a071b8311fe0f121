/*
 * Maps chat messages between the network, the local database and the manager layer. Messages from
 * the HTTP API (fromApi) and from the protobuf socket stream (fromProtobuf) both become
 * ChatMessage rows, and fromDao turns rows into SyMessage objects. Outgoing SyMessage objects
 * become either a ChatMessage row (fromSyMessage) or an upload body for the server
 * (dataFromSyMessage). Extension maps are stored on the row as JSON strings and turned back into
 * maps on read. Media content stored as JSON is parsed into typed bodies only when reading from
 * the database.
 */
package sy.chat.im.factory.bean;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import sy.chat.api.model.api.bean.message.MessageBean;
import sy.chat.api.model.api.body.request.UploadMessageBody;
import sy.chat.api.util.GsonUtil;
import sy.chat.im.dao.bean.ChatMessage;
import sy.chat.im.dao.bean.ChatUser;
import sy.chat.im.enums.MessageStatusEnum;
import sy.chat.im.enums.MessageTypeEnum;
import sy.chat.im.manager.data.SyFileMessage;
import sy.chat.im.manager.data.SyMessage;
import sy.chat.im.manager.data.body.impl.AudioBody;
import sy.chat.im.manager.data.body.impl.ImageBody;
import sy.chat.im.manager.data.body.impl.VideoBody;
import sy.chat.im.netty.protocol.MessageProtobuf;
import sy.chat.im.util.ObjectUtil;

public class MessageFactory {
    //上传数据
    public static UploadMessageBody dataFromSyMessage(SyMessage message, String encryptionVersion) {
        UploadMessageBody uploadMessageBody = new UploadMessageBody();
        uploadMessageBody.setSessionType(message.getSessionType());
        uploadMessageBody.setRequestId(message.getRequestId());
        // The local message timestamp is sent as the born time.
        uploadMessageBody.setBornTime(message.getMsgTimeStamp());

        MessageBean.MessageBody messageBody = new MessageBean.MessageBody();
        messageBody.setContent(message.getContent());
        messageBody.setType(message.getType());
        // The encryption version comes from the caller, not from the message, and is written on
        // every upload body.
        messageBody.setVersion(encryptionVersion);
        // ext is set only when there is a message extension; otherwise it stays unset rather than
        // holding an empty JSON object.
        if (ObjectUtil.notEmpty(message.getMsgExtension())) {
            messageBody.setExt(GsonUtil.toJson(message.getMsgExtension()));
        }
        uploadMessageBody.setMessageBody(messageBody);
        // Both sendUserInfo and receiveUserInfo are dereferenced, so the message must carry both
        // users before upload; only their ids are sent.
        uploadMessageBody.setFromUid(message.getSendUserInfo().getUserId());
        uploadMessageBody.setToUid(message.getReceiveUserInfo().getUserId());
        return uploadMessageBody;
    }

    //来自bean的数据
    public static ChatMessage fromApi(MessageBean.Data bean, String sessionId, int sessionType, String currentUserUid) {
        ChatMessage msg = new ChatMessage();
        msg.setMsgId(bean.getMessageId());
        // Only recalled == 1 marks a recall; 0 or any other value, for example 2, gives SUCCESS.
        // Every message built here starts unread.
        MessageStatusEnum status = bean.getRecalled() == 1 ? MessageStatusEnum.RECALLED : MessageStatusEnum.SUCCESS;
        msg.setStatus(status.getStatus());
        msg.setRead(0);
        msg.setMessageSeq(bean.getMessageSeq());
        msg.setSessionId(sessionId);
        msg.setSessionType(sessionType);
        MessageBean.MessageBody messageBody = bean.getMessageBody();
        if (ObjectUtil.notEmpty(messageBody)) {
            msg.setContent(messageBody.getContent());
            // A missing type is stored as -1 rather than left empty; with no message body at all,
            // content, type, version and ext all stay unset.
            msg.setType(ObjectUtil.isEmpty(messageBody.getType()) ? -1 : messageBody.getType());
            msg.setEncryptionVersion(messageBody.getVersion());
            msg.setMsgExtension(messageBody.getExt());
        }
        msg.setMsgTimeStamp(bean.getBornTime());
        // The server message id doubles as the request id, so rows built from the API carry the
        // same value in both fields.
        msg.setRequestId(bean.getMessageId());
        MessageBean.MsgUser fromUser = bean.getFromUser();
        if (fromUser != null) {
            ChatUser fromUserInfo = new ChatUser();
            fromUserInfo.setUserId(fromUser.getUid());
            fromUserInfo.setNickName(fromUser.getName());
            fromUserInfo.setAvatar(fromUser.getAvatar());
            msg.setFromUserInfo(fromUserInfo);
            msg.setFromUserId(fromUser.getUid());
            // send is 1 only when the sender uid equals currentUserUid: uid "u1" with
            // currentUserUid "u1" gives 1, and any other pair gives 0. Without a fromUser, send
            // and the sender fields stay unset.
            msg.setSend(fromUser.getUid().equals(currentUserUid) ? 1 : 0);
        }
        MessageBean.MsgUser toUser = bean.getToUser();
        if (toUser != null) {
            ChatUser toUserInfo = new ChatUser();
            toUserInfo.setUserId(toUser.getUid());
            toUserInfo.setNickName(toUser.getName());
            toUserInfo.setAvatar(toUser.getAvatar());
            msg.setToUserInfo(toUserInfo);
            msg.setToUserId(toUser.getUid());
        }
        return msg;
    }

    //来自数据库
    public static SyMessage fromDao(ChatMessage dao) {
        SyMessage message = new SyMessage();
        message.setMsgId(dao.getMsgId());
        message.setContent(dao.getContent());
        message.setSessionId(dao.getSessionId());
        message.setSessionType(dao.getSessionType());
        message.setType(dao.getType());
        message.setPushContent(dao.getPushContent());
        // Stored ints become booleans, and only 1 counts as true, both for read here and for send
        // below.
        message.setRead(dao.getRead() == 1);
        // Each extension column goes through jsonToMap, so a column that is not valid JSON yields
        // an empty map rather than a parse failure.
        message.setLocalExtension(jsonToMap(dao.getLocalExtension()));
        message.setPushPayload(jsonToMap(dao.getPushPayload()));
        message.setMsgExtension(jsonToMap(dao.getMsgExtension()));
        if (dao.getFromUserInfo() != null) {
            message.setSendUserInfo(ContactFactory.fromChatUser(dao.getFromUserInfo()));
        }
        if (dao.getToUserInfo() != null) {
            message.setReceiveUserInfo(ContactFactory.fromChatUser(dao.getToUserInfo()));
        }
        message.setSend(dao.getSend() == 1);
        message.setStatus(dao.getStatus());
        message.setMsgTimeStamp(dao.getMsgTimeStamp());
        message.setMessageSeq(dao.getMessageSeq());
        message.setRequestId(dao.getRequestId());
        // A typed body is built only when content is valid JSON and the type is image, voice or
        // video; any other type, or non-JSON content, leaves messageBody unset.
        if (GsonUtil.isValidJson(dao.getContent())) {
            switch (MessageTypeEnum.getEnumByValue(dao.getType())) {
                default:
                    break;
                case IMAGE:
                    ImageBody imageBody = new ImageBody();
                    imageBody.setContent(GsonUtil.parseData(dao.getContent(), SyFileMessage.ImageMessage.class));
                    message.setMessageBody(imageBody);
                    break;
                case VOICE:
                    AudioBody audioBody = new AudioBody();
                    audioBody.setContent(GsonUtil.parseData(dao.getContent(), SyFileMessage.AudioMessage.class));
                    message.setMessageBody(audioBody);
                    break;
                case VIDEO:
                    VideoBody videoBody = new VideoBody();
                    videoBody.setContent(GsonUtil.parseData(dao.getContent(), SyFileMessage.VideoMessage.class));
                    message.setMessageBody(videoBody);
                    break;
            }
        }
        return message;
    }

    //来自protobuf编码的数据
    public static ChatMessage fromProtobuf(MessageProtobuf.Message message, String sessionId, int sessionType) {
        ChatMessage chatMessage = new ChatMessage();
        // As in fromApi, the message id is reused as the request id.
        chatMessage.setMsgId(message.getMessageId());
        chatMessage.setRequestId(message.getMessageId());
        MessageProtobuf.MessageBody messageBody = message.getMessageBody();
        // The offline push ext and content come from the nested offlinePush part of the body; no
        // sender, receiver or send flag is set from the protobuf here.
        chatMessage.setPushPayload(messageBody.getOfflinePush().getExt());
        chatMessage.setPushContent(messageBody.getOfflinePush().getContent());
        chatMessage.setContent(messageBody.getContent());
        chatMessage.setType(messageBody.getType());
        chatMessage.setSessionId(sessionId);
        chatMessage.setSessionType(sessionType);
        chatMessage.setMsgTimeStamp(message.getBornTime());
        // Messages arriving over the socket are stored as successful and unread.
        chatMessage.setStatus(MessageStatusEnum.SUCCESS.getStatus());
        chatMessage.setMessageSeq(message.getMessageSeq());
        chatMessage.setRead(0);
        chatMessage.setMsgExtension(messageBody.getExt());
        return chatMessage;
    }

    //来自syMessage
    public static ChatMessage fromSyMessage(SyMessage message) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setSessionId(message.getSessionId());
        chatMessage.setSessionType(message.getSessionType());
        chatMessage.setRequestId(message.getRequestId());
        chatMessage.setMsgId(message.getMsgId());
        chatMessage.setContent(message.getContent());
        chatMessage.setType(message.getType());
        chatMessage.setRead(message.isRead() ? 1 : 0);
        // Only the user ids are copied, so fromUserInfo and toUserInfo stay unset on the row; both
        // user infos must be non-null on the message.
        chatMessage.setToUserId(message.getReceiveUserInfo().getUserId());
        chatMessage.setFromUserId(message.getSendUserInfo().getUserId());
        chatMessage.setStatus(message.getStatus());
        chatMessage.setSend(message.isSend() ? 1 : 0);
        chatMessage.setMsgTimeStamp(message.getMsgTimeStamp());
        chatMessage.setIntentUrl(message.getIntentUrl());
        // Each map is serialized only when it is non-null, so a null map leaves its column null.
        // This differs from dataFromSyMessage, which checks the extension with notEmpty.
        if (message.getLocalExtension() != null) {
            chatMessage.setLocalExtension(GsonUtil.toJson(message.getLocalExtension()));
        }
        if (message.getPushPayload() != null) {
            chatMessage.setPushPayload(GsonUtil.toJson(message.getPushPayload()));
        }
        if (message.getMsgExtension() != null) {
            chatMessage.setMsgExtension(GsonUtil.toJson(message.getMsgExtension()));
        }
        chatMessage.setPushContent(message.getPushContent());
        chatMessage.setMessageSeq(message.getMessageSeq());
        return chatMessage;
    }

    /**
     * Returns the parsed map for valid JSON and a new empty HashMap otherwise, so fromDao gets an
     * empty map for malformed columns instead of a parse failure.
     */
    private static HashMap<String, Object> jsonToMap(String json) {
        if (GsonUtil.isValidJson(json)) {
            return GsonUtil.parseData(json);
        }
        return new HashMap<>();
    }

    public static List<SyMessage> fromDaoList(List<ChatMessage> list) {
        // The list order is kept, and each row goes through fromDao, so media bodies are parsed
        // for each message.
        return list.stream().map(MessageFactory::fromDao).collect(Collectors.toList());
    }
}
