// Stand-in of CalleNo's API server: its in-memory state (users and their sign-in tokens, the contests, entries
// and banners of seed.json, likes, uploads, the files it serves, reviews, open WebSockets) and the logic of
// every call. Each method answers the JSON of one call (ApiServer adds "status": true) or throws ApiError.
package com.calleno.server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;

import okhttp3.WebSocket;

final class Store {
    static final int PAGE_SIZE = 10;
    // the dates the app reads (FormatUtils, Contest.isStarted/isEnded), in this machine's time zone
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Comparator<Entry> BEST_FIRST =
            Comparator.comparingDouble((Entry entry) -> -entry.singingQuotient).thenComparingInt(entry -> entry.id);
    private static final Comparator<Entry> NEWEST_FIRST = Comparator.comparingInt((Entry entry) -> -entry.id);

    private final String baseUrl;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    // "email:<address>", "facebook:<token>", "google:<token>" -> user id
    private final Map<String, Integer> identities = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, Contest> contests = new LinkedHashMap<>();
    private final Map<Integer, Entry> entries = new LinkedHashMap<>();
    private final List<Banner> banners;
    // issued upload key -> the bytes PUT to its URL (null until then)
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Review> reviews = new ArrayList<>();
    private final Map<Integer, WebSocket> sockets = new HashMap<>();
    // messages for a user whose WebSocket is not open yet
    private final Map<Integer, List<String>> pendingMessages = new HashMap<>();
    private int nextUserId = 1;
    private int nextEntryId = 1;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        Seed seed;
        try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                    .fromJson(reader, Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        LocalDateTime now = LocalDateTime.now();
        for (User user : seed.users) {
            addUser(user, "email:" + user.email);
            if (user.colors != null) {
                files.put("picture-" + user.id + ".png", Media.png(160, 160, user.colors));
                user.profilePicture = fileUrl("picture-" + user.id + ".png");
            }
        }
        for (Contest contest : seed.contests) {
            contest.startDate = now.plusHours(contest.startsInHours);
            contest.endDate = now.plusHours(contest.endsInHours);
            contests.put(contest.id, contest);
            files.put("cover-" + contest.id + ".png", Media.png(480, 480, contest.colors));
            files.put("venue-" + contest.id + ".png", files.get("cover-" + contest.id + ".png"));
            files.put("instrumental-" + contest.id + ".wav", Media.wav(contest.toneHz, 20));
        }
        for (SeedEntry seedEntry : seed.entries) {
            Entry entry = new Entry(nextEntryId++, identities.get("email:" + seedEntry.user), seedEntry.contest);
            entry.singingQuotient = seedEntry.singingQuotient;
            entry.playCount = seedEntry.playCount;
            for (String email : seedEntry.likedBy) {
                entry.likedBy.add(identities.get("email:" + email));
            }
            String take = "entry-" + entry.id + ".wav";
            files.put(take, Media.wav(contests.get(entry.contestId).toneHz * 2, 4));
            entry.processedOutput = fileUrl(take);
            entries.put(entry.id, entry);
        }
        banners = seed.banners;
        for (int i = 0; i < banners.size(); i++) {
            files.put("banner-" + i + ".png", Media.png(960, 400, banners.get(i).colors));
        }
    }

    // --- session

    synchronized User signedIn(String token) {
        Integer userId = token == null ? null : tokens.get(token);
        if (userId == null) {
            throw new ApiError(401, "not signed in");
        }
        return users.get(userId);
    }

    synchronized JsonObject register(String email, String password) {
        if (isEmpty(email) || isEmpty(password)) {
            throw new ApiError(400, "e-mail and password are required");
        }
        if (identities.containsKey("email:" + normalized(email))) {
            throw new ApiError(403, "this e-mail is already registered");
        }
        User user = new User();
        user.email = normalized(email);
        user.password = password;
        addUser(user, "email:" + user.email);
        return new JsonObject();
    }

    synchronized JsonObject signIn(String email, String password) {
        Integer userId = email == null ? null : identities.get("email:" + normalized(email));
        if (userId == null || !users.get(userId).password.equals(password)) {
            throw new ApiError(400, "wrong e-mail or password");
        }
        return accessToken(userId);
    }

