package io.flutter.plugin.common;

/** Stand-in for Flutter's MethodCall: the method name of a call from the Dart side. */
public final class MethodCall {

    /**
     * Flutter's also carries arguments.
     */
    public final String method;

    public MethodCall(String method) {
        this.method = method;
    }
}
