package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend (README): a small HTTP server on 127.0.0.1 that serves the
 * endpoints of app/network/api with in-memory state seeded from stubs/server/data.json. SMS codes
 * are printed to its log and read by tests through smsCode(). Every answer is
 * {error, message, data}; error 0 is success.
 */
public class BackendServer {
    public static final String SEED = "stubs/server/data.json";
    private static final Gson GSON = new Gson();

    /** The state: accounts, students and configuration, as the seed file holds them. */
    public static class Data {
        public List<Account> accounts = new ArrayList<>();
        public List<Map<String, Object>> froms = new ArrayList<>();
        public List<Map<String, Object>> groups = new ArrayList<>();
        public List<Map<String, Object>> courses = new ArrayList<>();
        public List<Student> students = new ArrayList<>();
    }

    public static class Account {
        public int id;
        public String mobile;
        public String name;
        public String user_name;
        public String group;
        public String rule;
        public int gender;
        public String image = "";
        /** The WeChat identity bound to this account, or null. */
        public String wx;
    }

    public static class Student {
        public int id;
        public int account;
        public String name;
        public int gender;
        public int from;
        public int group;
        public List<Integer> courses = new ArrayList<>();
        public String grade;
        public String create_time;
        public String last_visit;
        /** Awaits a return visit. */
        public boolean wait;
    }

    /** A failed request: answered as {error, message}. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: query, form, JSON or multipart fields in one map, uploaded files apart. */
    static class Request {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JsonElement json;
        String path;

        String get(String name) {
            String value = params.get(name);
            if (value == null && json != null && json.isJsonObject() && json.getAsJsonObject().has(name)) {
                JsonElement e = json.getAsJsonObject().get(name);
                value = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return value;
        }

        int getInt(String name, int def) {
            String value = get(name);
            return value == null || value.isEmpty() ? def : Integer.parseInt(value);
        }
    }

    interface Handler {
        Object handle(Request request);
    }

    public final Data data;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> wxSessions = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private HttpServer server;

    public BackendServer() throws IOException {
        try (InputStreamReader in = new InputStreamReader(new java.io.FileInputStream(SEED), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(in, Data.class);
        }
        routes.put("POST login/sms", r -> sendSms("login", r.get("mobile")));
        routes.put("POST bind/sms", r -> sendSms("bind", r.get("mobile")));
        routes.put("POST login", this::login);
        routes.put("POST login/app", this::loginWithWeChat);
        routes.put("POST bind", this::bind);
        routes.put("GET account", r -> profile(account(r)));
    }

    /** Starts listening on 127.0.0.1 at the given port. */
    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        log("listening on 127.0.0.1:" + port);
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** The last SMS code sent to this number for this purpose ("login", "bind", ...). */
    public String smsCode(String purpose, String mobile) {
        return smsCodes.get(purpose + ":" + mobile);
    }

    public Account accountOf(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : findAccount(id);
    }

    public Account accountByMobile(String mobile) {
        for (Account a : data.accounts) if (a.mobile.equals(mobile)) return a;
        return null;
    }

    // ---- endpoints ----

    private Object sendSms(String purpose, String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new ApiError(1, "手机号码格式错误");
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(purpose + ":" + mobile, code);
        log("SMS to " + mobile + " (" + purpose + "): " + code);
        return null;
    }

    private void checkSms(String purpose, String mobile, String code) {
        String expected = smsCodes.get(purpose + ":" + mobile);
        if (expected == null || !expected.equals(code)) throw new ApiError(2, "验证码错误");
        smsCodes.remove(purpose + ":" + mobile);
    }

    private Object login(Request r) {
        String mobile = r.get("mobile");
        checkSms("login", mobile, r.get("code"));
        return tokenFor(accountForMobile(mobile));
    }

    private Object loginWithWeChat(Request r) {
        String wx = r.get("code");
        if (wx == null || wx.isEmpty()) throw new ApiError(3, "微信授权失败");
        Map<String, Object> answer = new LinkedHashMap<>();
        for (Account a : data.accounts) {
            if (wx.equals(a.wx)) {
                answer.put("bind", true);
                answer.put("token", tokenFor(a).get("token"));
                return answer;
            }
        }
        String sessionKey = UUID.randomUUID().toString();
        wxSessions.put(sessionKey, wx);
        answer.put("bind", false);
        answer.put("session_key", sessionKey);
        return answer;
    }

    private Object bind(Request r) {
        String wx = wxSessions.get(String.valueOf(r.get("session_key")));
        if (wx == null) throw new ApiError(4, "微信授权已失效");
        String mobile = r.get("mobile");
        checkSms("bind", mobile, r.get("code"));
        Account account = accountForMobile(mobile);
        account.wx = wx;
        wxSessions.remove(r.get("session_key"));
        return tokenFor(account);
    }

    private Map<String, Object> profile(Account a) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("name", a.name);
        p.put("user_name", a.user_name);
        p.put("group", a.group);
        p.put("rule", a.rule);
        p.put("gender", a.gender);
        p.put("image", a.image);
        p.put("wx_bind", a.wx != null);
        return p;
    }

    // ---- state helpers ----

    private Account findAccount(int id) {
        for (Account a : data.accounts) if (a.id == id) return a;
        return null;
    }

    private Account accountForMobile(String mobile) {
        Account a = accountByMobile(mobile);
        if (a == null) {
            a = new Account();
            a.id = data.accounts.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            a.mobile = mobile;
            a.name = "老师" + mobile.substring(mobile.length() - 4);
            a.user_name = mobile;
            data.accounts.add(a);
        }
        return a;
    }

    private Map<String, Object> tokenFor(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.id);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("token", token);
        return answer;
    }

    /** The account of the request's token; an unknown token is refused. */
    private Account account(Request r) {
        Account a = accountOf(r.get("token"));
        if (a == null) throw new ApiError(401, "登录已失效，请重新登录");
        return a;
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
            if (path.equals("web") || path.startsWith("web/")) {
                send(exchange, 200, "text/html; charset=utf-8", page(path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler handler = routes.get(exchange.getRequestMethod() + " " + path);
            if (handler == null) {
                send(exchange, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request request = parse(exchange);
            request.path = path;
            JsonObject answer = new JsonObject();
            try {
                Object result = handler.handle(request);
                answer.addProperty("error", 0);
                answer.addProperty("message", "success");
                answer.add("data", GSON.toJsonTree(result));
            } catch (ApiError e) {
                answer.addProperty("error", e.code);
                answer.addProperty("message", e.getMessage());
            }
            log(exchange.getRequestMethod() + " /" + path + " -> " + answer.get("error"));
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The web pages: a plain page per route, naming what it shows. */
    private String page(String path) {
        String title = path.endsWith("agreement.html") ? "使用协议" : path.endsWith("privacy.html") ? "隐私协议" : "哪吒学堂";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p id=\"route\"></p><script>document.getElementById('route').textContent=location.hash;</script></body></html>";
    }

    private Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        URI uri = exchange.getRequestURI();
        parseForm(uri.getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        } else if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, request.params, request.files);
        } else if (body.length > 0) {
            request.json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
        }
        return request;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }
}
