/*
 * Provides a static i(String) entry point whose body, as shown, does nothing with the message.
 */
package sy.chat.netty.util;

public class NettyLogTools {

    public static void i(String msg) {
    }
}
