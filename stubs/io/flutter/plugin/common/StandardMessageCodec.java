// Stand-in for the Flutter embedding (the host program, not rebuilt): the standard codec; values
// pass in process as they are.
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
