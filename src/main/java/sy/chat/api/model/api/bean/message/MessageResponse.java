package sy.chat.api.model.api.bean.message;

import sy.chat.api.model.api.bean.BaseBean;

/**
 * The reply to a message saved on the server: the stored message.
 */
public class MessageResponse extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private MessageBean.Data message;

        public MessageBean.Data getMessage() {
            return message;
        }
    }
}
