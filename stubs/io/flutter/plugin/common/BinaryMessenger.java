package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Flutter's BinaryMessenger: it keeps channel handlers; send is the Dart side's. */
public class BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        // Missing handler throws NullPointerException here; Flutter replies null.
        handlers.get(channel).onMethodCall(call, result);
    }
}
