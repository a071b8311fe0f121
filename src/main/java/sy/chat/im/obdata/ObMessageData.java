/*
 * Carries one batch of message data for a session: the session id, an int session type, a refresh
 * flag and the message list, each set and read through plain accessors that store and return the
 * given values with no checks.
 */
package sy.chat.im.obdata;

import java.util.List;

import sy.chat.api.model.api.bean.message.MessageBean;

public class ObMessageData {

    private String sessionId;
    private int sessionType;
    private boolean refresh;

    public List<MessageBean.Data> getMessageList() {
        return messageList;
    }

    private List<MessageBean.Data> messageList;

    public String getSessionId() {
        return sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setMessageList(List<MessageBean.Data> messageList) {
        this.messageList = messageList;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    @Override
    public String toString() {
        // The text form shows the session id, type and message list but not the refresh flag.
        return "ObMessageData{" +
                "sessionId='" + sessionId + '\'' +
                ", sessionType=" + sessionType +
                ", messageList=" + messageList +
                '}';
    }
}
