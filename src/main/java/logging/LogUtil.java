package logging;

/**
 * The same logger under the name some handlers import.
 */
public class LogUtil extends log.LogUtil {
}
