package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the maker's API server, which can't be had: a small HTTP server on loopback (the port
 * of the app's api_base_url) with its state in memory, answering CommonApiService by the server's
 * rules. The pushes that the server hands to the push service wait here per user, for the host that
 * plays that service (takePushes).
 */
public class ApiServer {
    public static final int PORT = 8787;
    private static final int PAGE_SIZE = 20;
    private static ApiServer running;
    private final Gson gson = new Gson();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Set<String>> friends = new HashMap<>();
    private final List<JsonObject> requests = new ArrayList<>();
    /** Unanswered location asks, as asker>owner#code. */
    private final Set<String> asks = new HashSet<>();
    /** Unspent agreements to see a location once, as viewer>owner. */
    private final Map<String, Integer> agreements = new HashMap<>();
    private final Map<String, JsonObject> locations = new HashMap<>();
    private final List<String> feedbacks = new ArrayList<>();
    private final Map<String, List<String[]>> pushes = new HashMap<>();

    public static synchronized ApiServer start() throws IOException {
        if (running == null) {
            ApiServer server = new ApiServer();
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            http.createContext("/", server::handle);
            http.start();
            running = server;
        }
        return running;
    }

    /** The pushes waiting for alias, each as {content type, message}; they are handed on once. */
    public synchronized List<String[]> takePushes(String alias) {
        List<String[]> list = pushes.remove(alias);
        return list == null ? new ArrayList<>() : list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject params = new JsonObject();
        if (type != null && type.startsWith("application/json")) {
            params = gson.fromJson(body, JsonObject.class);
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.addProperty(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        JsonObject out;
        synchronized (this) {
            out = answer(exchange.getRequestURI().getPath().substring(1), params,
                    tokens.get(exchange.getRequestHeaders().getFirst("token")));
        }
        byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(bytes);
        }
    }

    private JsonObject answer(String path, JsonObject params, String user) {
        String userName = text(params, "userName");
        String password = text(params, "password");
        switch (path) {
            case "configs":
                return ok(Map.of("need_sms_verification_code", "false"));
            case "register":
                if (userName.isEmpty() || password.isEmpty()) {
                    return fail("手机号和密码不能为空");
                }
                if (passwords.containsKey(userName)) {
                    return fail("该手机号已注册");
                }
                passwords.put(userName, password);
                return ok(null);
            case "login":
                if (!password.equals(passwords.get(userName))) {
                    return fail("手机号或密码错误");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, userName);
                return ok(Map.of("token", token, "features", List.of(),
                        "configs", Map.of("ischarge", "false", "dw_show_addfriend_tip", "false")));
            default:
        }
        if (user == null) {
            return fail("请先登录");
        }
        String friend = text(params, "friendUserName");
        switch (path) {
            case "deleteUserBySelf":
                if (!password.equals(passwords.get(user))) {
                    return fail("密码错误");
                }
                passwords.remove(user);
                tokens.values().removeIf(user::equals);
                friendsOf(user).forEach(other -> friendsOf(other).remove(user));
                friends.remove(user);
                requests.removeIf(r -> user.equals(text(r, "userName")) || user.equals(text(r, "otherUserName")));
                locations.remove(user);
                return ok(null);
            case "friendList":
                List<Map<String, String>> users = new ArrayList<>();
                friendsOf(user).stream().sorted().forEach(name -> users.add(Map.of("userName", name)));
                return page(gson.toJsonTree(users).getAsJsonArray(), params);
            case "friendRequestList":
                JsonArray waiting = new JsonArray();
                requests.stream().filter(r -> user.equals(text(r, "otherUserName")) && "WAIT".equals(text(r, "requestStatus")))
                        .forEach(waiting::add);
                return page(waiting, params);
            case "addFriend":
                String other = text(params, "otherUserName");
                int code = !passwords.containsKey(other) ? 1 : other.equals(user) ? 2 : friendsOf(user).contains(other) ? 3 : 0;
                if (code == 0) {
                    JsonObject request = new JsonObject();
                    request.addProperty("id", requests.size() + 1);
                    request.addProperty("userName", user);
                    request.addProperty("otherUserName", other);
                    request.addProperty("requestStatus", "WAIT");
                    requests.add(request);
                    push(other, "friend_add", request);
                }
                return ok(code);
            case "processFriendRequest":
                JsonObject request = requests.stream().filter(r -> text(r, "id").equals(text(params, "id"))
                        && user.equals(text(r, "otherUserName")) && "WAIT".equals(text(r, "requestStatus")))
                        .findFirst().orElse(null);
                if (request == null) {
                    return fail("好友请求不存在");
                }
                boolean agree = Boolean.parseBoolean(text(params, "agree"));
                request.addProperty("requestStatus", agree ? "ACCEPT" : "REFUSE");
                if (agree) {
                    friendsOf(user).add(text(request, "userName"));
                    friendsOf(text(request, "userName")).add(user);
                }
                push(text(request, "userName"), "friend_return", request);
                return ok(null);
            case "askForFriendLocation":
                if (!friendsOf(user).contains(friend)) {
                    return fail("对方不是您的好友");
                }
                asks.add(user + ">" + friend + "#" + text(params, "requestCode"));
                push(friend, "ask_location", Map.of("friendUserName", user, "requestCode", params.get("requestCode")));
                return ok(null);
            case "replyAskForFriendLocation":
                if (!asks.remove(friend + ">" + user + "#" + text(params, "requestCode"))) {
                    return fail("该请求不存在");
                }
                boolean agreement = Boolean.parseBoolean(text(params, "agreement"));
                if (agreement) {
                    agreements.merge(friend + ">" + user, 1, Integer::sum);
                }
                push(friend, "reply_location", Map.of("friendUserName", user,
                        "requestCode", params.get("requestCode"), "agreement", agreement));
                return ok(null);
            case "uploadLocation":
                locations.put(user, params);
                return ok(null);
            case "friendLocation":
                String viewing = user + ">" + friend;
                if (agreements.getOrDefault(viewing, 0) == 0) {
                    return fail("好友尚未同意您查看位置");
                }
                if (!locations.containsKey(friend)) {
                    return fail("好友暂无位置信息");
                }
                agreements.merge(viewing, -1, Integer::sum);
                return ok(locations.get(friend));
            case "feedback":
                if (text(params, "content").trim().isEmpty()) {
                    return fail("反馈内容不能为空");
                }
                feedbacks.add(user + ": " + text(params, "content"));
                return ok(null);
            default:
                return fail("没有这个接口：" + path);
        }
    }

    private Set<String> friendsOf(String user) {
        return friends.computeIfAbsent(user, name -> new HashSet<>());
    }

    private void push(String alias, String contentType, Object message) {
        pushes.computeIfAbsent(alias, name -> new ArrayList<>()).add(new String[]{contentType, gson.toJson(message)});
    }

    private JsonObject page(JsonArray all, JsonObject params) {
        int from = Integer.parseInt(text(params, "page")) * PAGE_SIZE;
        JsonArray content = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
            content.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        return ok(page);
    }

    private static String text(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private JsonObject ok(Object data) {
        JsonObject out = fail(null);
        out.addProperty("success", true);
        out.add("data", gson.toJsonTree(data));
        return out;
    }

    private static JsonObject fail(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("success", false);
        out.addProperty("message", message);
        return out;
    }
}
