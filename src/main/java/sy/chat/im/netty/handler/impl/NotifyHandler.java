/*
 * Handles NOTIFY frames. It acknowledges the request id and asks the message listener to sync the
 * session named in the notify.
 */
package sy.chat.im.netty.handler.impl;

import sy.chat.im.netty.NettyClient;
import sy.chat.im.netty.handler.AbstractMessageHandler;
import sy.chat.im.netty.protocol.OuterProtocol;
import sy.chat.im.util.LogTools;
import sy.chat.im.util.ObjectUtil;

public class NotifyHandler extends AbstractMessageHandler {

    public NotifyHandler(NettyClient nettyClient) {
        super(nettyClient);
    }

    @Override
    public OuterProtocol.Type getType() {
        return OuterProtocol.Type.NOTIFY;
    }

    @Override
    public void processingData(OuterProtocol.Protocol protocol) {
        sendAck(protocol.getRequestId());
        LogTools.i("NOTIFY protocol" + protocol);
        OuterProtocol.Notify notify = protocol.getNotify();
        // The notify must be non-empty according to ObjectUtil and a message listener must be
        // registered; otherwise the frame is only acknowledged and logged.
        if (notify != null && ObjectUtil.notEmpty(protocol.getNotify()) && getMessageListener() != null) {
            getMessageListener().onSyncMessage(notify.getSessionId());
        }
    }
}
