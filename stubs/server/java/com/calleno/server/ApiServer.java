// Stand-in of CalleNo's API server (the real one is not available): one small program serving every call of the
// app's API on this machine, okhttp's MockWebServer doing the HTTP and WebSocket work, Store the logic.
// Tests: new ApiServer().start(port), getPort(), getBaseUrl(), shutdown(). By hand (port 8765 unless given):
//   mvn -q -B test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.calleno.server.ApiServer [-Dexec.args=PORT]
package com.calleno.server;

import com.calleno.server.Store.ApiError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class ApiServer {
    public static final int DEFAULT_PORT = 8765;

    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();
    private volatile Store store;

    public ApiServer() {
        open("POST", "register", call -> store.register(call.string("email"), call.string("password")));
        open("POST", "login", call -> store.signIn(call.string("email"), call.string("password")));
        open("POST", "login/(facebook|google)", call -> store.signInWith(call.path.group(1), call.string("token")));
        open("GET", "files/(.+)", call -> file(call.path.group(1)));
        open("PUT", "uploads/(.+)", call -> upload(call.path.group(1), call.request.getBody().readByteArray()));
        open("GET", "socket", call -> webSocket(store.signedIn(call.query("Auth"))));
        signedIn("GET", "user", call -> store.user(call.user));
        signedIn("PUT", "user", call -> store.updateUser(call.user,
                call.string("first_name"), call.string("last_name"), call.string("upload_key")));
        signedIn("PUT", "user/password", call -> store.changePassword(call.user, call.string("password")));
        signedIn("GET", "user/likes", call -> store.likedEntries(call.user));
        signedIn("GET", "user/entries", call -> store.entriesOf(call.user, call.user.id));
        signedIn("GET", "users/(\\d{1,9})", call -> store.publicProfile(call.id()));
        signedIn("GET", "users/(\\d{1,9})/entries", call -> store.entriesOf(call.user, call.id()));
        signedIn("GET", "contests", call -> store.contests("all"));
        signedIn("GET", "contests/(live|active|featured)", call -> store.contests(call.path.group(1)));
        signedIn("GET", "contests/(\\d{1,9})", call -> store.contest(call.id()));
        signedIn("GET", "contests/(\\d{1,9})/leaderboard", call -> store.leaderboard(call.user, call.id()));
        signedIn("POST", "contests/(\\d{1,9})/entries", call -> store.submitEntry(call.user, call.id(),
                call.string("upload_key"), number("vocal_offset", call.string("vocal_offset"))));
        signedIn("GET", "entries/top", call -> store.topEntries(call.user,
                call.query("page") == null ? 1 : (int) number("page", call.query("page"))));
        signedIn("GET", "entries/(\\d{1,9})", call -> store.entry(call.user, call.id()));
        signedIn("POST", "entries/(\\d{1,9})/like", call -> store.like(call.user, call.id(), true));
        signedIn("DELETE", "entries/(\\d{1,9})/like", call -> store.like(call.user, call.id(), false));
        signedIn("POST", "entries/(\\d{1,9})/play", call -> store.countPlay(call.id()));
        signedIn("GET", "banners", call -> store.banners());
        signedIn("GET", "uploads/presign", call -> store.presignUpload(call.query("extension")));
        signedIn("POST", "reviews", call -> store.review(call.user,
                (int) number("rating", call.string("rating")), call.string("review")));
    }

    public void start(int port) throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        server.start(port);
        try {
            store = new Store(getBaseUrl());
        } catch (RuntimeException e) {
            server.shutdown();
            throw e;
        }
    }

    public int getPort() {
        return server.getPort();
    }

    public String getBaseUrl() {
        return server.url("/").toString();
    }

    // the reviews the app has posted, "<e-mail> <rating> <text>" (the app only sends them; the tests read them here)
    public List<String> reviews() {
        return store.reviews();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    public static void main(String[] args) throws Exception {
        ApiServer apiServer = new ApiServer();
        apiServer.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("CalleNo stand-in API server listening on " + apiServer.getBaseUrl()
                + " (WebSocket " + apiServer.getBaseUrl().replaceFirst("^http", "ws") + "socket); stop it with Ctrl-C");
        Thread.currentThread().join();
    }

    private MockResponse answer(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath().substring(1);
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(path);
            if (!route.method.equals(request.getMethod()) || !matcher.matches()) {
                continue;
            }
            try {
                String authorization = request.getHeader("Authorization");
                Store.User user = !route.signedIn ? null : store.signedIn(authorization != null
                        && authorization.startsWith("Bearer ") ? authorization.substring(7) : null);
                Object answer = route.handler.handle(new Call(request, matcher, user));
                if (answer instanceof MockResponse) {
                    return (MockResponse) answer;
                }
                ((JsonObject) answer).addProperty("status", true);
                return json(200, (JsonObject) answer);
            } catch (ApiError e) {
                return error(e.code, e.getMessage());
            }
        }
        return error(404, "no call " + request.getMethod() + " " + path);
    }

    private MockResponse file(String name) {
        byte[] bytes = store.file(name);
        if (bytes == null) {
            throw new ApiError(404, "no file " + name);
        }
        String type = URLConnection.getFileNameMap().getContentTypeFor(name);
        return new MockResponse().setHeader("Content-Type", type == null ? "application/octet-stream" : type)
                .setBody(new Buffer().write(bytes));
    }

    private JsonObject upload(String key, byte[] bytes) {
        if (!store.storeUpload(key, bytes)) {
            throw new ApiError(404, "no upload URL " + key);
        }
        return new JsonObject();
    }

    // the sync screen's socket: the score of each entry the user submits arrives here
    private MockResponse webSocket(Store.User user) {
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                store.socketOpened(user, webSocket);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
                store.socketClosed(user, webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                store.socketClosed(user, webSocket);
            }
        });
    }

    private MockResponse json(int code, JsonObject body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body));
    }

    private MockResponse error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", false);
        body.addProperty("message", message);
        return json(code, body);
    }

    private static double number(String name, String text) {
        try {
            return Double.parseDouble(text);
        } catch (NullPointerException | NumberFormatException e) {
            throw new ApiError(400, name + " must be a number");
        }
    }

    private void open(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    private void signedIn(String method, String path, Handler handler) {
        routes.add(new Route(method, path, true, handler));
    }

    private interface Handler {
        // a JsonObject (sent with "status": true) or a MockResponse
        Object handle(Call call);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean signedIn;
        final Handler handler;

        Route(String method, String path, boolean signedIn, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.signedIn = signedIn;
            this.handler = handler;
        }
    }

    private static final class Call {
        final RecordedRequest request;
        final Matcher path;
        final Store.User user;
        private JsonObject body;

        Call(RecordedRequest request, Matcher path, Store.User user) {
            this.request = request;
            this.path = path;
            this.user = user;
        }

        int id() {
            return Integer.parseInt(path.group(1));
        }

        String query(String name) {
            return request.getRequestUrl().queryParameter(name);
        }

        // a field of the JSON body, as text (null when absent)
        String string(String name) {
            if (body == null) {
                try {
                    body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
                } catch (JsonParseException | IllegalStateException e) {
                    throw new ApiError(400, "a JSON object is expected");
                }
            }
            JsonElement field = body.get(name);
            return field == null || field.isJsonNull() ? null : field.getAsString();
        }
    }
}
