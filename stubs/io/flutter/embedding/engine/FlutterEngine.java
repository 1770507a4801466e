package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

/** Stand-in for the Flutter engine: it only carries the Dart executor and its messenger. */
public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
