// Stands for Fast Android Networking's Priority (not served). OkHttp, which runs the requests here,
// has no request priority, so the value is only accepted.
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
