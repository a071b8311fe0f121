/*
 * Encrypts and decrypts message text with SM4 through BouncyCastle: each call derives the key,
 * runs one padded cipher pass, and converts between UTF-8 text and Base64.
 */
package sy.chat.core_encryption;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * SM4 (ECB, PKCS#7 padding) of message contents. The 128-bit key is the MD5 of the app id and the
 * message key, so a key of any length serves; the cipher text travels as Base64.
 */
public class Sm4Util {

    public static String encryptDataForSm4(String data, String appId, String key) {
        byte[] out = run(true, key(appId, key), data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(out);
    }

    public static String decryptDataFromSm4(String data, String appId, String key) {
        return new String(run(false, key(appId, key), Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    /**
     * MD5 always yields 16 bytes, the key size SM4 needs. The appId and key are joined with a
     * colon, so the pairs (a, b:c) and (a:b, c) give the same key.
     */
    private static byte[] key(String appId, String key) {
        try {
            return MessageDigest.getInstance("MD5").digest((appId + ":" + key).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] run(boolean encrypt, byte[] key, byte[] input) {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine());
        cipher.init(encrypt, new KeyParameter(key));
        // getOutputSize is only an upper bound, so the real length is summed from processBytes and
        // doFinal, and the buffer is trimmed to it. For example, 20 bytes of text encrypt to 32
        // bytes, which is 44 Base64 characters.
        byte[] out = new byte[cipher.getOutputSize(input.length)];
        int length = cipher.processBytes(input, 0, input.length, out, 0);
        try {
            // doFinal adds the padding when encrypting and checks it when decrypting, so a wrong
            // key or damaged text fails here on decryption.
            length += cipher.doFinal(out, length);
        } catch (InvalidCipherTextException e) {
            throw new IllegalArgumentException("not SM4 cipher text of this key", e);
        }
        byte[] result = new byte[length];
        System.arraycopy(out, 0, result, 0, length);
        return result;
    }
}
