// Stand-in for the Flutter embedding (the host program, not rebuilt): the in-process messenger
// between the native side and the Dart side. Calls travel as objects; no bytes are encoded.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sets (or, with null, clears) the native handler of a channel. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sends a native call to the Dart side; the reply (if any) comes back through callback. */
    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
