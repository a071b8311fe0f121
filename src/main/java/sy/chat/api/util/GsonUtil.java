/*
 * Converts between JSON text, objects, maps and lists with Gson, building a fresh Gson on each
 * call that writes null fields and sends String values through StringNullAdapter. Input that is
 * null, empty, or exactly {}, [], null or false counts as empty: the String overloads for a class
 * or a Type, and parseData(Object, Class), then return null, while the map parse returns an empty
 * HashMap. The Object overloads first turn the input into JSON and then parse that text into the
 * target type; BaseObserver uses this to turn a response object into a BaseBean.
 */
package sy.chat.api.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import sy.chat.api.factory.StringNullAdapter;

public class GsonUtil {

    /**
     * Because a new instance is made per call, no Gson state is shared between calls.
     * serializeNulls matters for the Object overloads, since a null input becomes the text null
     * and is then treated as empty.
     */
    private static Gson buildGson() {
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();
        return gson;
    }
    /**
     * 是否是空json串
     *
     * @param json json串
     * @return true 空数据，false 出项实际数据，可以处理
     */
    private static boolean isEmptyJson(String json) {
        if (isEmpty(json))
            return true;
        // Matches exact text only; input such as " {}" with a leading space, or {"a":null}, is not
        // treated as empty and goes on to Gson.
        switch (json) {
            case "{}":
            case "[]":
            case "null":
            case "false":
                return true;
            default:
                return false;
        }
    }

    /**
     * 是否是空字符串
     *
     * @param string 字符串
     * @return true 空数据
     */
    private static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }

    /**
     * 将json格式的字符串转成相应格式的对象
     *
     * @param json json格式字符串
     * @param cls  指定类型
     * @param <T>  对象类型
     * @return 对象实例
     */
    public static <T> T parseData(String json, Class<T> cls) {
        if (isEmptyJson(json))
            return null;
        Gson gson = buildGson();
        return gson.fromJson(json, cls);
    }

    /**
     * 将json格式的字符串转成相应格式的集合
     *
     * @param json json格式字符串
     * @param type 指定集合类型 List<T>
     * @param <T>  对象类型
     * @return 对象集合实例
     */
    public static <T> List<T> parseData(String json, Type type) {
        if (isEmptyJson(json))
            return null;
        Gson gson = buildGson();
        return gson.fromJson(json, type);
    }

    /**
     * Unlike the other parse methods, empty input gives an empty map rather than null.
     */
    public static HashMap<String, Object> parseData(String json) {
        if (isEmptyJson(json))
            return new HashMap<>();
        Gson gson = buildGson();
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * 将对象抓化为json字符串
     *
     * @param obj 任意类型
     * @param <T> 对象类型
     * @return json字符串
     */
    public static <T> String toJson(T obj) {
        Gson gson = buildGson();
        return gson.toJson(obj);
    }

    /**
     * 将对象集合转化为json字符串
     *
     * @param src  集合对象
     * @param type Type
     * @param <T>  对象类型
     * @return
     */
    public static <T> String toJson(List<T> src, Type type) {
        Gson gson = buildGson();
        return gson.toJson(src, type);
    }


    /**
     * Returns false for null or empty text and for text that makes JsonParser throw
     * JsonSyntaxException; the parsed tree itself is discarded.
     */
    public static boolean isValidJson(String json) {
        if (json == null || json.isEmpty()) {
            return false;
        }
        try {
            JsonParser parser = new JsonParser();
            parser.parse(json);
            return true;
        } catch (JsonSyntaxException e) {
            return false;
        }
    }

    public static <T> T parseData(Object object, Class<T> tClass) {

        Gson gson = buildGson();
        String json = gson.toJson(object);
        if (isEmptyJson(json))
            return null;
        return gson.fromJson(json, tClass);
    }

    /**
     * Any exception during the round trip is caught and turned into null, whereas the Class
     * overload above lets Gson's exceptions reach the caller.
     */
    public static <T> List<T> parseData(Object object, Type type) {

        try {
            Gson gson = buildGson();
            String json = gson.toJson(object);
            if (isEmptyJson(json))
                return null;
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {

        private NullStringToEmptyAdapterFactory() {
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null for non-String types makes Gson fall back to its other adapters, so
            // StringNullAdapter is used only for String values.
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new StringNullAdapter();
        }
    }
}
