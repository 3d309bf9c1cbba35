/*
 * Serves, on loopback port 8787, one in-memory account, friend and location service whose replies
 * are JSON maps carrying a success flag. start builds the single instance on its first call.
 * handle resolves the token header to a user, passes the call to answer, and always replies with
 * status 200. answer reads a JSON or form body and dispatches on the path. Friend requests,
 * location asks and their replies are queued per recipient until takePushes hands them over once,
 * and each look at a friend's location spends one agreement counted per viewer and owner pair.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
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
 * Stand-in for the maker's API server (can't be had): HTTP on loopback, state in memory, the server's
 * rules. The pushes it hands to the push service wait per user for the host that plays it.
 */
public class ApiServer {
    private static ApiServer running;
    private final Gson gson = new Gson();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Set<String>> friends = new HashMap<>();
    private final List<JsonObject> requests = new ArrayList<>();
    private int lastRequestId;
    /** Unanswered location asks (asker>owner#code) and unspent agreements to see one (viewer>owner). */
    private final Set<String> asks = new HashSet<>();
    private final Map<String, Integer> agreements = new HashMap<>();
    private final Map<String, JsonObject> locations = new HashMap<>();
    private final Map<String, List<String[]>> pushes = new HashMap<>();

    public static synchronized ApiServer start() throws IOException {
        if (running == null) {
            running = new ApiServer();
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8787), 0);
            http.createContext("/", running::handle);
            http.start();
        }
        return running;
    }

    /** The pushes waiting for alias, each as {content type, message}, handed on once. */
    public synchronized List<String[]> takePushes(String alias) {
        List<String[]> list = pushes.remove(alias);
        return list == null ? new ArrayList<>() : list;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String user = tokens.get(exchange.getRequestHeaders().getFirst("token"));
        byte[] out = gson.toJson(answer(exchange.getRequestURI().getPath().substring(1), body, user))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    /** Answers a call of user (null before login) whose body is JSON or a form. */
    public synchronized Map<String, Object> answer(String path, String body, String user) {
        JsonObject params = new JsonObject();
        if (body.startsWith("{")) {
            params = gson.fromJson(body, JsonObject.class);
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                String[] field = pair.split("=", 2);
                params.addProperty(field[0], URLDecoder.decode(field[1], StandardCharsets.UTF_8));
            }
        }
        String name = text(params, "userName");
        String password = text(params, "password");
        String friend = text(params, "friendUserName");
        String code = text(params, "requestCode");
        if (path.equals("configs")) {
            return ok(Map.of("need_sms_verification_code", "false"));
        } else if (path.equals("register")) {
            if (name.isEmpty() || password.isEmpty() || passwords.putIfAbsent(name, password) != null) {
                return fail(name.isEmpty() || password.isEmpty() ? "手机号和密码不能为空" : "该手机号已注册");
            }
            return ok("");
        } else if (path.equals("login")) {
            if (!password.equals(passwords.get(name))) {
                return fail("手机号或密码错误");
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, name);
            return ok(Map.of("token", token, "features", List.of(),
                    "configs", Map.of("ischarge", "false", "dw_show_addfriend_tip", "false")));
        } else if (user == null) {
            return fail("请先登录");
        }
        switch (path) {
            case "deleteUserBySelf":
                if (!password.equals(passwords.get(user))) {
                    return fail("密码错误");
                }
                passwords.remove(user);
                tokens.values().removeIf(user::equals);
                friendsOf(user).forEach(other -> friendsOf(other).remove(user));
                friends.remove(user);
                requests.removeIf(r -> text(r, "userName").equals(user) || text(r, "otherUserName").equals(user));
                locations.remove(user);
                return ok("");
            case "friendList":
                JsonArray users = new JsonArray();
                friendsOf(user).stream().sorted().forEach(other -> users.add(gson.toJsonTree(Map.of("userName", other))));
                return page(users, params);
            case "friendRequestList":
                JsonArray waiting = new JsonArray();
                requests.stream().filter(r -> text(r, "otherUserName").equals(user) && text(r, "requestStatus").equals("WAIT"))
                        .forEach(waiting::add);
                return page(waiting, params);
            case "addFriend":
                String other = text(params, "otherUserName");
                int result = !passwords.containsKey(other) ? 1 : other.equals(user) ? 2 : friendsOf(user).contains(other) ? 3 : 0;
                if (result == 0) {
                    JsonObject request = gson.toJsonTree(Map.of("id", ++lastRequestId, "userName", user,
                            "otherUserName", other, "requestStatus", "WAIT")).getAsJsonObject();
                    requests.add(request);
                    push(other, "friend_add", request);
                }
                return ok(result);
            case "processFriendRequest":
                for (JsonObject r : requests) {
                    if (text(r, "id").equals(text(params, "id")) && text(r, "otherUserName").equals(user)
                            && text(r, "requestStatus").equals("WAIT")) {
                        boolean agree = text(params, "agree").equals("true");
                        r.addProperty("requestStatus", agree ? "ACCEPT" : "REFUSE");
                        if (agree) {
                            friendsOf(user).add(text(r, "userName"));
                            friendsOf(text(r, "userName")).add(user);
                        }
                        push(text(r, "userName"), "friend_return", r);
                        return ok("");
                    }
                }
                return fail("好友请求不存在");
            case "askForFriendLocation":
                if (!friendsOf(user).contains(friend)) {
                    return fail("对方不是您的好友");
                }
                asks.add(user + ">" + friend + "#" + code);
                push(friend, "ask_location", Map.of("friendUserName", user, "requestCode", code));
                return ok("");
            case "replyAskForFriendLocation":
                if (!asks.remove(friend + ">" + user + "#" + code)) {
                    return fail("该请求不存在");
                }
                boolean agreement = text(params, "agreement").equals("true");
                if (agreement) {
                    agreements.merge(friend + ">" + user, 1, Integer::sum);
                }
                push(friend, "reply_location", Map.of("friendUserName", user, "requestCode", code, "agreement", agreement));
                return ok("");
            case "uploadLocation":
                locations.put(user, params);
                return ok("");
            case "friendLocation":
                String viewing = user + ">" + friend;
                if (agreements.getOrDefault(viewing, 0) == 0 || !locations.containsKey(friend)) {
                    return fail(locations.containsKey(friend) ? "好友尚未同意您查看位置" : "好友暂无位置信息");
                }
                agreements.merge(viewing, -1, Integer::sum);
                return ok(locations.get(friend));
            case "feedback":
                if (text(params, "content").isBlank()) {
                    return fail("反馈内容不能为空");
                }
                return ok("");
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

    private Map<String, Object> page(JsonArray all, JsonObject params) {
        int from = Integer.parseInt(text(params, "page")) * 20;
        JsonArray content = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + 20); i++) {
            content.add(all.get(i));
        }
        return ok(Map.of("content", content));
    }

    private static String text(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null ? "" : element.getAsString();
    }

    private static Map<String, Object> ok(Object data) {
        return Map.of("success", true, "data", data);
    }

    private static Map<String, Object> fail(String message) {
        return Map.of("success", false, "message", message);
    }
}