    // the token the Facebook or Google sign-in SDK hands over stands for the identity that service vouches for
    synchronized JsonObject signInWith(String service, String token) {
        if (isEmpty(token)) {
            throw new ApiError(400, "the " + service + " token is missing");
        }
        Integer userId = identities.get(service + ":" + token);
        if (userId == null) {
            User user = new User();
            user.email = "";
            userId = addUser(user, service + ":" + token).id;
        }
        return accessToken(userId);
    }

    synchronized JsonObject user(User user) {
        JsonObject answer = new JsonObject();
        answer.add("user", userJson(user));
        return answer;
    }

    synchronized JsonObject updateUser(User user, String firstName, String lastName, String uploadKey) {
        if (uploadKey != null) {
            String picture = "picture-" + user.id + "-" + uploadKey;
            files.put(picture, uploaded(uploadKey));
            user.profilePicture = fileUrl(picture);
        }
        if (firstName != null) {
            user.firstName = firstName;
        }
        if (lastName != null) {
            user.lastName = lastName;
        }
        return new JsonObject();
    }

    synchronized JsonObject changePassword(User user, String password) {
        if (password == null || password.length() < 6) {
            throw new ApiError(400, "the password needs at least 6 characters");
        }
        user.password = password;
        return new JsonObject();
    }

    synchronized JsonObject publicProfile(int userId) {
        return user(userOf(userId));
    }

    // --- contests

    synchronized JsonObject contests(String which) {
        LocalDateTime now = LocalDateTime.now();
        Predicate<Contest> filter;
        if (which.equals("live")) {
            filter = contest -> !contest.startDate.isAfter(now);
        } else if (which.equals("active")) {
            filter = contest -> !contest.startDate.isAfter(now) && contest.endDate.isAfter(now);
        } else if (which.equals("featured")) {
            filter = contest -> contest.startDate.isAfter(now);
        } else {
            filter = contest -> true;
        }
        JsonArray list = new JsonArray();
        contests.values().stream().filter(filter).forEach(contest -> list.add(contestJson(contest, false)));
        JsonObject answer = new JsonObject();
        answer.add("contests", list);
        return answer;
    }

    synchronized JsonObject contest(int contestId) {
        JsonObject answer = new JsonObject();
        answer.add("contests", contestJson(contestOf(contestId), true));
        return answer;
    }

    synchronized JsonObject banners() {
        JsonArray list = new JsonArray();
        for (int i = 0; i < banners.size(); i++) {
            Banner banner = banners.get(i);
            JsonObject json = new JsonObject();
            json.addProperty("sort_order", banner.sortOrder);
            json.addProperty("status", banner.status);
            json.addProperty("image_url", fileUrl("banner-" + i + ".png"));
            json.addProperty("json_payload", banner.jsonPayload.toString());
            list.add(json);
        }
        JsonObject answer = new JsonObject();
        answer.add("banners", list);
        return answer;
    }

    // --- entries

    synchronized JsonObject leaderboard(User viewer, int contestId) {
        contestOf(contestId);
        return entryList("contest_leaderboard", viewer, entry -> entry.contestId == contestId, BEST_FIRST);
    }

    synchronized JsonObject topEntries(User viewer, int page) {
        JsonArray list = new JsonArray();
        entries.values().stream().sorted(BEST_FIRST).skip((long) (Math.max(page, 1) - 1) * PAGE_SIZE).limit(PAGE_SIZE)
                .forEach(entry -> list.add(entryJson(entry, viewer)));
        JsonObject answer = new JsonObject();
        answer.add("entries", list);
        return answer;
    }

    synchronized JsonObject entry(User viewer, int entryId) {
        JsonObject answer = new JsonObject();
        answer.add("contest_entry", entryJson(entryOf(entryId), viewer));
        return answer;
    }

    synchronized JsonObject like(User viewer, int entryId, boolean liked) {
        if (liked) {
            entryOf(entryId).likedBy.add(viewer.id);
        } else {
            entryOf(entryId).likedBy.remove(viewer.id);
        }
        return new JsonObject();
    }

    synchronized JsonObject countPlay(int entryId) {
        entryOf(entryId).playCount++;
        return new JsonObject();
    }

    synchronized JsonObject likedEntries(User viewer) {
        return entryList("contest_entries", viewer, entry -> entry.likedBy.contains(viewer.id), NEWEST_FIRST);
    }

