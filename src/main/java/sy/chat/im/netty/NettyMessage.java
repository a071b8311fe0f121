/*
 * Holds one frame: a type byte and an optional body. MessageEncoder writes it and MessageDecoder
 * rebuilds it, leaving the body null for type 0 or for a zero length.
 */
package sy.chat.im.netty;

/**
 * 基本数据格式
 */
public class NettyMessage {

    /**
     * 数据类型(心跳=0,数据=1)
     */
    private byte dataType;

    /**
     * 数据
     */
    private byte[] body;

    public NettyMessage(byte dataType, byte[] body) {
        this.dataType = dataType;
        this.body = body;
    }

    public NettyMessage() {
    }

    public byte[] getBody() {
        return body;
    }

    public byte getDataType() {
        return dataType;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setDataType(byte dataType) {
        this.dataType = dataType;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
