package sy.chat.im.util;

import java.util.ArrayList;
import java.util.List;

/**
 * @FileName:sy.chat.im.util.ArrayUtil.java
 * @Description: 数组帮助类
 */
public class ArrayUtil {

    /**
     * Splits items into consecutive chunks of at most size elements, e.g. 7 items with size 3 give
     * 3, 3, 1. Each chunk is a subList view of items. size must be positive.
     */
    public static <T> List<List<T>> groupListIntoSubListsOfSize(List<T> items, int size) {
        // Create a list to store the resulting sublists
        List<List<T>> result = new ArrayList<>();

        // Iterate through the original list and create sublists
        for (int i = 0; i < items.size(); i += size) {
            int end = Math.min(i + size, items.size());
            List<T> subList = items.subList(i, end);
            result.add(subList);
        }

        return result;
    }
}
