// Stands for Fast Android Networking's Rx2AndroidNetworking (com.amitshekhar.android:rx2-android-networking
// is not served): the entry to the requests answered as RxJava 2 Singles.
package com.rx2androidnetworking;

public class Rx2AndroidNetworking {

    public static Rx2ANRequest.GetRequestBuilder get(String url) {
        return new Rx2ANRequest.GetRequestBuilder(url);
    }

    public static Rx2ANRequest.PostRequestBuilder post(String url) {
        return new Rx2ANRequest.PostRequestBuilder(url);
    }

    public static Rx2ANRequest.PutRequestBuilder put(String url) {
        return new Rx2ANRequest.PutRequestBuilder(url);
    }

    public static Rx2ANRequest.DeleteRequestBuilder delete(String url) {
        return new Rx2ANRequest.DeleteRequestBuilder(url);
    }
}
