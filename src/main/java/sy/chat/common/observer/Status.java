package sy.chat.common.observer;

/**
 * What an event on the EventCar is about.
 */
public enum Status {
    REFRESH_USER_INFO, INVALID_TOKEN, REFRESH_TOKEN, COMMAND_MSG, SAVE_MESSAGE_BEAN
}
