// Stand-in for the Flutter embedding (the host program, not rebuilt): the Dart side's end of the
// in-process messenger. It keeps the native handler of each channel; a DartSide (the runner or a
// test, playing the Dart code) receives every call that native code makes into Dart. As Flutter's
// channel buffers do, calls made before the Dart side listens wait for it.
package io.flutter.embedding.engine.dart;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    public interface DartSide {
        void onNativeCall(String channel, MethodCall call, MethodChannel.Result reply);
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final List<Object[]> buffered = new ArrayList<>();
    private DartSide dartSide;

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        MethodChannel.Result reply = callback != null ? callback : IGNORED;
        if (dartSide != null) {
            dartSide.onNativeCall(channel, call, reply);
        } else {
            buffered.add(new Object[]{channel, call, reply});
        }
    }

    public void setDartSide(DartSide dartSide) {
        this.dartSide = dartSide;
        for (Object[] call : new ArrayList<>(buffered)) {
            dartSide.onNativeCall((String) call[0], (MethodCall) call[1], (MethodChannel.Result) call[2]);
        }
        buffered.clear();
    }

    /**
     * A call from Dart: delivered to the channel's native handler, or not implemented. As in
     * Flutter, a handler that throws a RuntimeException is answered with an "error" reply; any
     * other exception gets the empty reply, which Dart reads as a missing plugin.
     */
    public void callNative(String channel, String method, Object arguments, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (RuntimeException e) {
            reply.error("error", e.getMessage(), Log.getStackTraceString(e));
        } catch (Exception e) {
            Log.e("DartExecutor", "Uncaught exception in binary message listener", e);
            reply.notImplemented();
        }
    }

    private static final MethodChannel.Result IGNORED = new MethodChannel.Result() {
        @Override
        public void success(Object result) {
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    };
}
