/*
 * Handles every event on the client channel after decoding. Activation stores the channel in
 * NettyClient, starts MessageQueueManager and schedules a liveness check every 20 seconds on an
 * Android Handler; inactivity cancels both. Type 0 frames only mark the link alive, while type 1
 * frames are parsed as Protocol on a queue task and passed to the handler registered for their
 * type. Idle events from IdleStateHandler trigger outgoing heartbeats, and too many missed checks
 * are reported to the connect listener.
 */
package sy.chat.im.netty.handler;

import android.os.Handler;
import android.os.Looper;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.HashMap;
import java.util.Map;

import sy.chat.im.netty.NettyClient;
import sy.chat.im.netty.NettyMessage;
import sy.chat.im.netty.handler.impl.AckHandler;
import sy.chat.im.netty.handler.impl.LoginHandler;
import sy.chat.im.netty.handler.impl.MessageDataHandler;
import sy.chat.im.netty.handler.impl.NotifyHandler;
import sy.chat.im.netty.listener.ConnectListener;
import sy.chat.im.netty.listener.ContactListener;
import sy.chat.im.netty.listener.MessageListener;
import sy.chat.im.netty.listener.TcpAuthListener;
import sy.chat.im.netty.protocol.OuterProtocol;
import sy.chat.im.queue.MessageQueueManager;
import sy.chat.im.queue.TaskRunnable;
import sy.chat.im.util.LogTools;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * 数据业务处理
 */
@ChannelHandler.Sharable
public class DataHandlerHandler extends ChannelDuplexHandler {

    private static final String TAG = "ChatManager------>";

    //心跳监听的时间间隔20秒
    private static final long HEARTBEAT_INTERVAL = 20 * 1000;
    /**
     * With a check every 20 seconds, six misses in a row means about two minutes without any
     * inbound frame.
     */
    private static final Integer MAX_HEARTBEAT_MISS_NUM = 6;
    private int heartbeatMissNum = 0;
    /**
     * Set by any frame that is read and cleared by each check, so true means a frame arrived since
     * the last check.
     */
    private boolean heartbeat = false;

    /**
     * Bound to the Looper of the thread that builds this object, so the check runs there and not
     * on the Netty event loop.
     */
    private final Handler handler = new Handler(Looper.myLooper());
    private ConnectListener connectListener;

    private final NettyClient nettyClient;
    private final MessageHandler loginHandler;
    private final MessageHandler messageHandler;
    private final MessageHandler ackHandler;
    private final MessageHandler notifyHandler;
    private Map<OuterProtocol.Type, MessageHandler> handlerMap;

    public DataHandlerHandler(NettyClient nettyClient) {
        this.nettyClient = nettyClient;
        loginHandler = new LoginHandler(nettyClient);
        messageHandler = new MessageDataHandler(nettyClient);
        ackHandler = new AckHandler(nettyClient);
        notifyHandler = new NotifyHandler(nettyClient);

        // Keyed by each handler's own getType; a protocol type with no entry is ignored when a
        // message arrives.
        handlerMap = new HashMap<>();
        handlerMap.put(loginHandler.getType(), loginHandler);
        handlerMap.put(messageHandler.getType(), messageHandler);
        handlerMap.put(ackHandler.getType(), ackHandler);
        handlerMap.put(notifyHandler.getType(), notifyHandler);
    }

