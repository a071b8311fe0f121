/*
 * Callback for a Netty channel being unregistered, given its handler context.
 */
package sy.chat.im.netty.listener;

import io.netty.channel.ChannelHandlerContext;

/**
 * 长连接状态改变监听
 */
public interface ChannelChangeListener {
    void channelUnregistered(ChannelHandlerContext ctx);
}
