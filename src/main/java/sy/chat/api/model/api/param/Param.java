/*
 * A String-to-String map for request parameters, with a put overload that stores any value as
 * text.
 */
package sy.chat.api.model.api.param;

import java.util.HashMap;

/**
 * Title: Param
 * <p>
 * Description: Param class
 */
public class Param extends HashMap<String, String> {

    public static Param createParam() {
        return new Param();
    }

    /**
     * String arguments bind to the inherited put and keep null as null; other values come here,
     * where String.valueOf turns null into "null".
     */
    public void put(String key, Object value) {
        super.put(key, String.valueOf(value));
    }
}
