package sy.chat.api.model.api.bean;

/**
 * The envelope of every API reply: {code, success, message, data}; subclasses declare data.
 */
public class BaseBean {
    private int code;
    private boolean success;
    private String message;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
