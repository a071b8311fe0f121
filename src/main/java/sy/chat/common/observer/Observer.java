package sy.chat.common.observer;

/**
 * Receives the events posted on the EventCar.
 */
public interface Observer<T> {
    void upData(ObData<T> item);
}
