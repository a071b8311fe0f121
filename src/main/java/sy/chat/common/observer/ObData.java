/*
 * Pairs a Status with a payload of any type as the event that EventCar hands to observers; the
 * no-argument constructor leaves both null until the setters fill them.
 */
package sy.chat.common.observer;

/**
 * An event: its status and its data.
 */
public class ObData<T> {
    private Status status;
    private T data;

    public ObData() {
    }

    public ObData(Status status, T data) {
        this.status = status;
        this.data = data;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
