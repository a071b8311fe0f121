/*
 * Sets up the pipeline of each new client channel with an idle timer, the frame codec and the
 * shared data handler.
 */
package sy.chat.im.netty.channel;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;

import sy.chat.im.constants.ConfigConstant;
import sy.chat.im.netty.encoder.MessageDecoder;
import sy.chat.im.netty.encoder.MessageEncoder;
import sy.chat.im.netty.handler.DataHandlerHandler;

/**
 * 客户端连接管理
 */
public class ChannelInitClient extends ChannelInitializer<Channel> {

    private DataHandlerHandler adapter;

    public ChannelInitClient(DataHandlerHandler adapter) {
        this.adapter = adapter;
    }

    @Override
    public void initChannel(Channel ch)  {
        ChannelPipeline pipeline = ch.pipeline();
        // 客户端的逻辑
        pipeline.addLast(new IdleStateHandler(ConfigConstant.READER_IDLE_TIME, ConfigConstant.WRITER_IDLE_TIME, ConfigConstant.ALL_IDLE_TIME, TimeUnit.MILLISECONDS));//当读或写时间内没有操作,发送读或写事件
        pipeline.addLast(new MessageDecoder());
        pipeline.addLast(new MessageEncoder());
        // Added last so it sees decoded NettyMessage objects; its writes go back out through the
        // encoder.
        pipeline.addLast(adapter);
    }

}
