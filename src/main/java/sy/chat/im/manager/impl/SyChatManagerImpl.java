/*
 * Implements the client's chat message layer. It sends messages over the socket, uploading media
 * files first. It stores and reads messages in the local greenDAO database, pages history while
 * back-filling missing seqs from the server, and applies recall, delete and read signals. A send
 * flows sendMessage → sendMessageToNetty → optional upload → sendNettyMessage, and its outcome
 * comes back through the listener registered in init (onSendSuccess, onSendFail), matched by
 * requestId through the shared synchronized maps. Every row is scoped to the app id and login user
 * and keyed by getMsgKey(requestId). init must run first, and refreshUserInfo must run before any
 * server call, since it builds the HTTP models and loads the encryption keys.
 */
package sy.chat.im.manager.impl;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import sy.chat.api.callback.CallBack;
import sy.chat.api.callback.ProgressCallBack;
import sy.chat.api.model.IConversationModel;
import sy.chat.api.model.IEncryptionModel;
import sy.chat.api.model.IOssModel;
import sy.chat.api.model.api.bean.encryption.Encryption;
import sy.chat.api.model.api.bean.message.MessageBean;
import sy.chat.api.model.api.body.request.UploadMessageBody;
import sy.chat.api.model.impl.ConversationModelImpl;
import sy.chat.api.model.impl.EncryptionModel;
import sy.chat.api.model.impl.OssModelImpl;
import sy.chat.api.util.GsonUtil;
import sy.chat.common.BroadcastCommon;
import sy.chat.common.observer.EventCar;
import sy.chat.common.observer.ObData;
import sy.chat.common.observer.Observer;
import sy.chat.common.observer.Status;
import sy.chat.common.tools.ToolsUtil;
import sy.chat.core_encryption.Sm4Util;
import sy.chat.im.SyClient;
import sy.chat.im.dao.ChatMessageDao;
import sy.chat.im.dao.CommandMessageDao;
import sy.chat.im.dao.DeleteConversationCacheDao;
import sy.chat.im.dao.bean.AuthInfo;
import sy.chat.im.dao.bean.ChatMessage;
import sy.chat.im.dao.bean.ChatUser;
import sy.chat.im.dao.bean.CommandMessage;
import sy.chat.im.dao.bean.DeleteConversationCache;
import sy.chat.im.enums.CommandTypeEnum;
import sy.chat.im.enums.MessageStatusEnum;
import sy.chat.im.enums.MessageTypeEnum;
import sy.chat.im.enums.OssFilePathEnum;
import sy.chat.im.enums.SessionTypeEnum;
import sy.chat.im.factory.bean.CommandFactory;
import sy.chat.im.factory.bean.ContactFactory;
import sy.chat.im.factory.bean.MessageFactory;
import sy.chat.im.listener.OnMessageListener;
import sy.chat.im.manager.AuthInfoManager;
import sy.chat.im.manager.SyChatManager;
import sy.chat.im.manager.callBack.SyCallback;
import sy.chat.im.manager.callBack.SyProgressCallback;
import sy.chat.im.manager.callBack.SySendCallback;
import sy.chat.im.manager.data.QueryResponse;
import sy.chat.im.manager.data.SyConversation;
import sy.chat.im.manager.data.SyFileMessage;
import sy.chat.im.manager.data.SyMessage;
import sy.chat.im.manager.data.SySaveResponse;
import sy.chat.im.netty.listener.MessageListener;
import sy.chat.im.netty.manager.ClientManager;
import sy.chat.im.netty.protocol.MessageProtobuf;
import sy.chat.im.obdata.ObMessageData;
import sy.chat.im.util.LogTools;
import sy.chat.im.util.ObjectUtil;
import sy.chat.im.util.TimerUtil;

/**
 * 消息发送管理工具类
 */
public class SyChatManagerImpl extends BaseSyManager implements SyChatManager, AuthInfoManager, Observer {

    /**
     * Messages handed to the socket and still waiting for an answer, keyed by requestId.
     * sendNettyMessage puts them in, and onSendSuccess and sendFail take them out. onMessage
     * ignores any incoming message whose requestId is still here, so an echo of an own send is not
     * stored twice.
     */
    private final Map<String, SyMessage> sendCacheMessage = Collections.synchronizedMap(new HashMap<>());//缓存待发送消息
    /**
     * Timers keyed by requestId. onSendSuccess stops the matching one, and onDestroy drops them
     * all.
     */
    private final Map<String, TimerUtil> cacheTimerTask = Collections.synchronizedMap(new HashMap<>());//未发送会话定时任务

    /**
     * Send callbacks keyed by requestId. An entry is put in before the message is stored or
     * uploaded, so every later success or failure path can find its callback, and taken out when
     * the callback is answered.
     */
    private final Map<String, SySendCallback> msgCallBack = Collections.synchronizedMap(new HashMap<>());//发送消息回调

    /**
     * Maps a requestId to the server message id and is filled by onSendSuccess. The delayed check
     * in sendNettyMessage reads it to tell that a send went through, and onMessage reads it to
     * skip the server's echo of an own message.
     */
    private final Map<String, String> cacheSendSuccessMsg = Collections.synchronizedMap(new HashMap<>());//缓存发送成功消息

    /**
     * Messages whose send ended in failure, keyed by requestId and filled by sendFail. The same
     * two places as the success map read it.
     */
    private final Map<String, SyMessage> cacheSendFailMsg = Collections.synchronizedMap(new HashMap<>());//缓存发送失败消息

    /**
     * Encryption key per key version. refreshUserInfo fills it in bulk, and decryptDataFromSm4
     * adds one entry whenever it fetches a version not yet cached.
     */
    private final Map<String, String> encryptionKeys = new HashMap<>();//存储全部密钥
    /**
     * Pool of two threads used only for sendMessage's entry step. Conversation building and
     * storing the outgoing row therefore happen off the caller's thread.
     */
    private final ExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(2);//发送消息前置线程池

    private ClientManager clientManager;
    private IConversationModel conversationModel;
    private IEncryptionModel iEncryptionModel;
    private IOssModel iOssModel;
    private DeleteConversationCacheDao deleteConversationCacheDao;
    /**
     * Key and version taken from the last entry of the list loaded in refreshUserInfo. They stay
     * null until that load succeeds, and every send and remote save uses them.
     */
    private String lastEncryptionVersion, lastEncryptionKey;//最新密钥Key与秘钥版本

    private ChatMessageDao chatMessageDao;

    private CommandMessageDao commandMessageDao;

    /**
     * Each listener object is kept once. getOnMessageListeners hands out this live list, not a
     * copy.
     */
    private final List<OnMessageListener> onMessageListeners = new ArrayList<>();//消息状体监听器

    /**
     * Bound to the looper of the thread that built this manager. sendNettyMessage uses it to wait
     * 2000 ms before checking a send's result.
     */
    private final Handler mhandler = new Handler(Looper.myLooper());


    /**
     * 解码
     */
    private void decryptContentFromSm4(ChatMessage message, String encryption, CallBack<ChatMessage> callBack) {
        // Decrypts the content in place with the app id and the given key, then passes the same
        // message object on. Any exception from the SM4 call becomes onFail with the exception
        // text, and the message keeps its encrypted content.
        try {
            String decryption = Sm4Util.decryptDataFromSm4(message.getContent(), getAppId(), encryption);
            message.setContent(decryption);
            callBack.onSuccess(message);
        } catch (Exception e) {
            callBack.onFail("解密失败:" + e);
        }
    }

    /**
     * Lists the seqs between the bounds that are absent from data, which must be sorted ascending.
     * The range is widened to cover data's own first and last values and never starts below 1.
     * Example: data [3, 5] with start 2 and end 6 scans 2..6 and returns [2, 4, 6]. Empty data
     * with start 0 and end 3 returns [1, 2, 3].
     */
    private List<Long> findMissingSeq(List<Long> data, long start, long end) {
        List<Long> missingVerificationSeq = new ArrayList<>();
        long startVerificationSeq = Math.max(start, 1);
        long endVerificationSeq = end;
        if (!data.isEmpty()) {
            startVerificationSeq = Math.min(data.get(0), Math.max(start, 1));
            endVerificationSeq = Math.max(data.get(data.size() - 1), end);
        }
        // Each step calls List.contains, so the cost grows with the range length times the size of
        // data.
        for (long i = startVerificationSeq; i <= endVerificationSeq; i++) {
            if (!data.contains(i)) {
                missingVerificationSeq.add(i);
            }
        }
        return missingVerificationSeq;
    }

    /**
     * Finds a start seq so that the window from start to end holds pageSize seqs that are not
     * locally deleted. A start of 1 is returned at once, because nothing lies below it.
     */
    private long getStartQuery(long start, long end, int pageSize, String sessionId) {
        if (start == 1) {
            return start;
        }
        QueryBuilder<ChatMessage> startMin = chatMessageDao.queryBuilder()
                .where(ChatMessageDao.Properties.SessionId.eq(sessionId),
                        ChatMessageDao.Properties.DataAppId.eq(getAppId()),
                        ChatMessageDao.Properties.DataUserId.eq(getLoginUserId()),
                        ChatMessageDao.Properties.IsDeleted.eq(true),
                        ChatMessageDao.Properties.MessageSeq.ge(start),
                        ChatMessageDao.Properties.MessageSeq.le(end));
        // Deleted rows inside the window take up seqs but do not count toward a page.
        long deleteSeqTotal = startMin.count();

        long startVerificationSeq = start;
        long messageTotal = end - start - deleteSeqTotal;
        // Too many seqs: the start moves up. Example: start 50, end 100, pageSize 10 and no
        // deletions give a total of 50. The start moves up by 40 to 90.
        if (messageTotal > pageSize) {
            long newStart = messageTotal - pageSize;
            startVerificationSeq = start + newStart;
        } else if (messageTotal < pageSize) {
            // Too few seqs: the window is widened and checked again. Example: start 91, end 100,
            // pageSize 10 and two deleted rows give 100 − 91 − 2 = 7. The retry starts at max(100
            // − 10 − 2, 1) = 88, where 100 − 88 − 2 = 10 equals pageSize, so 88 is returned.
            return getStartQuery(Math.max(end - pageSize - deleteSeqTotal, 1), end, pageSize, sessionId);
        }
        return startVerificationSeq;
    }

