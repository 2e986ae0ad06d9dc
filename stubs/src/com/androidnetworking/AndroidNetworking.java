// Stands for Fast Android Networking's AndroidNetworking (com.amitshekhar.android:android-networking is
// not served): the entry to the requests the app makes with listeners (uploads by PUT, downloads).
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest.PutRequestBuilder put(String url) {
        return new ANRequest.PutRequestBuilder(url);
    }

    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }
}
