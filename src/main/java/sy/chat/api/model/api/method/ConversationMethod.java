/*
 * Maps session and message calls to relative endpoint paths under message/user-platform/message,
 * each with a Chinese label. getMethod supplies the path, and BodyImpl builds bodies such as
 * pullMessage, commitSeq, recallMessage and uploadChatHistory.
 */
package sy.chat.api.model.api.method;

public enum ConversationMethod {
    //消息相关接口
    LIST_SESSION("message/user-platform/message/list-session", "拉取会话列表"),
    PULL_MESSAGE("message/user-platform/message/pull-message", "拉取消息"),
    DELETE_SESSION("message/user-platform/message/delete-session", "删除会话"),
    /**
     * REST_UNREAD_COUNT and COMMIT_SEQ carry the same commit-seq path, so both reach one endpoint.
     * A body for it comes from commitSeq(sessionId, seq).
     */
    REST_UNREAD_COUNT("message/user-platform/message/commit-seq", "上传本地消息最大的SEQ"),
    RECALL_MESSAGE("message/user-platform/message/recall-message", "撤回消息"),
    COMMIT_SEQ("message/user-platform/message/commit-seq", "提交已读消息SEQ"),
    UPLOAD_CHAT_HISTORY("message/user-platform/message/upload-chat-history", "保存消息到服务端"),
    QUERY_SESSION("message/user-platform/message/query-session", "查询会话信息"),
    ;

    private String method;
    private String name;

    ConversationMethod(String method, String name) {
        this.method = method;
        this.name = name;
    }

    public void getList() {
        values();
    }

    public String getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }

    /**
     * Changing a path here affects every caller of that constant.
     */
    public void setMethod(String method) {
        this.method = method;
    }

    public void setName(String name) {
        this.name = name;
    }
}
