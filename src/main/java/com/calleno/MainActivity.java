/*
 * Hosts the Flutter UI in an Android activity, using FlutterActivity's default behavior unchanged.
 */
package com.calleno;

import io.flutter.embedding.android.FlutterActivity;

public final class MainActivity extends FlutterActivity {
}