    @Override
    public void channelActive(final ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        MessageQueueManager.getInstance().start();
        LogTools.i(TAG + "链接成功:channelActive:" + ctx.channel().id());
        // The channel is stored before onSuccess, so a listener can send at once.
        nettyClient.setChannel(ctx.channel());
        // A new connection starts with no missed heartbeats.
        heartbeatMissNum = 0;
        LogTools.i(TAG + HEARTBEAT_INTERVAL / 1000 + "秒后启动检查任务");
        // The first check runs 20 seconds after activation; after that the runnable reschedules
        // itself.
        handler.postDelayed(runnable, HEARTBEAT_INTERVAL);
        if (connectListener != null) {
            connectListener.onSuccess();
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        if (connectListener != null) {
            connectListener.onConnectFail("连接断开");
        }
        // Cancels the pending check, which would otherwise keep rescheduling itself after the link
        // is gone.
        handler.removeCallbacks(runnable);
        MessageQueueManager.getInstance().stop();
    }

    /**
     * 处理返回的消息实体
     *
     * @param ctx 上下文
     * @param msg 消息
     */
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg)  {
        final NettyMessage nettyMessage = (NettyMessage) msg;
        // Every frame, heartbeat or data, counts as proof that the link is alive; data types other
        // than 0 and 1 are dropped.
        heartbeat = true;
        switch (nettyMessage.getDataType()) {
            case 0:
                LogTools.i( TAG + "DATA_TYPE_HEART_BEAT：收到心跳消息");
                break;
            case 1:
                // Parsing and dispatch run on the message queue, not on the Netty thread. The task
                // removes itself from the queue when it ends, also after an
                // InvalidProtocolBufferException.
                MessageQueueManager.getInstance().post(new TaskRunnable() {
                    @Override
                    public void run() {
                        try {
                            OuterProtocol.Protocol  protocol = OuterProtocol.Protocol.parseFrom(nettyMessage.getBody());
                            //处理数据
                            LogTools.i( "收到新消息：" + protocol);
                            MessageHandler messageHandler = handlerMap.get(protocol.getType());
                            if (messageHandler != null) {
                                messageHandler.processingData(protocol);
                            }
                        } catch (InvalidProtocolBufferException e) {
                            LogTools.e( TAG + "InvalidProtocolBufferException：" + e.getMessage());
                        }
                        MessageQueueManager.getInstance().removeTask(getTaskId());
                    }
                });
                break;
        }
    }

    /**
     * The message listener goes to the message, ack and notify handlers, but not to the login
     * handler.
     */
    public void setMessageListener(MessageListener messageListener) {
        messageHandler.setMessageListener(messageListener);
        ackHandler.setMessageListener(messageListener);
        notifyHandler.setMessageListener(messageListener);
    }

    /**
     * 当设置IdleStateHandler的超时时间已到，调用当前方法
     *
     * @param ctx 上下文
     * @param evt 事件
     * @throws Exception e
     */
    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent idleStateEvent = (IdleStateEvent) evt;
            // Only ALL_IDLE sends a heartbeat, a type 0 frame with no body; reader and writer idle
            // events are consumed and not passed on.
            if (idleStateEvent.state() == IdleState.ALL_IDLE) {
                nettyClient.sendNettyMessage(new NettyMessage((byte) 0, null));
            }
        } else {
            super.userEventTriggered(ctx, evt);
        }
    }

    /**
     * check心跳返回状态
     *
     * @return 状态
     */
    private boolean checkHeartbeat() {
        return heartbeat;
    }

    /**
     * 设置心跳失败次数
     */
    private void recordHeartbeatMiss() {
        LogTools.i( TAG + "heartbeatMissNum：" + heartbeatMissNum);
        heartbeatMissNum++;
        // The listener is told only when the count reaches exactly six. Later misses keep counting
        // without another call, until a received frame resets the count at the next check or a new
        // connection resets it.
        if (heartbeatMissNum == MAX_HEARTBEAT_MISS_NUM) {
            //超时断线
            if (connectListener != null) {
                LogTools.i( TAG + "长时间未收到心跳消息，主动重连");
                connectListener.onConnectFail("长时间未收到心跳消息！");
            }
        }
    }

    /**
     * 心跳探测
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Example: with no frames for three checks the count goes 1, 2, 3; a frame that
            // arrives before the fourth check sets it back to 0.
            boolean heartBeat = checkHeartbeat();
            LogTools.i( TAG + "heartbeatReceived：" + heartBeat);
            if (!heartBeat) {
                recordHeartbeatMiss();
            } else {
                heartbeatMissNum = 0;
            }
            heartbeat = false;
            //开启任务
            handler.postDelayed(this, HEARTBEAT_INTERVAL);
        }
    };

    /**
     * 监听
     */
    public void setConnectListener(ConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    /**
     * Only the message handler receives the contact listener.
     */
    public void setContactListener(ContactListener contactListener) {
        messageHandler.setContactListener(contactListener);
    }

    /**
     * Only the login handler receives the auth listener.
     */
    public void setTcpAuthListener(TcpAuthListener tcpAuthListener) {
        loginHandler.setTcpAuthListener(tcpAuthListener);
    }
}
