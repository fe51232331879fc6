package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The chat module's back-end (com.melrivo.android.chat, ChatApiService; JSON bodies, Bearer
 * tokens) and the crash reports its Sentry client sends.
 *
 * Log-in (apiKey, userId): the user gets a signed token (a JWT, HMAC-SHA256 with
 * settings.chat_token_secret) naming the user and the chat room the user is a member of
 * (chat_room records: password, members), and becomes a user of the XMPP server (Debian's prosody,
 * run by the tests and the start command) with that token as password: prosodyctl register, with
 * the server's config (-Dchat.xmpp.config, default tools/prosody.cfg.lua) and data folder
 * (-Dchat.xmpp.dir, default target/prosody). The other calls carry the token: a device's push token
 * (chat_push_token), the user's push registration for a room (chat_room_push, removed on leave),
 * and a new message's notification to the room's other registered members (chat_notification).
 * Crash reports (Sentry envelopes on api/PROJECT/envelope/) are kept as crash_report records.
 */
final class ChatHandler extends AreaHandler {
    static final String LOGIN = "chat/login";
    static final String PUSH_TOKEN = "chat/push/token";
    static final String JOIN_ROOM = "chat/push/rooms/join";
    static final String LEAVE_ROOM = "chat/push/rooms/leave";
    /** chat/rooms/ROOM/notifications */
    static final String ROOMS = "chat/rooms/";
    /** api/PROJECT/envelope/ */
    static final String SENTRY = "api/";
    static final String[] PATHS = {LOGIN, PUSH_TOKEN, JOIN_ROOM, LEAVE_ROOM, ROOMS, SENTRY};
    static final int TOKEN_TTL_SECONDS = 3600;

    ChatHandler(Store store) {
        super(store, PATHS);
    }

