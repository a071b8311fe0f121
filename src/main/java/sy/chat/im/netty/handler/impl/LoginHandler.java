/*
 * Handles LOGIN frames. It reads the authentication inform from the protocol and maps its result
 * to exactly one callback on the token-auth listener. The result is logged even when no listener
 * is registered.
 */
package sy.chat.im.netty.handler.impl;

import sy.chat.im.netty.NettyClient;
import sy.chat.im.netty.handler.AbstractMessageHandler;
import sy.chat.im.netty.listener.TcpAuthListener;
import sy.chat.im.netty.protocol.OuterProtocol;
import sy.chat.im.util.LogTools;
import sy.chat.im.util.ObjectUtil;

public class LoginHandler extends AbstractMessageHandler {
    public LoginHandler(NettyClient nettyClient) {
        super(nettyClient);
    }

    @Override
    public OuterProtocol.Type getType() {
        return OuterProtocol.Type.LOGIN;
    }

    @Override
    public void processingData(OuterProtocol.Protocol protocol) {
        TcpAuthListener tcpAuthListener = getTcpAuthListener();
        OuterProtocol.AuthenticationInform authenticationResult = protocol.getAuthenticationInform();
        LogTools.i("SDK token 认证结果--->" + authenticationResult.getResult());
        if (ObjectUtil.notEmpty(tcpAuthListener)) {
            switch (authenticationResult.getResult()) {
                case SUCCESS://认证成功
                    // Only the SUCCESS case passes data on, namely the time carried in the inform.
                    tcpAuthListener.onSuccess(authenticationResult.getTime());
                    break;
                case FAIL://认证失败
                    tcpAuthListener.onFail();
                    break;
                // FORCED_OFFLINE and RESTRICTED fall through to the same forced-offline callback.
                case FORCED_OFFLINE://认证被踢
                case RESTRICTED:
                    tcpAuthListener.onForcedOffLine();
                    break;
                // Any result not matched above goes to onUnrecognized.
                default://认证未知
                    tcpAuthListener.onUnrecognized();
                    break;
            }
        }
    }
}
