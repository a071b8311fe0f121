/*
 * Carries one chat message for upload: sender and receiver ids, a request id, a session type, a
 * creation time and a MessageBean.MessageBody payload. BodyImpl.uploadChatHistory converts it with
 * a default Gson, so these field names become the JSON keys. Fields left null are dropped.
 */
package sy.chat.api.model.api.body.request;

import sy.chat.api.model.api.bean.message.MessageBean;

public class UploadMessageBody {
    /**
     * Boxed types let bornTime and sessionType stay unset and be omitted from the JSON, unlike
     * primitives that would send 0.
     */
    private Long bornTime;
    private String fromUid;
    private MessageBean.MessageBody messageBody;
    private String requestId;
    private Integer sessionType;
    private String toUid;

    public Long getBornTime() {
        return bornTime;
    }

    public String getFromUid() {
        return fromUid;
    }

    public MessageBean.MessageBody getMessageBody() {
        return messageBody;
    }

    public String getRequestId() {
        return requestId;
    }

    public Integer getSessionType() {
        return sessionType;
    }

    public String getToUid() {
        return toUid;
    }

    public void setBornTime(Long bornTime) {
        this.bornTime = bornTime;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public void setMessageBody(MessageBean.MessageBody messageBody) {
        this.messageBody = messageBody;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSessionType(Integer sessionType) {
        this.sessionType = sessionType;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }
}
