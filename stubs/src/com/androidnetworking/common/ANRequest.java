// Stands for Fast Android Networking's ANRequest and its builders (com.amitshekhar.android:android-networking
// is not served). The served OkHttp does the HTTP work and Gson turns header objects and JSON bodies into
// text, as the library's default parser does. getAsString and startDownload run on a background thread and
// call their listeners on the main thread, as the library does; failures arrive as ANError.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest<T extends ANRequest> {

    private static final String CONNECTION_ERROR = "connectionError";
    private static final String RESPONSE_FROM_SERVER_ERROR = "responseFromServerError";

    /**
     * One default OkHttpClient serves every request here, unlike Fast Android Networking, which
     * uses the client given to AndroidNetworking.initialize or its own.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();
    protected static final Gson GSON = new Gson();

    private final Request request;
    private final File downloadFile;
    private DownloadProgressListener downloadProgressListener;

    protected ANRequest(GetRequestBuilder<?> builder) {
        String url = builder.url;
        for (Map.Entry<String, String> parameter : builder.pathParameters.entrySet()) {
            url = url.replace("{" + parameter.getKey() + "}", parameter.getValue());
        }
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> parameter : builder.queryParameters.entrySet()) {
            httpUrl.addQueryParameter(parameter.getKey(), parameter.getValue());
        }
        request = new Request.Builder()
                .url(httpUrl.build())
                .headers(Headers.of(builder.headers))
                .method(builder.method, builder.requestBody())
                .build();
        downloadFile = builder.downloadFile();
    }

    // Runs the request on this thread and returns the body of a successful answer.
    protected String fetchString() throws ANError {
        try (Response response = CLIENT.newCall(request).execute()) {
            String body = response.body().string();
            if (!response.isSuccessful()) {
                throw new ANError(response.code(), body, RESPONSE_FROM_SERVER_ERROR, null);
            }
            return body;
        } catch (IOException e) {
            throw new ANError(0, null, CONNECTION_ERROR, e);
        }
    }

    public void getAsString(StringRequestListener listener) {
        EXECUTOR.execute(() -> {
            try {
                String response = fetchString();
                onMainThread(() -> listener.onResponse(response));
            } catch (ANError error) {
                onMainThread(() -> listener.onError(error));
            }
        });
    }

    @SuppressWarnings("unchecked")
    public T setDownloadProgressListener(DownloadProgressListener listener) {
        downloadProgressListener = listener;
        return (T) this;
    }

    public void startDownload(DownloadListener listener) {
        EXECUTOR.execute(() -> {
            try {
                download();
                onMainThread(listener::onDownloadComplete);
            } catch (ANError error) {
                onMainThread(() -> listener.onError(error));
            }
        });
    }

    private void download() throws ANError {
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful()) {
                throw new ANError(response.code(), body.string(), RESPONSE_FROM_SERVER_ERROR, null);
            }
            long totalBytes = body.contentLength();
            downloadFile.getParentFile().mkdirs();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(downloadFile)) {
                byte[] buffer = new byte[8192];
                long bytesDownloaded = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    bytesDownloaded += read;
                    if (downloadProgressListener != null) {
                        long progress = bytesDownloaded;
                        onMainThread(() -> downloadProgressListener.onProgress(progress, totalBytes));
                    }
                }
            }
        } catch (IOException e) {
            throw new ANError(0, null, CONNECTION_ERROR, e);
        }
    }

    private static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class GetRequestBuilder<T extends GetRequestBuilder> {
        private final String url;
        private final String method;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> pathParameters = new LinkedHashMap<>();
        private final Map<String, String> queryParameters = new LinkedHashMap<>();

        public GetRequestBuilder(String url) {
            this(url, "GET");
        }

        protected GetRequestBuilder(String url, String method) {
            this.url = url;
            this.method = method;
        }

        // The object's fields (by their @SerializedName) become the headers.
        @SuppressWarnings("unchecked")
        public T addHeaders(Object object) {
            Map<String, String> fields = GSON.fromJson(GSON.toJsonTree(object),
                    new TypeToken<Map<String, String>>() { }.getType());
            headers.putAll(fields);
            return (T) this;
        }

        // Fills "{key}" in the URL.
        @SuppressWarnings("unchecked")
        public T addPathParameter(String key, String value) {
            pathParameters.put(key, value);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addQueryParameter(String key, String value) {
            queryParameters.put(key, value);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setPriority(Priority priority) {
            // The priority is ignored here, and requests start in call order on a cached thread
            // pool, unlike Fast Android Networking, which orders its queued requests by priority.
            return (T) this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }

        RequestBody requestBody() {
            return null;
        }

        File downloadFile() {
            return null;
        }
    }

    public static class PostRequestBuilder<T extends PostRequestBuilder> extends GetRequestBuilder<T> {
        private String applicationJsonBody;
        private File file;

        public PostRequestBuilder(String url) {
            super(url, "POST");
        }

        protected PostRequestBuilder(String url, String method) {
            super(url, method);
        }

        @SuppressWarnings("unchecked")
        public T addApplicationJsonBody(Object object) {
            applicationJsonBody = GSON.toJson(object);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addFileBody(File file) {
            this.file = file;
            return (T) this;
        }

        @Override
        RequestBody requestBody() {
            if (applicationJsonBody != null) {
                return RequestBody.create(applicationJsonBody, MediaType.get("application/json; charset=utf-8"));
            }
            if (file != null) {
                String contentType = URLConnection.guessContentTypeFromName(file.getName());
                return RequestBody.create(file, MediaType.get(contentType == null ? "application/octet-stream" : contentType));
            }
            return RequestBody.create(new byte[0]);
        }
    }

    public static class PutRequestBuilder extends PostRequestBuilder<PutRequestBuilder> {
        public PutRequestBuilder(String url) {
            super(url, "PUT");
        }
    }

    public static class DownloadBuilder extends GetRequestBuilder<DownloadBuilder> {
        private final String dirPath;
        private final String fileName;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            super(url);
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        @Override
        File downloadFile() {
            return new File(dirPath, fileName);
        }
    }
}
