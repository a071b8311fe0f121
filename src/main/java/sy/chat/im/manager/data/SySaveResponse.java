/*
 * Splits a save result into messages that were saved and messages that failed; both lists are null
 * until their setters run, so callers check for null before iterating.
 */
package sy.chat.im.manager.data;

import java.util.List;

public class SySaveResponse {

    private List<SyMessage> successData;
    //失败数据只是一个消息列表
    private List<SyMessage> failData;

    public List<SyMessage> getFailData() {
        return failData;
    }

    public List<SyMessage> getSuccessData() {
        return successData;
    }

    public void setFailData(List<SyMessage> failData) {
        this.failData = failData;
    }

    public void setSuccessData(List<SyMessage> successData) {
        this.successData = successData;
    }

    @Override
    public String toString() {
        // Prints each list through SyMessage.toString.
        return "SySaveResponse{" +
                "successData=" + successData +
                ", failData=" + failData +
                '}';
    }
}