    /**
     * Applies a command that came from the socket or from EventCar. Recall and delete set the
     * status of every local row whose msgId equals the command content. The command is marked
     * handled (status 1) only when such a row existed, and its row is stored with insertOrReplace
     * in every case, including types that change no message.
     */
    private void handCommandMsg(CommandMessage commandMessage) {
        LogTools.i("收到信令消息：" + commandMessage);
        commandMessage.setDataAppId(getAppId());
        commandMessage.setDataUserId(getLoginUserId());
        switch (CommandTypeEnum.getEnumByValue(commandMessage.getType())) {
            case RECALLED:
                if (updateMessage(commandMessage.getContent(), MessageStatusEnum.RECALLED)) {
                    commandMessage.setStatus(1);
                }
                break;
            case DELETED:
                if (updateMessage(commandMessage.getContent(), MessageStatusEnum.DELETED)) {
                    commandMessage.setStatus(1);
                }
                break;
        }
        commandMessageDao.insertOrReplace(commandMessage);
    }

    /**
     * Back-fills, in the background, the page below syMessage. It checks the pageSize seqs ending
     * at syMessage's seq and asks the server for the ones absent locally. callBackSyncMsg stores
     * the fetched messages, and no listener is told of them. runSuccess and retry report each
     * attempt to startAndRetry under the same random id, with 5 passed to it.
     */
    private void loadNextPageData(SyMessage syMessage, int pageSize) {
        String id = UUID.randomUUID().toString();
        startAndRetry(new Runnable() {
            @Override
            public void run() {
                int sessionType = syMessage.getSessionType();
                String sessionId = syMessage.getSessionId();
                List<Long> missingVerificationSeq = queryDataFindMissingSeq(syMessage, pageSize);
                // When no seq is missing, no request is made.
                if (!missingVerificationSeq.isEmpty()) {
                    conversationModel.getConversationMessageByMissingSeq(sessionId, missingVerificationSeq, callBackSyncMsg(sessionId, sessionType,new CallBack<List<SyMessage>>() {
                        @Override
                        public void onSuccess(List<SyMessage> messages) {
                            runSuccess(id);
                        }

                        @Override
                        public void onFail(String reason) {
                            retry(id);
                        }
                    }));
                }
            }
        }, id, 5);

    }