    synchronized JsonObject entriesOf(User viewer, int userId) {
        userOf(userId);
        return entryList("my_contest_entries", viewer, entry -> entry.userId == userId, NEWEST_FIRST);
    }

    // --- submission

    synchronized JsonObject presignUpload(String extension) {
        String key = UUID.randomUUID().toString().replace("-", "") + "." + (isEmpty(extension) ? "bin" : extension);
        uploads.put(key, null);
        JsonObject answer = new JsonObject();
        answer.addProperty("url", baseUrl + "uploads/" + key);
        answer.addProperty("key", key);
        return answer;
    }

    synchronized boolean storeUpload(String key, byte[] bytes) {
        if (!uploads.containsKey(key)) {
            return false;
        }
        uploads.put(key, bytes);
        return true;
    }

    // scores the take, tells the singer on the WebSocket, then makes the take the entry's processed output
    synchronized JsonObject submitEntry(User user, int contestId, String uploadKey, double vocalOffset) {
        contestOf(contestId);
        byte[] take = uploaded(uploadKey);
        Entry entry = new Entry(nextEntryId++, user.id, contestId);
        entry.singingQuotient = score(take, vocalOffset);
        entries.put(entry.id, entry);
        JsonObject message = new JsonObject();
        message.addProperty("singing_quotient", String.valueOf(entry.singingQuotient));
        message.addProperty("submission_id", String.valueOf(entry.id));
        send(user.id, message.toString());
        String output = "entry-" + entry.id + uploadKey.substring(uploadKey.lastIndexOf('.'));
        files.put(output, take);
        // processing the take takes a while (the app asks for it each second until it is there)
        CompletableFuture.delayedExecutor(1, TimeUnit.SECONDS).execute(() -> {
            synchronized (this) {
                entry.processedOutput = fileUrl(output);
            }
        });
        return new JsonObject();
    }

    // the stand-in's judge: a checksum of the take and of the vocal offset, mapped onto 0.40..0.99; no sound, no score
    static double score(byte[] take, double vocalOffset) {
        if (take.length == 0) {
            return 0;
        }
        CRC32 checksum = new CRC32();
        checksum.update(take);
        checksum.update(Double.toString(vocalOffset).getBytes(StandardCharsets.UTF_8));
        return (40 + checksum.getValue() % 60) / 100.0;
    }

    synchronized JsonObject review(User user, int rating, String text) {
        if (rating < 1 || rating > 5) {
            throw new ApiError(400, "the rating goes from 1 to 5");
        }
        reviews.add(new Review(user.id, rating, text));
        return new JsonObject();
    }

    synchronized List<String> reviews() {
        return reviews.stream().map(review -> users.get(review.userId).email + " " + review.rating + " " + review.text)
                .collect(Collectors.toList());
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    // --- WebSocket

    synchronized void socketOpened(User user, WebSocket socket) {
        sockets.put(user.id, socket);
        List<String> pending = pendingMessages.remove(user.id);
        if (pending != null) {
            pending.forEach(message -> send(user.id, message));
        }
    }

    synchronized void socketClosed(User user, WebSocket socket) {
        sockets.remove(user.id, socket);
    }

    private void send(int userId, String message) {
        WebSocket socket = sockets.get(userId);
        if (socket == null || !socket.send(message)) {
            pendingMessages.computeIfAbsent(userId, id -> new ArrayList<>()).add(message);
        }
    }

    // --- helpers

    private User addUser(User user, String identity) {
        user.id = nextUserId++;
        users.put(user.id, user);
        identities.put(identity, user.id);
        return user;
    }

    private JsonObject accessToken(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        return answer;
    }

    private byte[] uploaded(String key) {
        byte[] bytes = key == null ? null : uploads.get(key);
        if (bytes == null) {
            throw new ApiError(400, "nothing was uploaded under this key");
        }
        return bytes;
    }

    private User userOf(int userId) {
        User user = users.get(userId);
        if (user == null) {
            throw new ApiError(404, "no user " + userId);
        }
        return user;
    }

    private Contest contestOf(int contestId) {
        Contest contest = contests.get(contestId);
        if (contest == null) {
            throw new ApiError(404, "no contest " + contestId);
        }
        return contest;
    }

    private Entry entryOf(int entryId) {
        Entry entry = entries.get(entryId);
        if (entry == null) {
            throw new ApiError(404, "no entry " + entryId);
        }
        return entry;
    }

    private JsonObject entryList(String key, User viewer, Predicate<Entry> filter, Comparator<Entry> order) {
        JsonArray list = new JsonArray();
        entries.values().stream().filter(filter).sorted(order).forEach(entry -> list.add(entryJson(entry, viewer)));
        JsonObject answer = new JsonObject();
        answer.add(key, list);
        return answer;
    }

    private String fileUrl(String name) {
        return baseUrl + "files/" + name;
    }

    private JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("first_name", user.firstName);
        json.addProperty("last_name", user.lastName);
        json.addProperty("email", user.email);
        json.addProperty("profile_picture", user.profilePicture);
        json.addProperty("socket_id", "user-" + user.id);
        return json;
    }

