/*
 * Builds and checks MD5 request signatures over sorted key=value pairs with the secret added last,
 * and supplies timestamp and nonce values. verifyHeader checks the required header fields and the
 * timestamp window, then calls verifySign. verifySign recomputes the signature with generateSign
 * from every entry except sign and compares it with the one supplied. generateNonce draws on one
 * shared SdkSnowflake instance.
 */
package sy.chat.api.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 签名工具类
 *
 */
public class SignatureUtils {

    /**
     * 签名编码
     */
    private static final Charset CHARSET = StandardCharsets.UTF_8;

    /**
     * 签名拼接分隔符
     */
    private static final String SIGN_SEPARATOR = "&";

    /**
     * 参数与值的连接符
     */
    private static final String SIGN_CONNECT_SYMBOL = "=";

    /**
     * 签名加密算法
     */
    private static final String SIGN_ENCRYPT_ALGORITHM = "MD5";

    private static final SdkSnowflake SDK_SNOWFLAKE = new SdkSnowflake();

    /**
     * Writes each byte as two lowercase hex digits; the padding keeps small values two wide, e.g.
     * byte 5 gives 05 and byte -1 gives ff, so a 16-byte MD5 digest always gives 32 characters.
     */
    private static String encodeHex(byte[] input) {
        StringBuilder sb = new StringBuilder();
        for (byte b : input) {
            int number = b & 0xFF;
            if (number < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(number));
        }
        return sb.toString();
    }

    /**
     * 生成签名
     *
     * @param parameterMap 签名参数集合。包含请求的POST的参数与HEADER的参数
     * @param secret       密钥
     * @return 签名结果
     */
    public static String generateSign(Map<String, ?> parameterMap, String secret) {
        List<String> fieldNames = new LinkedList<>(parameterMap.keySet());
        // Sorting the keys makes the signed text independent of the map's iteration order.
        Collections.sort(fieldNames);
        StringBuilder builder = new StringBuilder();
        for (String fieldName : fieldNames) {
            Object value = parameterMap.get(fieldName);
            // Null values and empty strings are left out entirely, key included. Example: {b=2,
            // a=1, c=""} with secret S gives the text a=1&b=2&key=S.
            if (isNullOrIsEmpty(value)) {
                continue;
            }
            builder.append(fieldName).append(SIGN_CONNECT_SYMBOL).append(value).append(SIGN_SEPARATOR);

        }
        // If every value was skipped there is nothing to sign, so an IllegalArgumentException is
        // thrown instead of hashing the secret alone.
        if (builder.length() == 0) {
            throw new IllegalArgumentException(String.format("The parameterMap '%s' has no non-null value", parameterMap));
        }
        // 末尾拼接密钥
        builder.append("key").append(SIGN_CONNECT_SYMBOL).append(secret);
        try {
            MessageDigest md = MessageDigest.getInstance(SIGN_ENCRYPT_ALGORITHM);
            md.update(builder.toString().getBytes(CHARSET));
            return encodeHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            // Wraps the checked exception as an unchecked one, so callers need not declare it.
            throw new RuntimeException(e);
        }
    }

    /**
     * 校验一个请求头是否是合法的
     *
     * @param headerMap       请求头map
     * @param secret          秘钥
     * @param toleranceMillis 时间容差范围(毫秒)
     * @return
     */
    public static boolean verifyHeader(Map<String, ?> headerMap, String secret,
                                       long toleranceMillis) {
        Object reqTimeObj = headerMap.get("timestamp");
        if (isNullOrIsEmpty(headerMap.get("appid"))
                || isNullOrIsEmpty(headerMap.get("platform"))
                || isNullOrIsEmpty(headerMap.get("nonce"))
                || isNullOrIsEmpty(reqTimeObj)
                || isNullOrIsEmpty(headerMap.get("sign"))) {
            return false;
        }
        long reqTime;
        // The timestamp may come as a Long or a decimal String; any other type, or text that does
        // not parse as a long, rejects the header.
        if (reqTimeObj instanceof Long) {
            reqTime = (long) reqTimeObj;
        } else if (reqTimeObj instanceof String) {
            try {
                reqTime = Long.parseLong((String) reqTimeObj);
            } catch (NumberFormatException e) {
                return false;
            }
        } else {
            return false;
        }
        // 请求时间
        if ((reqTime + toleranceMillis) > System.currentTimeMillis()) {
            // 验证签名
            return verifySign(headerMap, secret);
        } else {
            // Reached when reqTime + toleranceMillis is not later than now. Example: with reqTime
            // 1000 and tolerance 500, now 1400 goes on to verifySign, while now 1500 or later is
            // rejected.
            return false;
        }
    }

    /**
     * 校验签名
     *
     * @param parameterMap 签名参数集合。包含头和POST的所有参数
     * @param secret       请求密钥
     * @return 校验结果
     */
    public static boolean verifySign(Map<String, ?> parameterMap, String secret) {
        Object sign = parameterMap.get("sign");
        if (Objects.isNull(sign)) {
            return false;
        }
        if (!(sign instanceof String)) {
            return false;
        }
        // 排除sign
        String expected = SignatureUtils.generateSign(parameterMap.entrySet().stream()
                .filter(item -> !Objects.equals(item.getKey(), "sign") && item.getValue() != null)
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)), secret);
        // Null values are dropped before building the map because Collectors.toMap throws on a
        // null value. The comparison is byte by byte and case-sensitive, so an uppercase hex sign
        // does not match generateSign's lowercase output.
        return MessageDigest.isEqual(((String) sign).getBytes(CHARSET), expected.getBytes(CHARSET));
    }

    /**
     * 随机字符
     *
     * @return 当前时间产生的随机字符
     */
    public static String generateNonce() {
        return Long.toString(SDK_SNOWFLAKE.next());
    }

    /**
     * @return 当前时间产生的时间戳数字
     */
    public static long generateTimestamp() {
        return System.currentTimeMillis();
    }

    @SuppressWarnings("all")
    private static boolean isNotNullOrNotEmpty(Object value) {
        return Objects.nonNull(value) && !(value instanceof CharSequence && ((CharSequence) value).length() == 0);
    }

    @SuppressWarnings("all")
    private static boolean isNullOrIsEmpty(Object value) {
        // Only null and zero-length CharSequences count as empty; whitespace-only strings and zero
        // numbers count as present.
        return Objects.isNull(value) || (value instanceof CharSequence && ((CharSequence) value).length() == 0);
    }

}
