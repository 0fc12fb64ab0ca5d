package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the servers the app talks to, none of which can be had here: the joke API, the
 * today-in-history API, WeChat's OAuth and user-info API, and the app's own server (login, token
 * login, logout, feedback, whys). Its data are the plain files of a folder (data/ beside this
 * file by default): jokes.txt (a joke a line), whys.txt (title TAB answer), history.txt (month TAB
 * day TAB year TAB title TAB HTML content), wechat_users.txt (auth code TAB openid TAB nickname)
 * and headimg.png. The app is pointed at it by the system property xxmdzs.server.
 */
public class StandInServer {
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final List<String> jokes;
    private final List<String[]> whys;
    private final List<String[]> history;
    private final Map<String, String[]> wechatUsersByCode = new HashMap<>();
    private final byte[] headImage;
    // WeChat access token -> openid
    private final Map<String, String> wechatTokens = new HashMap<>();
    // openid -> {nickName, headimgurl}
    private final Map<String, String[]> users = new HashMap<>();
    // app token -> openid
    private final Map<String, String> appTokens = new HashMap<>();
    // openid -> feedback texts
    private final Map<String, List<String>> advice = new HashMap<>();
    private volatile String lastCookie;

    /** Serves the data of dataDir on 127.0.0.1; port 0 takes a free port (see getAddress). */
    public StandInServer(int port, File dataDir) throws IOException {
        jokes = Files.readAllLines(new File(dataDir, "jokes.txt").toPath(), StandardCharsets.UTF_8);
        whys = columns(new File(dataDir, "whys.txt"));
        history = columns(new File(dataDir, "history.txt"));
        for (String[] user : columns(new File(dataDir, "wechat_users.txt"))) {
            wechatUsersByCode.put(user[0], user);
        }
        headImage = Files.readAllBytes(new File(dataDir, "headimg.png").toPath());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The Cookie header of the last request, null when it had none. */
    public String getLastCookie() {
        return lastCookie;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/standin/data");
        System.out.println("stand-in server on " + new StandInServer(port, dataDir).getAddress());
    }

    private static List<String[]> columns(File file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parameters(exchange);
        String path = exchange.getRequestURI().getPath();
        lastCookie = exchange.getRequestHeaders().getFirst("Cookie");
        System.out.println("stand-in: " + exchange.getRequestMethod() + " " + path + " Cookie: " + lastCookie);
        try {
            switch (path) {
                case "/xiaohua/text": jokes(exchange, params); break;
                case "/todayhistory/query": history(exchange, params); break;
                case "/sns/oauth2/access_token": wechatToken(exchange, params); break;
                case "/sns/userinfo": wechatUserInfo(exchange, params); break;
                case "/headimg": send(exchange, 200, "image/png", headImage); break;
                case "/user/userlogin": userLogin(exchange, params); break;
                case "/user/usertokenlogin": reply(exchange, userData(openIdOf(params))); break;
                case "/user/tokenlayout": openIdOf(params); appTokens.remove(params.get("token")); reply(exchange, null); break;
                case "/advice/addadvice": addAdvice(exchange, params); break;
                case "/advice/adviceinfo": reply(exchange, GSON.toJsonTree(advice.getOrDefault(openIdOf(params), new ArrayList<>()))); break;
                case "/why/list": whyPage(exchange, params, ""); break;
                case "/why/search": whyPage(exchange, params, params.getOrDefault("title", "")); break;
                case "/why/content": whyContent(exchange, params); break;
                default: throw new AppError(404, "没有这个接口");
            }
        } catch (AppError e) {
            JsonObject body = new JsonObject();
            body.addProperty("code", e.status);
            body.addProperty("message", e.getMessage());
            sendJson(exchange, e.status, body);
        }
    }

    /** The joke and history APIs answer a request without app key with a non-zero status. */
    private static boolean refusedWithoutAppKey(HttpExchange exchange, Map<String, String> params) throws IOException {
        if (!params.getOrDefault("appkey", "").isEmpty()) {
            return false;
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "101");
        body.addProperty("msg", "APPKEY为空");
        sendJson(exchange, 200, body);
        return true;
    }

    private void jokes(HttpExchange exchange, Map<String, String> params) throws IOException {
        if (refusedWithoutAppKey(exchange, params)) {
            return;
        }
        JsonObject body = new JsonObject();
        int pageNum = number(params, "pagenum");
        int pageSize = number(params, "pagesize");
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(jokes.size(), pageNum * pageSize); i++) {
            JsonObject joke = new JsonObject();
            joke.addProperty("content", jokes.get(i));
            list.add(joke);
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", String.valueOf(jokes.size()));
        result.addProperty("pagenum", pageNum);
        result.addProperty("pagesize", pageSize);
        result.add("list", list);
        body.addProperty("status", "0");
        body.addProperty("msg", "ok");
        body.add("result", result);
        sendJson(exchange, 200, body);
    }

    private void history(HttpExchange exchange, Map<String, String> params) throws IOException {
        if (refusedWithoutAppKey(exchange, params)) {
            return;
        }
        JsonObject body = new JsonObject();
        JsonArray result = new JsonArray();
        for (String[] event : history) {
            if (event[0].equals(params.get("month")) && event[1].equals(params.get("day"))) {
                JsonObject item = new JsonObject();
                item.addProperty("title", event[3]);
                item.addProperty("year", event[2]);
                item.addProperty("month", event[0]);
                item.addProperty("day", event[1]);
                item.addProperty("content", event[4]);
                result.add(item);
            }
        }
        body.addProperty("status", "0");
        body.addProperty("msg", "ok");
        body.add("result", result);
        sendJson(exchange, 200, body);
    }

    private void wechatToken(HttpExchange exchange, Map<String, String> params) throws IOException {
        // A code stays in this fixed table and works for any number of exchanges. WeChat accepts
        // an authorization code once and lets it expire within minutes. No appid or secret is
        // checked here, while WeChat rejects a wrong pair.
        String[] user = wechatUsersByCode.get(params.getOrDefault("code", ""));
        JsonObject body = new JsonObject();
        if (user == null || !"authorization_code".equals(params.get("grant_type"))) {
            body.addProperty("errcode", 40029);
            body.addProperty("errmsg", "invalid code");
        } else {
            // The token never expires here, although expires_in says 7200 seconds; WeChat's tokens
            // lapse after that time.
            String accessToken = UUID.randomUUID().toString();
            wechatTokens.put(accessToken, user[1]);
            // The answer has no refresh_token field, which WeChat's answer carries.
            body.addProperty("access_token", accessToken);
            body.addProperty("expires_in", 7200);
            body.addProperty("openid", user[1]);
            body.addProperty("scope", "snsapi_userinfo");
        }
        sendJson(exchange, 200, body);
    }

    private void wechatUserInfo(HttpExchange exchange, Map<String, String> params) throws IOException {
        String openId = params.getOrDefault("openid", "");
        JsonObject body = new JsonObject();
        if (!openId.equals(wechatTokens.get(params.getOrDefault("access_token", "")))) {
            body.addProperty("errcode", 40003);
            body.addProperty("errmsg", "invalid openid");
        } else {
            for (String[] user : wechatUsersByCode.values()) {
                if (user[1].equals(openId)) {
                    // Only openid, nickname and headimgurl are given, and headimgurl points at
                    // this server. WeChat's user info also has sex, province, city, country and
                    // privilege.
                    body.addProperty("openid", openId);
                    body.addProperty("nickname", user[2]);
                    body.addProperty("headimgurl", getAddress() + "/headimg?openid=" + openId);
                }
            }
        }
        sendJson(exchange, 200, body);
    }

    private void userLogin(HttpExchange exchange, Map<String, String> params) throws IOException {
        String openId = params.getOrDefault("openid", "");
        if (openId.isEmpty()) {
            throw new AppError(400, "缺少openid");
        }
        users.put(openId, new String[]{params.getOrDefault("nickName", ""), params.getOrDefault("headimgurl", "")});
        String token = UUID.randomUUID().toString();
        appTokens.put(token, openId);
        exchange.getResponseHeaders().add("Set-Cookie", "SESSIONID=" + UUID.randomUUID() + "; Path=/");
        JsonObject data = userData(openId);
        data.addProperty("token", token);
        reply(exchange, data);
    }

    private void addAdvice(HttpExchange exchange, Map<String, String> params) throws IOException {
        String openId = openIdOf(params);
        String content = params.getOrDefault("content", "");
        if (content.trim().isEmpty()) {
            throw new AppError(400, "反馈内容不能为空");
        }
        advice.computeIfAbsent(openId, key -> new ArrayList<>()).add(content);
        reply(exchange, null);
    }

    private void whyPage(HttpExchange exchange, Map<String, String> params, String title) throws IOException {
        int pageNum = number(params, "pageNum");
        int pageSize = number(params, "pageSize");
        JsonArray matching = new JsonArray();
        for (int i = 0; i < whys.size(); i++) {
            if (whys.get(i)[0].contains(title)) {
                JsonObject item = new JsonObject();
                item.addProperty("autoId", i + 1);
                item.addProperty("title", whys.get(i)[0]);
                matching.add(item);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(matching.size(), pageNum * pageSize); i++) {
            page.add(matching.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", matching.size());
        data.add("list", page);
        reply(exchange, data);
    }

    private void whyContent(HttpExchange exchange, Map<String, String> params) throws IOException {
        int autoId = number(params, "autoId");
        if (autoId > whys.size()) {
            throw new AppError(404, "没有找到这个问题");
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", whys.get(autoId - 1)[0]);
        data.addProperty("content", whys.get(autoId - 1)[1]);
        reply(exchange, data);
    }

    private JsonObject userData(String openId) {
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("openid", openId);
        userInfo.addProperty("nickName", users.get(openId)[0]);
        userInfo.addProperty("headimgurl", users.get(openId)[1]);
        JsonObject data = new JsonObject();
        for (Map.Entry<String, String> token : appTokens.entrySet()) {
            if (token.getValue().equals(openId)) {
                data.addProperty("token", token.getKey());
            }
        }
        data.add("userInfo", userInfo);
        return data;
    }

    /** The openid of the request's app token; an unknown token is refused. */
    private String openIdOf(Map<String, String> params) {
        String openId = appTokens.get(params.getOrDefault("token", ""));
        if (openId == null) {
            throw new AppError(401, "登录已失效，请重新登录");
        }
        return openId;
    }

    /** A whole number of at least 1, else a bad request. */
    private static int number(Map<String, String> params, String name) {
        try {
            int value = Integer.parseInt(params.getOrDefault(name, ""));
            if (value >= 1) {
                return value;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new AppError(400, "参数" + name + "有误");
    }

    private static Map<String, String> parameters(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        try (InputStream in = exchange.getRequestBody()) {
            String form = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (String text : new String[]{query, form}) {
                if (text == null || text.isEmpty()) {
                    continue;
                }
                for (String pair : text.split("&")) {
                    int equals = pair.indexOf('=');
                    String key = equals < 0 ? pair : pair.substring(0, equals);
                    String value = equals < 0 ? "" : pair.substring(equals + 1);
                    params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                }
            }
        }
        return params;
    }

    /** The app's server answers {code, message, data}. */
    private static void reply(HttpExchange exchange, JsonElement data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("message", "ok");
        if (data != null) {
            body.add("data", data);
        }
        sendJson(exchange, 200, body);
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static class AppError extends RuntimeException {
        final int status;

        AppError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