    private JsonObject contestJson(Contest contest, boolean withLyrics) {
        JsonObject json = new JsonObject();
        json.addProperty("id", contest.id);
        json.addProperty("name", contest.name);
        json.addProperty("cover_picture", fileUrl("cover-" + contest.id + ".png"));
        json.addProperty("background_audio", fileUrl("instrumental-" + contest.id + ".wav"));
        json.add("celebrity", contest.celebrity);
        json.addProperty("start_date", DATE_FORMAT.format(contest.startDate));
        json.addProperty("end_date", DATE_FORMAT.format(contest.endDate));
        json.addProperty("password", contest.password);
        json.addProperty("lock_info", contest.lockInfo);
        json.addProperty("schedule", contest.schedule);
        // the contest cards show the venue as a picture (ContestItemViewModel, ContestViewModel)
        json.addProperty("venue", fileUrl("venue-" + contest.id + ".png"));
        json.addProperty("participant_count",
                entries.values().stream().filter(entry -> entry.contestId == contest.id)
                        .map(entry -> entry.userId).collect(Collectors.toSet()).size());
        if (withLyrics) {
            json.addProperty("lyrics", contest.lyrics);
        }
        return json;
    }

    private JsonObject entryJson(Entry entry, User viewer) {
        List<Entry> leaderboard = entries.values().stream().filter(other -> other.contestId == entry.contestId)
                .sorted(BEST_FIRST).collect(Collectors.toList());
        JsonObject json = new JsonObject();
        json.addProperty("id", entry.id);
        json.add("user", userJson(users.get(entry.userId)));
        json.add("contest", contestJson(contests.get(entry.contestId), false));
        json.addProperty("position", leaderboard.indexOf(entry) + 1);
        json.addProperty("processed_output", entry.processedOutput);
        json.addProperty("singing_quotient", entry.singingQuotient);
        json.addProperty("like_count", entry.likedBy.size());
        json.addProperty("play_count", entry.playCount);
        json.addProperty("is_liked", entry.likedBy.contains(viewer.id));
        return json;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String normalized(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class User {
        int id;
        String email;
        String password;
        String firstName = "";
        String lastName = "";
        String profilePicture = "";
        // of the seeded picture, if any
        List<String> colors;
    }

    private static final class Contest {
        int id;
        String name;
        JsonObject celebrity;
        long startsInHours;
        long endsInHours;
        String password;
        String lockInfo;
        String schedule;
        String lyrics;
        List<String> colors;
        double toneHz;
        transient LocalDateTime startDate;
        transient LocalDateTime endDate;
    }

    private static final class Entry {
        final int id;
        final int userId;
        final int contestId;
        final Set<Integer> likedBy = new HashSet<>();
        double singingQuotient;
        int playCount;
        String processedOutput;

        Entry(int id, int userId, int contestId) {
            this.id = id;
            this.userId = userId;
            this.contestId = contestId;
        }
    }

    private static final class Banner {
        int sortOrder;
        int status;
        List<String> colors;
        JsonObject jsonPayload;
    }

    private static final class Review {
        final int userId;
        final int rating;
        final String text;

        Review(int userId, int rating, String text) {
            this.userId = userId;
            this.rating = rating;
            this.text = text;
        }
    }

    private static final class SeedEntry {
        String user;
        int contest;
        double singingQuotient;
        int playCount;
        List<String> likedBy;
    }

    private static final class Seed {
        List<User> users;
        List<Contest> contests;
        List<SeedEntry> entries;
        List<Banner> banners;
    }
}
