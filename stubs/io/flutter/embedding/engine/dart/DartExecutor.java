package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

/** Stand-in for Flutter's DartExecutor: the messenger between Dart and the host. */
public class DartExecutor extends BinaryMessenger {

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }
}
