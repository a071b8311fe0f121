/*
 * Cuts the byte stream into whole frames and turns each into a NettyMessage. It checks the leading
 * marker byte and reads a body only for non-heartbeat types.
 */
package sy.chat.im.netty.encoder;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.nio.ByteBuffer;

import sy.chat.im.netty.NettyMessage;

/**
 * 解码器
 */
public class MessageDecoder extends LengthFieldBasedFrameDecoder {

    public MessageDecoder() {
        // Accepts frames up to 524288 bytes. The 4-byte length sits at offset 2 and counts only
        // the body, so a 10-byte body makes a 16-byte frame.
        super(524288, 2, 4);
    }

    @Override
    public Object decode(ChannelHandlerContext ctx, ByteBuf in)
            throws Exception {
        ByteBuf msg = (ByteBuf) super.decode(ctx, in);
        if (msg == null) {
            return null;
        }

        try {
            ByteBuffer byteBuffer = msg.nioBuffer();

            NettyMessage message = new NettyMessage();

            if (byteBuffer.get() != 1) {
                throw new RuntimeException("Unknown MagicCode");
            }

            byte dataType = byteBuffer.get();
            message.setDataType(dataType);
            // 心跳消息(0)不读取长度和数据
            if (dataType != 0) {
                int length = byteBuffer.getInt();

                if (length > 0) {
                    byte[] bytes = new byte[length];
                    byteBuffer.get(bytes);
                    message.setBody(bytes);
                }
            }
            return message;
        } finally {
            if (msg != null) {
                // super.decode hands over a retained frame, so it is released here even when the
                // marker check throws.
                msg.release();
            }
        }
    }
}
