/*
 * Opens one TCP connection with Netty to a fixed host and port, and lets callers send NettyMessage
 * frames over it. start blocks until the connect finishes and reports the result through the
 * CallBack. The live Channel is not set here; DataHandlerHandler hands it back when the channel
 * becomes active, and sends made before then are dropped. Listeners passed to the setters are
 * forwarded to the single DataHandlerHandler, which handles all inbound data and heartbeats. stop
 * closes the channel and releases the event loop threads.
 */
package sy.chat.im.netty;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.net.InetSocketAddress;

import sy.chat.api.callback.CallBack;
import sy.chat.im.netty.channel.ChannelInitClient;
import sy.chat.im.netty.handler.DataHandlerHandler;
import sy.chat.im.netty.listener.ConnectListener;
import sy.chat.im.netty.listener.ContactListener;
import sy.chat.im.netty.listener.MessageListener;
import sy.chat.im.netty.listener.TcpAuthListener;
import sy.chat.im.util.LogTools;

public class NettyClient {

    private static final String TAG = "NettyClient----";

    private final String address;

    private final int port;

    /**
     * Created once per client and given this instance, so the same handler, with its listeners and
     * heartbeat state, serves every connection that start opens.
     */
    private final DataHandlerHandler dataHandlerHandler;

    private EventLoopGroup loopGroup;

    /**
     * Set only through setChannel, which DataHandlerHandler calls from channelActive, so it stays
     * null until the first connection is active.
     */
    private Channel channel;

    /**连接监听*/
    private ConnectListener connectListener;

    public NettyClient(String address, int port) {
        this.address = address;
        this.port = port;
        this.dataHandlerHandler = new DataHandlerHandler(this);
    }

    /**
     * 启动客户端
     */
    private void startConnect(CallBack<Boolean> callBack) {
        LogTools.i(TAG + "启动客户端");
        LogTools.i(TAG + "address:" + address);
        LogTools.i(TAG + "port:" + port);
        // Each call builds a new group, so every start has its own threads.
        loopGroup = new NioEventLoopGroup();
        try {
            //业务初始化
            ChannelInitClient channelInitClient = new ChannelInitClient(dataHandlerHandler);
            Bootstrap bootstrap = new Bootstrap();
            bootstrap.group(loopGroup)
                    .channel(NioSocketChannel.class)
                    .remoteAddress(new InetSocketAddress(address, port))
                    .handler(channelInitClient)
                    .option(ChannelOption.TCP_NODELAY, true)
                    .option(ChannelOption.SO_KEEPALIVE, true);
            // sync blocks the calling thread until the connect succeeds or fails; a failure is
            // rethrown here and handled by the catch below.
            bootstrap.connect().sync();
            callBack.onSuccess(true);
        } catch (Exception e) {
            LogTools.e("客户端启动异常:" + e);
            // A failure is reported twice: to the caller's callback and, if one is set, to the
            // connect listener. The group is then shut down and awaited, so no threads outlive the
            // failed attempt.
            callBack.onFail(e.getMessage());
            if (connectListener != null) {
                connectListener.onConnectFail(e.getMessage());
            }
            try {
                loopGroup.shutdownGracefully().sync();
            } catch (InterruptedException ex) {
                LogTools.i( ex.getMessage());
            }
        }
    }

    /**
     * 发送数据
     */
    public void sendNettyMessage(NettyMessage nettyMessage) {
        // If there is no channel yet, or it is closed, the message is dropped silently and no
        // listener runs.
        if (channel != null && channel.isActive()) {
            channel.writeAndFlush(nettyMessage).addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    if (future != null) {
                        if (1 == nettyMessage.getDataType()) {
                            LogTools.i("发送心跳消息" + "----" + future.isSuccess());
                            LogTools.e("发送心跳消息" + " channel 通道ID " + future.channel().id());
                        }else{
                            LogTools.i("sendHeardMessage" + "----" + future.isSuccess());
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置监听
     */
    public void setConnectListener(ConnectListener connectListener) {
        // Kept here for connect failures in startConnect, and passed on for channel events such as
        // activation and disconnect.
        this.connectListener = connectListener;
        dataHandlerHandler.setConnectListener(connectListener);
    }

    /**
     * 停止客户端
     */
    public void stop() {
        // Closes the channel, if one has become active, and releases the event loop group's
        // threads.
        if (channel != null) {
            channel.close();
            LogTools.e("关闭" + " channel 通道ID " + channel.id());
        }
        if (loopGroup != null) {
            // shutdownGracefully is not awaited here, so stop returns before the threads have
            // ended.
            loopGroup.shutdownGracefully();
        }
    }

    public Channel getChannel() {
        return channel;
    }

    public Boolean isActive() {
        return channel != null && channel.isActive();
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    /**
     * 联系人变动，好友，群监听
     * @param contactListener 监听器
     */
    public void setContactListener(ContactListener contactListener) {
        dataHandlerHandler.setContactListener(contactListener);
    }

    /**
     * 消息监听
     * @param messageListener 监听器
     */
    public void setMessageListener(MessageListener messageListener) {
        dataHandlerHandler.setMessageListener(messageListener);
    }

    /**
     * 设置认证回调监听
     */
    public void setTcpAuthListener(TcpAuthListener tcpAuthListener) {
        dataHandlerHandler.setTcpAuthListener(tcpAuthListener);
    }

    public void start(CallBack<Boolean> callBack) {
        startConnect(callBack);
    }
}