    /**
     * Sends one status-change list to every non-null listener. Each listener's call is posted to
     * the main looper separately.
     */
    private void messageListStatusChange(List<SyMessage> syMessages) {
        List<OnMessageListener> onMessageListenerList = getOnMessageListeners();
        if (!onMessageListenerList.isEmpty()) {
            onMessageListenerList.parallelStream().forEach(listener -> {
                if (ObjectUtil.notEmpty(listener)) {
                    runOnMainLooper(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStatusChange(syMessages);

                        }
                    });
                }
            });
        }
    }

    private void messageStatusChange(SyMessage message) {
        List<SyMessage> syMessages = new ArrayList<>();
        syMessages.add(message);
        messageListStatusChange(syMessages);
    }

    /**
     * Publishes a newly received message. The conversation's last message is set to it, and the
     * enum's onEnumMessage picks the listener method that fits the type. A NEW_MESSAGE local
     * broadcast carries the message as JSON. The listener calls here run on the stream's threads,
     * not on the main looper.
     */
    private void notifyMessage(ChatMessage message, MessageTypeEnum messageTypeEnum) {
        SyMessage syMessage = MessageFactory.fromDao(message);
        //组装会话信息
        syMessage.setReceiveUserInfo(ContactFactory.fromChatUser(message.getToUserInfo()));
        syMessage.setSendUserInfo(ContactFactory.fromChatUser(message.getFromUserInfo()));
        getSyClient().conversationManager().updateConversationLastMsg(syMessage, syMessage, false);
        getOnMessageListeners().parallelStream().forEach(listener -> messageTypeEnum.onEnumMessage(listener, syMessage));
        BroadcastCommon broadcastCommon = BroadcastCommon.NEW_MESSAGE;
        Intent intent = new Intent(broadcastCommon.getValue());
        // The extra uses the same string as the action, so a receiver reads the JSON under the
        // action name.
        intent.putExtra(broadcastCommon.getValue(), GsonUtil.toJson(syMessage));
        LocalBroadcastManager.getInstance(SyClient.getInstance().getContext()).sendBroadcast(intent);
    }

    /**
     * 获取缺失数据
     */
    private List<Long> queryDataFindMissingSeq(SyMessage syMessage, int pageSize) {
        // The same window as getMessageList: the pageSize seqs ending at the given seq, never
        // starting below 1. Example: seq 120 with pageSize 100 gives 21..120.
        long start = Math.max(syMessage.getMessageSeq() - pageSize + 1, 1);
        long end = syMessage.getMessageSeq();
        String sessionId = syMessage.getSessionId();
        List<Long> missingVerificationSeq;
        List<ChatMessage> chatMessages
                = chatMessageDao.queryBuilder()
                .where(ChatMessageDao.Properties.SessionId.eq(sessionId),
                        ChatMessageDao.Properties.DataAppId.eq(getAppId()),
                        ChatMessageDao.Properties.DataUserId.eq(getLoginUserId()),
                        ChatMessageDao.Properties.MessageSeq.ge(start),
                        ChatMessageDao.Properties.MessageSeq.le(end))
                .orderDesc(ChatMessageDao.Properties.MessageSeq,
                        ChatMessageDao.Properties.MsgTimeStamp).list();

        // Rows with FAIL status are left out, so their seqs count as missing and are fetched from
        // the server.
        List<Long> changeIds = chatMessages
                .stream()
                .filter(chatMessage -> chatMessage.getStatus() != MessageStatusEnum.FAIL.getStatus())
                .sorted(Comparator.comparingLong(ChatMessage::getMessageSeq))
                .map(ChatMessage::getMessageSeq).collect(Collectors.toList());
        LogTools.i("会话：" + sessionId + "消息chatMessages SEQ：" + changeIds);
        missingVerificationSeq = findMissingSeq(changeIds, start, end);
        LogTools.i("会话：" + sessionId + "消息chatMessages MISSING_SEQ：" + missingVerificationSeq);
        return missingVerificationSeq;
    }

    /**
     * Keeps uploading, in the background, a message that saveMessageArrayToLocal already stored
     * locally after its first upload failed. The random id ties runSuccess and retry to this loop,
     * with 5 passed to startAndRetry.
     */
    private void retrySave(UploadMessageBody uploadMessageBody, ChatMessage chatMessage) {
        String id = UUID.randomUUID().toString();
        startAndRetry(new Runnable() {
            @Override
            public void run() {
                conversationModel.saveMessageToRemote(uploadMessageBody, new CallBack<MessageBean.Data>() {
                    @Override
                    public void onSuccess(MessageBean.Data data) {
                        // On success the row takes the server's seq and id and is marked
                        // SaveRemote 0. saveChatMessage then looks for a row with the new server
                        // id, and when none exists it writes under the unchanged requestId key,
                        // replacing the earlier row.
                        chatMessage.setMessageSeq(data.getMessageSeq());
                        chatMessage.setMsgId(data.getMessageId());
                        chatMessage.setSaveRemote(0);
                        saveChatMessage(chatMessage);
                        runSuccess(id);
                    }

                    @Override
                    public void onFail(String reason) {
                        retry(id);
                    }
                });
            }
        }, id, 5);
    }

    /**
     * Prepares a received message for storage. It is marked SUCCESS, with a send flag of 1 when
     * the sender is the login user and 0 otherwise, and it is scoped to this app and user before
     * saving.
     */
    private void saveMessageToDb(ChatMessage chatMessage) {
        chatMessage.setStatus(MessageStatusEnum.SUCCESS.getStatus());
        chatMessage.setSend(chatMessage.getFromUserId().equals(getLoginUserId()) ? 1 : 0);
        chatMessage.setDataAppId(getAppId());
        chatMessage.setDataUserId(getLoginUserId());
        saveChatMessage(chatMessage);
    }

    /**
     * Called once for each finished message of a batch. Progress is the done count over dataSize,
     * rounded to four places and scaled to a percent: 1 of 3 gives 0.3333 and then 33, and 2 of 3
     * gives 0.6667 and then 66. onSuccess runs only once every message is counted, after the
     * newest successful message by timestamp becomes the conversation's last message. dataSize
     * must not be zero, and saveMessageArrayToLocal answers an empty batch before calling here.
     */
    private void saveResultCallback(Integer dataSize, List<SyMessage> successMessage, List<SyMessage> failMessage, SyProgressCallback<SySaveResponse> callback) {
        int success = successMessage.size(), fail = failMessage.size();
        int dataResultSize = success + fail;
        callback.onProgress(BigDecimal.valueOf(dataResultSize).divide(BigDecimal.valueOf(dataSize), 4, RoundingMode.HALF_UP).multiply(BigDecimal.TEN).multiply(BigDecimal.TEN).intValue());
        if (dataResultSize == dataSize) {
            SySaveResponse saveResponse = new SySaveResponse();
            saveResponse.setSuccessData(successMessage);
            saveResponse.setFailData(failMessage);
            if (success != 0) {
                successMessage.sort(Comparator.comparingLong(SyMessage::getMsgTimeStamp).reversed());
                SyMessage lastMessage = successMessage.get(0);
                SyClient.getInstance().conversationManager().updateConversationLastMsg(lastMessage, lastMessage, false);
            }
            callback.onSuccess(saveResponse);
        }

    }

    /**
     * 发送失败处理
     */
    private void sendFail(String requestId, int code, String msg) {
        // The stored row, found by getMsgKey(requestId), is set to FAIL on a worker thread,
        // separately from the in-memory steps below.
        startRunnable(new Runnable() {
            @Override
            public void run() {
                ChatMessage message = chatMessageDao.load(getMsgKey(requestId));
                if (ObjectUtil.notEmpty(message)) {
                    message.setStatus(MessageStatusEnum.FAIL.getStatus());
                    chatMessageDao.update(message);
                }
            }
        });
        // Only a message that reached sendNettyMessage is in the send cache. For such a message
        // the status becomes FAIL, and its callback is removed from msgCallBack so it answers only
        // once, then answered on the main looper. The message then moves to cacheSendFailMsg,
        // which the delayed check in sendNettyMessage reads.
        if (sendCacheMessage.containsKey(requestId)) {
            SyMessage syMessage = sendCacheMessage.get(requestId);
            if (syMessage != null) {
                syMessage.setStatus(MessageStatusEnum.FAIL.getStatus());
                if (msgCallBack.containsKey(requestId)) {
                    SySendCallback sySendCallback = msgCallBack.remove(requestId);
                    if (sySendCallback != null) {
                        runOnMainLooper(new Runnable() {
                            @Override
                            public void run() {
                                sySendCallback.onFail(syMessage, code, msg);
                            }
                        });
                    }
                }
            }
            sendCacheMessage.remove(requestId);
            cacheSendFailMsg.put(requestId, syMessage);
        }
    }

    private void sendMessageToNetty(SyMessage syMessage, SySendCallback syCallback) {
        // The callback is registered first, so that sendFail and onSendSuccess can find it by
        // requestId on every later path.
        msgCallBack.put(syMessage.getRequestId(), syCallback);

        ChatMessage chatMessage = MessageFactory.fromSyMessage(syMessage);
        chatMessage.setDataAppId(getAppId());
        chatMessage.setDataUserId(getLoginUserId());
        // The row is stored as SENDING, with decryption 0 and the current key version, before any
        // upload. The failure and success handlers can then load it by its requestId key.
        chatMessage.setStatus(MessageStatusEnum.SENDING.getStatus());
        chatMessage.setDecryption(0);
        chatMessage.setEncryptionVersion(lastEncryptionVersion);

        //消息序号
        ChatMessage lastSuccessMessage = getLastSuccessMessage(syMessage.getSessionId());
        // The provisional seq is the seq of the session's highest stored row, not one more, or 1
        // for an empty session. Example: a highest stored seq of 40 gives 40 here. onSendSuccess
        // replaces it with the server's seq.
        long messageSeq = lastSuccessMessage != null ? lastSuccessMessage.getMessageSeq() : 1;
        chatMessage.setMessageSeq(messageSeq);
        syMessage.setMessageSeq(messageSeq);
        saveChatMessage(chatMessage);
        syMessage.setMsgId(chatMessage.getMsgId());

        MessageTypeEnum messageTypeEnum = MessageTypeEnum.getEnumByValue(syMessage.getType());
        // Image, voice and video upload the local file first and send only once the upload's URL
        // is known. Text and custom messages go straight to the socket.
        switch (messageTypeEnum) {
            case IMAGE:
            case VOICE:
            case VIDEO:
                SyFileMessage syFileMessage = (SyFileMessage) syMessage.getMessageBody().getContent();
                if (syFileMessage == null) {
                    syCallback.onFail(syMessage, 500, "消息发送失败！");
                    return;
                }
                // The storage path comes from the message type, the app id and the login user.
                // Upload progress is forwarded to the caller's callback as it arrives.
                iOssModel.uploadImage(syFileMessage.getLocalUrl(), OssFilePathEnum.getByMessageType(messageTypeEnum.getValue()).getFilePath(getAppId(), getLoginUserId()), syFileMessage.getFileName(), new ProgressCallBack<String>() {
                    @Override
                    public void onProgress(int progress) {
                        syCallback.onProgress(progress);
                    }

                    @Override
                    public void onSuccess(String data) {
                        // For video, the thumbnail's remote URL is the uploaded video URL plus OSS
                        // snapshot parameters: frame at time 0, JPEG, at the thumbnail's width and
                        // height. The outgoing message and the stored row both get the updated
                        // JSON content before sending.
                        if (messageTypeEnum == MessageTypeEnum.VIDEO) {
                            SyFileMessage.VideoMessage videoMessage = (SyFileMessage.VideoMessage) syMessage.getMessageBody().getContent();
                            SyFileMessage.ImageMessage imgSize = videoMessage.getThumbnailImg();
                            imgSize.setRemoteUrl(String.format("%s?x-oss-process=video/snapshot,t_0,f_jpg,w_%d,h_%d,m_fast", data, imgSize.getWidth(), imgSize.getHeight()));
                            videoMessage.setThumbnailImg(imgSize);
                            videoMessage.setRemoteUrl(data);
                            syMessage.setContent(GsonUtil.toJson(videoMessage));
                            chatMessage.setContent(GsonUtil.toJson(videoMessage));
                        } else {
                            syFileMessage.setRemoteUrl(data);
                            syMessage.setContent(GsonUtil.toJson(syFileMessage));
                            chatMessage.setContent(GsonUtil.toJson(syFileMessage));
                        }
                        sendNettyMessage(syMessage, chatMessage);
                    }

                    @Override
                    public void onFail(String message) {
                        // The stored row is marked FAIL, as a failed send is.
                        msgCallBack.remove(syMessage.getRequestId());
                        sendFail(syMessage.getRequestId(), 500, message);
                        syCallback.onFail(syMessage, 500, message);
                    }
                });
                break;
            case TEXT:
            case CUSTOM:
                sendNettyMessage(syMessage, chatMessage);
                break;
        }
    }

    /**
     * Sends over the socket with retries. Each attempt sends the row with the current key and
     * version, then checks the success and failure maps after 2000 ms. If either map holds the
     * requestId, runSuccess(requestId) reports the attempt as done. Otherwise retry is called with
     * a callback whose onFail marks the send failed through sendFail. startAndRetry gets the
     * requestId and 3.
     */
    private void sendNettyMessage(SyMessage syMessage, ChatMessage chatMessage) {
        String requestId = syMessage.getRequestId();
        // Cached before the first attempt, so that onSendSuccess and sendFail can find and update
        // the SyMessage.
        sendCacheMessage.put(requestId, syMessage);
        startAndRetry(() -> {
            LogTools.i("消息发送：" + requestId);
            clientManager.sendChatMessage(chatMessage, lastEncryptionKey, lastEncryptionVersion);
            mhandler.postDelayed(() -> {
                if (cacheSendSuccessMsg.containsKey(requestId)) {
                    LogTools.i("消息发送成功：" + requestId);
                    runSuccess(requestId);
                    return;
                }
                if (cacheSendFailMsg.containsKey(requestId)) {
                    LogTools.i("消息发送失败：" + requestId);
                    runSuccess(requestId);
                    return;
                }
                retry(requestId, new CallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {

                    }

                    @Override
                    public void onFail(String msg) {
                        sendFail(requestId, 500, "消息发送失败！");
                    }
                });
            }, 2000);
        }, requestId, 3);
    }

    /**
     * The stored row of a message id: rows are keyed by requestId, so own messages are found by
     * their msgId column.
     */
    private ChatMessage loadByMsgId(String msgId) {
        List<ChatMessage> rows = chatMessageDao.queryBuilder().where(ChatMessageDao.Properties.MsgId.eq(msgId),
                ChatMessageDao.Properties.DataUserId.eq(getLoginUserId()),
                ChatMessageDao.Properties.DataAppId.eq(getAppId())).limit(1).list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Sets a status on every local row with the message id for this app and user, in one
     * transaction, and reports the rows to listeners. It returns false for an empty id or when no
     * row matches, and handCommandMsg uses that result to decide whether the command was applied.
     */
    private boolean updateMessage(String messageId, MessageStatusEnum messageStatusEnum) {
        if (ObjectUtil.isEmpty(messageId)) {
            return false;
        }
        List<ChatMessage> messageList = chatMessageDao.queryBuilder().where(ChatMessageDao.Properties.MsgId.eq(messageId),
                ChatMessageDao.Properties.DataUserId.eq(getLoginUserId()),
                ChatMessageDao.Properties.DataAppId.eq(getAppId())).list();
        if (ObjectUtil.isEmpty(messageList)) {
            return false;
        }
        messageList.parallelStream().forEach(chatMessage -> chatMessage.setStatus(messageStatusEnum.getStatus()));
        chatMessageDao.updateInTx(messageList);
        messageListStatusChange(MessageFactory.fromDaoList(messageList));
        return true;
    }


    /**
     * Adds a listener unless the same object is already registered.
     */
    @Override
    public void addMessageListener(OnMessageListener onMessageListener) {
        if (!onMessageListeners.contains(onMessageListener)) {
            onMessageListeners.add(onMessageListener);
        }
    }


    /**
     * Decrypts with the key for the given version. A cached key is used at once, on the calling
     * thread. Otherwise the key is fetched from the server, cached under the version the server
     * returns, and decryption runs inside that callback. A failed fetch reports onFail with the
     * reason.
     */
    @Override
    public void decryptDataFromSm4(ChatMessage chatMessage, String encryptionVersion, CallBack<ChatMessage> callBack) {
        String encryptionKey = encryptionKeys.get(encryptionVersion);
        LogTools.i("解密KEY版本:" + encryptionVersion);
        if (ObjectUtil.notEmpty(encryptionKey)) {
            decryptContentFromSm4(chatMessage, encryptionKey, callBack);
        } else {
            iEncryptionModel.findKey(encryptionVersion, new CallBack<Encryption.Data>() {
                @Override
                public void onSuccess(Encryption.Data data) {
                    encryptionKeys.put(data.getVersion(), data.getKey());
                    decryptContentFromSm4(chatMessage, data.getKey(), callBack);
                }

                @Override
                public void onFail(String reason) {
                    callBack.onFail("获取密钥失败：" + reason);
                }
            });
        }
    }

    /**
     * Latest live row of the session by seq, for this app and user. It is null when the session is
     * empty or every row is deleted, and the delete paths use it to find the conversation's new
     * last message.
     */
    @Override
    public ChatMessage getLastMessage(String sessionId) {
        return chatMessageDao.queryBuilder()
                .where(ChatMessageDao.Properties.SessionId.eq(sessionId)
                        , ChatMessageDao.Properties.DataUserId.eq(getLoginUserId())
                        , ChatMessageDao.Properties.DataAppId.eq(getAppId())
                        , ChatMessageDao.Properties.IsDeleted.eq(false)
                ).orderDesc(ChatMessageDao.Properties.MessageSeq).limit(1).unique();
    }

    /**
     * The row with the highest non-zero seq, ties broken by newest timestamp. Deleted rows and
     * every status count. Its seq is the provisional seq given to new outgoing and locally saved
     * rows.
     */
    @Override
    public ChatMessage getLastSuccessMessage(String sessionId) {
        return chatMessageDao.queryBuilder()
                .where(ChatMessageDao.Properties.SessionId.eq(sessionId)
                        , ChatMessageDao.Properties.MessageSeq.notEq(0)
                        , ChatMessageDao.Properties.DataUserId.eq(getLoginUserId())
                        , ChatMessageDao.Properties.DataAppId.eq(getAppId())
                ).orderDesc(ChatMessageDao.Properties.MessageSeq, ChatMessageDao.Properties.MsgTimeStamp).limit(1).unique();
    }

    /**
     * Newest live row by timestamp. After a delete, the conversation summary is recomputed from
     * this row together with getLastMessage.
     */
    @Override
    public ChatMessage getLastTimeMessage(String sessionId) {
        return chatMessageDao.queryBuilder()
                .where(ChatMessageDao.Properties.SessionId.eq(sessionId)
                        , ChatMessageDao.Properties.DataUserId.eq(getLoginUserId())
                        , ChatMessageDao.Properties.DataAppId.eq(getAppId())
                        , ChatMessageDao.Properties.IsDeleted.eq(false)
                ).orderDesc(ChatMessageDao.Properties.MsgTimeStamp).limit(1).unique();
    }


    /**
     * Loads one page of history ending at startMessage's seq and answers on the main looper. A
     * pageSize of 0 means 100; example: seq 250 with pageSize 100 gives start 151 and end 250.
     * Local rows are read first, and seqs absent locally are fetched from the server, stored and
     * merged in. The page below the lowest returned seq is then preloaded. A null startMessage is
     * rejected with 500 on the calling thread.
     */
    @Override
    public void getMessageList(SyMessage startMessage, int pageSize, SyCallback<QueryResponse> callback) {
        if (ObjectUtil.isEmpty(startMessage)) {
            callback.onFail(500, "查询起始消息不能为空！");
            return;
        }
        pageSize = pageSize == 0 ? 100 : pageSize;
        long start = Math.max(startMessage.getMessageSeq() - pageSize + 1, 1);
        long end = startMessage.getMessageSeq();
        int finalPageSize = pageSize;
        startRunnable(new Runnable() {
            @Override
            public void run() {
                QueryResponse response = new QueryResponse();
                //判断校验是否查起始消息
                if (startMessage.getMessageSeq() == 0) {
                    response.setLastMessage(startMessage);
                    response.setData(Collections.emptyList());
                    runOnMainLooper(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response);
                        }
                    });
                    return;
                }
                // The clear record of this session, keyed by getMsgKey of the session id rather
                // than a requestId.
                DeleteConversationCache deleteConversationCache = deleteConversationCacheDao.load(getMsgKey(startMessage.getSessionId()));

                // The session may have been cleared up to or past the start seq while the start
                // row itself is not live. Then the whole window was cleared, so an empty page is
                // returned and the server is not asked for cleared seqs.
                if (deleteConversationCache != null &&
                        deleteConversationCache.getSessionLastSeq() >= startMessage.getMessageSeq() &&
                        chatMessageDao.queryBuilder().where(
                                ChatMessageDao.Properties.SessionId.eq(startMessage.getSessionId()),
                                ChatMessageDao.Properties.MessageSeq.eq(startMessage.getMessageSeq()),
                                ChatMessageDao.Properties.DataUserId.eq(getLoginUserId()),
                                ChatMessageDao.Properties.DataAppId.eq(getAppId()),
                                ChatMessageDao.Properties.IsDeleted.eq(false)
                        ).count() == 0
                ) {
                    response.setLastMessage(startMessage);
                    response.setData(Collections.emptyList());
                    runOnMainLooper(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response);
                        }
                    });
                    return;
                }
                String sessionId = startMessage.getSessionId();

                // Reads up to pageSize live rows at or below end, highest first. The first row is
                // therefore the highest live seq, and when it lies below start the window begins
                // there instead.
                List<ChatMessage> chatMessages
                        = chatMessageDao.queryBuilder()
                        .where(ChatMessageDao.Properties.SessionId.eq(sessionId),
                                ChatMessageDao.Properties.DataAppId.eq(getAppId()),
                                ChatMessageDao.Properties.DataUserId.eq(getLoginUserId()),
                                ChatMessageDao.Properties.IsDeleted.eq(false),
                                ChatMessageDao.Properties.MessageSeq.le(end))
                        .orderDesc(ChatMessageDao.Properties.MessageSeq).limit(finalPageSize).list();
                long startVerificationSeq = start;
                if (!chatMessages.isEmpty()) {
                    startVerificationSeq = Math.min(chatMessages.get(0).getMessageSeq(), start);
                }
                // 获取合理的查询起始位置
                long startQuery = getStartQuery(startVerificationSeq, end, finalPageSize, sessionId);

                // Every row in the final window is read, deleted and failed ones included. Deleted
                // ones are filtered out before answering, and failed ones count as missing below.
                List<ChatMessage> chatMessageList = chatMessageDao.queryBuilder()
                        .where(ChatMessageDao.Properties.SessionId.eq(startMessage.getSessionId()),
                                ChatMessageDao.Properties.DataAppId.eq(getAppId()),
                                ChatMessageDao.Properties.DataUserId.eq(getLoginUserId()),
                                ChatMessageDao.Properties.MessageSeq.ge(startQuery),
                                ChatMessageDao.Properties.MessageSeq.le(end))
                        .orderDesc(ChatMessageDao.Properties.MessageSeq,
                                ChatMessageDao.Properties.MsgTimeStamp).list();
                List<SyMessage> syMessages = MessageFactory.fromDaoList(chatMessageList);

                List<Long> missingVerificationSeq;
                List<Long> changeIds = chatMessageList
                        .stream()
                        .filter(chatMessage -> chatMessage.getStatus() != MessageStatusEnum.FAIL.getStatus())
                        .sorted(Comparator.comparingLong(ChatMessage::getMessageSeq))
                        .map(ChatMessage::getMessageSeq).collect(Collectors.toList());
                LogTools.i("会话：" + sessionId + "消息chatMessages SEQ：" + changeIds);
                missingVerificationSeq = findMissingSeq(changeIds, startQuery, end);
                LogTools.i("会话：" + sessionId + "消息chatMessages MISSING_SEQ：" + missingVerificationSeq);

                // The conversation supplies the session type that callBackSyncMsg needs to
                // validate fetched messages.
                SyConversation syConversation = SyClient.getInstance().conversationManager().getSyConversationBySessionId(sessionId);

                // When seqs are missing, the server's messages for them are stored by
                // callBackSyncMsg and appended to the local list before the page is built.
                if (!missingVerificationSeq.isEmpty()) {
                    conversationModel.getConversationMessageByMissingSeq(sessionId, missingVerificationSeq, callBackSyncMsg(sessionId, syConversation.getSessionType(), new CallBack<List<SyMessage>>() {
                        @Override
                        public void onSuccess(List<SyMessage> messages) {
                            syMessages.addAll(messages);
                            // Deleted messages are dropped and the rest sorted by seq ascending.
                            // The first one is then the lowest seq and becomes lastMessage, the
                            // cursor for the next page. The page itself is re-sorted by timestamp
                            // for display.
                            List<SyMessage> syMessageList = syMessages.stream().filter(message -> message.getStatus() != MessageStatusEnum.DELETED.getStatus()).sorted(Comparator.comparingLong(SyMessage::getMessageSeq)).collect(Collectors.toList());
                            if (!syMessageList.isEmpty()) {
                                SyMessage lastMessage = syMessageList.get(0);
                                response.setLastMessage(lastMessage);
                                syMessageList.sort(Comparator.comparingLong(SyMessage::getMsgTimeStamp));
                                response.setData(syMessageList);
                                runOnMainLooper(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onSuccess(response);
                                        }
                                    }
                                });
                                // Preloads the page below this one in the background. Its results
                                // only fill the database.
                                loadNextPageData(lastMessage, finalPageSize);
                            } else {
                                // When every merged message is deleted, the response holds the
                                // unfiltered merged list and its first element, or startMessage
                                // when nothing was merged.
                                if (syMessages.isEmpty()) {
                                    response.setLastMessage(startMessage);
                                } else {
                                    response.setLastMessage(syMessages.stream().findFirst().get());
                                }
                                response.setData(syMessages);
                                runOnMainLooper(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onSuccess(response);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFail(String reason) {
                            // A failed server fetch still answers onSuccess with the live local
                            // rows, in time order. The missing seqs are simply absent from the
                            // page, and the lowest local seq is the cursor for the next page.
                            if (syMessages.isEmpty()) {
                                response.setLastMessage(startMessage);
                            } else {
                                response.setLastMessage(syMessages.get(syMessages.size() - 1));
                            }
                            response.setData(syMessages.stream().filter(message -> message.getStatus() != MessageStatusEnum.DELETED.getStatus()).sorted(Comparator.comparingLong(SyMessage::getMsgTimeStamp)).collect(Collectors.toList()));
                            runOnMainLooper(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSuccess(response);
                                    }
                                }
                            });
                        }
                    }));

                } else {
                    // Nothing is missing, so the same filtering and ordering as the server path
                    // are applied to local rows only.
                    List<SyMessage> syMessageList = syMessages.stream().filter(message -> message.getStatus() != MessageStatusEnum.DELETED.getStatus()).sorted(Comparator.comparingLong(SyMessage::getMessageSeq)).collect(Collectors.toList());
                    if (!syMessageList.isEmpty()) {
                        SyMessage lastMessage = syMessageList.get(0);
                        response.setLastMessage(syMessageList.get(0));
                        syMessageList.sort(Comparator.comparingLong(SyMessage::getMsgTimeStamp));
                        response.setData(syMessageList);
                        runOnMainLooper(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(response);
                                }
                            }
                        });
                        loadNextPageData(lastMessage, finalPageSize);
                    } else {
                        // No live row is in the window, so startMessage stays the cursor and the
                        // page is empty.
                        response.setLastMessage(startMessage);
                        response.setData(Collections.emptyList());
                        runOnMainLooper(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(response);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Wires the DAOs and the socket listener, and must run before any other method. Registering
     * with EventCar lets upData receive commands and message batches posted elsewhere.
     */
    @Override
    public void init(ClientManager clientManager) {
        super.init();
        EventCar.getDefault().register(this);
        deleteConversationCacheDao = databaseManager.getDaoSession().getDeleteConversationCacheDao();
        chatMessageDao = databaseManager.getDaoSession().getChatMessageDao();
        commandMessageDao = databaseManager.getDaoSession().getCommandMessageDao();
        this.clientManager = clientManager;
        clientManager.registerMessageListener(new MessageListener() {

            @Override
            public void onSyncMessage(String badMsg) {
            }


            @Override
            public void onCommandMsg(MessageProtobuf.Command command) {
                // Socket commands start unhandled (status 0). handCommandMsg raises the status to
                // 1 when a local row changed.
                CommandMessage commandMessage = CommandFactory.fromProtobuf(command);
                commandMessage.setStatus(0);
                handCommandMsg(commandMessage);
            }

            @Override
            public void onMessage(MessageProtobuf.MessageNotify notify, String encryption) {
                AbstractDao chatMessageDao = databaseManager.getDaoSession().getChatMessageDao();
                MessageProtobuf.Message message = notify.getMessage();
                MessageTypeEnum messageTypeEnum = MessageTypeEnum.getEnumByValue(message.getMessageBody().getType());
                //判断消息是否发出并存在
                if (!cacheSendSuccessMsg.containsKey(message.getRequestId()) && !cacheSendFailMsg.containsKey(message.getRequestId()) && !sendCacheMessage.containsKey(message.getRequestId()) && ObjectUtil.isEmpty(chatMessageDao.load(getMsgKey(message.getMessageId()))) && ObjectUtil.notEmpty(message.getFromUser()) && ObjectUtil.notEmpty(message.getToUser())) {
                    ChatMessage chatMessage = MessageFactory.fromProtobuf(message, notify.getSessionId(), notify.getSessionType());
                    MessageProtobuf.MessageBody messageBody = message.getMessageBody();
                    ChatUser chatUser;
                    //查询发送方
                    AbstractDao chatUserDao = databaseManager.getDaoSession().getChatUserDao();
                    // Users are cached in the user table. An unknown user is built from the
                    // protobuf and stored, and a known one is reused as stored.
                    chatUser = (ChatUser) chatUserDao.load(message.getFromUser().getUid());
                    if (ObjectUtil.isEmpty(chatUser)) {
                        chatUser = ContactFactory.chatFromProtobuf(message.getFromUser());
                        chatUserDao.insertOrReplace(chatUser);
                    }

                    chatMessage.setFromUserInfo(chatUser);
                    chatMessage.setFromUserId(chatUser.getUserId());

                    //查询接收方
                    if (notify.getSessionType() == SessionTypeEnum.PRIVATE.getValue()) {
                        chatUser = (ChatUser) chatUserDao.load(message.getToUser().getUid());
                        if (ObjectUtil.isEmpty(chatUser)) {
                            chatUser = ContactFactory.chatFromProtobuf(message.getToUser());
                            chatUserDao.insertOrReplace(chatUser);
                        }
                        chatMessage.setToUserInfo(chatUser);
                        chatMessage.setToUserId(chatUser.getUserId());
                    }

                    //接收群信息
                    if (notify.getSessionType() == SessionTypeEnum.GROUP.getValue()) {
                        //查询群信息
                        chatUser = (ChatUser) chatUserDao.load(notify.getGroupId());
                        if (ObjectUtil.isEmpty(chatUser)) {
                            chatUser = new ChatUser();
                            chatUser.setUserId(notify.getGroupId());
                            chatUser.setType(SessionTypeEnum.GROUP.getValue());
                            chatUserDao.insertOrReplace(chatUser);
                        }
                        chatMessage.setToUserInfo(chatUser);
                        chatMessage.setToUserId(chatUser.getUserId());
                    }

                    // A version on the body means the content is encrypted. A message whose
                    // decryption fails is stored with decryption 1, and no listener or broadcast
                    // hears of it.
                    if (ObjectUtil.notEmpty(messageBody.getVersion())) {
                        decryptDataFromSm4(chatMessage, messageBody.getVersion(), new CallBack<ChatMessage>() {
                            @Override
                            public void onSuccess(ChatMessage data) {
                                saveMessageToDb(data);
                                notifyMessage(data, messageTypeEnum);
                            }

                            @Override
                            public void onFail(String reason) {
                                chatMessage.setDecryption(1);
                                saveMessageToDb(chatMessage);
                            }
                        });
                    } else {
                        saveMessageToDb(chatMessage);
                        notifyMessage(chatMessage, messageTypeEnum);
                    }
                }
            }

            @Override
            public void onReadMsg(String sessionId, long start) {
                // Marks as read the login user's own sent rows, up to the given seq, that were
                // still unread. Listeners are called on this callback's thread, not posted to the
                // main looper.
                List<ChatMessage> messages = chatMessageDao.queryBuilder().where(
                                ChatMessageDao.Properties.DataAppId.eq(getAppId()),
                                ChatMessageDao.Properties.DataUserId.eq(getLoginUserId()),
                                ChatMessageDao.Properties.SessionId.eq(sessionId),
                                ChatMessageDao.Properties.MessageSeq.le(start),
                                ChatMessageDao.Properties.Read.eq(0),
                                ChatMessageDao.Properties.Send.eq(1)
                        ).list().parallelStream()
                        .peek(o -> o.setRead(1)).collect(Collectors.toList());
                chatMessageDao.updateInTx(messages);
                List<SyMessage> syMessages = MessageFactory.fromDaoList(messages);
                getOnMessageListeners().parallelStream().forEach(l -> {
                    if (l != null) {
                        l.onStatusChange(syMessages);
                    }
                });

            }

            @Override
            public void onSendFail(String requestId, int code, String message) {
                sendFail(requestId, code, message);
            }

            @Override
            public void onSendSuccess(String requestId, String messageId, long messageSeq) {
                // The time is taken when the answer arrives and becomes the message's timestamp,
                // both in memory and in the stored row.
                long systemTime = ToolsUtil.getInstance().getSystemTime(SystemClock.elapsedRealtime());

                // Recorded before any other step, so the delayed check in sendNettyMessage sees
                // the success.
                cacheSendSuccessMsg.put(requestId, messageId);
                startRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (cacheTimerTask.containsKey(requestId)) {
                            TimerUtil timerUtil = cacheTimerTask.get(requestId);
                            if (timerUtil != null) {
                                timerUtil.onStop();
                            }
                        }
                    }
                });

                // The in-flight SyMessage gets the server id, seq and time, its callback is
                // removed and answered, and listeners are told. The stored row, found by its
                // requestId key, then gets the same values and becomes the conversation's last
                // message.
                startRunnable(() -> {
                    //判断是否在会话临时缓存里
                    if (sendCacheMessage.containsKey(requestId)) {
                        SyMessage syMessage = sendCacheMessage.get(requestId);
                        if (syMessage != null) {
                            syMessage.setMsgId(messageId);
                            syMessage.setMsgTimeStamp(systemTime);
                            syMessage.setStatus(MessageStatusEnum.SUCCESS.getStatus());
                            syMessage.setMessageSeq(messageSeq);
                            if (msgCallBack.containsKey(requestId)) {
                                SySendCallback sySendCallback = msgCallBack.remove(requestId);
                                if (sySendCallback != null) {
                                    runOnMainLooper(new Runnable() {
                                        @Override
                                        public void run() {
                                            sySendCallback.onSuccess(syMessage);
                                        }
                                    });

                                }
                            }
                            messageStatusChange(syMessage);
                        }
                        sendCacheMessage.remove(requestId);
                    }
                    ChatMessage message = chatMessageDao.load(getMsgKey(requestId));
                    if (ObjectUtil.notEmpty(message)) {
                        message.setMsgId(messageId);
                        message.setRequestId(requestId);
                        message.setStatus(MessageStatusEnum.SUCCESS.getStatus());
                        message.setMessageSeq(messageSeq);
                        message.setMsgTimeStamp(systemTime);
                        chatMessageDao.update(message);

                        SyMessage syMessage = MessageFactory.fromDao(message);
                        SyClient.getInstance().conversationManager().updateConversationLastMsg(syMessage, syMessage, false);
                    }
                });
            }

            @Override
            public void onFail(String reason) {
                LogTools.e("SyChatManager 注册消息监听失败");
            }
        });
    }

    /**
     * Releases the HTTP models, which exist only after refreshUserInfo, drops in-flight messages
     * and timers, and stops EventCar delivery. refreshUserInfo registers again on the next login.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (conversationModel != null) {
            conversationModel.onDestroy();
        }
        if (iEncryptionModel != null) {
            iEncryptionModel.onDestroy();
        }
        if (iOssModel != null) {
            iOssModel.onDestroy();
        }
        sendCacheMessage.clear();
        cacheTimerTask.clear();
        EventCar.getDefault().unregister(this);
    }

    /**
     * Pushes messages fetched while catching up to each non-null listener's onUnLineMsg, on the
     * main looper. Null or empty input is ignored.
     */
    @Override
    public void onOnLineMessage(List<SyMessage> syMessages) {
        if (ObjectUtil.isEmpty(syMessages)) {
            return;
        }
        getOnMessageListeners().forEach(listener -> {
            if (listener != null) {
                runOnMainLooper(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUnLineMsg(syMessages);
                    }
                });
            }
        });

    }

    /**
     * Reads, on a worker thread, the stored rows whose msgId is in ids for this app and user. Ids
     * with no row are absent from the result. An empty id list is rejected with 500.
     */
    @Override
    public void pullHistoryByIds(List<String> ids, SyCallback<List<SyMessage>> synTCallback) {
        if (ids.isEmpty()) {
            runOnMainLooper(() -> synTCallback.onFail(500, "查询参数不能为空！"));
            return;
        }
        startRunnable(() -> {
            try {
                List<SyMessage> syMessages = chatMessageDao.queryBuilder()
                        .where(ChatMessageDao.Properties.MsgId.in(ids),
                                ChatMessageDao.Properties.DataUserId.eq(getLoginUserId()),
                                ChatMessageDao.Properties.DataAppId.eq(getAppId())).list().stream()
                        .map(MessageFactory::fromDao)
                        .collect(Collectors.toList());
                runOnMainLooper(new Runnable() {
                    @Override
                    public void run() {
                        if (synTCallback != null) {
                            synTCallback.onSuccess(syMessages);
                        }
                    }
                });
            } catch (Exception e) {
                runOnMainLooper(new Runnable() {
                    @Override
                    public void run() {
                        if (synTCallback != null) {
                            synTCallback.onFail(500, "数据查询失败！" + e.getMessage());
                        }

                    }
                });
            }
        });
    }

    /**
     * Finds the stored row by the message's requestId key and asks the server to recall its msgId.
     * The local row is not changed here. Callbacks run on the server callback's thread, and a
     * missing row fails with 502.
     */
    @Override
    public void recallMessage(SyMessage syMessage, SyCallback<Boolean> syCallback) {
        ChatMessage message = chatMessageDao.load(getMsgKey(syMessage.getRequestId()));
        if (message == null) {
            syCallback.onFail(502, "消息不存在！");
            return;
        }
        conversationModel.recallMessage(message.getMsgId(), new CallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                syCallback.onSuccess(data);
            }

            @Override
            public void onFail(String msg) {
                syCallback.onFail(500, msg);
            }
        });
    }


    @Override
    public void refreshUserInfo(AuthInfo authInfo) {
        // A logout unregistered this manager; a new login listens for commands and saves again.
        EventCar.getDefault().register(this);
        // Token and user id go into httpConfig first, because each model below is built from it.
        httpConfig.setToken(getToken());
        httpConfig.setUserId(getLoginUserId());
        iOssModel = new OssModelImpl(httpConfig);
        conversationModel = new ConversationModelImpl(httpConfig);
        iEncryptionModel = new EncryptionModel(httpConfig);
        // All keys are cached by version, and the last entry of the list becomes the key and
        // version for sending and uploads. On failure or an empty list the earlier values stay.
        iEncryptionModel.allKey(new CallBack<List<Encryption.Data>>() {
            @Override
            public void onSuccess(List<Encryption.Data> data) {
                if (!data.isEmpty()) {
                    data.forEach(o -> encryptionKeys.put(o.getVersion(), o.getKey()));
                    Encryption.Data last = data.get(data.size() - 1);
                    lastEncryptionKey = last.getKey();
                    lastEncryptionVersion = last.getVersion();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Inserts only when no row with the same session and msgId exists for this app and user;
     * otherwise it logs and stores nothing. The key is getMsgKey(requestId), so a later insert
     * with the same requestId but a new msgId replaces the earlier row. The passed object is
     * returned either way.
     */
    @Override
    public ChatMessage saveChatMessage(ChatMessage chatMessage) {
        //判断消息是否存在
        long count = chatMessageDao.queryBuilder()
                .where(ChatMessageDao.Properties.SessionId.eq(chatMessage.getSessionId()),
                        ChatMessageDao.Properties.MsgId.eq(chatMessage.getMsgId()),
                        ChatMessageDao.Properties.DataUserId.eq(getLoginUserId()),
                        ChatMessageDao.Properties.DataAppId.eq(getAppId())).count();
        if (count == 0) {
            LogTools.i("存储或更新消息：" + chatMessage);
            //消息入库
            chatMessage.setKey(getMsgKey(chatMessage.getRequestId()));
            chatMessage.setDataAppId(getAppId());
            chatMessage.setDataUserId(getLoginUserId());
            chatMessageDao.insertOrReplace(chatMessage);
        } else {
            LogTools.i("消息已存在：" + chatMessage);
        }
        return chatMessage;
    }

    /**
     * Saves a message without sending it. A message with no session id first gets a conversation
     * built with the receiver's user id, and a failed build goes to onFail with its code.
     */
    @Override
    public void saveMessageToLocal(SyMessage syMessage, boolean sendNotice, SyCallback<SyMessage> syCallback) {
        if (ObjectUtil.isEmpty(syMessage.getSessionId())) {
            //先进行会话构建

            SessionTypeEnum.fromType(syMessage.getSessionType())
                    .buildConversation(syMessage.getReceiveUserInfo().getUserId(), new SyCallback<SyConversation>() {
                        @Override
                        public void onSuccess(SyConversation data) {
                            syMessage.setSessionId(data.getSessionId());
                            saveMsgToLocal(syMessage, sendNotice, syCallback);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            syCallback.onFail(code, msg);
                        }
                    });
        } else {
            saveMsgToLocal(syMessage, sendNotice, syCallback);
        }


    }

    /**
     * Entry point for EventCar. Commands are applied on the delivering thread, and message batches
     * are converted, decrypted and stored on a worker thread.
     */
    @Override
    public void upData(ObData obData) {
        if (obData.getStatus() == Status.COMMAND_MSG) {
            handCommandMsg((CommandMessage) obData.getData());
        }
        if (obData.getStatus() == Status.SAVE_MESSAGE_BEAN) {

            startRunnable(new Runnable() {
                @Override
                public void run() {
                    ObMessageData obMessageData = (ObMessageData) obData.getData();
                    if (obMessageData != null) {
                        LogTools.e("刷新会话消息：" + obMessageData.toString());

                        List<MessageBean.Data> messageBeans = obMessageData.getMessageList();
                        if (!messageBeans.isEmpty()) {
                            int sessionType = obMessageData.getSessionType();
                            String sessionId = obMessageData.getSessionId();
                            // Private messages need both sender and receiver, and group messages
                            // need a sender; all others are dropped. The rest are stored in seq
                            // order.
                            List<ChatMessage> chatMessages = messageBeans.stream().filter(o ->
                                            (sessionType == SessionTypeEnum.PRIVATE.getValue() && o.getFromUser() != null && o.getToUser() != null)
                                                    || (sessionType == SessionTypeEnum.GROUP.getValue() && o.getFromUser() != null))
                                    .sorted(Comparator.comparingInt(MessageBean.Data::getMessageSeq))
                                    .map(data -> {
                                        ChatMessage chatMessage = MessageFactory.fromApi(data, sessionId, sessionType, getLoginUserId());
                                        if (ObjectUtil.notEmpty(chatMessage.getEncryptionVersion())) {
                                            decryptDataFromSm4(chatMessage, chatMessage.getEncryptionVersion(), new CallBack<ChatMessage>() {
                                                @Override
                                                public void onSuccess(ChatMessage data) {
                                                    saveChatMessage(data);
                                                }

                                                @Override
                                                public void onFail(String reason) {
                                                    chatMessage.setDecryption(1);
                                                    saveChatMessage(chatMessage);
                                                }
                                            });
                                        } else {
                                            chatMessage.setDecryption(0);
                                            saveChatMessage(chatMessage);
                                        }
                                        // Rows marked with decryption 1 by the time the filter
                                        // runs are left out of the list given to listeners, though
                                        // they were stored.
                                        return chatMessage;
                                    }).collect(Collectors.toList()).stream()
                                    .filter(o->o.getDecryption()!=1).collect(Collectors.toList());
                            // Only refresh batches reach listeners, each through onUnLineMsg on
                            // the main looper.
                            if (obMessageData.isRefresh()) {
                                getOnMessageListeners().parallelStream().forEach(l -> {
                                    runOnMainLooper(new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onUnLineMsg(MessageFactory.fromDaoList(chatMessages));
                                        }
                                    });

                                });
                            }

                        }
                    }
                }
            });

        }
    }

    /**
     * Replaces the content of the stored row with the message's msgId, and its local extension as
     * JSON when one is given. It then answers on the worker thread and reports the change to
     * listeners. A missing message, id or content fails with 502, a missing row with 502, and a
     * failed write with 503.
     */
    @Override
    public void updateMessage(SyMessage syMessage, SyCallback<SyMessage> syCallback) {
        startRunnable(new Runnable() {
            @Override
            public void run() {
                if (ObjectUtil.isEmpty(syMessage) || ObjectUtil.isEmpty(syMessage.getMsgId()) || ObjectUtil.isEmpty(syMessage.getContent())) {
                    if (ObjectUtil.notEmpty(syCallback)) {
                        syCallback.onFail(502, "传入数据错误！");
                    }
                    return;
                }
                ChatMessage chatMessage = loadByMsgId(syMessage.getMsgId());
                if (ObjectUtil.isEmpty(chatMessage)) {
                    if (ObjectUtil.notEmpty(syCallback)) {
                        syCallback.onFail(502, "未查询到消息！");
                    }
                    return;
                }
                chatMessage.setContent(syMessage.getContent());
                if (syMessage.getLocalExtension() != null) {
                    chatMessage.setLocalExtension(GsonUtil.toJson(syMessage.getLocalExtension()));
                }
                try {
                    chatMessageDao.update(chatMessage);
                    SyMessage updateSyMessage = MessageFactory.fromDao(chatMessage);
                    if (ObjectUtil.notEmpty(syCallback)) {
                        syCallback.onSuccess(updateSyMessage);
                    }
                    messageStatusChange(updateSyMessage);
                } catch (Exception e) {
                    LogTools.i("更新消息" + syMessage.getMsgId() + "失败：" + e.getMessage());
                    if (ObjectUtil.notEmpty(syCallback)) {
                        syCallback.onFail(503, "更新消息失败！");
                    }
                }
            }
        });

    }

    /**
     * Wraps a caller's callback. Server messages are validated, sorted by seq, decrypted when they
     * carry a key version, stored, and handed on as SyMessages. A message that fails to decrypt is
     * still stored, with decryption 1. A server failure passes its reason through unchanged.
     */
    private CallBack<List<MessageBean.Data>> callBackSyncMsg(String sessionId, int sessionType, CallBack<List<SyMessage>> callBack) {
        return new CallBack<List<MessageBean.Data>>() {
            @Override
            public void onSuccess(List<MessageBean.Data> messageBeans) {
                List<SyMessage> missingSyMessages = messageBeans.stream().filter(o ->
                                (sessionType == SessionTypeEnum.PRIVATE.getValue() && o.getFromUser() != null && o.getToUser() != null)
                                        || (sessionType == SessionTypeEnum.GROUP.getValue() && o.getFromUser() != null))
                        .sorted(Comparator.comparingInt(MessageBean.Data::getMessageSeq))
                        .map(data -> {
                            ChatMessage chatMessage = MessageFactory.fromApi(data, sessionId, sessionType, getLoginUserId());
                            if (ObjectUtil.notEmpty(chatMessage.getEncryptionVersion())) {
                                decryptDataFromSm4(chatMessage, chatMessage.getEncryptionVersion(), new CallBack<ChatMessage>() {
                                    @Override
                                    public void onSuccess(ChatMessage data) {
                                        saveChatMessage(data);
                                    }

                                    @Override
                                    public void onFail(String reason) {
                                        chatMessage.setDecryption(1);
                                        saveChatMessage(chatMessage);
                                    }
                                });
                            } else {
                                chatMessage.setDecryption(0);
                                saveChatMessage(chatMessage);
                            }
                            return MessageFactory.fromDao(chatMessage);
                        }).collect(Collectors.toList());
                callBack.onSuccess(missingSyMessages);
            }

            @Override
            public void onFail(String reason) {
                callBack.onFail(reason);
            }
        };
    }

    /**
     * 获取本地存储消息Key
     */
    private String getMsgKey(String requestId) {
        // Joins the id, an underscore and the login user id; for example "r1" with user "u1" gives
        // "r1_u1". Two users on one device therefore keep separate rows.
        return requestId + "_" + getLoginUserId();
    }

    /**
     * Stores a message as already sent. It is stamped with the time from ToolsUtil, given the
     * provisional seq, and marked SUCCESS and read. On the main looper the callback is answered
     * and the conversation's last message updated, and listeners get onMessage when sendNotice is
     * set. A failure answers 503 on the worker thread.
     */
    private void saveMsgToLocal(SyMessage syMessage, boolean sendNotice, SyCallback<SyMessage> syCallback) {
        startRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    syMessage.setMsgTimeStamp(ToolsUtil.getInstance().getSystemTime(SystemClock.elapsedRealtime()));
                    ChatMessage chatMessage = MessageFactory.fromSyMessage(syMessage);
                    ChatMessage lastSuccessMessage = getLastSuccessMessage(syMessage.getSessionId());
                    chatMessage.setMessageSeq(lastSuccessMessage != null ? lastSuccessMessage.getMessageSeq() : 1);
                    chatMessage.setStatus(MessageStatusEnum.SUCCESS.getStatus());
                    chatMessage.setRead(1);
                    ChatMessage message = saveChatMessage(chatMessage);
                    SyMessage saveMessage = MessageFactory.fromDao(message);
                    runOnMainLooper(new Runnable() {
                        @Override
                        public void run() {
                            if (ObjectUtil.notEmpty(syCallback)) {
                                syCallback.onSuccess(saveMessage);
                            }
                            SyClient.getInstance().conversationManager().updateConversationLastMsg(saveMessage, saveMessage, false);
                            if (sendNotice) {
                                List<OnMessageListener> onMessageListenerList = getOnMessageListeners();
                                if (!onMessageListenerList.isEmpty()) {
                                    onMessageListenerList.parallelStream().forEach(listener -> {
                                        if (ObjectUtil.notEmpty(listener)) {
                                            listener.onMessage(saveMessage);
                                        }
                                    });
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    LogTools.i("保存消息" + syMessage.getRequestId() + "失败：" + e.getMessage());
                    if (ObjectUtil.notEmpty(syCallback)) {
                        syCallback.onFail(503, "保存消息失败！");
                    }
                }
            }
        });
    }

    /**
     * Finds the seqs between start and end that are missing from the given rows. If any are
     * missing, they are fetched through startAndRetry with 2 passed to it. Each attempt recomputes
     * the missing seqs from the same list, stores the fetched messages through callBackSyncMsg,
     * and pushes them to listeners as online messages.
     */
    private void syncMissingMessageSeq(String sessionId, List<ChatMessage> chatMessageList, long start, long end) {
        startRunnable(new Runnable() {
            @Override
            public void run() {
                SyConversation syConversation = SyClient.getInstance().conversationManager().getSyConversationBySessionId(sessionId);
                List<Long> changeIds;
                List<Long> missingVerificationSeq;
                changeIds = chatMessageList
                        .stream()
                        .filter(chatMessage -> chatMessage.getStatus() != MessageStatusEnum.FAIL.getStatus())
                        .sorted(Comparator.comparingLong(ChatMessage::getMessageSeq))
                        .map(ChatMessage::getMessageSeq).collect(Collectors.toList());
                LogTools.i("会话：" + sessionId + "消息chatMessages SEQ：" + changeIds);
                missingVerificationSeq = findMissingSeq(changeIds, start, end);
                LogTools.i("会话：" + sessionId + "消息chatMessages MISSING_SEQ：" + missingVerificationSeq);
                if (!missingVerificationSeq.isEmpty()) {
                    String id = UUID.randomUUID().toString();
                    startAndRetry(new Runnable() {
                        @Override
                        public void run() {
                            LogTools.i("会话：" + sessionId + "消息chatMessages SEQ：" + chatMessageList.stream().filter(chatMessage -> chatMessage.getStatus() != MessageStatusEnum.FAIL.getStatus()).sorted(Comparator.comparingLong(ChatMessage::getMessageSeq)).map(ChatMessage::getMessageSeq).collect(Collectors.toList()));
                            List<Long> missingSeqOnRetry;
                            List<Long> changeIds = chatMessageList.stream().filter(chatMessage -> chatMessage.getStatus() != MessageStatusEnum.FAIL.getStatus()).sorted(Comparator.comparingLong(ChatMessage::getMessageSeq)).map(ChatMessage::getMessageSeq).collect(Collectors.toList());
                            missingSeqOnRetry = findMissingSeq(changeIds, start, end);
                            LogTools.i("会话：" + sessionId + "消息chatMessages MISSING_SEQ：" + missingSeqOnRetry);
                            if (!missingSeqOnRetry.isEmpty()) {
                                conversationModel.getConversationMessageByMissingSeq(sessionId, missingSeqOnRetry, callBackSyncMsg(sessionId, syConversation.getSessionType(),new CallBack<List<SyMessage>>() {
                                    @Override
                                    public void onSuccess(List<SyMessage> messages) {
                                        onOnLineMessage(messages);
                                        runSuccess(id);
                                    }

                                    @Override
                                    public void onFail(String reason) {
                                        retry(id);
                                    }
                                }));
                            }
                        }
                    }, id, 2);
                }
            }
        });
    }

    /**
     * Soft-deletes one message by msgId: the row stays but is flagged deleted with DELETED status.
     * The session's last rows are read before and after the update, so the conversation summary
     * can follow. A missing row fails with 502 on the worker thread.
     */
    @Override
    public void deleteMessage(String messageId, SyCallback<Boolean> syCallback) {
        startRunnable(new Runnable() {
            @Override
            public void run() {
                ChatMessage chatMessage = chatMessageDao.queryBuilder()
                        .where(ChatMessageDao.Properties.MsgId.eq(messageId),
                                ChatMessageDao.Properties.DataAppId.eq(getAppId()),
                                ChatMessageDao.Properties.DataUserId.eq(getLoginUserId())).unique();
                if (ObjectUtil.isEmpty(chatMessage)) {
                    syCallback.onFail(502, "消息不存在！");
                    return;
                }

                try {


                    // Captured before the update, to tell afterwards whether the deleted row was
                    // the session's last by seq or by time.
                    ChatMessage lastMessage = getLastMessage(chatMessage.getSessionId());
                    ChatMessage lastTimeMessage = getLastTimeMessage(chatMessage.getSessionId());
                    //修改删除状态
                    chatMessage.setIsDeleted(true);
                    chatMessage.setStatus(MessageStatusEnum.DELETED.getStatus());
                    chatMessageDao.update(chatMessage);

                    ChatMessage remainingLastMessage = getLastMessage(chatMessage.getSessionId());
                    ChatMessage remainingLastTimeMessage = getLastTimeMessage(chatMessage.getSessionId());
                    // When no live row is left, clearChattingHistory is called for the session
                    // through startAndRetry, under the message id with 5 passed.
                    if (ObjectUtil.isEmpty(remainingLastMessage) || ObjectUtil.isEmpty(remainingLastTimeMessage)) {
                        String id = chatMessage.getMsgId();
                        startAndRetry(new Runnable() {
                            @Override
                            public void run() {
                                getSyClient().conversationManager().clearChattingHistory(chatMessage.getSessionId(), new SyCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean data) {
                                        runSuccess(id);
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        retry(id);
                                    }
                                });
                            }
                        }, id, 5);
                    } else {
                        // Only the summary the deleted row held is replaced with the new last row,
                        // with true as the last argument.
                        if (chatMessage.getKey().equals(lastMessage.getKey())) {
                            SyMessage syMessage = MessageFactory.fromDao(remainingLastMessage);
                            getSyClient().conversationManager().updateConversationLastMsg(syMessage, syMessage, true);
                        }

                        if (chatMessage.getKey().equals(lastTimeMessage.getKey())) {
                            SyMessage syMessage = MessageFactory.fromDao(remainingLastTimeMessage);
                            getSyClient().conversationManager().updateConversationLastMsg(syMessage, syMessage, true);
                        }


                    }
                    if (syCallback != null) {
                        runOnMainLooper(new Runnable() {
                            @Override
                            public void run() {
                                syCallback.onSuccess(true);
                            }
                        });
                    }

                } catch (Exception e) {
                    LogTools.e(e.getMessage());
                    if (syCallback != null) {
                        runOnMainLooper(new Runnable() {
                            @Override
                            public void run() {
                                syCallback.onFail(502, "删除失败！");
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Soft-deletes every found row in one transaction. Then each affected session either has its
     * history cleared, when no live row is left, or gets both its last-by-seq and last-by-time
     * messages set. Ids with no row are skipped, and 500 is returned when none match.
     */
    @Override
    public void deleteMessageByIds(List<String> ids, SyCallback<Boolean> syCallback) {
        startRunnable(() -> {
            try {
                //查询数据
                List<ChatMessage> chatMessages = chatMessageDao.queryBuilder()
                        .where(ChatMessageDao.Properties.MsgId.in(ids),
                                ChatMessageDao.Properties.DataUserId.eq(getLoginUserId()),
                                ChatMessageDao.Properties.DataAppId.eq(getAppId())).list();
                if (chatMessages.isEmpty()) {
                    runOnMainLooper(new Runnable() {
                        @Override
                        public void run() {
                            if (syCallback != null) {
                                syCallback.onFail(500, "未查询到消息记录");
                            }

                        }
                    });
                    return;
                }
                chatMessages.forEach(message -> {
                    // Rows already deleted keep their current status.
                    if (!message.getIsDeleted()) {
                        message.setIsDeleted(true);
                        message.setStatus(MessageStatusEnum.DELETED.getStatus());
                    }
                });
                chatMessageDao.updateInTx(chatMessages);
                List<String> sessionIds = chatMessages.stream().map(ChatMessage::getSessionId).distinct().collect(Collectors.toList());
                for (String sessionId : sessionIds) {
                    ChatMessage lastMessage = getLastMessage(sessionId);
                    ChatMessage lastTimeMessage = getLastTimeMessage(sessionId);
                    if (lastMessage == null || lastTimeMessage == null) {
                        SyClient.getInstance().conversationManager().clearChattingHistory(sessionId, null);
                    } else {
                        getSyClient().conversationManager().updateConversationLastMsg(MessageFactory.fromDao(lastMessage), MessageFactory.fromDao(lastTimeMessage), true);
                    }
                }
                runOnMainLooper(new Runnable() {
                    @Override
                    public void run() {
                        if (syCallback != null) {
                            syCallback.onSuccess(true);
                        }
                    }
                });
            } catch (Exception e) {
                runOnMainLooper(new Runnable() {
                    @Override
                    public void run() {
                        if (syCallback != null) {
                            syCallback.onFail(500, e.getMessage());
                        }

                    }
                });
            }

        });
    }

    /**
     * Reads one stored message by msgId and answers on the main looper. It answers 502 when the
     * row is absent or the query throws.
     */
    @Override
    public void getMessage(String messageId, SyCallback<SyMessage> callback) {
        startRunnable(new Runnable() {
            @Override
            public void run() {
                try {


                    ChatMessage message = loadByMsgId(messageId);
                    if (message == null) {
                        if (callback != null) {
                            runOnMainLooper(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFail(502, "未查询到消息！");
                                }
                            });
                        }
                    } else {
                        if (callback != null) {
                            runOnMainLooper(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(MessageFactory.fromDao(message));
                                }
                            });

                        }
                    }
                } catch (Exception e) {
                    LogTools.e("查询消息失败：" + messageId + "异常：" + e.getMessage());
                    if (callback != null) {
                        runOnMainLooper(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(502, "未查询到消息！");
                            }
                        });
                    }

                }
            }
        });
    }

    public List<OnMessageListener> getOnMessageListeners() {
        return onMessageListeners;
    }

    /**
     * Sends a read receipt for the session up to this message's seq. Results are passed on from
     * the server callback without posting to the main looper.
     */
    @Override
    public void readReceipt(SyMessage syMessage, SyCallback<Boolean> callback) {
        conversationModel.readReceipt(syMessage.getSessionId(), syMessage.getMessageSeq(), new CallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(500, msg);
            }
        });
    }

    @Override
    public void removeMessageListener(OnMessageListener onMessageListener) {
        // Removing a listener that was never added changes nothing.
        onMessageListeners.remove(onMessageListener);
    }

    /**
     * Uploads each message to the server and stores it locally. A message already stored remotely
     * (same requestId, SaveRemote 0) is reported as failed with "数据已存储！". The last seq is read
     * once, so every new row in the batch gets the same provisional seq. With remote false,
     * nothing is uploaded.
     */
    @Override
    public void saveMessageArrayToLocal(String sessionId, List<SyMessage> syMessageList, Boolean remote, SyProgressCallback<SySaveResponse> syCallback) {
        startRunnable(new Runnable() {
            @Override
            public void run() {
                List<SyMessage> successMessage = new ArrayList<>();
                List<SyMessage> failMessage = new ArrayList<>();
                // Read once before the loop, so it reflects only rows stored before the batch
                // began.
                ChatMessage lastSuccessMessage = getLastSuccessMessage(sessionId);
                Integer dataSize = syMessageList.size();
                if (dataSize == 0) {
                    // Nothing to save: answered at once with empty results.
                    SySaveResponse saveResponse = new SySaveResponse();
                    saveResponse.setSuccessData(successMessage);
                    saveResponse.setFailData(failMessage);
                    syCallback.onSuccess(saveResponse);
                    return;
                }
                syMessageList.forEach(syMessage -> {
                    // The duplicate check matches the requestId only among rows the server has
                    // confirmed (SaveRemote 0), so unconfirmed rows can be saved again.
                    if (chatMessageDao.queryBuilder().where(
                            ChatMessageDao.Properties.RequestId.eq(syMessage.getRequestId()),
                            ChatMessageDao.Properties.SaveRemote.eq(0),
                            ChatMessageDao.Properties.DataAppId.eq(getAppId()),
                            ChatMessageDao.Properties.DataUserId.eq(getLoginUserId())
                    ).count() > 0) {
                        Map<String, Object> localExtension = new HashMap<>();
                        localExtension.put("saveError", "数据已存储！");
                        syMessage.setLocalExtension(localExtension);
                        failMessage.add(syMessage);
                        saveResultCallback(dataSize, successMessage, failMessage, syCallback);
                    } else {
                        ChatMessage chatMessage = MessageFactory.fromSyMessage(syMessage);
                        // SaveRemote 1 marks a row the server has not confirmed. It becomes 0
                        // after a successful upload.
                        chatMessage.setSaveRemote(1);
                        chatMessage.setMessageSeq(lastSuccessMessage != null ? lastSuccessMessage.getMessageSeq() : 1);
                        if (!Boolean.TRUE.equals(remote)) {
                            // Kept on this device only: stored, and not uploaded.
                            saveChatMessage(chatMessage);
                            successMessage.add(MessageFactory.fromDao(chatMessage));
                            saveResultCallback(dataSize, successMessage, failMessage, syCallback);
                            return;
                        }
                        // The upload carries content encrypted with the current key when one is
                        // loaded, and plain content otherwise. The local row keeps plain content,
                        // and on success syMessage gets the plain content back.
                        if (ObjectUtil.notEmpty(lastEncryptionKey)){
                            syMessage.setContent(Sm4Util.encryptDataForSm4(chatMessage.getContent(),getAppId(),lastEncryptionKey));
                        }
                        UploadMessageBody uploadMessageBody = MessageFactory.dataFromSyMessage(syMessage, lastEncryptionVersion);
                        conversationModel.saveMessageToRemote(uploadMessageBody, new CallBack<MessageBean.Data>() {
                            @Override
                            public void onSuccess(MessageBean.Data data) {
                                chatMessage.setMessageSeq(data.getMessageSeq());
                                chatMessage.setMsgId(data.getMessageId());
                                chatMessage.setSaveRemote(0);
                                saveChatMessage(chatMessage);
                                syMessage.setContent(chatMessage.getContent());

                                syMessage.setMsgId(data.getMessageId());
                                syMessage.setMessageSeq(data.getMessageSeq());
                                successMessage.add(MessageFactory.fromDao(chatMessage));
                                saveResultCallback(dataSize, successMessage, failMessage, syCallback);
                            }

                            @Override
                            public void onFail(String msg) {
                                // A failed upload still stores the row locally as unconfirmed and
                                // reports the message as failed, with the server's text under
                                // saveError. retrySave then keeps trying in the background.
                                saveChatMessage(chatMessage);
                                Map<String, Object> localExtension = new HashMap<>();
                                localExtension.put("saveError", msg);
                                syMessage.setLocalExtension(localExtension);
                                failMessage.add(syMessage);
                                saveResultCallback(dataSize, successMessage, failMessage, syCallback);
                                retrySave(uploadMessageBody, chatMessage);
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * Queues the send on the two-thread pool and returns at once. A message with no session id
     * first gets a conversation built with the receiver's user id. If that build fails, the
     * callback gets the prefixed reason and nothing is stored.
     */
    @Override
    public void sendMessage(SyMessage syMessage, SySendCallback syCallback) {
        scheduledThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (ObjectUtil.isEmpty(syMessage.getSessionId())) {
                    //进行会话构建
                    SessionTypeEnum.fromType(syMessage.getSessionType())
                            .buildConversation(syMessage.getReceiveUserInfo().getUserId(), new SyCallback<SyConversation>() {
                                @Override
                                public void onSuccess(SyConversation data) {
                                    syMessage.setSessionId(data.getSessionId());
                                    sendMessageToNetty(syMessage, syCallback);
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    syCallback.onFail(syMessage, code, "消息发送失败：" + msg);
                                }
                            });
                } else {
                    sendMessageToNetty(syMessage, syCallback);
                }

            }
        });
    }

    @Override
    public void syncConversationMsg(String sessionId, int sessionType, long start, long end, CallBack<List<SyMessage>> callBack) {
        // Fetches the session's server messages from start to end. callBackSyncMsg stores them and
        // passes SyMessages to callBack.
        conversationModel.getConversationMessage(sessionId, start, end, callBackSyncMsg(sessionId,sessionType,callBack));
    }
}
