/*
 * Holds four string constants naming channels for connection, method calls, chat message callbacks
 * and conversation callbacks; code on both ends must use the exact same strings.
 */
package sy.chat.im.sy_im_sdk.common;

public class ChannelCommon {

    //连接类通道
    public static final String SY_SDK_CONNECT_CHANNEL = "sy_client_connect_channel";
    //动作类通道
    public static final String SY_SDK_METHOD_CHANNEL = "sy_client_method_channel";
    //消息回调通道
    public static final String SY_CLIENT_CHAT_MESSAGE_CHANNEL = "sy_client_chat_message_channel";
    //会话回调通道
    public static final String SY_CLIENT_CONVERSATION_CHANNEL = "sy_client_conversation_channel";
}
