/*
 * Holds one status string behind a plain getter and setter.
 */
package sy.chat.api.model.api.bean.oss;

public class OssStatus {
    private String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
