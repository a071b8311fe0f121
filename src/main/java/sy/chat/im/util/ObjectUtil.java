/*
 * Gives one emptiness test for any value, checking null, then CharSequence, Collection and Map,
 * and last arrays; notEmpty only negates it.
 */
package sy.chat.im.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Emptiness of any value: null, and empty texts, collections, maps and arrays are empty.
 */
public class ObjectUtil {
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        // Any other object that is not an array, such as a number, counts as non-empty;
        // Array.getLength also covers primitive arrays.
        return value.getClass().isArray() && Array.getLength(value) == 0;
    }

    public static boolean notEmpty(Object value) {
        return !isEmpty(value);
    }
}