    @Override
    Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case LOGIN: return login(p);
            case PUSH_TOKEN: return pushToken(p);
            case JOIN_ROOM: return joinRoom(p);
            case LEAVE_ROOM: return leaveRoom(p);
            default:
                if (path.startsWith(ROOMS) && path.endsWith("/notifications")) {
                    return notifyRoom(path.substring(ROOMS.length(), path.length() - "/notifications".length()), p);
                }
                if (path.startsWith(SENTRY) && path.endsWith("/envelope/")) return crashReport(p);
                return null;
        }
    }

    /** A token for a member of a chat room, who is then an XMPP user with it as password. */
    private Map<String, Object> login(Map<String, String> p) {
        if (!trim(p.get("apiKey")).equals(store.setting("chat_api_key"))) return refused("Unknown API key");
        String userId = trim(p.get("userId")).toLowerCase();
        Map<String, String> room = roomOf(userId, null);
        if (room == null) return refused("No chat room for this user");
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("userId", userId);
        claims.put("roomId", room.get("id"));
        claims.put("roomPassword", room.get("password"));
        claims.put("exp", System.currentTimeMillis() / 1000 + TOKEN_TTL_SECONDS);
        String token = sign(claims);
        String failure = registerXmppUser(userId, token);
        if (failure != null) return refused("XMPP server: " + failure);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("external_id", trim(p.get("displayName")));
        r.put("user_id", userId);
        r.put("access_token", token);
        r.put("ttl", TOKEN_TTL_SECONDS);
        return r;
    }

    /** Keeps the device's push token for the token's user (one per device). */
    private Map<String, Object> pushToken(Map<String, String> p) {
        String userId = user(p);
        String token = trim(p.get("token"));
        if (userId == null) return refused("Not authorized");
        if (token.isEmpty()) return refused("No push token");
        Map<String, String> record = store.find("chat_push_token", "user", userId, "device_id", trim(p.get("device_id")));
        if (record != null) store.remove("chat_push_token", record.get("id"));
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("user", userId);
        fields.put("token", token);
        fields.put("device_id", trim(p.get("device_id")));
        fields.put("service_name", trim(p.get("service_name")));
        fields.put("region_code", trim(p.get("region_code")));
        store.add("chat_push_token", fields);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("token", token);
        return r;
    }

    /** Registers the user for pushes of a room the user is a member of. */
    private Map<String, Object> joinRoom(Map<String, String> p) {
        String userId = user(p);
        String room = trim(p.get("room"));
        if (userId == null) return refused("Not authorized");
        if (roomOf(userId, room) == null) return refused("Not a member of this room");
        if (store.find("chat_room_push", "user", userId, "room", room) == null) {
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("user", userId);
            fields.put("room", room);
            fields.put("ttl", trim(p.get("ttl")));
            store.add("chat_room_push", fields);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("room", room);
        r.put("ttl", trim(p.get("ttl")).isEmpty() ? null : Integer.valueOf(trim(p.get("ttl"))));
        return r;
    }

    private Map<String, Object> leaveRoom(Map<String, String> p) {
        String userId = user(p);
        if (userId == null) return refused("Not authorized");
        Map<String, String> record = store.find("chat_room_push", "user", userId, "room", trim(p.get("room")));
        if (record != null) store.remove("chat_room_push", record.get("id"));
        return new LinkedHashMap<>();
    }

    /** A new message of the sender: a notification for each other member registered for the room's pushes. */
    private Map<String, Object> notifyRoom(String room, Map<String, String> p) {
        String userId = user(p);
        if (userId == null) return refused("Not authorized");
        if (roomOf(userId, room) == null) return refused("Not a member of this room");
        int sent = 0;
        for (Map<String, String> registration : store.all("chat_room_push")) {
            if (!room.equals(registration.get("room")) || userId.equals(registration.get("user"))) continue;
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("user", registration.get("user"));
            fields.put("room", room);
            fields.put("from", userId);
            fields.put("content", trim(p.get("content")));
            fields.put("service_name", trim(p.get("serviceName")));
            store.add("chat_notification", fields);
            sent++;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("sent", sent);
        return r;
    }

    /** Keeps a crash report (the envelope's items: its header, the event). */
    private Map<String, Object> crashReport(Map<String, String> p) {
        String envelope = p.getOrDefault("body", "");
        if (envelope.isEmpty()) return refused("Empty envelope");
        Map<String, String> header = StubServer.jsonFields(envelope.split("\n", 2)[0]);
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("event_id", header.getOrDefault("event_id", ""));
        fields.put("envelope", envelope);
        store.add("crash_report", fields);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", header.getOrDefault("event_id", ""));
        return r;
    }

    /** The room with that id (any room when null) that has the user among its members, or null. */
    private Map<String, String> roomOf(String userId, String roomId) {
        for (Map<String, String> room : store.all("chat_room")) {
            if (roomId != null && !roomId.equals(room.get("id"))) continue;
            if (Arrays.asList(room.getOrDefault("members", "").split("[ ,]+")).contains(userId)) return room;
        }
        return null;
    }

    /** The user named by the request's valid, unexpired Bearer token, or null. */
    private String user(Map<String, String> p) {
        String auth = trim(p.get("Authorization"));
        if (!auth.startsWith("Bearer ")) return null;
        String[] parts = auth.substring(7).trim().split("\\.");
        if (parts.length != 3) return null;
        String signature = hmac(parts[0] + "." + parts[1]);
        if (!MessageDigest.isEqual(signature.getBytes(StandardCharsets.US_ASCII), parts[2].getBytes(StandardCharsets.US_ASCII))) return null;
        Map<String, String> claims = StubServer.jsonFields(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        if (Long.parseLong(claims.getOrDefault("exp", "0")) < System.currentTimeMillis() / 1000) return null;
        return claims.get("userId");
    }

    private String sign(Map<String, Object> claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String header = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = b64.encodeToString(StubServer.toJson(claims).getBytes(StandardCharsets.UTF_8));
        return header + "." + payload + "." + hmac(header + "." + payload);
    }

    private String hmac(String signed) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(store.setting("chat_token_secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates the XMPP user (or sets its password); null when done, else why not. */
    private String registerXmppUser(String userId, String password) {
        File config = new File(System.getProperty("chat.xmpp.config", "tools/prosody.cfg.lua")).getAbsoluteFile();
        File dir = new File(System.getProperty("chat.xmpp.dir", "target/prosody")).getAbsoluteFile();
        ProcessBuilder register = new ProcessBuilder(List.of("prosodyctl", "--config", config.getPath(), "register",
                userId, store.setting("chat_xmpp_domain"), password)).redirectErrorStream(true);
        register.environment().put("CHAT_XMPP_DIR", dir.getPath());
        try {
            Process process = register.start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
            return process.waitFor() == 0 ? null : output;
        } catch (IOException e) {
            return e.getMessage();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return e.getMessage();
        }
    }
}
