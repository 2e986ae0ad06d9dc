// Stands for Fast Android Networking's Rx2ANRequest (not served): the request as an RxJava 2 Single that runs
// on the thread it is subscribed on and parses the JSON answer with Gson; a failure is the ANError of
// ANRequest, or code 0 and "parseError" when the answer is no JSON of the expected type.
package com.rx2androidnetworking;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.google.gson.JsonParseException;

import io.reactivex.Single;

public class Rx2ANRequest extends ANRequest<Rx2ANRequest> {

    Rx2ANRequest(ANRequest.GetRequestBuilder<?> builder) {
        super(builder);
    }

    public <T> Single<T> getObjectSingle(Class<T> objectClass) {
        return Single.fromCallable(() -> {
            String body = fetchString();
            try {
                return GSON.fromJson(body, objectClass);
            } catch (JsonParseException e) {
                throw new ANError(0, body, "parseError", e);
            }
        });
    }

    public static class GetRequestBuilder extends ANRequest.GetRequestBuilder<GetRequestBuilder> {
        public GetRequestBuilder(String url) {
            super(url);
        }

        @Override
        public Rx2ANRequest build() {
            return new Rx2ANRequest(this);
        }
    }

    public static class PostRequestBuilder extends ANRequest.PostRequestBuilder<PostRequestBuilder> {
        public PostRequestBuilder(String url) {
            super(url);
        }

        PostRequestBuilder(String url, String method) {
            super(url, method);
        }

        @Override
        public Rx2ANRequest build() {
            return new Rx2ANRequest(this);
        }
    }

    public static class PutRequestBuilder extends PostRequestBuilder {
        public PutRequestBuilder(String url) {
            super(url, "PUT");
        }
    }

    public static class DeleteRequestBuilder extends PostRequestBuilder {
        public DeleteRequestBuilder(String url) {
            super(url, "DELETE");
        }
    }
}
