/*
 * Serializes a NettyMessage in the layout MessageDecoder reads: marker byte 1, the type byte, a
 * 4-byte body length, then the body.
 */
package sy.chat.im.netty.encoder;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import sy.chat.im.netty.NettyMessage;
import sy.chat.im.util.LogTools;

/**
 * 编码器
 */
public class MessageEncoder extends MessageToByteEncoder<NettyMessage> {

    @Override
    public void encode(ChannelHandlerContext ctx, NettyMessage msg, ByteBuf out) throws Exception {
        out.writeByte(1);
        out.writeByte(msg.getDataType());

        byte[] data = msg.getBody();
        if (data == null || data.length == 0) {
            // A null or empty body writes length 0, so a heartbeat frame is 6 bytes.
            out.writeInt(0);
        } else {
            out.writeInt(data.length);
            out.writeBytes(msg.getBody());
        }
        LogTools.i( out.toString());
    }
}
