/*
 * Replacement for the app's REST server (which cannot be had): a small working server on a loopback
 * port that keeps its data in memory, seeded from stubs/server/data.json. Core: routing, sessions,
 * form/JSON helpers, data loading, the SMS-gateway stand-in. The areas live in Accounts, Home, Cards,
 * Chat, Me and Files.
 */
package com.calvilin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReplacementServer {

    /** One call: answers a JSON reply (JSONObject) or writes the exchange itself and answers null. */
    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** Thrown by Req.user() when the call carries no valid session cookie. */
    static final class NoUser extends RuntimeException {
        NoUser() {
            super(null, null, false, false);
        }
    }

    static final class Session {
        String user;
        String pendingMtel; // number given to NewSmsvalicode, checked by checkNewCode
    }

    static final String COOKIE = "GUKESID";

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixes = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, List<String>> smsLog = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>(); // phone -> last code sent
    final Random random = new Random();
    JSONObject db;
    int seq;

    final Accounts accounts;
    final Home home;
    final Cards cards;
    final Chat chat;
    final Me me;
    final Files files;

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
        accounts = new Accounts(this);
        home = new Home(this);
        cards = new Cards(this);
        chat = new Chat(this);
        me = new Me(this);
        files = new Files(this);
        load();
    }

    public static ReplacementServer start(int port) {
        try {
            ReplacementServer s = new ReplacementServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the replacement server", e);
        }
    }

    public static void main(String[] args) {
        ReplacementServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Forgets all users' actions (sessions, SMS, uploads, edits) and reseeds from data.json. */
    public synchronized void reset() {
        load();
    }

    public synchronized List<String> sms(String phone) {
        return new ArrayList<>(smsLog.getOrDefault(phone, new ArrayList<>()));
    }

    void route(String path, Route r) {
        routes.put(path, r);
    }

    void prefix(String path, Route r) {
        prefixes.put(path, r);
    }

    // ------------------------------------------------------------------ data

    private void load() {
        String prop = System.getProperty("server.data");
        File f = prop != null ? new File(prop) : new File("stubs/server/data.json");
        if (!f.exists() && prop == null)
            f = new File("data.json");
        try {
            String text = new String(java.nio.file.Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            db = (JSONObject) resolveTimes(JSON.parseObject(text.replace("{base}", baseUrl()), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed data " + f.getAbsolutePath(), e);
        }
        sessions.clear();
        smsLog.clear();
        smsCodes.clear();
        seq = 1000;
        files.clear();
        chat.clear();
    }

    private static final Pattern TIME = Pattern.compile("@(-?\\d+)(?: (\\d{1,2}):(\\d{2}))?");

    /** "@d" = local midnight d days from today, "@d HH:mm" = that day at HH:mm; both become epoch seconds. */
    private static Object resolveTimes(Object o) {
        if (o instanceof JSONObject) {
            JSONObject j = (JSONObject) o;
            for (Map.Entry<String, Object> e : j.entrySet())
                e.setValue(resolveTimes(e.getValue()));
        } else if (o instanceof JSONArray) {
            JSONArray a = (JSONArray) o;
            for (int i = 0; i < a.size(); i++)
                a.set(i, resolveTimes(a.get(i)));
        } else if (o instanceof String) {
            Matcher m = TIME.matcher((String) o);
            if (m.matches()) {
                LocalDate d = LocalDate.now().plusDays(Integer.parseInt(m.group(1)));
                int h = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
                int min = m.group(3) == null ? 0 : Integer.parseInt(m.group(3));
                return d.atTime(h, min).atZone(ZoneId.systemDefault()).toEpochSecond();
            }
        }
        return o;
    }

    JSONArray list(String name) {
        JSONArray a = db.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            db.put(name, a);
        }
        return a;
    }

    List<JSONObject> all(String name, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : list(name))
            if (test.test((JSONObject) o))
                out.add((JSONObject) o);
        return out;
    }

    JSONObject find(String name, String key, String value) {
        for (Object o : list(name))
            if (value != null && value.equals(((JSONObject) o).getString(key)))
                return (JSONObject) o;
        return null;
    }

    JSONObject user(String id) {
        return find("users", "id", id);
    }

    JSONObject shop(String id) {
        return find("shops", "shopid", id);
    }

    JSONObject dresser(String id) {
        return find("dressers", "dresserid", id);
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String s(JSONObject o, String key) {
        String v = o == null ? null : o.getString(key);
        return v == null ? "" : v;
    }

    /** A string list held under key (created on first use). */
    static JSONArray strings(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            o.put(key, a);
        }
        return a;
    }

    /**
     * Unlike a real SMS gateway, which delivers the text to the phone, this stub only prints it
     * and keeps it in smsLog, where sms(phone) reads it back.
     */
    void sendSms(String phone, String text) {
        System.out.println("[SMS -> " + phone + "] " + text);
        smsLog.computeIfAbsent(phone, k -> new ArrayList<>()).add(text);
    }

    String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        sendSms(phone, "您的验证码是" + code + "，请勿告诉他人。");
        return code;
    }

    /** True once per code sent to phone. */
    boolean checkCode(String phone, String code) {
        if (code == null || code.isEmpty() || !code.equals(smsCodes.get(phone)))
            return false;
        smsCodes.remove(phone);
        return true;
    }

    static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    // ------------------------------------------------------------------ replies

    static JSONObject reply(int status, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("msg", msg);
        return o;
    }

    static JSONObject ok() {
        return reply(0, "成功");
    }

    static JSONObject ok(Object data) {
        JSONObject o = ok();
        o.put("data", data);
        return o;
    }

    static JSONObject fail(String msg) {
        return reply(1, msg);
    }

    /** One page of items (curpage from 1; 0 or less reads as 1) with "pages" and "total". */
    static JSONObject page(List<?> items, Req r, int defaultSize) {
        int size = Math.max(1, r.num("pagesize", defaultSize));
        int page = Math.max(1, r.num("curpage", 1));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++)
            data.add(items.get(i));
        JSONObject o = ok(data);
        o.put("pages", (items.size() + size - 1) / size);
        o.put("total", items.size());
        return o;
    }

    // ------------------------------------------------------------------ requests

    /** One request: its parameters (query, form or JSON body), raw body and session. */
    final class Req {
        final HttpExchange ex;
        final String path;
        final String method;
        final Map<String, String> p = new HashMap<>();
        byte[] body;
        Session session;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            this.path = ex.getRequestURI().getPath();
            this.method = ex.getRequestMethod();
            body = ex.getRequestBody().readAllBytes();
            form(ex.getRequestURI().getRawQuery());
            if (!"PUT".equals(method) && body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    JSONObject j = JSON.parseObject(text);
                    for (String k : j.keySet())
                        p.put(k, j.getString(k));
                } else {
                    form(text);
                }
            }
            String cookies = ex.getRequestHeaders().getFirst("Cookie");
            if (cookies != null)
                for (String c : cookies.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(COOKIE))
                        session = sessions.get(kv[1]);
                }
        }

        private void form(String text) {
            if (text == null || text.isEmpty())
                return;
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }

        String str(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long lng(String key, long def) {
            try {
                return Long.parseLong(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The session's user; a call without one is answered with status 99. */
        JSONObject user() {
            JSONObject u = userOrNull();
            if (u == null)
                throw new NoUser();
            return u;
        }

        JSONObject userOrNull() {
            return session == null ? null : ReplacementServer.this.user(session.user);
        }

        /** Starts a session for the user and sets its cookie on the reply. */
        void login(String userId) {
            String sid = UUID.randomUUID().toString().replace("-", "");
            session = new Session();
            session.user = userId;
            sessions.put(sid, session);
            ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sid + "; Path=/");
        }

        void logout() {
            sessions.values().remove(session);
            session = null;
        }

        void send(int code, String type, byte[] bytes) throws IOException {
            // no kept-alive connections: a client would retry on one the server has dropped
            ex.getResponseHeaders().set("Connection", "close");
            if (type != null)
                ex.getResponseHeaders().set("Content-Type", type);
            boolean head = "HEAD".equals(method);
            ex.sendResponseHeaders(code, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
            if (!head && bytes.length > 0)
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(bytes);
                }
        }

        void sendJson(int code, Object json) throws IOException {
            send(code, "application/json; charset=UTF-8", JSON.toJSONString(json,
                    SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void dispatch(HttpExchange ex) {
        try {
            synchronized (this) {
                Req r = new Req(ex);
                Route route = routes.get(r.path);
                if (route == null)
                    for (Map.Entry<String, Route> e : prefixes.entrySet())
                        if (r.path.startsWith(e.getKey()))
                            route = e.getValue();
                Object out;
                if (route == null) {
                    r.sendJson(404, reply(404, "没有这个接口：" + r.path));
                    return;
                }
                try {
                    out = route.handle(r);
                } catch (NoUser e) {
                    out = reply(99, "请先登录");
                }
                if (out != null)
                    r.sendJson(200, out);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                byte[] b = JSON.toJSONString(reply(500, String.valueOf(t))).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(500, b.length);
                ex.getResponseBody().write(b);
            } catch (IOException | RuntimeException ignored) {
                // headers already sent
            }
        } finally {
            ex.close();
        }
    }
}
