// Stands for Fast Android Networking's DownloadProgressListener (not served): called on the main thread.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {

    void onProgress(long bytesDownloaded, long totalBytes);
}
