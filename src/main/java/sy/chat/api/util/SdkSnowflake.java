/*
 * Builds ids from the time, a random per-instance worker number and a sequence. It holds a lock so
 * that concurrent callers of one instance get distinct values.
 */
package sy.chat.api.util;

/**
 * Unique, rising ids: milliseconds since 2020, a random worker number and a per-millisecond
 * sequence.
 */
public class SdkSnowflake {
    private static final long EPOCH = 1577836800000L;
    private final long worker = (long) (Math.random() * 1024);
    private long lastMillis = -1;
    private long sequence;

    public synchronized long next() {
        // Clamped to the last time used, so a clock that steps back does not make ids fall.
        long now = Math.max(System.currentTimeMillis(), lastMillis);
        if (now == lastMillis) {
            sequence = (sequence + 1) & 4095;
            if (sequence == 0) {
                // After 4096 ids in one millisecond the sequence wraps to 0 and the next
                // millisecond is borrowed.
                now = ++lastMillis;
            }
        } else {
            sequence = 0;
        }
        lastMillis = now;
        return ((now - EPOCH) << 22) | (worker << 12) | sequence;
    }
}
