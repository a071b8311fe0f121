/*
 * Holds one page of queried messages together with the last message, which its field comment says
 * a later request passes back to reach older history; both fields stay null until set.
 */
package sy.chat.im.manager.data;

import java.util.List;

public class QueryResponse {

    /**
     * 消息列表
     */
    private List<SyMessage> data;
    /**
     * 最后一条，若下次请求传此值，代表往后追溯更多历史消息
     */
    private SyMessage lastMessage;

    public List<SyMessage> getData() {
        return data;
    }

    public SyMessage getLastMessage() {
        return lastMessage;
    }

    public void setData(List<SyMessage> data) {
        this.data = data;
    }

    public void setLastMessage(SyMessage lastMessage) {
        this.lastMessage = lastMessage;
    }
}
