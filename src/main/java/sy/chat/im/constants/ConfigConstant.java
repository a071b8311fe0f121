package sy.chat.im.constants;

/**
 * Idle times of the socket, in ms: after ALL_IDLE_TIME without traffic a heartbeat goes out.
 */
public class ConfigConstant {
    public static final long READER_IDLE_TIME = 0;
    public static final long WRITER_IDLE_TIME = 0;
    public static final long ALL_IDLE_TIME = 10000;
}
