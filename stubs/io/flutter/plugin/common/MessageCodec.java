// Stand-in for the Flutter embedding (the host program, not rebuilt): a message codec's type.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
