package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.sourceforge.pinyin4j.PinyinHelper;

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
        public Integer age;
        public String create_time;
        public String last_visit;
        /** Awaits a return visit. */
        public boolean wait;
        public String parent_name;
        public String parent_mobile;
        public String parent_relaction;
    }

    /** An uploaded image or video of an account. */
    public static class Upload {
        public int id;
        public int account;
        public String type;
        public String code;
        public String name;
        public String date;
        public byte[] bytes;
    }

    /** A diary entry: resources assigned to a student with a remark. */
    public static class Diary {
        public int account;
        public int student_id;
        public List<String> codes = new ArrayList<>();
        public String remark;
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
    public final List<Upload> uploads = new ArrayList<>();
    public final List<Diary> diaries = new ArrayList<>();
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
        routes.put("POST account", this::updateAccount);
        routes.put("POST wx/bind", this::bindWeChat);
        routes.put("POST wx/unbind", r -> {
            account(r).wx = null;
            return "";
        });
        routes.put("POST safe/mobile/sms", this::sendSafeSms);
        routes.put("POST safe/mobile", this::changeMobile);
        routes.put("POST revoke/sms", r -> sendSms("revoke", account(r).mobile));
        routes.put("POST revoke", this::revoke);
        routes.put("GET statistic/month", this::monthStatistics);
        routes.put("GET student/wait", this::waitList);
        routes.put("GET students", r -> studentPage(r, account(r), s -> true));
        routes.put("GET students/filter", this::filterStudents);
        routes.put("GET configs", this::configs);
        routes.put("POST student/search", this::searchStudents);
        routes.put("POST student", this::addStudent);
        routes.put("POST image/upload", this::uploadImages);
        routes.put("POST video/upload", r -> upload(r, "video", account(r), r.files.get("file")).code);
        routes.put("GET images", r -> uploadPage(r, "image"));
        routes.put("GET videos", r -> uploadPage(r, "video"));
        routes.put("POST resource/delete", this::deleteResources);
        routes.put("POST diary", this::createDiary);
        routes.put("POST diary/multi", this::createDiaries);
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

    /** Logs the account of this number in as its app would, for tests that start logged in. */
    public String login(String mobile) {
        return (String) tokenFor(accountForMobile(mobile)).get("token");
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
        p.put("user_name", a.mobile);
        p.put("group", a.group);
        p.put("rule", a.rule);
        p.put("gender", a.gender);
        p.put("image", a.image);
        p.put("wx_bind", a.wx != null);
        return p;
    }

    private Object updateAccount(Request r) {
        Account a = account(r);
        if (r.get("name") == null || r.get("name").isEmpty()) throw new ApiError(5, "昵称不能为空");
        a.name = r.get("name");
        if (r.get("image") != null && !r.get("image").isEmpty()) a.image = r.get("image");
        return "";
    }

    private Object bindWeChat(Request r) {
        Account a = account(r);
        String wx = r.get("code");
        if (wx == null || wx.isEmpty()) throw new ApiError(3, "微信授权失败");
        for (Account other : data.accounts) {
            if (other != a && wx.equals(other.wx)) throw new ApiError(6, "该微信已绑定其他账号");
        }
        a.wx = wx;
        return "";
    }

    /** Without "mobile": a code to the account's own number; with it: a code to that new number. */
    private Object sendSafeSms(Request r) {
        Account a = account(r);
        String mobile = r.get("mobile");
        if (mobile == null) return sendSms("safe_old", a.mobile);
        if (accountByMobile(mobile) != null) throw new ApiError(7, "该手机号已注册");
        return sendSms("safe_new", mobile);
    }

    private Object changeMobile(Request r) {
        Account a = account(r);
        String mobile = r.get("mobile");
        String oldCode = smsCodes.get("safe_old:" + a.mobile), newCode = smsCodes.get("safe_new:" + mobile);
        if (oldCode == null || !oldCode.equals(r.get("code1")) || newCode == null || !newCode.equals(r.get("code"))) {
            throw new ApiError(2, "验证码错误");
        }
        if (accountByMobile(mobile) != null) throw new ApiError(7, "该手机号已注册");
        smsCodes.remove("safe_old:" + a.mobile);
        smsCodes.remove("safe_new:" + mobile);
        a.mobile = mobile;
        return "";
    }

    private Object revoke(Request r) {
        Account a = account(r);
        checkSms("revoke", a.mobile, r.get("code"));
        data.accounts.remove(a);
        tokens.values().removeIf(id -> id == a.id);
        return "";
    }

    /** Students the account added in each month of the year. */
    private Object monthStatistics(Request r) {
        Account a = account(r);
        String year = r.get("year");
        List<String> x = new ArrayList<>();
        List<Integer> y = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            String prefix = String.format("%s-%02d-", year, month);
            x.add(month + "月");
            y.add((int) data.students.stream().filter(s -> s.account == a.id && s.create_time.startsWith(prefix)).count());
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("x", x);
        answer.put("y", y);
        return answer;
    }

    /** The account's students awaiting a return visit, by id, after next_id. */
    private Object waitList(Request r) {
        Account a = account(r);
        List<Student> waiting = new ArrayList<>();
        for (Student s : data.students) if (s.account == a.id && s.wait) waiting.add(s);
        List<Student> page = page(waiting, r.getInt("next_id", 0), r.getInt("page_size", 20));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Student s : page) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", 1000 + s.id);
            entry.put("student_id", s.id);
            entry.put("student", studentJson(s));
            list.add(entry);
        }
        return pageAnswer(list, page, waiting.size(), page.isEmpty() || page.get(page.size() - 1) == waiting.get(waiting.size() - 1));
    }

    private Object filterStudents(Request r) {
        int from = r.getInt("from", 0), course = r.getInt("course", 0), group = r.getInt("group", 0);
        return studentPage(r, account(r), s -> (from == 0 || s.from == from) && (group == 0 || s.group == group)
                && (course == 0 || s.courses.contains(course)));
    }

    private Object studentPage(Request r, Account a, java.util.function.Predicate<Student> filter) {
        List<Student> matching = new ArrayList<>();
        for (Student s : data.students) if (s.account == a.id && filter.test(s)) matching.add(s);
        List<Student> page = page(matching, r.getInt("next_id", 0), r.getInt("page_size", 20));
        List<Object> list = new ArrayList<>();
        for (Student s : page) list.add(studentJson(s));
        return pageAnswer(list, page, matching.size(), page.isEmpty() || page.get(page.size() - 1) == matching.get(matching.size() - 1));
    }

    /** The items after the one whose id is nextId (all from the start for 0). */
    private static List<Student> page(List<Student> items, int nextId, int size) {
        int start = 0;
        if (nextId > 0) {
            while (start < items.size() && items.get(start).id != nextId) start++;
            start++;
        }
        return new ArrayList<>(items.subList(Math.min(start, items.size()), Math.min(items.size(), start + size)));
    }

    private static Map<String, Object> pageAnswer(List<?> list, List<Student> page, int total, boolean over) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("is_over", over);
        answer.put("next_id", page.isEmpty() ? 0 : page.get(page.size() - 1).id);
        answer.put("total", total);
        answer.put("list", list);
        return answer;
    }

    private Map<String, Object> studentJson(Student s) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", s.id);
        j.put("name", s.name);
        j.put("image", "");
        j.put("gender", s.gender);
        j.put("from", s.from);
        j.put("group", nameOf(data.groups, s.group));
        j.put("letter", letterOf(s.name));
        j.put("grade", s.grade);
        j.put("create_time", s.create_time);
        j.put("last_visit", s.last_visit);
        List<Map<String, Object>> courses = new ArrayList<>();
        for (int course : s.courses) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("course_name", nameOf(data.courses, course));
            courses.add(c);
        }
        j.put("courses", courses);
        return j;
    }

    private static String nameOf(List<Map<String, Object>> items, int id) {
        for (Map<String, Object> item : items) if (((Number) item.get("id")).intValue() == id) return (String) item.get("name");
        return "";
    }

    /** The first letter, upper-cased, of a latin initial or of a Chinese initial's pinyin; else "#". */
    static String letterOf(String name) {
        if (name == null || name.isEmpty()) return "#";
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
        char c = Character.toUpperCase(pinyin != null ? pinyin[0].charAt(0) : name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private Object configs(Request r) {
        account(r);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("froms", data.froms);
        answer.put("groups", data.groups);
        answer.put("courses", data.courses);
        return answer;
    }

    private Object searchStudents(Request r) {
        Account a = account(r);
        String keyword = r.get("keyword") == null ? "" : r.get("keyword");
        List<Object> hits = new ArrayList<>();
        for (Student s : data.students) if (s.account == a.id && s.name.contains(keyword)) hits.add(studentJson(s));
        return hits;
    }

    private Object addStudent(Request r) {
        Account a = account(r);
        if (r.get("name") == null || r.get("name").isEmpty()) throw new ApiError(8, "请填写学生姓名");
        Student s = new Student();
        s.id = data.students.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        s.account = a.id;
        s.name = r.get("name");
        s.age = r.get("age") == null ? null : Integer.valueOf(r.get("age"));
        s.grade = r.get("grade");
        s.parent_name = r.get("parent_name");
        s.parent_mobile = r.get("parent_mobile");
        s.parent_relaction = r.get("parent_relaction");
        s.create_time = java.time.LocalDate.now().toString();
        s.last_visit = "";
        data.students.add(s);
        return String.valueOf(s.id);
    }

    /** Stores one upload; its address is /files/ and its code. */
    private Upload upload(Request r, String type, Account a, byte[] bytes) {
        if (bytes == null) throw new ApiError(9, "请选择文件");
        Upload u = new Upload();
        u.id = uploads.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        u.account = a.id;
        u.type = type;
        u.code = type + "-" + UUID.randomUUID().toString().substring(0, 8);
        u.date = java.time.LocalDate.now().toString();
        u.bytes = bytes;
        uploads.add(u);
        return u;
    }

    private String urlOf(Upload u) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + u.code;
    }

    /** "file" or every "file[]" part. */
    private Object uploadImages(Request r) {
        Account a = account(r);
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
            Upload u = upload(r, "image", a, file.getValue());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("code", u.code);
            item.put("url", urlOf(u));
            answer.add(item);
        }
        if (answer.isEmpty()) throw new ApiError(9, "请选择文件");
        return answer;
    }

    /** The account's uploads of a type, newest first; images get a header entry per date. */
    private Object uploadPage(Request r, String type) {
        Account a = account(r);
        List<Upload> mine = new ArrayList<>();
        for (int i = uploads.size() - 1; i >= 0; i--) {
            Upload u = uploads.get(i);
            if (u.account == a.id && u.type.equals(type)) mine.add(u);
        }
        int start = 0;
        int nextId = r.getInt("next_id", 0);
        if (nextId > 0) {
            while (start < mine.size() && mine.get(start).id != nextId) start++;
            start++;
        }
        List<Upload> page = mine.subList(Math.min(start, mine.size()), Math.min(mine.size(), start + r.getInt("page_size", 20)));
        String lastDate = start > 0 && start <= mine.size() ? mine.get(start - 1).date : null;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Upload u : page) {
            if ("image".equals(type) && !u.date.equals(lastDate)) {
                Map<String, Object> header = new LinkedHashMap<>();
                header.put("date", u.date);
                list.add(header);
            }
            lastDate = u.date;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", u.id);
            item.put("code", u.code);
            item.put("url", urlOf(u));
            item.put("cover", urlOf(u));
            item.put("date", u.date);
            list.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("is_over", start + page.size() >= mine.size());
        answer.put("next_id", page.isEmpty() ? 0 : page.get(page.size() - 1).id);
        answer.put("total", mine.size());
        answer.put("list", list);
        return answer;
    }

    private Object deleteResources(Request r) {
        Account a = account(r);
        List<Integer> ids = new ArrayList<>();
        for (JsonElement id : r.json.getAsJsonObject().getAsJsonArray("id")) ids.add(id.getAsInt());
        uploads.removeIf(u -> u.account == a.id && ids.contains(u.id));
        return "";
    }

    private Object createDiary(Request r) {
        Account a = account(r);
        List<String> codes = new ArrayList<>();
        for (JsonElement code : r.json.getAsJsonObject().getAsJsonArray("code")) codes.add(code.getAsString());
        record(a, r.getInt("student_id", 0), codes, r.get("remark"));
        return "";
    }

    /** "data" is a JSON string of [{code, student_id, remark}]. */
    private Object createDiaries(Request r) {
        Account a = account(r);
        for (JsonElement e : new JsonParser().parse(r.get("data")).getAsJsonArray()) {
            JsonObject entry = e.getAsJsonObject();
            List<String> codes = new ArrayList<>();
            codes.add(entry.get("code").getAsString());
            record(a, entry.get("student_id").getAsInt(), codes, entry.get("remark").getAsString());
        }
        return "";
    }

    private void record(Account a, int studentId, List<String> codes, String remark) {
        if (data.students.stream().noneMatch(s -> s.id == studentId && s.account == a.id)) throw new ApiError(10, "学生不存在");
        for (String code : codes) {
            if (uploads.stream().noneMatch(u -> u.code.equals(code) && u.account == a.id)) throw new ApiError(11, "资源不存在");
        }
        Diary d = new Diary();
        d.account = a.id;
        d.student_id = studentId;
        d.codes = codes;
        d.remark = remark;
        diaries.add(d);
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
            if (path.startsWith("files/")) {
                for (Upload u : uploads) {
                    if (path.equals("files/" + u.code)) {
                        send(exchange, 200, "application/octet-stream", u.bytes);
                        return;
                    }
                }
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
